/*
 * Shows a list of currency choices grouped under header titles in an expandable list. Each group
 * comes from one NotHotBean: its key is the header text and its value list holds the coin rows.
 * Each coin row shows a name, a symbol, an image loaded from a URL, and a check icon taken from
 * the bean's check flag. Both row kinds reuse recycled views through small holder objects kept in
 * the view tag.
 */
package com.valvador.goglbo.module.intention.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.SelectCoinsBean;

import java.util.List;

import lib.frame.logic.LogicImgShow;

/**
 * 选择币种 适配器
 */
public class SelectCoinsAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter keeps the caller's list reference rather than a copy, so changes the caller
     * makes to the list or its check flags appear once the list view redraws.
     */
    private List<SelectCoinsBean.NotHotBean> selectList;
    private Context mContext;

    public SelectCoinsAdapter(Context context, List<SelectCoinsBean.NotHotBean> selectList) {
        mContext = context;
        this.selectList = selectList;
    }

    @Override
    public int getGroupCount() {
        return selectList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its value list; for example, a group whose value
        // holds 3 coins expands into 3 rows.
        return selectList.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return selectList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return selectList.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group 2 has id 2, and the first child of any group has id 0,
        // whatever bean sits there.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The row is inflated and its title looked up only when there is no recycled view; a
        // recycled view already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_tag, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);

        } else {
            holder = ((GroupViewHolder) convertView.getTag());
        }
        // The title is set on every call, because a recycled header may still show another group's
        // key.
        if (selectList != null) {
            holder.tvTitle.setText(selectList.get(groupPosition).getKey());
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_coin_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.country_name);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.country_flg);
            holder.country_short = (TextView) convertView.findViewById(R.id.country_short);
            holder.city_check = (ImageView) convertView.findViewById(R.id.city_check);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Name and symbol are read before the check below, so they rely on the list and group
        // being present.
        holder.tvTitle.setText(selectList.get(groupPosition).getValue().get(childPosition).getCurrencyName());
        holder.country_short.setText(selectList.get(groupPosition).getValue().get(childPosition).getCurrencySymbol());
        if (selectList != null && selectList.size() > 0 && selectList.get(groupPosition).getValue().size() > 0) {
            // Both branches set the icon because a recycled row may still show the previous coin's
            // checked state.
            if (selectList.get(groupPosition).getValue().get(childPosition).isCheck()) {
                holder.city_check.setImageResource(R.mipmap.btn_confirm);
            } else {
                holder.city_check.setImageResource(R.mipmap.btn_confirm_00);
            }
            // Shows the default image until the coin's file URL loads, and when it cannot load.
            LogicImgShow.getInstance(mContext).showImage(selectList.get(groupPosition).getValue().get(childPosition).getFileUrl(),
                    holder.ivImg, R.mipmap.defult_img);
        }

        return convertView;
    }

    /**
     * Holders cache the looked-up child views so that binding a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        TextView tvTitle;
    }

    static class ChildViewHolder {
        TextView tvTitle, country_short;
        ImageView ivImg, city_check;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on coin rows reach the list's child click listener.
        return true;
    }


}
