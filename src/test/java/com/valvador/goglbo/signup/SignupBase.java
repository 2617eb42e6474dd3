package com.valvador.goglbo.signup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.module.account.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user who has just registered (phone 91234567), logged in and stored as LoginActivity does. */
public abstract class SignupBase extends AppTest {
    /**
     * The server-side record of the registered user, read after each step to check what was saved.
     */
    protected Store.M user;

    protected void register() {
        Gson gson = new Gson();
        Map<String, String> p = new HashMap<>();
        p.put("account", "91234567");
        p.put("intlNumber", "+65");
        // Sends the code first so the store has one to hand out for the register call.
        store.call("sms/send", p, null);
        p.put("password", "123456");
        p.put("registerType", "1");
        p.put("smsCode", store.smsCode("91234567"));
        // Element 2 of the call result goes through JSON so it becomes the same bean the app
        // parses.
        LoginBean lb = gson.fromJson(gson.toJson(store.call("user/register", p, null)[2]), LoginBean.class);
        UserInfo ui = gson.fromJson(gson.toJson(store.call("user/basic", new HashMap<>(), lb.token)[2]), UserInfo.class);
        LoginActivity.saveLoginData(RuntimeEnvironment.getApplication(), lb);
        // Stored as LoginActivity does it, so every screen starts with a logged-in user.
        LoginActivity.saveUserInfo(ui, lb);
        user = store.userByAccount("91234567");
    }

    /** Class name of the next activity the app started (not started here). */
    protected static String nextName() {
        final Intent[] found = new Intent[1];
        // Waits because the start may follow background work. Each call takes one start off the
        // queue, so two calls return two different starts.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0].getComponent().getClassName();
    }

    /** Clicks the view as a user can: only when it is enabled. */
    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("enabled", v.isEnabled());
        // A view without a listener would ignore the click, so the test fails instead.
        assertTrue("takes clicks", v.hasOnClickListeners());
        v.performClick();
    }

    /** Taps the shown text: the nearest view around it that takes clicks. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no text " + text + " in " + texts(root), v != null);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
    }

    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks a view of the dialog shown last. */
    protected static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Hands the result the child screen finished with back to the screen that started it. */
    protected static void result(Activity parent, Activity child) {
        assertTrue("finished", child.isFinishing());
        // The child's own start intent stands for the request it was started with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected static void result(Activity parent, Intent request, int code, Intent data) {
        shadowOf(parent).receiveResult(request, code, data);
    }
}
