/*
 * Extends the support RecyclerView with two setup helpers. initList installs a grid with a given
 * column count. setGridSpace adds an item decoration that spaces the cells evenly. The decoration
 * reads the span count from the current layout manager at layout time, so it still applies if
 * initList is called later; without a grid it treats the list as one column.
 */
package lib.frame.view.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView 加上网格初始化和格子间距
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param nColumns 每行显示的格子数
     */
    public void initList(int nColumns) {
        setLayoutManager(new GridLayoutManager(getContext(), nColumns));
    }

    /**
     * 格子间距
     *
     * @param space       间距 px
     * @param includeEdge 四周是否也留间距
     */
    public void setGridSpace(final int space, final boolean includeEdge) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
                // The column comes from the adapter position, which assumes every item spans one
                // cell. Example with includeEdge, spanCount 3 and space 30: the columns get
                // left/right offsets of 30/10, 20/20 and 10/30, so every gap is 30 and each cell
                // gives up 40 px.
                int column = position % spanCount;
                if (includeEdge) {
                    outRect.left = space - column * space / spanCount;
                    outRect.right = (column + 1) * space / spanCount;
                    // Only the first row gets a top offset; every cell gets a bottom offset.
                    if (position < spanCount) outRect.top = space;
                    outRect.bottom = space;
                } else {
                    // Example without edges, spanCount 3 and space 30: the offsets are 0/20, 10/10
                    // and 20/0, so the outer edges are flush, the inner gaps are 30 and each cell
                    // gives up 20 px.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                    if (position >= spanCount) outRect.top = space;
                }
            }
        });
    }
}
