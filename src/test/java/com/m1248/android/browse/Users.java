package com.m1248.android.browse;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.model.User;

/** Fresh accounts in the stand-in, so that a test's favourites and likes are its own. */
final class Users {
    static final String PASSWORD = "pass1234";

    private Users() {
    }

    /** Adds an account and returns its mobile. */
    static String add() {
        synchronized (AppRun.SERVER) {
            long id = AppRun.SERVER.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("mobile", String.valueOf(13900000000L + id));
            user.addProperty("password", PASSWORD);
            user.addProperty("nickname", "用户" + id);
            user.addProperty("balance", 0);
            user.addProperty("openimUserId", "u" + (13900000000L + id));
            user.addProperty("openimPassword", "im" + id);
            AppRun.SERVER.list("users").add(user);
            return user.get("mobile").getAsString();
        }
    }

    /** A new account, signed in as the sign-in screen does. */
    static User signedIn() throws Exception {
        return AppRun.signIn(add(), PASSWORD);
    }
}
