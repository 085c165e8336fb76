package com.m1248.android.api.result;

import com.m1248.android.model.User;

/**
 * The user's profile as saved.
 */
public class UpdateProfileResult {

    private User profile;

    public User getProfile() {
        return profile;
    }
}
