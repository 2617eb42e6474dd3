// Stand-in for the Facebook SDK: com.facebook.AccessToken (only the user id).
package com.facebook;

public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
