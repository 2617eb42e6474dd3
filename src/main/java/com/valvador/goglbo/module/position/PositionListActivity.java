/*
 * Shows the position categories as a one-level list and lets the user pick a second- or
 * third-level category from a side popup. The category list is fetched once, with `0` and the
 * stored "intlCode" preference. Tapping a category checks it and calls showPopwin, which builds a
 * new popup each time with two nested lists: the category's children, and the children of the
 * tapped child. Picking a leaf puts it into the result Intent under a key named by the "tag"
 * extra, sets RESULT_OK, closes the popup and finishes. The fields popWin, mView and title_ly are
 * shared between initView, showPopwin and onDestroy.
 */
package com.valvador.goglbo.module.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.PositionTypeItem;
import com.valvador.goglbo.item.PostionType1Item;
import com.valvador.goglbo.item.PostionType2Item;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class PositionListActivity extends BaseActivity {
    //职位分类
    WgList mTypeList;
    // PopupWindow
    PopupWindow popWin = null;
    /**
     * Overlay view made visible while a popup is open and hidden again by the popup's dismiss
     * listener.
     */
    private View mView;
    /**
     * Title bar used as the popup's anchor; on N and above its bottom edge also sets the popup
     * height.
     */
    private TextView title_ly;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_position_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // The back button's clicks go to onClick below, which finishes without setting a result.
        $(R.id.position_type_back).setOnClickListener(this);

        mView = $(R.id.pop_background);
        mTypeList = $(R.id.position_type_list);
        title_ly = $(R.id.title_ly);
        // Pull-to-refresh is off, so the categories load only through loadData.
        mTypeList.setRefreshEnable(false);
        mTypeList.setAdapter(new WgAdapter(mContext) {
            // Position of the checked category. It starts at 0, so the first tap clears item 0's
            // check flag before checking the tapped row.
            int curIndex = 0;

            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionTypeItem(context).
                        setCallBack((wat, index, object) -> {
                            // Only callback kind 1 reacts; any other kind from the item is
                            // ignored.
                            if (wat == 1) {
                                // 改变原有选中
                                ((PositionTypeBaen) mList.get(curIndex)).setCheck(false);
                                // 设置当前item选中状态
                                PositionTypeBaen positionType = (PositionTypeBaen) object[0];
                                positionType.setCheck(true);
                                curIndex = index;
                                showPopwin(positionType);
                                // Redraws the rows so the old check mark disappears and the new
                                // one shows.
                                mTypeList.notifyDataSetChanged();

                            }
                        });
            }
        });
        mTypeList.setLoadDataListener(new WgList.OnLoadDataListener() {

            @Override
            public void onLoadData(HttpHelper helper, int cur) {
                // The page number `cur` is not used: every load asks for `0` with the "intlCode"
                // preference, or "" when it is not stored.
                LogicRequest.getPositionTypeList(0, SpHelper.getInstance(mContext)
                        .getString("intlCode", ""), helper);
            }
        });

        mTypeList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                // The parsed result is handed back unchanged as the rows of the category list.
                List<PositionTypeBaen> positionTypes = HttpResult.getResults(httpResult);
                return positionTypes;
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the load listener set in initView.
        mTypeList.loadData();
    }


    /**
     * Builds a new popup for one category. The first list holds the category's children and the
     * second holds the children of the checked first-level row. For example, with children [A with
     * no children, B with two]: the popup opens with A and B, and the second list stays empty
     * because A has none. Tapping B fills the second list with B's two entries, while tapping A
     * returns A at once.
     */
    final void showPopwin(PositionTypeBaen positionType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popwin_left, null);

        WgList mtypeList1 = layout.findViewById(R.id.wealt_type1);
        WgList mtypeList2 = layout.findViewById(R.id.wealt_type2);

        mtypeList1.setRefreshEnable(false);
        mtypeList2.setRefreshEnable(false);

        mtypeList1.setAdapter(new WgAdapter(mContext) {
            // -1 means no first-level row is checked yet; the guard below avoids reading index -1.
            int curIndex = -1;

            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PostionType1Item(context).
                        setCallBack((wat, index, object) -> {
                            if (wat == 0) {
                                List<PositionTypeBaen.ChildrenBeanX.ChildrenBean> list = new ArrayList<>();
                                // Copy of the tapped row's own children, used to decide between
                                // drilling down and returning this row.
                                list.addAll(positionType.children.get(index).children);
                                // 改变原有选中
                                if (curIndex != -1) {
                                    ((PositionTypeBaen.ChildrenBeanX) mList.get(curIndex)).setCheck(false);
                                }
                                // 设置当前item选中状态
                                ((PositionTypeBaen.ChildrenBeanX) mList.get(index)).setCheck(true);
                                curIndex = index;
                                mtypeList1.notifyDataSetChanged();
                                // A row with children fills the second list. A row without
                                // children is itself the selection and is returned.
                                if (list.size() > 0) {
                                    mtypeList2.handleData(list);
                                } else {
                                    Intent intnet = new Intent();
                                    // "tag" names the extra key holding the pick: "childrenxBean"
                                    // for a second-level row, "childrenBean" for a third-level
                                    // one.
                                    intnet.putExtra("tag", "childrenxBean");
                                    intnet.putExtra("childrenxBean", positionType.children.get(index));
                                    setResult(RESULT_OK, intnet);
                                    // Dismissing first also runs the dismiss listener, which hides
                                    // the overlay before the activity finishes.
                                    popWin.dismiss();
                                    PositionListActivity.this.finish();
                                }
                            }
                        }

                        );
            }


        });

        mtypeList2.setAdapter(new WgAdapter(mContext) {

                                  @Override
                                  protected ItemBase createItem(@NonNull Context context) {
                                      return new PostionType2Item(context).
                                              setCallBack((wat, index, object) -> {
                                          // Only callback kind 1 selects; the tapped third-level
                                          // bean arrives as object[0].
                                          if (wat == 1) {
                                              PositionTypeBaen.ChildrenBeanX.ChildrenBean children = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) object[0];
                                              Intent intnet = new Intent();
                                              intnet.putExtra("tag", "childrenBean");
                                              intnet.putExtra("childrenBean", children);
                                              setResult(RESULT_OK, intnet);
                                              popWin.dismiss();
                                              PositionListActivity.this.finish();
                                          }
                                      });
                                  }
                              }
        );

        // With no children both lists stay empty, but the popup is still shown.
        if (positionType.children != null && positionType.children.size() > 0) {
            //第一次展开第一个
            List<PositionTypeBaen.ChildrenBeanX> list = new ArrayList<>();
            list.addAll(positionType.children);
            mtypeList1.handleData(list);

            List<PositionTypeBaen.ChildrenBeanX.ChildrenBean> list2 = new ArrayList<>();
            // Previews the first child's children without checking that row, so the first list's
            // curIndex stays -1.
            list2.addAll(positionType.children.get(0).children);
            if (list2.size() > 0) {
                mtypeList2.handleData(list2);
            }
        }

        // creating the pop up window, closing the one still shown
        if (popWin != null) {
            // The previous popup is closed before popWin is replaced, so only one is on screen.
            // Its dismiss listener hides the overlay, which is made visible again further down.
            popWin.dismiss();
        }
        popWin = new PopupWindow(mContext);
