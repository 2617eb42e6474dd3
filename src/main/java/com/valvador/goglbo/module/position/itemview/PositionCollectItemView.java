/*
 * Binds one saved-position record into a swipeable list row and handles the row's two actions.
 * initThis finds the views, keeps the title's default colours and shuts the swipe menu. setInfo
 * fills the row, choosing at most one status icon and one fee icon, and greys the text for a
 * closed position. Tapping the front layout opens the position detail screen and logs an AppsFlyer
 * event. The delete button sends a request with code 2 to drop the saved entry, and the reply for
 * code 2 is passed on to mCallBack with code 0.
 */
package com.valvador.goglbo.module.position.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.userinfo.model.AppliedJobAllBean;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.view.recyclerView.WgList;

/**
 * 功能：职位列表
 */
public class PositionCollectItemView extends BaseItem<AppliedJobAllBean.RecordsBean> {

    private TextView jobName;
    private ImageView iv_quick_hire;
    private ImageView iv_free_hire;
    private TextView wealthy;
    private TextView salary;
    private TextView jobAddress;
    private Context mContext;
    private WgList wgList;
    private ColorStateList textColors;

    /**
     * Set on every bind and read by onClick, so the detail screen and the unsave request use the
     * record bound last.
     */
    private String positionId;

    public PositionCollectItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initThis() {
        super.initThis();
        jobName = $(R.id.jobName);
        // Captured before any bind recolours the title, so this is the layout's own colour state
        // list that setInfo restores.
        textColors = jobName.getTextColors();
        iv_quick_hire = $(R.id.iv_quick_hire);
        iv_free_hire = $(R.id.iv_free_hire);
        salary = $(R.id.salary);
        wealthy = $(R.id.wealthy);
        mSwipeRefresh = $(R.id.mSwipeRefresh);
        // Starts the row with its swipe menu shut.
        mSwipeRefresh.smoothClose();
        jobAddress = $(R.id.applied_job_address);
        $(R.id.layout_front).setOnClickListener(this);
        $(R.id.applied_delete).setOnClickListener(this);
    }

    private SwipeMenuLayout mSwipeRefresh;

    @Override
    public void setInfo(@NonNull AppliedJobAllBean.RecordsBean itemInfo) {
        positionId = itemInfo.positionId;
        if (!TextUtils.isEmpty(positionId)) {
            jobName.setText(itemInfo.publishPositionName);
            // a recycled row may still be grey from a closed position
            jobName.setTextColor(textColors);
            salary.setTextColor(textColors);
            wealthy.setTextColor(textColors);

            // One icon serves both states, and urgency wins. With isUrgent "1" and isClose "1",
            // the hot icon shows and the text keeps its default colours. Only when isUrgent is not
            // "1" and isClose is "1" do the closed icon and the grey text appear.
            if ((!TextUtils.isEmpty(itemInfo.isUrgent) && TextUtils.equals(itemInfo.isUrgent, "1")) || (!TextUtils.isEmpty(itemInfo.isClose) && TextUtils.equals(itemInfo.isClose, "1"))) {
                iv_quick_hire.setVisibility(View.VISIBLE);
                if (TextUtils.equals(itemInfo.isUrgent, "1")) {
                    iv_quick_hire.setImageResource(R.drawable.icon_hot);
                } else if (TextUtils.equals(itemInfo.isClose, "1")) {
                    iv_quick_hire.setImageResource(R.drawable.icon_closed_text);
                    jobName.setTextColor(getResources().getColor(R.color.gray_828588));
                    salary.setTextColor(getResources().getColor(R.color.gray_828588));
                    wealthy.setTextColor(getResources().getColor(R.color.gray_828588));
                }
            } else {
                iv_quick_hire.setVisibility(View.GONE);
            }

            // An empty feeStatus or "0" hides the fee icon; any other value, such as "1", shows
            // it.
            if (TextUtils.isEmpty(itemInfo.feeStatus) || TextUtils.equals(itemInfo.feeStatus, "0")) {
                iv_free_hire.setVisibility(View.GONE);
            } else {
                iv_free_hire.setVisibility(View.VISIBLE);
                iv_free_hire.setImageResource(R.drawable.icon_timefree);
            }
            List<String> wealthList = itemInfo.welfare;
            wealthy.setText(getSalary(wealthList));

            // Unlike the applied row, the address view is hidden when the country is empty rather
            // than left blank.
            if (!TextUtils.isEmpty(itemInfo.workCountry)) {
                jobAddress.setVisibility(View.VISIBLE);
                jobAddress.setText(itemInfo.workCountry);
            } else {
                jobAddress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the same " | "-separated welfare text as the applied row. Each step also writes the
     * partial result to the debug log, for example "Bonus | " and then "Bonus | Meals".
     */
    public String getSalary(List<String> dataList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == dataList.size() - 1) {
                stringBuffer.append(dataList.get(i));
            } else {
                stringBuffer.append(dataList.get(i) + " | ");
            }
            Log.d(TAG, "setInfo: ====" + stringBuffer.toString());
        }
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_front:
                if (!TextUtils.isEmpty(positionId)) {
                    goToActivity(PositionDetialActivity.class, "position", positionId);
                    HashMap<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("Home_detail", "Home_detail");/*这里是key-value设置*/
                    AppsFlyerLib.getInstance().trackEvent(mContext, "Home_detail", eventValue);
                }
                break;
            case R.id.applied_delete:
                // 取消收藏
                LogicRequest.delColletion(2, positionId, getHttpHelper());
                // Closes the menu right after the request is sent, before any reply arrives.
                mSwipeRefresh.smoothClose();
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, message, obj, result);
        // Code 2 is the one given to delColletion, so only the unsave reply is forwarded, with
        // callback code 0.
        if (requestCode == 2) {
            mCallBack.callback(0, mCurPos, mInfo);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.user_add_pos_item;
    }

}
