/*
 * Draws a vertical wheel of strings centered on mSelected, sized by default to five rows of 40dp.
 * Each row's y comes from its index distance to the selection plus a drag offset. Dragging only
 * changes mOffset, clamped so the first and last items cannot pass the center line. On release the
 * offset is rounded to whole rows, folded into mSelected and reset to 0. The listener fires only
 * if the selection changed.
 */
package lib.frame.view.viewpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 中间一行为选中项, 上下拖动切换, 松手后停在最近的一项并回调 onSelect
 */
public class WheelPickerView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> mData = new ArrayList<>();
    private int mSelected;
    /**
     * Positive when the wheel is dragged down, which moves earlier items toward the center.
     */
    private float mOffset;//拖动偏移 px
    private float mLastY;
    private final float mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData = data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index < 0 || index >= mData.size()) return;
        mSelected = index;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(String text) {
        // A string that is not in the list gives indexOf -1, which setSelected ignores.
        setSelected(mData.indexOf(text));
    }

    public int getCurrentSelected() {
        return mSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Shifts the text so its vertical center, not its baseline, sits on the row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mSelected) * mItemHeight + mOffset;
            // Skips rows more than one item height outside the view.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) continue;
            // Alpha falls off linearly and reaches 0 at 3.5 item heights from the center. With 40
            // px rows, a row 70 px away gets alpha 255*(1-70/140) = 127.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (mItemHeight * (VISIBLE_ITEMS / 2f + 1)));
            mPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2 ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (255 * scale));
            canvas.drawText(mData.get(i), centerX, y + baseline, mPaint);
        }
        mPaint.setAlpha(255);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps parents such as a scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 不能拖出第一项和最后一项
                mOffset = Math.min(mOffset, mSelected * mItemHeight);
                // For example, with 10 items and mSelected 3, the offset stays between -6 and +3
                // item heights.
                mOffset = Math.max(mOffset, -(mData.size() - 1 - mSelected) * mItemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the drag to whole rows. With 40 px rows, a 50 px downward drag gives
                // round(1.25) = 1 and selects the previous item.
                int index = mSelected - Math.round(mOffset / mItemHeight);
                index = Math.max(0, Math.min(index, mData.size() - 1));
                mOffset = 0;
                boolean changed = index != mSelected;
                mSelected = index;
                invalidate();
                if (changed && mListener != null) mListener.onSelect(mData.get(mSelected));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
