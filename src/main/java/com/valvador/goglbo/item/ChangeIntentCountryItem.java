/*
 * Selectable country row showing a name, a flag image and a check icon. Binding reads the bean's
 * check flag for both the icon and the name colour. A tap anywhere on the row passes the row's own
 * view id, its position and the bean to the callback.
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
import com.valvador.goglbo.bean.IntentCountryBean;

import lib.frame.logic.LogicImgShow;

public class ChangeIntentCountryItem extends BaseItem<IntentCountryBean> {

    private TextView mName;
    private ImageView mCheck;
    private ImageView mflags;

    public ChangeIntentCountryItem(Context context) {
        super(context);

    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        mCheck = $(R.id.city_check);
        mflags = $(R.id.mflags);
        // The listener sits on the whole item rather than a child view, so any tap inside it
        // reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull IntentCountryBean info) {
        mName.setText(info.getIntlName());
        // The image load is skipped when the URL is null or empty.
        if (!TextUtils.isEmpty(info.getFileUrl()))
            LogicImgShow.getInstance(mContext).showImage(info.getFileUrl(), mflags);
        if (info.isCheck())
            mCheck.setImageResource(R.mipmap.btn_confirm);
        else
            mCheck.setImageResource(R.mipmap.btn_confirm_00);
        mName.setTextColor(info.isCheck() ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mCallBack.callback(this.getId(), mCurPos, getInfo());
    }

    @Override
    protected int getLayout() {
        return R.layout.change_intent_item;
    }
}
