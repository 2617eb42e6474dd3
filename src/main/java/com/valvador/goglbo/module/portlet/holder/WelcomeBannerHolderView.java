/*
 * Builds and fills each page of a welcome banner of StartBannerBean items: createView inflates the
 * page and keeps its image, marker and two text views in fields, and UpdateUI writes an item's
 * image address and two titles into them, so createView must run first.
 */
package com.valvador.goglbo.module.portlet.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.StartBannerBean;

import lib.frame.logic.LogicImgShow;

public class WelcomeBannerHolderView implements Holder<StartBannerBean> {
    private ImageView imageView;
    //视频、图片
    private ImageView type;
    private TextView tv_title,tv_content;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.welcome_view_banner, null);
        imageView = view.findViewById(R.id.welcome_banner_img);
        type = view.findViewById(R.id.welcome_banner_type);
        tv_title = view.findViewById(R.id.welcome_banner_title);
        tv_content = view.findViewById(R.id.welcome_banner_two);
        // INVISIBLE, unlike GONE, hides the marker but keeps its space in the layout.
        type.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, StartBannerBean data) {
        // A null item leaves the page's current image and texts in place.
        if (data != null) {
            LogicImgShow.getInstance(context).showImage(data.index, imageView);
            tv_title.setText(data.first_title);
            tv_content.setText(data.second_title);
        }
    }
}
