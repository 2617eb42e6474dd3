/*
 * Backs an ExpandableListView with one group per NotHotBean, headed by its key, and one child row
 * per CountryValue showing name, dialling code and flag image. The list is held by reference
 * rather than copied, so it is the same object the activity indexes into when handling child
 * clicks. Rows reuse their views through holders kept in each view's tag.
 */
package com.valvador.goglbo.module.account.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.CountryBean;

import java.util.List;

import lib.frame.logic.LogicImgShow;

/**
 * 挑选国家区域
 */

public class CountryListSortAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Shared with the activity; every group's value list must be non-null for getChildrenCount and
     * getChild, which call into it without a check.
     */
    private List<CountryBean.NotHotBean> notHotList;

    public CountryListSortAdapter(Context mContext, List<CountryBean.NotHotBean> notHotList) {
        this.mContext = mContext;
        this.notHotList = notHotList;
    }

    @Override
    public int getGroupCount() {
        return notHotList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return notHotList.get(groupPosition).value.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return notHotList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return notHotList.get(groupPosition).value.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the raw positions: a group's id is its index, and a child's id is its index
        // within its group.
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
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_tag, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (notHotList != null) {
            holder.tvTitle.setText(notHotList.get(groupPosition).key);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.change_country_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.country_name);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.country_flg);
            holder.country_code = (TextView) convertView.findViewById(R.id.country_code);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // When the list is empty or the group's value is null, the row is returned without new
        // text or image being set.
        if (notHotList != null && notHotList.size() > 0) {
            if (notHotList.get(groupPosition).value != null) {
                holder.tvTitle.setText(notHotList.get(groupPosition).value.get(childPosition).intlName);
                holder.country_code.setText(notHotList.get(groupPosition).value.get(childPosition).intlNumber);
                // Loads the flag from fileUrl into ivImg, with R.mipmap.defult_img as the fallback
                // image.
                LogicImgShow.getInstance(mContext).showImage(notHotList.get(groupPosition).value.get(childPosition).fileUrl, holder.ivImg, R.mipmap.defult_img);
            }

        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks, which the activity's OnChildClickListener
        // relies on to return a country.
        return true;
    }

    /**
     * Holders cache a row's child views, so rebinding only sets text and images.
     */
    static class GroupViewHolder {
        TextView tvTitle;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        ImageView ivImg;
        TextView country_code;
    }


}
