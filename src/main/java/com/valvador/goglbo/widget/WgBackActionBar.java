/*
 * Action bar whose left side shows a back icon and label and sends the host activity back when
 * tapped.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;

public class WgBackActionBar extends WgActionBar {
    public WgBackActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WgBackActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WgBackActionBar(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        setBarLeft(R.mipmap.left_balck_back, mContext.getString(R.string.back));
        // Runs after the parent's styling, so this colour replaces the one set by the text
        // appearance in super.initThis.
        vLeftText.setTextColor(mContext.getResources().getColor(R.color.gray_3333));
        // Requires that the bar's context is a BaseActivity; with any other context, the cast
        // throws ClassCastException on a left tap.
        setOnWgActionBarBaseListener(type -> {
            // 1: left button
            if (type == 1) {
                ((BaseActivity) mContext).onBackPressed();
            }
        });
    }
}
