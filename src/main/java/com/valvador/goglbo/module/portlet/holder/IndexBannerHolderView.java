/*
 * Supplies the page views for a banner of BannerClickBean items: createView inflates one page and
 * keeps its image and marker views in fields, and UpdateUI then loads an item's banner URL into
 * that kept image view, so createView must run first on the same instance.
 */
package com.valvador.goglbo.module.portlet.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.BannerClickBean;

import lib.frame.logic.LogicImgShow;

public class IndexBannerHolderView implements Holder<BannerClickBean> {
    private ImageView imageView;
    private ImageView type;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        imageView = view.findViewById(R.id.banner_img);
        type = view.findViewById(R.id.banner_type);
        type.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerClickBean data) {
        // With an empty banner URL the image view is not reset, so it keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(data.getBannerUrl())) {
            LogicImgShow.getInstance(context).showImage(data.getBannerUrl(), imageView, R.mipmap.defult_img);
        }
    }
}
