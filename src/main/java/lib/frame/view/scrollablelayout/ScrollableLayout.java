/*
 * Vertical layout that scrolls itself by up to the first child's height. It measures itself that
 * much taller than its given height, so the rest still fills the space once the head has scrolled
 * off. Touch handling takes over vertical drags beyond the touch slop whenever canScroll allows,
 * and scrollTo clamps the offset to the range 0 to maxY. An upward drag scrolls while part of the
 * head is still visible; a downward drag scrolls only once the helper reports the inner list at
 * its top.
 */
package lib.frame.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 纵向布局: 第一个子 view 是头部; 上滑先把头部滑出, 列表到顶后下滑再把头部拉回
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private int maxY;
    private float mDownY, mLastY;
    private boolean mDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // The head is measured with UNSPECIFIED height, so maxY is its full natural height
            // whatever space is offered.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = head.getMeasuredHeight();
        }
        // For example, 800 px available and a 200 px head give an exact height of 1000 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including the scrollBy calls from onTouchEvent, so the head never
        // scrolls past its height or below 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop check uses the total travel.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && canScroll(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mDragging || canScroll(dy)) {
                    mDragging = true;
                    // A finger moving up gives a negative dy, which becomes a positive scroll that
                    // moves the head out.
                    scrollBy(0, (int) -dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** dy < 0 手指上移 */
    private boolean canScroll(float dy) {
        return dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && mHelper.isTop();
    }
}
