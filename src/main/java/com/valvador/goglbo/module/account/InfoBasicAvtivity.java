/*
 * Lets the user view and edit the basic profile part of a resume. The screen loads it with request
 * 33, whose answer onHttpCallBack writes into the fields. Single values are picked in bottom
 * dialogs (sex, education, work years) or a date popup. Nationality, languages, dial code, abroad
 * experience and the avatar come back from other activities through onActivityResult. Picked
 * values sit in shared fields such as nationalityCode, educationCode, intl, isOut, langageBean,
 * head and cameraPath until the save tap. That tap either uploads a new avatar to OSS first
 * (request 5) or goes straight to upLoadData, which sends request 6; when that succeeds the screen
 * updates the app's user info, posts events and finishes.
 */
package com.valvador.goglbo.module.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.base.CountryListSortActivity;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.language.LanguageListActivity;
import com.valvador.goglbo.module.account.unused.SelectActivity;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.UpLoadeUtlis;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.view.pickerview.ChangeTimePopupWindow;
import com.valvador.goglbo.view.pickerview.utils.TimeType;
import com.valvador.goglbo.widget.BottomDialog;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.store.ACache;
import lib.frame.utils.FileUtils;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.viewpick.WheelPickerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every onClick, onActivityResult and onHttpCallBack override here calls the BaseActivity version
 * first, then handles its own view ids, request codes or reqCodes.
 */
public class InfoBasicAvtivity extends BaseActivity {

    private TextView full_info_igone;
    private TextView mCountry,mDate,mLives;
    private RelativeLayout mDateLayout;
    private TextView mSex;
    private EditText mName;
    private TextView mNext;
    private ImageView mImg;
    private TextView mLangage;
    private LinearLayout resume_add;
    private TextView mEducation;
    /**
     * Target file for the camera capture. It is kept in the saved instance state, so the 514
     * result can still find the photo after the activity is recreated while the camera app is
     * open.
     */
    private File mCameraFile;
    private TextView data_have;
    private TextView internalCode;
    private RelativeLayout abroad_exp_layout;
    private TextView have_abroad_ex;
    private EditText phone_num;
    private EditText email_num;
    private RelativeLayout phone_layout;
    private RelativeLayout email_layout;
    private ImageView flag_img;
    private Intent intent;
    /**
     * Stays 0 until an avatar is taken (result 514) or picked (result 515), which sets it to 1.
     * With 1, saving first requests OSS credentials and uploads the image.
     */
    private int head = 0;
    /**
     * cameraPath holds the camera photo and is set to null for an album pick, so the upload falls
     * back to paths. isOut and intl are sent as they are in editSaveInfo; intl comes from the
     * resume or from the dial-code picker.
     */
    private String cameraPath, isOut, intl;
    /**
     * Images returned by the album screen; only the first entry is shown and uploaded.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private String workCountryCode = "";
    /**
     * Languages returned by LanguageListActivity. When it is non-empty it replaces the resume's
     * own languages in the saved JSON.
     */
    private List<LangageBean> langageBean = new ArrayList<>();

