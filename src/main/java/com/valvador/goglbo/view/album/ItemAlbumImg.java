/*
 * Renders one photo cell of the album grid: a scaled image loaded by Glide from the item's file
 * path, with a checkbox that mirrors the item's selected flag. Taps go to the owner's callback
 * with this view as the first extra argument, and the owner calls setChecked to change the
 * selection.
 */
package com.valvador.goglbo.view.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvador.goglbo.R;

import java.io.File;

import lib.frame.view.item.ItemBase;
import lib.frame.view.widget.WgScalemageView;

public class ItemAlbumImg extends ItemBase<PhotoUpImageItem> {
    private WgScalemageView vBg;
    private CheckBox vCb;

    private RequestOptions requestOptions;
    private DrawableTransitionOptions drawableTransitionOptions;

    public ItemAlbumImg(Context context) {
        super(context);
    }

    public ItemAlbumImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAlbumImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initThis() {
        LayoutInflater.from(mContext).inflate(R.layout.item_album_img, this);
        vBg = (WgScalemageView) findViewById(R.id.item_album_child_bg);
        vCb = (CheckBox) findViewById(R.id.item_album_child_cb);
        // Built once per cell and reused on every bind: the image is decoded at a 150 px override,
        // the placeholder shows while loading, and the image is center-cropped to fill the cell.
        requestOptions = new RequestOptions().override(150).placeholder(R.drawable.album_default_loading_pic).centerCrop();
        drawableTransitionOptions = new DrawableTransitionOptions().crossFade();
        setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull PhotoUpImageItem info) {
        vCb.setChecked(info.isSelected());
        Glide.with(this).load(new File(info.getImagePath())).apply(requestOptions).transition(drawableTransitionOptions).into(vBg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passes this view as params[0]; both album activities cast it back to ItemAlbumImg to
        // update its checkbox.
        if (mCallBack!=null)
            mCallBack.callback(R.id.item_album_child_bg,mCurPos,this);
    }

    public void setChecked(boolean checked) {
        // Writes the flag into the bound item as well as the checkbox, so a later setInfo on a
        // reused cell shows the same state.
        mInfo.setSelected(checked);
        vCb.setChecked(checked);
    }
}
