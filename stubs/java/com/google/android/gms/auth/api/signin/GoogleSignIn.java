// Stand-in for Google Sign-In: com.google.android.gms.auth.api.signin.GoogleSignIn. There is no Google account here:
// the sign-in result answers cancelled (ApiException 12501), unless a test's own call to setAccount named the account
// the user would pick.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    /** For tests: the account the user picks on the sign-in screen; null means the user cancels. */
    public static void setAccount(GoogleSignInAccount pickedAccount) {
        account = pickedAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /**
     * The intent is ignored here; the SDK reads the sign-in result from it.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return Tasks.forResult(account);
    }
}
