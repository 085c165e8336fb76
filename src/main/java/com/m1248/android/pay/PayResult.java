package com.m1248.android.pay;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}。
 * resultStatus "9000" means paid, "8000" means the result is still being confirmed, anything else
 * means the payment failed.
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    /**
     * Reads resultStatus and result from the raw string. Fields are split at the semicolons that
     * lie outside braces, so a value may itself hold semicolons. A null string leaves both null.
     */
    public void parseResult() {
        resultStatus = null;
        result = null;
        if (rawResult == null) {
            return;
        }
        int depth = 0;
        int start = 0;
        for (int i = 0; i < rawResult.length(); i++) {
            char c = rawResult.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ';' && depth == 0) {
                readField(rawResult.substring(start, i));
                start = i + 1;
            }
        }
        readField(rawResult.substring(start));
    }

    private void readField(String field) {
        int eq = field.indexOf('=');
        int open = field.indexOf('{');
        int close = field.lastIndexOf('}');
        if (eq < 0 || open < eq || close < open) {
            return;
        }
        String key = field.substring(0, eq).trim();
        String value = field.substring(open + 1, close);
        if ("resultStatus".equals(key)) {
            resultStatus = value;
        } else if ("result".equals(key)) {
            result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
