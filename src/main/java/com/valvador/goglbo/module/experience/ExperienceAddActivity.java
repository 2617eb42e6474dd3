/*
 * Form screen for adding or editing one work-experience entry. The intent extras type and op
 * choose the mode: editEx_add with edit_exp fills the fields from a passed record, and resume_add
 * only sets the add title. Each field row either opens a picker activity (positions 100, company
 * name 4633, industry 4631, skill labels 4627) or a date popup. onActivityResult saves the
 * returned values in fields that the submit button later reads. Submit sends an add request (code
 * 0) or an edit request (code 1). onHttpCallBack handles both the same way: it shows a toast,
 * returns result 4630 with the add_exp_suc extra and finishes.
 */
package com.valvador.goglbo.module.experience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionListActivity;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.module.userinfo.model.SkillTagsBean;
import com.valvador.goglbo.utils.JudgeDateUtils;
import com.valvador.goglbo.view.pickerview.DoubleDatePicker;
import com.valvador.goglbo.widget.WgBackActionBar;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;

/**
 * 添加工作经历
 */
public class ExperienceAddActivity extends BaseActivity {

    private WgBackActionBar mWgBackBar;
    private RelativeLayout full_startTime_layout;
    private TextView assistan_startTime_value;
    private LinearLayout assistan_endTime_llayout;
    private TextView assistan_endTime_value;
    /**
     * Both mode strings come from the launching intent. onClick calls op.equals directly on
     * submit, so op must be non-null before submit is pressed.
     */
    private String type;
    private String op;
    private TextView zhiye__value;
    private TextView assistan__pany_value;
    private LinearLayout assistan_tech_llayout;
    private TextView assistan_tech_value;
    //接收上个activity传递过来的数据
    private ArrayList<SkillTagsBean> skillTabs;
    /**
     * Set only from CompanyNameActivity's result. In edit mode it stays null unless a new name is
     * picked, and it is passed to the edit request as it is.
     */
    private String companyName;
    //在初始化的时候接收上个activity传递过来的数据
    private ArrayList<String> skillTagsCodes;
    //接收编辑的bean
    private ExperienceBean.RecordsBean recordsBean;
    /**
     * Position picked through request 100, and null until then. In edit mode the label picker then
     * falls back to the record's position code, and submit sends an empty careerCode.
     */
    private PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean;
    private TextView assistan_hang_value;
    /**
     * Industry code from CompanyIndustryActivity. In edit mode, submit falls back to the record's
     * industry code when none was picked.
     */
    private String industryCode;
    //存储请求参数的集合
    private ArrayList<String> skillCode = new ArrayList<>();
    private String companyId;
    //用于存储编辑的code集合
    private ArrayList<String> editSkillTagsCode = new ArrayList<>();

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_experience_add;
    }

    @Override
    protected void initView() {
        // Unlike the other activities in this module, initView here does not call super.initView.
        mWgBackBar = $(R.id.mWgBackBar);
        $(R.id.submit_add_edu).setOnClickListener(this);
        $(R.id.zhiye_layout).setOnClickListener(this);
        zhiye__value = $(R.id.zhiye__value);
        $(R.id.assistan_pany_layout).setOnClickListener(this);
        assistan__pany_value = $(R.id.assistan__pany_value);
        $(R.id.assistant_hang_layout).setOnClickListener(this);
        assistan_hang_value = $(R.id.assistan_hang_value);
        full_startTime_layout = $(R.id.full_startTime_layout);
        full_startTime_layout.setOnClickListener(this);
        assistan_startTime_value = $(R.id.assistan_startTime_value);
        assistan_endTime_llayout = $(R.id.assistan_endTime_Llayout);
        assistan_endTime_llayout.setOnClickListener(this);
        assistan_endTime_value = $(R.id.assistan_endTime_value);
        assistan_tech_llayout = $(R.id.assistan_tech_Llayout);
        assistan_tech_llayout.setOnClickListener(this);
        assistan_tech_value = $(R.id.assistan_tech_value);
        Intent intent = getIntent();
        //取数据
        skillTagsCodes = intent.getStringArrayListExtra("skillTagsCodes");
        type = intent.getStringExtra("type");
        op = intent.getStringExtra("op");
        // The mode is chosen by type first and then op. The edit branch also reads companyId and
        // the record to fill in.
        if (!TextUtils.isEmpty(type) && type.equals("editEx_add")) {
            if (op.equals("edit_exp")) {
                mWgBackBar.setTitle(this.getResources().getString(R.string.edit_assistant_name));
                companyId = intent.getStringExtra("companyId");
                recordsBean = intent.getParcelableExtra("experienceBean");
                setInitData(recordsBean);
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("resume_add")) {
            mWgBackBar.setTitle(this.getResources().getString(R.string.add_assistant_name));
        }
    }

    //初始化输入框的数据
    private void setInitData(ExperienceBean.RecordsBean recordsBean) {
        zhiye__value.setText(recordsBean.getPositionName());
        assistan__pany_value.setText(recordsBean.getCompanyName());
        assistan_hang_value.setText(recordsBean.getIndustryName());
        assistan_startTime_value.setText(recordsBean.getWorkStartDate());
        assistan_endTime_value.setText(recordsBean.getWorkEndDate());
        assistan_tech_value.setText(recordsBean.getSkillTags());
        // Skill names first come from the record's getSkillTags. When tag details exist, the text
        // is replaced by the joined names, and setEditSkillTags also loads the existing codes, so
        // an edit without new labels resends them.
        if (recordsBean.getSkillTagsInfo() != null && recordsBean.getSkillTagsInfo().size() > 0) {
            String editSkillTags = setEditSkillTags(recordsBean.getSkillTagsInfo());
            assistan_tech_value.setText(editSkillTags);
        }
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.submit_add_edu:
                //提交接口
                //编辑的话编辑的就是岗位类别 职业名称 开始工作时间 结束工作时间 标签
                if (op.equals("edit_exp")) {
                    //编辑经历
                    if (!TextUtils.isEmpty(recordsBean.getId())) {
                        // Stays empty when no new position was chosen in this session.
                        String careerCode = "";
                        if (childrenBean != null && !TextUtils.isEmpty(childrenBean.careerCode)) {
                            careerCode = childrenBean.careerCode;
                        }
                        if (TextUtils.isEmpty(industryCode)) {
                            industryCode = recordsBean.getIndustryCode();
                        }
                        // Request code 1 routes the reply to the edit branch of onHttpCallBack.
                        LogicRequest.edit_experience(1, companyId, industryCode, assistan_startTime_value.getText().toString(),
                                assistan_endTime_value.getText().toString(), editSkillTagsCode.toString(), recordsBean.getId(),
                                careerCode, companyName, getHttpHelper());
                    }
                } else if (op.equals("exp_add")) {
                    //添加经历
                    if (!TextUtils.isEmpty(assistan_startTime_value.getText().toString()) && !TextUtils.isEmpty(assistan_endTime_value.getText().toString())
                            && childrenBean != null && !TextUtils.isEmpty(childrenBean.careerCode) && !TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(industryCode)) {
                        LogicRequest.add_experience(0, assistan_startTime_value.getText().toString(), assistan_endTime_value.getText().toString(),
                                skillCode.toString(), childrenBean.careerCode, companyName, "2", industryCode, getHttpHelper());
                    } else {

                        UIHelper.ToastMessage(ExperienceAddActivity.this, this.getResources().getString(R.string.not_full));
                    }

                }

                break;

            case R.id.zhiye_layout:

                //跳转到岗位列表页
                goToActivity(PositionListActivity.class, "sb", null, 100);

                break;

            case R.id.assistan_pany_layout:

                //公司名称

                Intent intent = new Intent(this, CompanyNameActivity.class);

                startActivityForResult(intent, 4633);
                break;

            case R.id.assistant_hang_layout:


                Intent industryIntent = new Intent(this, CompanyIndustryActivity.class);

                startActivityForResult(industryIntent, 4631);
                break;

            case R.id.full_startTime_layout:

                // The first argument tells showDate which field to fill: 1 is the start date and 2
                // is the end date.
                showDate(1, full_startTime_layout);

                break;

            case R.id.assistan_endTime_Llayout:

                showDate(2, assistan_endTime_llayout);

                break;


            case R.id.assistan_tech_Llayout:

                Intent labelIntent = new Intent(ExperienceAddActivity.this, LabelActivity.class);

                // The label screen needs a career code. In edit mode it uses the new position if
                // one was picked, otherwise the record's code. In add mode a position name must be
                // shown first.
                if (!TextUtils.isEmpty(type)) {

                    if (type.equals("editEx_add")) {

                        if (!TextUtils.isEmpty(op) && op.equals("edit_exp")) {

                            labelIntent.putExtra("careerCode", childrenBean != null ? childrenBean.careerCode : recordsBean.getPositionCode());
                            startActivityForResult(labelIntent, 4627);
                        } else if (!TextUtils.isEmpty(op) && op.equals("exp_add")) {

                            if (!TextUtils.isEmpty(zhiye__value.getText().toString())) {

                                try {
                                    //从选择的职位获取careerCode
                                    labelIntent.putExtra("careerCode", childrenBean.careerCode);
                                    startActivityForResult(labelIntent, 4627);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                UIHelper.ToastMessage(mContext, this.getString(R.string.select_pos));
                            }

                        }

                    } else if (type.equals("resume_add")) {

                        if (!TextUtils.isEmpty(op) && op.equals("exp_add")) {

                            if (!TextUtils.isEmpty(zhiye__value.getText().toString())) {


                                //从选择的职位获取careerCode
                                labelIntent.putExtra("careerCode", childrenBean.careerCode);
                                startActivityForResult(labelIntent, 4627);

                            } else {
                                UIHelper.ToastMessage(mContext, this.getString(R.string.select_pos));
                            }

                        }

                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {

        if (requestCode == 0) {
            // Request codes 0 (add) and 1 (edit) give the same result code 4630 and extra. Only
            // the toast text differs.
            UIHelper.ToastMessage(ExperienceAddActivity.this, this.getResources().getString(R.string.add_str));
            // Uses the launching intent as the result data, so its original extras go back along
            // with add_exp_suc.
            Intent intent = getIntent();
            intent.putExtra("add_exp_suc", "addSucc");
            setResult(4630, intent);
            finish();
        } else if (requestCode == 1) {
            UIHelper.ToastMessage(ExperienceAddActivity.this, this.getResources().getString(R.string.succ_edit));
            Intent intent = getIntent();
            intent.putExtra("add_exp_suc", "addSucc");
            setResult(4630, intent);
            finish();
        }

    }

    /**
     * 时间选择器
     */
    private void showDate(final int type, View view) {

        // Shows a date popup at the bottom of the screen. When the other date is already set, the
        // pick is passed to JudgeDateUtils.getScrollYear with the start first and the end second,
        // and it is accepted only when that returns true. Otherwise a toast is shown and the field
        // is left unchanged.
        DoubleDatePicker picker = new DoubleDatePicker(this);

        picker.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        picker.setDoublePickerListener(new DoubleDatePicker.DoubleDatePickerValuesFace() {
            @Override
            public void doublePickValues(String date) {

                if (type == 1) {


                    if (!TextUtils.isEmpty(assistan_endTime_value.getText().toString())) {

                        boolean judge = JudgeDateUtils.getScrollYear(date, assistan_endTime_value.getText().toString());

                        if (judge) {

                            assistan_startTime_value.setText(date);
                        } else {

                            UIHelper.ToastMessage(ExperienceAddActivity.this, ExperienceAddActivity.this.getResources().getString(R.string.start_later_end));
                        }
                    } else {

                        assistan_startTime_value.setText(date);
                    }
                } else if (type == 2) {

                    if (!TextUtils.isEmpty(assistan_startTime_value.getText().toString())) {

                        boolean judge = JudgeDateUtils.getScrollYear(assistan_startTime_value.getText().toString(), date);

                        if (judge) {

                            assistan_endTime_value.setText(date);
                        } else {

                            UIHelper.ToastMessage(ExperienceAddActivity.this, ExperienceAddActivity.this.getResources().getString(R.string.start_no_end));
                        }

                    } else {

                        assistan_endTime_value.setText(date);
                    }

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned data is used for request 100, whatever the result code. The position name
        // is shown only when it is non-empty.
        if (requestCode == 100 && data != null) {

            //获取到上个页面传递过来的数据
            childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("childrenBean");

            if (childrenBean != null) {

                if (!TextUtils.isEmpty(childrenBean.careerName)) {

                    zhiye__value.setText(childrenBean.careerName);
                }

            }

        } else if (requestCode == 4633 && resultCode == 4640) {

            if (data != null) {

                companyName = data.getStringExtra("companyName");
                assistan__pany_value.setText(companyName);

            }

        } else if (requestCode == 4627 && resultCode == 4628) {

            if (data != null) {

                // The label screen returns its choices in the MyBundle bundle. Both code lists are
                // cleared before refilling, because setTabs appends to skillCode, so a new pick
                // replaces the old one instead of adding to it.
                Bundle extras = data.getBundleExtra("MyBundle");

                skillTabs = extras.getParcelableArrayList("skillTabs");
                editSkillTagsCode.clear();
                skillCode.clear();

                for (int i = 0; i < skillTabs.size(); i++) {

                    editSkillTagsCode.add(skillTabs.get(i).getSkillTagCode());

                }

                String tabs = setTabs(skillTabs);

                assistan_tech_value.setText(tabs);

            }
        } else if (requestCode == 4631 && resultCode == 4632) {

            if (data != null) {

                // Only the child industry name is shown, while its code is kept for submit.
                String childIndustryName = data.getStringExtra("childIndustryName");
                //存储
                industryCode = data.getStringExtra("industryCode");

                assistan_hang_value.setText(childIndustryName);

            }

        }

    }

    /**
     * 拿到标签的名字
     */
    public String setTabs(List<SkillTagsBean> list) {

        // Joins the tag names with commas and no trailing comma. For example, names Java and SQL
        // give "Java,SQL". As a side effect, each tag's code is appended to skillCode.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {

            if (i == list.size() - 1) {

                sb.append(list.get(i).getSkillTagName());
            } else {

                sb.append(list.get(i).getSkillTagName() + ",");

            }

            Log.d(TAG, "setInfo: ====" + sb.toString());

            skillCode.add(list.get(i).getSkillTagCode());

        }

        return sb.toString();

    }

    //拿到edit的名字
    public String setEditSkillTags(List<ExperienceBean.RecordsBean.SkillTagsInfoBean> skillTagsInfo) {

        // Same join as setTabs but for the record being edited. The codes go into
        // editSkillTagsCode, which is cleared first so that repeated calls do not duplicate them.
        StringBuffer sb = new StringBuffer();

        editSkillTagsCode.clear();

        for (int i = 0; i < skillTagsInfo.size(); i++) {

            if (i == skillTagsInfo.size() - 1) {

                sb.append(skillTagsInfo.get(i).getSkillTagName());
            } else {

                sb.append(skillTagsInfo.get(i).getSkillTagName() + ",");

            }

            editSkillTagsCode.add(skillTagsInfo.get(i).getSkillTagCode());

            Log.d(TAG, "setInfo: ====" + sb.toString());


        }

        return sb.toString();


    }
}
