/*
 * Shows a chat conversation with a collapsible position card and an apply button above the message
 * list. The intent's "title" query parameter supplies positionId, source type and target id, and
 * initData picks the first request from them. Each server response comes back to onHttpCallBack,
 * keyed by request id, which updates the card and button and often sends the next request.
 * Applying runs as a chain: button click, resume fetch (0), apply (1), then an outcome chosen by
 * communicateFlag, sometimes through another screen and onActivityResult. positionId,
 * positionName, muserInfo and videoStatus are shared across these callbacks, and several flags
 * persist in SpHelper.
 */
package com.valvador.goglbo.imcontent;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.base.BaseAdapter;
import com.valvador.goglbo.bean.ApplyPosBean;
import com.valvador.goglbo.bean.IMDataBean;
import com.valvador.goglbo.bean.MyResumeBean;
import com.valvador.goglbo.bean.PositionDetBean;
import com.valvador.goglbo.bean.PositionIM;
import com.valvador.goglbo.bean.QueryBatchRongCloud;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.config.Constant;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.extensionIMcard.SendCustomMsgUtils;
import com.valvador.goglbo.imcontent.listener.SoftKeyBoardListener;
import com.valvador.goglbo.module.account.InfoBasicAvtivity;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.widget.GZDialog;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;

import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.DateUtil;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;

import org.greenrobot.eventbus.EventBus;

public class ConversationActivity extends BaseActivity {

    /**
     * Filled from the resume response (request 0) and later passed to SendCustomMsgUtils when an
     * application succeeds; until then its fields keep their defaults.
     */
    private UserInfo muserInfo = new UserInfo();
    private String sourceType = "";//=?tag_id&=?data_source&targetId
    private String targetId = "";
    /**
     * Set from the intent in initView, from the button tag as a fallback in initData, or replaced
     * by the request 76 response; null or empty stops the apply and card-click paths.
     */
    private String positionId;
    private TextView apply_pos;

    private boolean videoSwitchOpen;
    /**
     * Read from the persisted "alreadyApply" flag only to choose the button's first look, before
     * any server answer arrives.
     */
    private boolean isAlreadyApply;
    /**
     * Copied from the resume's videoSwitch in the request 0 response; the video dialog after a
     * successful apply is shown only while it is 0.
     */
    private int videoStatus;
    private PositionIM positionIM;
    private PositionDetBean detBean;

