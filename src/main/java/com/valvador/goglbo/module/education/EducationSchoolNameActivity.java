/*
 * Lets the user type a school name of up to 200 characters and returns it to the caller. The text
 * watcher updates a length/200 counter and trims text beyond the limit. The confirm button sends
 * the text back under the "companyName" extra with result code 4897, matching
 * EducationAddActivity's request code for the school field, while empty input only shows a toast.
 * The back button finishes without setting a result, so the caller receives no data.
 */
package com.valvador.goglbo.module.education;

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

public class EducationSchoolNameActivity extends BaseActivity{
    private EditText input_com_name;
    private TextView restNumText;
    /**
     * Holds the text passed to onTextChanged so afterTextChanged can check its length.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_education_school;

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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;

            }

            @Override
            public void afterTextChanged(Editable editable) {
                restNumText.setText(editable.length() + "/" + String.valueOf(200));
                selectionStart = input_com_name.getSelectionStart();
                selectionEnd = input_com_name.getSelectionEnd();

                // Past 200 characters, the character just before the cursor is deleted. For
                // example, with 201 characters and the cursor at 201, index 200 goes, leaving 200.
                if (temp.length() > 200) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Re-setting the text runs this watcher again. After a one-character overflow
                    // the length is 200, so that pass only updates the counter.
                    input_com_name.setText(editable);
                    input_com_name.setSelection(tempSelection);//设置光标在最后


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
        switch (view.getId()){
            case R.id.edite_idea_back:
                finish();
                break;
            case R.id.title_op:
                if(!TextUtils.isEmpty(input_com_name.getText().toString())){

                        Intent intent = getIntent();
                        // EducationAddActivity reads the school name from this same key, so both
                        // sides must change together.
                        intent.putExtra("companyName",input_com_name.getText().toString());
                        setResult(4897,intent);
                        finish();

                }else {
                    UIHelper.ToastMessage(mContext,getResources().getString(R.string.company_school_name));
                }
                break;
        }
    }
}
