/*
 * Displays one country entry for phone-number selection, showing its international dialing code,
 * its name and a flag image loaded from a URL through LogicImgShow. Tapping anywhere in the
 * country layout reports code 0, the row position and the bound HotBean through the callback, so
 * the receiver gets the data itself rather than the view.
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
import com.valvador.goglbo.bean.CountryBean;

import lib.frame.logic.LogicImgShow;

public class PhoneHeadItem extends BaseItem<CountryBean.HotBean> {
    ImageView country_flg;
    TextView country_name, country_code;

    public PhoneHeadItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        country_flg = $(R.id.country_flg);
        country_name = $(R.id.country_name);
        country_code = $(R.id.country_code);
        $(R.id.country_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull CountryBean.HotBean info) {
        // Empty or null strings become empty text, which also clears any text left from a previous
        // bind.
        country_code.setText(!TextUtils.isEmpty(info.intlNumber) ? info.intlNumber : "");
        country_name.setText(!TextUtils.isEmpty(info.intlName) ? info.intlName : "");
        LogicImgShow.getInstance(mContext).showImage(info.fileUrl, country_flg);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.country_layout:
                mCallBack.callback(0, mCurPos, mInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.phone_head_item;
    }

}
