/*
 * Drives the profile tab: it shows the user's name, avatar, resume completion, application and
 * favourite counts, coin total and own invitation code, and routes taps to other screens while
 * logging AppsFlyer events. Data arrives through LogicRequest calls tagged with a number, and
 * onHttpCallBack branches on the matching requestType: 1 fills the counts, 3 fills the profile, 5
 * starts an avatar upload, and 68 confirms an entered invitation code. Changing the avatar runs
 * from a permission check to a bottom dialog, then to the camera or album result, then to an OSS
 * credential request, then to the upload, then to a profile save. The chosen image is kept in
 * cameraPath or paths between the pick and the later credential response. The invitation popup
 * lets the user submit a friend's code.
 */
package com.valvador.goglbo.module.portlet.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.base.HtmlActivity;
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionApplyNewActivity;
import com.valvador.goglbo.module.position.PositionCollectActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.setting.FeedbackActivity;
import com.valvador.goglbo.module.setting.SettingsActivity;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.FileUtils;
import com.valvador.goglbo.utils.UpLoadeUtlis;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.widget.BottomDialog;
import com.valvador.goglbo.widget.CustomCircleProgressBar;

import io.reactivex.annotations.NonNull;
import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.widget.WidgetPopupPosition;

public class MineNewFragment extends BaseFragment {


    private RelativeLayout invite_layout;
    private TextView tv_applied_number, tv_gcoin_nums, tv_collect_number, tv_invite_code, tv_applied_title, tv_collect_title;
    private ImageView iv_user_pic;
    private TextView tv_mine_name;
    /**
     * Set only by event 11, and used as the image source when the server profile has no header, so
     * it may still be null at that point.
     */
    private String headUrl;
    private UserInfo userInfo;
    private BottomDialog bottomDialog;
    /**
     * Replaced with a freshly named file both when the camera is launched and again when its
     * result returns.
     */
    private File mCameraFile;
    /**
     * A non-empty value means the last pick came from the camera. It is cleared to null on an
     * album pick, and it decides which image the upload reads.
     */
    private String cameraPath;
    /**
     * Holds the album result, and only its first entry is shown and uploaded.
     */
    private ArrayList<String> paths = new ArrayList<>();

    public WindowManager manager;

    public DisplayMetrics metrics;
    /**
     * Screen width in pixels, read once in initView and used to size the invitation popup.
     */
    public int width;

    @Override
    public void handleEvent(int key, Object[] values) {
        super.handleEvent(key, values);
        if (key == 11) {
            if (values == null) return;
            headUrl = ((String) values[0]);
            LogicImgShow.getInstance(mContext).showImage(headUrl, iv_user_pic);
            mApp.getUserInfo().setHeadUrl(headUrl);
            mApp.getUserInfo().setHeader(headUrl);
        } else if (58 == key) {
            LogicRequest.restmeCheck(1, getHttpHelper());
        }

    }

