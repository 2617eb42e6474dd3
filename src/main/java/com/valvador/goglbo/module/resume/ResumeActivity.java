/*
 * Shows and edits the signed-in user's resume. On creation it sends four requests: resume data,
 * job intentions, work experience and education. `onHttpCallBack` routes each reply by its request
 * code to the views. Certificate images go from the picker into `beanHashMap` with a null value,
 * which marks them pending. The `handler`'s `what == 1` message then fetches storage credentials
 * (240), uploads one image through `OssCallBack`, and saves it (7). This repeats until no null
 * value is left, and `what == 2` then reloads the resume. Resume attachments go through
 * `addResumeData`, then `what == 3`, credentials (241), `OssFileCallBack` and a save (243). While
 * that runs, `isFileUpload` blocks clicks and back navigation.
 */
package com.valvador.goglbo.module.resume;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.libijkplayer.widget.media.VideoPlayActivity;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.Constants;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.bean.SelectCoinsBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.InfoBasicAvtivity;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.education.EducationEditActivity;
import com.valvador.goglbo.module.education.adapter.EducationAdapter;
import com.valvador.goglbo.module.experience.ExperienceAddActivity;
import com.valvador.goglbo.module.experience.ExperienceEditActivity;
import com.valvador.goglbo.module.intention.IntentionActivity;
import com.valvador.goglbo.module.intention.PositionTypeActivity;
import com.valvador.goglbo.module.resume.adapter.IntentionListAdapter;
import com.valvador.goglbo.module.resume.adapter.UserChosePicturesAdapter;
import com.valvador.goglbo.module.resume.bean.MultipartBean;
import com.valvador.goglbo.module.resume.bean.ResumeFileBean;
import com.valvador.goglbo.module.resume.view.MultipartInputActionBar;
import com.valvador.goglbo.module.resume.view.PictureActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.activity.MultiImageSelectorActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.activity.ViewPagerActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.adapter.NewsCommonImgAdapter;
import com.valvador.goglbo.module.userinfo.imgae_upload.customwiget.MyGridView;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.module.video.VideoAddActivity;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.FileUtils;
import com.valvador.goglbo.utils.UpLoadeUtlis;
import com.valvador.goglbo.widget.CustomListView;
import com.valvador.goglbo.widget.GZDialog;
import com.valvador.goglbo.widget.UserDialog;
import com.valvador.goglbo.widget.superfileview.FileDisplayActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.dlg.DlgSys;
import lib.frame.view.filepicker.filter.entity.NormalFile;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends `BaseActivity`. The overridden hooks (`setRootView`, `initView`, `initListener`,
 * `initData`, `handleEvent`, the HTTP callbacks and `onClick`) are called from there, and each
 * calls its super first.
 */
public class ResumeActivity extends BaseActivity {
    private CustomListView experience_list;
    private CustomListView education_list;
    private IntentionListAdapter mAdapter;
    private EducationAdapter educateAdapter;
    /**
     * Backs `educateAdapter`. It is cleared and refilled in place, so the adapter keeps this same
     * list instance.
     */
    private List<EducatedBean> mEdurecords = new ArrayList<>();
    /**
     * Backs `mAdapter` for the experience list. Like `mEdurecords`, it is refilled in place rather
     * than replaced.
     */
    private List<ExperienceBean.RecordsBean> mExperieces = new ArrayList<>();
    private TextView base_content,first_ed_base_content;
    private ImageView ed_base_content,edit_edu;
    private ImageView ed_intentionList,edit_experice;
    private ImageView checkCer_quote,check_quote,edit_user_info;
    private TextView add_job_intent,check_failure,checkCer_failure;
    private TextView applied_job_name,add_edu;
    private ProgressBar resume_progress;
    private TextView complete_value,checking,add_experice;
    private ImageView checking_video;
    private ImageView play_video_resume,reUpload,user_portrait;
    private TextView tvResumeName, tvResumeUesrInfo;
    private TextView jobStatusValue,expect_salaryValue,expect_coin;
    private UserDialog pUserDialog;
    private MyResumeBean myResumeBean;
    private ScrollView mresumeScrollView;

