/*
 * Shows a list of position types and, on a tap, opens a popup with two further levels under the
 * tapped type. The type list is requested through LogicRequest with the country code stored under
 * "intlCode". Tapping a type checks it and calls showPopwin, which fills the left list with the
 * type's children and the right list with the children of the chosen child. Picking a final entry
 * puts it in the result intent, with a "tag" extra naming the key that holds it, then closes the
 * popup and the activity. The network callback handles tags 2 and 3, which chain a flag save, a
 * screen change and a country-code save.
 */
package com.valvador.goglbo.module.intention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.userinfo.model.FeedBackBean;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

/**
 * 工作岗位选择
 */
public class PositionTypeActivity extends BaseActivity {

    WgList mTypeList;
    private View mView;
    private String isOut;
    PopupWindow popWin = null;
    private TextView title_ly;
    /**
     * Country code read in initView; it is sent with the list request and written back to
     * preferences when the tag 3 response arrives.
     */
    private String code;

    @Override
    public void handleObject(String tag, Object... args) {
        super.handleObject(tag, args);
        if (tag.equals("tag")) {
            // The first argument is cast to String, so a caller passing "tag" with another type
            // fails here.
            isOut = (String) args[0];
        }
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_position_type;
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.position_type_back).setOnClickListener(this);

        mView = $(R.id.pop_background);
        mTypeList = $(R.id.position_type_list);
        title_ly = $(R.id.title_ly);
        // Defaults to an empty string when no code has been stored yet.
        code = SpHelper.getInstance(mContext).getString("intlCode", "");

