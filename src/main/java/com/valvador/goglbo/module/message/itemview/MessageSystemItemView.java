/*
 * A swipeable list row for one system message. setInfo chooses the layout from the target type
 * string: a plain text body for most types, or, for type "2", a position card built from the
 * extended content with position name, salary, education, work years, company name and a rounded
 * company logo. The message id saved by setInfo is sent in a delete request with request tag 4
 * when the delete button is tapped. The swipe menu closes at once, and the HTTP callback for tag 4
 * then reports tag 7 to the owner. A tap on the date layout reports tag 6 with the current
 * position and bound item.
 */
package com.valvador.goglbo.module.message.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.model.AssistanBean;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;

public class MessageSystemItemView extends BaseItem<AssistanBean> {
    private TextView assistantValue;
    private TextView assistantTime;
    private ImageView ivLookDetial;
    private TextView assistan_title, assistan_salary, assistan_edu, assistan_assi, assistan_address;
    private ImageView assistan_img;
    private TextView divider_sys;
    private LinearLayout system_msstype;
    private SwipeMenuLayout mSwipeRefresh;
    private TextView system_delete;
    /**
     * Set on every setInfo call before any type check, so the delete button targets the message
     * most recently bound to this row.
     */
    private String id;//消息ID
    private TextView positionName;

    public MessageSystemItemView(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        assistantValue = $(R.id.assistan__value);
        assistantTime = $(R.id.assistan_time);
        assistan_title = $(R.id.assistan_title);
        assistan_salary = $(R.id.assistan_salary);
        assistan_edu = $(R.id.assistan_edu);
        assistan_assi = $(R.id.assistan_assi);
        assistan_img = $(R.id.assistan_img);
        assistan_address = $(R.id.assistan_address);
        divider_sys = $(R.id.divider_sys);
        system_msstype = $(R.id.system_msstype);
        mSwipeRefresh = $(R.id.mSwipeRefresh);
        system_delete = $(R.id.system_delete);
        ivLookDetial = $(R.id.iv_lookDetial);
        // onClick has no case for this icon, so its taps reach only the superclass handler.
        ivLookDetial.setOnClickListener(this);

        $(R.id.full_date_layout).setOnClickListener(this);
        system_delete.setOnClickListener(this);
        positionName = $(R.id.positionName);
    }

    @Override
    public void setInfo(@NonNull AssistanBean bean) {
        // Cleared first because only the type "2" branch sets the position name; a reused row
        // would otherwise keep the previous one.
        positionName.setText("");
        id = bean.getId();
        // With a null or empty target type only the id and the time change, and the views keep the
        // visibility and text they had before.
        if (!TextUtils.isEmpty(bean.getTargetType())) {
            // The look-detail icon is visible only when the message has a target id.
            if (!TextUtils.isEmpty(bean.getTargetId())) {
                ivLookDetial.setVisibility(View.VISIBLE);
            } else {
                ivLookDetial.setVisibility(View.GONE);
            }
            assistan_title.setText(!TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");


            // The target type is known to be non-empty here, so these equals calls cannot fail on
            // null. Types "0" and "7" show only the text and hide the divider and the card.
            if (bean.getTargetType().equals("0") || bean.getTargetType().equals("7")) {
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
                assistantValue.setVisibility(View.VISIBLE);
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
            } else if (bean.getTargetType().equals("2")) {
                // type 2 shows the position card from the extended content
                AssistanBean.ExtendContentBean extendContent = bean.getExtendContent();
                // A type "2" message without extended content touches no view, so the row keeps
                // its previous state.
                if (extendContent != null) {
                    assistantValue.setVisibility(View.GONE);
                    divider_sys.setVisibility(View.VISIBLE);
                    system_msstype.setVisibility(View.VISIBLE);
                    // The name gets a leading separator only when it is present, so "Engineer" is
                    // shown as " - Engineer" and a missing name stays blank.
                    positionName.setText(TextUtils.isEmpty(extendContent.getPublishPositionName()) ? "" : " - " + extendContent.getPublishPositionName());
                    assistan_salary.setText(TextUtils.isEmpty(extendContent.getSalaryRange()) ? "" : extendContent.getSalaryRange());
                    assistan_edu.setText(TextUtils.isEmpty(extendContent.getEducationName()) ? "" : extendContent.getEducationName());
                    assistan_assi.setText(TextUtils.isEmpty(extendContent.getWorkYear()) ? "" : extendContent.getWorkYear());
                    // The image view is hidden when there is no logo URL, so a reused row shows no
                    // old logo.
                    if (!TextUtils.isEmpty(extendContent.getCompanyLogo())) {
                        assistan_img.setVisibility(View.VISIBLE);
                        LogicImgShow.getInstance(mContext).showRoundCornerImage(extendContent.getCompanyLogo(), 3, 1, assistan_img);
                    } else {
                        assistan_img.setVisibility(View.GONE);
                    }
                    assistan_address.setText(TextUtils.isEmpty(extendContent.getCompanyName()) ? "" : extendContent.getCompanyName());
                }
            } else if (bean.getTargetType().equals("3")) {
                // Types "3", "4", "5", "11" and "6" each use the same text-only layout as "0" and
                // "7", set explicitly in every branch.
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
                assistantValue.setVisibility(View.VISIBLE);
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            } else if (bean.getTargetType().equals("4")) {
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
                assistantValue.setVisibility(View.VISIBLE);
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            } else if (bean.getTargetType().equals("5")) {
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
                assistantValue.setVisibility(View.VISIBLE);
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            } else if (bean.getTargetType().equals("11")) {
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
                assistantValue.setVisibility(View.VISIBLE);
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            } else if (bean.getTargetType().equals("6")) {
                divider_sys.setVisibility(View.GONE);
                system_msstype.setVisibility(View.GONE);
                assistantValue.setVisibility(View.VISIBLE);
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            } else {
                // Any other type sets only the text, and the text, divider and card keep the
                // visibility from the last bind.
                assistantValue.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            }

        }
        // The time comes from the showTime field. It is set for every bean, including one with an
        // empty target type.
        assistantTime.setText(TextUtils.isEmpty(bean.showTime) ? "" : bean.showTime);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.system_delete:
                // Request tag 4 is the value onHttpCallBack matches. The menu closes right away
                // and does not wait for the reply.
                LogicRequest.delete_msg(4, id, getHttpHelper());
                mSwipeRefresh.smoothClose();
                break;
            case R.id.full_date_layout:
                // Tag 6 tells the owner that the date layout was tapped.
                mCallBack.callback(6, mCurPos, mInfo);
                break;
        }

    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        // status is never checked, so a reply to request 4 reports tag 7 to the owner whatever its
        // outcome.
        switch (requestType) {
            case 4:
                mCallBack.callback(7, mCurPos, mInfo);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.system_message_item;
    }
}
