/*
 * Feeds an ExpandableListView from one PositionTypeBaen. Each entry of arrayBean.children is a
 * group, and that entry's own children are the group's rows. Group views show careerName with an
 * icon picked by the group's check flag. Child views show careerName, coloured by the child's own
 * check flag. The adapter never changes flags itself. Taps on child rows go to the ClickItem given
 * to setOnClick, and the caller updates the flags and then calls setData and notifyDataSetChanged.
 * getGroup and getChild return null and the ids are 0, so views read their data straight from
 * arrayBean.
 */
package com.valvador.goglbo.module.account.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.PositionTypeBaen;

import lib.frame.utils.Log;

/**
 * desc   : 第二层级选择
 */
public class SelectPostionTwoAdapter extends BaseExpandableListAdapter {

    /**
     * The only data source. setData replaces it, and every view method indexes into it directly.
     */
    private PositionTypeBaen arrayBean;
    private Context montext;

    public SelectPostionTwoAdapter(Context mContext, PositionTypeBaen arrayBean) {
        this.arrayBean = arrayBean;
        this.montext = mContext;
    }

    public void setData(PositionTypeBaen arrayBean) {
        this.arrayBean = arrayBean;
    }

    @Override
    public int getGroupCount() {
        // Returns zero groups when the bean or its children list is missing, so an empty bean
        // shows an empty list.
        return arrayBean != null && arrayBean.children != null ? arrayBean.children.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards an out-of-range group index. It does not check a null arrayBean, and it does not
        // check a null list in the group itself.
        if (arrayBean.children != null && arrayBean.children.size() > groupPosition) {
            return arrayBean.children.get(groupPosition).children.size();
        }

        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Nothing here is used for drawing. getGroupView and getChildView index arrayBean
        // themselves.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Matches the constant 0 ids above, which do not identify rows.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates only when no recycled view is passed in. A reused view gets its holder back
        // from the tag, which skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_select_two_title, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.position_title);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.position_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String title = arrayBean.children.get(groupPosition).careerName;
        holder.tvTitle.setText(title);
        Log.d("icon_retract","icon_retract : " + arrayBean.children.get(groupPosition).isCheck());
        // A checked group gets icon_retract and any other group gets icon_down_con. The owning
        // activity sets these flags when groups expand or collapse.
        if (arrayBean.children.get(groupPosition).isCheck()) {
            holder.ivIcon.setImageResource(R.drawable.icon_retract);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_down_con);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_select_two_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.position_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        String content = arrayBean.children.get(groupPosition).children.get(childPosition).careerName;
        holder.tvContent.setText(content);

        // The chosen child is drawn in #686BFF and the rest in #2F3438.
        if (arrayBean.children.get(groupPosition).children.get(childPosition).isCheck()) {
            holder.tvContent.setTextColor(Color.parseColor("#686BFF"));
        } else {
            holder.tvContent.setTextColor(Color.parseColor("#2F3438"));
        }
        // A new listener is set on every bind. A recycled view may have shown another position
        // before, and this listener captures the positions of this bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnClick has been called. The data passed is the
                // ChildrenBean at the tapped position.
                if (clickItem != null)
                    clickItem.clickItem(groupPosition, childPosition, arrayBean.children.get(groupPosition).children.get(childPosition));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIcon;
    }

    static class ChildViewHolder {
        TextView tvContent;
    }

    /**
     * Stored as a raw ClickItem, so the type of the data argument is not checked.
     */
    private ClickItem clickItem;

    public void setOnClick(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public interface ClickItem<T> {
        void clickItem(int groupPosition, int childPosition, T data);
    }
}
