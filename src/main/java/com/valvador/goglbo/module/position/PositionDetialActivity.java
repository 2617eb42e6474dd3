/*
 * Shows one job posting in detail and lets the user apply, bookmark it, chat with the poster,
 * share it and open the fee page. initData sends a detail request (220) and a resume check (221),
 * and onHttpCallBack branches on the request code. The 220 reply fills every section from
 * PositionDetBean and starts the map, whose onMapReady adds the company marker. Applying runs
 * three requests in turn: a click fetches the resume (223), that reply fills userInfo and posts
 * the application (222), and the 222 reply either marks the job applied or opens a profile or
 * education screen whose result, in onActivityResult, retries. Chat opens or starts a Rong IM
 * private conversation, and sharing fetches a share line (224) and, on success, a coin reward that
 * onResume later shows as an animation.
 */
package com.valvador.goglbo.module.position;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.goglbo.libshare.ShareData;
import com.goglbo.libshare.ShareMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseAdapter;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.base.SealAppContext;
import com.valvador.goglbo.bean.ApplyPosBean;
import com.valvador.goglbo.bean.ApplyStatus;
import com.valvador.goglbo.bean.IsdownBean;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.bean.PositionDetBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.bean.gold.GoldBean;
import com.valvador.goglbo.config.Constant;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.extensionIMcard.SendCustomMsgUtils;
import com.valvador.goglbo.module.account.InfoBasicAvtivity;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.position.holder.ImageHolderView;
import com.valvador.goglbo.module.position.view.ShowImgActivity;
import com.valvador.goglbo.module.userinfo.model.SendMessageExtra;
import com.valvador.goglbo.utils.TimeUtils;
import com.valvador.goglbo.view.FrameAnimation;
import com.valvador.goglbo.view.pickerview.utils.DensityUtil;
import com.valvador.goglbo.widget.CenterDialog;
import com.valvador.goglbo.widget.GZDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;

import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.dlg.DlgSys;
import lib.frame.view.recyclerView.RecyclerView;
import lib.frame.view.widget.WgFlowLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnMapReadyCallback so that the map fragment looked up in the 220 reply can hand its
 * GoogleMap back to onMapReady once detBean is already set.
 */