    /**
     * Taken from the request 62 or 5209 response and sent along in the custom chat message after a
     * successful application.
     */
    private String positionName = "";


    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_conversation;
        // Runs before initView, so the chat input's extension plugins are replaced before any
        // views are bound.
        resetExtensionPlugin("0");
    }

    @Override
    public void handleEvent(int eventType, Object[] eventParams) {
        super.handleEvent(eventType, eventParams);
        // Event 254 re-fetches IM data for this conversation; the request 76 response may switch
        // the shown position to a different positionId.
        if (eventType == 254 && eventParams != null) {
            LogicRequest.getImData(76, "1", targetId, App.appInstance.getUserInfo().rongCloudId, getHttpHelper());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        apply_pos = $(R.id.apply_pos);
        apply_pos.setOnClickListener(this);

        // Expects "title" shaped as four '&'-separated parts; part 0 is ignored. Example:
        // "x&P1&Message&T9" gives positionId P1, sourceType Message, targetId T9.
        Uri uri = getIntent().getData();
        if (null != uri) {
            try {
                String tag = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(tag) && tag.contains("&")) {
                    String[] arry = tag.split("&");
                    // With fewer than four parts the array access throws, the empty catch swallows
                    // it, and any fields already assigned in this block keep their new values.
                    positionId = arry[1];
                    sourceType = arry[2];
                    targetId = arry[3];
                    // The tag is stored only when there is no source type; initData reads it back
                    // when positionId is empty on that path.
                    if (TextUtils.isEmpty(sourceType)) {
                        apply_pos.setTag(positionId);
                    }
                }
            } catch (Exception exception) {

            }

        }
        listView = $(R.id.rc_list);
        //IMlayout
        tv_positionName = $(R.id.im_position_name);
        iv_im_icon_free = $(R.id.iv_im_icon_free);
        iv_im_icon_status = $(R.id.iv_im_icon_status);
        iv_downArrows = $(R.id.iv_down_arrows);
        ll_detailRoot = $(R.id.position_im_detail_root);
        tv_positionNumber = $(R.id.im_position_number);
        rv_welfareList = $(R.id.im_position_welfare);
        iv_companyIcon = $(R.id.im_position_company_icon);
        tv_companyAddress = $(R.id.im_position_company_address);
        tv_positionTime = $(R.id.im_position_time);
        rl_upArrows = $(R.id.im_position_up);
        cardView = $(R.id.cardView);
        startoperation = $(R.id.startoperation);

        iv_downArrows.setOnClickListener(this);
        rl_upArrows.setOnClickListener(this);
        cardView.setOnClickListener(this);


        RongIM.getInstance().enableNewComingMessageIcon(true);
        // Looks up the peer's display data; the request 60 response pushes the name and avatar
        // into the RongIM user cache.
        LogicRequest.queryBatchRongCloud(60, targetId, getHttpHelper());

        SoftKeyBoardListener.setListener(this,onSoftKeyBoardChangeListener);

    }

    /**
     * Collapses the position detail panel whenever the soft keyboard opens and shows the expand
     * arrow again; hiding the keyboard leaves the layout unchanged.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ll_detailRoot.setVisibility(View.GONE);
            iv_downArrows.setVisibility(View.VISIBLE);
        }

        @Override
        public void keyBoardHide(int height) {

        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Depends on initView having already parsed positionId and sourceType from the intent.
        videoSwitchOpen = SpHelper.getInstance(mContext).getBoolean(Constant.VideoSwitchOpen, false);
        isAlreadyApply = SpHelper.getInstance(mContext).getBoolean("alreadyApply", false);

        // Gives the button its first look from the stored flag; responses 62 and 5209 later
        // overwrite it with the server's isApply value.
        if (isAlreadyApply) {
            apply_pos.setText(getString(R.string.job_applied));
            apply_pos.setBackgroundResource(R.drawable.chat_applied_shape);
            apply_pos.setTextColor(getResources().getColor(R.color.account_hint));
            apply_pos.setEnabled(false);
        } else {
            apply_pos.setText(getString(R.string.apply_position));
            apply_pos.setTextColor(getResources().getColor(R.color.select_country));
            apply_pos.setBackgroundResource(R.drawable.have_applied_shape);
            apply_pos.setEnabled(true);
        }

        // For "Message" sources the position data is fetched directly and positionId is stored
        // under a key suffixed with the user's token; an empty positionId here skips both.
        if (!TextUtils.isEmpty(sourceType) && TextUtils.equals("Message", sourceType)) {
            if (TextUtils.isEmpty(positionId)) return;

            LogicRequest.positionUpdateIM(62, positionId, getHttpHelper());
            SpHelper.getInstance(this).setString("positionId" + mApp.getUserInfo().token, positionId);

        } else {
            // Any other source falls back to the id kept in the button tag, then asks for chat
            // tags (request 4), whose response in turn triggers the request 62 fetch.
            if (TextUtils.isEmpty(positionId)) {
                if (null != apply_pos) {
                    positionId = (String) apply_pos.getTag();
                }
            }
            LogicRequest.chatTag(4, positionId, getHttpHelper());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Enter key event, down and up alike, and hides the keyboard instead of
        // passing the key on, so Enter never reaches the input field.
        if (event.getKeyCode() == event.KEYCODE_ENTER) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Applying does not call the apply API directly: it first fetches the resume (request
            // 0), and that response fills muserInfo and only then sends the apply request (1).
            case R.id.apply_pos:
                LogicRequest.getResumeData(0, getHttpHelper());
                HashMap<String, Object> applyEvent = new HashMap<>();
                applyEvent.put("im_apply", "im_apply");
                AppsFlyerLib.getInstance().trackEvent(mContext, "im_apply", applyEvent);
                break;
            // Expands the detail panel and hides the expand arrow; the case below reverses this.
            // Each case also logs an AppsFlyer event whose map uses the event name as both key and
            // value.
            case R.id.iv_down_arrows:
                ll_detailRoot.setVisibility(View.VISIBLE);
                iv_downArrows.setVisibility(View.INVISIBLE);

                HashMap<String, Object> showEvent = new HashMap<>();
                showEvent.put("im_show", "im_show");
                AppsFlyerLib.getInstance().trackEvent(mContext, "im_show", showEvent);


                break;
            case R.id.im_position_up:
                ll_detailRoot.setVisibility(View.GONE);
                iv_downArrows.setVisibility(View.VISIBLE);
                HashMap<String, Object> hideEvent = new HashMap<>();
                hideEvent.put("im_hide", "im_hide");
                AppsFlyerLib.getInstance().trackEvent(mContext, "im_hide", hideEvent);
                break;
            case R.id.cardView:
                // With no position id the click does nothing, not even the tracking event.
                if (TextUtils.isEmpty(positionId)) {
                    return;
                }
                goToActivity(PositionDetialActivity.class, "review", positionId);

                HashMap<String, Object> cardEvent = new HashMap<>();
                cardEvent.put("im_card", "im_card");
                AppsFlyerLib.getInstance().trackEvent(mContext, "im_card", cardEvent);

                break;
            default:
                break;
        }

    }

    @Override
    public <T> void onHttpCallBack(int type, int requestId, String requestCMD,
                                   Object tag, HttpResult<T> result) {
        // Apply result. Flag "0" marks the button applied and posts events 101 and 5216. Flags "1"
        // and "2" clear the video-switch flag and send the user to complete basic info or add
        // education. Any other flag does nothing.
        if (requestId == 1) {
            ApplyPosBean positionInfo = (ApplyPosBean) HttpResult.getResults(result);
            if (positionInfo != null) {

                if (positionInfo.communicateFlag.equals("0")) {  //沟通成功
                    UIHelper.ToastMessage(mContext, getString(R.string.apply_success));
                    EventBus.getDefault().post(new EventBase(101));
                    apply_pos.setText(getString(R.string.job_applied));
                    apply_pos.setBackgroundResource(R.drawable.chat_applied_shape);
                    apply_pos.setTextColor(getResources().getColor(R.color.account_hint));
                    apply_pos.setEnabled(false);

                    EventBus.getDefault().post(new EventBase(5216, "applied"));

                    videoSwitchOpen = SpHelper.getInstance(mContext).getBoolean(Constant.VideoSwitchOpen, false);

                    // Shows the video dialog at most once per stored flag: the flag is set true
                    // here, and only the "1" and "2" outcomes reset it to false. Example:
                    // videoStatus 0, flag false, so the dialog is shown and the flag becomes true.
                    if (videoStatus == 0 && videoSwitchOpen == false) {
                        SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen, true);
                        showCheckingDia();
                    }
                    SendCustomMsgUtils.sendCustomMsg(this, targetId, muserInfo, positionId, positionName);

                } else if (positionInfo.communicateFlag.equals("1")) {
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen, false);
                    goToActivity(InfoBasicAvtivity.class, "apply", null, 100);
                } else if (positionInfo.communicateFlag.equals("2")) {
                    SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitchOpen, false);
                    Intent intent = new Intent(this, EducationAddActivity.class);
                    intent.putExtra("type", "add_edu_info");
                    // The education screen returns through onActivityResult, which retries the
                    // apply only for request code 0x42 with result code 0x1214.
                    startActivityForResult(intent, 0x42);
                }
            }
        } else if (requestId == 4) {
            // The chat-tag response is not read; it only serves as the trigger to load position
            // data (request 62).
            LogicRequest.positionUpdateIM(62, positionId, getHttpHelper());
        } else if (requestId == 0) {
            MyResumeBean myResume = (MyResumeBean) HttpResult.getResults(result);
            if (myResume != null) {

                videoStatus = myResume.videoSwitch;
                // Null or empty id and work years are stored as empty strings; the other fields
                // are copied as they come, and intent job comes from SpHelper rather than from the
                // resume.
                muserInfo.id = !TextUtils.isEmpty(myResume.id) ? myResume.id : "";
                muserInfo.setWorkYears(!TextUtils.isEmpty(myResume.workYears) ? myResume.workYears : "");
                String intentJob = SpHelper.getInstance(this).getString("intentJob", "");
                Log.d(TAG, "onHttpCallBack: ===设置的意向职位====" + intentJob + " 谁的国家=" + myResume.nationalityName);
                muserInfo.setIntentPosition(intentJob);
                muserInfo.setEducationName(myResume.educationName);
                muserInfo.setAge(myResume.age);
                muserInfo.nationalityName = myResume.nationalityName;
                muserInfo.setSex(myResume.sex);
                muserInfo.setRealName(myResume.realName);
                Log.d(TAG, "onHttpCallBack: ----存入的用户信息===" + muserInfo.toString());
                // The resume is always copied into muserInfo, but without a position id the chain
                // stops before applying.
                if (TextUtils.isEmpty(positionId)) return;
                LogicRequest.positionApply(1, positionId, getHttpHelper());
            }
        } else if (62 == requestId) {
            positionIM = (PositionIM) HttpResult.getResults(result);
            if (positionIM != null) {
                positionName = positionIM.getPublishPositionName();
                // Only the exact string "1" counts as applied; in the other branch the persisted
                // "alreadyApply" flag is cleared.
                if (positionIM.isApply.equals("1")) {
                    apply_pos.setText(getString(R.string.job_applied));
                    apply_pos.setBackgroundResource(R.drawable.chat_applied_shape);
                    apply_pos.setTextColor(getResources().getColor(R.color.account_hint));
                    apply_pos.setEnabled(false);
                    EventBus.getDefault().post(new EventBase(5216, "applied"));
                } else {
                    apply_pos.setText(getString(R.string.apply_position));
                    apply_pos.setTextColor(getResources().getColor(R.color.select_country));
                    apply_pos.setBackgroundResource(R.drawable.have_applied_shape);
                    apply_pos.setEnabled(true);
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", false);
                }
                // Fills the collapsible card from this response; the card is not filled when the
                // response is null.
                setPosition(positionIM);
            }

        } else if (requestId == 61) {
            // Request 61 is the video-switch update sent from the dialog; success keeps the stored
            // switch true, and the error callback sets it back to false.
            SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, true);
        } else if (5209 == requestId) {
            detBean = (PositionDetBean) HttpResult.getResults(result);
            if (detBean != null) {
                positionName = detBean.careerPublishName;
                // Unlike request 62, this response writes "alreadyApply" in both branches, so the
                // next initData starts from the state seen here.
                if (TextUtils.equals(detBean.isApply, "1")) {
                    apply_pos.setText(getString(R.string.job_applied));
                    apply_pos.setBackgroundResource(R.drawable.chat_applied_shape);
                    apply_pos.setTextColor(getResources().getColor(R.color.account_hint));
                    apply_pos.setEnabled(false);
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", true);
                } else {
                    apply_pos.setText(getString(R.string.apply));
                    apply_pos.setText(getString(R.string.apply_position));
                    apply_pos.setTextColor(getResources().getColor(R.color.select_country));
                    apply_pos.setBackgroundResource(R.drawable.have_applied_shape);
                    apply_pos.setEnabled(true);
                    SpHelper.getInstance(mContext).setBoolean("alreadyApply", false);
                }
            }
        } else if (requestId == 76) {
            IMDataBean imDataBean = (IMDataBean) HttpResult.getResults(result);
            lib.frame.utils.Log.d("1111111111111", "1111111111111 1111 " + imDataBean);
            if (imDataBean != null) {
                String imPositionId = imDataBean.getPositionId();
                // Switches to the conversation's current position only when the returned id is
                // non-empty and differs, then reloads both the card (62) and the detail/apply
                // state (5209).
                if (!TextUtils.equals(positionId, imPositionId) && !TextUtils.isEmpty(imPositionId)) {
                    positionId = imPositionId;
                    LogicRequest.positionUpdateIM(62, positionId, getHttpHelper());
                    LogicRequest.positionDetial(5209, positionId, getHttpHelper());
                }
            }
        } else if (requestId == 60) {
            List<QueryBatchRongCloud> queryBatchRongCloud = (List<QueryBatchRongCloud>) HttpResult.getResults(result);
            // Only the first record is used; a null headUrl passes a null Uri into the cache entry
            // instead of parsing.
            if (queryBatchRongCloud != null && queryBatchRongCloud.size() != 0) {
                String queryRongCloudId = queryBatchRongCloud.get(0).rongCloudId;
                String realName = queryBatchRongCloud.get(0).realName;
                String headUrl = queryBatchRongCloud.get(0).headUrl;
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(queryRongCloudId,realName,headUrl == null ? null : Uri.parse(headUrl)));
            }
        }

    }

    @Override
    public <T> void onHttpErrorCallBack(int type, int requestId, String requestCMD, Object tag, HttpResult<T> result) {
        super.onHttpErrorCallBack(type, requestId, requestCMD, tag, result);
        // Undoes the optimistic true written by the dialog when the video-switch update fails.
        if (requestId == 61) {
            SpHelper.getInstance(mContext).setBoolean(Constant.VideoSwitch, false);
        }
    }

    /**
     * Removes the DefaultExtensionModule from RongIM's registered modules and registers a
     * MyExtensionModule built with the given state. If several default modules are found, only the
     * last one seen is unregistered. Each call registers a new custom module.
     */
    private void resetExtensionPlugin(String state) {
        /**获取扩展功能示例**/
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        IExtensionModule customModule = null;
        for (IExtensionModule module : moduleList) {
            if (module instanceof DefaultExtensionModule) {
                defaultModule = module;
            }
        }
        if (defaultModule != null) {
            /**移除默认扩展功能**/
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
        }

        /**注册自定义扩展功能**/
        customModule = new MyExtensionModule(state);
        RongExtensionManager.getInstance().registerExtensionModule(customModule);
    }

    /**
     * Fills the card from a detail bean, but the time and initiator fields come from the
     * positionIM field, so that must already be set. The company logo shows only when the company
     * name is non-empty.
     */
    private void setIMPosition(PositionDetBean positionDetBean) {
        tv_positionName.setText(!TextUtils.isEmpty(positionDetBean.careerPublishName) ? positionDetBean.careerPublishName : "");
        if (positionDetBean.isUrgent.equals("1")) {
            iv_im_icon_status.setVisibility(View.VISIBLE);
        } else {
            iv_im_icon_status.setVisibility(View.GONE);
        }
        // An empty salary leaves the previous text in place.
        if (!TextUtils.isEmpty(positionDetBean.targetSalary)) {
            if (!positionDetBean.targetSalary.equals(getResources().getString(R.string.add_pay_sp))) {
                tv_positionNumber.setText(positionDetBean.targetSalary);
            } else {
                tv_positionNumber.setText(positionDetBean.targetSalary);
            }
        }
        if (!TextUtils.isEmpty(positionDetBean.company.companyName)) {
            iv_companyIcon.setVisibility(View.VISIBLE);
            LogicImgShow.getInstance(mContext).showRoundCornerImage(!TextUtils.isEmpty(positionDetBean.company.companyLogo) ? positionDetBean.company.companyLogo : "", 12, 2, iv_companyIcon);
        } else {
            iv_companyIcon.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tv_positionTime.setText(DateUtil.getMMDDDateStr(mContext, positionIM.getCommunicateTime()));

        rv_welfareList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (!TextUtils.isEmpty(positionIM.getInitiator())) {
            startoperation.setText(getResources().getString((positionIM.getInitiator().equals("1") ? R.string.startfromcustom : R.string.startfromboss)));
        }
    }

    ImageView iv_companyIcon;
    TextView tv_companyAddress;
    TextView tv_positionTime, tv_positionName, tv_positionNumber;
    RecyclerView rv_welfareList;
    RelativeLayout iv_downArrows, rl_upArrows;
    LinearLayout ll_detailRoot;
    ListView listView;
    private TextView startoperation;
    private CardView cardView;
    ImageView iv_im_icon_free, iv_im_icon_status;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x42 && resultCode == 0x1214) {
            if (TextUtils.isEmpty(positionId)) return;
            LogicRequest.positionApply(1, positionId, getHttpHelper());
        }


    }


    /**
     * Offers the video feature after an application. Only action index 2 sends the switch update
     * (request 61) and stores the switch as true before the server answers. Returning false from
     * the listener hands dismissal back to the dialog.
     */
    public void showCheckingDia() {
        GZDialog.Builder builder = new GZDialog.Builder();
        builder.withTitle(R.string.tips_main);
        builder.withMessage(getString(R.string.hideTip));
        builder.leftText(getResources().getString(R.string.cancel));
        builder.rightText(getResources().getString(R.string.download));
        builder.withListener(new GZDialog.OnGZDialogListener() {
            @Override
            public boolean onClick(int actionIndex, String actionTitle) {
                if (actionIndex == 2) {
                    LogicRequest.updateVideoSwitch(61, 1, getHttpHelper());
                    SpHelper.getInstance(ConversationActivity.this).setBoolean(Constant.VideoSwitch, true);
                }
                return false;
            }
        });
        GZDialog gzDialog = new GZDialog(this, builder);
        gzDialog.setCancelable(true);
        gzDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the "hasPop" flag after the default back handling.
        SpHelper.getInstance(this).setBoolean("hasPop", false);
    }

    /**
     * Fills the collapsible card from a request 62 response and rebuilds the horizontal welfare
     * list with a new adapter on every call.
     */
    private void setPosition(PositionIM positionIM) {
        tv_positionName.setText(!TextUtils.isEmpty(positionIM.getPublishPositionName()) ? positionIM.getPublishPositionName() : "");

        // Urgent wins over closed. Example: isUrgent "1" and isClose "1" show the hot icon;
        // neither set to "1" hides the icon.
        if ((!TextUtils.isEmpty(positionIM.isUrgent) && TextUtils.equals(positionIM.isUrgent, "1")) || (!TextUtils.isEmpty(positionIM.isClose) && TextUtils.equals(positionIM.isClose, "1"))) {
            iv_im_icon_status.setVisibility(View.VISIBLE);
            if (TextUtils.equals(positionIM.isUrgent, "1")) {
                iv_im_icon_status.setImageResource(R.drawable.icon_hot);
            } else if (TextUtils.equals(positionIM.isClose, "1")) {
                iv_im_icon_status.setImageResource(R.drawable.icon_closed_text);
            }
        } else {
            iv_im_icon_status.setVisibility(View.GONE);
        }

        // The fee icon shows for any non-empty feeStatus other than "0", e.g. "1" or "2".
        if (!TextUtils.isEmpty(positionIM.feeStatus) && (!TextUtils.equals(positionIM.feeStatus, "0"))) {
            iv_im_icon_free.setVisibility(View.VISIBLE);
        } else {
            iv_im_icon_free.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positionIM.getSalary())) {
            // Salaries other than the add-pay text are prefixed with the currency and two spaces,
            // e.g. "USD  3000"; the add-pay text is shown alone.
            if (!positionIM.getSalary().equals(getResources().getString(R.string.add_pay_sp))) {
                tv_positionNumber.setText(positionIM.getCurrency() + "  " + positionIM.getSalary());
            } else {
                tv_positionNumber.setText(positionIM.getSalary());
            }
        }
        if (!TextUtils.isEmpty(positionIM.getCompanyLogo())) {
            iv_companyIcon.setVisibility(View.VISIBLE);
            LogicImgShow.getInstance(mContext).showRoundCornerImage(!TextUtils.isEmpty(positionIM.getCompanyLogo()) ? positionIM.getCompanyLogo() : "", 12, 2, iv_companyIcon);
        } else {
            iv_companyIcon.setVisibility(View.GONE);
        }

        tv_companyAddress.setText(!TextUtils.isEmpty(positionIM.getCompanyName()) ? positionIM.getCompanyName() : "111");
        tv_positionTime.setText(DateUtil.getMMDDDateStr(mContext, positionIM.getCommunicateTime()));
        // Initiator "1" picks the custom-start text; any other non-empty value picks the
        // boss-start text, and an empty value leaves the text as it was.
        if (!TextUtils.isEmpty(positionIM.getInitiator())) {
            startoperation.setText(getResources().getString((positionIM.getInitiator().equals("1") ? R.string.startfromcustom : R.string.startfromboss)));
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        BaseAdapter baseAdapter = new BaseAdapter<String>(positionIM.getWelfare()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_posiiton_welfare;
            }

            @Override
            public void convert(BaseAdapter.VH holder, String welfare, int position) {
                holder.setText(R.id.position_welfare_name, welfare);
                // Hides the divider after the last welfare tag. Example: with three tags, only
                // position 2 hides its line.
                if (position == (positionIM.getWelfare().size()) - 1) {
                    lib.frame.utils.Log.d("", "");
                    holder.lineVisible(R.id.view_line, false);
                }
            }

        };

        rv_welfareList.setLayoutManager(linearLayoutManager);

        rv_welfareList.setAdapter(baseAdapter);
    }
}
