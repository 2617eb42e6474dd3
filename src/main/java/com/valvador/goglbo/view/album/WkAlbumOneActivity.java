/*
 * Single-tap photo picker. Like the multi-select album page, it shows the all-images bucket in a
 * three-column grid, but it returns as soon as a tap leaves at least one image selected.
 * handleObject sets the limit and crop sizes that the tap callback reads, and initListener creates
 * the list and adapter that the loader's callback fills.
 */
package com.valvador.goglbo.view.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valvador.goglbo.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import lib.frame.adapter.WgAdapter;
import lib.frame.base.BaseFrameActivity;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.RecyclerView;

public class WkAlbumOneActivity extends BaseFrameActivity {
    protected RecyclerView vBody;

    private WgAdapter<PhotoUpImageItem> adapter;
    private ArrayList<PhotoUpImageItem> list;
    private ArrayList<PhotoUpImageItem> selectImages;
    private PhotoUpImageBucket photoUpImageBucket;
    private int handleType;

    private int itemSize = 0;//每格图片的边长
    private int gap = 0;//图片间的间隙
    private int nColumn = 3;//每行显示的格子数
    private int corpX= 0;
    private int corpY = 0;
    private int selectImgs = 1;//默认最多可以选择一张图片

    /**
     * 权限读取媒体
     */
    private final int PERMISSIONS_READ_MEDIA = 12412;

    @Override
    public void handleObject(String key, Object[] lParam) {
        super.handleObject(key, lParam);
        if (lParam != null && lParam.length > 0) {
            // lParam[0] is a type code and lParam[1] the selection limit; the crop sizes are read
            // only when four or more values are passed.
            handleType = (int) lParam[0];
            selectImgs = (int) lParam[1];
            if (lParam.length >= 4) {
                corpX = (int) lParam[2];
                corpY = (int) lParam[3];
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        PhotoUpAlbumHelper photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(mContext);
        // The helper builds the buckets on its background thread; the listener receives the whole
        // map, and only "bucketAll" is used.
        photoUpAlbumHelper.execute(false);
        photoUpAlbumHelper.setOnPhotoUpAlbumHelperListener(new PhotoUpAlbumHelper.OnPhotoUpAlbumHelperListener() {
            @Override
            public void onPostExecute(HashMap<String, PhotoUpImageBucket> bucketList) {
                photoUpImageBucket = bucketList.get("bucketAll");
                // Appends to the same list object that initListener gave the adapter, so notifying
                // is enough to show the images.
                list.addAll(photoUpImageBucket.getImageList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRootView() {
        super.setRootView();

        rootViewId = R.layout.a_wk_one_album;
    }

    @Override
    protected void initView() {
        super.initView();

        vBody = $(R.id.a_wk_album_body);
        selectImages = new ArrayList<>();

        vBody.initList(nColumn);
        vBody.setGridSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.new_6px), false);
        $(R.id.goBackSetting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.goBackSetting){
            // Finishes without calling setResult, so the caller receives the default canceled
            // result and no path list.
            finish();
        }
    }

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    protected void initListener() {
        super.initListener();
        list = new ArrayList<>();
        adapter = new WgAdapter<PhotoUpImageItem>(mContext) {
            @Override
            protected ItemBase<PhotoUpImageItem> createItem(@NonNull Context context) {
                return new ItemAlbumImg(context).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int nId, int nPos, Object... params) {
                        if (params.length == 0) return;

                        ItemAlbumImg itemAlbumImg = (ItemAlbumImg) params[0];
                        PhotoUpImageItem item = mList.get(nPos);
                        // In crop mode, where both sizes are above zero, a tap closes the page and
                        // this branch returns nothing.
                        if (corpX> 0 && corpY > 0) {
                            finishPage();
                        }else {
                            // Adds the tapped item only while the count is under the limit. With
                            // the default limit of 1, the first tap adds it and the block below
                            // returns its single path at once; with a limit of 0 nothing is added
                            // and the tap does nothing.
                            if(selectImages.size() < selectImgs){
                                if (!selectImages.contains(item)) {
                                    selectImages.add(item);
                                }
                                itemAlbumImg.setChecked(true);
                            }
                            if (selectImages.size() > 0 ){
                                ArrayList<String> result = new ArrayList<>();
                                for (int index = 0; index < selectImages.size(); index++) {
                                    result.add(selectImages.get(index).getImagePath());
                                }
                                // Paths go into the "data" extra of the starting intent, in
                                // selection order, with RESULT_OK.
                                Intent data = getIntent();
                                data.putStringArrayListExtra("data", result);
                                setResult(RESULT_OK,data);
                                finish();
                            }
                        }
                    }
                });
            }
        };
        adapter.setList(list);
        vBody.setAdapter(adapter);
    }
}
