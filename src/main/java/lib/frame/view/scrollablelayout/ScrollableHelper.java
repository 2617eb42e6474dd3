/*
 * Holds the single scrollable container currently in use and reports whether its view is scrolled
 * to the top. A missing container or a null view counts as top, so the outer layout can drag
 * freely.
 */
package lib.frame.view.scrollablelayout;

import android.view.View;

/**
 * 记住当前可滚动的列表, ScrollableLayout 据此判断列表是否在顶部
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    /** 当前列表已在顶部 (或没有列表) */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
