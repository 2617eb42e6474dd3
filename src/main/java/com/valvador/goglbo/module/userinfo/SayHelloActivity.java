/*
 * Edits the say-hello preference kept in mApp.config, where sayHi is stored as 1 or 0 and
 * sayHiContent as text. initView looks up the checkbox, radio group and hint text that initData
 * then reads, so the views must exist before initData mirrors the stored state. Ticking the
 * checkbox writes sayHi at once and shows or hides the content choices. Picking a radio button
 * writes its visible label into sayHiContent.
 */
package com.valvador.goglbo.module.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;

import lib.frame.module.http.HttpResult;

public class SayHelloActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup cause_group;
    private CheckBox cb_offline_type;
    private TextView hide_say;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_say_hello;
    }

    @Override
    protected void initView() {
        super.initView();
        cb_offline_type = $(R.id.cb_offline_type);
        cb_offline_type.setOnClickListener(setOfflineTypeListener);
        cause_group = $(R.id.cause_group);
        cause_group.setOnCheckedChangeListener(this);
        hide_say = $(R.id.hide_say);
    }



    @Override
    protected void initData() {
        super.initData();
        cb_offline_type.setChecked(mApp.config.sayHi==1?true:false);
        // A sayHi other than 1 or 0 leaves both views at the visibility the layout gives them.
        if (mApp.config.sayHi == 1){
            cause_group.setVisibility(View.VISIBLE);
            hide_say.setVisibility(View.VISIBLE);
        }else if(mApp.config.sayHi == 0){
            cause_group.setVisibility(View.GONE);
            hide_say.setVisibility(View.GONE);
        }
    }
    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, msg, obj, result);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is resolved back to its button, so the stored content is exactly the text
        // shown on the option that was tapped.
        RadioButton radioButton = $(checkedId);
        mApp.config.sayHiContent = radioButton.getText().toString();
    }


    /**
     * 功能：开关打招呼，并显示或隐藏打招呼内容选项
     */
    private View.OnClickListener setOfflineTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mApp.config.sayHi = (cb_offline_type.isChecked()?1:0);
            if(cb_offline_type.isChecked()){
                hide_say.setVisibility(View.VISIBLE);
                cause_group.setVisibility(View.VISIBLE);
            }else{
                hide_say.setVisibility(View.GONE);
                cause_group.setVisibility(View.GONE);
            }
        }
    };


}
