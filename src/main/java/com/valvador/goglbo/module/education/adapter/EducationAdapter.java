/*
 * Turns a list of EducatedBean records into ListView rows in one of three modes, fixed by the type
 * given to the constructor. Modes 1 and 3 inflate the read-only educate_item row, and mode 3 also
 * hides its arrow. Mode 2 inflates a swipeable edit row. Tapping that row opens
 * EducationAddActivity to edit the record, and its delete button sends a delete request through
 * the hosting EducationEditActivity's HTTP helper. Row views are recycled through holder objects
 * kept in each view's tag. The adapter stores the caller's list itself rather than a copy, so the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.valvador.goglbo.module.education.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.education.EducationEditActivity;
import com.valvador.goglbo.module.userinfo.model.EducatedBean;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 教育经历列表适配器
 */
public class EducationAdapter extends BaseAdapter {

    private Context mContext;
    private List<EducatedBean> mList;
    /**
     * Display mode for every row. Only 1 and 2 are handled (read-only list and swipe-to-edit
     * list), plus 3 (read-only list with the arrow hidden). It never changes after construction.
     */
    private int type;

    public EducationAdapter(Context context, List<EducatedBean> mlist, int type) {
        this.mContext = context;
        this.mList = mlist;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count is read straight from the shared list, so mList must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a record when the list is
        // reordered.
        return position;
    }

    /**
     * Caches the views of the educate_item layout, which modes 1 and 3 use.
     */
    class ViewHolder {

        TextView resume_jobName;
        TextView endTime;
        TextView startTime;
        TextView mPayn;
        ImageView mSecondArrow;

        public ViewHolder(View view) {

            resume_jobName = (TextView) view.findViewById(R.id.jobName);
            startTime = (TextView) view.findViewById(R.id.startTime);
            endTime = (TextView) view.findViewById(R.id.endTime);
            mPayn = (TextView) view.findViewById(R.id.intention_payn);
            mSecondArrow = (ImageView) view.findViewById(R.id.mSecondArrow);
        }
    }


    /**
     * Caches the views of the edit_educate_item layout for mode 2, including the swipe container
     * and the delete button it reveals.
     */
    class EditEduHolder {
        TextView resume_jobName;
        TextView endTime;
        TextView startTime;
        TextView mPayn;
        TextView delete_edu;
        LinearLayout item_layout;
        SwipeMenuLayout mSwipeRefresh;

        public EditEduHolder(View view) {

            resume_jobName = (TextView) view.findViewById(R.id.jobName);
            startTime = (TextView) view.findViewById(R.id.startTime);
            endTime = (TextView) view.findViewById(R.id.endTime);
            mPayn = (TextView) view.findViewById(R.id.intention_payn);
            delete_edu = (TextView) view.findViewById(R.id.delete_edu);
            item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
            mSwipeRefresh = (SwipeMenuLayout) view.findViewById(R.id.mSwipeRefresh);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder myViewHolder = null;
        EditEduHolder mEditHodler = null;

        // A recycled view can be cast to the holder of the current mode because the mode is fixed,
        // so every row this adapter creates has the same layout and tag class.
        if (convertView == null) {

            if (type == 1) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.educate_item, parent, false);
                myViewHolder = new ViewHolder(convertView);
                convertView.setTag(myViewHolder);
            } else if (type == 2) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.edit_educate_item, parent, false);

                mEditHodler = new EditEduHolder(convertView);

                convertView.setTag(mEditHodler);
            } else if (type == 3) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.educate_item, parent, false);
                myViewHolder = new ViewHolder(convertView);
                convertView.setTag(myViewHolder);
            }
        } else {

            if (type == 1) {

                myViewHolder = (ViewHolder) convertView.getTag();
            } else if (type == 2) {

                mEditHodler = (EditEduHolder) convertView.getTag();
            } else if (type == 3) {

                myViewHolder = (ViewHolder) convertView.getTag();
            }

        }

        // Declared final so the click listeners below can capture the record of this row.
        final EducatedBean rBean = mList.get(position);


        if (type == 1) {


            myViewHolder.resume_jobName.setText(rBean.getSchoolName());
            // The dash after the start date makes the start and end fields read as one range, for
            // example "2015.09 —" followed by "2019.06".
            myViewHolder.startTime.setText(rBean.getSchoolStartDate() + " —");
            myViewHolder.endTime.setText(rBean.getSchoolEndDate());
            myViewHolder.mPayn.setText(rBean.getEducationName() + " | " + rBean.getMajorName());

        } else if (type == 2) {


            // Closes any swipe menu left open on a recycled view, so an open delete button from
            // another position does not appear on this row.
            mEditHodler.mSwipeRefresh.smoothClose();

            mEditHodler.resume_jobName.setText(rBean.getSchoolName());
            mEditHodler.startTime.setText(rBean.getSchoolStartDate() + " —");
            mEditHodler.endTime.setText(rBean.getSchoolEndDate());
            mEditHodler.mPayn.setText(rBean.getEducationName() + " | " + rBean.getMajorName());

            // Listeners are set on every bind, not only at inflation, so that a recycled row acts
            // on its current record rather than an earlier one.
            mEditHodler.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The cast below requires mContext to be an EducationEditActivity. The edit
                    // result comes back to that activity under request code 4643.
                    Intent intent = new Intent(mContext, EducationAddActivity.class);
                    intent.putExtra("type", "edit_educate");
                    intent.putExtra("educateBean", rBean);
                    intent.putExtra("op", "edit_edu");
                    ((EducationEditActivity) mContext).startActivityForResult(intent, 4643);
                }
            });
            mEditHodler.delete_edu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses request code 0 on the activity's HTTP helper, so the activity's
                    // callback handles the reply. The adapter itself does not remove the record
                    // from mList.
                    LogicRequest.deleteEducate(0, rBean.getId(),
                            (((EducationEditActivity) mContext).getHttpHelper()));
                }
            });

        } else if (type == 3) {

            //隐藏箭头
            myViewHolder.mSecondArrow.setVisibility(View.GONE);
            myViewHolder.resume_jobName.setText(rBean.getSchoolName());
            myViewHolder.startTime.setText(rBean.getSchoolStartDate() + " —");
            myViewHolder.endTime.setText(rBean.getSchoolEndDate());
            myViewHolder.mPayn.setText(rBean.getEducationName() + " | " + rBean.getMajorName());

        }

        return convertView;

    }
}