        mTypeList.setRefreshEnable(false);
        mTypeList.setAdapter(new WgAdapter(mContext) {
            // Position of the checked row, so the next tap can uncheck it before checking the new
            // one; it starts at 0, so the first tap unchecks row 0.
            int curIndex = 0;

            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionTypeItem(context).setCallBack((type, index, data) -> {
                    // Only callbacks of type 1 are treated as a selection; other callback types
                    // from the item are ignored.
                    if (type == 1) {
                        ((PositionTypeBaen) mList.get(curIndex)).setCheck(false);
                        PositionTypeBaen positionType = (PositionTypeBaen) data[0];
                        positionType.setCheck(true);
                        curIndex = index;
                        showPopwin(positionType);
                        // Redraws both the row just unchecked and the row just checked.
                        mTypeList.notifyDataSetChanged();

                    }
                });
            }
        });

        mTypeList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int pageIndex) {
                // The page index is not used: the whole list comes back in one request with tag 0,
                // which matches refresh being disabled above.
                LogicRequest.getPositionTypeList(0, code, httpHelper);
            }
        });

        mTypeList.setHandleDataListener(new WgList.OnHandleDataListener<PositionTypeBaen>() {
            @Override
            public List<PositionTypeBaen> dealData(HttpResult result) {
                return HttpResult.getResults(result);
            }
        });


    }


    @Override
    protected void loadData() {
        super.loadData();
        // Starts the load listener set in initView, so initView must run before this.
        mTypeList.loadData();
    }

    /**
     * Builds a new popup on every tap and stores it in popWin; the item callbacks below use
     * popWin, which is assigned before the popup can be shown or tapped.
     */
    final void showPopwin(PositionTypeBaen type1) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popwin_left, null);
        WgList mType1 = popView.findViewById(R.id.wealt_type1);
        WgList mType2 = popView.findViewById(R.id.wealt_type2);

        mType1.setRefreshEnable(false);
        mType2.setRefreshEnable(false);

        mType1.setAdapter(new WgAdapter(mContext) {
            // Starts at 0 to match the default check placed on the first child further down.
            int curIndex = 0;

            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PostionType1Item(context).setCallBack(((type, index, data) -> {
                    if (type == 0) {
                        List<PositionTypeBaen.ChildrenBeanX.ChildrenBean> type2List = new ArrayList<>();

                        // Copies the grandchildren of the tapped second-level entry for the
                        // right-hand list.
                        type2List.addAll(type1.children.get(index).children);

                        if (curIndex != -1) {
                            ((PositionTypeBaen.ChildrenBeanX) mList.get(curIndex)).setCheck(false);
                        }
                        ((PositionTypeBaen.ChildrenBeanX) mList.get(index)).setCheck(true);
                        curIndex = index;
                        mType1.notifyDataSetChanged();
                        // With grandchildren, the right list is refilled; with none, the
                        // second-level entry itself is the final choice and is returned under the
                        // "childrenxBean" key.
                        if (type2List.size() > 0) {
                            mType2.handleData(type2List);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("tag", "childrenxBean");
                            intent.putExtra("childrenxBean", type1.children.get(index));
                            setResult(Activity.RESULT_OK, intent);
                            popWin.dismiss();
                            finish();
                        }


                    }
                }));
            }
        });
        mType2.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PostionType2Item(context).setCallBack(((type, position, data) -> {
                    // A type 1 callback is a tap on a third-level entry, returned under the
                    // "childrenBean" key; the "tag" extra tells the caller which key to read.
                    if (type == 1) {
                        PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data[0];
                        Intent intent = new Intent();
                        intent.putExtra("tag", "childrenBean");
                        intent.putExtra("childrenBean", childrenBean);
                        setResult(Activity.RESULT_OK, intent);
                        popWin.dismiss();
                        finish();
                    }
                }));
            }
        });

        // Preselects the first child and shows its grandchildren so the popup opens with both
        // columns filled; with null or empty children both lists stay empty.
        if (type1.children != null && type1.children.size() > 0) {
            List<PositionTypeBaen.ChildrenBeanX> t1List = new ArrayList<>();
            type1.children.get(0).setCheck(true);

            t1List.addAll(type1.children);
            mType1.handleData(t1List);

            List<PositionTypeBaen.ChildrenBeanX.ChildrenBean> t2List = new ArrayList<>();
            t2List.addAll(type1.children.get(0).children);
            // If the first child has no grandchildren, the right list is left empty.
            if (t2List.size() > 0) {
                mType2.handleData(t2List);
            }

        }

        popWin = new PopupWindow(mContext);
        popWin.setContentView(popView);

        // The popup is 200 pixels narrower than the screen, e.g. 880 pixels wide on a 1080-pixel
        // screen.
        popWin.setWidth(UIHelper.scrW - 200);
        popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        popWin.setBackgroundDrawable(new PaintDrawable());
        popWin.setAnimationStyle(R.style.AnimationRightFade);

        //Android 7.0 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android 7.0 the wrap-content height is kept and the popup is placed under the
            // title bar.
            popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWin.showAsDropDown(title_ly);
        } else {

            //获取android 7.0 屏幕的高度

            Rect rect = new Rect();
            title_ly.getGlobalVisibleRect(rect);
            // Height is the space from the bottom of the title bar to the bottom of the screen,
            // e.g. 1920 - 200 = 1720 pixels.
            int h = title_ly.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popWin.setHeight(h);
            popWin.showAsDropDown(title_ly, 0, 0);
        }
        // The dimming view stays visible while the popup is open; the dismiss listener hides it
        // again.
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
            case R.id.position_type_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popWin != null) {
            // Dismisses the popup so its window does not stay attached after the activity is
            // destroyed.
            popWin.dismiss();
        }
    }

    @Override
    public <T> void onHttpCallBack(int tag, int type, String api, Object object, final HttpResult<T> result) {
        super.onHttpCallBack(tag, type, api, object, result);
        // The type is the request tag given to LogicRequest; tag 2 marks "isDone" as "1", opens
        // InfoUploadActivity and then sends the country code with tag 3.
        switch (type) {

            case 2:
                SpHelper.getInstance(mContext).setString("isDone", "1");
                goToActivity(InfoUploadActivity.class);
                LogicRequest.save_intent_country(3, code, getHttpHelper());
                break;
            /*保存求职意向 国家*/
            case 3:
                FeedBackBean businessBean = HttpResult.getResults(result);
                // The code is written back to "intlCode" once tag 3 returns, whatever the parsed
                // result holds.
                SpHelper.getInstance(PositionTypeActivity.this).setString("intlCode", code);
                break;
        }
    }
}
