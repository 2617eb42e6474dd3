/*
 * Renders one welfare option as a single clickable label, styled like PayItem with the pay_name
 * view and the pay_true and pay_false backgrounds. A tap reports the position and this item, and
 * setChecked lets the receiver restyle the label without touching the bean.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.WearfareAndArea;

public class WelfareItem extends BaseItem<WearfareAndArea.WelfareListBean> {

    private TextView mName;

    public WelfareItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.pay_name);
        mName.setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull WearfareAndArea.WelfareListBean info) {
        mName.setText(info.welfareName);
        mName.setTextColor(getResources().getColor(info.isCheck() ? R.color.white : R.color.gray_828588));
        mName.setBackgroundResource(info.isCheck() ? R.drawable.pay_true : R.drawable.pay_false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mCallBack.callback(R.id.pay_name, mCurPos, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_welfare;
    }

    /**
     * Applies the same styling as setInfo but takes it from the argument alone, so the view can
     * differ from the bean's flag until the next bind.
     */
    public void setChecked(boolean isChecked) {
        mName.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.gray_828588));
        mName.setBackgroundResource(isChecked ? R.drawable.pay_true : R.drawable.pay_false);
    }
}