// setting the content for pop up window
        popWin.setContentView(layout);
// setting the width of pop up windows
        popWin.setWidth(UIHelper.scrW - 200);
// setting the height of pop up window
        popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
// setting the background of pop up window
        popWin.setBackgroundDrawable(new PaintDrawable());
        // Focusable, so the popup receives key events such as back.
        popWin.setFocusable(true);
// make pop up window touchable
        popWin.setOutsideTouchable(true);
        popWin.setAnimationStyle(R.style.AnimationRightFade);

        // Below N the popup hangs under the title with wrapped height. From N on, the height is
        // computed as the display height minus the title's bottom edge, for example 1920 − 300 =
        // 1620.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWin.showAsDropDown(title_ly);
        } else {
            // fill the space below the title bar
            Rect rect = new Rect();
            title_ly.getGlobalVisibleRect(rect);
            int h = title_ly.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popWin.setHeight(h);
            popWin.showAsDropDown(title_ly, 0, 0);
        }
// show pop up window on the right side
        popWin.showAtLocation(mTypeList, Gravity.RIGHT, 0, 200);
        // Shown after the old popup's dismissal, so the overlay ends up visible for the new popup.
        mView.setVisibility(View.VISIBLE);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Finishing here sets no result, so the caller sees no selection.
            case R.id.position_type_back:
                this.finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open popup so its window does not outlive the activity.
        if (popWin != null) {
            popWin.dismiss();

        }

    }
}
