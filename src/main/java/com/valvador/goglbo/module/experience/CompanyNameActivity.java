/*
 * Collects a company name of up to 200 characters and shows a live length counter. On confirm, a
 * non-empty name is returned to the caller with result code 4640. An empty name shows a toast and
 * the screen stays open. The back button closes the screen without setting a result.
 */
package com.valvador.goglbo.module.experience;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;

import lib.frame.utils.UIHelper;

/**
 * 公司名称
 */
public class CompanyNameActivity extends BaseActivity {

    private EditText input_com_name;
    private TextView restNumText;
    /**
     * Latest full text, saved by onTextChanged and read in afterTextChanged to test the
     * 200-character cap.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;

    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_company_name;
    }

    @Override
    protected void initView() {
        super.initView();

        $(R.id.title_op).setOnClickListener(this);
        $(R.id.edite_idea_back).setOnClickListener(this);
        restNumText = $(R.id.restNumText);
        input_com_name = $(R.id.input_com_name);


        input_com_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获得用户输入的内容  用temp实时接受，因为光标位置是在输入的时候实时变得 所以每次都记录最新的光标位置
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                int number = s.length();
                // Shows the current length against the cap, for example 12 characters gives
                // "12/200".
                restNumText.setText(number + "/" + String.valueOf(200));

                //获得光标的起始位置
                selectionStart = input_com_name.getSelectionStart();
                //获得光标的结束位置
                selectionEnd = input_com_name.getSelectionEnd();

                // When the text goes over 200, the character just before the cursor is deleted.
                // For example, typing a 201st character at the end gives a selection of 201..201,
                // so the range 200..201 is removed. The edited text is then pushed back into the
                // field.
                if (temp.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    input_com_name.setText(s);
                    input_com_name.setSelection(tempSelection);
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

        switch (v.getId()) {

            case R.id.edite_idea_back:
                finish();
                break;
            case R.id.title_op:
                // An empty or unchanged field is rejected here, so the caller never receives an
                // empty companyName.
                if (!TextUtils.isEmpty(input_com_name.getText().toString())) {
                    Intent intent = new Intent(this, ExperienceAddActivity.class);
                    intent.putExtra("companyName", input_com_name.getText().toString());
                    // Result code 4640 is what ExperienceAddActivity checks for its request 4633.
                    setResult(4640, intent);
                    finish();

                } else {

                    UIHelper.ToastMessage(mContext, this.getResources().getString(R.string.company_name_str));
                }

                break;
            default:
                break;
        }

    }
}
