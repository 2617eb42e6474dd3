/*
 * Binds a list to a RecyclerView where every row is an ItemBase view made by the subclass. All
 * rows share one view type, and binding hands each item its data, its position and the list size.
 */
package lib.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.frame.view.item.ItemBase;

/**
 * 每行一个 ItemBase; mList 与 WgList.getList() 是同一个实例
 */
public abstract class WgAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public WgAdapter(Context context) {
        mContext = context;
    }

    protected abstract ItemBase<T> createItem(Context context);

    public void setList(List<T> list) {
        // The reference is stored, not copied, and no change is notified.
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new item for each holder; the parent is not used, and the row fills the width with
        // content height.
        ItemBase<T> item = createItem(mContext);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemBase<T>) holder.itemView).setInfo(mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
