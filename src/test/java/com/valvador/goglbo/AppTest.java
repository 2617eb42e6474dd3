package com.valvador.goglbo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.module.account.login.LoginActivity;

import backend.BackendServer;
import backend.Store;
import io.rong.imlib.RongCloudHub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric, on a phone's screen, against the backend replacement, which each test starts on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    protected BackendServer server;
    protected Store store;

    @Before
    public void startBackend() throws Exception {
        // Reset before each test so the hub starts from its initial state instead of one left by
        // an earlier test.
        RongCloudHub.reset();
        // Port 0 lets the server take any free port, so tests never clash over a fixed one;
        // baseUrl() carries the port it got.
        server = BackendServer.start(0);
        store = server.store();
        // Set before any activity is started, so the app's requests in this test go to this test's
        // server.
        System.setProperty("api.host", server.baseUrl());
    }

    @After
    public void stopBackend() {
        // Stopped after every test, so the next test's start(0) gets a fresh server and store.
        server.stop();
    }

    /** FileProvider keeps the roots it resolved across tests, while each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is reached by reflection; if it is renamed, this
        // throws NoSuchFieldException and every test fails here.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs the demo user in through the replacement and stores it as LoginActivity does; returns the token. */
    public static String login(Store store) {
        Map<String, String> account = new HashMap<>();
        account.put("account", "demo@goglbo.example");
        account.put("password", "123456");
        Gson gson = new Gson();
        // Element 2 of the call's result is read as the response data; turning it into JSON and
        // back makes it the bean.
        LoginBean login = gson.fromJson(gson.toJson(store.call("user/login", account, null)[2]), LoginBean.class);
        // Needs the token from the login call just above, so the two calls cannot swap order.
        UserInfo user = gson.fromJson(gson.toJson(store.call("user/basic", new HashMap<>(), login.token)[2]), UserInfo.class);
        LoginActivity.saveLoginData(RuntimeEnvironment.getApplication(), login);
        LoginActivity.saveUserInfo(user, login);
        return login.token;
    }

    /** Runs the main looper until the condition holds (requests and uploads answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs 20 ms of the main looper's clock before each check, so callbacks posted
                // from other threads have run when the condition is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) return;
                // Real time for other threads to finish their work before the next check.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once instead of being retried.
            throw new RuntimeException(e);
        }
        fail("timed out");
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen of the app that it started, created and shown; waits for it. Outside apps' starts (camera, pickers:
     * no component), which the tests read for result, stay on Robolectric's last-first list and are passed over. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Intents without a component are dropped here and never returned.
            do found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (found[0] != null && found[0].getComponent() == null);
            return found[0] != null;
        });
        // A different screen fails the test with the class that was started.
        if (!expected.getName().equals(found[0].getComponent().getClassName())) fail("started " + found[0].getComponent().getClassName());
        return start(expected, found[0]);
    }

    /** The view, scrolled into view as a user would scroll it; fails unless it is then shown and lies whole within the screen. */
    public static View onScreen(View v) {
        // true means no animation, so the location read below is the one after the scroll.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View screen = v.getRootView();
        // getGlobalVisibleRect is false when no part of the view is visible; the other checks need
        // the whole view inside the root view's bounds.
        if (!v.getGlobalVisibleRect(new Rect()) || at[0] < 0 || at[1] < 0
                || at[0] + v.getWidth() > screen.getWidth() || at[1] + v.getHeight() > screen.getHeight())
            fail(v + " is not within the screen at " + at[0] + "," + at[1]);
        return v;
    }

    /** The shown text view with exactly this text, or null. */
    public static View find(View v, String text) {
        // Depth first with the parent before its children, so only the first match is returned;
        // isShown is false if any ancestor is hidden.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The texts the user sees on the screen. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Empty texts are skipped; the list is in depth-first order, with a parent before its
        // children.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
