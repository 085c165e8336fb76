package com.m1248.android.api.result;

/**
 * What the payment SDK is started with: url for a wallet recharge, info for an order (Alipay order
 * string or WeChat pay request JSON).
 */
public class GetPayInfoResult {

    private String url;

    private String info;

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }
}
