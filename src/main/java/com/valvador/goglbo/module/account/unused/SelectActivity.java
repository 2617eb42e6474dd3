/*
 * Lets the user choose an out or in status with a radio group, loads a work country, and either
 * returns both values to the caller or saves them with a career code. A "type" value passed to
 * handleObject seeds isOut, and initData turns it into a checked radio button. Request code 66
 * fetches countries and keeps the first one's code and name. A result on request 1 supplies a
 * career code, which is saved with request code 2. When that save succeeds, the screen closes.
 */
package com.valvador.goglbo.module.account.unused;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.http.LogicRequest;

import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.view.recyclerView.WgList;

public class SelectActivity extends BaseActivity {
    private RadioButton mOut;
    private RadioButton mIn;
     private   RadioGroup mStatus;
    /**
     * Holds "1" when the out radio is chosen and "0" for the in radio; while it is empty, initData
     * checks neither button.
     */
    private String isOut = "";
    private TextView mNext;
    private WgList mList;
    /**
     * Filled from the first country returned by request 66. It stays empty if that request returns
     * nothing or has not answered yet, and it is returned or sent as it is.
     */
    private String workCountryCode = "";
    private  TextView company_name;
    private IntentCountryBean intentCountryBean;
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_select;
    }

    @Override
    public void handleObject(String tag, Object... obj) {
        super.handleObject(tag, obj);
        // Only the "type" tag is read. initData reads isOut to preselect a radio button, so the
        // value only has that effect if it arrives before then.
        if (tag.equals("type")) {
            isOut = (String) obj[0];
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mOut = $(R.id.out_status);
        mIn = $(R.id.in_statue);
        mStatus = $(R.id.new_out_status);
        mNext = $(R.id.new_selsect_next);
        mNext.setOnClickListener(this);
        $(R.id.selse_back).setOnClickListener(this);
        $(R.id.select_save).setOnClickListener(this);
        company_name = $(R.id.company_name);
    }

    @Override
    protected void initData() {
       // Request code 66 fetches the intended country list, and onHttpCallBack takes its first
       // entry as the work country.
       LogicRequest.change_intent_country(66,getHttpHelper());
        super.initData();
        if (TextUtils.equals(isOut, "1")) {
            mOut.setChecked(true);
        } else if (TextUtils.equals(isOut, "0")) {
            mIn.setChecked(true);
        }

        // The listener is added after the initial setChecked, so preselecting a button does not
        // enable the next button. Any later change updates isOut and enables next with the blue
        // background.
        mStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mStatus.check(checkedId);
                if (checkedId == R.id.out_status) {
                    isOut = "1";
                } else if (checkedId == R.id.in_statue) {
                    isOut = "0";
                }
                mNext.setBackgroundResource(R.drawable.shape_bule_20);
                mNext.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Returns the current isOut and workCountryCode with RESULT_OK, even if either is
            // still empty.
            case R.id.select_save:   ///保存
                Intent intent = new Intent();
                intent.putExtra("isOut", isOut);
                intent.putExtra("workCountryCode", workCountryCode);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.selse_back:   ////返回
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1 are handled. The "tag" extra tells whether a ChildrenBean or
        // its parent ChildrenBeanX was picked, and either one's careerCode is saved with request
        // code 2 together with the current country and status.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String tag = data.getStringExtra("tag");
            if (TextUtils.equals(tag, "childrenBean")) {
                PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("childrenBean");
                String careerCode = childrenBean.careerCode;
                LogicRequest.saveSelect(2, careerCode, workCountryCode, isOut, getHttpHelper());   ////保存
            } else if (TextUtils.equals(tag, "childrenxBean")) {
                PositionTypeBaen.ChildrenBeanX childrenxBean = (PositionTypeBaen.ChildrenBeanX) data.getSerializableExtra("childrenxBean");
                String positionType = childrenxBean.careerCode;
                LogicRequest.saveSelect(2, positionType, workCountryCode, isOut, getHttpHelper());   ////保存
            }
        }
    }

    @Override
    public <T> void onHttpCallBack(int what, int requestCode, String msg, Object ex, HttpResult<T> res) {
        super.onHttpCallBack(what, requestCode, msg, ex, res);
        // Request 2 is the saveSelect call, so a successful save closes the screen. Request 66
        // fills in the work country.
        if (requestCode == 2) {
            finish();
        }else if (requestCode == 66) {
            List<IntentCountryBean> data = HttpResult.<List<IntentCountryBean>>getResults(res);
            // Only the first country is used, and an empty name is shown as an empty string.
            if (data.size()>0){
                intentCountryBean = data.get(0);
                workCountryCode = intentCountryBean.getIntlCode();
                company_name.setText(!TextUtils.isEmpty(intentCountryBean.getIntlName()) ?intentCountryBean.getIntlName():"");
            }
        }
    }
}
