/*
 * Lists industries, each row showing the industry name above a flow of child-industry labels, and
 * lets the user select at most one child label across the whole list. mLabelsMap holds the choice
 * as industry to child index, and selectViews holds the label views drawn as selected. Every click
 * handler clears both before recording a new choice, so the map never holds more than one entry.
 * getView rebuilds a row's labels on each bind and reselects the one the map names, and
 * getmLabelsMap hands the choice to the caller.
 */
package com.valvador.goglbo.module.userinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.userinfo.model.CustomIndustryBean;
import com.valvador.goglbo.view.pickerview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.frame.view.widget.WgFlowLayout;

public class CustomAdapter extends BaseAdapter {


    private List<CustomIndustryBean.DataBean> custom;
    private LayoutInflater inflater;
    private Context context;
    List<TextView> selectViews;

    HashMap<CustomIndustryBean.DataBean, Integer> mLabelsMap;

    public CustomAdapter(Context context, List<CustomIndustryBean.DataBean> custom) {
        this.context = context;
        this.custom = custom;
        this.inflater = LayoutInflater.from(context);
        this.selectViews = new ArrayList<>();
        mLabelsMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return custom.size();
    }

    @Override
    public CustomIndustryBean.DataBean getItem(int position) {
        return custom.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout params on custom_item's root are not applied.
            convertView = inflater.inflate(R.layout.custom_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final CustomIndustryBean.DataBean industry = getItem(position);
        holder.textView.setText(industry.getIndustryName());
        addChildIndustries(holder.flowLayout, industry, position);
        return convertView;

    }


    public class ViewHolder {

        public TextView textView;
        public WgFlowLayout flowLayout;


        public ViewHolder(View view) {


            textView = (TextView) view.findViewById(R.id.textview);
            flowLayout = (WgFlowLayout) view.findViewById(R.id.flowLayout);
        }

    }

    private void addChildIndustries(WgFlowLayout flowLayout, final CustomIndustryBean.DataBean industry, final int pos) {
        // A recycled row still holds the previous industry's labels, so they are removed before
        // new ones are added.
        flowLayout.removeAllViews();

        for (int i = 0; i < industry.getChildren().size(); i++) {
            final TextView tv = new TextView(context);
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // The 15dp left and 10dp top margins are converted to pixels for the screen density.
            layoutParams.leftMargin = DensityUtil.dip2px(context, 15);
            layoutParams.topMargin = DensityUtil.dip2px(context, 10);
            tv.setText(industry.getChildren().get(i).getIndustryName());
            tv.setTextColor(Color.parseColor("#2F3438"));
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(layoutParams);
            tv.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 5));
            tv.setBackgroundResource(R.drawable.label_select);
            // This comparison works when the industry has no entry, since get returns null and
            // equals is then false; for example, with the map holding this industry at 2, only the
            // third label is drawn selected.
            if (Integer.valueOf(i).equals(mLabelsMap.get(industry))) {
                tv.setSelected(true);
                selectViews.add(tv);
            }
            flowLayout.addView(tv);
        }
       setFlowLayoutClick(flowLayout,industry);
    }

    public void setFlowLayoutClick(final WgFlowLayout layout, final CustomIndustryBean.DataBean industry) {
        for (int j = 0; j < layout.getChildCount(); j++) {
            final TextView textView = (TextView) layout.getChildAt(j);
            // The tag stores the label's index, which the click handler writes into the map.
            textView.setTag(j);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                        // Only one entry can exist, so clearing the map and the list undoes the
                        // single selection.
                        mLabelsMap.clear();
                        selectViews.clear();
                    } else {
                        // Deselects the earlier choice, which may sit in another industry's row.
                        for (int i = 0; i < selectViews.size(); i++) {
                            selectViews.get(i).setSelected(false);
                        }
                        selectViews.clear();
                        mLabelsMap.clear();
                        textView.setSelected(true);
                        selectViews.add(textView);
                        mLabelsMap.put(industry, (Integer) textView.getTag());
                    }
                }
            });

        }


    }
    /**
     * Returns the live map rather than a copy, so changes made by the caller affect this adapter's
     * selection.
     */
    public HashMap<CustomIndustryBean.DataBean, Integer> getmLabelsMap() {
        return mLabelsMap;
    }




}
