/*
 * Edits the user's job intentions: up to three desired positions, an expected salary, a job status
 * and a display currency. initData requests the current currency with code 12 and sets up the
 * WgList, whose loader fetches the positions and whose dealData fills the list, footer, status
 * radio and salary text. Adding and editing a position go through PositionTypeActivity with
 * request codes 1 and 2; the result triggers an add (code 2) or edit (code 3) request, and both
 * callbacks reload the list. Leaving the screen runs a chain: saveState sends the status with code
 * 0, that callback sends the salary with code 1, and the code 1 callback posts the positions list
 * and finishes.
 */
package com.valvador.goglbo.module.intention;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.bean.SelectCoinsBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.AddPositionItem;
import com.valvador.goglbo.view.pickerview.DoublePicker;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

import org.greenrobot.eventbus.EventBus;

public class IntentionActivity extends BaseActivity {

    private TextView mPay;
    WgList mWgList;
    private RadioGroup mStatus;
    View mFootView;
    private RadioButton mOnjob;
    private RadioButton mQuit;
    /**
     * Set by the "homeTag" command; the code 1 callback compares it with "ResumeActivity" and
     * "HomeFragment".
     */
    private String target;
    private TextView change_intent;
    private SelectCoinsBean currencyBean;
    private TextView country_short;
    private ImageView intent_flag;
    private TextView current_country_name;
    private TextView current_country_short;
    /**
     * Taken from the code 12 response; its id is passed to the currency picker.
     */
    private SelectCoinsBean.CurrentBean currentCurrency;

    @Override
    public void handleObject(String cmd, Object... params) {
        super.handleObject(cmd, params);
        if (cmd.equals("homeTag")) {
            target = (String) params[0];
        }
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_add_position;
    }

