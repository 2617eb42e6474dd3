/*
 * Builds the home screen. Request 210 loads the user's positions and creates one
 * HomePositionListFragment per entry, and the pager and spinner show the same lists. Request 212
 * loads the intent country: it shows the flag, stores intlCode, then requests banners (211) and
 * area/welfare filter data (213). Two popups share one PopupWindow. The location popup sends its
 * city and area choice to the current list fragment, and the welfare popup posts welfare and pay
 * choices on EventBus. The fields curInex, selects, welfarList and mPopupBean are shared by the
 * popups and their nested adapters, which hold a reference back to this fragment.
 */
package com.valvador.goglbo.module.portlet.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.valvador.goglbo.bean.IntentCountryBean;
import com.valvador.goglbo.bean.PayBean;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.AreaItem;
import com.valvador.goglbo.item.CityItem;
import com.valvador.goglbo.item.PayItem;
import com.valvador.goglbo.item.WelfareItem;
import com.valvador.goglbo.module.country.CountryChangeIntentActivity;
import com.valvador.goglbo.module.intention.IntentionActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.adapter.HomeFraAdapter;
import com.valvador.goglbo.module.portlet.holder.IndexBannerHolderView;
import com.valvador.goglbo.module.portlet.home.HomePositionListFragment;
import com.valvador.goglbo.module.search.SearchActivity;
import com.valvador.goglbo.widget.CustomViewpager;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.frame.adapter.AdapterBaseFm;
import lib.frame.adapter.WgAdapter;
import lib.frame.base.BaseFrameFragment;
import lib.frame.bean.EventBase;
import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;
import lib.frame.view.scrollablelayout.ScrollableHelper;
import lib.frame.view.scrollablelayout.ScrollableLayout;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {

    /**
     * Its helper must point at the list fragment now shown in the pager. The page-change listener
     * updates it, and so does the 210 response after the lists are rebuilt.
     */
    private ScrollableLayout slRoot;
    // 顶部
    private ImageView mFlag;
    private TextView mSelCheck, mSelPos, mAddPos;
    private ConvenientBanner convenientbanner;
    private CustomViewpager mPager;
    private Spinner mSpinner;
    private ArrayAdapter spinnerAdapter;
    private AdapterBaseFm launchAdapter;
    private PopupWindow popWin;
    /**
     * Area and welfare data from request 213, after initPopupData adds its "all" entries. While
     * null (not loaded yet, or cleared after a country change), both popups request it again
     * instead of opening.
     */
    private WearfareAndArea mPopupBean;

    /**
     * This list and mFragmentTitle are filled in the same loop, so index i in both refers to the
     * same position. Spinner positions, pager pages and currentFragmentIndex all rely on this
     * alignment.
     */
    private List<BaseFrameFragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitle = new ArrayList<>();
    private HomePositionListFragment positionListFragment;
    private IntentCountryBean intentCountryBean;
    /**
     * Country code, mirrored in SpHelper under "intlCode". The server value is preferred, and the
     * stored value is the fallback whenever the server value is empty.
     */
    private String intlCode;

    /**
     * Welfare entries picked in the welfare popup. It never keeps the "all" entry, because picking
     * "all" empties it. It is cleared when the popup opens or its clean button is pressed.
     */
    List<WearfareAndArea.WelfareListBean> welfarList = new ArrayList<>();
    /**
     * Area entries picked in the location popup. It holds either the single "all" entry of a city
     * or up to three other areas, because AreaAdapter only adds while the size is below 3.
     */
    List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> selects;
    /**
     * City last tapped in the location popup. showPopwin does not reset it, so it can still hold a
     * city tapped in an earlier showing.
     */
    WearfareAndArea.AreaListBean.ChildrenBeanX selectedCity;
    /**
     * Shared by both popups. In the location popup it is the index of the checked city; in the
     * welfare popup it is the index of the checked pay range. Each popup resets it to 0 when it
     * opens, so the popup opened last owns the value.
     */
    int curInex = 0;
    /**
     * Spinner position of the list fragment that receives country callbacks (273) and location
     * choices (274).
     */
    private int currentFragmentIndex = 0;

    @Override
    public void handleEvent(int eventcode, Object[] args) {
        super.handleEvent(eventcode, args);
        // Event 114 reloads the position list exactly as initData does. Event 72 reloads the
        // banners with the current intlCode.
        if (eventcode == 114) {
            LogicRequest.getListByUser(210, getHttpHelper());
        } else if (eventcode == 72) {
            LogicRequest.bannerClickEvent(211, "1", "3", intlCode, getHttpHelper());
        }
    }


    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        selects = new ArrayList<>();
        popWin = new PopupWindow(mContext);
        slRoot = $(R.id.sl_root);
        mFlag = $(R.id.home_flag);
        mSelCheck = $(R.id.home_sel_check);
        mSelPos = $(R.id.home_sel_position);
        mAddPos = $(R.id.home_add_position);
        //banner
        convenientbanner = $(R.id.home_banner);
        mPager = $(R.id.launch_pager);
        // Page changes are driven from MySpinnerListener through setCurrentItem.
        mPager.setScanScroll(false);
        mSpinner = $(R.id.mSpinner);
        // 监听
        $(R.id.home_search).setOnClickListener(this);
        mSelCheck.setOnClickListener(this);
        mSelPos.setOnClickListener(this);
        mAddPos.setOnClickListener(this);
        mFlag.setOnClickListener(this);

        // The first adapters are bound to the still-empty lists. The 210 response later replaces
        // both adapters instead of notifying these ones.
        spinnerAdapter = new ArrayAdapter<>(mContext, R.layout.title_item, R.id.mTitles, mFragmentTitle);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new MySpinnerListener());
        launchAdapter = new HomeFraAdapter(mContext, getChildFragmentManager());
        launchAdapter.setTitle(mFragmentTitle.toArray(new String[mFragmentTitle.size()]));
        launchAdapter.setFragmentList(mFragmentList);
        mPager.setAdapter(launchAdapter);
        $(R.id.selectLayout).setOnClickListener(this);
        $(R.id.locationLayout).setOnClickListener(this);

        // The stored code is read first so the user has a value before the 212 response arrives.
        // That response overwrites it.
        intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
        // The 212 response chains further requests: banners (211) and popup data (213).
        LogicRequest.change_intent_country(212, getHttpHelper());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                //当切换列表成功后，将外层的listview的currentScrollableContainer设置为应显示的列表fragment
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onHttpCallBack(int flag, int requestId, String msg, Object data, HttpResult result) {
        super.onHttpCallBack(flag, requestId, msg, data, result);
        // Responses that arrive after the fragment is detached are dropped. The branches below use
        // getString, resources and the child fragment manager, which need an attached fragment.
        if (!isAdded()) return;
        if (requestId == 210) {
            AddPostionBean addPostionBean = HttpResult.getResults(result);
            List<AddPostionBean.ObjectiveArrayBean> objectiveArrayBeens = addPostionBean.objectiveArray;

            // Clearing both lists together keeps them aligned. The old list fragments are dropped
            // and new ones are created for every response.
            mFragmentList.clear();
            mFragmentTitle.clear();
            for (int i = 0; i < objectiveArrayBeens.size(); i++) {
                positionListFragment = new HomePositionListFragment();
                positionListFragment.setObject(objectiveArrayBeens.get(i).positionCode);
                mFragmentList.add(positionListFragment);
                // Each title gets a trailing space. The joined string below therefore has two
                // spaces between entries: titles "A" and "B" give "A  B  ".
                mFragmentTitle.add(objectiveArrayBeens.get(i).positionName + " ");
                Log.d("posns", "onHttpCallBack: ==zhiwei==" + mFragmentTitle.get(i));
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mFragmentTitle.size(); i++) {
                stringBuffer.append(mFragmentTitle.get(i));
                stringBuffer.append(" ");
            }
            // The new adapter starts at page 0, so the first fragment becomes the scroll target.
            // With an empty list the previous target stays.
            if (mFragmentList.size() > 0) {
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)
                        mFragmentList.get(0));
            }
            // The joined titles are saved under "intentJob" for other screens to read.
            SpHelper.getInstance(getActivity()).setString("intentJob", stringBuffer.toString());
            //指定spinner适配器
            spinnerAdapter = new ArrayAdapter<>(mContext, R.layout.title_item, R.id.mTitles, mFragmentTitle);
            mSpinner.setAdapter(spinnerAdapter);
            mSpinner.setOnItemSelectedListener(new MySpinnerListener());
            if (mFragmentTitle.size() > 0) {
                // Right after setAdapter with items the spinner selects position 0, so this
                // normally stores 0.
                currentFragmentIndex = mSpinner.getSelectedItemPosition();
            }
            // A new pager adapter is built on the child fragment manager, with a fresh title
            // snapshot and the rebuilt fragment list.
            launchAdapter = new HomeFraAdapter(mContext, getChildFragmentManager());
            launchAdapter.setTitle(mFragmentTitle.toArray(new String[mFragmentTitle.size()]));
            launchAdapter.setFragmentList(mFragmentList);

            mPager.setAdapter(launchAdapter);

        } else if (requestId == 211) {
            final List<BannerClickBean> bannerList = HttpResult.getResults(result);
            // A single banner, or none, is shown without looping. Two or more loop.
            if (bannerList.size() <= 1) {
                convenientbanner.setCanLoop(false);
            } else {
                convenientbanner.setCanLoop(true);
            }
            convenientbanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new IndexBannerHolderView();
                }
            }, bannerList).startTurning(5000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.banner_dot, R.drawable.banner_dot_passed}).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes bannerList directly.
                    if (bannerList.size() > 0) {
                        BannerClickBean bannerClickBean = bannerList.get(position);
                        // Only banners whose jump flag is "1" record point 71 with the headline
                        // and open the web view. A null or empty URL or headline is passed as an
                        // empty string.
                        if (bannerClickBean.getIsJump().equals("1")) {
                            LogicRequest.buryingPoint(71, bannerClickBean.headline, getHttpHelper());
                            goToActivity(BaseWebViewActivity.class, "url", !TextUtils.isEmpty(bannerClickBean.getRequestUrl()) ? bannerClickBean.getRequestUrl() : "",
                                    !TextUtils.isEmpty(bannerClickBean.getHeadline()) ? bannerClickBean.getHeadline() : "");
                        }
                        // The AppsFlyer event is tracked on every banner click, whether or not the
                        // banner jumps.
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("Home_banner", "Home_banner");
                        AppsFlyerLib.getInstance().trackEvent(mContext, "Home_banner", eventValue);
                    }
                }
            });
        } else if (requestId == 212) {
            // Only the first country entry is used. An empty list changes nothing, and no banner
            // or popup data is requested.
            List<IntentCountryBean> intentCountryBeanList = HttpResult.getResults(result);
            if (intentCountryBeanList.size() > 0) {
                intentCountryBean = intentCountryBeanList.get(0);
                intlCode = intentCountryBean.getIntlCode();
                LogicImgShow.getInstance(mContext).showImage(intentCountryBean.getFileUrl(), mFlag);
                // An empty server code falls back to the stored one. The result is written back so
                // the next fallback sees it.
                if (TextUtils.isEmpty(intlCode)) {
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                }
                SpHelper.getInstance(mContext).setString("intlCode", intlCode);
                // Banners are reloaded for the new country.
                LogicRequest.bannerClickEvent(211, "1", "3", intlCode, getHttpHelper());
                // The current list fragment is told the code with event 273. The two branches pass
                // the same value unless both the server code and the stored code are empty.
                if (mFragmentList.size() > 0) {
                    if (!TextUtils.isEmpty(intlCode)) {
                        ((HomePositionListFragment) mFragmentList.get(currentFragmentIndex)).callback(273, intlCode);
                    } else {
                        ((HomePositionListFragment) mFragmentList.get(currentFragmentIndex)).callback(273, SpHelper.getInstance(mContext).
                                getString("intlCode", ""));
                    }
                }
                // This repeats the storage fallback. intlCode can only still be empty here if
                // storage is empty too.
                if (TextUtils.isEmpty(intlCode)) {
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                }
                // Popup data is fetched for this country. The response (213) prepares the data but
                // does not open a popup.
                LogicRequest.wealfareAndArear(213, intlCode, getHttpHelper());
            }
        } else if (requestId == 213) {
            // The bean is stored before initPopupData, which mutates it in place.
            mPopupBean = HttpResult.getResults(result);
            initPopupData();
        }
    }

    /**
     * Inserts checked "all" entries at index 0, mutating mPopupBean's lists in place. Example:
     * cities [X, Y] become [All, X, Y], and each city's areas [a, b] become [All, a, b], while the
     * new All city gets only [All]. The popups and adapters rely on index 0 being these inserted
     * entries, so this runs once for each freshly fetched bean.
     */
    public void initPopupData() {
        if (!isAdded()) return;
        // Only the first top-level area entry supplies the cities.
        if (mPopupBean.getAreaList().size() > 0) {
            List<WearfareAndArea.AreaListBean.ChildrenBeanX> childrenBeanXes = mPopupBean.getAreaList().get(0).getChildren();

           for(WearfareAndArea.AreaListBean.ChildrenBeanX o:childrenBeanXes){
               o.setCheck(false);
           }
            WearfareAndArea.AreaListBean.ChildrenBeanX childrenBeanX = new WearfareAndArea.AreaListBean.ChildrenBeanX();
            childrenBeanX.regionName = getString(R.string.above_all);
            // The new city gets an empty list so the loop below can insert its "all" area into it.
            childrenBeanX.children = new ArrayList<>();
            childrenBeanX.setCheck(true);
            childrenBeanXes.add(0, childrenBeanX);

            for (WearfareAndArea.AreaListBean.ChildrenBeanX o : childrenBeanXes) {
                WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean childrenBean = new WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean();
                childrenBean.regionName = getString(R.string.above_all);
                childrenBean.setCheck(true);
                o.children.add(0, childrenBean);
            }
        }
        // The welfare "all" entry is added even when the area list is empty. all = "1" marks it.
        List<WearfareAndArea.WelfareListBean> welfareListBeanes = mPopupBean.getWelfareList();
        WearfareAndArea.WelfareListBean welfareListBean = new WearfareAndArea.WelfareListBean();
        welfareListBean.welfareName = getString(R.string.above_all);
        welfareListBean.setCheck(true);
        welfareListBean.all = "1";
        welfareListBeanes.add(0, welfareListBean);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load of the position list. The response rebuilds the pager and spinner.
        LogicRequest.getListByUser(210, getHttpHelper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Besides navigating or opening a popup, each branch tracks an AppsFlyer event named after
        // the tapped control.
        switch (v.getId()) {
            case R.id.home_search:
                goToActivity(SearchActivity.class);
                Map<String, Object> eventValue2 = new HashMap<String, Object>();
                eventValue2.put("Home_search", "Home_search");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_search", eventValue2);
                break;
            case R.id.home_add_position:
                goToActivity(IntentionActivity.class, "homeTag", "HomeFragment");
                Map<String, Object> eventValue3 = new HashMap<String, Object>();
                eventValue3.put("Home_add", "Home_add");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_add", eventValue3);
                break;
            case R.id.home_flag:
                // An empty code is refilled from storage before it is handed to the country
                // screen. The 200 here is the code that onActivityResult matches.
                if (TextUtils.isEmpty(intlCode)) {
                    intlCode = SpHelper.getInstance(mContext).getString("intlCode", "");
                }
                goToActivity(CountryChangeIntentActivity.class, "sd", new String[]{intlCode}, 200);
                Map<String, Object> eventValue4 = new HashMap<String, Object>();
                eventValue4.put("Home_intentional_state", "Home_intentional_state");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_intentional_state", eventValue4);
                break;
            case R.id.locationLayout:
                // The label turns dark while its popup is open, and the popup's dismiss listener
                // turns it back to gray_97999B.
                mSelPos.setTextColor(getResources().getColor(R.color.gray_3333));
                showPopwin();
                Map<String, Object> eventValue5 = new HashMap<String, Object>();
                eventValue5.put("Home_location", "Home_location");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_location", eventValue5);
                break;
            case R.id.selectLayout:
                mSelCheck.setTextColor(getResources().getColor(R.color.gray_3333));
                showFuliPop();
                Map<String, Object> eventValue6 = new HashMap<String, Object>();
                eventValue6.put("Home_customize", "Home_customize");
                AppsFlyerLib.getInstance().trackEvent(mContext, "Home_customize", eventValue6);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even when it is RESULT_OK.
        if (data == null) return;
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 200)) {
            // Clearing the popup data makes both popups request 213 again for the new country.
            // Refetching 212 then reloads the flag, banners, list filter and popup data.
            mPopupBean = null;
            LogicRequest.change_intent_country(212, getHttpHelper());
        }
    }

    /**
     * Spinner positions map one to one onto mFragmentList, because both lists come from the same
     * loop in the 210 response.
     */
    class MySpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The index is stored first, so later country and location callbacks go to the
            // fragment the user picked.
            currentFragmentIndex = position;
            ((HomePositionListFragment) mFragmentList.get(currentFragmentIndex)).callback(273, intlCode);
            // The pager follows the spinner, and the page-change listener then moves the scroll
            // target.
            mPager.setCurrentItem(currentFragmentIndex);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("Home_job_list", "Home_job_list");
            AppsFlyerLib.getInstance().trackEvent(mContext, "Home_job_list", eventValue);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            System.out.println("nothingSelect");
        }
    }

    /**
     * Sets the alpha of the whole window. It needs mContext to be a HomeActivity.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((HomeActivity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((HomeActivity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Opens the location popup. If the data has not loaded yet, it only requests it and returns,
     * so the user has to tap again after the response arrives.
     */
    private void showPopwin() {
        if (mPopupBean == null) {
            LogicRequest.wealfareAndArear(213, intlCode, getHttpHelper());
            return;
        }
        // Selections start empty on every opening. Earlier area choices are not restored, though
        // selectedCity is kept.
        selects.clear();
        curInex = 0;
        // A new content view is inflated each time and placed in the single shared popWin.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_top, null);
        WgList<WearfareAndArea.AreaListBean.ChildrenBeanX> citylist = view.findViewById(R.id.wealt_city);
        WgList<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> arealist = view.findViewById(R.id.wealt_area);
        TextView mOk = view.findViewById(R.id.position_ok);
        TextView clean = view.findViewById(R.id.position_clean);


        citylist.setRefreshEnable(false);
        arealist.setRefreshEnable(false);
        popWin.setContentView(view);
        popWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        // A background drawable lets touches outside dismiss the popup on older platform versions.
        popWin.setBackgroundDrawable(new PaintDrawable());
        // Anchored below the location label, offset by 10 and 21 pixels.
        popWin.showAsDropDown(mSelPos, 10, 21);
        ((HomeActivity) mContext).setOpen(1);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSelPos.setTextColor(getResources().getColor(R.color.gray_97999B));
                ((HomeActivity) mContext).setOpen(0);
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is forwarded only when the index is valid and a city is set. Picking
                // only areas without tapping a city forwards nothing unless selectedCity is left
                // over from earlier.
                if (mFragmentList.size() > currentFragmentIndex) {
                    if(selectedCity!=null) {
                        ((HomePositionListFragment) mFragmentList.get(currentFragmentIndex)).userSelectPostion
                                (274, selectedCity, selects);
                    }
                }
                popWin.dismiss();
            }
        });

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clean resets the display to the "all" city at index 0 with its single "all"
                // area, and empties selects. selectedCity is left as it is.
                mOk.setText(getString(R.string.download));
                List<WearfareAndArea.AreaListBean.ChildrenBeanX> citys = citylist.getList();
                for (WearfareAndArea.AreaListBean.ChildrenBeanX child : citys) {
                    child.isCheck = false;
                }
                citys.get(0).setCheck(true);
                citylist.notifyDataSetChanged();
                List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> areas
                        = arealist.getList();
                for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : areas) {
                    child.setCheck(false);
                }
                areas.get(0).setCheck(true);
                // The area column switches to the "all" city's children, which initPopupData
                // created as [All].
                arealist.handleData(citys.get(0).children);
                arealist.notifyDataSetChanged();
                selects.clear();
                if(selectedCity != null && selectedCity.children != null &&selectedCity.children.size()>0) {
                    selectedCity.children.get(0);
                }
                curInex = 0;
            }
        });

        // The adapters receive this fragment so they can update selects, curInex, selectedCity and
        // the OK label.
        citylist.setAdapter(new CityAdapter(this, mContext, citylist, arealist, mOk));
        arealist.setAdapter(new AreaAdapter(this, mContext, arealist, mOk));

        if (mPopupBean != null) {
            if (mPopupBean.getAreaList().size() > 0) {

                // Check flags are reset on the model beans, so every opening shows the first
                // ("all") city checked, matching curInex = 0.
                List<WearfareAndArea.AreaListBean.ChildrenBeanX> citys = mPopupBean.getAreaList().get(0).getChildren();
                for (WearfareAndArea.AreaListBean.ChildrenBeanX child : citys) {
                    child.setCheck(false);
                }
                citys.get(0).setCheck(true);
                citylist.handleData(citys);
                arealist.handleData(citys.get(0).children);
                // selects was just cleared, so this shows the plain label. The count form appears
                // only after adapter taps.
                if (selects.size() == 0) {
                    mOk.setText(getString(R.string.download));
                } else {
                    mOk.setText(getString(R.string.download) + "(" + selects.size() + ")");
                }
            }

        }

    }

    /**
     * Opens the welfare and pay popup. It lazy-loads the data the same way showPopwin does.
     */
    private void showFuliPop() {
        if (mPopupBean == null) {
            LogicRequest.wealfareAndArear(213, intlCode, getHttpHelper());
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_top_fuli, null);
        WgList<WearfareAndArea.WelfareListBean> fuliList = view.findViewById(R.id.pop_fuli);
        WgList<PayBean> payList = view.findViewById(R.id.pop_pay);
        TextView symbol = view.findViewById(R.id.pop_fuli_clean);
        TextView okTextView = view.findViewById(R.id.pop_fuli_ok);

        fuliList.initList(4);
        payList.initList(4);

        fuliList.setRefreshEnable(false);
        payList.setRefreshEnable(false);

        popWin.setContentView(view);
        // Sized to the screen width from UIHelper, and anchored to the same location label as the
        // other popup.
        popWin.setWidth(UIHelper.scrW);
        popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        popWin.setBackgroundDrawable(new PaintDrawable());
        popWin.showAsDropDown(mSelPos, 10, 21);
        ((HomeActivity) mContext).setOpen(1);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSelCheck.setTextColor(getResources().getColor(R.color.gray_97999B));
                ((HomeActivity) mContext).setOpen(0);
            }
        });
        // 0 matches the "all" pay entry that setPayData creates already checked.
        curInex = 0;
        symbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clean moves the pay check back to "all", rechecks only the "all" welfare entry,
                // and empties welfarList.
                payList.getList().get(curInex).setChecked(false);
                curInex = 0;
                payList.getList().get(curInex).setChecked(true);
                payList.notifyDataSetChanged();
                List<WearfareAndArea.WelfareListBean> beanes = fuliList.getList();
                for (WearfareAndArea.WelfareListBean o : beanes) {
                    o.setCheck(false);
                }
                beanes.get(0).setCheck(true);
                fuliList.notifyDataSetChanged();
                welfarList.clear();

            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event 57 with the chosen welfare entries and the checked pay bean. An
                // empty welfarList means only "all" was checked.
                EventBus.getDefault().post(new EventBase(57, welfarList, payList.getList().get(curInex)));
                popWin.dismiss();
            }
        });

        fuliList.setAdapter(new WelfareAdapter(this, mContext, fuliList));
        // Welfare check flags are reset and welfarList is emptied, so every opening starts from
        // "all" at index 0.
        List<WearfareAndArea.WelfareListBean> beans = mPopupBean.getWelfareList();
        for (WearfareAndArea.WelfareListBean o : beans) {
            o.setCheck(false);
        }
        welfarList.clear();
        beans.get(0).setCheck(true);
        fuliList.handleData(beans);

        // Pay ranges are single-select. Tapping the current entry does nothing; otherwise the new
        // entry is checked, the old one unchecked, and curInex moves to the new position.
        payList.setAdapter(new WgAdapter<PayBean>(mContext) {

            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                return new PayItem(mContext).setCallBack(new ItemBase.ItemCallback() {
                    @Override
                    public void callback(int type, int position, Object... data) {
                        if (position == curInex) {
                            return;
                        }
                        PayBean bean = mList.get(position);
                        PayBean oldBean = mList.get(curInex);
                        bean.setChecked(true);
                        oldBean.setChecked(false);
                        curInex = position;
                        payList.notifyDataSetChanged();

                    }
                });
            }
        });

        // A new pay list is built on every opening, so the pay choice always starts at "all".
        payList.handleData(setPayData());
    }


    /**
     * Builds eight pay entries. The first is "all", checked, with no bounds. The next six carry
     * min/max strings, for example the pay_3_5 entry has min "3" and max "5". The last has only
     * min "11", with max left unset.
     */
    private List<PayBean> setPayData() {
        List<PayBean> bean = new ArrayList<>();
        PayBean beana = new PayBean();
        beana.name = getString(R.string.above_all);
        beana.setChecked(true);
        bean.add(beana);

        PayBean bean0 = new PayBean();
        bean0.name = getString(R.string.add_pay_sp);
        bean0.min = "0";
        bean0.max = "0";
        bean.add(bean0);

        PayBean bean1 = new PayBean();
        bean1.name = getString(R.string.less3);
        bean1.min = "0";
        bean1.max = "3";
        bean.add(bean1);

        PayBean bean2 = new PayBean();
        bean2.name = getString(R.string.pay_3_5);
        bean2.min = "3";
        bean2.max = "5";
        bean.add(bean2);

        PayBean bean3 = new PayBean();
        bean3.name = getString(R.string.pay_5_10);
        bean3.min = "5";
        bean3.max = "7";
        bean.add(bean3);

        PayBean bean4 = new PayBean();
        bean4.name = getString(R.string.pay_10_20);
        bean4.min = "7";
        bean4.max = "9";
        bean.add(bean4);

        PayBean bean5 = new PayBean();
        bean5.name = getString(R.string.pay_20_50);
        bean5.min = "9";
        bean5.max = "11";
        bean.add(bean5);

        PayBean bean6 = new PayBean();
        bean6.name = getString(R.string.pay_more_50);
        bean6.min = "11";
        bean.add(bean6);
        return bean;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the banners. Only null blocks the reload, so an empty
        // code still sends the request.
        if (intlCode != null && !hidden) {
            LogicRequest.bannerClickEvent(211, "1", "3", intlCode, getHttpHelper());
        }
    }

    /**
     * Single-select city column. It keeps curInex and selectedCity in HomeFragment, and resets the
     * area column on every city change.
     */
    private static class CityAdapter extends WgAdapter {
        final HomeFragment homeFragment;
        final WgList cityList;
        final WgList areaList;
        final TextView okButton;

        CityAdapter(HomeFragment fragment, Context context, WgList cityList, WgList areaList, TextView okButton) {
            super(context);
            this.homeFragment = fragment;
            this.cityList = cityList;
            this.areaList = areaList;
            this.okButton = okButton;
        }

        @Override
        protected ItemBase createItem(@NonNull Context context) {
            return new CityItem(context).setCallBack((type, position, objects) -> {
                if (type == 0) {
                    // Tapping the city that is already checked is ignored.
                    if (homeFragment.curInex == position) {
                        return;
                    }
                    // The tapped city becomes selectedCity, and the city at the previous curInex
                    // is unchecked before curInex moves.
                    WearfareAndArea.AreaListBean.ChildrenBeanX areaListBean = (WearfareAndArea.AreaListBean.ChildrenBeanX) objects[0];
                    homeFragment.selectedCity = areaListBean;
                    homeFragment.selectedCity.isCheck = true;
                    WearfareAndArea.AreaListBean.ChildrenBeanX curBean = (WearfareAndArea.AreaListBean.ChildrenBeanX) mList.get(homeFragment.curInex);
                    curBean.isCheck = false;
                    cityList.notifyDataSetChanged();
                    homeFragment.curInex = position;

                    // The tapped city's areas are reset with "all" checked, and that entry is the
                    // only one in selects. Example: tapping city 2 sets curInex to 2, selects to
                    // [All of city 2], and the label to the count form with 1.
                    if (areaListBean != null) {
                        List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> children = areaListBean.children;
                        for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : children) {
                            child.setCheck(false);
                        }
                        areaListBean.children.get(0).setCheck(true);
                        homeFragment.selects.clear();
                        homeFragment.selects.add(children.get(0));
                        areaList.handleData(children);
                    }

                    // The OK label shows the selection count whenever selects is not empty.
                    if (homeFragment.selects.size() == 0) {
                        okButton.setText(homeFragment.getString(R.string.download));
                    } else {
                        okButton.setText(homeFragment.getString(R.string.download) + "(" + homeFragment.selects.size() + ")");
                    }
                }
            });
        }
    }

    /**
     * Multi-select area column. "all" at index 0 excludes the other areas, and at most three
     * others can be picked.
     */
    private static class AreaAdapter extends WgAdapter<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> {
        final HomeFragment homeFragment;
        final WgList areaList;
        final TextView okButton;

        AreaAdapter(HomeFragment fragment, Context context, WgList areaList, TextView okButton) {
            super(context);
            this.homeFragment = fragment;
            this.areaList = areaList;
            this.okButton = okButton;
        }

        @Override
        protected ItemBase createItem(@NonNull Context context) {
            return new AreaItem(context).setCallBack((type, position, objects) -> {
                AreaItem item = (AreaItem) objects[0];
                WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean areaListBean = mList.get(position);
                if (homeFragment.selects != null) {
                    // Tapping a checked entry removes it. This can leave selects empty, and the
                    // label then drops its count.
                    if (areaListBean.isCheck()) {//取消选择
                        if (homeFragment.selects.contains(areaListBean)) {
                            homeFragment.selects.remove(areaListBean);
                        }
                        item.setChecked(false);
                    } else {
                        //判断是否是全部，如果是全部取消其他的选择
                        if (position == 0) {
                            for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : mList) {
                                child.setCheck(false);
                            }
                            homeFragment.selects.clear();
                            homeFragment.selects.add(areaListBean);
                            item.setChecked(true);
                            areaList.notifyDataSetChanged();
                        } else if (homeFragment.selects.size() < 3) {
                            WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean allBean = mList.get(0);
                            allBean.setCheck(false);
                            if (homeFragment.selects.contains(allBean)) {
                                homeFragment.selects.remove(allBean);
                            }
                            if (!homeFragment.selects.contains(areaListBean)) {
                                homeFragment.selects.add(areaListBean);
                            }
                            item.setChecked(true);
                            areaList.notifyDataSetChanged();
                        } else {//最多三个
                            UIHelper.ToastMessage(mContext, homeFragment.getString(R.string.sel_location_tips));
                        }
                    }
                }

                // The label is refreshed after every tap, including a refused one.
                if (homeFragment.selects.size() == 0) {
                    okButton.setText(homeFragment.getString(R.string.download));
                } else {
                    okButton.setText(homeFragment.getString(R.string.download) + "(" + homeFragment.selects.size() + ")");
                }
            });
        }
    }

    /**
     * Multi-select welfare column with no count limit. The "all" entry at index 0 excludes the
     * others and never stays in welfarList.
     */
    private static class WelfareAdapter extends WgAdapter<WearfareAndArea.WelfareListBean> {
        final HomeFragment homeFragment;
        final WgList welfareList;

        WelfareAdapter(HomeFragment fragment, Context context, WgList welfareList) {
            super(context);
            this.homeFragment = fragment;
            this.welfareList = welfareList;
        }

        @Override
        protected ItemBase createItem(@NonNull Context context) {
            return new WelfareItem(context).setCallBack((type, position, objects) -> {
                WelfareItem item = (WelfareItem) objects[0];
                WearfareAndArea.WelfareListBean bean = mList.get(position);
                if (homeFragment.welfarList != null) {
                    // Tapping a checked entry unchecks it and removes it from welfarList. Tapping
                    // a checked "all" therefore leaves nothing checked.
                    if (bean.isCheck()) {//取消选择
                        if (homeFragment.welfarList.contains(bean)) {
                            homeFragment.welfarList.remove(bean);
                        }
                        bean.setCheck(false);
                        welfareList.notifyDataSetChanged();
                    } else {
                        // Picking "all" checks only index 0 and empties welfarList.
                        if (position == 0) {//不限
                            List<WearfareAndArea.WelfareListBean> list = welfareList.getList();
                            for (WearfareAndArea.WelfareListBean welfare : list) {
                                welfare.setCheck(false);
                            }
                            // 设置第一个为选中状态（全部）
                            (list.get(0)).setCheck(true);
                            welfareList.notifyDataSetChanged();
                            // 将选中的数组数据清空
                            homeFragment.welfarList.clear();
                        } else {
                            // Picking any other entry unchecks "all" and adds the tapped entry
                            // once. Example: [] then tapping rows 2 and 5 gives [row 2, row 5].
                            WearfareAndArea.WelfareListBean areaListBean = mList.get(0);
                            areaListBean.setCheck(false);
                            if (homeFragment.welfarList.contains(areaListBean)) {
                                homeFragment.welfarList.remove(areaListBean);
                            }
                            if (!homeFragment.welfarList.contains(bean)) {
                                homeFragment.welfarList.add(bean);
                            }
                            bean.setCheck(true);
                            welfareList.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
