/*
 * Second step of picking a position. It receives a PositionTypeBaen under TwoPosition, shows its
 * children as expandable groups with their own children as the choices, and returns the chosen
 * ChildrenBean under ResultPosition. Group check flags follow which group was expanded last. Child
 * check flags mark the one picked child. Both are drawn by SelectPostionTwoAdapter after setData
 * and notifyDataSetChanged. The submit view is shown after a pick, and pressing it returns
 * childrenBean with RESULT_OK.
 */
package com.valvador.goglbo.module.account.info.job;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.module.account.info.adapter.SelectPostionTwoAdapter;

public class SelectPositionTwoActivity extends BaseActivity {

    private ExpandableListView mTypeList;
    private ImageView iv_back;
    private RelativeLayout rl_submit;
    /**
     * Shared with the adapter and changed in place by every listener below.
     */
    PositionTypeBaen arrayBean;
    /**
     * Set only by isSelectedItem, so it stays null until a child has been tapped.
     */
    PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean;
    SelectPostionTwoAdapter selectPostionTwoAdapter;

    @Override
    public void handleObject(String errorTip, Object... objects) {
        super.handleObject(errorTip, objects);

    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_select_position_two;
    }


    @Override
    protected void initView() {
        super.initView();
        mTypeList = $(R.id.expandable_list_view);
        iv_back = $(R.id.position_type_back);
        iv_back.setOnClickListener(this);
        rl_submit = $(R.id.select_position_submit);
        rl_submit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // The screen needs a PositionTypeBaen under TwoPosition, because arrayBean is dereferenced
        // right away.
        arrayBean = (PositionTypeBaen) getIntent().getSerializableExtra("TwoPosition");
        // Flags the first group by hand because the expand listener is not registered until after
        // expandGroup(0) runs. Without this, the first group would show icon_down_con while it is
        // open. It also needs at least one group.
        if (arrayBean.children != null)
            arrayBean.children.get(0).setCheck(true);
        selectPostionTwoAdapter = new SelectPostionTwoAdapter(this, arrayBean);
        mTypeList.setAdapter(selectPostionTwoAdapter);
        mTypeList.expandGroup(0);   //默认展开第一项
        selectPostionTwoAdapter.setOnClick(new SelectPostionTwoAdapter.ClickItem() {
            @Override
            public void clickItem(int groupPosition, int childPosition, Object data) {
                // isSelectedItem sets this same flag again and clears all the others.
                arrayBean.children.get(groupPosition).children.get(childPosition).setCheck(true);
                // A real tap always passes positions that are in range, so this branch shows the
                // submit view. isSelectedItem also stores the tapped child in childrenBean.
                if (isSelectedItem(groupPosition, childPosition)) {
                    rl_submit.setVisibility(View.VISIBLE);
                } else {
                    rl_submit.setVisibility(View.GONE);
                }
                selectPostionTwoAdapter.setData(arrayBean);
                selectPostionTwoAdapter.notifyDataSetChanged();
            }
        });

        mTypeList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only the group just expanded is flagged. Example: expanding group 2 while group
                // 0 is still open flags 2 and unflags 0, so group 0 shows icon_down_con even
                // though it stays open.
                for (int x = 0; x < arrayBean.children.size(); x++) {
                    if (x == groupPosition) {
                        arrayBean.children.get(x).setCheck(true);
                    } else {
                        arrayBean.children.get(x).setCheck(false);
                    }
                }
                selectPostionTwoAdapter.setData(arrayBean);
                selectPostionTwoAdapter.notifyDataSetChanged();
            }
        });
        mTypeList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Clears the flag of the collapsed group only. It does not call setData or
                // notifyDataSetChanged here.
                arrayBean.children.get(groupPosition).setCheck(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.position_type_back) {  //返回按钮
            finish();
        } else if (id == R.id.select_position_submit) {
            // Returns whatever isSelectedItem stored last, which is null if no child was tapped.
            finishActivity(childrenBean);
        }
    }

    /**
     * Checks the one child at the given group and child positions, and clears every child in every
     * group. Example: with positions (1, 0), child 0 of group 1 becomes childrenBean and the
     * method returns true. Positions that are out of range clear everything and return false.
     */
    private boolean isSelectedItem(int groupPosition, int childPosition) {
        boolean isCheck = false;
        for (int x = 0; x < arrayBean.children.size(); x++) {
            for (int y = 0; y < arrayBean.children.get(x).children.size(); y++) {
                if (x == groupPosition && y == childPosition) {
                    arrayBean.children.get(x).children.get(y).setCheck(true);
                    isCheck = true;
                    childrenBean = arrayBean.children.get(x).children.get(y);
                } else {
                    arrayBean.children.get(x).children.get(y).setCheck(false);
                }
            }
        }
        return isCheck;
    }

    /**
     * SelectPositionOneActivity reads this result under the same ResultPosition key in
     * onActivityResult.
     */
    private void finishActivity(PositionTypeBaen.ChildrenBeanX.ChildrenBean lastBean) {
        Intent intent = new Intent();
        intent.putExtra("ResultPosition", lastBean);
        setResult(RESULT_OK, intent);
        finish();
    }

}
