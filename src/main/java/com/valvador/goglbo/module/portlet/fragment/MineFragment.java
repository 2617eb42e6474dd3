/*
 * Backs the "mine" tab of the main screen: it shows the user's name, avatar, resume completion,
 * favourite-job count and offer count, and routes taps on its rows to other screens while logging
 * analytics events. Server data arrives asynchronously: each LogicRequest call carries an integer
 * request type (1 for the counts check, 3 for user info, 5 for upload credentials, 68 for the
 * invitation code), and onHttpCallBack switches on that same number to update views and the shared
 * user info held by mApp. An avatar change goes from a bottom dialog to the album or the camera;
 * onActivityResult stores the picked image in cameraPath or paths and requests credentials, and
 * the type 5 reply uploads whichever path is set. The counts are requested again on resume, when
 * the fragment becomes visible again, on event 58, and when a child screen returns result code
 * 4900.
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
import com.valvador.goglbo.base.HtmlActivity;
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.offer.OfferActivity;
import com.valvador.goglbo.module.position.PositionApplyNewActivity;
import com.valvador.goglbo.module.position.PositionCollectActivity;
import com.valvador.goglbo.module.position.PositionCommunicateActivity;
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
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.view.widget.WidgetPopupPosition;

//主界面： 我的
public class MineFragment extends BaseFragment {
    /**
     * Received-offer count badge; hidden when the type 1 reply reports zero offers.
     */
    private TextView offer_num;
    /**
     * Resume completion progress, set from a percent string parsed as an integer.
     */
    private CustomCircleProgressBar resumeProgrss;
    private TextView collect_nums;  //我的收藏的职位

    /**
     * Latest user info parsed from the type 3 reply.
     */
    private UserInfo userInfo;
    private TextView user_name;
    private ImageView user_pic;
    /**
     * manager, metrics and width are filled once in initView; width, in pixels, sizes the
     * invitation popup.
     */
    public WindowManager manager;
    private RelativeLayout invite_layout;
    public DisplayMetrics metrics;
    public int width;
    /**
     * Invitation popup made by showInvitationCode; the quit and confirm buttons check it for null
     * before dismissing.
     */
    WidgetPopupPosition widgetPopupPosition;

    @Override
    public void handleEvent(int code, Object[] datas) {
        super.handleEvent(code, datas);

        // Event 11 carries the new avatar address in datas[0]; it is shown and written to both
        // head fields of the shared user info so both fields agree.
        if (code == 11 && datas != null) {
            headUrl = (String) datas[0];
            LogicImgShow.getInstance(mContext).showImage(headUrl, user_pic);
            mApp.getUserInfo().setHeadUrl(headUrl);
            mApp.getUserInfo().setHeader(headUrl);
        }else if (code == 58){
            //获取收藏、简历完成度、 offer数量。
            LogicRequest.restmeCheck(1, getHttpHelper());
        }
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        // Assigned after super.setRootView(), so this layout id is the value left in rootViewId.
        rootViewId = R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();

        // The offer badge is bound to the view id offer_include.
        offer_num = $(R.id.offer_include);
        resumeProgrss = $(R.id.resumeProgrss);

        invite_layout=$(R.id.invite_layout);

        // Each row uses this fragment as its click listener, and onClick switches on the view id.
        $(R.id.flow_applied).setOnClickListener(this);
        $(R.id.flow_com).setOnClickListener(this);
        $(R.id.flow_offer).setOnClickListener(this);
        $(R.id.myResume_layout).setOnClickListener(this);
        $(R.id.myCollect_layout).setOnClickListener(this);
        $(R.id.myfeedback_layout).setOnClickListener(this);
        $(R.id.myhelp_layout).setOnClickListener(this);
        $(R.id.mysetting_layout).setOnClickListener(this);
        $(R.id.user_edit).setOnClickListener(this);
        user_pic = $(R.id.user_pic);
        user_pic.setOnClickListener(this);
        collect_nums = $(R.id.collect_nums);
        user_name = $(R.id.user_name);
        $(R.id.invite_layout).setOnClickListener(this);
        $(R.id.coins_layout).setOnClickListener(this);

        // Reads the screen width once; getActivity() is dereferenced here, so the fragment must be
        // attached.
        manager = getActivity().getWindowManager();
        metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load sends both the user info and the counts requests.
        getUserInfo();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on every resume.
        LogicRequest.restmeCheck(1, getHttpHelper());
        // When the stored flag user_info_fix is true, user info is reloaded and the flag is
        // cleared, so one set of the flag causes one reload.
        if(SpHelper.getInstance(mContext).getBoolean("user_info_fix", false)){
            getUserInfo();
            SpHelper.getInstance(mContext).setBoolean("user_info_fix", false);
        }
        // Logs a Home_me analytics event on each resume.
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("Home_me", "Home_me");
        AppsFlyerLib.getInstance().trackEvent(mContext, "Home_me", eventValue);
    }

    private void getUserInfo() {
        // Type 3 carries the user's token; both replies are handled by type in onHttpCallBack.
        LogicRequest.userInfo(3, mApp.getUserInfo().token, getHttpHelper());
        LogicRequest.restmeCheck(1, getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flow_applied://已申请的职位
                // Request code 4900 lets onActivityResult refresh the counts when this screen
                // finishes with result code 4900; the extra "tag" is set to "applied".
                goToActivity(PositionApplyNewActivity.class, "tag", "applied", 4900);
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("Me_Applied", "Me_Applied");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Applied", eventValue);
                break;
            case R.id.flow_com://沟通中的职位
                goToActivity(PositionCommunicateActivity.class, "tag", "applied", 4900);
                HashMap<String, Object> eventValues = new HashMap<>();
                eventValues.put("Me_Contacted", "Me_Contacted");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Contacted", eventValues);
                break;
            case R.id.flow_offer://offer界面
                goToActivity(OfferActivity.class);
                HashMap<String, Object> eventValuesA = new HashMap<>();
                eventValuesA.put("Offer", "Offer");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Applied", eventValuesA);
                break;
            case R.id.invite_layout:
                showInvitationCode();
                HashMap<String, Object> eventValuesB = new HashMap<>();
                eventValuesB.put("Invite", "Invite");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Invite", eventValuesB);
                break;

            case R.id.myCollect_layout://我的收藏
                // Request code 4903 triggers the same refresh in onActivityResult, again only for
                // result code 4900.
                goToActivity(PositionCollectActivity.class, "tag", "applied", 4903);
                HashMap<String, Object> eventValuesC = new HashMap<>();
                eventValuesC.put("Favorited_Jobs", "Favorited_Jobs");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Favorited_Jobs", eventValuesC);
                break;
            case R.id.myResume_layout://我的简历
                HashMap<String, Object> eventValuesD = new HashMap<>();
                eventValuesD.put("My_resume", "My_resume");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_My_resume", eventValuesD);
                goToActivity(ResumeActivity.class);
                break;

            case R.id.myfeedback_layout://意见反馈
                HashMap<String, Object> eventValuesF = new HashMap<>();
                eventValuesF.put("Suggestions", "Suggestions");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Suggestions", eventValuesF);
                goToActivity(FeedbackActivity.class);
                break;
            case R.id.myhelp_layout://帮助
                HashMap<String, Object> eventValuesG = new HashMap<>();
                eventValuesG.put("Helping_center", "Helping_center");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Helping_center", eventValuesG);
                // HtmlActivity gets a two-element array: the help page address, built by
                // substituting "help" into the format string, and the localized help title.
                goToActivity(HtmlActivity.class, "url", new String[]{String.format("http://www.jobsite.example/html5/app/%1$s.html", "help"), mContext.getResources().getString(R.string.help)});
                break;
            case R.id.mysetting_layout://设置
                goToActivity(SettingsActivity.class);
                HashMap<String, Object> eventValuesH = new HashMap<>();
                eventValuesH.put("Me_Setting", "Me_Setting");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Me_Setting", eventValuesH);
                break;

            case R.id.user_edit:   //编辑个人信息,上传图片。
                // The avatar dialog opens only after camera, read-storage and write-storage
                // permissions are granted; a denial does nothing.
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

            default:
                break;
        }
    }

    /**
     * 从相册选择或者拍照获取图片
     */
    private void setImag() {
        // Builds a bottom sheet from dialog_bottom_date; one shared listener serves its photo,
        // camera and cancel buttons.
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
                    case R.id.bottom_photo:
                        // Album picker, request code 515; it returns the chosen paths under the
                        // extra "data".
                        goToActivity(WkAlbumOneActivity.class, "sd", null, 515);
                        break;
                    case R.id.bottom_carmo:
                        // Camera capture, request code 514, aimed at a new timestamped file from
                        // getTempCacheFile.
                        mCameraFile = getTempCacheFile();
                        Intent intent = new Intent();
                        // 判断版本是否在7.0以上
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From Android N on, the capture intent also carries the read-URI
                            // permission flag.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setAction("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFile);
                        startActivityForResult(intent, 514);
                        break;
                    case R.id.bottom_cancel:
                        break;
                }
                // Runs after any of the three buttons, so every choice, cancel included, closes
                // the sheet.
                bottomDialog.dialogDismiss();
            }

        };
        bottomDialog.getLayOutView().findViewById(R.id.bottom_photo).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_carmo).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.bottom_cancel).setOnClickListener(onClickListener);
        bottomDialog.dialogShow();

    }




    /**
     * Builds Library/<package name>/camera under external storage. A plain file with that name is
     * deleted first so mkdirs can make the folder. The returned file is named from the current
     * milliseconds, such as 1234567890123.png, and is not created here.
     */
    private File getTempCacheFile() {
        File path = new File(Environment.getExternalStorageDirectory(), "Library/" + getActivity().getPackageName() + "/camera");
        if (path.exists() && !path.isDirectory()) {
            path.delete();//删除该文件
        }
        if (!path.exists())
            //创建文件夹
            path.mkdirs();

        return new File(path, System.currentTimeMillis() + ".png");
    }


    /**
     * Camera target file; replaced on each capture and again when the capture result arrives.
     */
    private File mCameraFile;

    /**
     * Path of the saved camera image; the type 5 reply uploads it while it is non-empty, and falls
     * back to paths.get(0) otherwise.
     */
    private String cameraPath;

    /**
     * Avatar address from event 11; also passed to showRoundImage when user info has no header.
     */
    private String headUrl;

    private BottomDialog bottomDialog;

    /**
     * Album selection; only the first entry is shown and uploaded.
     */
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 514:
                if (resultCode == Activity.RESULT_OK) {

                    {  //拍照的图片

                            // The capture result takes the bitmap from the intent's "data" extra,
                            // writes it to a fresh file path, shows it round in the avatar and
                            // then requests upload credentials as type 5.
                            mCameraFile = getTempCacheFile();
                            cameraPath = mCameraFile.getPath();
                            Log.e("tag","path:"+cameraPath);
                        if (!TextUtils.isEmpty(cameraPath)){
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            FileUtils.saveBitmap(cameraPath, bitmap);
                            LogicImgShow.getInstance(mContext).showRoundImage(cameraPath, user_pic);
                            //上传图片到阿里的oss
                            LogicRequest.getOss(5, "1", getHttpHelper());
                        }
                    }

                }
                break;
            case 515://跳转相册返回数据
                if (resultCode == Activity.RESULT_OK) {
                    // The album returns a serializable list of paths; clearing cameraPath below
                    // makes the type 5 reply use paths.get(0).
                    paths = (ArrayList<String>) data.getSerializableExtra("data");
                    // 相册图片优先于之前的拍照图片上传
                    cameraPath = null;
                    LogicImgShow.getInstance(mContext).showRoundImage(paths.get(0), user_pic);
                    LogicRequest.getOss(5, "1", getHttpHelper());
                }
                break;
            // Both child-screen codes refresh the counts only when the child returned result code
            // 4900.
            case 4903:
                if (resultCode == 4900) {
                    LogicRequest.restmeCheck(1, getHttpHelper());
                }
                break;
            case 4900:
                //申请职位、沟通中的职位
                if (resultCode == 4900) {
                    LogicRequest.restmeCheck(1, getHttpHelper());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Re-enabled in both HTTP callbacks whenever it is non-null.
     */
    TextView tv_confirm = null;//邀请回调

    @Override
    public <T> void onHttpFinishCallBack(int requestCode, int reqType, String requestData, Object parseData, HttpResult<T> result) {
        // Runs for every finished request, whatever its type, after the base handling.
        super.onHttpFinishCallBack(requestCode, reqType, requestData, parseData, result);
        if (tv_confirm != null) {//填完邀请码回调
            tv_confirm.setClickable(true);
        }
    }

    @Override
    public void onHttpCallBack(int requestCode, int reqType, String requestData, Object parseData, HttpResult result) {
        super.onHttpCallBack(requestCode, reqType, requestData, parseData, result);
        // Type 5 reply holds the credentials (OssBean); the upload takes the camera path if set,
        // else the first album path, and its callbacks only log.
        if (reqType == 5) {
            OssBean ossBean = HttpResult.getResults(result);

            String pathfile ="";
            if (!TextUtils.isEmpty(cameraPath)){  //拍照图片
                pathfile =cameraPath;
            }else {
                 pathfile = paths.get(0); //本地相册图片
            }

            UpLoadeUtlis.getInstance().init(mContext, ossBean, 1, pathfile, new UpLoadeUtlis.OssUpCallback() {
                @Override
                public void onSuccess(String path) {
                    android.util.Log.d(TAG, "onSuccess: ----获取图片的地址是：" + path);
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                    android.util.Log.d(TAG, "inProgress: ---");
                }


                @Override
                public void onFailure(ClientException e, ServiceException se) {
                }
            });
        } else if (reqType == 1) {
            // 我的页面标识
            IsdownBean isdownBean = HttpResult.getResults(result);
            if(isdownBean!=null) {

                if (!TextUtils.isEmpty(isdownBean.collectPositionNum)) {

                    // A count of "0" hides the favourite badge; any other number, for example "3",
                    // is shown as text.
                    if (Integer.parseInt(isdownBean.collectPositionNum) == 0) {
                        collect_nums.setVisibility(View.GONE);
                    } else {
                        collect_nums.setVisibility(View.VISIBLE);
                        collect_nums.setText(isdownBean.collectPositionNum);
                    }
                }
                // The percent feeds the progress bar and is also stored on the shared user info,
                // which the type 3 path reads back.
                if (!TextUtils.isEmpty(isdownBean.resumePercent)){
                    resumeProgrss.setProgress(Integer.parseInt(isdownBean.resumePercent));
                    mApp.getUserInfo().setResumePercent(isdownBean.resumePercent);
                }

                if (!TextUtils.isEmpty(isdownBean.receiveOfferNum)) {
                    if (Integer.parseInt(isdownBean.receiveOfferNum) == 0) {
                        offer_num.setVisibility(View.GONE);
                    } else {
                        offer_num.setVisibility(View.VISIBLE);
                        offer_num.setText(isdownBean.receiveOfferNum);
                    }
                }
            }

        } else if (reqType == 3) {
            // Type 3 reply: name, header and resume percent are copied into the shared user info
            // before any view uses them.
            userInfo = HttpResult.getResults(result);
            if (null != userInfo) {
                mApp.getUserInfo().setRealName(userInfo.realName);
                mApp.getUserInfo().setHeadUrl(userInfo.getHeader());
                mApp.getUserInfo().setResumePercent(userInfo.resumePercent);

                // View updates sit in a try so an exception from parsing the percent, a null sex
                // or the chat cache is printed and the invitation row below is still updated.
                try {
                    user_name.setText(!TextUtils.isEmpty(mApp.getUserInfo().realName) ? mApp.getUserInfo().realName : "");
                    // With no header, a placeholder is chosen by sex: "1" uses the man icon, "2"
                    // the woman icon, anything else the other icon.
                    if (TextUtils.isEmpty(userInfo.getHeader())) {
                        if (userInfo.sex.equals("1")) {
                            LogicImgShow.getInstance(getActivity()).showRoundImage(headUrl,
                                    user_pic, R.mipmap.head_portrait_man);
                        } else if (userInfo.sex.equals("2")) {
                            LogicImgShow.getInstance(getActivity()).showRoundImage(headUrl,
                                    user_pic, R.mipmap.head_portrait_woman);
                        } else {
                            LogicImgShow.getInstance(mContext).showRoundImage(headUrl, user_pic, R.mipmap.icon_other002x);
                        }
                    } else {
                        LogicImgShow.getInstance(getActivity()).showRoundImage(!TextUtils.isEmpty(userInfo.headUrl) ? userInfo.headUrl : "",
                                user_pic, R.mipmap.head_portrait_woman);
                    }
                    // Progress comes from the shared user info, which was just set from this
                    // reply.
                    resumeProgrss.setProgress(Integer.parseInt(mApp.getUserInfo().resumePercent));
                    // The chat user cache is refreshed only when cloud id, name and head address
                    // are all non-empty, since all three build the chat UserInfo.
                    if (!TextUtils.isEmpty(mApp.getUserInfo().rongCloudId) && !TextUtils.isEmpty(mApp.getUserInfo().realName) && !TextUtils.isEmpty(mApp.getUserInfo().headUrl)) {
                        //刷新融云缓存中的用户信息
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mApp.getUserInfo().rongCloudId, mApp.getUserInfo().realName, Uri.parse(mApp.getUserInfo().headUrl)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The invite row stays visible only while the user has no invitation code.
                if (TextUtils.isEmpty(userInfo.invitationCode)){
                    invite_layout.setVisibility(View.VISIBLE);
                }else{
                    invite_layout.setVisibility(View.GONE);
                }
            }
        } else if (68 == reqType) {
            // Type 68 means the invitation code was saved: the row is hidden and a success toast
            // is shown.
            if (tv_confirm != null) {//邀请回调
                tv_confirm.setClickable(true);
            }
            invite_layout.setVisibility(View.GONE);
            DisplayToast(R.string.save_success);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume call, so the counts are refreshed
        // here when it becomes visible (hidden false).
        if(!hidden){
            LogicRequest.restmeCheck(1, getHttpHelper());
        }
    }

    private void showInvitationCode() {
        // Popup is the screen width minus 200 pixels wide, wraps its content's height, dims the
        // background to 0.6 alpha and is centred over rootView.
        View inputView = getInputView();
        widgetPopupPosition = new WidgetPopupPosition.PopupWindowBuilder(getContext())
                .setView(inputView)
                .size(width-200, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.6f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
    /**
     * 邀请码输入弹框展示，编辑
     */
    private View getInputView() {
        // Inflates the input layout without a parent; the popup supplies the size.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_input_invitation_code, null);
        TextView tv_title = inflate.findViewById(R.id.widget_title);
        TextView tv_quit = inflate.findViewById(R.id.widget_quit);
        // This local, not the field of the same name, is the confirm button the listeners below
        // use.
        TextView tv_confirm = inflate.findViewById(R.id.widget_confirm);
        EditText et_input = inflate.findViewById(R.id.widget_input);

        tv_quit.setTextSize(16);
        tv_confirm.setTextSize(16);
        tv_title.setTextSize(16);
        tv_title.setText(R.string.input_friend_invite_code);
        // Confirm starts unclickable; the watcher enables it only while the trimmed input is
        // non-empty, so input of only spaces keeps it disabled.
        tv_confirm.setClickable(false);
        // Quit closes the popup and makes confirm clickable again.
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (widgetPopupPosition != null)
                        widgetPopupPosition.dissmiss();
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
                //判断空是确认灰色
                if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    tv_confirm.setTextColor(Color.parseColor("#4742C6"));
                    tv_confirm.setClickable(true);
                } else {
                    tv_confirm.setTextColor(Color.parseColor("#2F3438"));
                    tv_confirm.setClickable(false);
                }

                if (tv_confirm != null) {//邀请回调
                    tv_confirm.setClickable(!TextUtils.isEmpty(et_input.getText().toString().trim()));
                }

            }
        });
        // Confirm sends the trimmed code as type 68, turns itself off so the same code is not sent
        // twice, then closes the popup.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogicRequest.updateInvitationCode(68, et_input.getText().toString().trim(), getHttpHelper());
                tv_confirm.setClickable(false);
                    if (null!=widgetPopupPosition)
                    widgetPopupPosition.dissmiss();
            }
        });
        return inflate;
    }





}
