/*
 * Collects free-text feedback, caps it at 200 characters with a live count, and sends it to the
 * server. A text watcher updates the count and trims any overflow after every edit. The title
 * action sends the text under tag 0, and onHttpCallBack closes the screen when a tag 0 reply
 * arrives.
 */
package com.valvador.goglbo.module.setting;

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

public class FeedbackActivity extends BaseActivity {

    private int selectionStart;
    private int selectionEnd;
    private CharSequence temp;
    private TextView title_op, restNumText;
    private EditText feed_des;


    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_feedback;
    }


    @Override
    protected void initView() {
        super.initView();
        title_op = (TextView) findViewById(R.id.title_op);
        restNumText = $(R.id.restNumText);
        title_op.setOnClickListener(this);
        $(R.id.edite_idea_back).setOnClickListener(this);
        feed_des = $(R.id.feed_des);

        feed_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the latest text so afterTextChanged can compare its length with the limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // Shows the count against the fixed limit, for example "37/200".
                restNumText.setText(s.length() + "/" + String.valueOf(200));
                selectionStart = feed_des.getSelectionStart();
                selectionEnd = feed_des.getSelectionEnd();

                // Overflow is removed from just before the cursor. With 205 characters and the
                // cursor at 205, number - 200 is 5, so characters 200 to 205 are deleted, leaving
                // exactly 200. A paste in the middle loses the pasted tail rather than the end of
                // the text.
                if (temp.length() > 200) {
                    s.delete(selectionEnd - (number - 200), selectionEnd);
                    // Setting the text again moves the cursor, so its position after the deletion
                    // is saved first and restored afterwards.
                    int tempSelection = feed_des.getSelectionEnd();
                    feed_des.setText(s);
                    feed_des.setSelection(tempSelection);//设置光标在最后
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.edite_idea_back:
                finish();
                break;

            case R.id.title_op:
                // Empty text is never sent; a toast asks for input instead.
                if (!TextUtils.isEmpty(feed_des.getText().toString())) {
                    LogicRequest.feedbackReq(0, feed_des.getText().toString(), getHttpHelper());
                } else {
                    UIHelper.ToastMessage(mContext, getResources().getString(R.string.feed_info));
                }
                break;
        }
    }


    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, tag, msg, obj, result);
        // Any reply for tag 0 closes the screen; this method does not check status.
        if (tag == 0) {
            finish();
        }
    }

}