    /**
     * defaultSex, defaultEducation and defaultYears each hold the field's text at the moment its
     * picker opens, so a cancel can put it back.
     */
    String defaultSex = "";
    /**
     * OSS object key of an uploaded avatar. After a successful save, a non-empty key is broadcast
     * and stored as the user's head URL.
     */
    String imgOssPath = "";
    String defaultEducation = "";
    String defaultYears = "";
    /**
     * Dial code kept in SpHelper under "defaultCode". A successful save writes it back, taken from
     * intl.
     */
    private String defaultCode;
    ACache aCache;
    private String flagUrl;
    private String sexValue;
    /**
     * Starts from the resume's code. upLoadData replaces it when the shown education name matches
     * an entry in resultEduction.
     */
    private String educationCode;
    /**
     * Education options from request 67. It stays null until the education picker has been opened
     * once, and upLoadData uses it for the name-to-code lookup.
     */
    private List<LangageBean> resultEduction;
    /**
     * Null until the resume response arrives. Until then the save tap and the abroad-experience
     * row do nothing.
     */
    private MyResumeBean myResumeBean;
    private String nationalityCode;
    /**
     * One field is shared by all four bottom dialogs. Each opening replaces the reference, so
     * onDestroy only cancels the dialog opened last.
     */
    private BottomDialog bottomDialog;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Assigned after super.setRootView(), so this layout id is the value left in rootViewId.
        rootViewId = R.layout.activity_info_basic;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read here and read again in initData; the save tap copies this value into the dial-code
        // field.
        defaultCode = SpHelper.getInstance(mContext).getString("defaultCode", "");
        Log.d(TAG, "initView: --fullyInfo-----===" + defaultCode);
        $(R.id.full_info_back).setOnClickListener(this);
        $(R.id.full_info_igone).setOnClickListener(this);
        $(R.id.full_country_layout).setOnClickListener(this);
        $(R.id.full_lange_layout).setOnClickListener(this);
        $(R.id.full_sex_layout).setOnClickListener(this);
        $(R.id.full_education_layout).setOnClickListener(this);
        $(R.id.full_lives_layout).setOnClickListener(this);
        mLives = $(R.id.full_lives);
        mEducation = $(R.id.full_education);
        mNext = $(R.id.full_info_next);
        mName = $(R.id.full_name);
        mSex = $(R.id.full_sex);
        mLangage = $(R.id.full_lange);
        mCountry = $(R.id.full_country);
        mDate = $(R.id.full_date);
        mDateLayout = $(R.id.full_date_layout);
        mImg = $(R.id.full_info_img);
        mImg.setOnClickListener(this);
        mDateLayout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        data_have = $(R.id.data_have);
        resume_add = $(R.id.resume_add);
        internalCode = $(R.id.internalCode);
        internalCode.setOnClickListener(this);
        abroad_exp_layout = $(R.id.abroad_exp_layout);
        abroad_exp_layout.setOnClickListener(this);
        have_abroad_ex = $(R.id.have_abroad_ex);
        phone_layout = $(R.id.phone_layout);
        phone_layout.setOnClickListener(this);
        phone_num = $(R.id.phone_num);
        email_layout = $(R.id.email_layout);
        email_layout.setOnClickListener(this);
        email_num = $(R.id.email_num);
        flag_img = $(R.id.flag_img);
        // False means the user has not picked a sex in the wheel yet. setSex reads this flag
        // before it rewrites the text from the resume, and the picker sets it to true.
        mSex.setTag(false);
        aCache = ACache.get(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The 33 passed here is the reqCode that onHttpCallBack matches to fill the form from the
        // resume.
        LogicRequest.getResumeData(33, getHttpHelper());
        flagUrl = SpHelper.getInstance(mContext).getString("fileUrl", "");
        defaultCode = SpHelper.getInstance(mContext).getString("defaultCode", "");
        // A cached flag is shown only when both a flag URL and a dial code are stored. The resume
        // response later loads its own flag into the same view.
        if (!TextUtils.isEmpty(flagUrl) && !TextUtils.isEmpty(defaultCode)) {
            LogicImgShow.getInstance(mContext).showImage(flagUrl, flag_img);
        }
    }

