/*
 * Displays a read-only resume preview assembled from four server requests. initView binds the
 * views and attaches adapters to lists owned by this activity. initData sends requests tagged 0,
 * 1, 3 and 4, and onHttpCallBack routes each response by that tag: 0 fills personal details,
 * certificates, attachments and video through setInfo; 1 fills job intentions and salary; 3 and 4
 * refill the experience and education lists in place. Tapping an attachment opens a picture or
 * file viewer, and onActivityResult re-requests lists or updates the introduction when another
 * screen returns a matching result.
 */
package com.valvador.goglbo.module.resume;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.libijkplayer.widget.media.VideoPlayActivity;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.education.adapter.EducationAdapter;
import com.valvador.goglbo.module.resume.adapter.IntentionListAdapter;
import com.valvador.goglbo.module.resume.adapter.UserChosePicturesAdapter;
import com.valvador.goglbo.module.resume.bean.MultipartBean;
import com.valvador.goglbo.module.resume.view.MultipartInputActionBar;
import com.valvador.goglbo.module.resume.view.PictureActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.activity.ViewPagerActivity;
import com.valvador.goglbo.module.userinfo.imgae_upload.adapter.NewsPreviewImgAdapter;
import com.valvador.goglbo.module.userinfo.imgae_upload.customwiget.MyGridView;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.widget.CustomListView;
import com.valvador.goglbo.widget.superfileview.FileDisplayActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;

public class ResumePreviewActivity extends BaseActivity {
    private ScrollView resumeScroll;
    private RelativeLayout video_resume;
    private ImageView play_video_resume;
    private ImageView sex;
    private TextView expect_coin;
    private TextView resume_name;
    private ImageView user_portrait;
    private TextView user_birth;
    private TextView nationName;
    private TextView language_skill;
    private TextView most_degree;
    private TextView work_time;
    private TextView experiece_mode;
    private TextView contact_phone;
    private TextView contact_email;
    private TextView checking;
    private TextView jobStatusValue;
    private TextView expect_salaryValue;
    private TextView applied_job_name;
    private TextView base_content;
    private CustomListView experience_list;
    private IntentionListAdapter mAdapter;
    private CustomListView education_list;
    private EducationAdapter educateAdapter;
    private MyGridView mGridView;
    private NewsPreviewImgAdapter mImageAdapter;
    /**
     * These lists go to the adapters in initView, so callbacks clear and refill them rather than
     * reassigning, keeping the adapters pointed at the same instances.
     */
    private List<EducatedBean> mEdurecords = new ArrayList<>();
    private List<ExperienceBean.RecordsBean> mExperieces = new ArrayList<>();

    /**
     * Certificate image URLs shared by the preview grid adapter and toViewPagerActivity, so the
     * pager receives exactly what the grid shows.
     */
    private ArrayList<String> selectedImage = new ArrayList<>();

