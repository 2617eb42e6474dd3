/*
 * ExpandableListView whose measured height covers all its rows, for use inside a scrolling parent.
 * onMeasure asks the list for its full content height and writes it into the layout params. The
 * static setListViewHeight instead builds and measures every group view and every child of an
 * expanded group, then sets the summed height, dividers included, on any ExpandableListView.
 */
package com.valvador.goglbo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可放在 ScrollView 中的 ExpandableListView，高度为展开后全部条目之和
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the bits a MeasureSpec keeps for size; with AT_MOST the list
        // reports its whole content height instead of stopping at the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is written into the layout params directly, so the view must already
        // have layout params from its parent.
        params.height = getMeasuredHeight();
    }

    /**
     * 按分组及已展开的子项计算列表高度
     */
    public static void setListViewHeight(ExpandableListView listView) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            boolean expanded = listView.isGroupExpanded(i);
            // A new view is built for each row because null is passed as convertView.
            View groupItem = adapter.getGroupView(i, expanded, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // size without the list's width constraint.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            rows++;
            if (expanded) {
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    // The isLastChild argument is true only for the last child of the group.
                    View childItem = adapter.getChildView(i, j, j == adapter.getChildrenCount(i) - 1, null, listView);
                    childItem.measure(0, 0);
                    totalHeight += childItem.getMeasuredHeight();
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are rows - 1 of them; 3 groups with one expanded
        // group of 2 children give 5 rows and 4 dividers. Math.max keeps an empty adapter at 0
        // dividers instead of -1.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
