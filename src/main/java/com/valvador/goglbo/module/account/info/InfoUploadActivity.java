/*
 * Profile-completion screen that collects name, sex, birth date, nationality, contact dial code,
 * phone and email, then sends them with saveInfo under request id 6. Pickers and child screens
 * fill the text views: some answer through callbacks, others through onActivityResult keyed by
 * request code. A shared text watcher re-checks the six required fields on every change and
 * enables or disables the next button. For the avatar, a picked or captured image is previewed,
 * OSS credentials are requested (id 5), and the file is uploaded. The resulting URL is then saved
 * with editSaveInfo (id 7). onHttpCallBack routes every response by its request id.
 */
package com.valvador.goglbo.module.account.info;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CountryBean;
import com.valvador.goglbo.bean.LangageBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.language.LanguageListActivity;
import com.valvador.goglbo.module.video.VideoAddActivity;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.UpLoadeUtlis;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.view.pickerview.ChangeTimePopupWindow;
import com.valvador.goglbo.view.pickerview.DoubleDatePicker;
import com.valvador.goglbo.view.pickerview.utils.TimeType;
import com.valvador.goglbo.widget.BottomDialog;
import com.valvador.goglbo.widget.UserDialog;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.FileUtils;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.dlg.DlgSys;
import lib.frame.view.viewpick.WheelPickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息
 */
public class InfoUploadActivity extends BaseActivity {

    /**
     * mCountry shows the chosen nationality name; it is written only together with
     * nationalityCode, so a non-empty mCountry means that code is set.
     */
    private TextView mNext, mDate, mSex, mCountry;
    private EditText mName, phone_num, email_num;
    private RelativeLayout mDateLayout, phone_layout;
    private LinearLayout mCountry_relate;
    private RelativeLayout email_layout;

