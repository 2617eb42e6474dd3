/*
 * Sends LogicRequest calls through the app's HttpHelper to the backend replacement and records
 * what reaches the callbacks. Each callback appends a line such as "ok 121", "error 7 message" or
 * "finish 121" to calls. Successful results go into results in the same order. A test waits for
 * its finish line and then reads the first entries. The tag passed to LogicRequest comes back
 * unchanged in these lines, which is how a test picks out its own answer.
 */
package com.valvador.goglbo;

import com.valvador.goglbo.base.App;
import com.valvador.goglbo.bean.IntlNumBean;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.PayOderBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.http.HttpHelper;
import com.valvador.goglbo.http.LogicRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.frame.module.http.HttpResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request path every job rests on: LogicRequest, the app's HttpHelper, the backend replacement, the callbacks. */
public class HttpPathTest extends AppTest {
    /**
     * Callback events in arrival order. Tests read index 0 after finish, so they expect the
     * success or error line to come before it.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * JUnit makes a new instance per test, so each test gets its own helper and lists.
     */
    private final HttpHelper helper = new HttpHelper(RuntimeEnvironment.getApplication());

    {
        helper.setOnHttpCallBack(new lib.frame.module.http.HttpHelper.OnHttpCallBack() {
            public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
                calls.add("ok " + tag);
                // Keeps the parsed bean, which each test casts to the type its request returns.
                results.add(HttpResult.getResults(result));
            }

            public <T> void onHttpErrorCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
                calls.add("error " + tag + " " + msg);
            }

            public <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
                calls.add("finish " + tag);
            }
        });
    }

    @Test
    public void successReachesTheCallbackWithTheBeanAndTheTag() {
        LogicRequest.getDefaultIntNum(121, "1.29", "103.85", helper);
        waitFor(() -> calls.contains("finish 121"));
        assertEquals("ok 121", calls.get(0));
        assertTrue(((IntlNumBean) results.get(0)).intlNum.startsWith("+"));
    }

    @Test
    public void aFailingCodeReachesTheErrorPathWithTheServersMessage() {
        LogicRequest.loginIn(7, "2", "demo@goglbo.example", "wrong", helper);
        waitFor(() -> calls.contains("finish 7"));
        // The text after the tag is the server's message, passed through as is.
        assertEquals("error 7 Wrong account or password", calls.get(0));
    }

    @Test
    public void payOrderDetailGivesTheOrder() {
        String token = login(store);
        Map<String, String> q = new HashMap<>();
        q.put("careerPublishId", "1");
        store.call("career/apply/add/1", q, token);
        // The offer is made on the application that the career/apply/add/1 call just created for
        // the demo user.
        String offerId = store.makeOffer(store.application("1", "1").s("id"), true);
        LogicRequest.payOrderDetail(5, offerId, helper);
        waitFor(() -> calls.contains("finish 5"));
        assertEquals("ok 5", calls.get(0));
        assertEquals(offerId, ((PayOderBean) results.get(0)).offorId);
        assertTrue(((PayOderBean) results.get(0)).orderNumber.startsWith("GO"));
    }

    @Test
    public void anUnreadableUploadFileReachesTheErrorPath() {
        login(store);
        int stored = store.files.size();
        // The file does not exist, so the request must end on the error path and the store's file
        // count must not change.
        LogicRequest.uploadFile(11, new File("missing-resume.pdf"), "missing-resume.pdf", helper);
        waitFor(() -> calls.contains("finish 11"));
        assertTrue(calls.get(0), calls.get(0).startsWith("error 11"));
        assertEquals(stored, store.files.size());
    }

    @Test
    public void theStoredTokenIsSentAndA9002LogsTheUserOut() {
        LogicRequest.loginIn(7, "2", "demo@goglbo.example", "123456", helper);
        waitFor(() -> calls.contains("finish 7"));
        UserInfo user = App.appInstance.getUserInfo();
        // The login response token is copied into the app's stored user, so later requests send
        // it.
        user.setToken(((LoginBean) results.get(0)).token);
        App.appInstance.setUserInfo(user);
        LogicRequest.userInfo(8, null, helper);
        waitFor(() -> calls.contains("finish 8"));
        // Index 2, because the login left "ok 7" and "finish 7" at indices 0 and 1.
        assertEquals("ok 8", calls.get(2));

        user.setToken("expired");
        App.appInstance.setUserInfo(user);
        LogicRequest.userInfo(9, null, helper);
        waitFor(() -> calls.contains("finish 9"));
        // After the expired token is refused, the stored token must be cleared (null counts as
        // empty), and some activity must have been started.
        assertEquals("", App.appInstance.getUserInfo().getToken() == null ? "" : App.appInstance.getUserInfo().getToken());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
