/*
 * Lets the user pick up to three skill tags for a career code and returns them to the caller.
 * initData requests the tags for the "careerCode" extra with request code 0. The response is
 * appended to mLabels, and addFlowLables rebuilds the flow layout as one selectable TextView per
 * label followed by a "+" view. setFlowLayoutClick tags each child with its position, which
 * doubles as its index into mLabels, so the views are rebuilt whenever mLabels changes.
 * selectedLabels survives rebuilds and is returned under "skillTabs" with result 4628 when the
 * confirm button is tapped.
 */
package com.valvador.goglbo.module.experience;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.userinfo.model.SkillTagsBean;
import com.valvador.goglbo.view.pickerview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.dlg.DlgSys;
import lib.frame.view.widget.WgFlowLayout;

public class LabelActivity extends BaseActivity {
    private WgFlowLayout flowLayout;

    private TextView sure_commit_tab;
    /**
     * Shared by the click handlers and the rebuild: a rebuilt view is marked selected when
     * contains finds its label here, which depends on SkillTagsBean equality.
     */
    ArrayList<SkillTagsBean> selectedLabels = new ArrayList<>();

    /**
     * Server labels followed by any the user typed in; view index i always shows mLabels.get(i).
     */
    private ArrayList<SkillTagsBean> mLabels = new ArrayList<>();

    private MaterialDialog dialog;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_label;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("careerCode"))) {
                String careerCode = intent.getStringExtra("careerCode");
                Log.d("tag", "------careerCode=" + careerCode);
                //根据职位类型，查询技能标签列表
                LogicRequest.getSkillTags(0, intent.getStringExtra("careerCode"), getHttpHelper());
            } else {
                UIHelper.ToastMessage(this, getResources().getString(R.string.no_data));
            }
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> response) {
        if (requestCode == 0) {
            List<SkillTagsBean> lists = HttpResult.getResults(response);
            // Appends to whatever is already held, including labels the user added before the
            // response arrived.
            mLabels.addAll(lists);
            addFlowLables();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        flowLayout = $(R.id.flowLayout);
        $(R.id.sure_commit_tab).setOnClickListener(this);
    }

    private void addFlowLables() {
        // Removes every child, including the old "+" view, so view indexes restart at 0 and stay
        // aligned with mLabels.
        flowLayout.removeAllViews();
        for (int i = 0; i < mLabels.size(); i++) {
            TextView textView = new TextView(LabelActivity.this);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(this, 15);
            layoutParams.topMargin = DensityUtil.dip2px(this, 10);
            textView.setText(mLabels.get(i).getSkillTagName());
            textView.setTextColor(Color.parseColor("#2F3438"));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 5));
            textView.setBackgroundResource(R.drawable.label_select);
            // Restores selection for labels picked before a rebuild, for example after the user
            // adds a custom label.
            if (selectedLabels.contains(mLabels.get(i))) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            flowLayout.addView(textView);
        }
        // The "+" view is added last, so its index equals mLabels.size(). Its click is caught by
        // its text before the index is used, so it never reads mLabels.
        TextView plus = new TextView(LabelActivity.this);
        plus.setText("+");
        flowLayout.addView(plus);
        setFlowLayoutClick(flowLayout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_commit_tab) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // putParcelableArrayList requires SkillTagsBean to be Parcelable.
            bundle.putParcelableArrayList("skillTabs", selectedLabels);
            intent.putExtra("MyBundle", bundle);
            // The launching intent itself carries the bundle back under "MyBundle".
            setResult(4628, intent);
            finish();
        }
    }

    public void setFlowLayoutClick(WgFlowLayout flowLayout) {
        //需要给flowlayout的子view设置点击事件和tag值

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            TextView tv = (TextView) flowLayout.getChildAt(i);
            // The tag index matches the mLabels index because addFlowLables adds views in mLabels
            // order.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv.getText().equals("+")) {//说明是添加标签
                        showAddLable();
                        return;
                    }
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                        if (selectedLabels.contains(mLabels.get((int) tv.getTag()))) {
                            // Deselecting removes the matching label, so the returned list mirrors
                            // the highlighted views.
                            selectedLabels.remove(mLabels.get((int) tv.getTag()));
                        }
                    } else {
                        //最多只能添加三个技能标签
                        if (selectedLabels.size() >= 3) {
                            UIHelper.ToastMessage(LabelActivity.this, getResources().getString(R.string.add_more));
                            return;
                        }
                        tv.setSelected(true);
                        selectedLabels.add(mLabels.get((int) tv.getTag()));
                    }
                }
            });
        }
    }

    public void showAddLable() {
        View view = LayoutInflater.from(LabelActivity.this).inflate(R.layout.input_lable_layout, null);
        EditText editText = (EditText) view.findViewById(R.id.label_edit_value);
        TextView lable_left_btn = (TextView) view.findViewById(R.id.lable_left_btn);
        TextView lable_right_btn = (TextView) view.findViewById(R.id.lable_right_btn);

        dialog = DlgSys.show(this, null, null, view, null, null, null, null);

        dialog.show();

        lable_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lable_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                // The typed text is used for both constructor arguments, and duplicates are
                // detected through SkillTagsBean's equals.
                SkillTagsBean lable = new SkillTagsBean(s, s);
                if (mLabels.contains(lable)) {
                    UIHelper.ToastMessage(LabelActivity.this, getResources().getString(R.string.have_exist));
                    return;
                }
                mLabels.add(lable);
                // Rebuilds so the new label gets its own view and index ahead of the "+" view; the
                // dialog stays open if the label already exists.
                addFlowLables();

                dialog.dismiss();
            }
        });
    }


}
