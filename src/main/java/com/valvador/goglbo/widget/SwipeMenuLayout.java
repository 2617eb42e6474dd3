/*
 * Lays out a row whose first child is the content and whose later children sit side by side beyond
 * its right edge, then reveals them by scrolling the whole group horizontally. onMeasure sizes the
 * row to the content alone and totals the menu widths into mRightMenuWidths, and onLayout places
 * every child in one left-to-right strip. The touch handlers share the press position, the last
 * position and the dragging flag, and clamp scrollX to 0..mRightMenuWidths while dragging. On
 * release they hand off to smoothScrollTo, which animates the row fully open or fully closed.
 */
package com.valvador.goglbo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑删除行：第一个子 View 为内容，其余子 View 依次排在右侧作为菜单（删除等），
 * 向左滑动露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Minimum horizontal travel, in pixels, before a move counts as a swipe rather than a tap.
     */
    private final int mScaleTouchSlop;
    /**
     * Sum of the measured widths plus horizontal margins of all menu children; the largest scrollX
     * a swipe can reach.
     */
    private int mRightMenuWidths;
    private boolean isSwipeEnable = true;
    /**
     * Set once a move passes the slop; only then does movement scroll the row.
     */
    private boolean isDragging;
    /**
     * Raw screen X of the press, used for the slop test; raw coordinates are used because
     * scrolling this view does not shift them.
     */
    private float mDownX;
    /**
     * Raw X of the previous event; its difference to the current move is the scroll step.
     */
    private float mLastX;
    /**
     * The running open or close animation, kept so that a new one can cancel it.
     */
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only child 0, margins included, sets the row's width; menus add nothing to the measured
        // width, so they lie outside the row's bounds until scrolled in.
        int contentWidth = 0;
        int height = 0;
        mRightMenuWidths = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the parent's width spec with no width used, so a MATCH_PARENT menu
            // could be as wide as the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (i == 0) {
                contentWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else {
                mRightMenuWidths += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        // The width ignores the width spec and is always padding plus content; only the height is
        // resolved against its spec.
        setMeasuredDimension(getPaddingLeft() + contentWidth + getPaddingRight(),
                resolveSize(getPaddingTop() + height + getPaddingBottom(), heightMeasureSpec));
        // 菜单高度与行高一致
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Second pass: menus declared MATCH_PARENT are re-measured to exactly the inner height
        // minus their margins, keeping their first-pass width, because the final row height was
        // not known in the first pass.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go in one strip from the left padding, each starting at the previous right edge
        // plus margins. Example: content 360 wide and one menu 80 wide, no margins or padding,
        // gives content at 0..360 and menu at 360..440, fully shown when scrollX is 80.
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            left += lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the standard handling applies and the row neither intercepts nor
        // scrolls.
        if (!isSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture is taken from the children, and the parent is told not
                // to intercept, so an enclosing scrolling list does not take over the horizontal
                // drag.
                if (Math.abs(ev.getRawX() - mDownX) > mScaleTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单展开时点击内容区域：收起菜单，不触发内容点击
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset here as well, for presses that reach this method directly because no child
                // took the down event.
                mDownX = mLastX = ev.getRawX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = ev.getRawX();
                if (Math.abs(rawX - mDownX) > mScaleTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    // A finger moving left makes mLastX - rawX positive and opens further: last
                    // 300, now 280 gives +20. The result is clamped to 0..mRightMenuWidths.
                    int x = getScrollX() + (int) (mLastX - rawX);
                    scrollTo(Math.max(0, Math.min(x, mRightMenuWidths)), 0);
                }
                // Updated on every move so that each step covers only the distance since the
                // previous event.
                mLastX = rawX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps by the halfway point: with menus 200 wide, scrollX 101 opens fully
                // and 100 closes. A cancel is treated like a release.
                if (getScrollX() > mRightMenuWidths / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                isDragging = false;
                break;
        }
        // Always consuming, so the row keeps receiving the rest of the gesture even when no child
        // handled the press.
        return true;
    }

    private void smoothExpand() {
        smoothScrollTo(mRightMenuWidths);
    }

    public void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Cancelling first keeps an earlier animation from fighting the new one over scrollX.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from the current scrollX, so a half-open row takes the same 300 ms as a full
        // travel.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.setDuration(300);
        mAnimator.start();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because measuring and layout cast every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
