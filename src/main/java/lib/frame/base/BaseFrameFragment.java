/*
 * Base fragment that mirrors the activity's hook order and treats its host as a BaseFrameActivity.
 * Arguments given to setObject are stored in the Bundle and passed to handleObject once the view
 * exists, after initView. EventBus registration follows the view lifecycle, and navigation reuses
 * the activity's makeIntent so target activities read the same tag and argument extras.
 */
package lib.frame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.UIHelper;

/**
 * Fragment 基类。onCreateView: setRootView → 加载 rootViewId;
 * onViewCreated: initView → handleObject(setObject 的参数) → initData → initListener → loadData。
 */
public class BaseFrameFragment extends Fragment implements View.OnClickListener, HttpHelper.OnHttpCallBack {

    private static final String ARG_OBJECTS = "lib.frame.objects";

    protected String TAG = getClass().getSimpleName();
    protected BaseFrameActivity mContext;
    protected int rootViewId;
    protected View rootView;

    private HttpHelper mHttpHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseFrameActivity, or this cast throws ClassCastException.
        mContext = (BaseFrameActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRootView();
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(rootViewId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view and unregistered in onDestroyView, so a fragment whose view is
        // recreated registers again without a duplicate.
        EventBus.getDefault().register(this);
        initView();
        // Unlike the activity, handleObject is skipped entirely when setObject was never called.
        Object[] objs = getArguments() == null ? null : (Object[]) getArguments().getSerializable(ARG_OBJECTS);
        if (objs != null) {
            handleObject(objs);
        }
        initData();
        initListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 保存参数, 视图创建后传给 handleObject
     */
    public BaseFrameFragment setObject(Object... objs) {
        Bundle args = new Bundle();
        // The varargs array is stored as a Serializable, so each element must be serializable;
        // call this before the fragment is added, since setArguments throws once the fragment's
        // state is saved.
        args.putSerializable(ARG_OBJECTS, objs);
        setArguments(args);
        return this;
    }

    protected void setRootView() {
    }

    protected void initView() {
    }

    protected void handleObject(Object... objs) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        handleEvent(event.getType(), event.getObjs());
    }

    public void handleEvent(int type, Object[] objs) {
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
        // Only usable after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    public HttpHelper getHttpHelper() {
        if (mHttpHelper == null) {
            // Uses the host activity as context while delivering callbacks to this fragment.
            mHttpHelper = new HttpHelper(mContext, this);
        }
        return mHttpHelper;
    }

    public void goToActivity(Class<?> cls) {
        goToActivity(cls, null, new Object[0], 0);
    }

    public void goToActivity(Class<?> cls, String tag, Object obj) {
        goToActivity(cls, tag, obj, 0);
    }

    public void goToActivity(Class<?> cls, String tag, Object... objs) {
        goToActivity(cls, tag, objs, 0);
    }

    public void goToActivity(Class<?> cls, String tag, Object obj, int requestCode) {
        goToActivity(cls, tag, obj instanceof Object[] ? (Object[]) obj : new Object[]{obj}, requestCode);
    }

    /**
     * requestCode > 0 时由本 fragment startActivityForResult, 结果回到 onActivityResult
     */
    public void goToActivity(Class<?> cls, String tag, Object[] objs, int requestCode) {
        // The intent is built with the host activity as context, carrying the same extras as an
        // activity-started page.
        Intent intent = BaseFrameActivity.makeIntent(mContext, cls, tag, objs);
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void DisplayToast(int resId) {
        UIHelper.ToastMessage(mContext, getString(resId));
    }

    /**
     * Lets a caller receive a result code together with any number of values.
     */
    public interface Callback {
        void callback(int what, Object... objs);
    }
}
