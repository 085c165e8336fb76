package com.m1248.android.api.result;

/**
 * The backend's reply envelope: {"code":..,"message":..,"data":..}. Code 200 means the call
 * succeeded and data holds its payload; any other code is a failure described by message
 * (2999: the token is no longer valid).
 */
public class Result<T> {

    public static final int CODE_OK = 200;

    private int code;

    private String message;

    private T data;

    public boolean isOk() {
        return code == CODE_OK;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
