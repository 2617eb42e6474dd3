/*
 * Binds one applied-job record into a swipeable list row and handles the row's two actions.
 * initThis looks up the views once and keeps the job title's default colours. setInfo fills the
 * row from the record, first restoring those colours and then greying them when the position is
 * not open. A tap on the front layout opens the position detail screen with the stored positionId
 * and logs an AppsFlyer event, while the delete button sends a removal request with request code
 * 0. The reply to that code reaches onHttpCallBack, which reports it to mCallBack with code 4.
 */
package com.valvador.goglbo.module.position.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.userinfo.model.AppliedJobBean;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

import lib.frame.module.http.HttpResult;
import lib.frame.view.recyclerView.WgList;

/**
 * 功能：职位列表
 */
public class PositionApplyItemView extends BaseItem<AppliedJobBean.RecordsBean> {

    private TextView jobName;
    private TextView quick_hire;
    private TextView wealthy;
    private TextView salary;
    private TextView stopHire;
    private TextView jobAddress;
    private Context mContext;
    private WgList wgList;
    private ColorStateList textColors;

    /**
     * Set on every bind and read by onClick, so both actions target the record bound last; it
     * stays empty until a record with a position id is bound.
     */
    private String positionId;

    public PositionApplyItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initThis() {
        super.initThis();
        jobName = $(R.id.jobName);
        // Read before any bind changes the colour, so this holds the layout's own colour state
        // list, which setInfo restores on each bind.
        textColors = jobName.getTextColors();
        quick_hire = $(R.id.quick_ticker);
        salary = $(R.id.salary);
        wealthy = $(R.id.wealthy);
        stopHire = $(R.id.stop_hire);
        jobAddress = $(R.id.applied_job_address);
        $(R.id.layout_front).setOnClickListener(this);
        $(R.id.applied_delete).setOnClickListener(this);
        mSwipeRefresh = $(R.id.mSwipeRefresh);
    }

    private SwipeMenuLayout mSwipeRefresh;

    @Override
    public void setInfo(@NonNull AppliedJobBean.RecordsBean itemInfo) {
        positionId = itemInfo.positionId;
        // With an empty positionId nothing below runs, so the views keep whatever an earlier bind
        // left in them.
        if (!TextUtils.isEmpty(positionId)) {
            jobName.setText(itemInfo.publishPositionName);

            if (!TextUtils.isEmpty(itemInfo.isUrgent) && TextUtils.equals(itemInfo.isUrgent, "1")) {
                quick_hire.setVisibility(View.VISIBLE);
                quick_hire.setText(getString(R.string.quick_content));
            } else {
                quick_hire.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemInfo.sourceSalary) && !TextUtils.isEmpty(itemInfo.currencySymbol)) {
                // Both parts are required; for example "$" and "3000" give "$  3000". Clearing the
                // text otherwise keeps a recycled row from showing an old amount.
                salary.setText(itemInfo.currencySymbol + "  " + itemInfo.sourceSalary);
            } else {
                salary.setText("");
            }
            // a recycled row may still be grey from a closed position
            jobName.setTextColor(textColors);
            salary.setTextColor(textColors);
            wealthy.setTextColor(textColors);
            // Only an isClose of exactly "0" counts as open; null, empty or any other value takes
            // the closed branch. Because this runs after the urgent block, a closed position hides
            // the urgent tag even when isUrgent is "1".
            if (!TextUtils.isEmpty(itemInfo.isClose) && TextUtils.equals(itemInfo.isClose, "0")) {
                stopHire.setVisibility(View.GONE);
            } else {
                stopHire.setVisibility(View.VISIBLE);
                quick_hire.setVisibility(View.GONE);
                stopHire.setText(getString(R.string.stop_hire));
                jobName.setTextColor(getResources().getColor(R.color.gray_828588));
                salary.setTextColor(getResources().getColor(R.color.gray_828588));
                wealthy.setTextColor(getResources().getColor(R.color.gray_828588));
            }
            List<String> wealthList = itemInfo.welfare;
            wealthy.setText(getSalary(wealthList));

            if (!TextUtils.isEmpty(itemInfo.workCountry)) {
                jobAddress.setText(itemInfo.workCountry);
            } else {
                jobAddress.setText("");
            }
        }
    }

    /**
     * Joins the welfare entries with " | " between them and nothing after the last one: ["Bonus",
     * "Meals"] gives "Bonus | Meals", one entry gives just that entry, and an empty list gives an
     * empty string.
     */
    public String getSalary(List<String> dataList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == dataList.size() - 1) {
                stringBuffer.append(dataList.get(i));
            } else {
                stringBuffer.append(dataList.get(i) + " | ");
            }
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
                // 删除申请记录
                LogicRequest.deleteAppliedJob(0, positionId, getHttpHelper());
                // The menu closes as soon as the request is sent, without waiting for the reply.
                mSwipeRefresh.smoothClose();
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, message, obj, result);
        // Code 0 is the one passed to deleteAppliedJob, so only the delete reply is forwarded to
        // the list.
        if (requestCode == 0) {
            mCallBack.callback(4, mCurPos, mInfo);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.applied_item;
    }

}
