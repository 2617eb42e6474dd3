/*
 * Draws a vertical wheel of text items from a WheelAdapter, with the current item centred between
 * two lines and its neighbours above and below. Drags move the items by changing scrollingOffset,
 * and doScroll turns each whole row crossed into a change of currentItem, which fires the change
 * listeners. A fling runs a Scroller whose steps computeScroll feeds back into doScroll. When
 * motion ends, justify starts a short scroll that snaps to the nearest row and then clears the
 * offset. Cyclic mode wraps every index instead of stopping at the ends.
 */
package com.valvador.goglbo.view.pickerview.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：画出当前项及上下各几项，可拖动、快速滑动，停下时对齐到最近一项，当前项变化时回调
 */
public class WheelView extends View {

    /** 可见项数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 对齐动画时长 */
    private static final int SCROLLING_DURATION = 300;

    /**
     * The grey colour is for rows away from the centre, the dark one for the centred row, and the
     * light one for the two centre lines.
     */
    private static final int ITEMS_TEXT_COLOR = 0xFFAAAAAA;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /** 文字大小（px） */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;

    /** 当前项相对中心的偏移，向下为正 */
    private int scrollingOffset;
    /**
     * touching is true while a finger is down; justifying marks the running Scroller as a snap
     * rather than a fling; lastScrollY is the Scroller's previous Y, from which each frame's delta
     * is taken.
     */
    private boolean touching;
    private boolean justifying;
    private int lastScrollY;

    private Paint itemsPaint;
    private Paint valuePaint;
    private Paint linePaint;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    /**
     * Change listeners, called in the order they were added.
     */
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Default text size is 16sp; centre-aligned paints make the x given to drawText the middle of
     * the text. Long press is turned off so a finger held still before dragging still produces
     * scroll events.
     */
    private void init(Context context) {
        TEXT_SIZE = DensityUtil.sp2px(context, 16);
        itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stops any fling or snap and clears the offset but keeps currentItem, so a caller that
     * shortens the data must move the index itself, as ChangeWheelTime.updateDays does.
     * requestLayout is needed because the measured width depends on the widest item.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignored when there is no data. An out-of-range index wraps when cyclic and is otherwise
     * ignored. Listeners fire only on a real change, after currentItem and the offset are updated.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Adding count before the second modulo makes negative indexes wrap: with 12
                // items, -1 gives (-1 + 12) % 12 = 11.
                index = (index % count + count) % count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener may add or remove listeners during its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Each row is twice the text size, so 32px text gives 64px rows; all scrolling and drawing
     * geometry uses this height.
     */
    private int getItemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text size is set here because measuring happens before the first draw.
        valuePaint.setTextSize(TEXT_SIZE);
        float maxWidth = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                String item = adapter.getItem(i);
                if (item != null) {
                    maxWidth = Math.max(maxWidth, valuePaint.measureText(item));
                }
            }
        }
        int width = (int) maxWidth + TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two lines bound the centre row and are drawn even with no data.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        itemsPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE);
        int count = adapter.getItemsCount();
        // half is 3, so 7 rows are drawn; the outer ones lie partly outside the 5 visible rows and
        // fill the edges while a scroll moves them in.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // With 64px rows and scrollingOffset 20, row i = -1 lands at -44, above the centre,
            // and takes the grey paint because 44 is at least half a row; only a row within half a
            // row of the centre uses the dark paint.
            float offset = i * itemHeight + scrollingOffset;
            Paint paint = Math.abs(offset) < itemHeight / 2f ? valuePaint : itemsPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent, where ascent is negative, centres the
            // glyphs vertically on the row instead of sitting them on the baseline.
            canvas.drawText(text, centerX, centerY + offset - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true with no adapter so the view still consumes the touch.
        if (adapter == null) {
            return true;
        }
        int action = event.getActionMasked();
        // A new touch stops any fling or snap, clears justifying so computeScroll does not zero
        // the offset mid-drag, and asks the parent not to intercept so a scrolling parent cannot
        // take over the vertical drag.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            justifying = false;
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        // The detector has already run, so a fling on this release has started the Scroller; only
        // when no fling started does the snap begin here, otherwise computeScroll snaps when the
        // fling ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is previous Y minus current Y, so it is negated: dragging down gives a
            // positive delta, which moves the rows down toward earlier items.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The Scroller starts at 0 and its bounds are relative to the current position,
            // measured toward later items; with 64px rows, currentItem 2, offset 0 and 10 items,
            // minY is -128 (item 0) and maxY is 448 (item 9). Cyclic mode uses half of
            // Integer.MAX_VALUE so the bounds stay away from overflow. Velocity is negated to
            // match that direction and halved to shorten the fling.
            int itemHeight = getItemHeight();
            // 以后面的项方向为正
            int position = currentItem * itemHeight - scrollingOffset;
            int minY = isCyclic ? -Integer.MAX_VALUE / 2 : -position;
            int maxY = isCyclic ? Integer.MAX_VALUE / 2 : (adapter.getItemsCount() - 1) * itemHeight - position;
            lastScrollY = 0;
            justifying = false;
            scroller.fling(0, 0, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
            invalidate();
            return true;
        }
    };

    /**
     * 移动 delta 像素，越过整项时切换当前项
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // The offset is saved first because setCurrentItem resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!isCyclic) {
            // 到头后不再越过第一项、最后一项
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (currentItem == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * 对齐到离中心最近的一项
     */
    private void justify() {
        // There is nothing to align when the offset is already 0.
        if (adapter == null || scrollingOffset == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2 && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
            offset += itemHeight;
        }
        lastScrollY = 0;
        // Marks this run as a snap so computeScroll, when it ends, clears the offset instead of
        // starting another snap.
        justifying = true;
        scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
        invalidate();
    }

    /**
     * The framework calls this during drawing; each call turns the Scroller's movement since the
     * previous frame into a doScroll delta and, while the Scroller runs, schedules the next frame.
     * lastScrollY is reset to 0 whenever a run starts because every run starts at Y 0.
     */
    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int currY = scroller.getCurrY();
        int delta = lastScrollY - currY;
        lastScrollY = currY;
        if (delta != 0) {
            doScroll(delta);
        }
        if (scroller.isFinished()) {
            // When a snap ends, the offset is forced to 0 so the row sits exactly on the centre.
            if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            } else if (!touching) {
                justify();
            }
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
