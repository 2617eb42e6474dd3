/*
 * Base activity that fixes the startup order of its hooks, carries page arguments between
 * activities and hosts fragments. makeIntent packs a tag and an argument array into the Intent,
 * and onCreate unpacks them into handleObject once the view exists. It stays registered with
 * EventBus for its whole life, reacts to the shared loading-dialog events, lazily creates one
 * HttpHelper whose callbacks arrive on this object, and switches fragments in a container by
 * hiding the current one.
 */
package lib.frame.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.ActivityLifecycle;
import lib.frame.utils.UIHelper;

/**
 * Activity 基类。onCreate 里依次: initBase → setRootView → setContentView(rootViewId) → initView
 * → handleObject(tag, 参数) → initData → initListener → loadData。
 * goToActivity 传的 tag 和参数放在 Intent 里, 目标页在 handleObject 里收到。
 */
public class BaseFrameActivity extends AppCompatActivity implements View.OnClickListener, HttpHelper.OnHttpCallBack {

    /**
     * Intent keys read back by getObjects and used by BaseFrameFragment through makeIntent.
     */
    static final String EXTRA_TAG = "lib.frame.tag";
    static final String EXTRA_OBJECTS = "lib.frame.objects";

    /**
     * Holds the runtime subclass name, not BaseFrameActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected BaseFrameActivity mContext;
    protected int rootViewId;
    protected View rootView;

    private HttpHelper mHttpHelper;
    private ProgressDialog mLoadingDlg;
    /**
     * The fragment that goToFm hides next; set by addFm and goToFm.
     */
    private BaseFrameFragment mCurFm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Shared screen width, refreshed each time any page is created.
        UIHelper.scrW = getResources().getDisplayMetrics().widthPixels;
        // Registered before any hook runs, so events posted during setup already reach
        // handleEvent.
        EventBus.getDefault().register(this);
        initBase();
        setRootView();
        // A subclass must have set rootViewId in setRootView; the first child of the content frame
        // then becomes rootView.
        setContentView(rootViewId);
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initView();
        // A missing tag arrives as null and missing arguments as an empty array, so handleObject
        // never gets a null array.
        handleObject(getIntent().getStringExtra(EXTRA_TAG), getObjects(getIntent()));
        initData();
        initListener();
        loadData();
        onPageInit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and closing the dialog before super keeps events and the dialog window
        // from outliving the page.
        EventBus.getDefault().unregister(this);
        dismissLoadingDlg();
        super.onDestroy();
    }

    protected void initBase() {
    }

    protected void setRootView() {
    }

    protected void initView() {
    }

    public void handleObject(String tag, Object... objects) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected void onPageInit() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        handleEvent(event.getType(), event.getObjs());
    }

    /**
     * 100 显示加载框 (只在最上层的页面), 101 关闭加载框
     */
    public void handleEvent(int type, Object[] objs) {
        switch (type) {
            case 100:
                Activity top = ActivityLifecycle.getInstance().currentActivity();
                // Only the front page shows the dialog, and only one at a time: a second 100 is
                // ignored while a dialog exists, and a finishing page shows none.
                if ((top == null || top == this) && mLoadingDlg == null && !isFinishing()) {
                    mLoadingDlg = ProgressDialog.show(this, null, null);
                }
                break;
            case 101:
                dismissLoadingDlg();
                break;
        }
    }

    private void dismissLoadingDlg() {
        if (mLoadingDlg != null) {
            if (mLoadingDlg.isShowing()) {
                mLoadingDlg.dismiss();
            }
            // Cleared even when already hidden, so the next 100 can show a new dialog.
            mLoadingDlg = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
    }

    @Override
    public <T> void onHttpErrorCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
    }

    @Override
    public <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
    }

    protected <V extends View> V $(int id) {
        return findViewById(id);
    }

    /**
     * Created on first use and reused, with this page as both context and callback target.
     */
    public HttpHelper getHttpHelper() {
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper(this, this);
        }
        return mHttpHelper;
    }

    public void goToActivity(Class<?> cls) {
        goToActivity(cls, null, new Object[0], 0);
    }

    /**
     * Bundle 直接放进 Intent 的 extras
     */
    public void goToActivity(Class<?> cls, Object obj) {
        // A Bundle is copied into the extras as is, with no tag or argument array, so the target's
        // handleObject sees a null tag and an empty array.
        if (obj instanceof Bundle) {
            Intent intent = new Intent(this, cls);
            intent.putExtras((Bundle) obj);
            startActivity(intent);
        } else {
            goToActivity(cls, null, obj, 0);
        }
    }

    public void goToActivity(Class<?> cls, String tag, Object obj) {
        goToActivity(cls, tag, obj, 0);
    }

    public void goToActivity(Class<?> cls, String tag, Object... objs) {
        goToActivity(cls, tag, objs, 0);
    }

    public void goToActivity(Class<?> cls, String tag, Object obj, int requestCode) {
        // A single value is wrapped in a one-element array, null included, so handleObject then
        // receives an array holding null rather than an empty one.
        goToActivity(cls, tag, obj instanceof Object[] ? (Object[]) obj : new Object[]{obj}, requestCode);
    }

    /**
     * requestCode > 0 时 startActivityForResult
     */
    public void goToActivity(Class<?> cls, String tag, Object[] objs, int requestCode) {
        Intent intent = makeIntent(this, cls, tag, objs);
        // Zero or negative means no result is expected.
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 带 tag 和参数的 Intent, 目标页 (BaseFrameActivity) 在 handleObject(tag, objs) 里收到; objs 为 null 时是空数组
     */
    public static Intent makeIntent(Context context, Class<?> cls, String tag, Object[] objs) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_TAG, tag);
        // The array is stored as one Serializable extra, so every element must be serializable for
        // the Intent to be delivered.
        intent.putExtra(EXTRA_OBJECTS, objs == null ? new Object[0] : objs);
        return intent;
    }

    static Object[] getObjects(Intent intent) {
        Object[] objects = (Object[]) intent.getSerializableExtra(EXTRA_OBJECTS);
        return objects == null ? new Object[0] : objects;
    }

    public void finishPage() {
        finish();
    }

    /**
     * 加第一个 fragment, 并设为当前
     */
    public void addFm(int containerId, BaseFrameFragment fm) {
        // For the first fragment in a container; later switches go through goToFm, which hides
        // this one.
        getSupportFragmentManager().beginTransaction().add(containerId, fm).commit();
        mCurFm = fm;
    }

    /**
     * 隐藏当前 fragment, 加入或显示 to; isBack 决定动画方向
     */
    public void goToFm(int containerId, BaseFrameFragment to, boolean isBack) {
        getSupportFragmentManager().executePendingTransactions();//先执行还没执行的 add, isAdded 才准
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Backward moves slide in from the left; forward moves fade.
        if (isBack) {
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (mCurFm != null) {
            ft.hide(mCurFm);
        }
        // A fragment shown before stays added while hidden, so switching back shows it with its
        // state instead of adding a second copy.
        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(containerId, to);
        }
        ft.commit();
        // Tracked at once, though the transaction runs later, so a quick second switch hides the
        // right fragment.
        mCurFm = to;
    }

    public void HideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void DisplayToast(int resId) {
        UIHelper.ToastMessage(this, getString(resId));
    }

    public void DisplayToast(String msg) {
        UIHelper.ToastMessage(this, msg);
    }
}
