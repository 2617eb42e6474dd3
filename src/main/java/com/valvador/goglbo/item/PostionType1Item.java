/*
 * Shows a second-level career entry by name, highlighted while checked. Unlike the other career
 * rows, a tap on the row layout reports code 0, the position and only the entry's careerCode, not
 * the whole bean.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.PositionTypeBaen;

import io.reactivex.annotations.NonNull;

public class PostionType1Item extends BaseItem<PositionTypeBaen.ChildrenBeanX> {

    private TextView mName;

    public PostionType1Item(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        $(R.id.position_type_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull PositionTypeBaen.ChildrenBeanX baen) {
        mName.setText(baen.careerName);
        mName.setTextColor(baen.isCheck() ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Because of the switch, only clicks from position_type_layout produce a callback; that is
        // the one view registered in initThis.
        switch (v.getId()) {

            case R.id.position_type_layout:
                mCallBack.callback(0, mCurPos, mInfo.careerCode);
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.item_position_type2;
    }

}
