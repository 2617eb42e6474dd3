/*
 * Binds one communicated-position record into a swipeable list row and handles the row's two
 * actions. initThis finds the views and keeps the title's default colours. setInfo fills the
 * title, urgent tag, salary and welfare line from the record's getters and fields, and greys the
 * text unless the position is open. Tapping the front layout opens the position detail screen and
 * logs an AppsFlyer event. The delete button sends a removal request with code 0, and its reply is
 * passed to mCallBack with code 0.
 */
package com.valvador.goglbo.module.position.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.userinfo.model.CommunicatedBean;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import java.util.HashMap;
import java.util.List;

import lib.frame.module.http.HttpResult;

public class PositionCommunicateItemView extends BaseItem<CommunicatedBean.RecordsBean> {
    private TextView jobName;
    private TextView quick_hire;
    private TextView wealthy;
    private TextView salary;
    private TextView stopHire;
    private String positionId;
    private SwipeMenuLayout mSwipeRefresh;
    private ColorStateList textColors;

    public PositionCommunicateItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.communicated_item;
    }

    @Override
    protected void initThis() {
        super.initThis();
        jobName = $(R.id.jobName);
        // Read before any bind changes the colour, so this is the baseline that setInfo restores
        // on each bind.
        textColors = jobName.getTextColors();
        quick_hire = $(R.id.quick_ticker);
        salary = $(R.id.salary);
        wealthy = $(R.id.wealthy);
        stopHire = $(R.id.stop_hire);
        mSwipeRefresh= $(R.id.mSwipeRefresh);
        $(R.id.layout_front).setOnClickListener(this);
        $(R.id.applied_delete).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull CommunicatedBean.RecordsBean itemInfo) {
        positionId = itemInfo.getPositionId();
        // An empty positionId skips all the text and colour updates, leaving the views as an
        // earlier bind set them.
        if (!TextUtils.isEmpty(positionId)) {
            jobName.setText(itemInfo.getPublishPositionName());
            // Calling equals on the literal means a null isUrgent simply hides the tag.
            if ("1".equals(itemInfo.getIsUrgent())){
                quick_hire.setVisibility(View.VISIBLE);
                quick_hire.setText(getResources().getString(R.string.quick_content));
            }else {
                quick_hire.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemInfo.sourceSalary) && !TextUtils.isEmpty(itemInfo.currencySymbol)) {
                salary.setText(itemInfo.currencySymbol + "  " + itemInfo.sourceSalary);
            } else {
                salary.setText("");
            }
            // a recycled row may still be grey from a closed position
            jobName.setTextColor(textColors);
            salary.setTextColor(textColors);
            wealthy.setTextColor(textColors);
            // Only "0" counts as open; null or any other value shows the stop-hire label and greys
            // the text. Unlike the applied row, this branch leaves the urgent tag as it was set
            // above.
            if (itemInfo.getIsClose()!=null&&itemInfo.getIsClose().equals("0")) {
                stopHire.setVisibility(View.GONE);
            } else {
                stopHire.setVisibility(View.VISIBLE);
                stopHire.setText(getString(R.string.stop_hire));
                jobName.setTextColor(getResources().getColor(R.color.gray_828588));
                salary.setTextColor(getResources().getColor(R.color.gray_828588));
                wealthy.setTextColor(getResources().getColor(R.color.gray_828588));
            }
            List<String> wealthList = itemInfo.getWelfare();
            wealthy.setText(getSalary(wealthList));
        }
        // Runs on every bind, even with an empty positionId, and makes the item itself a source of
        // clicks for onClick. The switch there acts only on the two button ids.
        setOnClickListener(this);
    }

    /**
     * Joins the welfare entries with " | " between them, so ["Bonus", "Meals"] gives "Bonus |
     * Meals" and an empty list gives an empty string. Each partial result is also written to the
     * debug log.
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
                // 删除沟通记录
                LogicRequest.deleteCommunicateJob(0, positionId, getHttpHelper());
                // The menu shuts immediately after sending, whatever the reply turns out to be.
                mSwipeRefresh.smoothClose();
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, message, obj, result);
        // Code 0 matches the request sent by deleteCommunicateJob, so only that reply is passed to
        // the list.
        if (requestCode == 0) {
            mCallBack.callback(0, mCurPos, mInfo);
        }
    }

}
