/*
 * Binds one applied-job record into a list row and turns a tap on the row into the position detail
 * screen. initThis looks up the views once. setInfo must follow it, since it writes into those
 * views and stores positionId, which onClick reads later. Each visibility is set in both branches,
 * so none carries over when the same row is bound to another record. Request code 2 from the HTTP
 * callback is handed on to the item's callback.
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
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.userinfo.model.AppliedJobAllBean;
import com.valvador.goglbo.utils.TimeUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;

public class ApplyAlreadyItem extends BaseItem<AppliedJobAllBean.RecordsBean> {
    private View cl_apply_content;
    private TextView tv_already_name;
    private ImageView iv_already_icon_status;
    private ImageView iv_already_icon_free;
    private TextView tv_already_salary;
    private ImageView iv_already_icon_log;
    private TextView tv_already_address;
    private ImageView iv_already_icon_circle;
    private TextView apply_already_time;
    private ImageView iv_already_line;
    /**
     * Copied from the record in setInfo and read by onClick; a null or empty id makes a tap do
     * nothing.
     */
    private String positionId;
    private Context mContext;

    public ApplyAlreadyItem(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_apply_already;
    }

    @Override
    protected void initThis() {
        super.initThis();
        cl_apply_content = $(R.id.cl_apply_content);
        tv_already_name = $(R.id.tv_already_name);
        iv_already_icon_status = $(R.id.iv_already_icon_status);
        iv_already_icon_free = $(R.id.iv_already_icon_free);
        tv_already_salary = $(R.id.tv_already_salary);
        iv_already_icon_log = $(R.id.iv_already_icon_log);
        tv_already_address = $(R.id.tv_already_address);
        iv_already_icon_circle = $(R.id.iv_already_icon_circle);
        apply_already_time = $(R.id.apply_already_time);
        iv_already_line = $(R.id.iv_already_line);
    }

    @Override
    public void setInfo(@NonNull AppliedJobAllBean.RecordsBean info) {
        positionId = info.positionId;
        tv_already_name.setText(info.publishPositionName);
        // Plain string joining: symbol "USD" and salary 5000 give "USD 5000", and a null part
        // appears as the text null.
        tv_already_salary.setText(info.currencySymbol + " " + info.sourceSalary);
        // The time text, its line and its dot are hidden only for a status-0 record with no
        // lastTime. Status 0 with a time, or any other status, shows them.
        if (info.status == 0 && TextUtils.isEmpty(info.lastTime)) {
            iv_already_line.setVisibility(View.GONE);
            apply_already_time.setVisibility(View.GONE);
            iv_already_icon_circle.setVisibility(View.GONE);
        } else {
            iv_already_line.setVisibility(View.VISIBLE);
            apply_already_time.setVisibility(View.VISIBLE);
            iv_already_icon_circle.setVisibility(View.VISIBLE);
            ApplyStatus applyStatus = ApplyStatus.getEnumByKey(info.status);
            // When the status has no ApplyStatus entry, the row stays visible but its text is not
            // rewritten here.
            if (applyStatus != null) {
                String value = applyStatus.getValue();
                apply_already_time.setText(TimeUtils.utc2Local(info.lastTime) + " " + value);
            }
        }
        // Logo and name both present show both. A name alone hides the logo. A missing name hides
        // both even if a logo exists, so logo set with name empty reaches the last branch.
        if (!TextUtils.isEmpty(info.companyLogo) && !TextUtils.isEmpty(info.companyName)) {
            iv_already_icon_log.setVisibility(View.VISIBLE);
            tv_already_address.setVisibility(View.VISIBLE);
            tv_already_address.setText(info.companyName);
            LogicImgShow.getInstance(mContext).showImage(info.companyLogo, iv_already_icon_log);
        } else if (TextUtils.isEmpty(info.companyLogo) && !TextUtils.isEmpty(info.companyName)) {
            iv_already_icon_log.setVisibility(View.GONE);
            tv_already_address.setVisibility(View.VISIBLE);
            tv_already_address.setText(info.companyName);
        } else {
            iv_already_icon_log.setVisibility(View.GONE);
            tv_already_address.setVisibility(View.GONE);
        }
        // The badge shows when isUrgent or isClose is "1". Urgent is checked first, so a record
        // with both set to "1" gets icon_hot.
        if ((!TextUtils.isEmpty(info.isUrgent) && TextUtils.equals(info.isUrgent, "1")) || (!TextUtils.isEmpty(info.isClose) && TextUtils.equals(info.isClose, "1"))) {
            iv_already_icon_status.setVisibility(View.VISIBLE);
            if (TextUtils.equals(info.isUrgent, "1")) {
                iv_already_icon_status.setImageResource(R.drawable.icon_hot);
            } else if (TextUtils.equals(info.isClose, "1")) {
                iv_already_icon_status.setImageResource(R.drawable.icon_closed_text);
            }
        } else {
            iv_already_icon_status.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the icon's space in the layout. Empty or "0" hides it; any other value,
        // such as "2", shows it.
        if (TextUtils.isEmpty(info.feeStatus) || TextUtils.equals(info.feeStatus, "0")) {
            iv_already_icon_free.setVisibility(View.INVISIBLE);
        } else {
            iv_already_icon_free.setVisibility(View.VISIBLE);
        }
        cl_apply_content.setOnClickListener(this);
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object obj, HttpResult<T> response) {
        super.onHttpCallBack(status, requestCode, message, obj, response);
        switch (requestCode) {
            // Only code 2 reaches the item callback, with action 0 plus this row's position and
            // data; other codes stop at the superclass handler.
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
                // The detail screen gets the id under the extra key "position", then a Home_detail
                // event goes to AppsFlyer. An empty id skips both.
                if (!TextUtils.isEmpty(positionId)){
                    goToActivity(PositionDetialActivity.class,"position",positionId);
                    HashMap<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("Home_detail","Home_detail");
                    AppsFlyerLib.getInstance().trackEvent(mContext,"Home_detail",eventValue);
                }
                break;
        }
    }
}
