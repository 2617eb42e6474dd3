/*
 * Renders one work-country choice as a flag and a name inside a clickable layout. When the bean is
 * checked, setInfo gives the row a selected look: it hides the flag, centres the name, makes the
 * text white and fills the background with a fixed colour. When the bean is unchecked, it undoes
 * each of these. A tap on the layout reports code 0, the position and the bean through the
 * callback.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.IntentCountryBean;

import lib.frame.logic.LogicImgShow;

public class SelectWorkCountryItem extends BaseItem<IntentCountryBean> {

    private TextView country_name;
    private ImageView country_flag;
    private RelativeLayout country_layout;

    public SelectWorkCountryItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        country_name = $(R.id.country_name);
        country_flag = $(R.id.country_flag);
        country_layout = $(R.id.country_layout);
        country_layout.setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull IntentCountryBean info) {
        country_name.setText(!TextUtils.isEmpty(info.getIntlName()) ? info.getIntlName() : "");
        LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(info.getFileUrl()) ?
                info.getFileUrl() : "", country_flag);

        if (info.isCheck()) {
            country_flag.setVisibility(View.GONE);
            // This params object is the one already on the view, so the added rule stays until it
            // is removed; passing it back through setLayoutParams makes the change take effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) country_name.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            country_name.setLayoutParams(layoutParams);
            country_name.setTextColor(getResources().getColor(R.color.white));
            country_layout.setBackgroundColor(Color.parseColor("#686BFF"));
        } else {
            country_flag.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) country_name.getLayoutParams();
            // Removing the rule is needed because a recycled view may still carry CENTER_IN_PARENT
            // from a checked entry; RelativeLayout.LayoutParams.removeRule requires API level 17.
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            country_name.setLayoutParams(layoutParams);
            country_name.setTextColor(getResources().getColor(R.color.gray_2f3438));
            country_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.country_layout:
                mCallBack.callback(0, mCurPos, mInfo);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.select_country;
    }
}
