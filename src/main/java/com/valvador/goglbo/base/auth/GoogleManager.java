/*
 * Wraps Google Sign-In behind one shared instance. initGoogle must run first: it builds a client
 * from the default sign-in options plus an email request and stores it in mGoogleSignInClient.
 * getSignInIntent and logOut both read that field, so calling either one earlier throws a
 * NullPointerException. logOut chains asynchronous steps: sign-out, then access revocation once
 * sign-out completes, then a toast.
 */
package com.valvador.goglbo.base.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import lib.frame.utils.UIHelper;

public class GoogleManager {
    public static final int RC_SIGN_IN = 10001;

    private static GoogleManager instance;
    GoogleSignInClient mGoogleSignInClient;

    private GoogleManager() {
    }

    /**
     * Double-checked lookup: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static GoogleManager getInstance() {
        if (instance == null) {
            synchronized (GoogleManager.class) {
                if (instance == null) {
                    instance = new GoogleManager();
                }
            }
        }
        return instance;
    }


    public void initGoogle(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Each call replaces the stored client, so the most recent context passed in is the one
        // used.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    public Intent getSignInIntent() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        return signInIntent;
    }

    public void logOut(final Activity activity) { // 退出登录
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // onComplete runs whether sign-out succeeded or failed, so revocation is
                        // attempted after either outcome.
                        revokeAccess(activity);
                    }
                });
    }

    private void revokeAccess(final Activity activity) { // 断开连接
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        UIHelper.ToastMessage(activity, "断开成功");
                    }
                });
    }
}
