package com.valvador.goglbo.module.portlet.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.bean.PayBean;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.home.itemview.PositionItem;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.base.BaseFrameFragment;
import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.RecyclerView;
import lib.frame.view.recyclerView.WgList;
import lib.frame.view.scrollablelayout.ScrollableHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePositionListFragment extends BaseFragment implements BaseFrameFragment.Callback, ScrollableHelper.ScrollableContainer {
    //岗位列表
    private WgList wgList;
    private WgAdapter adapter;
    private String objectiveCode, intlCode;
    private List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> placeList = new ArrayList<>();
    private List<WearfareAndArea.WelfareListBean> welfarList = new ArrayList<>();
    private PayBean payBean;
    private HomePositionBean positionBean;
    private WearfareAndArea.AreaListBean.ChildrenBeanX childrenBeanX;
    public RecyclerView mContentRecycler;
    public boolean isFirst = false;

    @Override
    protected void handleObject(Object... obj) {
        super.handleObject(obj);
        objectiveCode = (String) obj[0];
    }

    @Override
    public void handleEvent(int what, Object[] obj) {
        super.handleEvent(what, obj);
        switch (what) {
            case 57:
                welfarList = (List<WearfareAndArea.WelfareListBean>) obj[0];
                payBean = (PayBean) obj[1];
                if (payBean != null || welfarList.size() > 0) {
                    wgList.refresh();
                }
                break;
            case 58:
            case 59:
                if (wgList != null) {
                    wgList.refresh();
                    wgList.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_home1;
    }

    @Override
    protected void initView() {
        super.initView();
        wgList = $(R.id.position_list);
        wgList.setRefreshEnable(true);
        mContentRecycler = wgList.getListView();
        mContentRecycler.stopScroll();
    }

    @Override
    protected void initData() {
        super.initData();
        wgList.setAdapter(adapter = new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                return new PositionItem(mContext);
            }
        });
        wgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int pageIndex) {
                Log.d("devlog", "initData");
                JSONObject superJson = new JSONObject();
                if (childrenBeanX != null && !TextUtils.isEmpty(childrenBeanX.regionCode) && !TextUtils.isEmpty(childrenBeanX.regionName)
                        && placeList != null && placeList.size() > 0 && !TextUtils.isEmpty(placeList.get(0).regionCode)) {
                    try {
                        superJson.put("superKey", childrenBeanX.regionCode);
                        JSONArray childly = new JSONArray();
                        for (int i = 0; i < placeList.size(); i++) {
                            childly.put(placeList.get(i).regionCode);
                        }
                        superJson.put("childrenKey", childly);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONArray wefare = new JSONArray();
                if (welfarList != null && welfarList.size() > 0)
                    for (int i = 0; i < welfarList.size(); i++) {
                        wefare.put(welfarList.get(i).welfareCode);
                    }
                String min = "", max = "";
                if (payBean != null) {
                    min = payBean.min;
                    max = payBean.max;
                }
                if (!TextUtils.isEmpty(intlCode)) {
                    LogicRequest.getPositionList(0, 10, pageIndex, intlCode, objectiveCode, superJson.toString(), wefare.toString(), min, max, helper);
                } else {
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                    LogicRequest.getPositionList(0, 10, pageIndex, intlCode, objectiveCode, superJson.toString(), wefare.toString(), min, max, helper);
                }
                EventBus.getDefault().post(new EventBase(72, new Object[0]));
            }
        });
        wgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                List<HomePositionBean.Records> listBeans = new ArrayList<>();
                positionBean = HttpResult.getResults(httpResult);
                if (positionBean != null) {
                    listBeans.addAll(positionBean.records);
                    List<HomePositionBean.HotBean> hotPosition = positionBean.hot;
                    if (hotPosition != null && hotPosition.size() > 0) {
                        if (Integer.parseInt(positionBean.current) >= Integer.parseInt(positionBean.pages)) {
                            isFirst = true;
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            listBeans.addAll(addInfo(hotPosition));
                        } else {
                            isFirst = false;
                        }

                    }
                }
                return listBeans;
            }
        });
        wgList.setLoadMore();
        wgList.setEmptyView(R.layout.empty_home);
    }

    private List<HomePositionBean.Records> addInfo(List<HomePositionBean.HotBean> hotBeans) {
        List<HomePositionBean.Records> recordsList = new ArrayList<>();
        if (hotBeans != null) {
            for (int i = 0; i < hotBeans.size(); i++) {
                HomePositionBean.Records hotList = new HomePositionBean.Records();
                HomePositionBean.HotBean hotBean = hotBeans.get(i);
                if (i == 0 && hotBeans.size() > 0) {
                    hotList.isFirstShow = isFirst;
                }
                hotList.sourceSalary = hotBean.sourceSalary;
                hotList.currencySymbol = hotBean.currencySymbol;
                hotList.publishPositionName = hotBean.publishPositionName;
                hotList.positionId = hotBean.positionId;
                hotList.careerPublishId = hotBean.careerPublishId;
                hotList.isApply = hotBean.isApply;
                hotList.isUrgent = hotBean.isUrgent;
                hotList.workCountry = hotBean.workCountry;
                hotList.isCollected = hotBean.isCollected;
                hotList.salary = hotBean.salary;
                hotList.bossPositionName = hotBean.bossPositionName;
                hotList.positionCode = hotBean.positionCode;
                hotList.careerCode = hotBean.careerCode;
                hotList.bossCareerName = hotBean.bossCareerName;
                hotList.welfare.addAll(hotBean.welfare);
                hotList.type = hotBean.type;
                hotList.feeStatus = hotBean.feeStatus;
                hotList.isUrgent = hotBean.isUrgent;
                hotList.isClose = hotBean.isClose;
                recordsList.add(hotList);
            }
        }
        return recordsList;
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (wgList.getList() != null && wgList.getList().size() > 0) {
            wgList.clear();
        }
        wgList.loadDataNoProgress();
    }

    @Override
    public void callback(int what, Object... obj) {
        switch (what) {
            case 273:
                if (!isResumed() || obj == null || obj.length == 0) {
                    return;
                }
                intlCode = (String) obj[0];
                // 重新加载列表
                loadData();
                break;
        }
    }

    public void userSelectPostion(int what, WearfareAndArea.AreaListBean.ChildrenBeanX childrenBeanX, List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> placeLsit) {
        switch (what) {
            case 274:
                this.childrenBeanX = childrenBeanX;
                placeList.clear();
                if (placeLsit.size() > 0)
                    placeList.addAll(placeLsit);
                wgList.refresh();
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return mContentRecycler;
    }
}
