/*
 * Plain mutable bean pairing a numeric status code with a message, read and written through
 * getters and setters.
 */
package com.m1248.android.api;

public class ApiStatus {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
