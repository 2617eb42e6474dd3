/*
 * Supplies FilterView with a tab count, and for each position a title, a panel view and that
 * panel's bottom margin in px.
 */
package lib.frame.view.filterview.interfaces;

import android.view.View;
import android.widget.FrameLayout;

/**
 * FilterView 的菜单: 每个标签一个下拉内容
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** 下拉内容距底部的距离 px */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