    private ImageView mImg, flag_img;
    private BottomDialog bottomDialog;
    /**
     * File handed to the camera app as its output target; it is kept in instance state so a
     * rebuilt activity still knows where the photo was written.
     */
    private File mCameraFile;
    /**
     * Paths returned by the album picker; only the first entry is previewed and uploaded.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Non-empty only after a camera result; onHttpCallBack uploads this path in preference to
     * paths, and an album result clears it again.
     */
    private String cameraPath;
    private TextView mLives, mEducation;
    private List<LangageBean> resultEduction;
    private TextView country_code;
    /**
     * nationalityCode goes to saveInfo as the nationality; countryCode and fileUrl are read from
     * preferences only to seed the dial-code text and flag image.
     */
    private String nationalityCode, countryCode, fileUrl;
    /**
     * Each entry becomes a languageName/languageCode JSON object in toNewsPage.
     */
    private List<LangageBean> langageBean = new ArrayList<>();
    /**
     * Education text captured when the picker opens, written back if the user cancels.
     */
    String defaultEducation = "";
    /**
     * Sex text captured when the picker opens, written back if the user cancels.
     */
    String defaultSex = "";
    /**
     * Progress dialog shown during avatar upload; created lazily by showDialog and reused
     * afterwards.
     */
    private UserDialog pUserDialog;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_upload_info;
    }

    @Override
    protected void initView() {
        super.initView();
        $(R.id.full_info_igone).setOnClickListener(this);

        phone_layout = $(R.id.phone_layout);
        phone_layout.setOnClickListener(this);
        phone_num = $(R.id.phone_num);
        email_layout = $(R.id.email_layout);
        email_layout.setOnClickListener(this);
        email_num = $(R.id.email_num);
        flag_img = $(R.id.flag_img);

        mCountry_relate = $(R.id.mCountry_relate);
        mCountry_relate.setOnClickListener(this);
        country_code = $(R.id.country_code);
        // defaultCode is stored only after a successful save (id 6), so the first visit shows the
        // "+65" fallback.
        countryCode = SpHelper.getInstance(mContext).getString("defaultCode", "");
        fileUrl = SpHelper.getInstance(mContext).getString("fileUrl", "");
        country_code.setText(!TextUtils.isEmpty(countryCode) ? countryCode : "+65");
        // With no stored URL an empty string is passed, and defult_flag is given as the
        // placeholder image.
        LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(fileUrl) ? fileUrl : "", flag_img, R.mipmap.defult_flag);
        $(R.id.full_info_igone).setOnClickListener(this);
        $(R.id.full_country_layout).setOnClickListener(this);
        $(R.id.full_sex_layout).setOnClickListener(this);
        $(R.id.full_education_layout).setOnClickListener(this);
        $(R.id.full_lives_layout).setOnClickListener(this);
        $(R.id.full_info_back).setOnClickListener(this);
        $(R.id.full_lange_layout).setOnClickListener(this);
        mLives = $(R.id.full_lives);
        mEducation = $(R.id.full_education);
        mNext = $(R.id.full_info_next);
        mName = $(R.id.full_name);
        mSex = $(R.id.full_sex);
        mCountry = $(R.id.full_country);
        mDate = $(R.id.full_date);
        mDateLayout = $(R.id.full_date_layout);
        mImg = $(R.id.full_info_img);
        mImg.setOnClickListener(this);
        mDateLayout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // Phone and email are prefilled from the cached user info, so those two required fields
        // may already count as filled.
        phone_num.setText(!TextUtils.isEmpty(mApp.getUserInfo().phone) ? mApp.getUserInfo().phone : "");
        email_num.setText(!TextUtils.isEmpty(mApp.getUserInfo().eMail) ? mApp.getUserInfo().eMail : "");

    }

    @Override
    protected void initData() {
        super.initData();
        // One watcher is shared by all six required fields, so any edit re-runs checkStatus over
        // the whole set.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkStatus();
            }
        };
        mName.addTextChangedListener(mTextWatcher);
        // Sex, date and country are plain TextViews filled by pickers; their setText calls fire
        // this watcher too, so picker results also update the next button.
        mSex.addTextChangedListener(mTextWatcher);
        mDate.addTextChangedListener(mTextWatcher);
        mCountry.addTextChangedListener(mTextWatcher);
        phone_num.addTextChangedListener(mTextWatcher);
        email_num.addTextChangedListener(mTextWatcher);
    }

    /**
     * Name, phone and email are trimmed, so whitespace-only input counts as empty; sex, country
     * and date are not trimmed, and lives and education are not required.
     */
    private void checkStatus() {
        if (!TextUtils.isEmpty(mName.getText().toString().trim()) && !TextUtils.isEmpty(mSex.getText()) && !TextUtils.isEmpty(mCountry.getText().toString())
                && !TextUtils.isEmpty(mDate.getText().toString()) && !TextUtils.isEmpty(phone_num.getText().toString().trim()) && !TextUtils.isEmpty(email_num.getText().toString().trim())) {
            mNext.setBackgroundResource(R.drawable.shape_bule_20);
            mNext.setEnabled(true);
        } else {
            mNext.setBackgroundResource(R.drawable.shape_divier_20);
            mNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes passed to goToActivity here (200, 400, 515) select the matching branch in
        // onActivityResult.
        switch (v.getId()) {

            case R.id.full_lives_layout://目前居住城市

                // The keyboard is hidden so the bottom popup is not covered by it.
                HideKeyboard();
                showDate();

                break;
            case R.id.full_info_back:
                dismissDialog();
                finish();
                break;
            case R.id.full_info_img:
                // setImag runs only once camera and storage permissions are all granted; on denial
                // nothing happens.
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
            case R.id.full_sex_layout:
                setSex();
                break;
            case R.id.full_country_layout:
                // Code 200 returns the nationality, which fills mCountry and nationalityCode.
                goToActivity(InternationalActivity.class, "scountry", null, 200);
                break;
            case R.id.mCountry_relate:
                // Code 400 returns the contact country, which sets the dial code and flag rather
                // than the nationality.
                goToActivity(InternationalActivity.class, "sd", null, 400);
                HashMap<String, Object> countryEventValue = new HashMap();
                countryEventValue.put("contact_country", "contact_country");
                AppsFlyerLib.getInstance().trackEvent(this, "Personal_information_contact_country", countryEventValue);
                break;

            case R.id.full_lange_layout://使用语言
                goToActivity(LanguageListActivity.class, "sd", null, 300);
                break;
            case R.id.full_education_layout:
                // The list comes back in onHttpCallBack under id 67 and opens the education wheel.
                LogicRequest.educationList(67, getHttpHelper());
                break;

            case R.id.full_info_igone:
                goToActivity(InfoPersonalActivity.class);
                break;
            case R.id.full_info_next:
                // The save request is sent first; the analytics event is tracked right after,
                // whatever the save result.
                toNewsPage();
                HashMap<String, Object> nextEventValue = new HashMap();
                nextEventValue.put("next", "next");
                AppsFlyerLib.getInstance().trackEvent(this, "Personal_information_next", nextEventValue);
                break;
            case R.id.full_date_layout:
                HideKeyboard();
                showBrithday();
                break;
            default:
                break;
        }
    }

    /**
     * 出生日期
     */
    private void showBrithday() {
        // The picker is created fresh on each tap, and its result string is written to mDate,
        // which re-runs checkStatus through the watcher.
        ChangeTimePopupWindow pwTime = new ChangeTimePopupWindow(this, TimeType.Type.YEAR_MONTH_DAY);

        pwTime.setTimeTitle(getString(R.string.select_date));
        // Initial position given to the picker as 1988, 5, 1, used regardless of any date already
        // shown.
        pwTime.setDate(1988, 5, 1);
        pwTime.setOnTimeSelectListener(new ChangeTimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date) {
                mDate.setText(date);
            }
        });

        pwTime.showAtLocation(mDateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 目前居住城市
     */
    private void showDate() {
        // The picker is anchored to the birth-date layout; the string it returns is only displayed
        // in mLives and is not sent by toNewsPage.
        DoubleDatePicker doubleDatePicker = new DoubleDatePicker(this);
        doubleDatePicker.showAtLocation(mDateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        doubleDatePicker.setDoubleDateTitle(getString(R.string.select_date));
        doubleDatePicker.setDoublePickerListener(new DoubleDatePicker.DoubleDatePickerValuesFace() {
            @Override
            public void doublePickValues(String city) {
                mLives.setText(city);
            }
        });

    }

    private void setImag() {
        // bottomDialog is replaced on each call; the same field is later reused by the sex and
        // education pickers, so only the latest one is cancelled in onDestroy.
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.dialog_bottom_date;
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_photo:
                        // The album result (code 515) arrives as a serializable list under the
                        // "data" extra.
                        goToActivity(WkAlbumOneActivity.class, "sd", null, 515);
                        break;
                    case R.id.bottom_carmo:
                        // A new timestamped file is stored in the field before launch, because
                        // onActivityResult reads the photo path back from mCameraFile.
                        mCameraFile = getTempCacheFile();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uri = FileProvider.getUriForFile(InfoUploadActivity.this, "com.valvador.goglbo.FileProvider",mCameraFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                        }
                        startActivityForResult(intent, 514);

                        break;

                }
                // Every button, cancel included, reaches this line, so the sheet closes after any
                // choice.
                bottomDialog.dialogDismiss();
            }
        };
        bottomDialog.getLayOutView().findViewById(R.id.bottom_photo).setOnClickListener(clickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_carmo).setOnClickListener(clickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_cancel).setOnClickListener(clickListener);
        bottomDialog.dialogShow();
    }

    private void showBackTips() {
        // Negative button just cancels the dialog; positive opens VideoAddActivity with tag "add".
        DlgSys.show(mContext, getString(R.string.tips_main), getString(R.string.add_position_tips), getString(R.string.canneldown), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }, getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToActivity(VideoAddActivity.class, "tag", new String[]{"add"});
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled camera or album leaves the
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 515:
                    paths = (ArrayList<String>) data.getSerializableExtra("data");
                    // Cleared so the upload in onHttpCallBack takes paths.get(0) instead of an
                    // earlier camera file.
                    cameraPath = null;

                    showDialog();
                    // The local file is previewed at once; the uploaded URL replaces it after a
                    // successful upload.
                    LogicImgShow.getInstance(mContext).showRoundImage(paths.get(0), mImg);
                    //进行oss上传操作
                    LogicRequest.getOss(5, "1", getHttpHelper());

                    break;

                case 514:
                    // keep the file the camera wrote into; only create one if it was lost
                    if (mCameraFile == null) {
                        mCameraFile = getTempCacheFile();
                    }
                    // Setting cameraPath here makes onHttpCallBack upload this file instead of any
                    // album path.
                    cameraPath = mCameraFile.getPath();
                    if (!TextUtils.isEmpty(cameraPath)) {
                        showDialog();
                        LogicImgShow.getInstance(mContext).showRoundImage(cameraPath, mImg);  //进行oss上传操作
                        LogicRequest.getOss(5, "1", getHttpHelper());
                    }
                    break;

                case 200://选择国籍地区
                    // Tag "11" carries a hot-list bean and "22" a regular-list bean; any other or
                    // empty tag leaves the nationality unchanged.
                    String tag = data.getExtras().getString("tag");
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.equals("11")) {
                            CountryBean.HotBean countryBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                            mCountry.setText(countryBean.intlName);
                            nationalityCode = countryBean.intlCode;
                        } else if (tag.equals("22")) {
                            CountryBean.NotHotBean.CountryValue countryBean = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                            mCountry.setText(countryBean.intlName);
                            nationalityCode = countryBean.intlCode;
                        }
                    }
                    break;
                case 400:
                    String tagContact = data.getStringExtra("tag");
                    if (!TextUtils.isEmpty(tagContact)) {
                        if (tagContact.equals("11")) {
                            CountryBean.HotBean countryBean = (CountryBean.HotBean) data.getSerializableExtra("countryBean");
                            // An empty intlNumber blanks the dial code, and toNewsPage then sends
                            // an empty code. The flag URL is saved to preferences here, while the
                            // dial code is saved only after a successful save.
                            country_code.setText(!TextUtils.isEmpty(countryBean.intlNumber) ? countryBean.intlNumber : "");
                            LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, flag_img);
                            SpHelper.getInstance(mContext).setString("fileUrl", !TextUtils.isEmpty(countryBean.fileUrl) ? countryBean.fileUrl : "");
                        } else if (tagContact.equals("22")) {
                            CountryBean.NotHotBean.CountryValue countryBean = (CountryBean.NotHotBean.CountryValue) data.getSerializableExtra("countryBean");
                            country_code.setText(!TextUtils.isEmpty(countryBean.intlNumber) ? countryBean.intlNumber : "");
                            LogicImgShow.getInstance(mContext).showImage(countryBean.fileUrl, flag_img);
                            SpHelper.getInstance(mContext).setString("fileUrl", !TextUtils.isEmpty(countryBean.fileUrl) ? countryBean.fileUrl : "");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be destroyed while the camera app is in front; File is Serializable, so
        // the target survives the rebuild.
        outState.putSerializable("mCameraFile", mCameraFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target before onActivityResult reads it for code 514.
        mCameraFile = (File) savedInstanceState.getSerializable("mCameraFile");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever bottom sheet was created last so its window does not outlive the
        // activity.
        if (bottomDialog != null)
            bottomDialog.dialogCancel();
        // only when closing: a screen rebuilt while the camera is open keeps its photo
        if (isFinishing())
            FileUtils.deleteDirectory(Environment.getExternalStorageDirectory() + "/Library/" + this.getPackageName() + "/camera");
    }

    private File getTempCacheFile() {
        // Directory is Library/<package>/camera under external storage, the same path onDestroy
        // removes when the screen finishes.
        File pictroeDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "Library/" + this.getPackageName() + "/camera");
        // A plain file with the directory's name would block mkdirs, so it is deleted first.
        if (pictroeDir.exists() && !pictroeDir.isDirectory()) {
            pictroeDir.delete();
        }
        if (!pictroeDir.exists()) {
            pictroeDir.mkdirs();
        }
        // Name is the current epoch milliseconds plus ".png", e.g. 1234567890123.png; two calls in
        // the same millisecond get the same name.
        File mCureentPhotoFile = new File(pictroeDir, System.currentTimeMillis() + ".png");
        return mCureentPhotoFile;
    }

    @Override
    public <T> void onHttpErrorCallBack(int requestType, int requestId, String msg, Object args, final HttpResult<T> result) {
        super.onHttpErrorCallBack(requestType, requestId, msg, args, result);

        // Only the OSS credential request is handled here: the progress dialog is hidden and a
        // network-error toast is shown; other ids are left to the base class.
        if (requestId == 5) {
            dismissDialog();
            UIHelper.ToastMessage(this, "网络异常");
        }

    }

    @Override
    public <T> void onHttpCallBack(int requestType, int requestId, String msg, Object args, final HttpResult<T> result) {
        super.onHttpCallBack(requestType, requestId, msg, args, result);

        // Ids: 5 returns OSS credentials, 2 finishes with a result, 6 confirms the profile save,
        // 67 returns the education list.
        if (requestId == 5) {//上传oss
            OssBean ossBean = HttpResult.getResults(result);
            // The camera path wins when set; otherwise paths must hold at least one entry, or
            // get(0) throws.
            String path = !TextUtils.isEmpty(cameraPath) ? cameraPath : paths.get(0);
            UpLoadeUtlis.getInstance().init(mContext, ossBean, 1, path, new UpLoadeUtlis.OssUpCallback() {
                @Override
                public void onSuccess(String imgUrl) {
                    dismissDialog();
                    LogicImgShow.getInstance(mContext).showRoundImage(imgUrl, mImg);
                    // Saves the avatar alone: the URL is the only non-empty field passed under
                    // request id 7.
                    LogicRequest.editSaveInfo(7, "", "", "", "", imgUrl, "", "", "", "", "", "", "", getHttpHelper());
                }

                @Override
                public void onFailure(ClientException clientException, ServiceException serviceException) {
                    // Upload failure only hides the progress dialog; the local preview stays
                    // shown.
                    dismissDialog();
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {

                }
            });

        } else if (requestId == 2) {
            // The launching intent is reused as result data, tagged with "save_succ", and returned
            // with result code 4642.
            getIntent().putExtra("save_succ", "save_success");
            setResult(4642, getIntent());
            finish();

        } else if (requestId == 6) {
            UIHelper.ToastMessage(mContext, getString(R.string.save_success));
            // Marks basic info as done and caches the birthday and dial code; defaultCode is what
            // initView shows on the next visit.
            SpHelper.getInstance(mContext).setString("isBasicDone", "1");
            SpHelper.getInstance(mContext).setString("birthday", mDate.getText().toString());
            SpHelper.getInstance(mContext).setString("defaultCode",
                    !TextUtils.isEmpty(country_code.getText().toString().trim()) ? country_code.getText().toString().trim() : "+65");

            // Opens the next step without finishing this screen, so back returns here.
            goToActivity(InfoPersonalActivity.class);

        } else if (67 == requestId) {
            resultEduction = HttpResult.getResults(result);
            // A null or empty list opens no picker.
            if (resultEduction != null && resultEduction.size() != 0)
                showEducationNew(resultEduction);
        }
    }

    /**
     * Converts the screen's fields into the saveInfo call; it is reached only from the next
     * button, which checkStatus enables.
     */
    public void toNewsPage() {
        String sex = "";
        // Sex is mapped by comparing the shown text with the localized labels: men gives "1",
        // women "2", other "3", and anything else stays "".
        if (TextUtils.equals(getString(R.string.info_sex_men), mSex.getText().toString())) {
            sex = "1";
        } else if (TextUtils.equals(getString(R.string.info_sex_women), mSex.getText().toString())) {
            sex = "2";
        } else if (TextUtils.equals(getResources().getString(R.string.othersex), mSex.getText().toString())) {
            sex = "3";
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                for (int i = 0; i < langageBean.size(); i++) {
                    // A new object per entry, so each array element is distinct rather than the
                    // same object repeated.
                    jsonObject = new JSONObject();
                    jsonObject.put("languageName", langageBean.get(i).name);
                    jsonObject.put("languageCode", langageBean.get(i).code);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
        }
        // The built language array is logged here; saveInfo below does not take it.
        Log.e("tag", "jsonArray=====" + jsonArray.toString());
        // Id 6 routes the reply to the branch that stores preferences and moves to
        // InfoPersonalActivity; nationalityCode is set whenever mCountry is non-empty, which the
        // enabled button requires.
        LogicRequest.saveInfo(6, nationalityCode, mDate.getText().toString().trim(), mName.getText().toString().trim(), sex, phone_num.getText().toString().trim(),
                email_num.getText().toString().trim(), country_code.getText().toString().trim(), getHttpHelper());
    }

    public void showDialog() {
        // Created once and reshown only if hidden, so repeated uploads do not stack dialogs.
        if (null == pUserDialog) {
            pUserDialog = new UserDialog(this) {
                @Override
                public int getItemResource() {
                    return R.layout.resume_dialog_layout;
                }
            };
            pUserDialog.dialogShow();
        } else if (!pUserDialog.isShowing()) {
            pUserDialog.dialogShow();
        }
    }

    public void dismissDialog() {
        // Null-safe, so it can be called from back or error paths before any upload has started.
        if (null != pUserDialog)
            pUserDialog.dialogDismiss();
    }

    /**
     * 学历
     *
     * @param langageBeens
     */
    private void showEducationNew(List<LangageBean> langageBeens) {
        // Overwrites the shared bottomDialog field, so the photo or sex sheet created earlier is
        // no longer the one onDestroy cancels.
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        TextView title = bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        title.setText(getResources().getString(R.string.selectedu));
        final WheelPickerView wheelPickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        TextView tv_sure = bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView tv_cancel = bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);
        final List<String> strings = new ArrayList<>();
        String educationDefault = "";
        // The name at index 6 is remembered as the fallback; with seven or fewer entries beyond
        // that, e.g. 8 items, it is the seventh name.
        for (int i = 0; i < langageBeens.size(); i++) {
            strings.add(langageBeens.get(i).name);
            if (6 == i) {
                educationDefault = langageBeens.get(i).name;
            }
        }

        wheelPickerView.setData(strings);
        // Captured before any fallback is written, so cancel restores the text as it was before
        // the picker opened.
        defaultEducation = mEducation.getText().toString().trim();
        // If the current text is in the list, that item is selected; otherwise, with more than 6
        // entries, item 6 is selected and written to the field at once. With 6 or fewer, nothing
        // is selected and the field is left unchanged.
        if (strings.contains(defaultEducation)) {
            wheelPickerView.setSelected(strings.indexOf(defaultEducation));

        } else {
            if (6 < strings.size()) {
                wheelPickerView.setSelected(6);
                mEducation.setText(educationDefault);
            }
        }
        tv_sure.setTextColor(Color.parseColor("#4742C6"));

        // Each wheel move writes straight into the field, so the confirm button only needs to
        // close the sheet.
        wheelPickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String select) {
                mEducation.setText(select);

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
                // Reverts both scrolled choices and the index-6 fallback written on open.
                mEducation.setText(defaultEducation);
            }
        });

        bottomDialog.dialogShow();
    }


    /**
     * 性别
     */
    private void setSex() {
        // A new sheet per tap; items are ordered women, men, other, and that order is what
        // getCurrentSelected indexes into.
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.widget_wheel_single_view;
            }
        };
        final WheelPickerView wheelPickerView = (WheelPickerView) bottomDialog.getLayOutView().findViewById(R.id.wheel_picker_view);
        TextView tv_sure = bottomDialog.getLayOutView().findViewById(R.id.sure_sex);
        TextView tv_cancel = bottomDialog.getLayOutView().findViewById(R.id.cancel_sex);
        TextView title = bottomDialog.getLayOutView().findViewById(R.id.mselectText);
        title.setText(R.string.selectSex);
        final List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.info_sex_women));
        strings.add(getString(R.string.info_sex_men));
        strings.add(getString(R.string.othersex));
        wheelPickerView.setData(strings);
        tv_sure.setTextColor(Color.parseColor("#4742C6"));
        // Remembered so cancel can restore the exact text, including an empty one.
        defaultSex = mSex.getText().toString().trim();
        if (strings.contains(defaultSex)) {
            wheelPickerView.setSelected(strings.indexOf(defaultSex));
        } else {
            // With no current choice the wheel starts on women, but the field stays empty until
            // the user scrolls or confirms.
            wheelPickerView.setSelected(getString(R.string.info_sex_women));
        }
        Log.d("defaultSex", "defaultSex : " + defaultSex + " : " + strings.indexOf(wheelPickerView.getCurrentSelected()) + " : " + strings.contains(defaultSex));
        wheelPickerView.setOnSelectListener(new WheelPickerView.onSelectListener() {
            @Override
            public void onSelect(String select) {
                mSex.setText(select);
                // The tag marks that the user picked a value; toNewsPage maps by text, not by this
                // tag.
                mSex.setTag(true);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the wheel index directly, so confirming without scrolling stores
                // the preselected item, e.g. women on first use.
                String s = strings.get(wheelPickerView.getCurrentSelected());
                mSex.setText(s);
                mSex.setTag(true);
                bottomDialog.dialogDismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dialogDismiss();
                // Restores the pre-dialog text, undoing any live writes made while scrolling.
                mSex.setText(defaultSex);
            }
        });

        bottomDialog.dialogShow();
    }
}