    /**
     * 语言列表
     **/
    public String getLanguages(List<MyResumeBean.LanguageBean> languageBeans) {
        // Joins the names with single spaces and no trailing space, e.g. two entries "A" and "B"
        // give "A B", and an empty list gives "". The list must not be null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < languageBeans.size(); i++) {
            if (i == languageBeans.size() - 1) {
                sb.append(languageBeans.get(i).languageName + "");
            } else {
                sb.append(languageBeans.get(i).languageName + " ");
            }
        }
        return new String(sb);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.full_info_back:
                finish();
                break;
            // This handler saves the form. It does nothing until the resume has loaded.
            case R.id.full_info_igone:
                //跳过按钮
                if (myResumeBean != null) {
                    // Turns the server's sex code ("1", "2", "3") into the label shown in mSex so
                    // the two can be compared; any other code stays raw.
                    String sex = myResumeBean.sex;
                    if (TextUtils.equals(sex, "1")) {
                        sex = getString(R.string.man);
                    } else if (TextUtils.equals(sex, "2")) {
                        sex = getString(R.string.woman);
                    } else if (TextUtils.equals(sex, "3")) {
                        sex = getString(R.string.othersex);
                    }
                    // Turns abroad experience "0"/"1" into its label in the same way, for the
                    // comparison below.
                    String abroadExpData = myResumeBean.foreignWorkingExperience;
                    if (TextUtils.equals(abroadExpData, "0")) {
                        abroadExpData = getString(R.string.no_ex);
                    } else if (TextUtils.equals(abroadExpData, "1")) {
                        abroadExpData = getString(R.string.have);
                    }

                    // The dial-code text is overwritten with the stored defaultCode before the
                    // comparison. The value actually sent is the intl field, not this text.
                    internalCode.setText(defaultCode);
                    Log.d(TAG, "onClick: -电话区号--===" + defaultCode);

                    // Counts the form as changed if any field differs from the resume, or if the
                    // language text is non-empty at all.
                    if (!TextUtils.equals(mName.getText(), myResumeBean.realName)
                            || !TextUtils.equals(mSex.getText(), sex) || !TextUtils.equals(mDate.getText(), myResumeBean.birthday) || !TextUtils.equals(mCountry.getText(), myResumeBean.nationalityName)
                            || !TextUtils.isEmpty(mLangage.getText()) || !TextUtils.equals(mEducation.getText(), myResumeBean.educationName)
                            || !TextUtils.equals(have_abroad_ex.getText(), abroadExpData) || !TextUtils.equals(phone_num.getText(), myResumeBean.phone)
                            || !TextUtils.equals(email_num.getText(), myResumeBean.eMail) || !TextUtils.equals(internalCode.getText().toString(), myResumeBean.intlNumber)) {

                        //如果有数据改变，则调用接口更新数据
                        if (head == 1) {//修改头像
                            // With a new avatar the OSS credentials come first, and upLoadData
                            // runs from the upload callback with the object key. Otherwise
                            // upLoadData runs at once with an empty path; both branches follow
                            // this same route.
                            LogicRequest.getOss(5, "1", getHttpHelper());
                        } else {
                            upLoadData("");
                        }

                    } else {
                        //调用上传接口
                        if (head == 1) {//修改头像
                            LogicRequest.getOss(5, "1", getHttpHelper());
                        } else {
                            upLoadData("");
                        }
                    }

                    //代表信息被完善
                    SpHelper.getInstance(mContext).setBoolean("user_info_fix", true);
                }
                break;
            case R.id.full_info_img:

                // The image source dialog opens only when camera and storage permissions are
                // granted; a denial does nothing.
                PermissionUtils.dealPermission(this, new PermissionListener() {

                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        setImag();

                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            //国籍
            case R.id.full_country_layout:
                // Request codes 200, 300, 400 and 210 are matched in onActivityResult to read what
                // each picker returns.
                goToActivity(CountryListSortActivity.class, "sd", null, 200);
                break;
            //语言
            case R.id.full_lange_layout:
                goToActivity(LanguageListActivity.class, "sd", null, 300);
                break;
            case R.id.full_sex_layout:
                setSex();
                break;
            case R.id.full_date_layout:
                showBrithday();
                break;
            case R.id.full_education_layout:
                // Fetches the education list again on every tap; the picker opens only in the
                // reqCode 67 callback.
                LogicRequest.educationList(67, getHttpHelper());
                break;
            //是否有海外经历（是 否）
            case R.id.abroad_exp_layout:
                if (myResumeBean != null) {
                    // Passes the current abroad-experience value to SelectActivity; the choice
                    // comes back as result 210.
                    goToActivity(SelectActivity.class, "type", new String[]{myResumeBean.foreignWorkingExperience}, 210);
                }
                break;
            case R.id.internalCode:
                //国际区号
                goToActivity(InternationalActivity.class, "sd", null, 400);
                break;
            case R.id.full_lives_layout:
                setYearsWorkingView();
                break;
            default:
                break;
        }
    }

