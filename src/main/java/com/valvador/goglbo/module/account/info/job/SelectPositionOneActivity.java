/*
 * First step of picking a position. It lists top-level position types for the country code saved
 * under intlCode, and opens SelectPositionTwoActivity for the tapped type with request code 63.
 * When that screen returns a ChildrenBean under ResultPosition, this activity passes it back to
 * its own caller under the same key, adds the positionIcon of the tapped type under posIcon, and
 * finishes. curIndex links the row highlighted here to the icon returned at the end.
 */
package com.valvador.goglbo.module.account.info.job;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.PositionSelectOneItem;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class SelectPositionOneActivity extends BaseActivity {
    WgList mTypeList;  //一级列表
    private View mView;  //一级列表的背景
    /**
     * Set by dealData. finishActivity reads the icon from it, and it stays null if the list never
     * loaded.
     */
    List<PositionTypeBaen> arrayBeanOne = null;
    /**
     * Index of the row checked last. It starts at 0, so the first tap always clears row 0's flag.
     */
    int curIndex = 0;
    private String code;
    private TextView title_ly;


    @Override
    public void handleObject(String object, Object... args) {
        super.handleObject(object, args);

    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_select_position_one;
    }

    @Override
    protected void initView() {
        super.initView();

        $(R.id.position_type_back).setOnClickListener(this);
        mView = $(R.id.pop_background);
        mTypeList = $(R.id.position_type_list);
        title_ly = $(R.id.title_ly);
        // Read once here and used for every load. It is an empty string if no country was ever
        // stored.
        code = SpHelper.getInstance(mContext).getString("intlCode", "");
        mTypeList.setRefreshEnable(false);
        initSelectOne();
    }

    //初始化第一列
    private void initSelectOne() {
        mTypeList.setAdapter(new WgAdapter(mContext) {
            @NonNull
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionSelectOneItem(context).setCallBack((type, position, data) -> {
                    // Type 1 is a row tap. The tap unchecks the row at curIndex, checks the tapped
                    // row and moves curIndex to it. Example: tapping row 2 while curIndex is 0
                    // clears row 0 and sets curIndex to 2.
                    if (type == 1) {
                        ((PositionTypeBaen) mList.get(curIndex)).setCheck(false);
                        PositionTypeBaen positionTypeBaen = (PositionTypeBaen) data[0];
                        positionTypeBaen.setCheck(true);
                        curIndex = position;
                        mTypeList.notifyDataSetChanged();
                        Intent intent = new Intent(SelectPositionOneActivity.this, SelectPositionTwoActivity.class);
                        // Passes the whole tapped type, including its nested children, for the
                        // second screen to show.
                        intent.putExtra("TwoPosition", positionTypeBaen);
                        startActivityForResult(intent, 63);
                    }

                });

            }
        });
        mTypeList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int i) {
                // The page number is ignored, so each load requests the full list for code.
                LogicRequest.getPositionTypeList(0, code, httpHelper);
            }
        });

        mTypeList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {

                arrayBeanOne = HttpResult.getResults(httpResult);

                return arrayBeanOne;
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        mTypeList.loadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.position_type_back) {  //返回按钮
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 63 that carry an Intent are handled. Leaving the second screen
        // through finish without a result delivers no Intent, so nothing happens.
        if (requestCode == 63 && data != null) {
            if (data.getSerializableExtra("ResultPosition") != null) {
                PositionTypeBaen.ChildrenBeanX.ChildrenBean chidlrenBaen = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("ResultPosition");
                finishActivity(chidlrenBaen);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the icon of the type at curIndex. Example: if row 2 was tapped, the icon is
     * arrayBeanOne.get(2).positionIcon. If the list never loaded, the icon is an empty string.
     */
    private void finishActivity(PositionTypeBaen.ChildrenBeanX.ChildrenBean lastBean) {
        String icon = "";
        if (arrayBeanOne != null) {
            icon = arrayBeanOne.get(curIndex).positionIcon;
        }
        Intent intent = new Intent();
        intent.putExtra("ResultPosition", lastBean);
        intent.putExtra("posIcon", icon);
        setResult(RESULT_OK, intent);
        finish();
    }


}
