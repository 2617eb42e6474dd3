/*
 * List row for one position record: it binds name, salary, country, currency symbol, welfare tags,
 * an urgent or closed badge, a fee badge and the collect state. A tap on the collect icon sends an
 * add or delete request, and that request's HTTP callback updates the icon and the isCollected
 * flag and posts event 58. A tap on the row opens the detail screen and closes the hosting
 * SearchActivity. Both taps also log a tracking event.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.search.SearchActivity;

import java.util.HashMap;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页热门职位
 */
public class HotPositionItem extends BaseItem<HomePositionBean.Records> {

    private TextView mName;
    private TextView mValue;
    private TextView mFuli;
    private TextView mLocation;
    private ImageView mIsCollent;
    private TextView position_sysmbo;
    private TextView hot_title;
    private ImageView iv_position_icon_status, iv_position_icon_free;

    public HotPositionItem(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.position_name);
        mValue = $(R.id.position_value);
        mFuli = $(R.id.position_fuli);
        mLocation = $(R.id.position_location);
        mIsCollent = $(R.id.home_iscollent);
        position_sysmbo = $(R.id.position_sysmbo);
        hot_title = $(R.id.hot_title);
        iv_position_icon_status = $(R.id.iv_position_icon_status);
        iv_position_icon_free = $(R.id.iv_position_icon_free);
        $(R.id.home_iscollent).setOnClickListener(this);
        $(R.id.position_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull HomePositionBean.Records info) {
        hot_title.setVisibility(View.GONE);
        mName.setText(info.publishPositionName);
        mValue.setText(info.sourceSalary);
        mLocation.setText(info.workCountry);
        // Only the exact string 1 counts as collected; null or any other value shows the normal
        // icon.
        mIsCollent.setImageResource(TextUtils.equals("1", info.isCollected) ? R.mipmap.btn_collect_selected : R.mipmap.btn_collect_normal);
        // A null or empty symbol becomes an empty string, so recycled rows never keep old text.
        position_sysmbo.setText(!TextUtils.isEmpty(info.currencySymbol) ? info.currencySymbol : "");
        String welfareText = info.welfare.toString();
        String welfareLine = welfareText.replace(",", "  | ");
        // Drops the first and last characters of the string form. For a list form [Meals,
        // Housing], the replace gives [Meals  |  Housing] and the substring gives Meals  |
        // Housing. welfare must be non-null and its text at least two characters long.
        mFuli.setText((welfareLine.substring(1, welfareLine.length() - 1)));

        // The badge shows when either flag is 1; urgent wins over closed when both are set.
        if ((!TextUtils.isEmpty(info.isUrgent) && TextUtils.equals(info.isUrgent, "1")) || (!TextUtils.isEmpty(info.isClose) && TextUtils.equals(info.isClose, "1"))) {
            iv_position_icon_status.setVisibility(View.VISIBLE);
            if (TextUtils.equals(info.isUrgent, "1"))
                iv_position_icon_status.setImageResource(R.drawable.icon_hot);
            else if (TextUtils.equals(info.isClose, "1"))
                iv_position_icon_status.setImageResource(R.drawable.icon_closed_text);
        } else {
            iv_position_icon_status.setVisibility(View.GONE);
        }
        // Any non-empty fee status other than 0 shows the fee badge. INVISIBLE rather than GONE
        // keeps its space, so the row does not shift.
        if (!TextUtils.isEmpty(info.feeStatus) && !TextUtils.equals(info.feeStatus, "0")) {
            iv_position_icon_free.setVisibility(View.VISIBLE);
        } else {
            iv_position_icon_free.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_iscollent:
                // Request types 0 (add) and 1 (delete) are what onHttpCallBack branches on. An
                // isCollected of null or any other value sends nothing, yet the tracking event
                // below still fires.
                if (TextUtils.equals("0", mInfo.isCollected)) {
                    LogicRequest.addColletion(0, mInfo.positionId, getHttpHelper());
                } else if (TextUtils.equals("1", mInfo.isCollected)) {
                    LogicRequest.delColletion(1, mInfo.positionId, getHttpHelper());
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("Home_favourite", "Home_favourite");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_favourite", map);
                break;
            case R.id.position_layout:
                goToActivity(PositionDetialActivity.class, "position", new Object[]{mInfo.positionId});


                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("Home_detail", "Home_detail");
                // The cast that follows requires this row's context to be a SearchActivity; any
                // other host throws ClassCastException on this tap.
                AppsFlyerLib.getInstance()
                        .trackEvent(mContext, "Home_detail", eventValue);
                ((SearchActivity) mContext).finish();
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.index_layout;
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        // Matches the request types sent from onClick. The icon and isCollected change only here,
        // after the callback, and event 58 carries collected or cancel.
        if (requestType == 0) {
            mIsCollent.setImageResource(R.mipmap.btn_collect_selected);
            mInfo.isCollected = "1";
            EventBus.getDefault().post(new EventBase(58, "collected"));
        } else if (requestType == 1) {
            mIsCollent.setImageResource(R.mipmap.btn_collect_normal);
            mInfo.isCollected = "0";
            EventBus.getDefault().post(new EventBase(58, "cancel"));
        }
    }
}
