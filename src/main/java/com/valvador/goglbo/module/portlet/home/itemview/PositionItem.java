/*
 * Binds one home-screen job record to a card and handles its two tap targets. initThis looks up
 * the views once and makes this item the click listener for both targets; setInfo then fills the
 * views from the record each time the item is bound. A tap on the heart flips the saved state on
 * screen, sends an add or delete request and logs an AppsFlyer event. The reply comes back through
 * onHttpCallBack, which picks a toast by request id. A tap on the card body opens the detail
 * screen for the record's positionId.
 */
package com.valvador.goglbo.module.portlet.home.itemview;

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

import java.util.HashMap;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;

/**
 * <p>Description  : PositionItem.</p>
 * 显示职位item
 */

public class PositionItem extends BaseItem<HomePositionBean.Records> {
    private TextView mName;
    private TextView mValue;
    private TextView mFuli;
    private TextView mLocation;
    private ImageView mIsCollent;
    private TextView position_sysmbo;
    private ImageView iv_position_icon_free;
    private ImageView iv_position_icon_status;
    private TextView hot_title;

    public PositionItem(Context mContext) {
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
        iv_position_icon_free = $(R.id.iv_position_icon_free);
        iv_position_icon_status = $(R.id.iv_position_icon_status);
        hot_title = $(R.id.hot_title);

        // The heart and the whole card both route to onClick, which tells them apart by view id.
        $(R.id.home_iscollent).setOnClickListener(this);
        $(R.id.position_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull HomePositionBean.Records records) {
        // isFirstShow marks the record that heads the hot section, so only that card shows the
        // title. The else branch is needed because a reused item view keeps the visibility it had
        // for its last record.
        if (records.isFirstShow) {
            hot_title.setVisibility(View.VISIBLE);
        } else {
            hot_title.setVisibility(View.GONE);
        }

        mName.setText(records.publishPositionName);
        mValue.setText(records.sourceSalary);
        mLocation.setText(records.workCountry);
        mIsCollent.setSelected(records.isCollected.equals("1"));
        // A null or empty currency symbol is shown as empty text.
        position_sysmbo.setText(!TextUtils.isEmpty(records.currencySymbol) ? records.currencySymbol : "");

        // Turns the welfare text into a bar-separated line and cuts its first and last characters.
        // For example, "[Meals, Housing]" becomes "[Meals  |  Housing]" and then "Meals  |
        // Housing". The text is expected to carry a wrapping character at each end.
        String welfare = records.welfare.toString().replace(",", "  | ");
        String welfareText = welfare.substring(1, welfare.length() - 1);
        mFuli.setText(welfareText);

        // The status icon shows when either urgent or closed is "1". When both are, the urgent
        // check runs first, so the hot icon wins over the closed one.
        if ((!TextUtils.isEmpty(records.isUrgent) && TextUtils.equals(records.isUrgent, "1"))
                || ((!TextUtils.isEmpty(records.isClose) && TextUtils.equals(records.isClose, "1")))) {
            iv_position_icon_status.setVisibility(View.VISIBLE);

            if (TextUtils.equals(records.isUrgent, "1")) {
                iv_position_icon_status.setImageResource(R.drawable.icon_hot);
            } else if (TextUtils.equals(records.isClose, "1")) {
                iv_position_icon_status.setImageResource(R.drawable.icon_closed_text);
            }
        } else {
            iv_position_icon_status.setVisibility(View.GONE);
        }

        // Any fee status other than empty or "0" shows the free badge. INVISIBLE, unlike GONE,
        // keeps the badge's space, so the row layout does not shift.
        if (!TextUtils.isEmpty(records.feeStatus) && !TextUtils.equals(records.feeStatus, "0")) {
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
                // The heart's selected state mirrors whether the record is saved, and it is
                // flipped at once, before the server answers.
                if (mIsCollent.isSelected()) {
                    // The first argument, 1 here and 0 when adding, is the id that onHttpCallBack
                    // switches on to pick its toast.
                    LogicRequest.delColletion(1, mInfo.positionId, getHttpHelper());
                    mIsCollent.setSelected(false);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Home_favourite_cancel", "Home_favourite_cancel");
                    AppsFlyerLib.getInstance().trackEvent(mContext, "Home_favourite_cancel", map);
                } else {
                    LogicRequest.addColletion(0, mInfo.positionId, getHttpHelper());
                    mIsCollent.setSelected(true);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Home_favourite", "Home_favourite");
                    AppsFlyerLib.getInstance().trackEvent(mContext, "Home_favourite", map);
                }
                break;
            case R.id.position_layout://查看详情
                // Opens the detail screen with the record's positionId under the "position" key,
                // then logs the detail event.
                goToActivity(PositionDetialActivity.class,"position",mInfo.positionId);

                HashMap<String, Object> map = new HashMap<>();
                String key = "Home_detail";
                map.put(key,key);
                AppsFlyerLib.getInstance().trackEvent(mContext,key,map);
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int cmdId, int outCmdId, String url, Object inObj, HttpResult<T> result) {
        super.onHttpCallBack(cmdId, outCmdId, url, inObj, result);
        // 0 answers an add and shows the saved message; 1 answers a delete and shows the removed
        // message.
        switch (outCmdId) {
            case 0:
                UIHelper.ToastMessage(mContext, getResources().getString(R.string.doColleted));
                break;
            case 1:
                UIHelper.ToastMessage(mContext, getResources().getString(R.string.canColleted));
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.index_layout;
    }

}
