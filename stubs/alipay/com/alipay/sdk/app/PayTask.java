// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Hands an order string to Alipay and waits for the outcome. Here no Alipay is reachable, so no
 * payment is ever made: pay() answers at once that the payment was not completed.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocking; call it off the main thread.
     *
     * @return the result in Alipay's format, {@code resultStatus={..};memo={..};result={..}}, with
     * status 6001 (not paid, cancelled) since nothing was paid
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
