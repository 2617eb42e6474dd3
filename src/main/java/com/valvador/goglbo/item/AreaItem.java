/*
 * Row for one lowest-level area entry whose name colour follows its check flag. A tap on the row
 * layout reports code R.id.position_type_layout with the item view itself rather than its bean, so
 * the receiver can reach setChecked.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.WearfareAndArea;

import io.reactivex.annotations.NonNull;

public class AreaItem extends BaseItem<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> {

    private TextView mName;
    private TextView mCheck;

    public AreaItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        mCheck = $(R.id.city_check);
        $(R.id.position_type_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean info) {
        mName.setText(info.regionName);
        // Checked rows use select_country and others gray_3333; the colour is recomputed on every
        // bind.
        mName.setTextColor(info.isCheck() ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mCallBack.callback(R.id.position_type_layout, mCurPos, this);
    }

    /**
     * Flips the stored flag on each call, while the colour follows the argument passed in.
     */
    public void setChecked(boolean checked) {
        mInfo.setCheck(!mInfo.isCheck());
        mName.setTextColor(checked ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));
    }

    @Override
    protected int getLayout() {
        return R.layout.item_area;
    }
}
