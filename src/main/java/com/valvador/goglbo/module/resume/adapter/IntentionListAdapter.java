/*
 * Binds a list of work-experience records to rows showing job title, date range, company name and
 * comma-separated skill tags, each tag drawn as a small label in a flow layout. How a row behaves
 * depends on the class of the Context passed in. Under ResumeActivity and ResumePreviewActivity
 * swiping is turned off. Under ExperienceEditActivity swiping is on, the edit area opens
 * ExperienceAddActivity for that record, and the delete button sends a delete request through that
 * activity's HTTP helper.
 */
package com.valvador.goglbo.module.resume.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.experience.ExperienceAddActivity;
import com.valvador.goglbo.module.experience.ExperienceEditActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.resume.ResumePreviewActivity;
import com.valvador.goglbo.module.userinfo.model.ExperienceBean;
import com.valvador.goglbo.view.pickerview.utils.DensityUtil;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import java.util.List;

import lib.frame.view.widget.WgFlowLayout;

public class IntentionListAdapter extends BaseAdapter{
    /**
     * The Context's runtime class selects the row mode in getView, and it is cast to
     * ExperienceEditActivity for the edit and delete actions.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * getView.
     */
    private List<ExperienceBean.RecordsBean> mList;
    public IntentionListAdapter(Context context, List<ExperienceBean.RecordsBean> list) {
        super();
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and its holder stored as the tag only when
        // convertView is null, and every field below is set again on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.intention_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExperienceBean.RecordsBean rBean = mList.get(position);
        // For a Context of any other class, none of the swipe or arrow settings are touched, so a
        // recycled row keeps whatever state it had before.
        if(mContext instanceof ResumeActivity){
            holder.swipeRefresh_layout.setSwipeEnable(false);

        }else if(mContext instanceof ExperienceEditActivity){
            holder.swipeRefresh_layout.setSwipeEnable(true);
            holder.mBackRow.setVisibility(View.VISIBLE);
            // This runs on every bind in edit mode, so a recycled row is reset through smoothClose
            // each time it is shown for a new record.
            holder.swipeRefresh_layout.smoothClose();
            holder.edit_experience_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ExperienceAddActivity.class);
                    intent.putExtra("type", "editEx_add");
                    intent.putExtra("op", "edit_exp");
                    // The whole record is passed as an extra, along with its company id. Request
                    // code 4643 is what ExperienceEditActivity receives in its result callback.
                    intent.putExtra("experienceBean", rBean);
                    intent.putExtra("companyId",rBean.getCompanyId());
                    ((ExperienceEditActivity) mContext).startActivityForResult(intent, 4643);
                }
            });
        }else if(mContext instanceof ResumePreviewActivity){
            holder.swipeRefresh_layout.setSwipeEnable(false);
            holder.mBackRow.setVisibility(View.GONE);
        }
        holder.resume_jobName.setText(rBean.getPositionName());
        holder.startTime.setText(rBean.getWorkStartDate() + " —");
        holder.endTime.setText(rBean.getWorkEndDate());
        holder.mPayn.setText(rBean.getCompanyName());

        // Only a null or empty tag string skips the label rebuild; anything else goes through
        // addFlowLables.
        final String mLables = rBean.getSkillTags();
        if(!TextUtils.isEmpty(mLables)){
            addFlowLables(holder.flowLayout,position);
        } else {
            // The flow layout may still hold labels from the record this recycled row showed
            // before, so it is emptied here.
            holder.flowLayout.removeAllViews();
        }
        holder.delete_experience.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only the request is sent here; mList is not changed and notifyDataSetChanged is
                // not called by this adapter.
                LogicRequest.deleteExperience(5,rBean.getId(),((ExperienceEditActivity)mContext).getHttpHelper());
            }
        });
        return convertView;
    }
    class ViewHolder {
        ImageView mBackRow;
        TextView resume_jobName;
        TextView startTime;
        TextView endTime;
        TextView mPayn;
        View intentDivider;
        WgFlowLayout flowLayout;
        LinearLayout edit_experience_layout;
        TextView delete_experience;
        SwipeMenuLayout swipeRefresh_layout;

        public ViewHolder(View convertView) {
            resume_jobName = (TextView)convertView.findViewById(R.id.jobName);
            startTime = (TextView)convertView.findViewById(R.id.startTime);
            endTime = (TextView)convertView.findViewById(R.id.endTime);
            mPayn = (TextView)convertView.findViewById(R.id.intention_payn);
            flowLayout = (WgFlowLayout)convertView.findViewById(R.id.flowLayout);
            swipeRefresh_layout = (SwipeMenuLayout)convertView.findViewById(R.id.swipeRefresh_layout);
            delete_experience = (TextView)convertView.findViewById(R.id.delete_experience);
            edit_experience_layout = (LinearLayout)convertView.findViewById(R.id.edit_experience_layout);
            mBackRow = (ImageView)convertView.findViewById(R.id.mBackRow);
        }
    }

    /**
     * Rebuilds the tag labels for one record, clearing the layout first so labels from earlier
     * binds do not pile up. For example "Java,Kotlin" splits into two labels. "a,,b" yields an
     * empty middle label, because String.split keeps inner empty strings and drops only trailing
     * ones.
     */
    private void addFlowLables(WgFlowLayout mFlowLayout, int position) {
        final ExperienceBean.RecordsBean rBean = mList.get(position);
        String[] LABELS = rBean.getSkillTags().split(",");
        mFlowLayout.removeAllViews();
        for (int i = 0; i < LABELS.length; i++) {
            TextView label = new TextView(mContext);
            WgFlowLayout.MarginLayoutParams marginLayoutParams = new WgFlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are given in dp and converted to pixels through
            // DensityUtil.dip2px: 22 on the left and 3 on top between labels, and 4 on every side
            // inside each label.
            marginLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 22);
            marginLayoutParams.topMargin = DensityUtil.dip2px(mContext, 3);
            label.setText(LABELS[i]);
            label.setTextColor(mContext.getResources().getColor(R.color.gray_97999B));
            // The one-argument setTextSize treats 10 as scaled pixels.
            label.setTextSize(10);
            label.setMaxLines(1);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(marginLayoutParams);
            label.setPadding(DensityUtil.dip2px(mContext, 4),DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 4));
            label.setBackgroundResource(R.drawable.label_select);
            mFlowLayout.addView(label);
        }
    }
}
