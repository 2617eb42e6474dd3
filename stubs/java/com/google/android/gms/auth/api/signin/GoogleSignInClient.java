// Stand-in for Google Sign-In: com.google.android.gms.auth.api.signin.GoogleSignInClient.
// getSignInIntent names the sign-in screen (no such screen here: GoogleSignIn.getSignedInAccountFromIntent answers);
// no session is kept, so signOut and revokeAccess complete at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.getPackageName());
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
