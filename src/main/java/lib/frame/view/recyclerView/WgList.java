/*
 * A FrameLayout that holds a SwipeRefreshLayout around a RecyclerView. The RecyclerView's own
 * adapter wraps a caller's WgAdapter and places header views before the data rows and footer views
 * after them, or a single empty view in place of the data. load(page) passes the caller's
 * OnLoadDataListener an HttpHelper whose callback is mHttpCallBack. That callback converts the
 * result, replaces or appends mList depending on the requested page, updates the paging state and
 * notifies the list. Any change reported by the wrapped adapter is forwarded as a full refresh.
 */
package lib.frame.view.recyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.view.scrollablelayout.ScrollableHelper;

/**
 * 下拉刷新 + 分页加载的列表.
 * 页码从 1 开始; 第 1 页替换数据, 之后的页追加; 数据为空时显示 emptyView;
 * 每次加载结束回调 onLoadFinish(1 = 成功, 其它 = 失败).
 * getList() 与 adapter 的 mList 是同一个实例.
 */
public class WgList<T> extends FrameLayout implements ScrollableHelper.ScrollableContainer {

    /**
     * Header, footer and empty view types start at 1 << 20 (1048576) to stay clear of the wrapped
     * adapter's own types. For example, the header at index 2 gets 1048578. Every type below
     * TYPE_HEADER is handed to the WgAdapter, so its types must stay under that value.
     */
    private static final int TYPE_HEADER = 1 << 20;
    private static final int TYPE_FOOTER = 2 << 20;
    private static final int TYPE_EMPTY = 3 << 20;

    private SwipeRefreshLayout vRefresh;
    private RecyclerView vList;
    private FrameLayout vEmpty;
    private boolean hasEmptyView;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    private final List<T> mList = new ArrayList<>();
    private WgAdapter<T> mAdapter;
    private final ListAdapter mListAdapter = new ListAdapter();

    private HttpHelper mHttpHelper;
    private int mPage;//已加载到的页
    /**
     * The page the pending load asked for. The callback uses it to choose between replacing and
     * appending, and copies it into mPage only on success.
     */
    private int mLoadingPage;
    private int mPageSize;//第一页的条数
    /**
     * True between load() and a callback. It blocks scroll-triggered loads and keeps the empty
     * view hidden while a request is pending.
     */
    private boolean mLoading;
    private boolean mLoadMore;
    private boolean mHasMore = true;

    private OnLoadDataListener mLoadDataListener;
    private OnHandleDataListener<T> mHandleDataListener;
    private OnLoadFinishListener mLoadFinishListener;

    public interface OnLoadDataListener {
        void onLoadData(HttpHelper helper, int page);
    }

    public interface OnHandleDataListener<T> {
        List<T> dealData(HttpResult<?> result);
    }

    public interface OnLoadFinishListener {
        void onLoadFinish(int status);
    }

    public WgList(Context context) {
        this(context, null);
    }

