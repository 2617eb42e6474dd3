/*
 * Shows the user's experience records in a list and lets them add new ones. Each time the screen
 * resumes, it requests the list with request code 3. onHttpCallBack then refills the adapter's
 * backing list with the returned records and redraws the view. When a child screen returns the
 * "addSucc" flag, the list is requested again and result 4640 carrying "refreshResume" is set, so
 * the caller can reload the resume. A response with request code 5 shows a delete message and
 * reloads the list.
 */
package com.valvador.goglbo.module.experience;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.resume.adapter.IntentionListAdapter;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;

public class ExperienceEditActivity extends BaseActivity {



    private CustomListView experience_list;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same object.
     */
    private List<ExperienceBean.RecordsBean> mExperieces = new ArrayList<>();
    private IntentionListAdapter mAdapter;
    private Intent reseumeIntent;
    private ArrayList<String> skillTagsCodes;

    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_experience_edit;
    }

    @Override
    protected void initView() {

        reseumeIntent = getIntent();
        skillTagsCodes = reseumeIntent.getStringArrayListExtra("skillTagsCodes");

        // The passed codes are only logged; nothing else in this class reads skillTagsCodes.
        for (String code : skillTagsCodes) {

            Log.d(TAG, "initView: ---" + code + "\n");

        }

        experience_list = $(R.id.experience_list);
        mAdapter = new IntentionListAdapter(ExperienceEditActivity.this, mExperieces);
        experience_list.setAdapter(mAdapter);

        $(R.id.add_experice).setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Request codes 4643, 4629 and 4630 are handled the same way: reload the list and
            // report a resume refresh to the caller.
            if (requestCode == 4643) {
                //修改成功，刷新数据
                if (!TextUtils.isEmpty(data.getStringExtra("add_exp_suc")) && data.getStringExtra("add_exp_suc").equals("addSucc")) {
                    // The first argument, 3, is the request code that onHttpCallBack matches in
                    // order to replace the list contents.
                    LogicRequest.experience_list(3, 0, 10, getHttpHelper());
                    //刷新简历页面
                    Intent intent = getIntent();
                    intent.putExtra("refreshResume", "refershIn");
                    // The activity's own launch intent is returned as the result, so the caller
                    // gets back its original extras plus "refreshResume".
                    setResult(4640, intent);
                }
            } else if (requestCode == 4629 || requestCode == 4630) {
                if (!TextUtils.isEmpty(data.getStringExtra("add_exp_suc")) && data.getStringExtra("add_exp_suc").equals("addSucc")) {
                    LogicRequest.experience_list(3, 0, 10, getHttpHelper());
                    //刷新简历页面
                    Intent intent = getIntent();
                    intent.putExtra("refreshResume", "refershIn");
                    setResult(4640, intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the screen, so after a child screen finishes the list is
        // requested both here and in onActivityResult.
        LogicRequest.experience_list(3, 0, 10, getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_experice) {
            Intent intent = new Intent(this, ExperienceAddActivity.class);
            intent.putExtra("type", "editEx_add");
            intent.putExtra("op", "exp_add");//操作类型为操作是添加
            // Only request code 4629 is started here; the extras tell the add screen it was opened
            // from the edit screen as an add.
            startActivityForResult(intent, 4629);
            //本界面启动的添加都是编辑
        }

    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> response) {
        if (requestCode == 3) {
            ExperienceBean experieces = HttpResult.getResults(response);
            List<ExperienceBean.RecordsBean> records = experieces.getRecords();
            // Clearing before addAll keeps the adapter's reference valid while replacing the old
            // records.
            mExperieces.clear();
            mExperieces.addAll(records);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 5) {
            UIHelper.ToastMessage(this, getResources().getString(R.string.delete_exe));
            LogicRequest.experience_list(3, 0, 10, getHttpHelper());
        }

    }


}
