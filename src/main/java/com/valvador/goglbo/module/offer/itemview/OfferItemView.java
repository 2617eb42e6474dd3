package com.valvador.goglbo.module.offer.itemview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.userinfo.model.OfferBean;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.view.dlg.DlgSys;

/**
 * 封装offer
 */

public class OfferItemView extends BaseItem<OfferBean.RecordsBean> implements RadioGroup.OnCheckedChangeListener {
    private TextView name_salary;
    private TextView unhandle;
    private TextView company_add;
    private TextView send_time;
    private TextView enter_time;
    private TextView phone_num;
    private TextView refuse_offer;
    private TextView accept_offer;
    private LinearLayout accept_refuse_layout;//接受和拒绝的整体布局
    private LinearLayout delete_offer_layout;//已接受 已拒绝的布局
    private TextView delete_offer;//显示已接受和已拒绝
    private TextView diver;
    private TextView send_time_handle;//处理后显示的发送时间
    private TextView send_company_name;//公司名称
    private ImageView company_logo;
    private LinearLayout company_layout;
    private LinearLayout entery_company;
    private LinearLayout entery_company1;
    private String offorId;
    private BottomSheetDialog dialog;

    public OfferItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.offer_layout;
    }

    @Override
    protected void initThis() {
        super.initThis();
        name_salary = $(R.id.name_salary);
        unhandle = $(R.id.unhandle);
        send_time = $(R.id.send_time);
        company_add = $(R.id.company_add);//企业地址
        enter_time = $(R.id.enter_time);//入职时间
        phone_num = $(R.id.phone_num);//联系电话
        refuse_offer = $(R.id.refuse_offer);
        accept_offer = $(R.id.accept_offer);
        diver = $(R.id.diver);
        accept_refuse_layout = $(R.id.accept_refuse_layout);
        delete_offer_layout = $(R.id.delete_offer_layout);
        delete_offer = $(R.id.delete_offer);
        send_time_handle = $(R.id.send_time_handle);
        send_company_name = $(R.id.send_company_name);
        company_layout = $(R.id.company_layout);
        company_logo = $(R.id.company_logo);
        entery_company = $(R.id.entery_company);
        // The whole item is a click target, and its clicks fall to the default case in onClick.
        setOnClickListener(this);
        $(R.id.refuse_offer).setOnClickListener(this);//拒绝offer
        $(R.id.accept_offer).setOnClickListener(this);//接受offer
    }

    /**
     * Binds one offer record. Salary and company are written on both branches, so text or a logo
     * from an earlier record never remains. A status outside 0–3 leaves the action and result
     * layouts as they already were.
     */
    @Override
    public void setInfo(@NonNull OfferBean.RecordsBean bean) {
        offorId = bean.getId();
        Log.d(TAG, "setInfo: ----" + offorId);

        name_salary.setText(bean.getPublishPositionName());
        // The salary reads symbol, two spaces, then amount, e.g. "$  3000". An empty salary clears
        // the text.
        if (!TextUtils.isEmpty(bean.getProbationSalary())) {
            unhandle.setText(bean.currencySymbol + "  " + bean.probationSalary);
        } else {
            unhandle.setText("");
        }
        // The company block needs both a name and a logo; if either is empty the whole block is
        // hidden.
        if (TextUtils.isEmpty(bean.getCompanyName()) || TextUtils.isEmpty(bean.getCompanyLogo())) {
            company_layout.setVisibility(View.GONE);
        } else {
            company_layout.setVisibility(View.VISIBLE);
            send_company_name.setText(bean.getCompanyName());
            LogicImgShow.getInstance(mContext).showRoundImage(bean.getCompanyLogo(), company_logo);
        }

        //0-未处理 1-接受 2-拒绝 3-超时
        if (bean.getcIsAccept().equals("0")) {
            // Only the pending state shows the refuse and accept buttons. The other three states
            // show one result label with the send time, or an empty line when there is no send
            // time.
            accept_refuse_layout.setVisibility(View.VISIBLE);
            delete_offer_layout.setVisibility(View.GONE);
            refuse_offer.setText(getResources().getString(R.string.giveup));
            accept_offer.setText(getResources().getString(R.string.accepting));
        } else if (bean.getcIsAccept().equals("1")) {//接受流程
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.have_accept));
            String senTime = !TextUtils.isEmpty(bean.getSendTime()) ? getResources().getString(R.string.send_time) + bean.getSendTime() : "";
            send_time_handle.setText(senTime);
        } else if (bean.getcIsAccept().equals("2")) {//拒绝offer----
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.have_refuse));
            String senTime = !TextUtils.isEmpty(bean.getSendTime()) ? getResources().getString(R.string.send_time) + bean.getSendTime() : "";
            send_time_handle.setText(senTime);

        } else if (bean.getcIsAccept().equals("3")) {//已超时
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.haveovertime));
            String senTime = !TextUtils.isEmpty(bean.getSendTime()) ? getResources().getString(R.string.send_time) + bean.getSendTime() : "";
            send_time_handle.setText(senTime);
        }

        // This line always includes the send time, so a null value prints as "null" after the
        // label.
        send_time.setText(getResources().getString(R.string.send_time) + " " + bean.getSendTime());
        company_add.setText(getResources().getString(R.string.career_name) + " " + bean.getAddress());
        // The entry-time row is hidden entirely when no entry time is given.
        if (!(TextUtils.isEmpty(bean.getPositionEntryTime()))) {
            entery_company.setVisibility(View.VISIBLE);
            String time = !TextUtils.isEmpty(bean.getPositionEntryTime()) ?
                    getResources().getString(R.string.enter_time) +
                            " " + bean.getPositionEntryTime() : "";
            enter_time.setText(time);
        } else {
            entery_company.setVisibility(View.GONE);
        }

        phone_num.setText(getResources().getString(R.string.telphone) + " " + bean.getbUserPhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.refuse_offer:
                showDialog();
                break;
            case R.id.accept_offer: //弹框确认接受offer
                // Accepting asks for confirmation first; only the positive button sends the
                // status.
                DlgSys.show(mContext,
                        getString(R.string.download_title_tag), "",
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends status "1" with an empty reason under request code 4,
                                // which the what == 4 branch of onHttpCallBack handles.
                                LogicRequest.updatePayStatus(4, offorId, "1", "", getHttpHelper());
                                dialog.dismiss();
                            }
                        });
                break;
            // cancel_cause lives in the bottom sheet, and showDialog routes its clicks here.
            case R.id.cancel_cause://取消弹出的选择框
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                // Any click not matched above, including a click on the item itself, goes to the
                // list callback as code 12 with this item's position and offer id.
                mCallBack.callback(12, mCurPos, offorId);
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int what, String message, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, what, message, obj, result);
        // After the accept request (code 4) returns, the view switches to accepted at once and
        // acceptOfferReq goes out as code 0; that reply sets the same accepted state again.
        if (what == 4) {
            LogicRequest.acceptOfferReq(0, getHttpHelper());
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.have_accept));
        } else if (what == 1) {//拒绝流程
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.have_refuse));
        } else if (what == 0) {//接受流程
            accept_refuse_layout.setVisibility(View.GONE);
            delete_offer_layout.setVisibility(View.VISIBLE);
            delete_offer.setText(getResources().getString(R.string.have_accept));
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Picking a reason sends the refusal straight away; there is no separate confirm step.
        RadioButton selectButton = (RadioButton) group.findViewById(checkedId);
        Log.d("rejectOffer", "onCheckedChanged:拒绝的理由是 -----===" + selectButton.getText().toString());
        // dialog is set only once showDialog has run. The refusal goes out under code 1 with
        // status "2" and the chosen button's text as the reason.
        if (dialog != null) {
            dialog.dismiss();
            LogicRequest.updatePayStatus(1, offorId, "2", selectButton.getText().toString(), getHttpHelper());
        }
    }


    public void showDialog() {
        // A new sheet is built on each call. The field keeps the latest one so the cancel button
        // and a chosen reason can dismiss it.
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_pop_layout, null);
        RadioGroup rg_group = view.findViewById(R.id.cause_group);
        TextView cancel_cause = view.findViewById(R.id.cancel_cause);
        cancel_cause.setOnClickListener(this);
        rg_group.setOnCheckedChangeListener(this);
        dialog.setContentView(view);
        dialog.show();
    }
}
