/*
 * Renders one language row. initThis finds the name and check-mark views and makes the row layout
 * clickable. setInfo shows the name, and shows the mark only when the bean is checked. A tap is
 * passed up through the callback together with this item, so the owner can call setChecked on it.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.LangageBean;

public class LangageItem extends BaseItem<LangageBean> {

    private TextView mName, mCheck;

    public LangageItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.langage_name);
        mCheck = $(R.id.langage_check);
        $(R.id.langae_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull LangageBean info) {
        mName.setText(info.name);
        mCheck.setVisibility(info.isCheck() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.langae_layout:
                // Passes this item rather than the bean, so the receiver can call setChecked on
                // it.
                mCallBack.callback(R.id.langage_check, mCurPos, this);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_language;
    }

    public void setChecked(boolean isCheck) {
        mInfo.setCheck(!mInfo.isCheck());
        mCheck.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }
}
