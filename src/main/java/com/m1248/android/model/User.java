/*
 * Holds the signed-in user's account, login token and profile; every field but avatar comes in
 * from outside, and update copies a newer profile over the profile fields only.
 */
package com.m1248.android.model;

/**
 * The signed-in user, kept as JSON; gender 10 male, 20 female, 30 secret; birthday yyyy-MM-dd.
 */
public class User {

    private long id;

    private String mobile;

    private String userName;

    private String nickname;

    private String avatar;

    private int gender;

    private String birthday;

    private String token;

    private String openimUserId;

    private String openimPassword;

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getToken() {
        return token;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public String getOpenimPassword() {
        return openimPassword;
    }

    /**
     * Takes the profile fields (nickname, avatar, gender, birthday) from a profile the server saved.
     */
    public void update(User profile) {
        // A null profile leaves this user as it was.
        if (profile == null) {
            return;
        }
        // The four fields are copied as they are, nulls included: a profile with no nickname
        // clears this user's nickname, and a gender of 0 replaces the old one. id, mobile,
        // userName, token and the openim fields are never touched, so the login survives a profile
        // save.
        nickname = profile.nickname;
        avatar = profile.avatar;
        gender = profile.gender;
        birthday = profile.birthday;
    }
}
