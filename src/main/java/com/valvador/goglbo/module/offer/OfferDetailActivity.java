/*
 * Shows one received job offer and lets the candidate accept or refuse it. The offer id must
 * arrive through handleObject before onResume, because onResume sends the detail request (type 2)
 * with it. onHttpCallBack fills the views from the first bean of that response, and offerStatus
 * then sets which action views show for the acceptance state. Accepting or refusing sends
 * updatePayStatus as request type 0 or 1; those callbacks hide the action row and set result 4898
 * with tag "offerOp" so the list screen reloads. The isClick flag, cleared in
 * onHttpFinishCallBack, blocks a second accept request while one is pending.
 */
package com.valvador.goglbo.module.offer;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.pay.PayDetailActivity;
import com.valvador.goglbo.module.userinfo.model.OfferDetailBean;

import java.util.List;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;

/**
 * offer 详情
 */

public class OfferDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    private RelativeLayout offer_header;
    private ImageView company_offer_logo;
    private TextView send_offer_com;
    private View company_diver;
    private TextView welcome;
    private TextView dear_say;
    private TextView dear_content;
    private TextView goCompayTime;
    private TextView goCompayAddress;
    private TextView goCompaytel;
    private TextView hirejobName;
    private TextView contactName;
    private TextView salaryValue;
    private TextView job_time;
    private TextView rest_time;
    private TextView try_time;
    private TextView other_case;
    private LinearLayout accept_refuse_layout;
    private TextView refuse_offer;
    private TextView accept_offer;
    private TextView tv_check_pay_detail;
    private LinearLayout join_time_layout;
    private ImageView company_offer_company;
    private TextView coinCategory;


    /**
     * Holds the last detail response; only its first element is ever read.
     */
    private List<OfferDetailBean> mList;
    private BottomSheetDialog dialog;
    private OfferDetailBean mOfferDetailBean;
    /**
     * Set from handleObject and reused for the detail request, both status updates and the
     * PayDetailActivity extras.
     */
    private String offerId;
    //是否点击
    private boolean isClick =false;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_offer_detail;
    }

    /**
     * Only the "mOfferId" action is handled here; its first argument is cast to String, so callers
     * must pass the id as a String.
     */
    public void handleObject(String action, Object... args) {
        super.handleObject(action, args);
        if (TextUtils.equals(action, "mOfferId")) {
            offerId = (String) args[0];
        }
    }

    @Override
    protected void initView() {

        super.initView();
        offer_header = $(R.id.offer_header);
        company_offer_logo = $(R.id.company_offer_logo);
        send_offer_com = $(R.id.send_offer_com);
        company_diver = $(R.id.welcome_divider);
        dear_say = $(R.id.dear_say);
        dear_content = $(R.id.dear_content);
        goCompayTime = $(R.id.goCompayTime);
        goCompayAddress = $(R.id.goCompayAddress);
        goCompaytel = $(R.id.goCompaytel);
        hirejobName = $(R.id.hirejobName);
        contactName = $(R.id.contactName);
        salaryValue = $(R.id.salaryValue);
        job_time = $(R.id.job_time);
        rest_time = $(R.id.rest_time);
        try_time = $(R.id.try_time);
        other_case = $(R.id.other_case);
        accept_refuse_layout = $(R.id.accept_refuse_layout);
        refuse_offer = $(R.id.refuse_offer);
        accept_offer = $(R.id.accept_offer);
        tv_check_pay_detail = $(R.id.tv_check_pay_detail);
        welcome = $(R.id.welcome);
        // All three buttons share this activity's onClick, which dispatches on the view id.
        refuse_offer.setOnClickListener(this);
        accept_offer.setOnClickListener(this);
        tv_check_pay_detail.setOnClickListener(this);
        join_time_layout = $(R.id.join_time_layout);
        company_offer_company = $(R.id.company_offer_company);
        coinCategory = $(R.id.coinCategory);


    }

    @Override
    public <T> void onHttpCallBack(int status, int requestType, String msg, Object obj, HttpResult<T> res) {
        super.onHttpCallBack(status, requestType, msg, obj, res);
        // Built on every callback but only attached as a result for request types 0, 1 and 3.
        Intent intent = new Intent();
        // Type 2 is the detail request sent from onResume.
        if (requestType == 2) {
            mList = (List<OfferDetailBean>) HttpResult.getResults(res);
            if (mList != null) {
                if (mList.size() > 0) {
                    mOfferDetailBean = mList.get(0);
                    // A bean with an empty id leaves every view as laid out, and offerStatus is
                    // not called.
                    if (!TextUtils.isEmpty(mOfferDetailBean.getId())) {
                        coinCategory.setText(!TextUtils.isEmpty(mOfferDetailBean.currencySymbol) ? mOfferDetailBean.currencySymbol : "");
                        send_offer_com.setText(!TextUtils.isEmpty(mOfferDetailBean.getCompanyName()) ? mOfferDetailBean.getCompanyName() : "");
                        offer_header.setVisibility(View.VISIBLE);
                        // The stored language id picks the header card image: "1" gives
                        // bg_card_en, "2" bg_card_cn and "3" bg_card_ja; any other value,
                        // including the empty default, keeps the layout's image.
                        String mLanguageId = SpHelper.getInstance(this).getString("sysLanguageId", "");
                        if (mLanguageId.equals("1")) {
                            company_offer_logo.setImageResource(R.mipmap.bg_card_en);
                        } else if (mLanguageId.equals("2")) {
                            company_offer_logo.setImageResource(R.mipmap.bg_card_cn);
                        } else if (mLanguageId.equals("2")) {
                            company_offer_logo.setImageResource(R.mipmap.bg_card_en);
                        } else if (mLanguageId.equals("3")) {
                            company_offer_logo.setImageResource(R.mipmap.bg_card_ja);
                        }
                        dear_content.setText(mOfferDetailBean.getCompanyName() + getResources().getString(R.string.welcome_tip) + getResources().getString(R.string.content));
                        // With no entry time, the whole join-time row is hidden rather than
                        // showing an empty value.
                        if (!TextUtils.isEmpty(mOfferDetailBean.getPositionEntryTime())) {
                            goCompayTime.setText(mOfferDetailBean.getPositionEntryTime());
                        } else {
                            goCompayTime.setText("");
                            join_time_layout.setVisibility(View.GONE);
                        }

                        // The logo view is shown only when a logo value exists, so an offer
                        // without one leaves no blank image slot.
                        if (!TextUtils.isEmpty(mOfferDetailBean.getCompanyLogo())) {
                            company_offer_company.setVisibility(View.VISIBLE);
                            LogicImgShow.getInstance(this).showRoundCornerImage(mOfferDetailBean.getCompanyLogo(), 5, company_offer_company);

                        } else {
                            company_offer_company.setVisibility(View.GONE);
                        }
                        goCompayAddress.setText(!TextUtils.isEmpty(mOfferDetailBean.getAddress()) ? mOfferDetailBean.getAddress() : "");
                        goCompaytel.setText(!TextUtils.isEmpty(mOfferDetailBean.getbUserPhone()) ? mOfferDetailBean.getbUserPhone() : "");
                        hirejobName.setText(!TextUtils.isEmpty(mOfferDetailBean.getPublishPositionName()) ? mOfferDetailBean.getPublishPositionName() : "");
                        salaryValue.setText(!TextUtils.isEmpty(mOfferDetailBean.getProbationSalary()) ? mOfferDetailBean.getProbationSalary() : "");
                        dear_say.setText("Dear " + mOfferDetailBean.getcRealName());
                        contactName.setText(!TextUtils.isEmpty(mOfferDetailBean.getContractTerm()) ? mOfferDetailBean.getContractTerm() : "");
                        if (!TextUtils.isEmpty(mOfferDetailBean.getWorkHoursDay())) {
                            job_time.setText(mOfferDetailBean.getWorkHoursDay());
                        } else {
                            job_time.setText("");
                        }
                        if (!TextUtils.isEmpty(mOfferDetailBean.getRestOfMonth())) {
                            rest_time.setText(mOfferDetailBean.getRestOfMonth());
                        } else {
                            rest_time.setText("");
                        }
                        try_time.setText(!TextUtils.isEmpty(mOfferDetailBean.getProbationTime()) ? mOfferDetailBean.getProbationTime() : "");
                        // Unlike the other fields, this one is not cleared when empty, so the
                        // layout's own text stays.
                        if (!TextUtils.isEmpty(mOfferDetailBean.getOtherMatters())) {
                            other_case.setText(mOfferDetailBean.getOtherMatters());
                        }


                        // Runs last so its visibility choices override the ones set above, such as
                        // offer_header.
                        offerStatus(mOfferDetailBean);
                    }
                }
            }
        } else if (requestType == 0) {
            accept_refuse_layout.setVisibility(View.GONE);
            company_diver.setVisibility(View.GONE);
            tv_check_pay_detail.setVisibility(View.GONE);
            welcome.setVisibility(View.VISIBLE);
            welcome.setText(getResources().getString(R.string.welcome_new));
            intent.putExtra("tag", "offerOp");
            // Result 4898 with tag "offerOp" is what OfferDetailNewActivity checks under request
            // code 200 before it reloads its list.
            this.setResult(4898, intent);
        } else if (requestType == 1) {

            accept_refuse_layout.setVisibility(View.GONE);
            company_diver.setVisibility(View.GONE);
            tv_check_pay_detail.setVisibility(View.GONE);
            dear_content.setVisibility(View.GONE);
            dear_say.setVisibility(View.GONE);
            welcome.setVisibility(View.VISIBLE);
            welcome.setText(getResources().getString(R.string.refuse_offer_words));
            intent.putExtra("tag", "offerOp");
            this.setResult(4898, intent);
        }else if(requestType == 3){

            UIHelper.ToastMessage(this,getResources().getString(R.string.delete_offer));
            intent.putExtra("tag", "offerOp");
            this.setResult(4898, intent);
            finish();
        }
    }

    @Override
    public <T> void onHttpFinishCallBack(int status, int requestType, String msg, Object obj, HttpResult<T> res) {
        super.onHttpFinishCallBack(status, requestType, msg, obj, res);
        // Cleared for every request type and status, so another accept tap becomes possible once
        // any request ends.
        isClick =false;
    }

    /**
     * Maps cIsAccept to the view state: "0" (pending) shows the accept/refuse row; "1" and "2"
     * show the accepted or refused text; "3" shows the overtime text; any other value leaves
     * visibility untouched. For "1" and "2", isPay "0" hides the pay-detail button. Any other
     * isPay value, including null, shows it, because TextUtils.equals(null, "0") is false.
     */
    private void offerStatus(OfferDetailBean bean) {
        Log.d("111111111111111111", "111111111111111111 ddd" + bean.getcIsAccept());
        if (TextUtils.equals(bean.getcIsAccept(), "0")) {
            accept_refuse_layout.setVisibility(View.VISIBLE);
            tv_check_pay_detail.setVisibility(View.GONE);
            welcome.setVisibility(View.GONE);
            offer_header.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bean.getcIsAccept(), "1")) {
            accept_refuse_layout.setVisibility(View.GONE);
            if (TextUtils.equals(bean.isPay, "0")) {
                tv_check_pay_detail.setVisibility(View.GONE);
            } else {
                tv_check_pay_detail.setVisibility(View.VISIBLE);
            }
            company_diver.setVisibility(View.GONE);
            welcome.setVisibility(View.VISIBLE);
            welcome.setText(getResources().getString(R.string.accept_offer_words));
        } else if (TextUtils.equals(bean.getcIsAccept(), "2")) {
            accept_refuse_layout.setVisibility(View.GONE);
            if (TextUtils.equals(bean.isPay, "0")) {
                tv_check_pay_detail.setVisibility(View.GONE);
            } else {
                tv_check_pay_detail.setVisibility(View.VISIBLE);
            }
            company_diver.setVisibility(View.GONE);
            welcome.setVisibility(View.VISIBLE);
            welcome.setText(getResources().getString(R.string.refuse_offer_words));
            refuse_offer.setVisibility(View.GONE);
            dear_say.setVisibility(View.GONE);
            dear_content.setVisibility(View.GONE);
        }else if(TextUtils.equals(bean.getcIsAccept(), "3")){
            accept_refuse_layout.setVisibility(View.GONE);
            tv_check_pay_detail.setVisibility(View.GONE);
            company_diver.setVisibility(View.GONE);
            welcome.setVisibility(View.VISIBLE);
            welcome.setText(getResources().getString(R.string.overtime));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refuse_offer:
                showDialog();
                break;
            case R.id.accept_offer:
                // Reads feeStatus from the bean loaded by the detail response, so it relies on
                // that response having arrived. With feeStatus "0", the offer is accepted directly
                // with an empty reason. Any other value opens PayDetailActivity with "AcceptOffer"
                // and the offer id.
                if (TextUtils.equals(mOfferDetailBean.feeStatus, "0")) {
                    // Sends at most one accept request until onHttpFinishCallBack clears the flag.
                    if(!isClick){
                        LogicRequest.updatePayStatus(0, offerId, "1", "", getHttpHelper());
                        isClick =true;
                    }

                } else {
                    goToActivity(PayDetailActivity.class, "PayDetailType", new String[]{"AcceptOffer", offerId});

                }

                break;
            case R.id.tv_check_pay_detail:
                // The same payment screen opens in "DeleteOffer" mode for an offer that is already
                // settled.
                goToActivity(PayDetailActivity.class, "PayDetailType", new String[]{"DeleteOffer", offerId});
                break;
            // This id belongs to the bottom sheet layout; showDialog wires its click listener to
            // this method.
            case R.id.cancel_cause:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // The detail is reloaded on every resume, so a status changed on PayDetailActivity shows
        // when the user returns.
        LogicRequest.offerDetailReq(2, offerId, getHttpHelper());
    }


    /**
     * Each call builds a new bottom sheet and replaces the dialog field. Picking a reason goes to
     * onCheckedChanged, and the cancel text comes back through onClick.
     */
    public void showDialog() {

        dialog = new BottomSheetDialog(this.mContext);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.bottom_pop_layout, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.cause_group);
        TextView cancel_text = (TextView) view.findViewById(R.id.cancel_cause);
        cancel_text.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);
        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The chosen radio button's label is sent as the refusal reason with status "2" and
        // request type 1. No request is sent if no dialog has been created.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (dialog != null) {
            dialog.dismiss();
            LogicRequest.updatePayStatus(1, offerId, "2", radioButton.getText().toString(), getHttpHelper());
        }

    }


}
