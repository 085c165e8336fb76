package com.m1248.android.browse;

import com.m1248.android.AppRun;
import com.m1248.android.model.User;

/** Fresh accounts in the stand-in, so that a test's favourites and likes are its own. */
final class Users {
    static final String PASSWORD = "pass1234";

    private Users() {
    }

    /** Adds an account and returns its mobile. */
    static String add() {
        return AppRun.newUser(PASSWORD, 0, "").get("mobile").getAsString();
    }

    /** A new account, signed in as the sign-in screen does. */
    static User signedIn() throws Exception {
        return AppRun.signIn(add(), PASSWORD);
    }
}
