/*
 * List row showing one objective position with delete and change buttons. Delete sends request
 * type 0 through LogicRequest, and only when that request's HTTP callback arrives does the row
 * report callback code 1 to its owner. Change reports code 2 straight away with the current
 * position and bean.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.http.LogicRequest;

import lib.frame.module.http.HttpResult;

/**
 * 添加职位 ITEM
 */
public class AddPositionItem extends BaseItem<AddPostionBean.ObjectiveArrayBean> {

    private TextView mDelect;
    private TextView mName;

    public AddPositionItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.add_position_name);
        mDelect = $(R.id.position_delete);
        mDelect.setOnClickListener(this);
        $(R.id.position_change).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull AddPostionBean.ObjectiveArrayBean info) {
        mName.setText(info.positionName);
        // With mTotal equal to 1 the delete button is hidden and above 1 it is shown. A value of 0
        // or less leaves the previous visibility on a recycled row.
        if (mTotal == 1) {
            mDelect.setVisibility(View.GONE);
        } else if (mTotal > 1) {
            mDelect.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.position_delete:
                // Request type 0 is the value onHttpCallBack matches to report the deletion, so
                // the owner learns of it only after the callback, not on click.
                LogicRequest.deleteObjective(0,mInfo.objectiveId,getHttpHelper());
                break;
            case R.id.position_change:
                //更改按钮
                mCallBack.callback(2, mCurPos, mInfo);
                break;
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.item_add_position;
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestType, message, obj, result);
        if(requestType==0){
            mCallBack.callback(1, mCurPos, mInfo);
        }

    }
}
