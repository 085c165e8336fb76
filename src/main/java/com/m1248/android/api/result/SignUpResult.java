package com.m1248.android.api.result;

import com.m1248.android.model.User;

/**
 * The signed-in user (with the access token) and an optional in-app link to open next.
 */
public class SignUpResult {

    private User currentUser;

    private String url;

    public User getCurrentUser() {
        return currentUser;
    }

    public String getUrl() {
        return url;
    }
}
