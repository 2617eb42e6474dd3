/*
 * Shows a third-level career entry by name only: setInfo sets just the text, and the colour
 * changes only on a tap. A tap highlights the name and reports code 1, the position and the bean
 * through the callback.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.PositionTypeBaen;

import io.reactivex.annotations.NonNull;

public class PostionType2Item extends BaseItem<PositionTypeBaen.ChildrenBeanX.ChildrenBean> {

    private TextView mName;

    public PostionType2Item(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        $(R.id.position_type_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull PositionTypeBaen.ChildrenBeanX.ChildrenBean baen) {
        mName.setText(baen.careerName);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The name is highlighted before the callback runs, so the tapped row shows its selection
        // even if the receiver does not rebind.
        mName.setTextColor(mContext.getResources().getColor(R.color.select_country));
        mCallBack.callback(1, mCurPos, mInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_position_type3;
    }

}
