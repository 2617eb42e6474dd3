package com.valvador.goglbo.module.pay;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.bean.PayOderBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.utils.TimeUtils;

import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;

/**
 * 支付结果详情
 *
 */
public class PayDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView tv_pay_result, tv_pay_time, tv_pay_reject_offer, tv_pay_contact_customer, tv_pay_remark, tv_pay_explain;
    private LinearLayout ll_pay_result_title, ll_pay_result_number, ll_pay_start_time, ll_pay_time;
    private RelativeLayout rl_pay_amount_payable, rl_pay_refund_time, rl_pay_contact_customer, rl_pay_refund;
    private TextView tv_pay_result_title, tv_pay_result_number, tv_pay_start_time, tv_pay_cost, tv_pay_all_cost, tv_pay_discount, tv_pay_refund, tv_pay_refund_time, tv_pay_amount, tv_pay_time_title, tv_pay_amount_payable_sum;
    /**
     * Both start empty and are filled only by the "PayDetailType" tag in handleObject.
     */
    private String payType = "";
    private String offerId = "";
    private PayOderBean payOderBean;
    private BottomSheetDialog dialog;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_pay_result;
        //1成功  2失败 3退款
    }

    @Override
    protected void initView() {
        super.initView();
        tv_pay_result = $(R.id.tv_pay_result);
        ll_pay_result_title = $(R.id.ll_pay_result_title);
        tv_pay_result_title = $(R.id.tv_pay_result_title);
        ll_pay_result_number = $(R.id.ll_pay_result_number);
        tv_pay_result_number = $(R.id.tv_pay_result_number);
        ll_pay_start_time = $(R.id.ll_pay_start_time);
        tv_pay_start_time = $(R.id.tv_pay_start_time);
        ll_pay_time = $(R.id.ll_pay_time);
        tv_pay_time_title = $(R.id.tv_pay_time_title);
        tv_pay_time = $(R.id.tv_pay_time);
        tv_pay_cost = $(R.id.tv_pay_cost);
        tv_pay_all_cost = $(R.id.tv_pay_all_cost);
        tv_pay_discount = $(R.id.tv_pay_discount);
        tv_pay_amount = $(R.id.tv_pay_amount);
        tv_pay_remark = $(R.id.tv_pay_remark);
        rl_pay_refund = $(R.id.rl_pay_refund);
        tv_pay_refund = $(R.id.tv_pay_refund);
        rl_pay_refund_time = $(R.id.rl_pay_refund_time);
        tv_pay_refund_time = $(R.id.tv_pay_refund_time);
        rl_pay_contact_customer = $(R.id.rl_pay_contact_customer);
        tv_pay_contact_customer = $(R.id.tv_pay_contact_customer);
        tv_pay_reject_offer = $(R.id.tv_pay_reject_offer);
        tv_pay_explain = $(R.id.tv_pay_explain);
        rl_pay_amount_payable = $(R.id.rl_pay_amount_payable);
        tv_pay_amount_payable_sum = $(R.id.tv_pay_amount_payable_sum);
        $(R.id.tv_pay_amount_payable_submit).setOnClickListener(this);
        $(R.id.rl_pay_contact_customer).setOnClickListener(this);
        $(R.id.tv_pay_reject_offer).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleObject(String tag, Object... datas) {
        super.handleObject(tag, datas);
        // For tag "PayDetailType", datas[0] is the page type and datas[1] the offer id, and both
        // are cast to String. Other tags keep the earlier values, but the page is still redrawn
        // and the request still sent.
        if (TextUtils.equals(tag, "PayDetailType")) {
            payType = (String) datas[0];
            offerId = (String) datas[1];
        }
        //AcceptOffer 显示待支付视图，其他显示已支付视图
        if (TextUtils.equals(payType, "AcceptOffer")) {
            // This is drawn with a null bean, so only labels and visibility change until the
            // status reply arrives.
            setViewByType(0, null);
        } else {
            setViewByType(1, null);
        }
        // The reply arrives as what == 1 and redraws the page by the bean's status.
        LogicRequest.offerAcceptStatus(1, offerId, getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay_amount_payable_submit:
                // Submitting needs a loaded bean for its offer id. It sends status "1" under code
                // 3. Appending "" turns offorId into a String whatever its type.
                if (payOderBean != null) {
                    LogicRequest.updatePayStatus(3, payOderBean.offorId + "", "1", "", getHttpHelper());
                }
                break;
            case R.id.rl_pay_contact_customer:
                // Opens the customer-service page in a web view. %1$s takes the page name and %2$s
                // the current language id, and the second array item is the page title.
                goToActivity(BaseWebViewActivity.class, "url", new String[]{
                        String.format("http://www.portal.example/html5/gold/%1$s.html?languageId=%2$s", "sendEmails", getLanguageId()), getString(R.string.contact_customer_service)});
                break;
            case R.id.tv_pay_reject_offer:
                // The bean must be loaded first because onCheckedChanged reads
                // payOderBean.offorId.
                if (payOderBean != null) {
                    showDialog();
                }
                break;
            case R.id.cancel_cause://取消弹出的选择框
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int what, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, what, msg, obj, result);
        // Replies to codes 1 and 2 both carry a PayOderBean, and the page is redrawn from its
        // status field, so the layout follows the server rather than the type passed in.
        if (what == 1) {
            payOderBean = (PayOderBean) HttpResult.getResults(result);
            setViewByType(payOderBean.status, payOderBean);
        } else if (what == 2) {
            payOderBean = (PayOderBean) HttpResult.getResults(result);
            setViewByType(payOderBean.status, payOderBean);
        } else if (what == 3) {
            // After the payment update (code 3), the status is fetched again as code 2, and that
            // reply redraws the page.
            LogicRequest.offerAcceptStatus(2, offerId, getHttpHelper());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws one of four layouts: 0 pending, 1 paid, 2 rejected, 3 refunded. Any other value
     * changes nothing. With a null bean only visibility and fixed labels are set.
     */
    private void setViewByType(int type, PayOderBean payOderBean) {
        Log.d("setViewByType", "setViewByType " + type);
        if (type == 0) {//待支付  0待支付视图
            // Only the pending layout shows the payable bar with the amount due.
            rl_pay_amount_payable.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.GONE);
            tv_pay_remark.setVisibility(View.GONE);
            tv_pay_remark.setVisibility(View.GONE);
            rl_pay_refund.setVisibility(View.GONE);
            rl_pay_refund_time.setVisibility(View.GONE);
            tv_pay_result.setText(getString(R.string.waiting_for_payment));
            if (payOderBean != null) {
                tv_pay_result_title.setText(payOderBean.publishPositionName);
                tv_pay_result_number.setText(payOderBean.orderNumber);
                // Only this layout checks for an empty createTime before converting it.
                tv_pay_start_time.setText(TextUtils.isEmpty(payOderBean.createTime) ? "" : TimeUtils.utc2Local(payOderBean.createTime));
                tv_pay_cost.setText(payOderBean.feeName);
                // Each amount is the currency symbol, one space, then the value, e.g. "¥" and "80"
                // give "¥ 80".
                tv_pay_all_cost.setText(payOderBean.currencySymbol + " " + payOderBean.payAmount);
                tv_pay_discount.setText(payOderBean.currencySymbol + " " + payOderBean.reductAmount);
                tv_pay_amount.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                tv_pay_amount_payable_sum.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                // The remark is hidden above and shown again only when it is non-empty.
                if (!TextUtils.isEmpty(payOderBean.remark)) {
                    tv_pay_remark.setVisibility(View.VISIBLE);
                    tv_pay_remark.setText(payOderBean.remark);
                }
            }
        } else if (1 == type) {//可以接受offer 1成功
            rl_pay_amount_payable.setVisibility(View.GONE);
            tv_pay_result.setText(getString(R.string.paid));
            tv_pay_remark.setVisibility(View.GONE);
            rl_pay_refund.setVisibility(View.GONE);
            // The paid, rejected and refunded layouts all hide the reject button and show
            // contact-customer.
            tv_pay_reject_offer.setVisibility(View.GONE);
            tv_pay_contact_customer.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time_title.setText(getString(R.string.payment_time));
            rl_pay_refund_time.setVisibility(View.GONE);
            if (payOderBean != null) {
                tv_pay_time.setText(TimeUtils.utc2Local(payOderBean.payTime));
                tv_pay_result_title.setText(payOderBean.publishPositionName);
                tv_pay_result_number.setText(payOderBean.orderNumber);
                tv_pay_start_time.setText(TimeUtils.utc2Local(payOderBean.createTime));
                tv_pay_cost.setText(payOderBean.feeName);
                tv_pay_all_cost.setText(payOderBean.currencySymbol + " " + payOderBean.payAmount);
                tv_pay_discount.setText(payOderBean.currencySymbol + " " + payOderBean.reductAmount);
                tv_pay_amount.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                tv_pay_amount_payable_sum.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                if (!TextUtils.isEmpty(payOderBean.remark)) {
                    tv_pay_remark.setVisibility(View.VISIBLE);
                    tv_pay_remark.setText(payOderBean.remark);
                }
            }
        } else if (type == 2) {//不可进行offer 2失败
            tv_pay_result.setText(getString(R.string.rejected));
            tv_pay_remark.setVisibility(View.GONE);
            rl_pay_refund.setVisibility(View.GONE);
            tv_pay_reject_offer.setVisibility(View.GONE);
            rl_pay_refund_time.setVisibility(View.GONE);
            tv_pay_contact_customer.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.VISIBLE);
            // This is the same time row relabeled as reject time, still filled from payTime.
            tv_pay_time_title.setText(getString(R.string.reject_time));
            if (payOderBean != null) {
                tv_pay_time.setText(TimeUtils.utc2Local(payOderBean.payTime));
                tv_pay_result_title.setText(payOderBean.publishPositionName);
                tv_pay_result_number.setText(payOderBean.orderNumber);
                tv_pay_start_time.setText(TimeUtils.utc2Local(payOderBean.createTime));
                tv_pay_cost.setText(payOderBean.feeName);
                tv_pay_all_cost.setText(payOderBean.currencySymbol + " " + payOderBean.payAmount);
                tv_pay_discount.setText(payOderBean.currencySymbol + " " + payOderBean.reductAmount);
                tv_pay_amount.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                tv_pay_amount_payable_sum.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                if (!TextUtils.isEmpty(payOderBean.remark)) {
                    tv_pay_remark.setVisibility(View.VISIBLE);
                    tv_pay_remark.setText(payOderBean.remark);
                }
            }
        } else if (type == 3) {//3退款  退款流程
            tv_pay_result.setText(getString(R.string.refunded));
            tv_pay_remark.setVisibility(View.GONE);
            rl_pay_refund.setVisibility(View.GONE);
            tv_pay_reject_offer.setVisibility(View.GONE);
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time_title.setText(getString(R.string.payment_time));
            tv_pay_remark.setVisibility(View.VISIBLE);
            // Only the refunded layout shows the refund rows. refundAmount is shown without the
            // currency symbol.
            rl_pay_refund_time.setVisibility(View.VISIBLE);
            rl_pay_refund.setVisibility(View.VISIBLE);
            tv_pay_contact_customer.setVisibility(View.VISIBLE);
            if (payOderBean != null) {
                tv_pay_result_title.setText(payOderBean.publishPositionName);
                tv_pay_result_number.setText(payOderBean.orderNumber);
                tv_pay_start_time.setText(TimeUtils.utc2Local(payOderBean.createTime));
                tv_pay_time.setText(TimeUtils.utc2Local(payOderBean.payTime));
                tv_pay_refund_time.setText(TimeUtils.utc2Local(payOderBean.refundTime));
                tv_pay_cost.setText(payOderBean.feeName);
                tv_pay_all_cost.setText(payOderBean.currencySymbol + " " + payOderBean.payAmount);
                tv_pay_discount.setText(payOderBean.currencySymbol + " " + payOderBean.reductAmount);
                tv_pay_amount.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                tv_pay_amount_payable_sum.setText(payOderBean.currencySymbol + " " + payOderBean.actualAmount);
                tv_pay_refund.setText(payOderBean.refundAmount);
                tv_pay_refund_time.setText(TimeUtils.utc2Local(payOderBean.refundTime));
                if (!TextUtils.isEmpty(payOderBean.remark)) {
                    tv_pay_remark.setVisibility(View.VISIBLE);
                    tv_pay_remark.setText(payOderBean.remark);
                }
                // The explanation text appears only when a bean is present.
                tv_pay_explain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * bottom 选择框
     */
    public void showDialog() {
        // A new sheet is built on each call. The field keeps the latest one so cancel and a chosen
        // reason can dismiss it.
        dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_pop_layout, null);
        RadioGroup rg_group = view.findViewById(R.id.cause_group);
        TextView cancel_cause = view.findViewById(R.id.cancel_cause);
        cancel_cause.setOnClickListener(this);
        rg_group.setOnCheckedChangeListener(this);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Picking a reason sends the refusal at once: code 1, status "2", with the button text as
        // the reason. The sheet is dismissed before the request goes out.
        RadioButton selectButton = (RadioButton) group.findViewById(checkedId);
        if (dialog != null) {
            dialog.dismiss();
            LogicRequest.updatePayStatus(1, payOderBean.offorId, "2", selectButton.getText().toString(), getHttpHelper());
        }
    }
}
