package com.m1248.android.api.result;

import com.m1248.android.model.User;

/**
 * Holds currentUser and k together; both stay null until their setters run.
 */
public class ThirdBindResult {

    private User currentUser;
    // field name matches the "k" key in the server response
    private String k;

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
