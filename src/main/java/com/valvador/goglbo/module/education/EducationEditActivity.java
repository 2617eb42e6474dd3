/*
 * Lists the user's education records and lets the user add one through EducationAddActivity.
 * initData fetches the list with request code 4. Each reply for code 4 replaces the contents of
 * the list the adapter shows and then notifies the adapter. After a successful add the list is
 * fetched again, and result 4642 is set so this screen's own caller knows the records changed.
 */
package com.valvador.goglbo.module.education;

import android.content.Intent;
import android.view.View;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.education.adapter.EducationAdapter;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;

public class EducationEditActivity extends BaseActivity {
    /**
     * Handed to the adapter at creation. Refreshes clear and refill this same list instead of
     * assigning a new one.
     */
    private List<EducatedBean> mEdurecords =new ArrayList<EducatedBean>();
    private EducationAdapter educateAdapter;
    private CustomListView education_list;
    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_education_edit;

    }

    @Override
    protected void initView() {
        education_list = $(R.id.education_list);
        educateAdapter = new EducationAdapter(this,mEdurecords,2);
        education_list.setAdapter(educateAdapter);
        $(R.id.add_edu).setOnClickListener(this);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // && binds tighter than ||, so request code 4643 passes with any result code while 4627
        // needs result 4628. Both also need the "add_edu_suc" extra to equal "addEduSucc".
        if (data != null && (requestCode == 4643 || requestCode == 4627 && resultCode == 4628)
                && data.getStringExtra("add_edu_suc").equals("addEduSucc")) {
            LogicRequest.educated_list(4,getHttpHelper());

            Intent intent = getIntent();
            intent.putExtra("editEducation","refreshEdu");
            setResult(4642,intent);
        }


    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.add_edu){
            Intent intent = new Intent(this,EducationAddActivity.class);
            intent.putExtra("type","add_edu_info");
            startActivityForResult(intent,4627);
        }
    }
    @Override
    protected void initData() {
        LogicRequest.educated_list(4,getHttpHelper());
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
        if (requestCode == 4) {
            List list = HttpResult.getResults(result);
            mEdurecords.clear();
            mEdurecords.addAll(list);

            educateAdapter.notifyDataSetChanged();
        }else if (requestCode ==0){
            UIHelper.ToastMessage(this,getResources().getString(R.string.delete_offer));
            LogicRequest.educated_list(4,getHttpHelper());

        }
    }
}
