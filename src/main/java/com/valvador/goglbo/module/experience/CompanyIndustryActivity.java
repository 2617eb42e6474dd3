/*
 * Lists industry groups fetched from the server and returns the chosen child industry to the
 * calling screen. initView binds a CustomAdapter to mTabList and requests the tags with request
 * code 0. onHttpCallBack replaces the list contents and refreshes the adapter. On confirm, the
 * adapter's map from each group to its selected child index is read. The parent name, child name
 * and child code are then sent back with result code 4632, and the screen closes.
 */
package com.valvador.goglbo.module.experience;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.userinfo.adapter.CustomAdapter;
import com.valvador.goglbo.module.userinfo.model.CustomIndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.frame.module.http.HttpResult;

/**
 * 所属行业
 */
public class CompanyIndustryActivity extends BaseActivity {

    private ListView industry_list;
    private CustomAdapter mCustomAdapter;
    /**
     * Shared by reference with mCustomAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CustomIndustryBean.DataBean> mTabList = new ArrayList<>();
    private String parentIndustryName;
    private String childIndustryName;
    private String industryCode;

    @Override
    protected void setRootView() {
        rootViewId = R.layout.activity_company_industry;
    }

    @Override
    protected void initView() {
        super.initView();

        industry_list = (ListView) findViewById(R.id.industry_list);
        //设置滑动的时候listview的颜色
        industry_list.setSelector(R.color.white);
        mCustomAdapter = new CustomAdapter(this, mTabList);
        industry_list.setAdapter(mCustomAdapter);
        $(R.id.sure_commit_tab).setOnClickListener(this);
        //获取所有的所属行业标签
        LogicRequest.getIndustryTags(0, getHttpHelper());
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sure_commit_tab:
                // Maps each parent group to the index of its selected child. If several entries
                // exist, each loop pass overwrites the three fields, so the entry iterated last
                // wins, and HashMap order is not defined. If the map is empty, the fields keep
                // their earlier values, or null on first use.
                HashMap<CustomIndustryBean.DataBean, Integer> labelsMap = mCustomAdapter.getmLabelsMap();

                for (CustomIndustryBean.DataBean industry : labelsMap.keySet()) {
                    Integer childIndex = labelsMap.get(industry);
                    List<CustomIndustryBean.DataBean.ChildrenBean> children = industry.getChildren();
                    CustomIndustryBean.DataBean.ChildrenBean childrenBean = children.get(childIndex);
                    //获取到父级别的行业
                    parentIndustryName = industry.getIndustryName();
                    //获取到子级别的行业名称
                    childIndustryName = childrenBean.getIndustryName();
                    //获取到子级别的行业代码
                    industryCode = childrenBean.getIndustryCode();
                }
                Intent intent = new Intent(this, ExperienceAddActivity.class);
                intent.putExtra("parentIndustryName", parentIndustryName);
                intent.putExtra("childIndustryName", childIndustryName);
                intent.putExtra("industryCode", industryCode);
                // Result code 4632 is the one ExperienceAddActivity checks for its request 4631.
                setResult(4632, intent);
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
        // Request code 0 matches the getIndustryTags call in initView. clear followed by addAll
        // replaces the old tags instead of appending duplicates.
        if (requestCode == 0) {
            List<CustomIndustryBean.DataBean> recordsBeans = HttpResult.getResults(result);
            //清除
            mTabList.clear();
            mTabList.addAll(recordsBeans);

            mCustomAdapter.notifyDataSetChanged();
        }
    }

}
