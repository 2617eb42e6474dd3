/*
 * Renders one currency choice with its flag image, currency symbol and name. A check icon switches
 * between btn_confirm and btn_confirm_00 according to the bean's checked flag. Tapping the country
 * layout reports code 10, the row position and the bound HotBean through the callback, which
 * leaves it to the receiver to change the flag and rebind.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.SelectCoinsBean;

import lib.frame.logic.LogicImgShow;

public class SelectCoinHeadItem extends BaseItem<SelectCoinsBean.HotBean> {
    ImageView country_flg, city_check;
    TextView country_short, country_name;

    public SelectCoinHeadItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        country_flg = $(R.id.country_flg);
        country_short = $(R.id.country_short);
        country_name = $(R.id.country_name);
        city_check = $(R.id.city_check);
        $(R.id.country_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull SelectCoinsBean.HotBean info) {

        // An empty or null URL is replaced by an empty string before it reaches the image loader.
        LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(info.getFileUrl()) ? info.getFileUrl() : "",
                country_flg);
        country_short.setText(!TextUtils.isEmpty(info.getCurrencySymbol()) ?
                info.getCurrencySymbol() : "");
        country_name.setText(!TextUtils.isEmpty(info.getCurrencyName()) ?
                info.getCurrencyName() : "");

        // Both branches set an image, so a recycled row never keeps the previous entry's check
        // state.
        if (info.isCheck()) {
            city_check.setImageResource(R.mipmap.btn_confirm);
        } else {
            city_check.setImageResource(R.mipmap.btn_confirm_00);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.country_layout:
                mCallBack.callback(10, mCurPos, mInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.select_coin_item;
    }

}
