// Stand-in for Google Sign-In: com.google.android.gms.auth.api.signin.GoogleSignInAccount (a signed-in Google account).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final String familyName;
    private final String givenName;

    /**
     * Public here so tests can build an account, unlike Play services, which offers no public
     * constructor.
     */
    public GoogleSignInAccount(String id, String displayName, String email, String familyName, String givenName) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.familyName = familyName;
        this.givenName = givenName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }
}
