/*
 * Shows one language choice as a clickable row: setInfo binds a ChangeLanBean, writes its language
 * name and picks the filled or empty confirm icon from isChecked, then makes the row its own click
 * listener. A click forwards the row's id, position and bound item to the inherited callback,
 * which must be set before the first tap.
 */
package com.valvador.goglbo.module.setting.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.module.userinfo.model.ChangeLanBean;

public class LanguageItemView extends BaseItem<ChangeLanBean> {

    private ChangeLanBean mChangLanBean;
    private TextView language;
    private ImageView language_status;
    private boolean isFirst;
    public LanguageItemView(Context context) {
        super(context);
    }

    @Override
    public void setInfo(@NonNull ChangeLanBean data) {
        this.mChangLanBean=data;
        language = $(R.id.language);
        language_status = $(R.id.language_status);
        if(data.isChecked()){
            language_status.setImageResource(R.mipmap.btn_confirm);
        }
        else{
            language_status.setImageResource(R.mipmap.btn_confirm_00);
        }
        language.setText(data.getSysLanguageName());
        // Setting the listener again on each bind replaces the earlier one, so a reused row never
        // fires twice.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mCallBack.callback(getId(),getCurPos(), getInfo());
    }

    @Override
    protected int getLayout() {
        return R.layout.language_layout;
    }
}
