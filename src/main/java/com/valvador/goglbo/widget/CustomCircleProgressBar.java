/*
 * Draws a ring inside the view's padding: a grey full circle as the track and a coloured arc
 * starting at the top and going clockwise for the progress, where 100 means a full turn.
 * setProgress stores the value as given and redraws. The stroke is fixed at 3dp, and the ring
 * fills the padded area, so a non-square view gives an oval.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvador.goglbo.R;

/**
 * 圆环进度条（简历完整度），进度 0-100
 */
public class CustomCircleProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp is turned into pixels with the display density.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the oval is inset by half the stroke; otherwise
        // the outer half of the ring would be clipped at the edges.
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.select_country));
        // -90 degrees is the top of the circle. Float division keeps small values, so progress 1
        // sweeps 3.6 degrees, and 25 sweeps 90, a quarter turn.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
    }
}
