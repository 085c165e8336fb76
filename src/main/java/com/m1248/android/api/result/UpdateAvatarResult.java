package com.m1248.android.api.result;

/**
 * The URL of the user's new avatar.
 */
public class UpdateAvatarResult {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
