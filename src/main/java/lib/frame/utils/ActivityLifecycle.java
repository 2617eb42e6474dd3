/*
 * Tracks live activities on a stack: each one is pushed when created and removed when destroyed.
 * The top is therefore the most recently created activity still alive, not necessarily the one in
 * front. getInstance returns one shared tracker.
 */
package lib.frame.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 记录存活的 Activity, 在 Application 里注册
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycle instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityLifecycle getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycle();
        }
        return instance;
    }

    public Stack<Activity> getActivityStack() {
        // Returns the live stack itself, so changes made by callers affect the tracked list.
        return activityStack;
    }

    /**
     * 最后创建的 Activity, 没有时返回 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAll() {
        // Iterates over a copy so removals made in onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
