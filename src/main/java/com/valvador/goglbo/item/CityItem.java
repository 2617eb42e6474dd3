/*
 * Row for one mid-level area entry that shows its region name, coloured by the public isCheck
 * field. It reports callback code 0 with the bean when its layout is tapped.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.WearfareAndArea;

/**
 * 城市类型一
 */
public class CityItem extends BaseItem<WearfareAndArea.AreaListBean.ChildrenBeanX> {

    private TextView mName;

    public CityItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        $(R.id.position_type_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull WearfareAndArea.AreaListBean.ChildrenBeanX info) {
        mName.setText(info.regionName);
        // Reads the field directly rather than through a getter; checked rows use select_country,
        // others gray_3333.
        mName.setTextColor(info.isCheck ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Code 0 is the only code this row sends, so the receiver tells rows apart by position.
        mCallBack.callback(0, mCurPos, mInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_city;
    }
}
