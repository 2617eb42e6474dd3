/*
 * Collects education level, years of work experience and spoken languages, then submits them or
 * lets the user skip to the work-country screen. Education names arrive from a request tagged 67
 * and are chosen on a wheel dialog. Year options are built locally, with a default estimated from
 * the stored birthday. Languages come back from LanguageListActivity as a serialized list. One
 * text watcher on the three fields enables Next only when all are filled. requestData turns the
 * displayed texts back into codes and sends a request tagged 1, whose callback opens
 * InfoWorkCountryActivity.
 */
package com.valvador.goglbo.module.account.info;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.language.LanguageListActivity;
import com.valvador.goglbo.widget.BottomDialog;
import com.valvador.goglbo.widget.GZDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.view.viewpick.WheelPickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal Information
 */
public class InfoPersonalActivity extends BaseActivity {
    private TextView mEducation, mLives, mLangage, next_operation, full_info_igone;
    private RelativeLayout mDateLayout;
    private List<LangageBean> langageBean = new ArrayList<>();
    /**
     * Read only by the skip handler. A value of 2 shows the save prompt, and a value of 0 jumps
     * straight to the work-country screen. It starts at -1, which takes neither of those paths.
     */
    private int dataImplete = -1;
    private BottomDialog bottomDialog;
    /**
     * Last education list from the type-67 response, kept so requestData can map the displayed
     * name back to its code.
     */
    private List<LangageBean> resultEduction;
    /**
     * Both are rebuilt by requestData before each submit. educationCode keeps its earlier value
     * when no name in the list matches the displayed text.
     */
    private String year, educationCode;
    /**
     * Snapshots of the field text taken when a wheel dialog opens, restored if the user cancels.
     */
    String defaultEducation = "";
    String defaultYears = "";

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_second_input;
    }

    @Override
    protected void initView() {
        super.initView();
        full_info_igone = $(R.id.full_info_igone);
        full_info_igone.setOnClickListener(this);
        next_operation = $(R.id.next_operation);
        next_operation.setOnClickListener(this);
        $(R.id.full_education_layout).setOnClickListener(this);
        $(R.id.full_lives_layout).setOnClickListener(this);
        $(R.id.full_lange_layout).setOnClickListener(this);
        $(R.id.skillback).setOnClickListener(this);
        mDateLayout = $(R.id.full_lives_layout);
        mEducation = $(R.id.full_education);
        mLives = $(R.id.full_lives);
        mLangage = $(R.id.full_lange);
        // These Boolean tags drive the skip handler. While both are false, the first skip press
        // shows a confirmation dialog instead of leaving.
        next_operation.setTag(false);
        full_info_igone.setTag(false);
    }

    @Override
    protected void initData() {
        super.initData();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkStatusChange();
            }
        };
        // One shared watcher, so a change in any of the three fields re-checks all of them.
        mEducation.addTextChangedListener(watcher);
        mLives.addTextChangedListener(watcher);
        mLangage.addTextChangedListener(watcher);
    }

    private void checkStatusChange() {
        String educa = mEducation.getText().toString();
        String liave = mLives.getText().toString();
        String langa = mLangage.getText().toString();
        // Next is styled and enabled only when education, years and languages are all non-empty;
        // otherwise it is greyed out and disabled.
        if (!TextUtils.isEmpty(educa) && !TextUtils.isEmpty(liave) && !TextUtils.isEmpty(langa)) {
            next_operation.setBackgroundResource(R.drawable.login_true);
            next_operation.setTextColor(getResources().getColor(R.color.white));
            next_operation.setEnabled(true);
        } else {
            next_operation.setBackgroundResource(R.drawable.login_false);
            next_operation.setTextColor(getResources().getColor(R.color.input_color));
            next_operation.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d("mGzDialog", "mGzDialog ccccc");
        switch (v.getId()) {
            case R.id.skillback:
                finish();
                break;
            case R.id.full_education_layout://educational background
                // Tag 67 is matched in onHttpCallBack. The wheel opens only after the list
                // arrives, and every tap fetches the list again.
                LogicRequest.educationList(67, getHttpHelper());
                break;
            case R.id.full_lives_layout://Years of experience
                HideKeyboard();
                setYearsWorkingView();
                break;
            case R.id.full_lange_layout://language
                // Request code 0x12c must match the check in onActivityResult that reads the
                // chosen languages.
                goToActivity(LanguageListActivity.class, "sd", null, 0x12c);
                break;
            case R.id.next_operation:
                String educa = mEducation.getText().toString();
                String liave = mLives.getText().toString();
                String langa = mLangage.getText().toString();
                // When any field is empty nothing is submitted, but the analytics event below is
                // still logged.
                if (TextUtils.isEmpty(educa) || TextUtils.isEmpty(liave) || TextUtils.isEmpty(langa)) {
                } else {
                    requestData();
                }
                HashMap<String, Object> nextEventValue = new HashMap<>();
                nextEventValue.put("Record_list_next", "Record_list_next");
                AppsFlyerLib.getInstance().trackEvent(this, "Record_list_next", nextEventValue);
                break;
            case R.id.full_info_igone:// Temporarily not filling in
            {
                Boolean isClick = (Boolean) next_operation.getTag();
                Boolean igoneClick = (Boolean) full_info_igone.getTag();
                // First skip press: the dialog variant depends on dataImplete. Type 1 (save
                // prompt) can submit from its right button; type 0 only records the skip step.
                if (isClick == false && igoneClick == false) {
                    if (dataImplete == 2) {
                        String save_material = getResources().getString(R.string.save_material);
                        String save_material_content = getResources().getString(R.string.save_material_content);
                        String still_step = getResources().getString(R.string.still_step);
                        String save = getResources().getString(R.string.save);
                        showCheckingDia(save_material, save_material_content, still_step, save, 1);
                    } else {
                        String not_filled = getResources().getString(R.string.not_filled);
                        String full_filled = getResources().getString(R.string.full_filled);
                        String skip_text = getResources().getString(R.string.skip_text);
                        String still_edit = getResources().getString(R.string.still_edit);
                        showCheckingDia(not_filled, full_filled, skip_text, still_edit, 0);
                    }
                } else {
                    // Later presses skip the dialog. dataImplete 0 goes to the work-country screen
                    // and clears the task; any other value submits the current data.
                    if (dataImplete == 0) {
                        Intent intent = new Intent(InfoPersonalActivity.this, InfoWorkCountryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        requestData();
                    }
                }
                // Set after both branches, so every following skip press takes the direct path
                // above.
                full_info_igone.setTag(true);
                HashMap<String, Object> skipEventValue = new HashMap<>();
                skipEventValue.put("Record_list_skip", "Record_list_skip");
                AppsFlyerLib.getInstance().trackEvent(this, "Record_list_skip", skipEventValue);

            }
            break;
        }

    }

    /**
     * Button index 0 does nothing, and 1 opens the work-country screen and clears the task. Index
     * 2 submits only for the type-1 variant and records "isStep" = true for both variants.
     */
    public void showCheckingDia(String title, String message, String lefttext, String rightText, final int type) {
        GZDialog.Builder builder = new GZDialog.Builder();
        builder.withTitle(title);
        builder.withMessage(message);
        builder.leftText(lefttext);
        builder.rightText(rightText);
        builder.withListener(new GZDialog.OnGZDialogListener() {
            @Override
            public boolean onClick(int which, String tag) {
                switch (which) {
                    case 0:
                        break;
                    case 1://to the working country
                        Intent intent = new Intent(InfoPersonalActivity.this, InfoWorkCountryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        if (type == 1) {
                            requestData();
                        }
                        SpHelper.getInstance(InfoPersonalActivity.this).setBoolean("isStep", true);
                        break;
                }
                return false;
            }
        });
        GZDialog mGzDialog = new GZDialog(this, builder);
        mGzDialog.setCancelable(true);
        mGzDialog.show();
    }

    private void requestData() {
        // Builds one JSON object per chosen language; two picks give an array of two objects, each
        // with languageName and languageCode. A JSONException leaves whatever entries were already
        // added.
        JSONArray languageArray = new JSONArray();
        try {
            for (int i = 0; i < langageBean.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("languageName", langageBean.get(i).name);
                json.put("languageCode", langageBean.get(i).code);
                languageArray.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String educaList = mEducation.getText().toString();
        // Maps the displayed education name back to its code by exact match. If two entries share
        // a name, the last one wins.
        if (resultEduction != null && resultEduction.size() != 0 && !TextUtils.isEmpty(educaList)) {
            for (int i = 0; i < resultEduction.size(); i++) {
                if (educaList.equals(resultEduction.get(i).name)) {
                    educationCode = resultEduction.get(i).code;// Education level coding
                }
            }
        }
        // The wheel labels are converted to the number the request carries. The fresh-graduate
        // label becomes "0" and the above-range label becomes "41". Otherwise the year suffix is
        // stripped, so the entry built as 5 plus the year string becomes "5".
        if (mLives.getText().toString().equals(getResources().getString(R.string.freshGraduate))) {
            year = "0";
        } else if (mLives.getText().toString().equals(getResources().getString(R.string.yearabove))) {
            year = "41";
        } else {
            year = mLives.getText().toString().replace(getResources().getString(R.string.year), "").trim();
        }
        // Type 1 is matched in onHttpCallBack, which moves on to the work-country screen.
        LogicRequest.addAblity(1, year, educationCode, languageArray.toString(), getHttpHelper());
    }

    @Override
    public <T> void onHttpCallBack(int tag, int type, String url, Object values,
                                   HttpResult<T> result) {
        super.onHttpCallBack(tag, type, url, values, result);

        // Unlike the skip paths, this uses goToActivity without clearing the task, then stores
        // "isAbilityDone" = "1".
        if (type == 1) {
            //完善个人生活信息接口
            goToActivity(InfoWorkCountryActivity.class);
            SpHelper.getInstance(this).setString("isAbilityDone", "1");
        } else if (type == 67) {
            //教育背景列表
            resultEduction = (List<LangageBean>) HttpResult.getResults(result);
            if (resultEduction != null && resultEduction.size() != 0) {
                showEducationNew(resultEduction);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0x12c) {
            // Replaces the whole language list. The label lists each name followed by a space,
            // e.g. "A B " for two picks.
            langageBean = (List<LangageBean>) data.getSerializableExtra("langageBean");
            StringBuffer stringBuffer = new StringBuffer();
            if (langageBean != null) {
                for (int i = 0; i < langageBean.size(); i++) {
                    stringBuffer.append(langageBean.get(i).name + " ");
                }
                mLangage.setText(stringBuffer.toString());
            }
        }
    }

    /**
     * Builds a single-wheel bottom dialog from the education names. Each wheel selection writes
     * straight into mEducation; confirm only dismisses, while cancel restores the text shown when
     * the dialog opened.
     */
    private void showEducationNew(List<LangageBean> edu) {
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        WheelPickerView wheelPickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        final TextView sure_sex = (TextView) bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView cancel_sex = (TextView) bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);
        TextView select_text = (TextView) bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        select_text.setText(getResources().getString(R.string.selectedu));
        List<String> datalist = new ArrayList<>();
        String sixName = "";
        for (int i = 0; i < edu.size(); i++) {
            datalist.add(edu.get(i).name);
            // sixName is the seventh entry (index 6), used as the preselection when the current
            // text is not in the list.
            if (6 == i) {
                sixName = edu.get(i).name;
            }
        }
        wheelPickerView.setData(datalist);
        // Snapshot taken after setData, before any preselection changes the field, so cancel
        // returns to the user's previous text.
        defaultEducation = mEducation.getText().toString().trim();
        // With no match and more than six entries, index 6 is selected and written into the field.
        // With six or fewer, the wheel keeps its own default and the field is left unchanged.
        if (!datalist.contains(defaultEducation)) {
            if (6 < datalist.size()) {
                wheelPickerView.setSelected(6);
                mEducation.setText(sixName);
            }
        } else {//If contain set center showing
            int position = datalist.indexOf(defaultEducation);
            wheelPickerView.setSelected(position);
        }
        sure_sex.setTextColor(Color.parseColor("#4742C6"));
        wheelPickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEducation.setText(text);
            }
        });

        sure_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dialogDismiss();
            }
        });
        cancel_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dialogDismiss();
                mEducation.setText(defaultEducation);
            }
        });
        bottomDialog.dialogShow();
    }

    /**
     * Builds the years wheel with 41 entries: fresh graduate, then 1 to 39 each followed by the
     * year string, then the above-range label. Selection, confirm and cancel work the same way as
     * in the education dialog.
     */
    private void setYearsWorkingView() {
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        WheelPickerView wheelPickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        final TextView sure_sex = (TextView) bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView cancel_sex = (TextView) bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);
        TextView select_text = (TextView) bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        select_text.setText(getResources().getString(R.string.selectwork));
        List<String> datalist = new ArrayList<>();
        datalist.add(getString(R.string.freshGraduate));
        for (int i = 1; i < 40; i++) {
            datalist.add(i + getString(R.string.year));
        }
        datalist.add(getString(R.string.yearabove));
        wheelPickerView.setData(datalist);
        defaultYears = mLives.getText().toString().trim();
        if (!datalist.contains(defaultYears)) {
            // Estimate working years from the stored birthday
            String birthdatdata = SpHelper.getInstance(mContext).getString("birthday", "");
            try {
                String year[] = birthdatdata.split("\\.");
                if (year != null && year.length > 1) {
                    int realyears = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year[1]);
                    int chooseyears = realyears - 20;
                    if (chooseyears <= 0) {
                        wheelPickerView.setSelected(getString(R.string.freshGraduate));
                        mLives.setText(getString(R.string.freshGraduate));
                    } else if (chooseyears >= 40) {
                        wheelPickerView.setSelected(getString(R.string.yearabove));
                        mLives.setText(getString(R.string.yearabove));
                    } else {
                        wheelPickerView.setSelected(chooseyears + getString(R.string.year));
                        mLives.setText(chooseyears + getString(R.string.year));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {//If contain set center showing
            // When the current text is already an option, the wheel is centred on it.
            int position = datalist.indexOf(defaultYears);
            wheelPickerView.setSelected(position);
        }
        sure_sex.setTextColor(Color.parseColor("#4742C6"));
        wheelPickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mLives.setText(text);
            }
        });

        sure_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dialogDismiss();
            }
        });
        cancel_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dialogDismiss();
                mLives.setText(defaultYears);
            }
        });
        bottomDialog.dialogShow();
    }


}
