/*
 * A list row that shows an assistant message: setInfo copies the message content into two text
 * views and formats the push time with DateUtil.getFriendTime. initThis looks up those views and
 * registers this item as click listener on two look-detail views and the date layout. onClick
 * handles only taps on the date layout, which it reports to the owner's callback with tag 0, the
 * current position and the bound item.
 */
package com.valvador.goglbo.module.message.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.imcontent.model.AssistanBean;

import lib.frame.utils.DateUtil;

public class MessageAssistantItemView extends BaseItem<AssistanBean> {
    private TextView assistan_ruzhi, assistan__value, assistan_time;

    public MessageAssistantItemView(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        assistan_ruzhi = $(R.id.assistan_ruzhi);
        assistan__value = $(R.id.assistan__value);
        assistan_time = $(R.id.assistan_time);
        $(R.id.assistan_lookDetial).setOnClickListener(this);
        $(R.id.assistan_lookDetial1).setOnClickListener(this);
        $(R.id.full_date_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull AssistanBean bean) {
        // When the target type is null or empty nothing is set, so a reused row keeps the texts
        // from its previous bind.
        if (!TextUtils.isEmpty(bean.getTargetType())) {
            assistan_ruzhi.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());

            assistan__value.setText(TextUtils.isEmpty(bean.getMessageContent()) ? "" : bean.getMessageContent());
            // String.valueOf never returns an empty string, so in this branch the time is always
            // formatted through getFriendTime.
            assistan_time.setText(TextUtils.isEmpty(String.valueOf(bean.getPushTime())) ? "" : DateUtil.getFriendTime(bean.getPushTime()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.full_date_layout:
                // Tag 0 tells the owner that the date layout was tapped.
                mCallBack.callback(0, mCurPos, mInfo);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.assistant_item;
    }
}