    @Override
    protected void initView() {
        super.initView();
        mPay = $(R.id.add_position_pay);

        mStatus = $(R.id.position_change_status);
        mWgList = $(R.id.job_want_list);
        mOnjob = $(R.id.onjob_status);
        mQuit = $(R.id.quit_statue);
        mPay.setOnClickListener(this);
        $(R.id.add_position_back).setOnClickListener(this);
        // Pull-to-refresh is off, so the list loads only through loadData and the clear/refresh
        // calls in the callbacks.
        mWgList.setRefreshEnable(false);

        intent_flag = $(R.id.intent_flag);
        current_country_name = $(R.id.current_country_name);
        current_country_short = $(R.id.current_country_short);
        country_short = $(R.id.country_short);

        change_intent = $(R.id.change_intent);
        change_intent.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        //显示加载框
        EventBus.getDefault().post(new EventBase(100));
        //请求当前币种数据
        LogicRequest.getCurrencyList(12, getHttpHelper());

        mWgList.setAdapter(new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                // data[0] is the tapped row's bean. It is kept in arrayBean so that an edit result
                // (request 2) knows which objectiveId to update.
                return new AddPositionItem(context).setCallBack((action, arg, data) -> {
                    arrayBean = (AddPostionBean.ObjectiveArrayBean) data[0];
                    // 1: 删除, 2: 编辑
                    if (action == 1) {
                        // Inside the lambda, this is the anonymous WgAdapter, so the adapter's own
                        // mList is changed, not the activity's list field. No request is sent for
                        // the removal here.
                        this.mList.remove(arrayBean);
                        // The add footer shows only while fewer than three positions remain; for
                        // example, deleting one of three leaves two and shows it again.
                        if (this.mList.size() < 3) {
                            mFootView.setVisibility(View.VISIBLE);
                        } else
                            mFootView.setVisibility(View.GONE);
                        mWgList.notifyDataSetChanged();
                    } else if (action == 2) {
                        // Request code 2 marks an edit for onActivityResult.
                        goToActivity(PositionTypeActivity.class, "next", null, 2);
                    }
                });
            }
        });


        mFootView = LayoutInflater.from(mContext).inflate(R.layout.foot_app_position, null);
        TextView add_position = (TextView) mFootView.findViewById(R.id.add_position);
        mWgList.addFooter(mFootView);
        add_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 marks an add for onActivityResult.
                goToActivity(PositionTypeActivity.class, "next", null, 1);
            }
        });

        mWgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int pageNo) {
                LogicRequest.getListByUser(0, httpHelper);
            }
        });

        mWgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult res) {
                AddPostionBean results = (AddPostionBean) HttpResult.getResults(res);
                if (results != null) {
                    // Keeps the server list in the activity field that the code 1 and code 3
                    // callbacks later post with event 114.
                    list = results.objectiveArray;
                    if (list.size() < 3) {
                        mFootView.setVisibility(View.VISIBLE);
                    } else
                        mFootView.setVisibility(View.GONE);
                    if (results.userPositionStatus != null) {
                        // "2" maps to the on-job button and "1" to the quit button, matching the
                        // values the checked-change listener writes into status.
                        if (TextUtils.equals(results.userPositionStatus.positionStatusCode, "2")) {
                            mOnjob.setChecked(true);
                        } else if (TextUtils.equals(results.userPositionStatus.positionStatusCode, "1")) {
                            mQuit.setChecked(true);
                        }
                    }

                    // If either bound equals the add_pay_sp text, that text alone is shown.
                    // Otherwise, for example, min 5 and max 10 give "5k-10k", which the code 0
                    // callback later parses back.
                    if (TextUtils.equals(getString(R.string.add_pay_sp), results.salaryMin) ||
                            TextUtils.equals(getString(R.string.add_pay_sp), results.salaryMax)) {
                        mPay.setText(getString(R.string.add_pay_sp));
                    } else {
                        mPay.setText(results.salaryMin + "k" + "-" + results.salaryMax + "k");
                    }
                }


                // When results is null, the previous contents of list are returned unchanged.
                return list;
            }
        });

        mStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.onjob_status) {
                    status = "2";
                } else if (checkedId == R.id.quit_statue) {
                    status = "1";
                }
            }
        });

    }

    /**
     * Starts as "1" and is replaced only through the radio group listener; it is the value
     * saveState sends.
     */
    private String status = "1";

    @Override
    protected void loadData() {
        super.loadData();
        mWgList.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String tag = data.getStringExtra("tag");
                    // The picked position arrives as either a ChildrenBean or a ChildrenBeanX,
                    // chosen by "tag"; both supply the careerCode that is sent.
                    if (TextUtils.equals(tag, "childrenBean")) {
                        PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("childrenBean");
                        LogicRequest.addObjetive(2, childrenBean.careerCode, getHttpHelper());
                    } else if (TextUtils.equals(tag, "childrenxBean")) {
                        PositionTypeBaen.ChildrenBeanX childrenxBean = (PositionTypeBaen.ChildrenBeanX) data.getSerializableExtra("childrenxBean");
                        LogicRequest.addObjetive(2, childrenxBean.careerCode, getHttpHelper());
                    }
                    break;
                case 2:
                    String tag2 = data.getStringExtra("tag");
                    if (TextUtils.equals(tag2, "childrenBean")) {
                        PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("childrenBean");
                        // arrayBean is the row most recently passed to the row callback.
                        LogicRequest.editObjetive(3, childrenBean.careerCode, arrayBean.objectiveId, getHttpHelper());
                    } else if (TextUtils.equals(tag2, "childrenxBean")) {
                        PositionTypeBaen.ChildrenBeanX childrenxBean = (PositionTypeBaen.ChildrenBeanX) data.getSerializableExtra("childrenxBean");
                        LogicRequest.editObjetive(3, childrenxBean.careerCode, arrayBean.objectiveId, getHttpHelper());
                    }
                    break;

                // 333 is the currency picker; on return, the current currency is requested again.
                case 333:
                    //显示加载框
                    EventBus.getDefault().post(new EventBase(100));
                    LogicRequest.getCurrencyList(12, getHttpHelper());
                    break;
            }
        }

    }

    @Override
    public <T> void onHttpCallBack(int action, int code, String msg, Object data, HttpResult<T> response) {
        super.onHttpCallBack(action, code, msg, data, response);
        if (code == 0) {
            // Posted when the response arrives, pairing with the 100 posted before requests.
            EventBus.getDefault().post(new EventBase(101));
            // The salary is parsed back from the displayed text rather than kept in a separate
            // field; empty text sends nothing, so the code 1 step never runs.
            String pay = mPay.getText().toString();
            if (!TextUtils.isEmpty(pay)) {
                if (pay.indexOf(getResources().getString(R.string.add_pay_sp)) != -1) {
                    // Text containing add_pay_sp is sent as 0 and 0.
                    LogicRequest.sentPay(1, "0", "0", getHttpHelper());
                } else {
                    String minPay = pay;
                    String maxPay = "0";
                    // "5k-10k" splits into "5k" and "10k", and removing the k gives "5" and "10".
                    // Text with more than one '-' has every '-' removed and goes as the minimum.
                    // Text without '-' goes as the minimum with maximum "0", so "5k" becomes "5"
                    // and "0".
                    if (pay.contains("-")) {
                        if (pay.split("-").length == 2) {
                            minPay = pay.split("-")[0];
                            maxPay = pay.split("-")[1];
                        } else {
                            pay = pay.replace("-", "");
                            minPay = pay;
                        }
                    } else {
                        minPay = pay;
                    }
                    EventBus.getDefault().post(new EventBase(100));
                    LogicRequest.sentPay(1, minPay.replace("k", ""), maxPay.replace("k", ""), getHttpHelper());
                }
            }
        } else if (code == 1) {
            if (list != null) {
                // Both targets post the same event 114 carrying list; finish follows in every
                // case.
                if (target.equals("ResumeActivity")) {
                    EventBus.getDefault().post(new EventBase(114, list));
                } else if (target.equals("HomeFragment")) {
                    EventBus.getDefault().post(new EventBase(114, list));
                }
            }
            finish();

        } else if (code == 2) {
            // After an add, clearing and refreshing reloads the positions through the load
            // listener.
            mWgList.clear();
            mWgList.refresh();

        } else if (code == 3) {
            mWgList.clear();
            mWgList.refresh();

            // After an edit, the current list contents are also posted with event 114, which the
            // add branch does not do.
            EventBus.getDefault().post(new EventBase(114,list));

        } else if (code == 12) {
            EventBus.getDefault().post(new EventBase(101));
            currencyBean = (SelectCoinsBean) HttpResult.getResults(response);
            currentCurrency = currencyBean.getCurrent();
            if (currentCurrency != null) {
                // Event 69 hands the current currency to other subscribers.
                EventBus.getDefault().post(new EventBase(69, currentCurrency));
                // A missing field is replaced with an empty string, so each view is cleared rather
                // than left with old text.
                LogicImgShow.getInstance(mContext).showImage(!TextUtils.isEmpty(currentCurrency.getFileUrl()) ? currentCurrency.getFileUrl() : "", intent_flag);
                current_country_name.setText(!TextUtils.isEmpty(currentCurrency.getCurrencyName()) ? currentCurrency.getCurrencyName() : "");
                current_country_short.setText(!TextUtils.isEmpty(currentCurrency.getCurrencySymbol()) ? currentCurrency.getCurrencySymbol() : "");
                country_short.setText(!TextUtils.isEmpty(currentCurrency.getCurrencySymbol()) ? currentCurrency.getCurrencySymbol() : "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_position_back:
                saveState();
                break;
            case R.id.add_position_pay:
                showPayDialog();
                break;
            case R.id.change_intent://选择币种
                // The picker opens only after a currency with an id has loaded; that id is passed
                // under "tag".
                if (currentCurrency != null && !TextUtils.isEmpty(currentCurrency.getId())) {
                    goToActivity(SelectCoinSortActivity.class, "tag", new String[]{currentCurrency.getId()}, 333);
                }
                break;
        }
    }

    private void showPayDialog() {
        DoublePicker picker = new DoublePicker(this);
        picker.showAtLocation(mPay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        picker.setDoubleTitle(getString(R.string.pop_pay_title));
        picker.setDoublePickerListener(new DoublePicker.DoublePickerValuesFace() {
            @Override
            public void doublePickValues(String value) {
                // Any picked value containing the add_pay_sp text collapses to that text, so the
                // save chain sends 0 and 0.
                if (value.contains((getString(R.string.add_pay_sp)))) {
                    mPay.setText(getString(R.string.add_pay_sp));
                } else
                    mPay.setText(value);
            }
        });
    }

    private List<AddPostionBean.ObjectiveArrayBean> list = new ArrayList<>();

    AddPostionBean.ObjectiveArrayBean arrayBean;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the screen, yet the status request
        // and its follow-on salary request are still sent.
        saveState();
    }

    public void saveState() {
        // This only shows a message; the status request goes out even when no salary was chosen.
        if (TextUtils.equals(mPay.getText(), getString(R.string.add_pay))) {
            UIHelper.ToastMessage(mContext, getString(R.string.add_pay_null));
        }
        // Code 0 starts the save chain handled in onHttpCallBack.
        LogicRequest.sentStatus(0, status, getHttpHelper());
    }

}
