/*
 * Shows one career category with its name and icon, and highlights the name when the bean is
 * checked. A tap recolours the name at once, then reports code 1, the position and the bean
 * through the callback.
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
import com.valvador.goglbo.bean.PositionTypeBaen;

import lib.frame.logic.LogicImgShow;

public class PositionSelectOneItem extends BaseItem<PositionTypeBaen> {

    private TextView mName;
    private ImageView iv_icon;
    private Context context;

    public PositionSelectOneItem(Context context) {

        super(context);
        // Kept so that setInfo can reach the image loader with the constructor's context.
        this.context = context;
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.city_name);
        $(R.id.position_type_layout).setOnClickListener(this);
        iv_icon= $(R.id.position_icon);
    }

    @Override
    public void setInfo(@NonNull PositionTypeBaen baen) {
        mName.setText(baen.careerName);
        mName.setTextColor(baen.isCheck() ? getResources().getColor(R.color.select_country) : getResources().getColor(R.color.gray_3333));
        // Without an icon URL a bundled default icon is shown; otherwise the URL is loaded with
        // defult_img as the fallback image.
        if (TextUtils.isEmpty(baen.positionIcon)) {
            LogicImgShow.getInstance(context).showImage(R.mipmap.icon_industry00, iv_icon);
        } else {
            LogicImgShow.getInstance(context).showImage(baen.positionIcon,iv_icon,R.mipmap.defult_img);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The highlight is applied before the callback runs, ahead of any rebind the receiver may
        // trigger.
        mName.setTextColor(getResources().getColor(R.color.select_country));
        mCallBack.callback(1, mCurPos, mInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_position_select_one;
    }

}
