/*
 * Binds one applied-job record into a list row with two tap targets: the row body opens the
 * position detail screen and a button opens the offer detail screen. initThis caches the views,
 * and setInfo must run after it, since it fills them and stores positionId and offerId for onClick
 * to use later. Each visibility is set on both branches, so a row bound to a new record keeps no
 * visibility from the previous one. Request code 2 from the HTTP callback is forwarded to the
 * item's callback.
 */
package com.valvador.goglbo.module.position.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.ApplyStatus;
import com.valvador.goglbo.module.offer.OfferDetailActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.userinfo.model.AppliedJobBean;
import com.valvador.goglbo.utils.TimeUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;

public class ApplyCompleteItem extends BaseItem<AppliedJobBean.RecordsBean> {
    private View cl_apply_content;
    private TextView tv_complete_name;
    private ImageView iv_complete_icon_status;
    private ImageView iv_complete_icon_free;
    private TextView tv_complete_salary;
    private ImageView iv_complete_icon_log;
    private TextView tv_complete_address;
    private ImageView iv_complete_icon_circle;
    private TextView tv_complete_time;
    private TextView tv_complete_click_view;
    /**
     * Taken from the record's offorId; while null or empty, the offer button is ignored.
     */
    private String offerId;
    private String positionId;

    public ApplyCompleteItem(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_apply_complete;
    }

    @Override
    protected void initThis() {
        super.initThis();
        cl_apply_content = $(R.id.cl_apply_content);
        tv_complete_name = $(R.id.tv_complete_name);
        iv_complete_icon_status = $(R.id.iv_complete_icon_status);
        iv_complete_icon_free = $(R.id.iv_complete_icon_free);
        tv_complete_salary = $(R.id.tv_complete_salary);
        iv_complete_icon_log = $(R.id.iv_complete_icon_log);
        tv_complete_address = $(R.id.tv_complete_address);
        iv_complete_icon_circle = $(R.id.iv_complete_icon_circle);
        tv_complete_time = $(R.id.tv_complete_time);
        tv_complete_click_view = $(R.id.tv_complete_click_view);
    }

    @Override
    public void setInfo(@NonNull AppliedJobBean.RecordsBean info) {
        // Ids are stored here because onClick only receives the tapped view, not the record.
        offerId = info.offorId;
        positionId = info.positionId;
        tv_complete_name.setText(info.publishPositionName);
        // Concatenation: "USD" and 5000 give "USD 5000", and a null value shows the word null.
        tv_complete_salary.setText(info.currencySymbol + " " + info.sourceSalary);
        // Time and dot are hidden only for status 0 with an empty lastTime. Status 0 with a time,
        // or any nonzero status, shows them.
        if (info.status == 0 && TextUtils.isEmpty(info.lastTime)) {
            tv_complete_time.setVisibility(View.GONE);
            iv_complete_icon_circle.setVisibility(View.GONE);
        } else {
            tv_complete_time.setVisibility(View.VISIBLE);
            iv_complete_icon_circle.setVisibility(View.VISIBLE);
            ApplyStatus applyStatus = ApplyStatus.getEnumByKey(info.status);
            // When getEnumByKey finds no entry, the time view stays visible but keeps its previous
            // text.
            if (applyStatus != null) {
                String value = applyStatus.getValue();
                tv_complete_time.setText(TimeUtils.utc2Local(info.lastTime) + " " + value);
            }
        }
        // Logo plus name shows both and loads the logo. A name with no logo hides only the logo.
        // No name hides both, even with a logo present.
        if (!TextUtils.isEmpty(info.companyLogo) && !TextUtils.isEmpty(info.companyName)) {
            iv_complete_icon_log.setVisibility(View.VISIBLE);
            tv_complete_address.setVisibility(View.VISIBLE);
            tv_complete_address.setText(info.companyName);
            LogicImgShow.getInstance(mContext).showImage(info.companyLogo, iv_complete_icon_log);
        } else if (TextUtils.isEmpty(info.companyLogo) && !TextUtils.isEmpty(info.companyName)) {
            iv_complete_icon_log.setVisibility(View.GONE);
            tv_complete_address.setVisibility(View.VISIBLE);
            tv_complete_address.setText(info.companyName);
        } else {
            iv_complete_icon_log.setVisibility(View.GONE);
            tv_complete_address.setVisibility(View.GONE);
        }
        // Either flag equal to "1" shows the badge. isUrgent is checked first, so both set yields
        // icon_hot.
        if ((!TextUtils.isEmpty(info.isUrgent) && TextUtils.equals(info.isUrgent, "1")) || (!TextUtils.isEmpty(info.isClose) && TextUtils.equals(info.isClose, "1"))) {
            iv_complete_icon_status.setVisibility(View.VISIBLE);
            if (TextUtils.equals(info.isUrgent, "1")) {
                iv_complete_icon_status.setImageResource(R.drawable.icon_hot);
            } else if (TextUtils.equals(info.isClose, "1")) {
                iv_complete_icon_status.setImageResource(R.drawable.icon_closed_text);
            }
        } else {
            iv_complete_icon_status.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE, so the icon's space remains. Empty or "0" hides it, and
        // values such as "1" or "2" show it.
        if (TextUtils.isEmpty(info.feeStatus) || TextUtils.equals(info.feeStatus, "0")) {
            iv_complete_icon_free.setVisibility(View.INVISIBLE);
        } else {
            iv_complete_icon_free.setVisibility(View.VISIBLE);
        }
        tv_complete_click_view.setOnClickListener(this);
        cl_apply_content.setOnClickListener(this);
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> response) {
        super.onHttpCallBack(status, requestCode, message, obj, response);
        switch (requestCode) {
            // Only code 2 calls back, as action 0 with the current position and data; other codes
            // go only to the superclass.
            case 2:
                mCallBack.callback(0, mCurPos, mInfo);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cl_apply_content:
                // Opens the detail screen with no empty check on positionId, then logs Home_detail
                // to AppsFlyer.
                goToActivity(PositionDetialActivity.class, "position", positionId);
                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("Home_detail","Home_detail");
                AppsFlyerLib.getInstance().trackEvent(mContext,"Home_detail",eventValue);
                break;
            case R.id.tv_complete_click_view:
                // Opens the offer screen with the id under "mOfferId" and logs the same
                // Home_detail event; an empty offerId skips both.
                if (!TextUtils.isEmpty(offerId)){
                    goToActivity(OfferDetailActivity.class,"mOfferId",offerId);
                    HashMap<String, Object> eventValue1 = new HashMap<String, Object>();
                    eventValue1.put("Home_detail","Home_detail");
                    AppsFlyerLib.getInstance().trackEvent(mContext,"Home_detail",eventValue1);
                }
                break;
        }
    }
}
