/*
 * Lets the user pick a desired position on a separate picker screen, shows its name and icon, and
 * saves its career code together with the stored international code. initView reads that code from
 * SpHelper once, and the picker result fills childrenBean and the label. A text watcher on the
 * label enables the finish button only while the label is non-empty. Pressing finish sends the
 * save request tagged 2 and logs an AppsFlyer event. Navigation waits for the type-2 callback,
 * which marks onboarding done and restarts the task at HomeActivity.
 */
package com.valvador.goglbo.module.account.info;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.PositionTypeBaen;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.account.info.job.SelectPositionOneActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;

import java.util.HashMap;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;

/**
 * Describer： Select Position
 */
public class InfoJobActivity extends BaseActivity {
    private TextView finish_pos, select_pos_value;
    private ImageView select_position;
    private LinearLayout select_pos_layout;
    /**
     * International code read once from SpHelper in initView and sent unchanged with the save
     * request; it is an empty string when nothing is stored.
     */
    private String code;
    /**
     * Set only by a successful picker result and read when finish is pressed to get the career
     * code to save.
     */
    private PositionTypeBaen.ChildrenBeanX.ChildrenBean childrenBean;

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_first_select_intent;
    }

    @Override
    protected void initView() {
        super.initView();
        select_position = $(R.id.select_position);
        select_pos_value = $(R.id.select_pos_value);
        select_pos_layout = $(R.id.select_pos_layout);
        select_pos_layout.setOnClickListener(this);
        finish_pos = $(R.id.finish_pos);
        finish_pos.setOnClickListener(this);
        $(R.id.selse_back).setOnClickListener(this);

        code = SpHelper.getInstance(mContext).getString("intlCode", "");
    }

    @Override
    protected void initData() {
        super.initData();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkTextStatus();
            }
        };
        // The watcher fires when onActivityResult calls setText. The finish button therefore
        // follows whatever text the label shows, not the picker call itself.
        select_pos_value.addTextChangedListener(watcher);
    }

    /**
     * Non-empty label gives the blue background and an enabled button. Empty text gives the
     * divider style and disables it, so finish cannot be pressed before a position is shown.
     */
    private void checkTextStatus() {
        String postion = select_pos_value.getText().toString();
        if (!TextUtils.isEmpty(postion)) {
            finish_pos.setBackgroundResource(R.drawable.shape_bule_20);
            finish_pos.setEnabled(true);
        } else {
            finish_pos.setBackgroundResource(R.drawable.shape_divier_20);
            finish_pos.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.selse_back:
                finish();
                break;
            case R.id.select_pos_layout://Select your desired position
                // The request code 0x040 must match the one checked in onActivityResult, otherwise
                // the picked position is ignored.
                goToActivity(SelectPositionOneActivity.class, "tag", new String[]{"select_pos"}, 0x040);
                break;
            case R.id.finish_pos://Save the selected position
                // Type 2 is the value onHttpCallBack checks, so leaving this screen happens only
                // after the save response arrives, not on the click itself.
                LogicRequest.saveSelect(2, childrenBean.careerCode, code, "", getHttpHelper());
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("Work_list_finish", "Work_list_finish");
                AppsFlyerLib.getInstance().trackEvent(this, "Country_list_next", eventValue);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the picker request is handled; a cancelled picker leaves the
        // previous selection and label as they were.
        if (resultCode == RESULT_OK && requestCode == 0x040) {
            String avatar = data.getStringExtra("posIcon");
            childrenBean = (PositionTypeBaen.ChildrenBeanX.ChildrenBean) data.getSerializableExtra("ResultPosition");
            if (childrenBean != null) {
                select_pos_value.setTextColor(getResources().getColor(R.color.select_country));
                select_pos_value.setText(childrenBean.careerName);
                // A missing or empty icon URL is passed as an empty string, with icon_industry00
                // given as the fallback image.
                LogicImgShow.getInstance(mContext).showImage(TextUtils.isEmpty(avatar) ? "" : avatar,
                        select_position, R.mipmap.icon_industry00);
            }
        }
    }

    @Override
    public <T> void onHttpCallBack(int tag, int type, String url, Object values,
                                   HttpResult<T> result) {
        super.onHttpCallBack(tag, type, url, values, result);
        // Type 2 is the save-position response. Storing "isDone" = "1" before starting
        // HomeActivity with NEW_TASK | CLEAR_TASK removes this screen and earlier onboarding
        // screens from the back stack.
        if (type == 2) {
            SpHelper.getInstance(mContext).setString("isDone", "1");
            Intent intent = new Intent(InfoJobActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);//Into the home page
            finish();
        }
    }
}
