/*
 * Grid view that, while expanded (the default), measures itself tall enough for every row and
 * stores that height in its layout params. With expanded set to false it measures like a plain
 * GridView.
 */
package com.valvador.goglbo.module.userinfo.imgae_upload.customwiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {
    boolean expanded = true;

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private int getExpandSize() {

        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits,
        // so the size has to fit in the remaining 30.
        return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isExpanded()) {
            super.onMeasure(widthMeasureSpec, getExpandSize());
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
