/*
 * Shows a third-level career entry using the same layout as PositionSelectOneItem, but binds only
 * the name, coloured by the bean's checked flag. A tap highlights the name and reports code 1, the
 * position and the bean through the callback.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.PositionTypeBaen;

public class PositionSelectThreeItem extends BaseItem<PositionTypeBaen.ChildrenBeanX.ChildrenBean> {

    private TextView mName;
    private ImageView iv_icon;

    public PositionSelectThreeItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        $(R.id.position_type_layout).setOnClickListener(this);
        iv_icon = $(R.id.position_icon);
    }

    @Override
    public void setInfo(@NonNull PositionTypeBaen.ChildrenBeanX.ChildrenBean baen) {
        mName.setText(baen.careerName);
        // Both colours are set explicitly, so a recycled row drops the highlight of the entry it
        // showed before.
        mName.setTextColor(baen.isCheck() ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        mName.setTextColor(getResources().getColor(R.color.select_country));
        mCallBack.callback(1, mCurPos, mInfo);

    }

    @Override
    protected int getLayout() {
        return R.layout.item_position_select_one;
    }

}
