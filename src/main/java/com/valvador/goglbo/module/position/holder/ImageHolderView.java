/*
 * Supplies the banner pages for a ConvenientBanner, one page per CareerFilesBean. createView
 * inflates the page layout and caches its two image views, so it must run before UpdateUI, which
 * writes into them. UpdateUI picks which image URL to load from the item's fileType and whether to
 * show the type badge.
 */
package com.valvador.goglbo.module.position.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.CareerFilesBean;

import lib.frame.logic.LogicImgShow;

public class ImageHolderView implements Holder<CareerFilesBean> {
    private ImageView imageView;
    private ImageView type;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        imageView = view.findViewById(R.id.banner_img);
        type = view.findViewById(R.id.banner_type);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, CareerFilesBean item) {
        // fileType "1" shows the badge and loads the cover URL; any other value, including null,
        // hides the badge and loads filePath instead. Both fall back to defult_img.
        if (TextUtils.equals(item.fileType,"1")) {
            type.setVisibility(View.VISIBLE);
            LogicImgShow.getInstance(context).showImage(item.cover,imageView,R.mipmap.defult_img);
        } else {
            type.setVisibility(View.GONE);
            LogicImgShow.getInstance(context).showImage(item.filePath,imageView,R.mipmap.defult_img);
        }

    }
}
