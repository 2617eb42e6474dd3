/*
 * Makes the image square: the ImageView measures as usual, then its measured width is reused as
 * the height.
 */
package lib.frame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片格子: 高 = 宽
 */
public class WgScalemageView extends ImageView {

    public WgScalemageView(Context context) {
        super(context);
    }

    public WgScalemageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WgScalemageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the width even under an EXACTLY height spec, so a fixed layout height
        // has no effect.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