    MyGridView mGridView;
    /**
     * Recomputed just before the image picker opens, as 9 minus the number of certificates shown.
     * For example, 2 shown gives 7.
     */
    private int maxSelectNum = 9;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the certificate preview screen. Its result always triggers a resume reload.
     */
    private static final int REQUEST_VPAGE = 0x1111;
    private NewsCommonImgAdapter mImageAdapter;
    /**
     * The last picker result. It is passed back as `default_list` so the picker starts with those
     * paths already chosen.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Certificate paths shown in the grid. A grid click at an index equal to this list's size
     * opens the picker; any other index opens the preview.
     */
    private ArrayList<String> selectedImage;
    /**
     * Holds only the path that was just uploaded. It is cleared before each add, so each save
     * request (7) sends a one-element JSON array.
     */
    private ArrayList<String> mOssPaths = new ArrayList<>();
    private OssBean ossBean;
    /**
     * Keys are certificate paths. A null value means the path is still waiting for upload. A
     * non-null `OssBean` means it has credentials or already exists on the server. Both the `what
     * == 1` handler branch and the request-7 callback scan for null values to decide whether to
     * continue.
     */
    private HashMap<String,OssBean> beanHashMap = new HashMap<>();
    /**
     * The map key being uploaded right now. It is set when credentials arrive (240) and renamed to
     * the returned remote path in `OssCallBack.onSuccess`.
     */
    private String curretUri = "";
    /**
     * Local path of the attachment being uploaded. It is set in `addResumeData` and read when
     * credentials arrive (241).
     */
    private String curretFileUri = "";
    private List<String> positionNames = new ArrayList<>();
    private ArrayList<String> skillTagsCodes = new ArrayList<>();
    /**
     * Set when a certificate save succeeds (7), so the next resume reply (223) shows the
     * certificate toast. Cleared in `onResume` and on a failed save.
     */
    private boolean isUpLoadImage = false;
    /**
     * Remembered when a delete is requested. The request-6 callback removes this index only after
     * the server confirms.
     */
    private int deletePostion;
    private String deleteValuePath;
    private TextView tvAttachmentCheck;
    private ImageView ivAttachmentCheck;
    private String attachmentReason;
    /**
     * Attachment type code taken from the `what == 3` message. It is sent with the credentials
     * request and the upload, and it decides whether a file size is saved.
     */
    private int attachmentType;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Set after the super call, so this layout id is the value left in place.
        rootViewId = R.layout.activity_resume;
    }

    @Override
    public void handleEvent(int eventCode, Object[] args) {
        super.handleEvent(eventCode, args);
        // Event 114 reloads the job intentions (request 1). `onActivityResult` posts this same
        // event after a new intention is chosen. Event 69 carries a `SelectCoinsBean.CurrentBean`
        // in `args[0]` and only updates the shown currency symbol.
        if (eventCode == 114) {
            LogicRequest.getListByUser(1,getHttpHelper());
        }else if(eventCode == 69){
            SelectCoinsBean.CurrentBean currentBeans = (SelectCoinsBean.CurrentBean)args[0];
            if(currentBeans != null){
                expect_coin.setText(currentBeans.getCurrencySymbol());
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvAttachmentCheck = $(R.id.tv_attachment_check);
        ivAttachmentCheck = $(R.id.iv_attachment_check);
        ivAttachmentCheck.setOnClickListener(this);
        // `initListener` registers callbacks on this bar and on the grid, so these lookups must
        // finish first.
        barEditMultipartInput = $(R.id.bar_edit_multipart_input);
        expect_coin = $(R.id.expect_coin);
        checking_video = $(R.id.checking_video);
        checking_video.setOnClickListener(this);
        check_failure = $(R.id.check_failure);
        check_quote = $(R.id.check_quote);
        check_quote.setOnClickListener(this);
        checkCer_failure = $(R.id.checkCer_failure);
        checkCer_quote = $(R.id.checkCer_quote);
        checkCer_quote.setOnClickListener(this);
        mresumeScrollView = $(R.id.mresumeScrollView);
        // Scrolls to the top, then gives the plain container focus in touch mode. As a result, no
        // child view holds the first focus.
        mresumeScrollView.smoothScrollTo(0,0);
        LinearLayout layout = $(R.id.layout_pause_xy);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();

        $(R.id.edit_user_info).setOnClickListener(this);
         tvResumeName = $(R.id.tv_resume_name);
         tvResumeUesrInfo = $(R.id.tv_resume_uesr_info);
         user_portrait = $(R.id.user_portrait);
         edit_user_info = $(R.id.edit_user_info);
         edit_user_info.setOnClickListener(this);
         resume_progress = $(R.id.resume_progress);
         // A horizontal `ClipDrawable` anchored left draws only the share of the colour matching
         // the progress level. With the `ProgressBar` default max of 100, a progress of 40 shows
         // the left 40 percent.
         ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.resume_progress)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
         resume_progress.setProgressDrawable(clipDrawable);

         complete_value = $(R.id.complete_value);
         checking = $(R.id.checking);
         reUpload = $(R.id.reUpload);
         reUpload.setOnClickListener(this);
         play_video_resume = $(R.id.play_video_resume);
         play_video_resume.setOnClickListener(this);
         jobStatusValue = $(R.id.jobStatusValue);
         expect_salaryValue = $(R.id.expect_salaryValue);
         applied_job_name = $(R.id.applied_job_name);
         ed_intentionList = $(R.id.ed_intentionList);
         add_job_intent = $(R.id.add_job_intent);
         ed_intentionList.setOnClickListener(this);
         add_job_intent.setOnClickListener(this);

         ed_base_content = $(R.id.ed_base_content);
         first_ed_base_content = $(R.id.first_ed_base_content);
         base_content = $(R.id.base_content);
         ed_base_content.setOnClickListener(this);
         first_ed_base_content.setOnClickListener(this);


         experience_list = $(R.id.experience_list);
         edit_experice = $(R.id.edit_experice);
         add_experice = $(R.id.add_experice);
         edit_experice.setOnClickListener(this);
         add_experice.setOnClickListener(this);

         education_list = $(R.id.education_list);
         edit_edu = $(R.id.edit_edu);
         add_edu = $(R.id.add_edu);
         edit_edu.setOnClickListener(this);
         add_edu.setOnClickListener(this);

        $(R.id.title_op).setOnClickListener(this);
        $(R.id.edite_position_back).setOnClickListener(this);
        $(R.id.upLoadPlus).setOnClickListener(this);

        educateAdapter = new EducationAdapter(this, mEdurecords, 1);
        education_list.setAdapter(educateAdapter);

        // Despite its name, this adapter renders the work experience records in `mExperieces`.
        mAdapter = new IntentionListAdapter(this, mExperieces);
        experience_list.setAdapter(mAdapter);

        mGridView = $(R.id.activity_news_publish_grid_view);
        // Starts empty. `setInfo` fills it from the server's certificate list once the resume
        // reply (223) arrives.
        selectedImage = new ArrayList<>();
        mImageAdapter = new NewsCommonImgAdapter(this);
        mGridView.setAdapter(mImageAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        barEditMultipartInput.setOnMultipartBarActionListener(new MultipartInputActionBar.OnMultipartBarActionListener() {
            @Override
            public boolean isOnclick() {
                // Returning false tells the bar to ignore the tap. The dialog lets the user cancel
                // the attachment still uploading.
                if (isFileUpload) {
                    showUploadState();
                    return false;
                }
                return true;
            }

            @Override
            public void onRemovePicture(final int position, MultipartBean multipartBean) {
                // Stored so the delete callback (244) knows which entry to drop from `urlList` and
                // from the bar.
                mPosition = position;
                // A failed item exists only on the device, so it is removed without a server call.
                // Clearing the flag unblocks other actions.
                if (multipartBean.isFail()) {
                    isFileUpload = false;
                    barEditMultipartInput.removePicture(position);
                } else {
                    final String resumeUrl = multipartBean.getResumeUrl();
                    // Only the delete button sends request 244. The item stays in the bar until
                    // that request succeeds.
                    DlgSys.show(mContext, "", getString(R.string.resume_attachment_delete), getString(R.string.delete_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }, getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogicRequest.deleteOnlineResume(244, resumeUrl, getHttpHelper());
                        }
                    });
                }
            }

            @Override
            public void onOnclickPicture(final int position, MultipartBean multipartBean) {
                // Loading and failed items have no remote file yet, so there is nothing to open.
                if (multipartBean.isLoading()) {
                    return;
                }
                if (multipartBean.isFail()) {
                    return;
                }
                // resume types: 1 image, 4 pdf, 5 word
                switch (multipartBean.getResumeType()) {
                    case UserChosePicturesAdapter.ITEM_TYPE_IMAGE:
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.clear();
                        imgList.add(multipartBean.getResumeUrl());
                        // The viewer gets a one-element list at position 0, plus the check state
                        // and any rejection reason. Request code 100 triggers a resume reload when
                        // it comes back `RESULT_OK` without a data `Intent`.
                        Intent intent = new Intent(mContext, PictureActivity.class);
                        intent.putStringArrayListExtra("selectedImage",imgList);
                        intent.putExtra("position", 0);
                        intent.putExtra("isCheck", multipartBean.getIsCheck());
                        if (!TextUtils.isEmpty(multipartBean.getCheckReason())) {
                            intent.putExtra("checkReason", multipartBean.getCheckReason());
                        }
                        startActivityForResult(intent,100);
                        break;
                    case UserChosePicturesAdapter.ITEM_TYPE_FILE_PDF:
                    case UserChosePicturesAdapter.ITEM_TYPE_FILE_WORD:
                        String resumeUrl = multipartBean.getResumeUrl();
                        // PDF and Word files open in the file viewer. The URL is passed as a
                        // `Serializable` together with the item's bar position.
                        Intent pdfIntent = new Intent(mContext, FileDisplayActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("path", resumeUrl);
                        b.putInt("position", position);
                        b.putInt("isCheck", multipartBean.getIsCheck());
                        if (!TextUtils.isEmpty(multipartBean.getCheckReason())) {
                            b.putString("checkReason", multipartBean.getCheckReason());
                        }
                        pdfIntent.putExtras(b);
                        startActivityForResult(pdfIntent,100);
                        break;

                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Blocked while an attachment uploads, like every other action on this screen.
                if (isFileUpload) {
                    showUploadState();
                    return;
                }
                HashMap<String, Object> certificateAddEvent = new HashMap<>();
                certificateAddEvent.put("Certificates_add", "Certificates_add");
                // This analytics event is logged before the permission check, so it is recorded
                // even when permissions are refused.
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Certificates_add", certificateAddEvent);

                PermissionUtils.dealPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // A click one past the last image is the add action unless nine are
                        // already shown. For example, with 2 images, clicking index 2 opens the
                        // picker allowing 7 more; clicking index 0 opens the preview.
                        if (position == selectedImage.size() && selectedImage.size()!=9) {
                            maxSelectNum = 9 - selectedImage.size();
                            toSelectImgActivity();
                        } else {
                            //调ViewPagerActivity
                            toViewPagerActivity(position);
                        }
                    }
                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                },Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);




            }
        });
        mImageAdapter.setOnDeleteClick(new NewsCommonImgAdapter.OnDeleteClick() {
            @Override
            public void onDeleteItem(int position) {
                // The grid changes only when request 6 succeeds. On error it stays as it was and a
                // toast shows the message.
                deletePostion = position;
                deleteValuePath = selectedImage.get(position);
                LogicRequest.deleteCerticate(6,deleteValuePath,getHttpHelper());
            }
        });
    }

    //点击图片查看
    private void toViewPagerActivity(int position) {
        // The preview gets the whole list. Its result (`REQUEST_VPAGE`) always reloads the resume,
        // and on `RESULT_OK` it rebuilds `beanHashMap` from the images kept.
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putStringArrayListExtra("selectedImage", selectedImage);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_VPAGE);
    }
    //添加图片区域
    public void toSelectImgActivity() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxSelectNum);
        // 图片选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        // The result comes back as `REQUEST_IMAGE`. There the picked paths become pending
        // `beanHashMap` entries and uploading starts.
        startActivityForResult(intent, REQUEST_IMAGE);
    }
    public void setImage(ArrayList<String> selectPath) {
        // A null or empty selection leaves the grid's current data untouched.
        if (selectPath == null || selectPath.size() == 0) {
            return;
        }
        mImageAdapter.setData(selectPath);
    }

    /**
     * Keeps at most the first three distinct paths, in order. For example, [a, a, b, c, d] becomes
     * [a, b, c]. A null argument changes nothing, and an empty one clears the grid.
     */
    public void setNewsImgs(ArrayList<String> selectPath) {
        if (selectPath == null) {
            return;
        }
        selectedImage.clear();
        for (int i = 0;i<selectPath.size();i++){
            if (!selectedImage.contains(selectPath.get(i)) && selectedImage.size()<3){
                selectedImage.add(selectPath.get(i));
            }
        }
        mImageAdapter.setData(selectedImage);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each request's first argument is the code that `onHttpCallBack` and
        // `onHttpErrorCallBack` use to route its reply: 223 resume, 1 intentions, 3 experience, 4
        // education.
        LogicRequest.getResumeData(223,getHttpHelper());
        LogicRequest.getListByUser(1, getHttpHelper());
        LogicRequest.experience_list(3,0,10,getHttpHelper());
        LogicRequest.educated_list(4,getHttpHelper());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the screen, so only a reload that follows a certificate save
        // made since then shows the certificate toast.
        isUpLoadImage = false;
        // Shows the introduction when it has text, and otherwise shows the button for writing the
        // first one.
        if(!TextUtils.isEmpty(base_content.getText().toString())){
            base_content.setVisibility(View.VISIBLE);
            first_ed_base_content.setVisibility(View.GONE);
        }else{
            base_content.setVisibility(View.GONE);
            first_ed_base_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onHttpCallBack(int type, int requestCode, String responseMessage, Object tag, HttpResult<T> model) {
        super.onHttpCallBack(type, requestCode, responseMessage, tag, model);
        if (requestCode == 244) {
            // `mPosition` was stored by `onRemovePicture` when the confirmation dialog opened.
            urlList.remove(mPosition);
            barEditMultipartInput.removePicture(mPosition);
        } else if (requestCode ==223){
            // Everything shown from the resume reply is applied in `setInfo`. The toast appears
            // only after a certificate save has set `isUpLoadImage`.
            myResumeBean = HttpResult.getResults(model);
            setInfo(myResumeBean);
            if(isUpLoadImage){
                UIHelper.ToastMessage(this,getString(R.string.certificate));
            }
        }else if (requestCode == 1){
            AddPostionBean addPostionBean = HttpResult.getResults(model);
            List<AddPostionBean.ObjectiveArrayBean> objectiveArray = addPostionBean.objectiveArray;
            // The add button is hidden once three intentions exist and shown otherwise. The second
            // check below also hides it for more than three.
            if (objectiveArray.size() != 3){
                add_job_intent.setVisibility(View.VISIBLE);
            }else{
                add_job_intent.setVisibility(View.GONE);
            }
            positionNames.clear();
            for (int i = 0;i<objectiveArray.size();i++){
                positionNames.add(objectiveArray.get(i).positionName);
            }
            // The names are joined with four spaces, for example "A    B".
            String jobnames = getAppliedJob(positionNames);
            applied_job_name.setText(jobnames);
            if (positionNames.size()>=3){
                add_job_intent.setVisibility(View.GONE);
            }
            if (addPostionBean.userPositionStatus !=null){
                if (!TextUtils.isEmpty(addPostionBean.userPositionStatus.postionStatusName)){
                    // Status code "2" shows the on-job text and "1" the left-job text. Other codes
                    // leave the previous text in place.
                    if (addPostionBean.userPositionStatus.positionStatusCode.equals("2")){
                        jobStatusValue.setText(getResources().getString(R.string.onjob_status));
                    }else if(addPostionBean.userPositionStatus.positionStatusCode.equals("1")){//离岗
                        jobStatusValue.setText(getResources().getString(R.string.quit_statue));
                    }
                }
            }
            // When both bounds equal the `add_pay_sp` placeholder text, that text is shown and the
            // currency hidden. Otherwise min 5 and max 10 read "5k - 10k".
            if(addPostionBean.salaryMin.equals(getString(R.string.add_pay_sp))&&addPostionBean.salaryMax.equals(getString(R.string.add_pay_sp))){
                expect_salaryValue.setText(getString(R.string.add_pay_sp));
                expect_coin.setVisibility(View.GONE);
            }else{
                expect_salaryValue.setText(addPostionBean.salaryMin + "k" + " - " + addPostionBean.salaryMax + "k");
                expect_coin.setVisibility(View.VISIBLE);
            }
        }else if (requestCode == 3){
            ExperienceBean experienceBean = HttpResult.getResults(model);
            List<ExperienceBean.RecordsBean> records = experienceBean.getRecords();
            // A null record list leaves the shown experiences as they were.
            if (mExperieces!=null&&records!=null) {
                mExperieces.clear();
                mExperieces.addAll(records);
                mAdapter.notifyDataSetChanged();
            }
        }else if (requestCode == 4){
            List<EducatedBean> educatedBeans = HttpResult.getResults(model);
            mEdurecords.clear();
            mEdurecords.addAll(educatedBeans);
            educateAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 240) {
            ossBean = HttpResult.getResults(model);
            // The credentials go to the first pending path, which becomes `curretUri`. The remove
            // and put happen just before `break`, so the key-set iteration never advances after
            // the map changes. If nothing is pending, `curretUri` keeps its previous value.
            for (String url : beanHashMap.keySet()) {
                if (beanHashMap.get(url) == null) {
                    curretUri = url;
                    beanHashMap.remove(url);
                    beanHashMap.put(curretUri, ossBean);
                    break;
                }
            }
            UpLoadeUtlis.getInstance().ossUploadFileSingle(this, ossBean, 1, curretUri, new OssCallBack());
        } else if (requestCode == 241) {
            ossBean = HttpResult.getResults(model);
            // The attachment upload uses the type, Word extension and local path stored when the
            // file was added. Its outcome arrives in `OssFileCallBack`.
            UpLoadeUtlis.getInstance().oosUploadFile(this, ossBean, attachmentType, postfix, curretFileUri, new OssFileCallBack());
        }else if(requestCode == 6){
            int code = model.getCode();
            String msg = model.getMsg();
            // Only result code 10000 counts as a deleted certificate. The index and path were
            // saved when the delete was requested.
            if(code ==10000){
                selectedImage.remove(deletePostion);
                mImageAdapter.setData(selectedImage);
                UIHelper.ToastMessage(this,getString(R.string.delete_success));
            }
        }
        else if (requestCode == 7) {
            // A certificate is saved. If no path is left pending, `what == 2` reloads the resume.
            // Otherwise `what == 1` starts the next upload.
            isUpLoadImage = true;
            dismissDialog();
            boolean hasPendingUpload = false;
            for (String url : beanHashMap.keySet()) {
                if (beanHashMap.get(url) == null) {
                    hasPendingUpload = true;
                    break;
                }
            }
            if (!hasPendingUpload) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                // The message is queued on this thread's looper. `handleMessage` therefore runs
                // after this method returns, by which time `curretUri` has already left the map.
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
                beanHashMap.remove(curretUri);
            }
        }else if (requestCode == 243) {
            // The attachment record is saved. Clearing the flag unblocks the screen, and the
            // reload brings back the server's list.
            isFileUpload = false;
            DisplayToast(R.string.resume_upload_success);
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }else if (requestCode == 2) {
            // A new job intention was added, so the intention list is fetched again.
            LogicRequest.getListByUser(1, getHttpHelper());
        } else if (requestCode == 242) {
            ResumeFileBean resumeFileBean = HttpResult.getResults(model);
            String url = resumeFileBean.getResumeUrl();
            if (!TextUtils.isEmpty(url)) {
                // The first pending attachment supplies the name and type. A size is sent only for
                // non-image types, otherwise 0. The pending list is cleared before the save (243)
                // is sent.
                String resumeName = multipartBeans.get(0).getResumeName();
                long resumeSize = 0;
                if (attachmentType != UserChosePicturesAdapter.ITEM_TYPE_IMAGE) {
                    resumeSize = multipartBeans.get(0).getResumeSize();
                }
                int resumeType = multipartBeans.get(0).getResumeType();
                multipartBeans.clear();
                LogicRequest.saveOnlineResumeServer(243, url, resumeName, resumeSize + "", resumeType + "", getHttpHelper());
            } else {
                DisplayToast("Url is null");
            }
        }

    }

    @Override
    public <T> void onHttpErrorCallBack(int type, int requestCode, String error, Object tag, HttpResult<T> model) {
        super.onHttpErrorCallBack(type, requestCode, error, tag, model);
        // Request 0 closes the progress dialog, 242 marks the pending attachment as failed, and
        // 240, 243 and 6 only show the error.
        switch (requestCode) {
            case 0:
                dismissDialog();
                break;
            case 240:
                DisplayToast(error);
                break;
            case 6:
                UIHelper.ToastMessage(this,error);
                break;
            case 242: {
                failData();
                break;
            }
            case 243: {
                DisplayToast(error);
                break;
            }
            case 7:
                // A failed certificate save drops the current path from the map. The upload then
                // continues with any paths still pending.
                isUpLoadImage = false;
                UIHelper.ToastMessage(this,getString(R.string.certificateerror));
                dismissDialog();
                beanHashMap.remove(curretUri);
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Joins with four spaces between items and none after the last. For example, [A, B, C] gives
     * "A    B    C", and an empty list gives "".
     */
    public String getAppliedJob(List<String> strings){
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i<strings.size();i++){
            if(i == strings.size()-1){
                sb.append(strings.get(i));
            }else{
                sb.append(strings.get(i)+"    ");
            }
        }
        return sb.toString();
    }
    /**
     * Only `message` is placed in the dialog, under the fixed check-failure title.
     * `setCancelable(false)` stops the back key from closing it.
     */
    public void showCheckingDia(String message, String next, int type){
        GZDialog.Builder builder = new GZDialog.Builder();
        builder.withTitle(R.string.checking_faiure);
        builder.withMessage(message);
        builder.rightText(getResources().getString(R.string.download));
        builder.withListener(new GZDialog.OnGZDialogListener() {
            @Override
            public boolean onClick(int i, String s) {
                return false;
            }
        });
        GZDialog gzDialog = new GZDialog(this,builder);
        gzDialog.setCancelable(false);
        gzDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click on this screen is blocked while an attachment uploads.
        if (isFileUpload) {
            showUploadState();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_attachment_check:
                showCheckingDia(attachmentReason, getString(R.string.reupcertificate), 3);
                break;
            case R.id.edit_user_info:
                HashMap<String, Object> map = new HashMap<>();
                map.put("Base_edit", "Base_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Base_edit", map);
                Intent intent = new Intent(ResumeActivity.this,InfoBasicAvtivity.class);
                intent.putExtra("type","resume_in");
                // `myResumeBean` stays null until the first resume reply (223) arrives. The result
                // is handled as request 4884 with result code 4642.
                intent.putExtra("myResumeBean",myResumeBean);
                startActivityForResult(intent, 4884);
                break;
            case R.id.edite_position_back:
                onBackPressed();
                break;
            case R.id.ed_intentionList:
                goToActivity(IntentionActivity.class, "homeTag", "ResumeActivity");
                HashMap<String, Object> jobEditEvent = new HashMap<>();
                jobEditEvent.put("Job_edit", "Job_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Job_edit", jobEditEvent);
                break;
            case R.id.add_job_intent:
                goToActivity(PositionTypeActivity.class, "next", null, 1);
                HashMap<String, Object> jobsAddEvent = new HashMap<>();
                jobsAddEvent.put("Jobs_add", "Jobs_add");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Jobs_add", jobsAddEvent);
                break;
            case R.id.add_edu:
                HashMap<String, Object> educationAddEvent = new HashMap<>();
                educationAddEvent.put("Education_add", "Education_add");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Education_add", educationAddEvent);
                // Each screen started here is matched in `onActivityResult` by a request/result
                // pair: 4627/4628 education add, 4629/4630 experience add, 4633/4640 experience
                // edit, 4641/4642 education edit, 4626/4626 introduction.
                Intent addEduIntent = new Intent(ResumeActivity.this, EducationAddActivity.class);
                addEduIntent.putExtra("type","add_edu_info");
                startActivityForResult(addEduIntent,4627);
                break;
            case R.id.add_experice:
                HashMap<String, Object> workAddEvent = new HashMap<>();
                workAddEvent.put("Work_add", "Work_add");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Work_add", workAddEvent);
                Intent addExpIntent = new Intent(ResumeActivity.this, ExperienceAddActivity.class);
                addExpIntent.putExtra("type","resume_add");
                addExpIntent.putExtra("op","exp_add");
                startActivityForResult(addExpIntent,4629);
                break;
            case R.id.edit_experice:
                HashMap<String, Object> workEditEvent = new HashMap<>();
                workEditEvent.put("Work_edit", "Work_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Work_edit", workEditEvent);
                Intent editExpIntent = new Intent(ResumeActivity.this, ExperienceEditActivity.class);
                editExpIntent.putExtra("type","edit_finish");
                editExpIntent.putStringArrayListExtra("skillTagsCodes",skillTagsCodes);
                startActivityForResult(editExpIntent,4633);
                break;
            case R.id.edit_edu:
                HashMap<String, Object> educationEditEvent = new HashMap<>();
                educationEditEvent.put("Education_edit", "Education_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Education_edit", educationEditEvent);
                Intent editEduIntent = new Intent(ResumeActivity.this, EducationEditActivity.class);
                startActivityForResult(editEduIntent,4641);
                break;
            case R.id.ed_base_content:
                HashMap<String, Object> selfEditEvent = new HashMap<>();
                selfEditEvent.put("Self_edit", "Self_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Self_edit", selfEditEvent);
                Intent editIntroIntent = new Intent(ResumeActivity.this,IntroduceEditActivity.class);
                editIntroIntent.putExtra("type","info_edit");
                // The key is spelled "conetent" and carries the current introduction. The
                // first-add path below sends an empty text under the same key.
                editIntroIntent.putExtra("conetent",base_content.getText().toString());
                startActivityForResult(editIntroIntent,4626);
                break;
            case R.id.first_ed_base_content:
                Intent addIntroIntent = new Intent(ResumeActivity.this,IntroduceEditActivity.class);
                addIntroIntent.putExtra("type","add_info");
                addIntroIntent.putExtra("conetent","");
                startActivityForResult(addIntroIntent,4626);
                break;
            case R.id.title_op:
                HashMap<String, Object> overviewEvent = new HashMap<>();
                overviewEvent.put("Overview", "Overview");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Overview", overviewEvent);
                goToActivity(ResumePreviewActivity.class);
                break;

            case R.id.reUpload:
                //to Video edit
                goToActivity(VideoAddActivity.class,"tag",new String[]{"editVideo"},100);
                HashMap<String, Object> videoEditEvent = new HashMap<>();
                videoEditEvent.put("Video_edit", "Video_edit");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Resume_Video_edit", videoEditEvent);
                break;
            case R.id.checkCer_quote:
                // These reasons are stored by `setInfo` and stay null until a section's check
                // state "3" has been seen.
                showCheckingDia(certificateReason,getString(R.string.reupcertificate),2);
                break;
            case R.id.checking_video:
                showCheckingDia(videoFailReason,getString(R.string.reupload),0);
                break;
            case R.id.check_quote:
                showCheckingDia(introFailReason,getString(R.string.reedit),1);
                break;
        }
    }


    public void setInfo(MyResumeBean myResumeBean){
        String resumePercent = myResumeBean.resumePercent;
        // An empty percentage counts as "0". For example, "65" sets the bar to 65 and the label to
        // "65%". A non-numeric value makes `parseInt` throw.
        if (TextUtils.isEmpty(resumePercent)){
            resumePercent = "0";
        }
        resume_progress.setProgress(Integer.parseInt(resumePercent));
        complete_value.setText(resumePercent+"%");
        // Sex code "1" uses the male placeholder avatar and "2" the female one. Any other code
        // uses the third.
        if(myResumeBean.sex.equals("1")){
            LogicImgShow.getInstance(this).showRoundImage(myResumeBean.headUrl,user_portrait,R.mipmap.head_portrait_man);
        }else if(myResumeBean.sex.equals("2")){
            LogicImgShow.getInstance(this).showRoundImage(myResumeBean.headUrl,user_portrait,R.mipmap.head_portrait_woman);
        }else{
            LogicImgShow.getInstance(this).showRoundImage(myResumeBean.headUrl,user_portrait,R.mipmap.icon_other002x);
        }
        if(myResumeBean.certificateInfo != null){
            List<String> certificate = myResumeBean.certificateInfo.certificate;
            // The grid is replaced with the server's list. The map entries added get a non-null
            // `OssBean`, so they never count as pending. The `what == 1` message then uploads only
            // paths left pending by the picker.
            selectedImage.clear();
            selectedImage.addAll(certificate);
            mImageAdapter.setData(selectedImage);
            for(int i = 0 ;i <certificate.size();i++){
                if (!beanHashMap.containsValue(certificate.get(i)) &&beanHashMap.size() <=3) {
                    beanHashMap.put(certificate.get(i), new OssBean());
                }
            }
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
            // Check state "3" shows the failure marker and stores the reason for `onClick`'s
            // dialog.
            if(myResumeBean.certificateInfo.isCheck.equals("3")){
                certificateReason = myResumeBean.certificateInfo.reason;
                checkCer_failure.setVisibility(View.VISIBLE);
                checkCer_quote.setVisibility(View.VISIBLE);
            }else{
                checkCer_failure.setVisibility(View.GONE);
                checkCer_quote.setVisibility(View.GONE);
            }
        }

        tvResumeName.setText(!TextUtils.isEmpty(myResumeBean.realName)?myResumeBean.realName:"");
        //货币
        expect_coin.setText(!TextUtils.isEmpty(myResumeBean.currencySymbol)?myResumeBean.currencySymbol:"");
        // The boy icon is the default and stays for sex codes other than "2" and "3".
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_boy);
        if(myResumeBean.sex.equals("1")){
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_boy);
        }else if(myResumeBean.sex.equals("2")){
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_girl);
        }else if(myResumeBean.sex.equals("3")){
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_other3x);
        }
        // `setCompoundDrawables` draws nothing for a drawable without bounds, so the bounds are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvResumeUesrInfo.setCompoundDrawables(drawable, null, null, null);
        if(!TextUtils.isEmpty(myResumeBean.educationName)){
            // With an education name the line reads age, the age suffix, then " | " and the
            // education name. Otherwise only the age part is shown.
            tvResumeUesrInfo.setText(myResumeBean.age +getString(R.string.user_age)+"  |  "+myResumeBean.educationName);
        }else{
            tvResumeUesrInfo.setText((String.valueOf(myResumeBean.age).equals("")?"":myResumeBean.age +getString(R.string.user_age)));
        }
        // Touched only when an introduction exists. Otherwise the visibility chosen in `onResume`
        // stays.
        if (myResumeBean.introduceInfo != null && !TextUtils.isEmpty(myResumeBean.introduceInfo.introduce)) {
            base_content.setVisibility(View.VISIBLE);
            base_content.setText(myResumeBean.introduceInfo.introduce);
            first_ed_base_content.setVisibility(View.GONE);
            if(myResumeBean.introduceInfo.isCheck.equals("3")){
                check_failure.setVisibility(View.VISIBLE);
                check_quote.setVisibility(View.VISIBLE);
                introFailReason = myResumeBean.introduceInfo.reason;
            }else{
                check_failure.setVisibility(View.GONE);
                check_quote.setVisibility(View.GONE);
            }
        }
        ///单独附件
        if (myResumeBean.attachment != null) {
            // Check state "3" shows the attachment's failure marker and keeps its reason for the
            // dialog.
            if (myResumeBean.attachment.isCheck.equals("3")) {
                attachmentReason = myResumeBean.attachment.reason;
                tvAttachmentCheck.setVisibility(View.VISIBLE);
                ivAttachmentCheck.setVisibility(View.VISIBLE);
            } else {
                tvAttachmentCheck.setVisibility(View.GONE);
                ivAttachmentCheck.setVisibility(View.GONE);
            }
        }
        //  新附件列表视图
        barEditMultipartInput.clearPicture();
        // The bar is rebuilt from the server list, and each URL is appended to `urlList`. Size and
        // type are parsed only when the text is non-empty; otherwise the `MultipartBean` keeps its
        // defaults.
        if (myResumeBean.uploadList.size()>0) {
            List<MyResumeBean.UploadListBean> uploadList = myResumeBean.uploadList;
            for (int i = 0;i<uploadList.size();i++){
                MultipartBean multipartBean = new MultipartBean();
                if (!TextUtils.isEmpty(uploadList.get(i).resumeSize)) {
                    multipartBean.setResumeSize(Long.parseLong(uploadList.get(i).resumeSize));
                }
                multipartBean.setResumeName(uploadList.get(i).resumeName);
                multipartBean.setResumeUrl(uploadList.get(i).resumeUrl);
                if (!TextUtils.isEmpty(uploadList.get(i).resumeType)){
                    multipartBean.setResumeType(Integer.parseInt(uploadList.get(i).resumeType));
                }
                multipartBean.setIsCheck(uploadList.get(i).isCheck);
                multipartBean.setCheckReason(uploadList.get(i).checkReason);
                barEditMultipartInput.addPicture(multipartBean);
                urlList.add(uploadList.get(i).resumeUrl);
            }
        }
        // With no video, the status text and play button are hidden.
        if(myResumeBean.resumeVedio == null){
            checking.setVisibility(View.GONE);
            play_video_resume.setVisibility(View.GONE);
        }else{
            play_video_resume.setVisibility(View.VISIBLE);
            // This replaces the click listener set in `initView`. Playback starts only after the
            // storage and phone-state permissions are granted.
            play_video_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PermissionUtils.dealPermission(ResumeActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            VideoPlayActivity.intentTo(ResumeActivity.this, myResumeBean.resumeVedio.vedioUrl, "sdsdsd");
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE);

                }
            });
            videoFailReason = myResumeBean.resumeVedio.reason;
            // An empty check state leaves both failure views as they were. State "3" shows them
            // and any other state hides them.
            if(!TextUtils.isEmpty(myResumeBean.resumeVedio.isCheck)){
                if(myResumeBean.resumeVedio.isCheck.equals("3")){
                    checking.setVisibility(View.VISIBLE);
                    checking.setText(getResources().getString(R.string.checking_faiure));
                    checking_video.setVisibility(View.VISIBLE);
                }else{
                    checking.setVisibility(View.GONE);
                    checking_video.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Rejection reasons stored by `setInfo` and shown by `showCheckingDia` from `onClick`.
     */
    private String videoFailReason;
    private String introFailReason;
    private String certificateReason;


    /**
     * Attachment bar, looked up in `initView`. Its listener is registered in `initListener`.
     */
    MultipartInputActionBar barEditMultipartInput;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch except the camera and request-100 ones requires a data `Intent`. Those two
        // run only when none comes back, and the camera branch reads its file from the bar
        // instead.
        if (data != null) {
            if (requestCode == 4626 && resultCode == 4626) {
                // The introduction was saved, so the whole resume is reloaded to show it.
                LogicRequest.getResumeData(223,getHttpHelper());
            }else if(requestCode == 4627&&resultCode == 4628){
                // Each child screen returns a marker string, and the list is refreshed only when
                // it matches.
                String addEduSuc = data.getStringExtra("add_edu_suc");
                if(!TextUtils.isEmpty(addEduSuc)&&data.getStringExtra("add_edu_suc").equals("addEduSucc")){
                    LogicRequest.educated_list(4,getHttpHelper());
                }
            }else if(requestCode == 4629&&resultCode == 4630){
                String addExpSuc = data.getStringExtra("add_exp_suc");
                if(!TextUtils.isEmpty(addExpSuc)&&data.getStringExtra("add_exp_suc").equals("addSucc")){
                    LogicRequest.experience_list(3,0,10,getHttpHelper());
                }
            }else if(requestCode == 4633&&resultCode == 4640){
                String refreshResume = data.getStringExtra("refreshResume");
                if(!TextUtils.isEmpty(refreshResume)&&data.getStringExtra("refreshResume").equals("refershIn")){
                    LogicRequest.experience_list(3,0,10,getHttpHelper());
                }
            }else if(requestCode == 4641&&resultCode == 4642){
                String refreshResume = data.getStringExtra("editEducation");
                if(!TextUtils.isEmpty(refreshResume)&&data.getStringExtra("editEducation").equals("refreshEdu")){
                    LogicRequest.educated_list(4,getHttpHelper());
                }
            }else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // A null result becomes an empty list. Each new path is added as a pending key,
                // value null, while the map holds at most 9 entries before the insert. For
                // example, picking a and b adds two pending keys, and the `what == 1` message then
                // asks for credentials for the first one.
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath == null) {
                    mSelectPath = new ArrayList<>();
                }else if(mSelectPath.size()>0){
                    for (int i = 0;i<mSelectPath.size();i++){
                        if (!beanHashMap.containsKey(mSelectPath.get(i)) && beanHashMap.size() <=9) {
                            beanHashMap.put(mSelectPath.get(i), null);
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }else if(requestCode == REQUEST_VPAGE){
                // The resume is reloaded on any result. On `RESULT_OK` (-1) the map is rebuilt so
                // every kept image has a non-null value, leaving nothing pending, and a second
                // reload follows.
                LogicRequest.getResumeData(223,getHttpHelper());
                if (resultCode==-1){
                    ArrayList<String> keptImages = data.getStringArrayListExtra("selectedImage");
                    selectedImage.clear();
                    selectedImage.addAll(keptImages);
                    setNewsImgs(keptImages);
                    beanHashMap.clear();
                    for (int i = 0;i<keptImages.size();i++){
                        beanHashMap.put(keptImages.get(i), new OssBean());
                    }
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            } else if (requestCode == 4884 && resultCode == 4642) {
                // The resume is reloaded only when the info screen reports "saveInfo".
                String ok = data.getStringExtra("ok");
                if(!TextUtils.isEmpty(ok)){
                    if(ok.equals("saveInfo")){
                        LogicRequest.getResumeData(223,getHttpHelper());
                    }
                }
            }else if (requestCode == Constants.CHAGNE_INTENT_REQ && resultCode == Constants.CHAGNE_INTENT_RES) {
                String ok = data.getStringExtra("ok");
                if (ok.equals("saveInfo")) {
                    LogicRequest.getListByUser(1, getHttpHelper());
                }
            }else if(requestCode == 1&&resultCode == RESULT_OK){
                String tag = data.getStringExtra("tag");
                // Posting event 114 makes `handleEvent` reload the intentions. The chosen
                // position's `careerCode` is then sent as request 2, whose reply also reloads
                // them. `tag` says which serializable type the extra holds.
                EventBus.getDefault().post(new EventBase(114));
                if(TextUtils.equals(tag,"childrenBean")){
                    LogicRequest.addObjetive(2,((PositionTypeBaen.ChildrenBeanX.ChildrenBean)data.getSerializableExtra("childrenBean")).careerCode,getHttpHelper());
                }else if(TextUtils.equals(tag,"childrenxBean")){
                    LogicRequest.addObjetive(2,((PositionTypeBaen.ChildrenBeanX)data.getSerializableExtra("childrenxBean")).careerCode,getHttpHelper());
                }
            } else {
                if (requestCode == 1024 && resultCode == RESULT_OK) {
                    if (data != null) {
                        // Result of the file picker. Without a picked file nothing is added.
                        NormalFile file = data.getParcelableExtra("ResultPickFILE");
                        if (file == null) {
                            return;
                        }
                        addResumeData(file.getPath());
                    }
                } else if (requestCode == MultipartInputActionBar.REQUEST_CHOOSE_ALBUM_PICTURE && resultCode == RESULT_OK) {
                    if(data != null){
                        // Only the first album path is used as the attachment.
                        List<String> albumPaths = (ArrayList<String>) data.getSerializableExtra("data");

                        addResumeData(albumPaths.get(0));
                    }

                }
            }
        } else {
            if (requestCode == MultipartInputActionBar.REQUEST_CAMERA_WITH_DATA && resultCode == RESULT_OK) {
                // The camera returns no data `Intent`, so the photo's path is read from the bar's
                // camera file.
                addResumeData(barEditMultipartInput.getCameraFile().getPath());
            } else if (requestCode == 100 && resultCode == RESULT_OK) {
                // A viewer started with request 100 returned `RESULT_OK`, so the resume is
                // reloaded.
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

        }
    }

    /**
     * Registers a local file as a loading attachment and starts its upload. The extension picks
     * the type: "pdf" is PDF, "doc" or "docx" is Word and is kept in `postfix`, and anything else
     * is an image. For example, "cv.docx" gives the Word type and postfix "docx".
     */
    public void addResumeData(String path) {
        urlList.add(path);
        curretFileUri = path;
        MultipartBean multipartBean = new MultipartBean();
        multipartBean.setResumeUrl(path);
        multipartBean.setResumeName(FileUtils.getFileName(path));
        multipartBean.setLoading(true);
        Message message = handler.obtainMessage();
        message.what = 3;
        String ext = FileUtils.getExtensionName(path);
        if(ext.equals("pdf")){
            message.arg1 = UserChosePicturesAdapter.ITEM_TYPE_FILE_PDF;
            multipartBean.setResumeType(UserChosePicturesAdapter.ITEM_TYPE_FILE_PDF);
        }else if(ext.equals("doc")||ext.equals("docx")){
            message.arg1 = UserChosePicturesAdapter.ITEM_TYPE_FILE_WORD;
            multipartBean.setResumeType(UserChosePicturesAdapter.ITEM_TYPE_FILE_WORD);
            postfix = ext;
        }else{
            message.arg1 = UserChosePicturesAdapter.ITEM_TYPE_IMAGE;
            multipartBean.setResumeType(UserChosePicturesAdapter.ITEM_TYPE_IMAGE);
        }
        // The message is handled later on the same looper, so the bean is already in
        // `multipartBeans` when the credentials reply (241) reads it.
        handler.sendMessage(message);
        multipartBeans.add(multipartBean);
        barEditMultipartInput.addPicture(multipartBean);
    }


    /**
     * Handles one certificate upload. It gets its path from `curretUri` and saves the result only
     * when `count` is 0.
     */
    class OssCallBack implements UpLoadeUtlis.OssUpMoreImgCallback {

        @Override
        public void onSuccess(String uploadFilePath, int count) {
            // The entry moves from the local key to the returned remote path. It keeps its
            // non-null value, so the local path no longer counts as pending.
            OssBean tempBean = beanHashMap.get(curretUri);
            beanHashMap.remove(curretUri);
            curretUri = uploadFilePath;
            beanHashMap.put(curretUri, tempBean);
            mOssPaths.clear();
            mOssPaths.add(uploadFilePath);
            if (count == 0) {
                // The single path is serialized as a JSON array string, for example ["p"], and
                // saved as request 7.
                JsonElement ossPathsJson = new Gson().toJsonTree(mOssPaths, new TypeToken<List<String>>() {
                }.getType());
                JsonArray asJsonArray = ossPathsJson.getAsJsonArray();
                LogicRequest.saveCertifiToServer(7, asJsonArray.toString(), getHttpHelper());

            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // `pUserDialog` already exists here, since the `what == 1` branch calls `showDialog`
            // before requesting credentials. Dropping the entry and sending `what == 1` moves on
            // to the next pending path.
            pUserDialog.dialogDismiss();
            beanHashMap.remove(curretUri);
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
            DisplayToast(R.string.video_upload_error);
        }

        @Override
        public void inProgress(long currentSize, long totalSize) {

        }
    }



    /**
     * The dialog is created on first use and reused afterwards. It is shown only when not already
     * visible.
     */
    public void showDialog() {
        if (pUserDialog == null) {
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
        if (pUserDialog != null) {
            pUserDialog.dialogDismiss();
        }
    }


    /**
     * Marks the first pending attachment as failed and no longer loading, and updates it in the
     * bar. With nothing pending it does nothing. `isFileUpload` stays set until the failed item is
     * removed.
     */
    private void failData() {
        if (multipartBeans.size() > 0) {
            MultipartBean multipartBean = multipartBeans.get(0);
            multipartBean.setLoading(false);
            multipartBean.setFail(true);
            barEditMultipartInput.setItemFail(multipartBean);
        }
    }


    /**
     * Handles the attachment upload. When `count` is 0 it saves the uploaded path with the pending
     * bean's name, type and, for non-images, size as request 243.
     */
    class OssFileCallBack implements UpLoadeUtlis.OssUpMoreImgCallback {

        @Override
        public void onSuccess(String uploadFilePath, int count) {
            if (count == 0) {
                String resumeName = multipartBeans.get(0).getResumeName();
                long resumeSize = 0;
                if (attachmentType != UserChosePicturesAdapter.ITEM_TYPE_IMAGE) {
                    resumeSize = multipartBeans.get(0).getResumeSize();
                }
                int resumeType = multipartBeans.get(0).getResumeType();
                multipartBeans.clear();
                LogicRequest.saveOnlineResumeServer(243, uploadFilePath, resumeName, resumeSize + "", resumeType + "", getHttpHelper());
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // The item shows as failed, and removing it through the bar clears `isFileUpload`.
            failData();
        }

        @Override
        public void inProgress(long currentSize, long totalSize) {

        }
    }

    /**
     * Holds one URL per attachment, appended in the same order that items are added to the bar.
     */
    ArrayList<String> urlList = new ArrayList<>();
    /**
     * Attachments waiting to be saved. Index 0 is the one being uploaded, and the list is cleared
     * once its save request is sent.
     */
    ArrayList<MultipartBean> multipartBeans = new ArrayList<>();
    private int mPosition;
    /**
     * Stays "doc" unless a Word file sets it to "doc" or "docx". It is passed to every attachment
     * upload.
     */
    private String postfix = "doc";
    /**
     * Set by the `what == 3` message. It is cleared when the save succeeds (243), when a failed
     * item is removed, or when the user abandons the upload.
     */
    private boolean isFileUpload = false;

    public void showUploadState() {
        DlgSys.show(mContext, getString(R.string.resume_attachment_upload), "", getString(R.string.un_upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Abandoning clears the flag and removes the last bar item, which is the one most
                // recently added by `addResumeData`.
                isFileUpload = false;
                barEditMultipartInput.removePicture(barEditMultipartInput.getChosePicturesCount() - 1);
            }
        }, getString(R.string.upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isFileUpload) {
            // Leaving is refused during an attachment upload. The user is asked to keep waiting or
            // abandon it.
            showUploadState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created without a `Looper`, so it binds to the thread constructing the activity. Every
     * message is handled there after the current callback returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Continues the certificate upload loop. If any path is still pending, the progress
            // dialog shows and credentials are requested (240). Otherwise nothing happens.
            if (msg.what == 1) {
                boolean hasPendingUpload = false;
                for (String url : beanHashMap.keySet()) {
                    if (beanHashMap.get(url) == null) {
                        hasPendingUpload = true;
                        break;
                    }
                }
                if (hasPendingUpload) {
                    showDialog();
                    LogicRequest.getOss(240, "1", getHttpHelper());
                }
            } else if (msg.what == 2) {
                // Reloads the resume and empties the grid's list. `setInfo` refills it when the
                // reply (223) arrives.
                LogicRequest.getResumeData(223,getHttpHelper());
                selectedImage.clear();
            } else if (msg.what == 3) {
                // A type code of 0 starts nothing. Otherwise the type is stored, credentials are
                // requested with the type as text (241), and the screen is locked until the upload
                // ends.
                if (msg.arg1 != 0) {
                    attachmentType = msg.arg1;
                    LogicRequest.getOss(241, attachmentType+"", getHttpHelper());
                    isFileUpload = true;
                }
            }
        }
    };



}