    //上传头像等等信息
    private void upLoadData(String filePath) {
        // Builds a JSON array of {languageName, languageCode}, taken from newly chosen languages
        // if there are any and from the resume otherwise. When langageBean is empty, myResumeBean
        // must be non-null.
        JSONArray jsonArray = new JSONArray();
        if (langageBean != null && langageBean.size() > 0) {
            try {
                for (int i = 0; i < langageBean.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("languageName", langageBean.get(i).name);
                    jsonObject.put("languageCode", langageBean.get(i).code);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
            }
        } else if (myResumeBean.language != null) {
            try {
                for (int i = 0; i < myResumeBean.language.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("languageName", myResumeBean.language.get(i).languageName);
                    jsonObject.put("languageCode", myResumeBean.language.get(i).languageCode);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
            }
        }
        // Maps the sex label back to its code, e.g. a label equal to R.string.woman gives "2". An
        // empty or unmatched label leaves "0".
        sexValue = "0";
        if (!TextUtils.isEmpty(mSex.getText().toString())) {
            if (mSex.getText().toString().equals(getResources().getString(R.string.man))) {
                sexValue = "1";
            } else if (mSex.getText().toString().equals(getResources().getString(R.string.woman))) {
                sexValue = "2";
            } else if (mSex.getText().toString().equals(getResources().getString(R.string.othersex))) {
                sexValue = "3";
            }
        }

        // Reverses the work-years display: the fresh-graduate label gives "0" and the above-limit
        // label gives "41". The placeholder or an empty field gives "". Any other text has the
        // year suffix removed, e.g. "5" plus the suffix gives "5".
        String workYearsValue = "";
        if (mLives.getText().toString().equals(getResources().getString(R.string.freshGraduate))) {
            workYearsValue = "0";
        } else if (mLives.getText().toString().equals(getResources().getString(R.string.yearabove))) {
            workYearsValue = "41";
        } else {
            if (!mLives.getText().toString().equals(getResources().getString(R.string.full_sel)) && !mLives.getText().toString().equals("")) {
                workYearsValue = mLives.getText().toString().replace(getResources().getString(R.string.year), "").trim();
            }
        }

        String eductionValue = mEducation.getText().toString().trim();
        // Looks up the code for the shown education name; if several match, the last one wins.
        // With no list or no match, the earlier educationCode stays.
        if (resultEduction != null && !TextUtils.isEmpty(eductionValue)) {
            for (int i = 0; i < resultEduction.size(); i++) {
                if (resultEduction.get(i).name.equals(eductionValue)) {
                    educationCode = resultEduction.get(i).code;
                }
            }
        }
        lib.frame.utils.Log.d("mLogResult", "nationalityCode:" + nationalityCode);
        // filePath is empty unless an avatar was uploaded, in which case it is the OSS object key.
        // The birthday goes out exactly as displayed, and the 6 is the reqCode that onHttpCallBack
        // treats as a successful save.
        LogicRequest.editSaveInfo(6, intl, isOut, phone_num.getText().toString(), email_num.getText().toString(), filePath, nationalityCode, educationCode, mDate.getText().toString(), jsonArray.toString(), mName.getText().toString(), sexValue, workYearsValue, getHttpHelper());
    }

    //生日选择
    private void showBrithday() {

        //时间选择器
        ChangeTimePopupWindow pwTime = new ChangeTimePopupWindow(this, TimeType.Type.YEAR_MONTH_DAY);
        // The popup picks year, month and day; its text goes straight into mDate with no
        // reformatting.
        pwTime.setTimeTitle(getString(R.string.select_date));
        pwTime.setOnTimeSelectListener(new ChangeTimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                mDate.setText(time);
            }
        });
        pwTime.showAtLocation(mDateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setImag() {
        // Offers camera, album or cancel. All three buttons share one listener, which dismisses
        // the dialog after handling the tap.
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.dialog_bottom_date;
            }
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_carmo:
                        // A fresh file named by the current time in milliseconds inside the camera
                        // cache directory; onActivityResult 514 reads it back.
                        mCameraFile = getTempCacheFile();

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InfoBasicAvtivity.this, "com.valvador.goglbo.FileProvider", mCameraFile));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                        }

                        startActivityForResult(intent, 514);
                        break;
                    case R.id.bottom_photo:
                        // Album results come back under 515 as a list of paths.
                        goToActivity(WkAlbumOneActivity.class, "sd", null, 515);
                        break;
                }
                bottomDialog.dialogDismiss();
            }
        };

        bottomDialog.getLayOutView().findViewById(R.id.bottom_photo).setOnClickListener(listener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_carmo).setOnClickListener(listener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_cancel).setOnClickListener(listener);
        bottomDialog.dialogShow();
    }

    private void setSex() {
        // The wheel lists women, men and other in that order, and index lookups on date depend on
        // that order.
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        WheelPickerView pickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        TextView sex_text_sure = (TextView) bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView sex_text_cancel = (TextView) bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);
        TextView sex_title = (TextView) bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        sex_title.setText(R.string.selectSex);

        List<String> date = new ArrayList<>();
        date.add(getString(R.string.info_sex_women));
        date.add(getString(R.string.info_sex_men));
        date.add(getString(R.string.othersex));
        pickerView.setData(date);
        // Men is preselected unless the current label is found in the list below.
        pickerView.setSelected(getString(R.string.info_sex_men));
        sex_text_sure.setTextColor(Color.parseColor("#4742C6"));
        defaultSex = mSex.getText().toString().trim();
        // The current text may not match any wheel label, for example when it was filled from the
        // resume with a different string resource. If the user has not picked yet, it is rewritten
        // from the resume code using the wheel's labels.
        if (!date.contains(defaultSex)) {
            //匹配失败？可能是中英转换
            if (myResumeBean != null && !(boolean) mSex.getTag()) {
                if (myResumeBean.sex.equals("1")) {
                    mSex.setText(getResources().getString(R.string.info_sex_men));
                } else if (myResumeBean.sex.equals("2")) {
                    mSex.setText(getResources().getString(R.string.info_sex_women));
                } else if (myResumeBean.sex.equals("3")) {
                    mSex.setText(getResources().getString(R.string.othersex));
                }
            }
        } else {
            pickerView.setSelected(date.indexOf(defaultSex));
        }

        // Scrolling writes into mSex right away, so cancel has to restore defaultSex.
        pickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mSex.setText(text);
                mSex.setTag(true);
            }
        });


        sex_text_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the wheel's current index into the label list, so it sets the
                // value even when the wheel was not scrolled.
                int index = pickerView.getCurrentSelected();
                String sex = date.get(index);
                mSex.setText(sex);
                mSex.setTag(true);
                bottomDialog.dialogDismiss();
            }
        });

        sex_text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
                mSex.setText(defaultSex);
            }
        });

        bottomDialog.dialogShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored; a RESULT_OK is expected to carry a non-null data intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //国籍选择
                case 200:
                    // Tag "22" carries a CountryValue and "11" a HotBean; both give a display name
                    // and a code. Any other tag leaves nationality unchanged.
                    String tag = data.getExtras().getString("tag");
                    if (TextUtils.equals(tag, "22")) {
                        CountryBean.NotHotBean.CountryValue countryValue = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                        mCountry.setText(countryValue.intlName);
                        nationalityCode = countryValue.intlCode;
                    } else if (TextUtils.equals(tag, "11")) {
                        CountryBean.HotBean hotBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                        mCountry.setText(hotBean.intlName);
                        nationalityCode = hotBean.intlCode;
                    }
                    break;
                case 514:
                    // mCameraFile can be restored from saved state, so the path still exists here
                    // after the activity is recreated.
                    cameraPath = mCameraFile.getPath();
                    if (!TextUtils.isEmpty(cameraPath)) {
                        LogicImgShow.getInstance(mContext).showRoundImage(cameraPath, mImg);
                        head = 1;
                    }
                    break;
                case 515:
                    // Clearing cameraPath makes the OSS upload use paths.get(0) instead of an
                    // older camera photo.
                    paths = (ArrayList<String>) data.getSerializableExtra("data");
                    cameraPath = null;
                    LogicImgShow.getInstance(mContext).showRoundImage(paths.get(0), mImg);
                    head = 1;
                    break;
                //语言
                case 300:
                    // Replaces the list with the returned one. The labels are joined with a
                    // trailing space, unlike getLanguages.
                    langageBean.clear();
                    langageBean = (List<LangageBean>) data.getSerializableExtra("langageBean");
                    StringBuffer sb = new StringBuffer();
                    if (langageBean != null) {
                        for (int i = 0; i < langageBean.size(); i++) {
                            sb.append(langageBean.get(i).name + " ");
                        }
                        mLangage.setText(new String(sb));
                    }
                    break;
                case 210:
                    // "1" shows the has-experience label and "0" shows the none label; isOut is
                    // sent as it is on save.
                    isOut = data.getStringExtra("isOut");
                    if (!TextUtils.isEmpty(isOut)) {
                        if (isOut.equals("1")) {
                            have_abroad_ex.setText(getResources().getString(R.string.have));
                        } else if (isOut.equals("0")) {
                            have_abroad_ex.setText(getResources().getString(R.string.no_ex));
                        }
                    }
                    break;
                case 400:
                    // Same "11"/"22" tags as nationality. The dial code goes to both intl and the
                    // label, and a missing flag URL is passed as "".
                    String type = data.getStringExtra("tag");
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("11")) {
                            CountryBean.HotBean countryBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                            intl = countryBean.intlNumber;
                            internalCode.setText(countryBean.intlNumber);

                            LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(countryBean.fileUrl) ? countryBean.fileUrl : "", flag_img);
                        } else if (type.equals("22")) {
                            CountryBean.NotHotBean.CountryValue value = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                            intl = value.intlNumber;
                            internalCode.setText(value.intlNumber);

                            LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(value.fileUrl) ? value.fileUrl : "", flag_img);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across process death or recreation while the camera app is in
        // front.
        outState.putSerializable("mCameraFile", mCameraFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraFile = (File) savedInstanceState.getSerializable("mCameraFile");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomDialog != null)
            bottomDialog.dialogCancel();
        //删除图片缓存
        // only when closing: a screen rebuilt while the camera is open keeps its photo
        String tempFilePath = Environment.getExternalStorageDirectory() + "/Library/" + getPackageName() + "/camera";
        if (isFinishing())
            FileUtils.deleteDirectory(tempFilePath);
    }

    private File getTempCacheFile() {
        // A plain file blocking the directory name is deleted first, so mkdirs can create the
        // directory.
        File img = new File(Environment.getExternalStorageDirectory(), "Library/" + getPackageName() + "/camera");
        if (img.exists() && !img.isDirectory()) img.delete();
        if (!img.exists()) img.mkdirs();
        File photo = new File(img, System.currentTimeMillis() + ".png");
        return photo;
    }


    @Override
    public <T> void onHttpCallBack(int reqType, int reqCode, String action, Object object, HttpResult<T> httpResult) {
        super.onHttpCallBack(reqType, reqCode, action, object, httpResult);
        // reqCode 5 carries the OSS credentials. The camera photo is uploaded if one is set,
        // otherwise the first album path.
        if (reqCode == 5) {
            OssBean results = (OssBean) HttpResult.getResults(httpResult);
            String path = "";
            if (!TextUtils.isEmpty(cameraPath)) {
                path = cameraPath;
            } else {
                path = paths.get(0);
            }
            //调用上传文件
            UpLoadeUtlis.getInstance().init(mContext, results, 1, path, new UpLoadeUtlis.OssUpCallback() {

                @Override
                public void onSuccess(String objectKey) {
                    imgOssPath = objectKey;
                    upLoadData(objectKey);
                }

                @Override
                public void inProgress(long currentSize, long sumSize) {

                }

                @Override
                public void onFailure(ClientException clientException, ServiceException serviceException) {

                }
            });
        } else if (reqCode == 6) {
            // reqCode 6 means the save succeeded. Name and sex are mirrored into the app's user
            // info, and any sex label other than man or woman, including empty, becomes "3".
            UIHelper.ToastMessage(mContext, getString(R.string.save_success));
            Intent intent = new Intent();
            intent.putExtra("ok", "saveInfo");
            mApp.getUserInfo().setRealName(mName.getText().toString());
            if (mSex.getText().toString().equals(getResources().getString(R.string.man))) {
                mApp.getUserInfo().setSex("1");
            } else if (mSex.getText().toString().equals(getResources().getString(R.string.woman))) {
                mApp.getUserInfo().setSex("2");
            } else {
                mApp.getUserInfo().setSex("3");
            }

            // The trimmed intl becomes the stored dial code, or "+65" when intl is empty.
            SpHelper.getInstance(mContext).setString("defaultCode", !TextUtils.isEmpty(intl) ? intl.trim() : "+65");//要上传的电话国际区号

            // The caller gets result code 4642 with extra ok=saveInfo.
            setResult(4642, intent);

            if (!TextUtils.isEmpty(imgOssPath)) {
                // Event 11 carries the new avatar key only when one was uploaded; event 59 is
                // posted on every successful save, before finishing.
                EventBus.getDefault().post(new EventBase(11, imgOssPath));
            }

            if (!TextUtils.isEmpty(imgOssPath))
                mApp.getUserInfo().setHeadUrl(imgOssPath);
            EventBus.getDefault().post(new EventBase(59));
            finish();
        } else if (reqCode == 33) {
            //简历顶部显示个人信息
            myResumeBean = (MyResumeBean) HttpResult.getResults(httpResult);
            if (myResumeBean != null) {
                if (!TextUtils.isEmpty(myResumeBean.realName))
                    mName.setText(myResumeBean.realName);
                if (myResumeBean.sex.equals("1")) {
                    mSex.setText(getResources().getString(R.string.man));
                } else if (myResumeBean.sex.equals("2")) {
                    mSex.setText(getResources().getString(R.string.woman));
                } else if (myResumeBean.sex.equals("3")) {
                    mSex.setText(getResources().getString(R.string.othersex));
                }
                // Without a head URL a placeholder is chosen by sex; any code other than "1" or
                // "2" gets the third image.
                if (TextUtils.isEmpty(myResumeBean.headUrl)) {
                    if (myResumeBean.sex.equals("1")) {
                        mImg.setImageResource(R.mipmap.head_portrait_man);
                    } else if (myResumeBean.sex.equals("2")) {
                        mImg.setImageResource(R.mipmap.head_portrait_woman);
                    } else {
                        mImg.setImageResource(R.mipmap.icon_other002x);
                    }
                } else {
                    LogicImgShow.getInstance(this).showRoundImage(myResumeBean.headUrl, mImg);
                }
                mDate.setText(myResumeBean.birthday);
                mCountry.setText(myResumeBean.nationalityName);
                nationalityCode = myResumeBean.nationalityCode;

                mLangage.setText(getLanguages(myResumeBean.language));
                mEducation.setText(myResumeBean.educationName);
                phone_num.setText(myResumeBean.phone);
                // Reverses the mapping in upLoadData: "0" gives fresh graduate, "41" the
                // above-limit label, and other values get the year suffix. "isStep" is set to
                // false whenever workYears is non-empty.
                if (!TextUtils.isEmpty(myResumeBean.workYears)) {
                    SpHelper.getInstance(this).setBoolean("isStep", false);
                    if (myResumeBean.workYears.equals("0")) {
                        mLives.setText(getResources().getString(R.string.freshGraduate));
                    } else if (myResumeBean.workYears.equals("41")) {
                        mLives.setText(getResources().getString(R.string.yearabove));
                    } else if (myResumeBean.workYears.equals("")) {
                        mLives.setHint(getResources().getString(R.string.full_sel));
                    } else {
                        mLives.setText(myResumeBean.workYears + getResources().getString(R.string.year));
                    }
                }

                email_num.setText(myResumeBean.eMail);
                // intl keeps the resume's value even when empty, while the label falls back to
                // "+65".
                intl = myResumeBean.intlNumber;
                internalCode.setText(!TextUtils.isEmpty(intl) ? intl : "+65");

                // An empty flag URL shows the R.mipmap.defult_flag placeholder.
                LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(myResumeBean.fileUrl) ? myResumeBean.fileUrl : "", flag_img, R.mipmap.defult_flag);//默认新加坡
                if (!TextUtils.isEmpty(myResumeBean.educationCode)) {
                    educationCode = myResumeBean.educationCode;
                }

                if (myResumeBean.language != null) {
                    mLangage.setText(getLanguages(myResumeBean.language));
                }
            }
        } else if (67 == reqCode) {
            //学历列表
            resultEduction = (List<LangageBean>) HttpResult.getResults(httpResult);
            if (resultEduction == null || resultEduction.size() == 0) {
                return;
            } else {
                showEducationNew(resultEduction);
            }
        }
    }

    //教育程度新选择器
    private void showEducationNew(List<LangageBean> langageBeans) {
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        ((TextView) bottomDialog.getLayOutView().findViewById(R.id.mselectText)).setText(getResources().getString(R.string.selectedu));
        WheelPickerView pickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        TextView sex_text_sure = (TextView) bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView sex_text_cancel = (TextView) bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);

        // Takes one wheel label per name and remembers the seventh name (index 6) as the default.
        List<String> educationList = new ArrayList<>();
        String educationDefault = "";
        for (int i = 0; i < langageBeans.size(); i++) {
            educationList.add(langageBeans.get(i).name);
            if (6 == i) {
                educationDefault = langageBeans.get(i).name;
            }
        }
        pickerView.setData(educationList);
        defaultEducation = mEducation.getText().toString().trim();
        // With the current text not in the list and more than six options, index 6 is selected and
        // written into the field at once. For example, ten options and an empty field show the
        // seventh name; with six or fewer nothing is preset.
        if (!educationList.contains(defaultEducation)) {
            //不包含则默认选中第7项
            if (6 < educationList.size()) {
                pickerView.setSelected(6);
                mEducation.setText(educationDefault);
            }
        } else {
            pickerView.setSelected(educationList.indexOf(defaultEducation));
        }
        sex_text_sure.setTextColor(Color.parseColor("#4742C6"));

        // Scrolling writes into mEducation directly, so confirm only dismisses the dialog and
        // cancel restores defaultEducation.
        pickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEducation.setText(text);
            }
        });

        sex_text_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
            }
        });

        sex_text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
                mEducation.setText(defaultEducation);
            }
        });

        bottomDialog.dialogShow();
    }

    //工作年限
    private void setYearsWorkingView() {
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        TextView sex_title = (TextView) bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        sex_title.setText(getResources().getString(R.string.selectwork));
        WheelPickerView pickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        TextView sex_text_sure = (TextView) bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView sex_text_cancel = (TextView) bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);

        // Fresh graduate, then 3 to 39 years, then the above-limit label: 39 entries in all.
        List<String> yearList = new ArrayList<>();
        yearList.add(getString(R.string.freshGraduate));
        for (int i = 3; i < 40; i++) {
            yearList.add(i + getString(R.string.year));
        }
        yearList.add(getString(R.string.yearabove));
        pickerView.setData(yearList);

        defaultYears = mLives.getText().toString().trim();

        // When the current text is not a list entry, a value is guessed from the stored
        // "birthday": the second dot-separated part is taken as the year, and age = current year
        // minus it minus 20. For example, a difference of 25 gives 5 years; a result of 0 or less
        // picks fresh graduate, and above 40 picks the above-limit label.
        if (!yearList.contains(defaultYears)) {
            //请计算出年龄
            String birthday = SpHelper.getInstance(mContext).getString("birthday", "");
            try {
                String[] str = birthday.split("\\.");
                // With fewer than two parts nothing is preset; a non-numeric part throws
                // NumberFormatException, which is caught below.
                if (str != null && str.length > 1) {
                    //算当前年龄
                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);//获取年份
                    int age = year - Integer.parseInt(str[1]) - 20;
                    if (age <= 0) {
                        pickerView.setSelected(getString(R.string.freshGraduate));
                        mLives.setText(getString(R.string.freshGraduate));
                    } else if (age > 40) {
                        pickerView.setSelected(getString(R.string.yearabove));
                        mLives.setText(getString(R.string.yearabove));
                    } else {
                        pickerView.setSelected(age + getString(R.string.year));
                        mLives.setText(age + getString(R.string.year));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            pickerView.setSelected(yearList.indexOf(defaultYears));
        }
        sex_text_sure.setTextColor(Color.parseColor("#686BFF"));

        // As in the other pickers, scrolling writes straight into mLives, so confirm only
        // dismisses and cancel restores defaultYears.
        pickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mLives.setText(text);
            }
        });

        sex_text_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
            }
        });

        sex_text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
                mLives.setText(defaultYears);
            }
        });

        bottomDialog.dialogShow();
    }
}
