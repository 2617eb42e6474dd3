/*
 * Action bar built on WgActionBarBase that applies the app's text styles, fixed side widths and a
 * white background right after construction.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valvador.goglbo.R;

import lib.frame.utils.UIHelper;
import lib.frame.view.widget.WgActionBarBase;

public class WgActionBar extends WgActionBarBase {

    public WgActionBar(Context context) {
        super(context);
        initThis();
    }

    public WgActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThis();
    }

    public WgActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThis();
    }

    /**
     * Called from every constructor after super, so it runs before any subclass field is
     * initialized; overrides must call super.initThis and must not rely on those fields. vLeft and
     * vRight both receive the new_100px dimension as their first size argument.
     */
    protected void initThis() {
        vTitle.setTextAppearance(mContext, R.style.TITLE_BAR);
        vLeftText.setTextAppearance(mContext, R.style.TEXT_WHITE_26PX_100A);
        vRightText.setTextAppearance(mContext, R.style.TEXT_WHITE_26PX_100A);
        UIHelper.setView(vLeft, mContext.getResources().getDimensionPixelOffset(R.dimen.new_100px), -1);
        UIHelper.setView(vRight, mContext.getResources().getDimensionPixelOffset(R.dimen.new_100px), -1);
        this.setBackgroundResource(R.color.white);
    }
}
