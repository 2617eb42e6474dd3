/*
 * Lets the user watch sample videos, pick a video file or record one with the camera, upload it to
 * OSS and then save its URL. Control runs as a chain: loadData asks for the samples (HTTP code 1);
 * a picked or recorded video comes back in onActivityResult, is copied to the cache on a worker
 * thread, and then OSS credentials are requested (code 2). The code 2 callback uploads the file at
 * videoPath, a successful upload saves the URL (code 3), and code 3 returns RESULT_OK and closes
 * the screen. The value of the tag argument only changes the title.
 */
package com.valvador.goglbo.module.video;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.libijkplayer.widget.media.VideoPlayActivity;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.CareerFilesBean;
import com.valvador.goglbo.bean.OssBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.holder.ImageHolderView;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.utils.UpLoadeUtlis;
import com.valvador.goglbo.widget.WgBackActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import lib.frame.module.http.HttpResult;

/**
 * 视频简历: 看示例视频, 选择或录制视频, 上传到 OSS 后保存
 * goToActivity(VideoAddActivity.class, "tag", new String[]{"editVideo" | "add"})
 */
public class VideoAddActivity extends BaseActivity {

    /**
     * Activity request codes; they happen to share values with the HTTP request codes in
     * onHttpCallBack, but the two sets go through different callbacks and never meet.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_RECORD = 2;

    private WgBackActionBar vTitle;
    private ConvenientBanner<CareerFilesBean> vDemo;
    private TextView tvProgress;
    private List<CareerFilesBean> demoList;
    /**
     * Written on the copy thread and read on the UI thread only after runOnUiThread, which is also
     * where the upload later reads it.
     */
    private String videoPath;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_video_add;
    }

    @Override
    protected void initView() {
        super.initView();
        vTitle = $(R.id.video_add_title);
        vDemo = $(R.id.video_demo_banner);
        tvProgress = $(R.id.tv_video_progress);
        $(R.id.tv_video_pick).setOnClickListener(this);
        $(R.id.tv_video_record).setOnClickListener(this);
    }

    @Override
    public void handleObject(String tag, Object... objects) {
        super.handleObject(tag, objects);
        // Any value other than "editVideo", including any other string, gives the plain upload
        // title.
        if ("tag".equals(tag) && objects.length > 0) {
            //editVideo: 审核不通过后重新上传
            vTitle.setTitle(getString(TextUtils.equals("editVideo", (String) objects[0]) ? R.string.reupload : R.string.upload));
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Code 1 routes the result to the sample-video case of onHttpCallBack.
        LogicRequest.videoDemoList(1, getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_video_pick://本地视频
                // ACTION_GET_CONTENT returns a content Uri, which copyToCache turns into a local
                // file.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("video/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.tv_video_record://录制
                // Recording needs the camera permission; if it is already granted the capture
                // starts at once, and a denial does nothing.
                PermissionUtils.dealPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {

                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data and Uri checks keep a cancelled pick, or a camera app that returns no Uri, from
        // reaching the copy.
        if ((requestCode == REQUEST_PICK || requestCode == REQUEST_RECORD) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The copy runs on a worker thread, but the OSS request is made back on the UI thread;
            // a null path means the copy failed and has already shown its toast.
            new Thread(() -> {//大文件复制不占主线程
                videoPath = copyToCache(data.getData());
                runOnUiThread(() -> {
                    if (videoPath != null) {
                        LogicRequest.getOss(2, "2", getHttpHelper());
                    }
                });
            }).start();
        }
    }

    /**
     * 选中或录制的视频 (content:// 或 file://) 复制到缓存目录, OSS 按本地路径上传; 在子线程中调用
     */
    private String copyToCache(Uri uri) {
        // The name is unique per millisecond and always ends in .mp4, whatever the source format.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1, so even large videos never sit fully in
            // memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // The toast goes through runOnUiThread because this method runs on the worker thread.
            runOnUiThread(() -> DisplayToast(R.string.video_upload_error));
            return null;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, message, obj, result);
        switch (requestCode) {
            case 1://示例视频
                // Samples appear in the banner only when the list is non-empty; otherwise the
                // banner is left unset.
                demoList = HttpResult.getResults(result);
                if (demoList != null && demoList.size() > 0) {
                    // A tap on a banner page plays that sample's filePath in the player screen.
                    vDemo.setPages(() -> new ImageHolderView(), demoList)
                            .setOnItemClickListener(position ->
                                    VideoPlayActivity.intentTo(VideoAddActivity.this, demoList.get(position).filePath, ""));
                }
                break;
            case 2://OSS 凭证
                // The credentials go straight into the uploader together with the cached path, so
                // the path must already be set when code 2 arrives.
                OssBean ossBean = HttpResult.getResults(result);
                tvProgress.setVisibility(View.VISIBLE);
                UpLoadeUtlis.getInstance().init(mContext, ossBean, 2, videoPath, new UpLoadeUtlis.OssUpCallback() {
                    @Override
                    public void onSuccess(String url) {
                        Log.d(TAG, "onSuccess: ----视频地址：" + url);
                        // Only a successful upload leads to the save request, so a failed upload
                        // never stores a URL.
                        LogicRequest.saveVideo(3, url, getHttpHelper());
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize) {
                        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25%. A total of 0 shows an empty string instead of
                        // dividing by zero.
                        tvProgress.setText(totalSize > 0 ? currentSize * 100 / totalSize + "%" : "");
                    }

                    @Override
                    public void onFailure(ClientException clientException, ServiceException serviceException) {
                        // On failure the progress text is hidden and the screen stays open, so the
                        // user can pick again.
                        tvProgress.setVisibility(View.GONE);
                    }
                });
                break;
            case 3://保存成功
                DisplayToast(R.string.save_success);
                // RESULT_OK lets the screen that opened this one know a video was saved.
                setResult(RESULT_OK);//简历页 (requestCode 100) 刷新
                finish();
                break;
        }
    }
}
