package com.valvador.goglbo.module.userinfo.imgae_upload.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.view.album.ItemAlbumImg;
import com.valvador.goglbo.view.album.PhotoUpAlbumHelper;
import com.valvador.goglbo.view.album.PhotoUpImageBucket;
import com.valvador.goglbo.view.album.PhotoUpImageItem;
import com.valvador.goglbo.widget.WgBackActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.frame.adapter.WgAdapter;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.RecyclerView;

/**
 * 多图选择: 手机相册的图片 (可拍照), 结果 select_result = 选中图片的本地路径
 * extras: show_camera, max_select_count, select_count_mode (0 单选 1 多选), default_list (已选)
 */
public class MultiImageSelectorActivity extends BaseActivity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 100;

    private RecyclerView vBody;
    private TextView vCommit;
    private WgAdapter<PhotoUpImageItem> adapter;
    private ArrayList<PhotoUpImageItem> list = new ArrayList<>();
    private ArrayList<String> resultList = new ArrayList<>();
    private int maxCount;
    private File mCameraFile;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_multi_image_selector;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (intent.getIntExtra(EXTRA_SELECT_MODE, 1) == 0) {
            maxCount = 1;
        }
        if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            resultList.addAll(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }

        ((WgBackActionBar) $(R.id.mis_title)).setTitle(getString(R.string.full_sel));
        vBody = $(R.id.mis_grid);
        vCommit = $(R.id.mis_commit);
        vCommit.setOnClickListener(this);
        View vCamera = $(R.id.mis_camera);
        vCamera.setOnClickListener(this);
        vCamera.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);

        vBody.initList(3);
        vBody.setGridSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.new_6px), false);
        adapter = new WgAdapter<PhotoUpImageItem>(mContext) {
            @Override
            protected ItemBase<PhotoUpImageItem> createItem(@NonNull Context context) {
                return new ItemAlbumImg(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int nId, int nPos, Object... params) {
                        ItemAlbumImg itemAlbumImg = (ItemAlbumImg) params[0];
                        PhotoUpImageItem item = mList.get(nPos);
                        if (item.isSelected()) {
                            resultList.remove(item.getImagePath());
                            itemAlbumImg.setChecked(false);
                        } else if (resultList.size() < maxCount) {
                            resultList.add(item.getImagePath());
                            itemAlbumImg.setChecked(true);
                        }
                        showCount();
                    }
                });
            }
        };
        adapter.setList(list);
        vBody.setAdapter(adapter);
        showCount();
    }

    @Override
    protected void loadData() {
        super.loadData();
        PhotoUpAlbumHelper photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(mContext);
        photoUpAlbumHelper.setOnPhotoUpAlbumHelperListener(new PhotoUpAlbumHelper.OnPhotoUpAlbumHelperListener() {
            @Override
            public void onPostExecute(HashMap<String, PhotoUpImageBucket> bucketList) {
                for (PhotoUpImageItem item : bucketList.get("bucketAll").getImageList()) {
                    item.setSelected(resultList.contains(item.getImagePath()));
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        photoUpAlbumHelper.execute(false);
    }

    private void showCount() {
        vCommit.setText(getString(R.string.download) + "(" + String.format("%s/%s", resultList.size(), maxCount) + ")");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mis_commit:
                finishWithResult();
                break;
            case R.id.mis_camera:
                if (resultList.size() >= maxCount) {
                    return;
                }
                mCameraFile = getTempCacheFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(mContext, "com.valvador.goglbo.FileProvider", mCameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                }
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
        }
    }

    private File getTempCacheFile() {
        File outDir = new File(Environment.getExternalStorageDirectory(), "Library/" + getPackageName() + "/camera");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        return new File(outDir, System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照后直接带上这张返回
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            resultList.add(mCameraFile.getPath());
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }
}