    /**
     * Shows the resume completion percentage, which is set from both the counts response and the
     * profile response.
     */
    private CustomCircleProgressBar resumeProgrss;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Assigned after super so that this layout id is the one the base class inflates.
        rootViewId = R.layout.fragment_mine_new;
    }

    @Override
    protected void initView() {
        super.initView();

        resumeProgrss = $(R.id.resumeProgrss);
        invite_layout = $(R.id.invite_layout);
        $(R.id.flow_applied).setOnClickListener(this);
        $(R.id.ll_collect).setOnClickListener(this);
        $(R.id.myResume_layout).setOnClickListener(this);
        $(R.id.ll_my_coin).setOnClickListener(this);
        $(R.id.rl_invite_friends).setOnClickListener(this);
        $(R.id.myfeedback_layout).setOnClickListener(this);
        $(R.id.myhelp_layout).setOnClickListener(this);
        $(R.id.rl_invite_friends).setOnClickListener(this);
        $(R.id.mysetting_layout).setOnClickListener(this);
        $(R.id.user_edit).setOnClickListener(this);
        iv_user_pic = $(R.id.iv_user_pic);
        iv_user_pic.setOnClickListener(this);
        tv_mine_name = $(R.id.tv_mine_name);
        $(R.id.invite_layout).setOnClickListener(this);
        $(R.id.ll_my_coin).setOnClickListener(this);
        tv_applied_number = $(R.id.tv_applied_number);
        tv_gcoin_nums = $(R.id.tv_gcoin_nums);
        tv_collect_number = $(R.id.tv_collect_number);
        // The favourite badge starts hidden, and nothing in this fragment shows it again;
        // favourites appear only as a number in tv_collect_title.
        tv_collect_number.setVisibility(View.GONE);
        tv_invite_code = $(R.id.tv_invitation_code);
        tv_applied_title = $(R.id.tv_applied_title);
        tv_collect_title = $(R.id.tv_collect_title);

        //获取当前窗口
        manager = getActivity().getWindowManager();

        //初始化显示屏的宽高信息
        metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

    }


    @Override
    protected void initData() {
        super.initData();
        getUserInfo();
    }

    @Override
    public void onResume() {
        // Each resume refreshes the counts with request 1.
        super.onResume();
        LogicRequest.restmeCheck(1, getHttpHelper());
        // "user_info_fix" is a one-shot flag: it is read, the profile is reloaded, and the flag is
        // cleared so the next resume does not fetch again.
        if (SpHelper.getInstance(mContext).getBoolean("user_info_fix", false)) {
            getUserInfo();
            SpHelper.getInstance(mContext).setBoolean("user_info_fix", false);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("Home_me", "Home_me");
        AppsFlyerLib.getInstance().trackEvent(mContext, "Home_me", map);
    }


    private void getUserInfo() {
        // Sends the token from the app-wide user info; the response returns as requestType 3.
        LogicRequest.userInfo(3, mApp.getUserInfo().token, getHttpHelper());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //所谓申请卡片即为 投递列表卡片
            case R.id.flow_applied:
                // The unread badge is hidden at once, and request code 4900 lets onActivityResult
                // refresh the counts when the list screen returns.
                tv_applied_number.setVisibility(View.GONE);
                goToActivity(PositionApplyNewActivity.class, "tag", "applied", 4900);
                HashMap<String, Object> map = new HashMap<>();
                map.put("Me_Applied", "Me_Applied");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Applied", map);
                break;


            case R.id.invite_layout://输入邀请码
                showInvitationCode();
                HashMap<String, Object> map_invite = new HashMap<>();
                map_invite.put("Invite", "Invite");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Invite", map_invite);
                break;


            case R.id.ll_collect:// 我的职位收藏
                tv_collect_number.setVisibility(View.GONE);
                goToActivity(PositionCollectActivity.class, "tag", "applied", 4903);
                HashMap<String, Object> map_collect = new HashMap<>();
                map_collect.put("Favorited_Jobs", "Favorited_Jobs");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Favorited_Jobs", map_collect);
                break;
            case R.id.ll_my_coin:
                // The format fills %1$s with "gold" and %2$s with the language id, giving
                // ".../gold/gold.html?languageId=<id>". The array passes that URL and the page
                // title together.
                goToActivity(BaseWebViewActivity.class, "url", new String[]{String.format("http://www.jobsite.example/html5/gold/%1$s.html?languageId=%2$s", "gold", getLanguageId()), getString(R.string.my_gcoin)});

                break;
            case R.id.myResume_layout://点击我的简历，跳转到详细简历页面
                HashMap<String, Object> map_res = new HashMap<>();
                map_res.put("My_resume", "My_resume");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_My_resume", map_res);
                goToActivity(ResumeActivity.class);
                break;


            case R.id.myfeedback_layout:
                HashMap<String, Object> map_suggestion = new HashMap<>();
                map_suggestion.put("Suggestions", "Suggestions");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Suggestions", map_suggestion);
                goToActivity(FeedbackActivity.class);
                break;
            case R.id.myhelp_layout:
                HashMap<String, Object> map_help = new HashMap<>();
                map_help.put("Helping_center", "Helping_center");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Helping_center", map_help);
                // The help page uses the same URL pattern with "help" but carries no language id.
                goToActivity(HtmlActivity.class, "url", new String[]{String.format("http://www.jobsite.example/html5/app/%1$s.html", "help"), mContext.getResources().getString(R.string.help)});

                break;
            case R.id.rl_invite_friends:
                // Same web page pattern as the coin entry, with "invitation" as the page name.
                goToActivity(BaseWebViewActivity.class, "url", new String[]{String.format("http://www.jobsite.example/html5/gold/%1$s.html?languageId=%2$s", "invitation", getLanguageId()), getString(R.string.invite_friends)});

                break;
            case R.id.mysetting_layout:
                goToActivity(SettingsActivity.class);
                HashMap<String, Object> map_setting = new HashMap<>();
                map_setting.put("Me_Setting", "Me_Setting");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Setting", map_setting);
                break;

            case R.id.user_edit:
                // The photo dialog opens only after camera and both storage permissions are
                // granted; a denial does nothing.
                PermissionUtils.dealPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        setImag();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * 设置显示照片选择框
     */
    private void setImag() {
        bottomDialog = new BottomDialog(mContext) {
            @Override
            public int getItemResource() {
                return R.layout.dialog_bottom_date;
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bottom_photo://上传本地图片
                        // The album screen answers with request code 515, which onActivityResult
                        // handles.
                        goToActivity(WkAlbumOneActivity.class, "sd", null, 515);
                        break;
                    case R.id.bottom_carmo://拍照
                        mCameraFile = getTempCacheFile();
                        Intent intent = new Intent();
                        // From Android N on, the read-URI grant flag is added before the capture
                        // intent is launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The output target is put into the intent as a File extra; the result is
                        // later read from the "data" bitmap extra.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFile);
                        startActivityForResult(intent, 514);
                        break;
                    case R.id.bottom_cancel://取消
                        break;
                }
                bottomDialog.dialogDismiss();
            }
        };
        bottomDialog.getLayOutView().findViewById(R.id.bottom_photo).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_carmo).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_cancel).setOnClickListener(onClickListener);
        bottomDialog.dialogShow();
    }

    /**
     * Builds a target under external storage at "Library/<package>/camera". If a plain file
     * already has that name it is deleted so mkdirs can create the directory. The file name is the
     * current time in milliseconds plus ".png", so each call returns a new name.
     */
    private File getTempCacheFile() {
        File outDir = new File(Environment.getExternalStorageDirectory(), "Library/" + getActivity().getPackageName() + "/camera");
        if (outDir.exists() && !outDir.isDirectory()) {
            outDir.delete();
        }
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return new File(outDir, System.currentTimeMillis() + ".png");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4900://我的投递
                if (resultCode == 4900) {
                    LogicRequest.restmeCheck(1, getHttpHelper());
                }
                break;
            case 4903://我的收藏
                if (resultCode == 4900) {
                    LogicRequest.restmeCheck(1, getHttpHelper());
                }
                break;
            case 514://camera
                if (resultCode == Activity.RESULT_OK) {
                    // A fresh temp file is named here, and the returned thumbnail is written into
                    // it. This relies on the result intent carrying a Bitmap under the "data"
                    // extra.
                    mCameraFile = getTempCacheFile();
                    cameraPath = mCameraFile.getPath();
                    if (!TextUtils.isEmpty(cameraPath)) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        FileUtils.saveBitmap(cameraPath, bitmap);
                        LogicImgShow.getInstance(mContext).showRoundImage(cameraPath, iv_user_pic);


                        // This does not upload yet. It asks for OSS credentials with id 5, and the
                        // upload starts in onHttpCallBack once they arrive.
                        LogicRequest.getOss(5, "1", getHttpHelper());

                    }
                }
                break;
            case 515://相册选择图片
                if (resultCode == Activity.RESULT_OK) {
                    // The album returns an ArrayList of paths under "data". cameraPath is nulled
                    // so the later upload picks paths.get(0) instead of an older camera file.
                    paths = ((ArrayList<String>) data.getSerializableExtra("data"));
                    cameraPath = null;
                    LogicImgShow.getInstance(mContext).showRoundImage(paths.get(0), iv_user_pic);

                    LogicRequest.getOss(5, "1", getHttpHelper());

                }
                break;

        }
    }

    @Override
    public <T> void onHttpFinishCallBack(int requestId, int requestType, String requestTag, Object extraData, HttpResult<T> resultInfo) {
        super.onHttpFinishCallBack(requestId, requestType, requestTag, extraData, resultInfo);
        if (null != tv_confirm) {
            tv_confirm.setClickable(true);
        }
    }

    @Override
    public void onHttpCallBack(int requestId, int requestType, String requestTag, Object extraData, HttpResult resultInfo) {
        super.onHttpCallBack(requestId, requestType, requestTag, extraData, resultInfo);
        if (requestType == 5) {
            final OssBean bean = HttpResult.getResults(resultInfo);

            // A camera pick leaves cameraPath set, while an album pick nulls it and falls back to
            // the first album path.
            String strImge = !TextUtils.isEmpty(cameraPath) ? cameraPath : paths.get(0);

            // On success the uploaded object name is passed as the fifth argument of editSaveInfo
            // with id 6, and every other field is empty. Progress is only logged, and failures are
            // ignored.
            UpLoadeUtlis.getInstance().init(mContext, bean, 1, strImge, new UpLoadeUtlis.OssUpCallback() {
                @Override
                public void onSuccess(String uploadObject) {
                    Log.d(TAG, "onSuccess: ----获取图片的地址是：" + uploadObject);
                    LogicRequest.editSaveInfo(6, "", "", "", "", uploadObject, "", "", "", "", "", "", "", getHttpHelper());
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                    Log.d(TAG, "inProgress: ---");
                }

                @Override
                public void onFailure(ClientException clientException, ServiceException serviceException) {

                }
            });

        } else if (requestType == 1) {
            final IsdownBean bean = HttpResult.getResults(resultInfo);
            lib.frame.utils.Log.d("111111111", "111111111000 " + String.valueOf(bean));
            if (null != bean) {
                if (!TextUtils.isEmpty(bean.resumePercent)) {
                    // The percentage string is parsed as a whole number, for example "75" sets the
                    // bar to 75, and it is copied to the shared user info.
                    resumeProgrss.setProgress(Integer.parseInt(bean.resumePercent));
                    mApp.getUserInfo().setResumePercent(bean.resumePercent);
                }
                // The unread badge shows only for a non-empty value other than "0", so a missing
                // value and zero both hide it.
                if (!TextUtils.isEmpty(bean.unReadCount) && !TextUtils.equals(bean.unReadCount, "0")) {
                    tv_applied_number.setVisibility(View.VISIBLE);
                    tv_applied_number.setText(bean.unReadCount);
                } else {
                    tv_applied_number.setVisibility(View.GONE);
                }

                // The application title always gets a space and the count appended, even when the
                // count is zero.
                tv_applied_title.setText(getString(R.string.my_application) + " " + bean.applyCount);
                // The favourite count is appended only when non-empty and not "0"; otherwise the
                // bare title is shown.
                if (!TextUtils.isEmpty(bean.collectPositionNum) && !TextUtils.equals(bean.collectPositionNum, "0"))
                    tv_collect_title.setText(getString(R.string.my_collection) + " " + bean.collectPositionNum);
                else tv_collect_title.setText(getString(R.string.my_collection));

                // The invitation code and the coin total follow the same rule: each is shown only
                // for a non-empty value other than "0" and hidden otherwise.
                if (!TextUtils.isEmpty(bean.selfInvitationCode) && !TextUtils.equals(bean.selfInvitationCode, "0")) {
                    tv_invite_code.setVisibility(View.VISIBLE);
                    tv_invite_code.setText(bean.selfInvitationCode);
                } else tv_invite_code.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.totalAmount) && !TextUtils.equals(bean.totalAmount, "0")) {
                    tv_gcoin_nums.setVisibility(View.VISIBLE);
                    tv_gcoin_nums.setText(bean.totalAmount);
                } else tv_gcoin_nums.setVisibility(View.GONE);

            }

        } else if (requestType == 3) {
            userInfo = HttpResult.getResults(resultInfo);
            if (null != userInfo) {
                //名称展示逻辑

                tv_mine_name.setText(userInfo.realName);
                // Name, header and percentage are copied into the shared user info first, because
                // the steps below read them back from there.
                mApp.getUserInfo().setRealName(userInfo.realName);
                mApp.getUserInfo().setHeadUrl(userInfo.getHeader());
                mApp.getUserInfo().setResumePercent(userInfo.resumePercent);

                //头像展示逻辑
                try {
                    // Everything in this try block is skipped from the first exception onward, but
                    // the invitation layout step after the block still runs.
                    tv_mine_name.setText(!TextUtils.isEmpty(mApp.getUserInfo().realName) ? mApp.getUserInfo().realName : "");
                    // With no header, the placeholder is chosen by sex code: "1" gives the male
                    // image, "2" the female image, and any other value the generic one. The load
                    // uses the headUrl field, not a server value.
                    if (TextUtils.isEmpty(userInfo.getHeader())) {

                        if (userInfo.sex.equals("1")) {

                            LogicImgShow.getInstance(getActivity()).showRoundImage(headUrl, iv_user_pic, R.mipmap.head_portrait_man);
                        } else if (userInfo.sex.equals("2")) {

                            LogicImgShow.getInstance(getActivity()).showRoundImage(headUrl, iv_user_pic, R.mipmap.head_portrait_woman);
                        } else {

                            LogicImgShow.getInstance(mContext).showRoundImage(headUrl, iv_user_pic, R.mipmap.icon_other002x);
                        }
                    } else {

                        // When a header exists, the image is loaded from userInfo.headUrl, with an
                        // empty string when that is blank and the female placeholder as fallback.
                        LogicImgShow.getInstance(getActivity()).showRoundImage(!TextUtils.isEmpty(userInfo.headUrl) ? userInfo.headUrl : "", iv_user_pic, R.mipmap.head_portrait_woman);


                    }

                    // Reads the percentage just copied from this response, so a non-numeric value
                    // throws into the catch.
                    resumeProgrss.setProgress(Integer.parseInt(mApp.getUserInfo().resumePercent));


                    // The chat user cache is refreshed only when the chat id, the name and the
                    // head URL are all non-empty, so chat screens show the current name and
                    // avatar.
                    if (!TextUtils.isEmpty(mApp.getUserInfo().rongCloudId) && !TextUtils.isEmpty(mApp.getUserInfo().realName) && !TextUtils.isEmpty(mApp.getUserInfo().headUrl)) {
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mApp.getUserInfo().rongCloudId, mApp.getUserInfo().realName, Uri.parse(mApp.getUserInfo().headUrl)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The invitation entry stays visible only while the user has no invitation code of
                // their own.
                if (TextUtils.isEmpty(userInfo.invitationCode)) {
                    invite_layout.setVisibility(View.VISIBLE);
                } else invite_layout.setVisibility(View.GONE);
            }
        } else if (68 == requestType) {
            // Request 68 is the invitation code submitted from the popup. On response the entry is
            // hidden and a save toast is shown.
            if (tv_confirm != null)
                tv_confirm.setClickable(true);
            invite_layout.setVisibility(View.GONE);
            DisplayToast(R.string.save_success);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding the tab calls this method, so returning to the tab also refreshes the
        // counts.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogicRequest.restmeCheck(1, getHttpHelper());
        }
    }

    WidgetPopupPosition widgetPopupPosition;

    /**
     * The popup is centred over rootView and is 200 pixels narrower than the screen, for example
     * 880 on a 1080-pixel-wide display. The background is dimmed to 0.6 alpha.
     */
    private void showInvitationCode() {
        View view = getInputView();
        // 创建一个PopupWindow
        widgetPopupPosition = new WidgetPopupPosition.PopupWindowBuilder(getContext())
                .setView(view)
                .size(width - 200, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popic时，背景是否变暗
                .setBgDarkAlpha(0.6f) // 控制亮度
                .create().showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    TextView tv_confirm = null;

    private View getInputView() {
        // Inflates the popup content. Confirm starts unclickable and becomes clickable only while
        // the trimmed input is non-empty. Quit dismisses the popup, and confirm submits the code.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_input_invitation_code, null);
        TextView tv_title = view.findViewById(R.id.widget_title);
        TextView tv_quit = view.findViewById(R.id.widget_quit);
        TextView tv_confirm = view.findViewById(R.id.widget_confirm);
        EditText et_input = view.findViewById(R.id.widget_input);


        tv_quit.setTextSize(16f);
        tv_confirm.setTextSize(16f);
        tv_title.setTextSize(16f);

        tv_title.setText(R.string.input_friend_invite_code);
        tv_confirm.setClickable(false);
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != widgetPopupPosition) {
                    widgetPopupPosition.dissmiss();
                }
                tv_confirm.setClickable(true);
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input of only spaces keeps confirm grey and
                // unclickable.
                if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    tv_confirm.setTextColor(Color.parseColor("#4742C6"));
                    tv_confirm.setClickable(true);
                } else {
                    tv_confirm.setTextColor(Color.parseColor("#2F3438"));
                    tv_confirm.setClickable(false);
                }
                if (null != tv_confirm) {
                    tv_confirm.setClickable(!TextUtils.isEmpty(et_input.getText().toString().trim()));
                }

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed code as request 68 and disables confirm so a second tap cannot
                // resend it before the popup closes.
                LogicRequest.updateInvitationCode(68, et_input.getText().toString().trim(), getHttpHelper());
                tv_confirm.setClickable(false);
                if (null != widgetPopupPosition) {
                    widgetPopupPosition.dissmiss();
                }
            }
        });

        return view;
    }


}
