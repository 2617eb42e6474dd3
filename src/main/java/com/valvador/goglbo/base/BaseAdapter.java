/*
 * RecyclerView adapter base in which subclasses supply a layout per view type and fill each row in
 * convert. The holder records views it hides so that recycled rows start with those views visible
 * again.
 */
package com.valvador.goglbo.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的 RecyclerView 适配器: 子类给出布局并在 convert 里填数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.VH> {

    /**
     * The given list is stored by reference, not copied, so edits to it show after a notify call.
     */
    private List<T> mData;

    public BaseAdapter(List<T> data) {
        mData = data;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // 复用的 holder 先恢复上次隐藏的线
        for (View v : holder.mHidden) v.setVisibility(View.VISIBLE);
        // Clearing after restoring means convert must hide lines again on every bind; a row that
        // does not hide them keeps them visible.
        holder.mHidden.clear();
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        private final List<View> mHidden = new ArrayList<>();

        public VH(View itemView) {
            super(itemView);
        }

        public void setText(int viewId, String text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
        }

        public void lineVisible(int viewId, boolean visible) {
            View v = itemView.findViewById(viewId);
            // INVISIBLE keeps the view's space in the layout, so rows do not change height.
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (!visible) mHidden.add(v);
        }
    }
}
