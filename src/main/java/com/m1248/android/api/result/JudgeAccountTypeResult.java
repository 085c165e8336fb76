package com.m1248.android.api.result;

/**
 * The role of a chat partner, as text to show.
 */
public class JudgeAccountTypeResult {

    private String message;

    public String getMessage() {
        return message;
    }
}
