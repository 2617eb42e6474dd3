/*
 * Feeds an expandable list of countries grouped under headings: each NotHotBean is a group whose
 * key is the heading and whose value list holds the countries shown as its children. Group rows
 * show the key, and child rows show a country's intlName, intlNumber and a flag image fetched from
 * fileUrl. Both row types keep a holder in the view tag, so recycled rows are filled again without
 * looking up their subviews. Ids are plain positions.
 */
package com.valvador.goglbo.module.userinfo.adapter;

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

public class ChangeCountrySortAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    //数据
    private List<CountryBean.NotHotBean> notHotList;

    public ChangeCountrySortAdapter(Context _context, List<CountryBean.NotHotBean> notHotList) {
        mContext = _context;
        this.notHotList = notHotList;
    }

    @Override
    public int getGroupCount() {
        // The list given to the constructor must be non-null, because the counts read it without a
        // check.
        return notHotList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Also needs the group's value list to be non-null.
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its index within its group, so children in different groups share an id;
        // for example, group 0 child 1 and group 3 child 1 both give 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay tied to an item only while the list order does not
        // change.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params from
            // item_country_tag's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_tag, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (notHotList != null) {
            groupViewHolder.tvTitle.setText(notHotList.get(groupPosition).key);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.change_country_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.country_name);
            childViewHolder.ivImg = (ImageView) convertView.findViewById(R.id.country_flg);
            childViewHolder.country_code = (TextView) convertView.findViewById(R.id.country_code);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (notHotList != null && notHotList.size() > 0) {
            if (notHotList.get(groupPosition).value != null) {
                childViewHolder.tvTitle.setText(notHotList.get(groupPosition).value.get(childPosition).intlName);
                childViewHolder.country_code.setText(notHotList.get(groupPosition).value.get(childPosition).intlNumber);
                // The flag goes through LogicImgShow, with defult_img passed as the fallback image
                // for this slot.
                LogicImgShow.getInstance(mContext).showImage(notHotList.get(groupPosition).value.get(childPosition).fileUrl, childViewHolder.ivImg, R.mipmap.defult_img);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tvTitle;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        TextView country_code;
        ImageView ivImg;
    }
}
