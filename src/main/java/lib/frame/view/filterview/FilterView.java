/*
 * Builds a drop-down filter bar. setMenuAdapter turns each adapter position into an equal-width
 * tab in a top row and a hidden panel in a dimmed container below. Tab i and panel i share index
 * i, and show() relies on that to pair them. mCurrent holds the open index, or -1 when closed.
 * Tapping the open tab, tapping the dimmed backdrop or calling close() hides the container and
 * clears the tab selection.
 */
package lib.frame.view.filterview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.frame.view.filterview.interfaces.MenuAdapter;

/**
 * 下拉筛选菜单: 一排标签, 点标签在下方展开对应内容, 再点或 close() 收起
 */
public class FilterView extends LinearLayout {

    private LinearLayout vTabs;
    private FrameLayout vContainer;
    private MenuAdapter mAdapter;
    /**
     * A tab click compares its own index with this to decide between closing the menu and
     * switching panels.
     */
    private int mCurrent = -1;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        vTabs = new LinearLayout(context);
        addView(vTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vContainer = new FrameLayout(context);
        vContainer.setBackgroundColor(Color.parseColor("#80000000"));
        vContainer.setVisibility(GONE);
        // Taps on the translucent backdrop close the menu. Panels are made clickable in
        // setMenuAdapter, so taps on a panel do not fall through to this listener.
        vContainer.setOnClickListener(v -> close());
        addView(vContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        // Resets mCurrent to -1 and hides the container before the old tabs and panels are
        // dropped.
        close();
        mAdapter = adapter;
        vTabs.removeAllViews();
        vContainer.removeAllViews();
        // Converts 10dp of vertical tab padding to px, e.g. 20 px at density 2.0.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // Copied into a final local so each lambda captures its own index; the loop variable
            // changes.
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mCurrent == position) close();
                else show(position);
            });
            vTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            View view = adapter.getView(i, vContainer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = adapter.getBottomMargin(i);
            view.setVisibility(GONE);
            view.setClickable(true);
            // The adapter may return a view still attached elsewhere, and addView throws for a
            // view that already has a parent.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            vContainer.addView(view, lp);
        }
    }

    private void show(int position) {
        // Loops over the panels but also indexes vTabs, so both must hold one child per menu
        // position.
        for (int i = 0; i < vContainer.getChildCount(); i++) {
            vContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            vTabs.getChildAt(i).setSelected(i == position);
        }
        vContainer.setVisibility(VISIBLE);
        mCurrent = position;
    }

    /** 收起下拉内容 */
    public void close() {
        if (mAdapter == null) return;
        for (int i = 0; i < vTabs.getChildCount(); i++) {
            vTabs.getChildAt(i).setSelected(false);
        }
        vContainer.setVisibility(GONE);
        mCurrent = -1;
    }
}
