/*
 * Edits a self-introduction of up to 800 characters. The launching Intent, stored in setRootView,
 * gives the "type" extra, and for "info_edit" also the prefilled text under "conetent". A
 * TextWatcher updates the counter and trims input past 800. Unlike IntroduceAddActivity, the back
 * button always asks for confirmation. The callback for request code 0 returns the text under
 * "content" with result code 4626.
 */
package com.valvador.goglbo.module.resume;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.dlg.DlgSys;

/**
 * Summary：新增 && 修改自我介绍的界面
 */
public class IntroduceEditActivity extends BaseActivity {
    private EditText newIntro;
    private TextView restNumText;

    /**
     * Set in setRootView and read in initView; initView skips the prefill when it is null.
     */
    private Intent intent;
    private String type;

    private int selectionStart;
    private int selectionEnd;
    /**
     * Latest text from onTextChanged; afterTextChanged checks its length against the 800 limit.
     */
    private CharSequence temp;

    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_edit_introduce;
        intent = getIntent();
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.edite_position_back).setOnClickListener(this);
        $(R.id.edite_intro_save).setOnClickListener(this);

        newIntro = $(R.id.intro_des);
        restNumText = $(R.id.restNumText);

        if (intent != null) {
            type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(type)) {
                if (type.equals("info_edit")) {//修改自我介绍
                    // The watcher is attached only after this block, so the prefill does not
                    // trigger it and the counter must be set here by hand. For example, a
                    // 120-character extra shows "120/800".
                    if (!TextUtils.isEmpty(intent.getStringExtra("conetent"))) {
                        newIntro.setText(intent.getStringExtra("conetent"));
                        restNumText.setText(intent.getStringExtra("conetent").length() + "/800");
                        selectionStart = newIntro.getSelectionStart();
                        selectionEnd = newIntro.getSelectionEnd();
                    } else {
                        newIntro.setText("");
                    }
                } else if (type.equals("add_info")) {//新增自我介绍
                    newIntro.setText("");
                }
            }
        }

        newIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 显示已输入字数 */
                restNumText.setText(s.length() + "/" + String.valueOf(800));

                /** 截取筛选 */
                selectionStart = newIntro.getSelectionStart();
                selectionEnd = newIntro.getSelectionEnd();
                // Past 800, the character just before the cursor is deleted. For example, with the
                // cursor after an 801st character, range 800 to 801 is removed, leaving 800.
                if (temp.length() > 800) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    newIntro.setText(s);
                    newIntro.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edite_position_back://返回当前界面
                // Asks for confirmation every time, even when nothing was changed, because this
                // class keeps no original text to compare against.
                showBackTips();
                break;
            case R.id.edite_intro_save://保存当前输入
                if (!TextUtils.isEmpty(newIntro.getText().toString())) {
                    // Request code 0 is the code onHttpCallBack checks. Empty text shows a toast
                    // instead and sends nothing.
                    LogicRequest.introReq(0, newIntro.getText().toString(), getHttpHelper());
                } else {
                    UIHelper.ToastMessage(mContext, getResources().getString(R.string.edit_info));
                }
                break;
        }
    }

    /**
     * 手动回到返回按钮 添加的弹框
     */
    private void showBackTips() {
        // The first button only closes the dialog and keeps editing. The second closes it and
        // finishes without saving.
        DlgSys.show(mContext, getString(R.string.tips_main), getString(R.string.add_position_tips), getString(R.string.canneldown),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, getString(R.string.download),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> httpResult) {
        super.onHttpCallBack(status, requestCode, message, obj, httpResult);
        // Puts the current text under "content" in the launching Intent itself, so its other
        // extras go back too, then returns result code 4626 and closes.
        if (requestCode == 0) {
            String s = newIntro.getText().toString();

            Intent it = getIntent();
            it.putExtra("content", s);
            setResult(4626, it);//添加成功则返回指定的code给上个界面
            finish();//finish当前界面
        }
    }
}
