/*
 * Collects one education record (school, major, degree, start and end dates) and submits it either
 * as a new record or as an edit of an existing one. The launching Intent's "type" extra picks the
 * mode. "edit_educate" fills the form from a parcelled EducatedBean and makes the save button send
 * an edit request, while "add_edu_info" makes it send an add request. School and major come back
 * from two text-entry activities through onActivityResult, the degree comes from a bottom-dialog
 * list, and the dates come from a picker that checks start/end order. After a reply to either
 * request, the screen returns result code 4628 to its caller and closes.
 */
package com.valvador.goglbo.module.education;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.EducationItem;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.utils.JudgeDateUtils;
import com.valvador.goglbo.view.pickerview.DoubleDatePicker;
import com.valvador.goglbo.widget.BottomDialog;
import com.valvador.goglbo.widget.WgBackActionBar;

import io.reactivex.annotations.NonNull;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class EducationAddActivity extends BaseActivity{
    private WgBackActionBar editEucateWg;
    TextView degree ;
    private String op;
    private String type;
    /**
     * Set only in edit mode; its id is sent with the edit request to identify the entry being
     * changed.
     */
    private EducatedBean educateBean;
    private TextView school_name;
    private RelativeLayout full_sex_layout;
    private TextView major;
    private RelativeLayout start_lives_layout;
    private TextView startTimes;
    /**
     * Code of the chosen degree, sent on save in place of the degree text shown on screen. It is
     * filled from the edited bean or from the degree dialog, and stays null until one of those
     * runs.
     */
    String educationCode;
    private RelativeLayout  edu_end_layout;
    private TextView input_end_time;
    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_education_add;

    }
    @Override
    protected void initView() {
        editEucateWg = $(R.id.editEucateWg);
        $(R.id.full_date_layout).setOnClickListener(this);
        $(R.id.full_info_igone).setOnClickListener(this);
        $(R.id.inputScholLayout).setOnClickListener(this);
        school_name = $(R.id.school_name);
        full_sex_layout =$(R.id.full_sex_layout);
        full_sex_layout.setOnClickListener(this);
        degree = $(R.id.degree);
        major = $(R.id.major);
        start_lives_layout = $(R.id.start_lives_layout);
        start_lives_layout.setOnClickListener(this);
        startTimes = $(R.id.startTimes);
        edu_end_layout = $(R.id.edu_end_layout);
        edu_end_layout.setOnClickListener(this);
        input_end_time = $(R.id.input_end_time);


        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        op = intent.getStringExtra("op");

        // Only these two types change the title. With any other type the layout's own title stays
        // and no field is filled in.
        if(!TextUtils.isEmpty(type)  && type.equals("edit_educate")){
            editEucateWg.setTitle(getResources().getString(R.string.edit_edu_name));
            // The stored record arrives as a Parcelable extra under "educateBean" and fills the
            // form at once.
            educateBean = intent.getParcelableExtra("educateBean");
            setEduData(educateBean);
        }else if(!TextUtils.isEmpty(type) && type.equals("resume")){
            editEucateWg.setTitle(getResources().getString(R.string.add_education));
        }


    }
    /**
     * The degree keeps both its display name and its code, so saving without reopening the degree
     * dialog still sends the original code.
     */
    private void setEduData(EducatedBean educateBean){
        school_name.setText(educateBean.getSchoolName());
        degree.setText(educateBean.getEducationName());
        educationCode = educateBean.getEducationCode();
        major.setText(educateBean.getMajorName());
        startTimes.setText(educateBean.getSchoolStartDate());
        input_end_time.setText(educateBean.getSchoolEndDate());

    }
    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.inputScholLayout:
                Intent intent =new Intent(this, EducationSchoolNameActivity.class);
                // 4897 and 4898 are the request codes onActivityResult matches. Each child screen
                // also returns the same number as its result code.
                startActivityForResult(intent, 4897);
                break;
            case R.id.full_date_layout:
                Intent majorIntent =new Intent(this, EducationMajorlNameActivity.class);
                startActivityForResult(majorIntent, 4898);
                break;
            case R.id.full_sex_layout:
                showEducation();
                break;
            case R.id.start_lives_layout:
                // 1 or 2 tells showDate which field receives the picked value and which order
                // check to run.
                showDate(1,start_lives_layout);
                break;
            case R.id.edu_end_layout:
                showDate(2,edu_end_layout);
                break;
            case R.id.full_info_igone:
                // Saving needs all five fields filled. In edit mode a gap makes the click do
                // nothing, while in add mode a toast says the form is incomplete. A type other
                // than these two sends no request.
                if(type.equals("edit_educate")){
                    if(TextUtils.isEmpty(major.getText().toString()) || TextUtils.isEmpty(degree.getText().toString()) ||
                            TextUtils.isEmpty(startTimes.getText().toString()) || TextUtils.isEmpty(input_end_time.getText().toString()) ||
                    TextUtils.isEmpty(school_name.getText().toString())){
                        return;
                    }
                // Request code 2 marks the edit reply in onHttpCallBack; educateBean's id goes
                // along with the edited fields.
                LogicRequest.edit_educate(2,major.getText().toString(),educationCode,startTimes.getText().toString(),input_end_time.getText().toString(),educateBean.getId(),
                        school_name.getText().toString(),getHttpHelper());
                }else if(type.equals("add_edu_info")){
                    if (TextUtils.isEmpty(major.getText().toString())|| TextUtils.isEmpty(degree.getText().toString()) ||
                            TextUtils.isEmpty(startTimes.getText().toString()) || TextUtils.isEmpty(input_end_time.getText().toString()) ||
                            TextUtils.isEmpty(school_name.getText().toString())){
                        UIHelper.ToastMessage(this,getResources().getString(R.string.not_full));
                        return;
                    }
                // Request code 1 marks the add reply.
                LogicRequest.add_educate(1,major.getText().toString(),educationCode,startTimes.getText().toString(),input_end_time.getText().toString(),
                        school_name.getText().toString(),getHttpHelper());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
        // Only the request code decides what happens here; status and result are not read. Both
        // cases differ only in the toast. Each puts "add_edu_suc" = "addEduSucc" on the Intent
        // with result 4628, the pair EducationEditActivity checks before reloading its list.
        if(requestCode ==1){
            UIHelper.ToastMessage(this,getResources().getString(R.string.add_op));
            Intent intent = getIntent();
            intent.putExtra("add_edu_suc","addEduSucc");
            setResult(4628,intent);
            finish();
        } else if (requestCode ==2){
            UIHelper.ToastMessage(this,getResources().getString(R.string.edit_edu));
            Intent intent = getIntent();
            intent.putExtra("add_edu_suc","addEduSucc");
            setResult(4628,intent);
            finish();
        }
    }
     /**
      * Shows a bottom dialog holding a list with refresh disabled, whose rows are EducationItem
      * views. The list's load listener fetches the degree options through the HttpHelper it is
      * handed.
      */
     private void showEducation(){
         final BottomDialog dialog = new BottomDialog(mContext) {
             @Override
             public int getItemResource() {
                 return R.layout.dialog_list;
             }
         };
         WgList list = dialog.getLayOutView().findViewById(R.id.dialog_list);
         list.setRefreshEnable(false);
         WgAdapter adapter = new WgAdapter(mContext) {
             @Override
             protected ItemBase createItem(@NonNull Context context) {
                 ItemBase item = new EducationItem(context)
                         .setCallBack((action, position, objs) -> {
                             // Action 0 is a row pick. The row's LangageBean supplies both the
                             // shown name and the code later sent on save, and then the dialog is
                             // closed.
                             if (action == 0) {
                                 LangageBean langageBean =(LangageBean) objs[0];
                                 degree.setText(langageBean.name);
                                 educationCode =langageBean.code;

                                 dialog.dialogDismiss();
                                 dialog.dialogCancel();
                             }
                         });
                 return item;
             }
         };
         list.setAdapter(adapter);
         list.setLoadDataListener(new WgList.OnLoadDataListener() {
             @Override
             public void onLoadData(final HttpHelper httpHelper, int page) {

                 // The page number is not passed on, so each load asks for the whole degree list
                 // with request code 0.
                 LogicRequest.educationList(0, httpHelper);

             }
         });
         list.loadData();
         dialog.dialogShow();

     }
    // type 1 picks the start date, type 2 the end date
    private void showDate(final int type,RelativeLayout view){
        // The picker opens at the bottom of the screen over the tapped row and reports the chosen
        // value as a string.
        DoubleDatePicker doubleDatePicker =new DoubleDatePicker(this);
        doubleDatePicker.showAtLocation(view,   Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        doubleDatePicker.setDoublePickerListener(new DoubleDatePicker.DoubleDatePickerValuesFace() {
            @Override
            public void doublePickValues(String values) {
                 // A new start date is checked only when an end date already exists.
                 // getScrollYear(start, end) must return true or the value is dropped with a
                 // toast; with no end date the value is taken as is.
                 if(type==1) {
                     if (!TextUtils.isEmpty(input_end_time.getText().toString())){
                         if( JudgeDateUtils.getScrollYear(values,input_end_time.getText().toString())){
                             startTimes.setText(values);
                         }else {
                             UIHelper.ToastMessage(EducationAddActivity.this,getResources().getString(R.string.start_later_end));
                         }

                     }else {
                         startTimes.setText(values);
                     }

                }else if(type==2) {
                     // Mirror of the start case: the existing start goes first and the new end
                     // second, so both checks call getScrollYear in the same argument order.
                     if (!TextUtils.isEmpty(startTimes.getText().toString())){
                         if(JudgeDateUtils.getScrollYear(startTimes.getText().toString(),values)){
                             input_end_time.setText(values);
                         }else {
                             UIHelper.ToastMessage(EducationAddActivity.this,getResources().getString(R.string.start_no_end));
                         }
                  }else {
                         input_end_time.setText(values);
                     }
                 }
            }
        });

   }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both codes must match, so a child closed with its back button, which sets no result,
            // changes nothing.
            if (requestCode == 4897 && resultCode == 4897) {
                String schoolName = data.getStringExtra("companyName");
                // An empty school name keeps the previous text; the major has no such check here.
                if (!TextUtils.isEmpty(schoolName)) {
                    school_name.setText(schoolName);

                }
            }else if (requestCode == 4898 && resultCode == 4898) {
                String majorName = data.getStringExtra("majorName");
                major.setText(majorName);
            }
        }

    }
}