public class PositionDetialActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Salary converted into the target currency; only written when the source and target currency
     * symbols differ and flag is not "1".
     */
    private TextView coin_category_value;

    /**
     * Source currency symbol, written whenever both currency symbols are non-empty.
     */
    private TextView coin_category_source;
    /**
     * Target currency symbol, written only in the branch where the two currencies differ.
     */
    private TextView coin_target_category;

    private TextView tvEducationName;
    private TextView tvWorkYear;
    private TextView tvWorkLocation;
    /**
     * Row around flSkill; hidden only when skillName is null, so an empty list still shows the row
     * with no chips.
     */
    private LinearLayout llSkill;
    private WgFlowLayout flSkill;
    private WgFlowLayout flCompanyWelfare;
    private TextView tvCareerDescription;
    private TextView tvCareerStandard;
    private TextView tvWelfareIntroduce;
    private TextView tvCompanyIntroduce;
    private TextView mPosName;
    private TextView mValue;
    private ImageView iv_position_detail_share;
    private ImageView iv_position_details_fee;
    private ImageView iv_position_detail_collect;
    private ImageView ivCompanyLogo;
    private TextView tvCompanyName;
    private TextView tvCompanyIndustry;
    private TextView tvCompanyScale;
    private TextView tvCompanyCode;
    private TextView tvCompanyTelphone;
    private TextView tvCompanyAddress;
    private TextView tvCompanyWebsite;
    /**
     * Row holding the converted salary and the rate icon; visible only when both symbols are set,
     * they differ and flag is not "1".
     */
    private RelativeLayout about_position_value_layout;
    private TextView tvCompanyAgent;
    private LinearLayout llCompanyScale;
    private LinearLayout llCompanyIndustry;
    private LinearLayout llCompanyCode;
    private LinearLayout llCompanyTelphone;
    private LinearLayout llCompanyAddress;
    private LinearLayout llCompanyWebsite;
    private ConvenientBanner convenientbanner;
    private ImageView mEmptyBanner;
    private RelativeLayout show_img;
    private TextView tvPositionApply;
    private TextView tvPositionChat;
    private TextView mClose;
    private LinearLayout mLayout;
    /**
     * Guards the apply button: while true, a click shows a toast and sends no request. Set from
     * isApply in the 220 reply, from event 5216 and from a successful 222 reply.
     */
    private boolean isAlreadyApply;
    /**
     * Detail bean from the 220 reply; null until then, so click handlers and onMapReady check it
     * before use.
     */
    private PositionDetBean detBean;
    private ImageView show_rate;
    /**
     * Text for the exchange-rate popup, for example "<currentcoins> USD:PHP=56.1"; stays null when
     * the rate or either symbol is missing.
     */
    private String rate_textValue;
    /**
     * Source tag for a normal opening, where the bottom bar visibility then follows the posting's
     * isClose value.
     */
    public static final String TAG_POSITION = "position";
    /**
     * Source tag for a returned resume; hides the bottom bar, close label and vBottom, and blocks
     * the later isClose-based toggle.
     */
    public static final String TAG_REVIEW = "review";
    /**
     * Source tag passed to handleObject; compared against TAG_REVIEW both there and in the 220
     * reply.
     */
    private String mTag;
    /**
     * Posting id, read from the "positionId" intent extra in initView or from args[0] in
     * handleObject, and sent with the detail, apply, collect, share and coin requests.
     */
    private String positionId;
    /**
     * Reply of the 221 check; the chat button does nothing but log analytics while it is null.
     */
    private IsdownBean isdownBean;
    private boolean isShowPop = false;
    /**
     * Card data for the message sent after a successful application; filled from the 223 resume
     * reply with "" for every missing field.
     */
    private UserInfo userInfo = new UserInfo();
    private ImageView show_conis_icon;
    private LinearLayout mapsLayout;
    private RecyclerView rv_apply_status;
    private View rv_position_details_status_line;
    private LinearLayout ll_cost_details_root;
    private TextView tv_service_fee_currency;
    private TextView tv_service_fee_time;
    private TextView tv_service_fee_sum;
    /**
     * Status badge: the hot icon when isUrgent is "1", otherwise the closed icon when isClose is
     * "1", otherwise hidden.
     */
    private ImageView iv_position_details_status;
    /**
     * Spacer under the content, hidden for TAG_REVIEW and shown for any other non-empty tag.
     */
    private View vBottom;

    /**
     * 跳转到详情页面，tag为来源处，position(职位)或者review(简历投递退回)，第一个参数为positionId；
     *
     * @param tag：跳转标识，第一个参数需传positionId
     * @param args：其中args[0]需传入positionId
     */
    @Override
    public void handleObject(String tag, Object... args) {
        super.handleObject(tag, args);
        if (!TextUtils.isEmpty(tag)) {
            mTag = tag;
            // args[0] must be a String; a non-String value throws ClassCastException and an empty
            // args array throws ArrayIndexOutOfBoundsException.
            positionId = (String) args[0];
            // mLayout, mClose and vBottom are bound in initView, so this branch needs initView to
            // have run before handleObject.
            if (TextUtils.equals(mTag, TAG_REVIEW)) {
                mLayout.setVisibility(View.GONE);
                mClose.setVisibility(View.GONE);
                vBottom.setVisibility(View.GONE);
            } else {
                vBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Event 5216 sets the apply button from msg[0]: only the exact string "applied" marks the job
     * applied; any other value, including null or empty, resets it to the apply state. The result
     * is stored in the "alreadyApply" preference like the other apply paths.
     */
    @Override
    public void handleEvent(int eventType, Object[] msg) {
        super.handleEvent(eventType, msg);

        if (eventType == 5216) {
            if (msg != null) {
                String s = (String) msg[0];
                if (!TextUtils.isEmpty(s) && s.equals("applied")) {
                    tvPositionApply.setText(getString(R.string.job_applied));
                    tvPositionApply.setBackgroundColor(getResources().getColor(R.color.exp_color));
                    isAlreadyApply = true;
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", true);
                } else {
                    tvPositionApply.setText(getString(R.string.apply));
                    tvPositionApply.setBackgroundColor(getResources().getColor(R.color.select_country));
                    isAlreadyApply = false;
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", false);
                }
            }
        }
    }
    /**
     * Dialog shown once after a successful application. Only which == 2 acts: it sends request 61
     * with argument 1 and sets Constant.VideoSwitch, which makes the 222 reply skip this dialog
     * from then on.
     */
    public void showCheckingDia() {
        GZDialog.Builder builder = new GZDialog.Builder();
        builder.withTitle(R.string.tips_main);
        builder.withMessage(getString(R.string.hideTip));
        builder.leftText(getResources().getString(R.string.cancel));
        builder.rightText(getResources().getString(R.string.download));
        builder.withListener(new GZDialog.OnGZDialogListener() {
            @Override
            public boolean onClick(int which, String tag) {
                if(which == 2){
                    LogicRequest.updateVideoSwitch(61,1,getHttpHelper());
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch,true);

                }
                return false;
            }
        });

        GZDialog dialog = new GZDialog(this, builder);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Chooses the activity's layout by setting rootViewId after the base call.
     */
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_position_detial;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reads the posting id here, before initData uses it for request 220; handleObject may
        // replace it.
        Intent intent = getIntent();
        if (intent != null) {
            positionId = intent.getStringExtra("positionId");
        }

        mapsLayout = $(R.id.mapsLayout);
        about_position_value_layout = $(R.id.about_position_value_layout);

        coin_target_category = $(R.id.coin_target_category);


        tvEducationName = $(R.id.tv_education_name);
        tvWorkYear = $(R.id.tv_work_year);
        tvWorkLocation = $(R.id.tv_work_location);
        llSkill = $(R.id.ll_skill);
        flSkill = $(R.id.fl_skill);
        flCompanyWelfare = $(R.id.fl_company_welfare);
        tvCareerDescription = $(R.id.tv_careerDescription);
        tvCareerStandard = $(R.id.tv_careerStandard);
        tvWelfareIntroduce = $(R.id.tv_welfare_introduce);
        tvCompanyIntroduce = $(R.id.tv_etvCompany_introduce);
        mPosName = $(R.id.position_name);
        mValue = $(R.id.position_value);

        iv_position_detail_collect = $(R.id.iv_position_detail_collect);
        ivCompanyLogo = $(R.id.iv_company_logo);
        tvCompanyName = $(R.id.tv_company_name);
        tvCompanyAgent = $(R.id.tv_company_agent);
        tvCompanyScale = $(R.id.tv_company_scale);
        tvCompanyCode = $(R.id.tv_company_code);
        tvCompanyIndustry = $(R.id.tv_company_industry);
        llCompanyScale = $(R.id.ll_company_scale);
        llCompanyIndustry = $(R.id.ll_company_industry);
        llCompanyCode = $(R.id.ll_company_code);
        tvCompanyTelphone = $(R.id.tv_company_telphone);
        tvCompanyAddress = $(R.id.tv_company_address);
        tvCompanyWebsite = $(R.id.tv_company_website);
        llCompanyTelphone = $(R.id.ll_company_telphone);
        llCompanyAddress = $(R.id.ll_company_address);
        llCompanyWebsite = $(R.id.ll_company_website);
        convenientbanner = $(R.id.detial_banner);
        tvPositionApply = $(R.id.tv_position_apply);
        tvPositionChat = $(R.id.tv_position_chat);
        mClose = $(R.id.position_close);
        mLayout = $(R.id.bottom_layout);
        mEmptyBanner = $(R.id.empty_banner);
        show_img = $(R.id.show_img);
        // Click listeners all route to onClick, which branches on the view id.
        $(R.id.main_back).setOnClickListener(this);
        show_img.setOnClickListener(this);
        iv_position_detail_collect.setOnClickListener(this);
        tvPositionApply.setOnClickListener(this);
        tvPositionChat.setOnClickListener(this);
        coin_category_value = $(R.id.coin_category_value);
        coin_category_source = $(R.id.coin_category_source);
        show_rate = $(R.id.show_rate);
        // The rate icon only opens the popup built from rate_textValue; with no rate known the
        // popup shows empty text.
        $(R.id.show_rate).setOnClickListener(this);

        show_conis_icon = $(R.id.show_conis_icon);
        vBottom = $(R.id.v_bottom);
        rv_apply_status = $(R.id.rv_position_details_list);
        rv_position_details_status_line = $(R.id.rv_position_details_status_line);
        ll_cost_details_root = $(R.id.ll_cost_details_root);
        tv_service_fee_currency = $(R.id.tv_service_fee_currency);
        tv_service_fee_time = $(R.id.tv_service_fee_time);
        tv_service_fee_sum = $(R.id.tv_service_fee_sum);
        iv_position_details_status = $(R.id.iv_position_details_status);
        iv_position_details_fee = $(R.id.iv_position_details_fee);
        iv_position_detail_share = $(R.id.iv_position_detail_share);
        iv_position_detail_share.setOnClickListener(this);
        iv_position_details_fee.setOnClickListener(this);
        ll_cost_details_root.setOnClickListener(this);
    }

    /**
     * Posts EventBase(100) before sending the detail request (220) and the resume check (221); the
     * replies post EventBase(101). positionId must already be set, since it is sent as is.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().post(new EventBase(100));
        LogicRequest.positionDetial(220, positionId, getHttpHelper());
        LogicRequest.restmeCheck(221, getHttpHelper());
    }

    /**
     * Branches on requestCode, which pairs each reply with the request sent under the same number.
     * Replies that need the posting (3, 4, the chat and the map) rely on detBean from 220.
     */
    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String message, Object requestObject, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, message, requestObject, result);
        if (requestCode == 220) {
            detBean = HttpResult.getResults(result);
            EventBus.getDefault().post(new EventBase(101));
            if (detBean != null) {

                // Stores, under the poster's IM id as key, a value of the form
                // "id&positionId&title", for example "u9&p1&Chef".
                SpHelper.getInstance(this).setString(detBean.rongCloudId,detBean.rongCloudId+"&"+positionId+"&"+detBean.careerPublishName);
                mPosName.setText(detBean.careerPublishName);
                //职位热门或者关闭状态显示
                if (!TextUtils.isEmpty(detBean.isUrgent) && TextUtils.equals(detBean.isUrgent, "1") || !TextUtils.isEmpty(detBean.isClose) && TextUtils.equals(detBean.isClose, "1")) {
                    iv_position_details_status.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(detBean.isUrgent, "1")) {
                        iv_position_details_status.setImageResource(R.drawable.icon_hot);
                    } else if (TextUtils.equals(detBean.isClose, "1")) {
                        iv_position_details_status.setImageResource(R.drawable.icon_closed_text);
                    }
                } else {
                    iv_position_details_status.setVisibility(View.GONE);
                }
                //资费状态显示
                if (TextUtils.isEmpty(detBean.feeStatus) || TextUtils.equals(detBean.feeStatus, "0")) {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout when there
                    // is no fee.
                    iv_position_details_fee.setVisibility(View.INVISIBLE);
                } else {
                    iv_position_details_fee.setVisibility(View.VISIBLE);
                }
                //显示职位状态
                List<PositionDetBean.ResumeStateBean> timeLineList = detBean.timeLineList;
                // Null and empty timelines both hide the list and its divider; otherwise
                // setApplyStatusList builds a new adapter.
                if (timeLineList == null || timeLineList.size() == 0) {
                    rv_position_details_status_line.setVisibility(View.GONE);
                    rv_apply_status.setVisibility(View.GONE);
                } else {
                    rv_position_details_status_line.setVisibility(View.VISIBLE);
                    rv_apply_status.setVisibility(View.VISIBLE);
                    setApplyStatusList(timeLineList);
                }

                //资费描述
                //是否有汇率
                String sourceCurrencySymbol = detBean.sourceCurrencySymbol;
                // When either symbol is empty, none of the salary or currency texts are set and
                // they keep their layout values.
                if (!TextUtils.isEmpty(sourceCurrencySymbol) && !TextUtils.isEmpty(detBean.targetCurrencySymbol)) {
                    //两个币种相同和无汇率状态
                    if (sourceCurrencySymbol.equals(detBean.targetCurrencySymbol) || (!TextUtils.isEmpty(detBean.flag) && detBean.flag.equals("1"))) {
                        about_position_value_layout.setVisibility(View.GONE);
                        coin_category_source.setText(!TextUtils.isEmpty(detBean.sourceCurrencySymbol) ? detBean.sourceCurrencySymbol : "");
                        mValue.setText(!TextUtils.isEmpty(detBean.sourceSalary) ? detBean.sourceSalary : "");
                        about_position_value_layout.setVisibility(View.GONE);
                    } else { // 两个币种不同时，显示汇率
                        about_position_value_layout.setVisibility(View.VISIBLE);
                        // The rate text is built only when the rate and both symbols are present;
                        // otherwise the previous rate_textValue stays.
                        if (!TextUtils.isEmpty(detBean.exchangeRate) && !TextUtils.isEmpty(detBean.sourceCurrencySymbol) && !TextUtils.isEmpty(detBean.targetCurrencySymbol)) {
                            rate_textValue = getResources().getString(R.string.currentcoins) + " " + detBean.sourceCurrencySymbol + ":" + detBean.targetCurrencySymbol + "=" + detBean.exchangeRate;
                        }
                        coin_category_source.setText(!TextUtils.isEmpty(detBean.sourceCurrencySymbol) ? detBean.sourceCurrencySymbol : "");
                        mValue.setText(!TextUtils.isEmpty(detBean.sourceSalary) ? detBean.sourceSalary : "");
                        coin_target_category.setText(!TextUtils.isEmpty(detBean.targetCurrencySymbol) ? detBean.targetCurrencySymbol : "");
                        coin_category_value.setText(!TextUtils.isEmpty(detBean.targetSalary) ? detBean.targetSalary : "");
                    }
                }

                //是否已收藏
                iv_position_detail_collect.setImageResource(TextUtils.equals("1", detBean.isCollection)
                        ? R.mipmap.btn_collect_selected : R.mipmap.btn_collect_normal);
                //学历
                tvEducationName.setVisibility(TextUtils.isEmpty(detBean.educationName) ? View.GONE : View.VISIBLE);
                // Work location is taken from the company's address; detBean.company must be
                // non-null here and in the company sections below.
                tvWorkLocation.setVisibility(TextUtils.isEmpty(detBean.company.companyAddress) ? View.GONE : View.VISIBLE);
                tvEducationName.setText(detBean.educationName);
                tvWorkYear.setText(detBean.workYear);
                tvWorkLocation.setText(detBean.company.companyAddress);
                //技能
                List<String> skillName = detBean.skillName;
                // Only a null list hides the skill row; an empty list leaves the row visible and
                // the flow layout empty.
                if (detBean.skillName == null) {
                    llSkill.setVisibility(View.GONE);
                } else {
                    llSkill.setVisibility(View.VISIBLE);
                }
                // Clearing first keeps chips from piling up if this reply is handled again.
                flSkill.removeAllViews();
                if (skillName != null) {
                    for (int i = 0; i < skillName.size(); i++) {
                        final TextView textView = new TextView(mContext);
                        // Each chip gets a 5 dp margin on all sides and 15 dp by 5 dp padding,
                        // converted to pixels for the device density.
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        marginLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.topMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 5);
                        textView.setText(skillName.get(i));
                        textView.setTextColor(Color.parseColor("#2F3438"));
                        textView.setTextSize(13);
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(marginLayoutParams);
                        textView.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5));
                        textView.setBackgroundResource(R.drawable.label_select);
                        flSkill.addView(textView);
                    }
                }
                //公司福利
                List<String> companyWelfare = detBean.companyWelfare;
                // Welfare chips follow the same layout as the skill chips but use the
                // label_new_select background, and there is no separate row to hide.
                flCompanyWelfare.removeAllViews();
                if (companyWelfare != null) {
                    for (int i = 0; i < companyWelfare.size(); i++) {
                        final TextView textView = new TextView(mContext);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        marginLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.topMargin = DensityUtil.dip2px(mContext, 5);
                        marginLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 5);
                        textView.setText(companyWelfare.get(i));
                        textView.setTextColor(Color.parseColor("#2F3438"));
                        textView.setTextSize(13);
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(marginLayoutParams);
                        textView.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5));
                        textView.setBackgroundResource(R.drawable.label_new_select);
                        flCompanyWelfare.addView(textView);
                    }
                }
                tvCareerDescription.setText(detBean.careerDescription);
                tvCareerStandard.setText(detBean.careerStandard);
                tvWelfareIntroduce.setText(detBean.welfareIntroduce);
                tvCompanyIntroduce.setText(detBean.companyIntroduce);

                tvCompanyName.setText(detBean.company.companyName);

                //是否由代理人发布
                if (detBean.company.isAgent == 1) {
                    tvCompanyAgent.setVisibility(View.VISIBLE);
                    tvCompanyAgent.setText(getResources().getString(R.string.deletion_peopel));
                }

                //行业
                llCompanyIndustry.setVisibility(TextUtils.isEmpty(detBean.company.industryName) ? View.GONE : View.VISIBLE);
                //公司规模
                String companySize = detBean.company.companySize;
                // A size that starts with "0", for example "0-20", hides the row the same way an
                // empty size does.
                llCompanyScale.setVisibility(TextUtils.isEmpty(companySize) || (companySize.startsWith("0")) ? View.GONE : View.VISIBLE);
                //社会信用代码
                llCompanyCode.setVisibility(TextUtils.isEmpty(detBean.company.companyNumber) ? View.GONE : View.VISIBLE);
                //公司电话
                llCompanyTelphone.setVisibility(View.GONE);
                //公司地址
                llCompanyAddress.setVisibility(TextUtils.isEmpty(detBean.company.address) ? View.GONE : View.VISIBLE);
                //公司网站
                llCompanyWebsite.setVisibility(TextUtils.isEmpty(detBean.company.companyWebsite) ? View.GONE : View.VISIBLE);

                tvCompanyIndustry.setText(detBean.company.industryName);
                tvCompanyScale.setText(companySize);
                tvCompanyCode.setText(detBean.company.companyNumber);
                tvCompanyTelphone.setText(detBean.company.telphone);
                tvCompanyAddress.setText(detBean.company.address);
                tvCompanyWebsite.setText(detBean.company.companyWebsite);

                //如果是来自于简历投递退回，不显示关闭或手动投递按钮
                if (!TextUtils.equals(mTag, TAG_REVIEW)) {
                    mClose.setVisibility(TextUtils.equals(detBean.isClose, "1") ? View.VISIBLE : View.GONE);
                    mLayout.setVisibility(TextUtils.equals(detBean.isClose, "1") ? View.GONE : View.VISIBLE);
                }

                // Only isApply "1" counts as applied; the result is mirrored into the
                // "alreadyApply" preference.
                if (TextUtils.equals(detBean.isApply, "1")) {
                    tvPositionApply.setText(getString(R.string.job_applied));
                    tvPositionApply.setBackgroundColor(getResources().getColor(R.color.gray_color_pos));
                    isAlreadyApply = true;
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply",true);
                } else {
                    tvPositionApply.setText(getString(R.string.apply));
                    tvPositionApply.setBackgroundColor(getResources().getColor(R.color.select_country));
                    isAlreadyApply = false;
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply",false);
                }

                //公司logo
                if (!TextUtils.isEmpty(detBean.company.companyLogo)) {
                    LogicImgShow.getInstance(mContext).showImage(detBean.company.companyLogo, ivCompanyLogo, R.mipmap.defult_img);
                } else {
                    ivCompanyLogo.setVisibility(View.GONE);
                }

                //公司名字
                if (TextUtils.isEmpty(detBean.company.companyName)) {
                    tvCompanyName.setVisibility(View.GONE);
                } else {
                    tvCompanyName.setVisibility(View.VISIBLE);

                }


                //图片少于两张时不循环
                if (detBean != null && detBean.careerFiles.size() < 2) {
                    convenientbanner.setCanLoop(false);
                }

                // 如果图片为空，显示一个固定的占位图
                if(detBean != null && detBean.careerFiles.size() == 0){
                    mEmptyBanner.setVisibility(View.VISIBLE);
                    show_img.setVisibility(View.GONE);
                }else {
                    show_img.setVisibility(View.VISIBLE);
                }


                // Builds one ImageHolderView page per file, turns pages every 5000 ms, and on any
                // page tap opens ShowImgActivity with the whole list under the "imgs" key, not
                // just the tapped image.
                convenientbanner.setPages(() ->
                        new ImageHolderView(), detBean.careerFiles).
                        startTurning(5000).
                        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).
                        setPageIndicator(new int[]{R.drawable.banner_dot,
                                R.drawable.banner_dot_passed})
                        .setOnItemClickListener(position -> {
                            if (detBean != null && detBean.careerFiles != null) {
                                goToActivity(ShowImgActivity.class, "imgs", detBean.careerFiles);
                            }
                        });

                // getMapAsync is started only after detBean is set, so onMapReady can read the
                // coordinates from it.
                SupportMapFragment mapFragment =
                        (SupportMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.company_map);
                if (mapFragment != null) {
                    mapFragment.getMapAsync(this);
                }

                // The fee panel uses the same rule as the fee icon: empty or "0" hides it.
                if (TextUtils.isEmpty(detBean.feeStatus) || TextUtils.equals(detBean.feeStatus, "0")) {
                    ll_cost_details_root.setVisibility(View.GONE);
                } else {
                    ll_cost_details_root.setVisibility(View.VISIBLE);
                    // Shows the original price struck through and the present price, for example
                    // "USD 20" crossed out above "USD 0".
                    tv_service_fee_currency.setText(detBean.currency + " " + detBean.originalPrice);
                    tv_service_fee_currency.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_service_fee_sum.setText(detBean.currency + " " + detBean.presentPrice);
                    // The time text reads "start--end" followed by the limited_free_charge string.
                    if (!TextUtils.equals(detBean.feeStatus, "0")) {
                        tv_service_fee_time.setText(detBean.startTime + "--" + detBean.endTime + getString(R.string.limited_free_charge));
                    } else {
                        tv_service_fee_time.setVisibility(View.GONE);
                    }
                }
                // Sends request 75 with "1", the poster's IM id, the current user's IM id and the
                // posting id; its reply has no branch below.
                LogicRequest.setImData(75, "1", detBean.rongCloudId, App.appInstance.getUserInfo().rongCloudId, positionId, getHttpHelper());
            }
        } else if (requestCode == 221) {
            // Keeps the check result for the chat button, which reads its communicateFlag.
            isdownBean = HttpResult.getResults(result);
            EventBus.getDefault().post(new EventBase(101));
        } else if (requestCode == 223) {//检查是否已经可以投递
            // Step two of applying: a null resume stops the chain here, so no application is
            // posted.
            MyResumeBean resumeBean = HttpResult.getResults(result);
            if (resumeBean != null) {
                userInfo.setRealName(!TextUtils.isEmpty(resumeBean.realName) ? resumeBean.realName : "");
                userInfo.workCountryCode = !TextUtils.isEmpty(resumeBean.nationalityCode) ? resumeBean.nationalityCode : "";
                userInfo.setSex(!TextUtils.isEmpty(resumeBean.sex) ? resumeBean.sex : "");
                userInfo.setAge(!TextUtils.isEmpty(resumeBean.age) ? resumeBean.age : "");
                userInfo.setEducationName(!TextUtils.isEmpty(resumeBean.educationName) ? resumeBean.educationName : "");
                userInfo.setNationalityName(!TextUtils.isEmpty(resumeBean.nationalityName) ? resumeBean.nationalityName : "");
                userInfo.setWorkYears(!TextUtils.isEmpty(resumeBean.workYears) ? resumeBean.workYears : "");
                // The intended position is always sent as an empty string.
                userInfo.setIntentPosition("");
                userInfo.setId(!TextUtils.isEmpty(resumeBean.id) ? resumeBean.id : "");
                LogicRequest.positionApply(222, positionId, getHttpHelper());
            }
        } else if (requestCode == 222) {//职位投递
            // communicateFlag is compared with equals, so it must be non-null whenever data is.
            ApplyPosBean data = HttpResult.getResults(result);
            if (data != null) {
                // data.communicateFlag = 0 已投递，1 去完善我的资料 2.去填写我的教育经历
                if (data.communicateFlag.equals("0")) {
                    UIHelper.ToastMessage(mContext, getString(R.string.apply_success));
                    EventBus.getDefault().post(new EventBase(101));
                    tvPositionApply.setText(getString(R.string.job_applied));
                    tvPositionApply.setBackgroundColor(getResources().getColor(R.color.exp_color));
                    isAlreadyApply = true;
                    // The card message is wrapped in try/catch so a failure there does not stop
                    // the preference and dialog steps below.
                    try {
                        //发送卡片消息
                        if (userInfo != null && positionId != null && detBean != null) {
                            SendCustomMsgUtils.sendCustomMsg(PositionDetialActivity.this, detBean.rongCloudId, userInfo, positionId, detBean.careerPublishName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", true);

                    // The follow-up dialog is shown once: if either flag is already true the
                    // handler returns; otherwise it shows the dialog and sets VideoSwitchOpen so
                    // the next success returns early.
                    boolean videoSwitch = SpHelper.getInstance(mContext).getBoolean(Constant.VideoSwitchOpen, false);
                    boolean openVideoSwitch = SpHelper.getInstance(mContext).getBoolean(Constant.VideoSwitch, false);
                    if(openVideoSwitch || videoSwitch){
                        return;
                    }else {
                        showCheckingDia();
                        SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen,true);
                    }

                } else if (data.communicateFlag.equals("1")) {
                    // Request code 100 is handled in onActivityResult, which reruns the 221 check
                    // when that screen returns 4642.
                    goToActivity(InfoBasicAvtivity.class, "apply", null, 100);
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", false);
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen, false);
                } else if (data.communicateFlag.equals("2")) {
                    // Request code 66 is handled in onActivityResult, which retries the
                    // application when this screen returns 4628.
                    Intent intent = new Intent(this, EducationAddActivity.class);
                    intent.putExtra("type", "add_edu_info");
                    startActivityForResult(intent, 66);
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", false);
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen, false);
                }
            }
        } else if (requestCode == 3) {
            // Bookmark added: updates the icon and bean so the next click removes it, and posts
            // event 58 with "collected".
            iv_position_detail_collect.setImageResource(R.mipmap.btn_collect_selected);
            detBean.isCollection = "1";
            EventBus.getDefault().post(new EventBase(58, "collected"));
        } else if (requestCode == 4) {
            // Bookmark removed: sets isCollection to "0" so the next click adds it again, and
            // posts event 58 with "cancel".
            iv_position_detail_collect.setImageResource(R.mipmap.btn_collect_normal);
            detBean.isCollection = "0";
            EventBus.getDefault().post(new EventBase(58, "cancel"));
        } else if (requestCode == 231) {
            Log.d("communicate", "onHttpCallBack: -----successfully communicate");
        } else if (requestCode == 224) {
            // The share reply is a single "&"-joined string that showSharePopWindow splits into
            // its parts.
            String msg = HttpResult.getResults(result);
            showSharePopWindow(msg);
        }else if (requestCode == 215) { //获取分享金币
            GoldBean goldBean = HttpResult.getResults(result);
            // A reward is kept only when status is "0" and amount is non-empty; onResume then
            // shows it once through isShare.
            if(goldBean.status.equals("0") && !TextUtils.isEmpty(goldBean.amount)){
                amount = goldBean.amount;
                isShare = true;
            }
        }
    }

    @Override
    public <T> void onHttpErrorCallBack(int errorCode, int requestCode, String message, Object requestObject, HttpResult<T> result) {
        super.onHttpErrorCallBack(errorCode, requestCode, message, requestObject, result);
    }

    /**
     * Shows the shared-successfully dialog with "+amount" in its title; an amount of "0" shows
     * nothing, and amount must be non-null for equals. A tap anywhere on the dialog's view
     * dismisses it.
     */
    private void showGoldAnimation(String amount){
        if(amount.equals("0")){
            return;
        }
        CenterDialog centerDialog = new CenterDialog(mContext) {

            @Override
            public int getItemResource() {
                return R.layout.dialog_gold_anim;
            }
        };
        ImageView imageView = centerDialog.getLayOutView().findViewById(R.id.iv_anim);
        TextView title = centerDialog.getLayOutView().findViewById(R.id.iv_title);
        title.setText(getResources().getString(R.string.shared_successfully)+ " +" + amount);
        centerDialog.dialogShow();
        centerDialog.getLayOutView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭动画
                centerDialog.dialogDismiss();
            }
        });
        // Drives the frame animation on iv_anim; the listener's callbacks take no action.
        FrameAnimation goldFrameAnimation = new FrameAnimation(imageView, mContext,75,false);
        goldFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {

            }
        });

    }

    /**
     * Reports the visit with request 231 when a posting id is known; the reply is only logged in
     * onHttpCallBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(positionId)) {
            LogicRequest.imitateBossCommunicate(231, positionId, getHttpHelper());
        }
        finish();
    }

    /**
     * Branches on the clicked view id; most branches also record an analytics event named after
     * the action.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.show_rate:
                showPopRate(isShowPop, show_rate);

                break;

            case R.id.main_back:
                onBackPressed();
                break;
            case R.id.iv_position_detail_collect:
                // Clicks before the 220 reply arrives are ignored.
                if (detBean == null) {
                    return;
                }
                // "0" sends an add request (3) and "1" a delete request (4); any other value sends
                // nothing. The icon changes only when the reply arrives.
                if (TextUtils.equals("0", detBean.isCollection)) {
                    //未收藏，就要增加收藏
                    LogicRequest.addColletion(3, positionId, getHttpHelper());
                    HashMap<String,Object> Detail_favourite = new HashMap();
                    Detail_favourite.put("Detail_favourite", "Detail_favourite");
                    AppsFlyerLib.getInstance().trackEvent(mContext, "Detail_favourite", Detail_favourite);
                } else if (TextUtils.equals("1", detBean.isCollection)) {
                    //已收藏，就要删除
                    LogicRequest.delColletion(4, positionId, getHttpHelper());
                    HashMap<String,Object> Detail_favourite_cancel = new HashMap();
                    Detail_favourite_cancel.put("Detail_favourite_cancel", "Detail_favourite_cancel");
                    AppsFlyerLib.getInstance().trackEvent(mContext, "Detail_favourite_cancel", Detail_favourite_cancel);
                }
                break;
            case R.id.tv_position_apply://立即申请
                //如果是申请过了
                if (isAlreadyApply) {
                    DisplayToast(R.string.alreadyapply_hind);
                    return;
                }
                EventBus.getDefault().post(new EventBase(100));
                // Step one of applying: the 223 reply fills userInfo and then sends the
                // application request.
                LogicRequest.getResumeData(223, getHttpHelper());
                HashMap<String,Object> Detail_apply = new HashMap();
                Detail_apply.put("Detail_apply", "Detail_apply");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Detail_apply", Detail_apply);
                break;

            case R.id.tv_position_chat:
                // Chat needs the 221 result: with it null nothing opens, though the analytics
                // event is still logged.
                if (isdownBean != null) {
                    // communicateFlag "1" asks the user to complete the profile first; that screen
                    // is started for request 100, and the resulting 4642 reruns the check.
                    if (TextUtils.equals("1", isdownBean.communicateFlag)) {
                        DlgSys.show(mContext, "", getString(R.string.chat_tips), getString(R.string.canneldown), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, getString(R.string.apply_full), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PositionDetialActivity.this, InfoBasicAvtivity.class);
                                intent.putExtra("type", "resume_in");
                                intent.putExtra("apply", "apply");
                                startActivityForResult(intent, 100);
                            }
                        });
                    } else {
                        // Any other flag opens the chat, but only when the poster's IM id and the
                        // posting id are both known.
                        if (detBean != null && !TextUtils.isEmpty(detBean.rongCloudId) && !TextUtils.isEmpty(positionId)) {
                            toTargerConversation(detBean.rongCloudId);
                        } else {
                            UIHelper.ToastMessage(this, getResources().getString(R.string.no_rongid));
                        }
                    }
                }
                HashMap<String,Object> Detail_contact = new HashMap();
                Detail_contact.put("Detail_contact", "Detail_contact");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Detail_contact", Detail_contact);
                break;

            case R.id.iv_position_details_fee:
            case R.id.ll_cost_details_root:
                //落地页
                String serviceFreeConversation = "timeFree";
                goToActivity(BaseWebViewActivity.class, "url", new String[]{String.format("http://www.jobsite.example/html5/gold/%1$s.html?languageId=%2$s", serviceFreeConversation, getLanguageId()), getString(R.string.limited_free_charge)});
                break;
            case R.id.iv_position_detail_share:
                // The share menu opens only after the 224 reply supplies the share line.
                LogicRequest.getShareLine(224,positionId,getHttpHelper());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a text popup with the rate text and shows it below show_conis_icon. The x offset
     * shifts the popup left by its width and then right by padding; when the popup is wider than
     * the icon's x, the overflow is added to padding. Example: width 300 px and x 200 gives
     * padding 100 px plus 20 dp, so the left edge ends 20 dp from the parent's left.
     */
    private void showPopRate(boolean isShowPop, ImageView show_rate) {
        TextView textView = new TextView(PositionDetialActivity.this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setText(rate_textValue);
        textView.setTextSize(12);
        textView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 5),
                DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 5));
        textView.setTextColor(getResources().getColor(R.color.gray_2f3438));
        textView.setBackgroundColor(getResources().getColor(R.color.showrate));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // measure(0, 0) is UNSPECIFIED in both directions, giving the text's natural size for the
        // popup window.
        textView.measure(0, 0);
        final PopupWindow pw = new PopupWindow(textView, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        int textViewwidth = textView.getMeasuredWidth();
        float x = show_conis_icon.getX();
        int padding = DensityUtil.dip2px(PositionDetialActivity.this, 20);
        if (textViewwidth > x) {
            double i = (textViewwidth - x);
            padding = (int) (i + 0.5) + DensityUtil.dip2px(PositionDetialActivity.this, 20);
        }
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        showAsDropDown(pw, show_conis_icon, -pw.getWidth() + padding, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                show_conis_icon.setVisibility(View.INVISIBLE);
                pw.dismiss();
            }
        });
        // Each call flips the coin icon's visibility.
        if (show_conis_icon.getVisibility() == View.INVISIBLE) {
            show_conis_icon.setVisibility(View.VISIBLE);
        } else {
            show_conis_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * From API 24 on, the window height is reset to the space from the anchor's visible bottom to
     * the bottom of the display; for example a 1920 px display and an anchor bottom at 600 gives
     * 1320 px. Earlier versions keep the height given to the window.
     */
    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            window.setHeight(height);
            window.showAsDropDown(anchor, xoff, yoff);
        } else {
            window.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Shows the map only when latitude and longitude are both non-empty; they must parse as
     * numbers, since Float.parseFloat throws NumberFormatException otherwise. The user's own
     * location layer is enabled only if fine or coarse location is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (detBean != null) {
            if (!TextUtils.isEmpty(detBean.latitude) && !TextUtils.isEmpty(detBean.longitude)) {
                LatLng companyCoid = new LatLng(Float.parseFloat(detBean.latitude), Float.parseFloat(detBean.longitude));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED || ActivityCompat.
                        checkSelfPermission(this, Manifest.permission.
                                ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true); // 显示定位的位置
                }
                // Zoom level 13 centred on the company, with one marker titled with the company
                // name, or "" when it has none.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(companyCoid, 13));
                googleMap.addMarker(new MarkerOptions()
                        .title(!TextUtils.isEmpty(detBean.company.companyName) ? detBean.company.companyName : "")
                        .snippet(!TextUtils.isEmpty(detBean.company.companyName) ? detBean.company.companyName : "")
                        .position(companyCoid));
                mapsLayout.setVisibility(View.VISIBLE);
            } else {
                mapsLayout.setVisibility(View.GONE);
            }
        }
    }

    //进行单聊操作
    /**
     * 启动单聊
     *
     * @param targetId 对方Id.
     */
    private void toTargerConversation(final String targetId) {
        // Stores the posting and user details as JSON on SealAppContext before looking up the
        // conversation. It then sends a greeting and opens the chat when no conversation exists or
        // haveCom is false, or when the stored detailId is set and differs from this posting;
        // otherwise it opens the chat directly.
        if (RongIM.getInstance() == null) {
            return;
        }
        SendMessageExtra sendMessageExtra = new SendMessageExtra(positionId, detBean.careerPublishName, App.appInstance.getUserInfo().id, App.appInstance.getUserInfo().realName, App.appInstance.getUserInfo().headUrl);
        //工作或用户信息
        String sendExtra = new Gson().toJson(sendMessageExtra);
        SealAppContext.getInstance().setSendExtra(sendExtra);
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {

                //先判断之前是否有会话窗口
                boolean haveCom = SpHelper.getInstance(PositionDetialActivity.this).getBoolean("haveCom", false);
                String detailId = SpHelper.getInstance(PositionDetialActivity.this).getString("detailId", "");
                //有会话窗口，判断是否是点进同一个职位详情
                //如果不是同一个职位详情，就发送消息
                if (conversation != null && haveCom) {
                    // Example: detailId "p1" and this posting "p2" sends a greeting and records
                    // "p2"; detailId "p2" or empty opens the chat with no greeting.
                    if (!TextUtils.isEmpty(detailId) && !detailId.equals(positionId)) {
                        SpHelper.getInstance(PositionDetialActivity.this).setBoolean("haveCom", true);
                        sendTargetMessage(targetId);
                        SpHelper.getInstance(PositionDetialActivity.this).setString("detailId", positionId);
                    } else {
                        // 从会话列表进到私聊会话
                        RongIM.getInstance().startPrivateChat(PositionDetialActivity.this, targetId, getResources().getString(R.string.chatprivate) + "&" + positionId + "&targetId" + "&" + targetId);
                    }
                } else {
                    //没有会话窗口就给对方发消息创建一个会话
                    SpHelper.getInstance(PositionDetialActivity.this).setBoolean("haveCom", true);
                    sendTargetMessage(targetId);
                    SpHelper.getInstance(PositionDetialActivity.this).setString("detailId", positionId);
                }
            }

            // A failed lookup ends the flow with nothing opened.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 首次发消息
     */
    private void sendTargetMessage(final String targetId) {
        if (RongIM.getInstance() != null) {
            TextMessage myTextMessage = new TextMessage(mApp.config.sayHi == 1 && !TextUtils.isEmpty(mApp.config.sayHiContent)
                    ? mApp.config.sayHiContent : getResources().getString(R.string.applyJobTips));
            Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, myTextMessage);

            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Log.d("sendTargetMessage", "sendTargetMessage 33333  onAttached");
                }

                @Override
                public void onSuccess(Message message) {
                    // 从会话列表进到私聊会话
                    RongIM.getInstance().startPrivateChat(PositionDetialActivity.this, targetId, getResources().getString(R.string.chatprivate) + "&" + positionId + "&targetId" + "&" + targetId);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.d("sendTargetMessage", "sendTargetMessage 33333  onError " + errorCode);
                }
            });
        }
    }

    /**
     * Retries after the screens opened by the apply and chat paths: request 100 returning 4642
     * reruns the 221 check, and request 66 returning 4628 posts the application again. Other
     * result codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 4642) {
            LogicRequest.restmeCheck(221, getHttpHelper());
        } else if (requestCode == 66 && resultCode == 4628) {
            LogicRequest.positionApply(222, positionId, getHttpHelper());
        }
    }


    /**
     * Builds a vertical list of timeline entries, each shown as local time plus status label; a
     * status with no matching ApplyStatus leaves only the time.
     */
    private void setApplyStatusList(List<PositionDetBean.ResumeStateBean> timeLineList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        BaseAdapter adapter = new BaseAdapter<PositionDetBean.ResumeStateBean>(timeLineList) {
            @Override
            public void convert(BaseAdapter.VH holder, PositionDetBean.ResumeStateBean item, int position) {

                ApplyStatus applyStatus = ApplyStatus.getEnumByKey(item.status);
                String resumeStatus = "";
                if (applyStatus != null) {
                    resumeStatus = applyStatus.getValue();
                }
                holder.setText(R.id.position_welfare_name, TimeUtils.utc2Local(item.createTime) + " " + resumeStatus);
                // Connector lines: a single entry hides both; otherwise the last entry hides the
                // lower line and the first hides the upper one. With three entries, entry 0 loses
                // its upper line, entry 2 its lower line, and entry 1 keeps both.
                if (timeLineList.size() == 1) {
                    holder.lineVisible(R.id.ll_apply_status_icon_up, false);
                    holder.lineVisible(R.id.ll_apply_status_icon_down, false);
                } else {
                    if (position == timeLineList.size() - 1) {
                        lib.frame.utils.Log.d("", "");
                        holder.lineVisible(R.id.ll_apply_status_icon_down, false);
                    } else if (position == 0) {
                        holder.lineVisible(R.id.ll_apply_status_icon_up, false);
                    }
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_apply_status;
            }
        };
        rv_apply_status.setLayoutManager(manager);
        rv_apply_status.setAdapter(adapter);
    }

    /**
     * Reward amount from the 215 reply, shown by onResume.
     */
    private String amount;
    /**
     * Set by the 215 reply and cleared in onResume before the animation, so each reward shows once
     * when the user comes back from the share target.
     */
    private boolean isShare;
    @Override
    protected void onResume() {
        super.onResume();
        if(isShare){
            isShare = false;
            showGoldAnimation(amount);
        }
    }

    /**
     * The message must split on "&" into exactly three parts: title, share URL and icon URL.
     * Java's split drops trailing empty parts, so "a&b&" yields two and opens nothing.
     */
    private void showSharePopWindow(String msg) {
        String[] s = msg.split("&");
        if(s == null || s.length != 3)return;
        String positionContent = s[0];
        String url = s[1];
        String icon = s[2];
        ShareData shareData = new ShareData();
        shareData.setTitle(positionContent);
        shareData.setShareUrl(url);
        shareData.setImageUrl(icon);
        shareData.setDescription(positionContent);
        // Full-width, wrap-height menu over a background dimmed to 0.6 alpha, anchored at the
        // bottom of rootView.
        ShareMenu shareMenu =
                new ShareMenu.ViewBuilder(this)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.6f)
                        .size(-1,-2)
                        .setShareData(shareData)
                        .create()
                        .showAtLocation(rootView, Gravity.BOTTOM,0,0);
        shareMenu.setShareCallBack(new ShareMenu.ShareStatusCallback() {
            @Override
            public void statusCallback(SHARE_MEDIA share_media, int status, String message) {
                // For every status the menu is dismissed and the result sent to analytics before
                // the status is handled.
                shareMenu.dissmiss();
                shareDataSync(share_media,status);
                switch (status){
                    // Status 1 asks for the sharing coin reward (215); 0 does nothing; -1 shows
                    // the returned message when there is one; -2 and -3 show the same install
                    // prompt.
                    case 1:
                        LogicRequest.addDailygCoin(215,positionId,getHttpHelper());
                        break;
                    case 0:
                        break;
                    case -1:
                        if(!TextUtils.isEmpty(message)){
                            DisplayToast(message);
                        }
                        break;
                    case -2:
                        DisplayToast(R.string.install_app);
                        break;
                    case -3:
                        DisplayToast(R.string.install_app);
                        break;
                }
            }
        });
    }

    /**
     * 数据统计
     * @param share_media 分享平台
     * @param status 分享状态
     */
    private void shareDataSync(SHARE_MEDIA share_media,int status) {
        String eventFlag = "";
        if (share_media == SHARE_MEDIA.FACEBOOK) {

            eventFlag = status == 1 ? "Facebook_share" : status == 0 ? "Facebook_sharesuc" : "Facebook_sharefailure";
        } else if (share_media == SHARE_MEDIA.WHATSAPP) {

            eventFlag = status == 1 ? "WhatsApp_share" : status == 0 ? "WhatsApp_sharesuc" : "WhatsApp_sharefailure";
        } else if (share_media == SHARE_MEDIA.INSTAGRAM) {

            eventFlag = status == 1 ? "Instagram_share" : status == 0 ? "Instagram_sharesuc" : "Instagram_sharefailure";
        } else if (share_media == SHARE_MEDIA.WEIXIN) {

            eventFlag = status == 1 ? "WeChat_share" : status == 0 ? "WeChat_sharesuc" : "WeChat_sharefailure";

        } else if (share_media == SHARE_MEDIA.LINE) {

            // The LINE names use their own spellings, which are sent as written.
            eventFlag = status == 1 ? "Line_Share" : status == 0 ? "Line_Sharescu" : "Line_ShareFailure";

        }
        LogicRequest.buryingPoint(70,eventFlag,getHttpHelper());
    }
    
}