    public WgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        vRefresh = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshEnable(true); loadData can still show the
        // spinner from code.
        vRefresh.setEnabled(false);
        vRefresh.setOnRefreshListener(this::refresh);
        vList = new RecyclerView(context);
        vList.setLayoutManager(new LinearLayoutManager(context));
        vList.setAdapter(mListAdapter);
        vList.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to upward swipes, and canScrollVertically(1) returning false
                // means the last row is visible. mLoading prevents a second request while one is
                // pending.
                if (mLoadMore && mHasMore && !mLoading && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load(mPage + 1);
                }
            }
        });
        vRefresh.addView(vList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(vRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vEmpty = new FrameLayout(context);
        vEmpty.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(WgAdapter<T> adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        adapter.setList(mList);
        adapter.registerAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    public void setLoadDataListener(OnLoadDataListener listener) {
        mLoadDataListener = listener;
    }

    public void setHandleDataListener(OnHandleDataListener<T> listener) {
        mHandleDataListener = listener;
    }

    public void setLoadFinishListener(OnLoadFinishListener listener) {
        mLoadFinishListener = listener;
    }

    /** 加载第一页, 显示刷新圈 */
    public void loadData() {
        vRefresh.setRefreshing(true);
        load(1);
    }

    /** 加载第一页, 不显示刷新圈 */
    public void loadDataNoProgress() {
        load(1);
    }

    /** 重新加载第一页 */
    public void refresh() {
        load(1);
    }

    /** 滑到底部时加载下一页 */
    public void setLoadMore() {
        mLoadMore = true;
    }

    public void setRefreshEnable(boolean enable) {
        vRefresh.setEnabled(enable);
    }

    public void setEmptyView(View view) {
        vEmpty.removeAllViews();
        // Detached first because addView throws for a view that already has a parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        vEmpty.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hasEmptyView = true;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutId) {
        vEmpty.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, vEmpty, true);
        hasEmptyView = true;
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /** 直接设置数据 (可传入 getList() 本身) */
    public void handleData(List<T> list) {
        // When getList() itself is passed, the clear is skipped, because it would empty the source
        // before addAll could copy it.
        if (list != mList) {
            mList.clear();
            if (list != null) mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    /** 网格, 每行 spanCount 格 */
    public void initList(int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header, footer and empty rows all have types of at least TYPE_HEADER, so they
                // span the full row; data rows take one cell.
                return mListAdapter.getItemViewType(position) >= TYPE_HEADER ? manager.getSpanCount() : 1;
            }
        });
        vList.setLayoutManager(manager);
    }

    public RecyclerView getListView() {
        return vList;
    }

    @Override
    public View getScrollableView() {
        return vList;
    }

    private void load(int page) {
        // With no loader there is nothing to request, so the spinner that loadData may have
        // started is stopped here.
        if (mLoadDataListener == null) {
            vRefresh.setRefreshing(false);
            return;
        }
        if (mLoading && mHttpHelper != null) {//还没返回的请求 (如刷新时的下一页) 的结果不再处理
            mHttpHelper.setOnHttpCallBack(null);
            mHttpHelper = null;
        }
        if (mHttpHelper == null) mHttpHelper = new HttpHelper(getContext(), mHttpCallBack);
        mLoading = true;
        mLoadingPage = page;
        mLoadDataListener.onLoadData(mHttpHelper, page);
    }

    private final HttpHelper.OnHttpCallBack mHttpCallBack = new HttpHelper.OnHttpCallBack() {
        @Override
        public <R> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
            List<T> list = mHandleDataListener != null ? mHandleDataListener.dealData(result) : HttpResult.getResults(result);
            mLoading = false;
            // A handler may return mList itself after editing it in place; skipping clear and
            // addAll then avoids emptying it or duplicating every row.
            if (list != mList) {
                if (mLoadingPage == 1) mList.clear();
                if (list != null) mList.addAll(list);
            }
            int size = list == null ? 0 : list.size();
            if (mLoadingPage == 1) mPageSize = size;
            // Paging stops on an empty page or a page shorter than page 1. If page 1 has 20 items,
            // a later page of 20 keeps mHasMore true and a page of 12 sets it false. An empty page
            // 1 leaves mPageSize at 0 and mHasMore false.
            mHasMore = size > 0 && size >= mPageSize;
            // mPage only advances on success, so after a failed page the next bottom scroll asks
            // for the same page number again.
            mPage = mLoadingPage;
            notifyDataSetChanged();
            if (mLoadFinishListener != null) mLoadFinishListener.onLoadFinish(1);
        }

        @Override
        public <R> void onHttpErrorCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
            mLoading = false;
            // Notifies even on failure, because clearing mLoading can make the empty view eligible
            // to show.
            notifyDataSetChanged();
            if (mLoadFinishListener != null) mLoadFinishListener.onLoadFinish(0);
        }

        @Override
        public <R> void onHttpFinishCallBack(int status, int requestType, String message, Object obj, HttpResult<R> result) {
            mLoading = false;
            vRefresh.setRefreshing(false);
        }
    };

    /**
     * Every change on the WgAdapter becomes a full notify on the wrapper, because the wrapper's
     * positions are shifted by the header count and would not line up.
     */
    private final android.support.v7.widget.RecyclerView.AdapterDataObserver mObserver = new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /** header + 数据 (或 emptyView) + footer */
    private class ListAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {

        /**
         * The empty view replaces the data only when one is set, no load is pending and mList is
         * empty; the test looks at mList, not at the adapter's count.
         */
        private boolean showEmpty() {
            return hasEmptyView && !mLoading && mList.isEmpty();
        }

        private int dataCount() {
            return showEmpty() ? 1 : mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + dataCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) return TYPE_HEADER + position;
            position -= mHeaders.size();
            if (position < dataCount()) return showEmpty() ? TYPE_EMPTY : mAdapter.getItemViewType(position);
            // The footer index is what remains after headers and data rows are subtracted. With 2
            // headers and 5 data rows, position 8 is footer 1.
            return TYPE_FOOTER + position - dataCount();
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // TYPE_EMPTY is tested before the footer branch, because 3 << 20 is also >=
            // TYPE_FOOTER.
            if (viewType == TYPE_EMPTY) view = vEmpty;
            else if (viewType >= TYPE_FOOTER) view = mFooters.get(viewType - TYPE_FOOTER);
            else if (viewType >= TYPE_HEADER) view = mHeaders.get(viewType - TYPE_HEADER);
            else return mAdapter.onCreateViewHolder(parent, viewType);
            // Header, footer and empty views are single instances reused as item views, so they
            // are detached from any earlier parent first.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            return new android.support.v7.widget.RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            // Only wrapped-adapter rows are bound. The header count is subtracted so the WgAdapter
            // sees its own data index.
            if (getItemViewType(position) < TYPE_HEADER) {
                mAdapter.onBindViewHolder(holder, position - mHeaders.size());
            }
        }
    }
}