    /**
     * Holds the tag-0 response after setInfo has used it.
     */
    private MyResumeBean myResumeBean;
    private TextView myCountryInit;
    /**
     * Receives one entry per uploaded resume file from setInfo and reports taps back through the
     * listener set in initListener.
     */
    MultipartInputActionBar barEditMultipartInput;


    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_resume_preview;
    }

    @Override
    protected void initView() {
        super.initView();

        resumeScroll = $(R.id.resumeScroll);
        resumeScroll.smoothScrollTo(0, 0);
        video_resume = $(R.id.video_resume);
        play_video_resume = $(R.id.play_video_resume);
        // The activity is the first click handler; when a video exists, setInfo replaces it with a
        // handler that plays the video.
        play_video_resume.setOnClickListener(this);
        expect_coin = $(R.id.expect_coin);
        sex = $(R.id.sex);
        resume_name = $(R.id.resume_name);
        user_portrait = $(R.id.user_portrait);
        user_birth = $(R.id.user_birth);
        nationName = $(R.id.nationName);
        language_skill = $(R.id.language_skill);
        most_degree = $(R.id.most_degree);
        work_time = $(R.id.work_time);
        experiece_mode = $(R.id.experiece_mode);
        contact_phone = $(R.id.contact_phone);
        contact_email = $(R.id.contact_email);
        checking = $(R.id.checking);
        jobStatusValue = $(R.id.jobStatusValue);
        expect_salaryValue = $(R.id.expect_salaryValue);
        applied_job_name = $(R.id.applied_job_name);
        base_content = $(R.id.base_content);
        experience_list = $(R.id.experience_list);
        mAdapter = new IntentionListAdapter(this, mExperieces);
        experience_list.setAdapter(mAdapter);
        education_list = $(R.id.education_list);
        educateAdapter = new EducationAdapter(this, mEdurecords, 3);
        education_list.setAdapter(educateAdapter);
        mGridView = (MyGridView) findViewById(R.id.activity_news_publish_grid_view);
        mImageAdapter = new NewsPreviewImgAdapter(this);
        mGridView.setAdapter(mImageAdapter);
        // The grid starts with the empty shared list; setInfo later refills that same list and
        // hands it over again.
        mImageAdapter.setData(selectedImage);
        myCountryInit = $(R.id.myCountryInit);
        barEditMultipartInput = $(R.id.bar_edit_multipart_input);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only taps matter on this screen: the remove callback below has an empty body.
        barEditMultipartInput.setOnMultipartBarActionListener(new MultipartInputActionBar.OnMultipartBarActionListener() {
            @Override
            public void onOnclickPicture(int position, MultipartBean multipartBean) {
                // type 1 is an image, types 4 and 5 are documents
                switch (multipartBean.getResumeType()) {
                    // An image opens alone: its URL is wrapped in a one-item list, so the viewer
                    // starts at index 0 whatever its position in the bar.
                    case UserChosePicturesAdapter.ITEM_TYPE_IMAGE:
                        ArrayList<String> selectedImg = new ArrayList<>();
                        selectedImg.clear();
                        selectedImg.add(multipartBean.getResumeUrl());
                        Intent pictureIntent = new Intent(mContext, PictureActivity.class);
                        pictureIntent.putStringArrayListExtra("selectedImage", selectedImg);
                        pictureIntent.putExtra("position", 0);
                        pictureIntent.putExtra("isCheck", multipartBean.getIsCheck());
                        pictureIntent.putExtra("type", "resume");
                        // The reason extra is added only when non-empty, so the viewer gets no
                        // such key otherwise.
                        if(!TextUtils.isEmpty(multipartBean.getCheckReason())){
                            pictureIntent.putExtra("checkReason", multipartBean.getCheckReason());
                        }
                        startActivityForResult(pictureIntent, 100);
                        break;
                    // PDF and Word files share one path; unlike images, the bar position is passed
                    // on, together with the URL as the path.
                    case UserChosePicturesAdapter.ITEM_TYPE_FILE_PDF:
                    case UserChosePicturesAdapter.ITEM_TYPE_FILE_WORD:
                        String filePath = multipartBean.getResumeUrl();
                        Intent intent = new Intent(mContext, FileDisplayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("path", filePath);
                        bundle.putInt("position", position);
                        bundle.putInt("isCheck", multipartBean.getIsCheck());
                        bundle.putString("type", "resume");
                        if(!TextUtils.isEmpty(multipartBean.getCheckReason())){
                            bundle.putString("checkReason", multipartBean.getCheckReason());
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                        break;
                }
            }

            @Override
            public boolean isOnclick() {
                return false;
            }

            @Override
            public void onRemovePicture(int position, MultipartBean bean) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Each request carries the tag that onHttpCallBack later checks; the experience call also
        // passes 0 and 10 to LogicRequest.
        LogicRequest.getResumeData(0, getHttpHelper());
        LogicRequest.getListByUser(1, getHttpHelper());
        LogicRequest.experience_list(3, 0, 10, getHttpHelper());
        LogicRequest.educated_list(4, getHttpHelper());
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> callResult) {
        super.onHttpCallBack(status, requestCode, msg, obj, callResult);
        if (requestCode == 0) {
            myResumeBean = HttpResult.getResults(callResult);
            setInfo(myResumeBean);
        } else if (requestCode == 1) {
            AddPostionBean results = HttpResult.getResults(callResult);
            // Position names are gathered in server order and joined by getAppliedJob, e.g.
            // Designer and Editor become Designer, four spaces, Editor.
            List<AddPostionBean.ObjectiveArrayBean> lists = results.objectiveArray;
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < lists.size(); i++) {
                list.add(lists.get(i).positionName);
            }
            applied_job_name.setText(getAppliedJob(list));
            // The status text changes only when the response carries a status object; an empty
            // name clears the text, a missing object leaves it as it was.
            if (results.userPositionStatus != null) {
                if (TextUtils.isEmpty(results.userPositionStatus.postionStatusName)) {
                    jobStatusValue.setText("");
                } else {
                    jobStatusValue.setText(results.userPositionStatus.postionStatusName);
                }

            }
            // If either bound equals the add_pay_sp string, only that string is shown; otherwise
            // the bounds form a range, e.g. min 5 and max 8 give 5k-8k.
            if (TextUtils.equals(results.salaryMax, getString(R.string.add_pay_sp)) || TextUtils.equals(results.salaryMin, getString(R.string.add_pay_sp))) {
                expect_salaryValue.setText(getString(R.string.add_pay_sp));
            } else {
                expect_salaryValue.setText(results.salaryMin + "k-" + results.salaryMax + "k");
            }

        } else if (requestCode == 3) {
            ExperienceBean results = HttpResult.getResults(callResult);
            List<ExperienceBean.RecordsBean> lists = results.getRecords();
            // Clearing and refilling the adapter's own list, then notifying, redraws the
            // experience rows without a new adapter.
            mExperieces.clear();
            mExperieces.addAll(lists);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == 4) {
            // Same in-place refill as tag 3, for the education rows.
            List<EducatedBean> list = HttpResult.getResults(callResult);
            mEdurecords.clear();
            mEdurecords.addAll(list);
            educateAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Opens the pager on the full certificate list at the tapped index.
     */
    private void toViewPagerActivity(int position) {
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putStringArrayListExtra("selectedImage", selectedImage);
        intent.putExtra("position", position);
        intent.putExtra("type", "previewActivity");
        startActivity(intent);
    }

    /**
     * Joins entries with four spaces between them and none after the last; an empty list gives an
     * empty string.
     */
    public String getAppliedJob(List<String> data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (i == (data.size() - 1)) {
                buffer.append(data.get(i));
            } else {
                buffer.append(data.get(i) + "    ");
            }
        }
        return buffer.toString();
    }


    /**
     * Fills every personal field from the resume, then rebuilds the certificate grid, attachment
     * bar and video section from the same object.
     */
    public void setInfo(final MyResumeBean info) {
        resume_name.setText(info.realName);
        // Codes 1, 2 and 3 choose the gender icon; any other value leaves the icon from the
        // layout.
        if (info.sex.equals("1")) {
            sex.setImageResource(R.mipmap.icon_boy);
        } else if (info.sex.equals("2")) {
            sex.setImageResource(R.mipmap.icon_girl);
        } else if (info.sex.equals("3")) {
            sex.setImageResource(R.mipmap.icon_other3x);
        }

        // The introduction is written only when present and non-empty, so the layout's text stays
        // otherwise.
        if (info.introduceInfo != null && !TextUtils.isEmpty(info.introduceInfo.introduce)) {
            base_content.setText(info.introduceInfo.introduce);
        }

        String currencySymbol = info.currencySymbol;
        // A missing currency symbol shows as an empty string rather than leaving the layout text.
        expect_coin.setText(TextUtils.isEmpty(currencySymbol) ? "" : currencySymbol);
        if (!TextUtils.isEmpty(info.intlNumber)) {
            myCountryInit.setText(info.intlNumber);
        }
        user_birth.setText(info.birthday);
        nationName.setText(info.nationalityName);
        language_skill.setText(getLanguages(info.language));
        most_degree.setText(info.educationName);
        work_time.setText(info.workStartTime);
        // Only the value 1 reads as having foreign work experience; every other value shows the
        // no_ex text.
        experiece_mode.setText(info.foreignWorkingExperience.equals("1") ? getResources().getString(R.string.have) : getResources().getString(R.string.no_ex));
        contact_phone.setText(info.phone);
        contact_email.setText(info.eMail);
        // A gender-specific placeholder is loaded first; the call after this chain reloads the
        // same URL without a placeholder when a URL exists.
        if (info.sex.equals("1")) {
            LogicImgShow.getInstance(this).showRoundImage(info.headUrl, user_portrait, R.mipmap.head_portrait_man);
        } else if (info.sex.equals("2")) {
            LogicImgShow.getInstance(this).showRoundImage(info.headUrl, user_portrait, R.mipmap.head_portrait_woman);
        } else if (info.sex.equals("3")) {
            LogicImgShow.getInstance(this).showRoundImage(info.headUrl, user_portrait, R.mipmap.icon_other002x);
        }

        if (!TextUtils.isEmpty(info.headUrl)) {
            LogicImgShow.getInstance(this).showRoundImage(info.headUrl, user_portrait);
        }
        // The grid is refilled and made clickable only when at least one certificate exists;
        // otherwise it keeps the earlier list and has no item handler.
        if (info.certificateInfo != null && info.certificateInfo.certificate.size() > 0) {
            selectedImage.clear();
            selectedImage.addAll(info.certificateInfo.certificate);
            mImageAdapter.setData(selectedImage);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    toViewPagerActivity(position);
                }
            });
        }
        // Each upload becomes a MultipartBean; size and type are parsed only when non-empty, so
        // empty strings leave the bean's defaults in place.
        if (info.uploadList.size() > 0) {
            List<MyResumeBean.UploadListBean> uploadListBeanList = info.uploadList;
            for (int i = 0; i < uploadListBeanList.size(); i++) {
                MultipartBean mBean = new MultipartBean();
                if (!TextUtils.isEmpty(uploadListBeanList.get(i).resumeSize)) {
                    mBean.setResumeSize(Long.parseLong(uploadListBeanList.get(i).resumeSize));
                }
                mBean.setResumeName(uploadListBeanList.get(i).resumeName);
                mBean.setResumeUrl(uploadListBeanList.get(i).resumeUrl);
                if (!TextUtils.isEmpty(uploadListBeanList.get(i).resumeType)) {
                    // The parsed type is what the tap listener's switch compares with the
                    // adapter's item type constants.
                    mBean.setResumeType(Integer.parseInt(uploadListBeanList.get(i).resumeType));
                }
                mBean.setDelete(false);
                mBean.setIsCheck(uploadListBeanList.get(i).isCheck);
                mBean.setCheckReason(uploadListBeanList.get(i).checkReason);
                barEditMultipartInput.addPicture(mBean,false);
            }
        }
        // The video block is shown only when a video URL exists; without one, the block and the
        // checking label keep their layout state.
        if (info.resumeVedio != null && !TextUtils.isEmpty(info.resumeVedio.vedioUrl)) {
            video_resume.setVisibility(View.VISIBLE);
            play_video_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback waits for the storage permissions; on grant the video opens in the
                    // player, on denial nothing happens.
                    PermissionUtils.dealPermission(ResumePreviewActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            VideoPlayActivity.intentTo(ResumePreviewActivity.this, info.resumeVedio.vedioUrl, "");
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            });

            // A check value of 3 shows the failed-check message; any other value, or none, hides
            // the label.
            if (!TextUtils.isEmpty(info.resumeVedio.isCheck) && info.resumeVedio.isCheck.equals("3")) {
                checking.setVisibility(View.VISIBLE);
                checking.setText(getResources().getString(R.string.checking_faiure));
            } else {
                checking.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Joins language names with single spaces and no trailing space, e.g. English and French give
     * English French; an empty list gives an empty string.
     */
    public String getLanguages(List<MyResumeBean.LanguageBean> data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (i == (data.size() - 1)) {
                buffer.append("" + data.get(i).languageName);
            } else {
                buffer.append(data.get(i).languageName);
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored entirely, whatever their codes.
        if (data != null) {
            // This branch tests only the result code, so a 0x1212 result updates the introduction
            // whatever request started it, and it wins over the branches below.
            if (resultCode == 0x1212) {
                String content = data.getStringExtra("content");
                base_content.setText(content);
            } else if (requestCode == 0x1213 && resultCode == 0x1214) {
                // The education list is re-requested only when the returned flag is exactly
                // addEduSucc.
                if (!TextUtils.isEmpty(data.getStringExtra("add_edu_suc")) && data.getStringExtra("add_edu_suc").equals("addEduSucc")) {
                    LogicRequest.educated_list(4, getHttpHelper());
                    // This notify redraws the current rows; the new rows arrive later through the
                    // tag-4 callback, which notifies again.
                    educateAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 0x1215 && resultCode == 0x1216) {
                // Same pattern for experience: only the flag addSucc triggers a re-request, and
                // the new rows arrive through the tag-3 callback.
                if (!TextUtils.isEmpty(data.getStringExtra("add_exp_suc")) && data.getStringExtra("add_exp_suc").equals("addSucc")) {
                    LogicRequest.experience_list(3, 0, 10, getHttpHelper());
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 0x1219 && resultCode == 0x1220) {
                // Unlike the 0x1213 branch, this pair of codes re-requests education with no flag
                // check.
                LogicRequest.educated_list(4, getHttpHelper());
            }
        }
    }
}
