// Stand-in for the Facebook SDK: com.facebook.login.LoginManager. There is no Facebook app or account here:
// logInWithReadPermissions answers the registered callback on the main thread with onCancel, unless a test's own
// call to setAccountUserId named the account the user would pick; then onSuccess with that user id.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static String accountUserId;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** For tests: the Facebook account the user signs in with; null means the user cancels. */
    public static void setAccountUserId(String userId) {
        accountUserId = userId;
    }

    /**
     * The callback manager is ignored here, unlike the SDK, which delivers the result through its
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        final String userId = accountUserId;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId == null) {
                cb.onCancel();
            } else {
                cb.onSuccess(new LoginResult(new AccessToken(userId)));
            }
        });
    }

    public void logOut() {
        // no session is kept by this stand-in
    }
}
