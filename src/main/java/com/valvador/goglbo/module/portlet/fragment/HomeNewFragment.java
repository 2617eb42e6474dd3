/*
 * Home screen fragment that shows job positions, a banner carousel, a country flag and a filter
 * menu, all filled from HTTP replies routed by action code through onHttpCallBack. Startup sends
 * two requests: 212 fetches the intended country, and its reply stores intlCode and chains banner
 * (211) and welfare/area (213) requests. 210 fetches the user's position objectives, which fill
 * the spinner and start the paged list for a position code. The shared intlCode field is read by
 * the list loader and the flag click, and it falls back to the "intlCode" value saved in SpHelper
 * whenever it is empty.
 */
package com.valvador.goglbo.module.portlet.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.bean.AddPostionBean;
import com.valvador.goglbo.bean.BannerClickBean;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.country.CountryChangeIntentActivity;
import com.valvador.goglbo.module.intention.IntentionActivity;
import com.valvador.goglbo.module.portlet.adapter.DropMenuAdapter;
import com.valvador.goglbo.module.portlet.holder.IndexBannerHolderView;
import com.valvador.goglbo.module.portlet.home.itemview.PositionItem;
import com.valvador.goglbo.module.search.SearchActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.Log;
import lib.frame.utils.SpHelper;
import lib.frame.view.filterview.FilterView;
import lib.frame.view.filterview.interfaces.OnFilterDoneListener;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;
import lib.frame.view.scrollablelayout.ScrollableLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNewFragment extends BaseFragment implements OnFilterDoneListener {
    private ImageView mFlag;
    private ConvenientBanner convenientbanner;
    private TextView mAddPos;
    /**
     * Spinner titles, rebuilt in the same order as the objective list so a spinner index maps
     * straight back to a list entry.
     */
    private List<String> mFragmentTitle = new ArrayList<>();
    private Spinner mSpinner;
    private ArrayAdapter mAdapter;
    private FilterView fvTab;
    private ScrollableLayout slRoot;
    private WgList wgList;
    private HomePositionBean positionBean;
    private WgAdapter adapter;
    /**
     * Set by the list's dealData once the last page holds hot jobs, and copied by addInfo onto the
     * first converted hot record.
     */
    public boolean isFirst = false;
    private IntentCountryBean intentCountryBean;
    /**
     * Country code sent with position queries and to the country picker; stays null until the 212
     * reply or a fallback read fills it.
     */
    private String intlCode;

    @Override
    public void handleEvent(int what, Object[] ext) {
        super.handleEvent(what, ext);
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        // Assigned after super so this layout replaces whatever the base class set.
        rootViewId = R.layout.fragment_home_new;
    }

    protected void initView() {
        super.initView();
        mFlag = $(R.id.home_flag);
        mAddPos = $(R.id.home_add_position);
        slRoot = $(R.id.sl_root);
        convenientbanner = $(R.id.home_banner);
        mSpinner = $(R.id.mSpinner);
        fvTab = $(R.id.fv_tab);
        wgList = $(R.id.mFilterContentView);
        wgList.setRefreshEnable(true);
        wgList.getListView().stopScroll();
        // Makes the scrollable header layout hand scrolling over to the position list.
        slRoot.getHelper().setCurrentScrollableContainer(wgList);
        // The reply (action 212) supplies intlCode, which the banner and filter requests then
        // need.
        LogicRequest.change_intent_country(212, getHttpHelper());

    }


    @Override
    protected void initListener() {
        super.initListener();
        $(R.id.home_search).setOnClickListener(this);
        mAddPos.setOnClickListener(this);
        mFlag.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The reply arrives as action 210 in onHttpCallBack.
        LogicRequest.getListByUser(210, getHttpHelper());
    }

    /**
     * Rebuilds the list for one position code: a fresh adapter, a page loader and a reply parser,
     * then an immediate load. Each call replaces the previous listeners, so only the latest tag is
     * queried.
     */
    private void setListData(final String tag) {
        wgList.setAdapter(adapter = new WgAdapter(mContext) {
            @Override
            protected ItemBase createItem(@NonNull Context context) {
                return new PositionItem(context);
            }
        });
        wgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper helper, int curPage) {
                Log.d("chenyc", "setListData");
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                if(!TextUtils.isEmpty(intlCode)){
                    // Empty JSON object and array serialize to "{}" and "[]", so no extra filters
                    // are sent, together with the fixed values 0 and 10 and the page number from
                    // WgList.
                    LogicRequest.getPositionList(0, 10, curPage, intlCode, tag, object.toString(), array.toString(), "", "", helper);
                }else{
                    // Falls back to the stored country code, caching it in the field so later
                    // pages skip the lookup.
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                    LogicRequest.getPositionList(0, 10, curPage, intlCode, tag, object.toString(), array.toString(), "", "", helper);
                }
            }
        });
        wgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult result) {
                List temp = new ArrayList();
                // records always go first; hot jobs are appended only on the last page, so they
                // appear once, below all regular results.
                positionBean = HttpResult.getResults(result);
                if (positionBean != null) {
                    temp.addAll(positionBean.records);
                    List<HomePositionBean.HotBean> hot = positionBean.hot;
                    if (hot != null && hot.size() > 0) {
                        // Compares the page counters as decimal integers. Example: current "3" and
                        // pages "3" appends the hot jobs, while current "1" and pages "3" only
                        // clears isFirst.
                        if (Integer.parseInt(positionBean.current) >= Integer.parseInt(positionBean.pages)) {
                            isFirst = true;
                            if (adapter != null) {
                                // Refreshes rows already bound so they see the new isFirst value.
                                adapter.notifyDataSetChanged();
                            }
                            temp.addAll(addInfo(hot));
                        } else {
                            isFirst = false;
                        }
                    }
                }
                return temp;
            }
        });
        wgList.setLoadMore();
        wgList.setEmptyView(R.layout.empty_home);
        wgList.loadDataNoProgress();
    }

    /**
     * Converts hot-job entries into list records by copying fields one by one; a null list gives
     * an empty result.
     */
    private List<HomePositionBean.Records> addInfo(List<HomePositionBean.HotBean> hot) {
        List<HomePositionBean.Records> records = new ArrayList<>();
        if (hot != null) {
            for (int i = 0; i < hot.size(); i++) {
                HomePositionBean.Records info = new HomePositionBean.Records();
                HomePositionBean.HotBean hotBean = hot.get(i);
                // Only the first converted record carries the isFirstShow flag, marking where the
                // hot section starts.
                if (i == 0) {
                    if(hot.size()>0){
                        info.isFirstShow = isFirst;
                    }
                }
                info.sourceSalary = hotBean.sourceSalary;
                info.currencySymbol = hotBean.currencySymbol;
                info.publishPositionName = hotBean.publishPositionName;
                info.positionId = hotBean.positionId;
                info.careerPublishId = hotBean.careerPublishId;
                info.isApply = hotBean.isApply;
                info.isUrgent = hotBean.isUrgent;
                info.workCountry = hotBean.workCountry;
                info.isCollected = hotBean.isCollected;
                info.salary = hotBean.salary;
                info.bossPositionName = hotBean.bossPositionName;
                info.positionCode = hotBean.positionCode;
                info.careerCode = hotBean.careerCode;
                info.bossCareerName = hotBean.bossCareerName;
                // Appends onto the record's own welfare list instead of sharing the hot entry's
                // list.
                info.welfare.addAll(hotBean.welfare);
                info.type = hotBean.type;
                records.add(info);
            }
        }
        return records;
    }

    /**
     * The trailing space is added to every title. Selecting an entry reloads the list for that
     * entry's positionCode and logs a "Home_job_list" event.
     */
    private void setSpinnerData(final List<AddPostionBean.ObjectiveArrayBean> list) {
        mFragmentTitle.clear();
        for (int i = 0; i < list.size(); i++) {
            mFragmentTitle.add(list.get(i).positionName + " ");
        }
        mAdapter = new ArrayAdapter(mContext, R.layout.title_item, R.id.mTitles, mFragmentTitle);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the captured list, so indices line up only while the adapter's titles match
                // it.
                setListData(list.get(position).positionCode);
                HashMap<String, Object> map = new HashMap<>();
                map.put("Home_job_list", "Home_job_list");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_job_list", map);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_search:
                goToActivity(SearchActivity.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("Home_search", "Home_search");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_search", map);
                break;
            case R.id.home_add_position:
                goToActivity(IntentionActivity.class, "homeTag", "HomeFragment");
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("Home_add", "Home_add");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_add", map1);
                break;
            case R.id.home_flag:
                if(TextUtils.isEmpty(intlCode)){
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                }
                // Request code 200 is matched in onActivityResult; the current code is passed as a
                // one-element array under "sd".
                goToActivity(CountryChangeIntentActivity.class, "sd", new String[]{intlCode} , 200);
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("Home_intentional_state", "Home_intentional_state");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_intentional_state", map2);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed result that carries data triggers a refresh; a cancel or a null intent
        // leaves the screen unchanged.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Re-fetching the intended country reloads the flag, banners and filter menu
                    // through the 212 reply chain.
                    LogicRequest.change_intent_country(212, getHttpHelper());
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onHttpCallBack(int tag, int action, String msg, Object objResult, HttpResult rltBase) {
        super.onHttpCallBack(tag, action, msg, objResult, rltBase);
        // Replies that arrive after the fragment is detached are dropped, before any view or
        // mContext access.
        if(!isAdded()){
            return;
        }
        switch (action) {
            case 210:
                Log.d("chenyc", "LIST_BY_USER");
                final AddPostionBean bean = HttpResult.getResults(rltBase);
                List<AddPostionBean.ObjectiveArrayBean> objectiveArray = bean.objectiveArray;
                // An empty objective list starts no list load, but still fills the spinner with no
                // entries.
                if (objectiveArray.size() > 0) {
                    setListData(objectiveArray.get(0).positionCode);
                }
                setSpinnerData(objectiveArray);
                break;
            case 212:
                List<IntentCountryBean> beanList = HttpResult.getResults(rltBase);
                // An empty reply leaves intlCode, the flag and the banners as they were, and sends
                // no follow-up requests.
                if(beanList.size()>0){
                    intentCountryBean = beanList.get(0);
                    intlCode = intentCountryBean.getIntlCode();
                    LogicImgShow.getInstance(mContext).showImage(intentCountryBean.getFileUrl(), mFlag);
                    // A blank server code falls back to the saved one; either way the value is
                    // saved back, so the saved code tracks the last server answer.
                    if(TextUtils.isEmpty(intlCode)){
                        intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                    }
                    SpHelper.getInstance(mContext).setString("intlCode", intlCode);
                    LogicRequest.bannerClickEvent(211, "1", "3", intlCode, getHttpHelper());
                    LogicRequest.wealfareAndArear(213, intlCode, getHttpHelper());
                }
                break;
            case 211:
                final List<BannerClickBean> bannerList = HttpResult.getResults(rltBase);
                // With zero or one banner, looping is turned off so a single page does not cycle
                // against itself.
                if(bannerList.size()<=1 ){
                    convenientbanner.setCanLoop(false);
                }else{
                    convenientbanner.setCanLoop(true);
                }
                convenientbanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new IndexBannerHolderView();
                    }
                }, bannerList).startTurning(5000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).
                        setPageIndicator(new int[]{R.drawable.banner_dot, R.drawable.banner_dot_passed}).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The size check stops a click from indexing into an empty banner list.
                        if (bannerList.size() > 0) {
                            BannerClickBean bannerClickBean = bannerList.get(position);
                            // Only banners flagged "1" record a hit (action 71) and open the web
                            // page; null or empty URL and headline are passed as "". The analytics
                            // event fires for every click.
                            if (bannerClickBean.getIsJump().equals("1")) {
                                LogicRequest.buryingPoint(71, bannerClickBean.headline, getHttpHelper());
                                goToActivity(BaseWebViewActivity.class, "url", new String[]{(TextUtils.isEmpty(bannerClickBean.getRequestUrl()) ? "" : bannerClickBean.getRequestUrl()), (TextUtils.isEmpty(bannerClickBean.getHeadline()) ? "" : bannerClickBean.getHeadline())});
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("Home_banner", "Home_banner");
                            AppsFlyerLib.getInstance().trackEvent(mContext, "Home_banner", map);
                        }
                    }
                });
                break;
            case 213:
                WearfareAndArea wearfareAndArea = HttpResult.getResults(rltBase);
                // Two dropdown headers, built from string resources, passed to the adapter with
                // the welfare and area data; this fragment receives the selection callbacks.
                String[] headers = {mContext.getResources().getString(R.string.home_position), mContext.getResources().getString(R.string.home_seclct)};
                fvTab.setMenuAdapter(new DropMenuAdapter(mContext, headers,wearfareAndArea, this));
                break;
            default:
                break;
        }
    }


    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        fvTab.close();
    }
}
