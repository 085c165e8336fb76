/*
 * Adapts Retrofit's Callback to two abstract hooks for responses whose body is a Result.
 * onResponse sends a body with isOk true to onSuccess and otherwise passes the server code and
 * message to onError, first signing out on code 2999. onFailure turns transport errors into code
 * 500 with a fixed message. Subclasses implement both hooks; if onSuccess throws, onError runs
 * after it.
 */
package com.m1248.android.api;

import android.text.TextUtils;

import com.m1248.android.api.result.Result;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class ResultCallback<T extends Result> implements Callback<T> {
    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
            Result result = response.body();

            // A null body skips both branches and reaches onError with code 500 and an empty
            // message.
            if(result != null) {
                if(result.isOk()) {
                    // Any exception from onSuccess, M1248Exception included, is printed and
                    // reported to onError as code 500 with a fixed fallback message.
                    try{
                        onSuccess((T)result);
                    }catch (Exception e){
                        e.printStackTrace();
                        onError(500, "\u51fa\u4e86\u70b9\u95ee\u9898,\u8bf7\u7a0d\u540e\u518d\u8bd5~");
                    }


                }
                else {
                    // code 2999 signs the user out
                    if (result.getCode() == 2999) {
                        Application.signOut();
                    }
                    // A blank server message is replaced by the same fallback text used when
                    // onSuccess throws.
                    onError(result.getCode(), TextUtils.isEmpty(result.getMessage())?"\u51fa\u4e86\u70b9\u95ee\u9898,\u8bf7\u7a0d\u540e\u518d\u8bd5~":result.getMessage());
                }
            }
            else onError(500, "");
    }

    @Override
    public void onFailure(Throwable t) {

        if (t != null) {
            t.printStackTrace();
            // Only the cause is tested, so an unwrapped ConnectException skips this branch and
            // ends up at the generic fallback.
            if (t.getCause() instanceof ConnectException) {
                onError(500, "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668~");
                return;
            } else if (t.getCause() instanceof SocketTimeoutException) {
                onError(500, "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668~");
                return;
            }  else if (!DisplayUtils.isNetworkConnected()) {
                onError(500, "\u6ca1\u6709\u53ef\u7528\u7684\u7f51\u7edc\u8fde\u63a5");
                return;
            }
        }
        onError(500, t != null ? "\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668~" : "Unknown error");

    }

    public abstract void onSuccess(T result) throws M1248Exception;

    public abstract void onError(int code, String message);
}
