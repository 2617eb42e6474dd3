/*
 * Row for one popular country that binds only the country name. It reports callback code 0 with
 * its bean when the country layout is tapped.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.CountryBean;

public class CountryHotItem extends BaseItem<CountryBean.HotBean> {

    private TextView mCode;
    private TextView mName;
    private ImageView mImg;

    public CountryHotItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mCode = $(R.id.country_code);
        mName = $(R.id.country_name);
        mImg = $(R.id.country_flg);
        // Only this layout gets the listener here, matching the id check in onClick.
        $(R.id.country_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull CountryBean.HotBean info) {
        // mCode and mImg are looked up in initThis but are not written here.
        mName.setText(info.intlName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.country_layout) {
            mCallBack.callback(0, mCurPos, mInfo);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_hot_country;
    }
}
