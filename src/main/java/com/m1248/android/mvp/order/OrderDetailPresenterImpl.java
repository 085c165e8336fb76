/*
 * Drives a single order's detail screen. Every method captures the attached OrderDetailView,
 * builds the API from it, and sends one asynchronous request. Each request carries the access
 * token, user id, the fixed version "1.0" and AppConstants.getNowDateTime(). The detail load uses
 * the view's loading indicator and checks view availability in its callbacks. The six action
 * methods instead open a wait dialog and report failures with a short toast, and their callbacks
 * call the view directly, without that availability check.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetOrderDetailRequest;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

import org.json.JSONArray;

public class OrderDetailPresenterImpl extends MvpBasePresenter<OrderDetailView> implements OrderDetailPresenter {

    @Override
    public void requestOrderDetail(boolean showLoading, final String orderId) {

        final OrderDetailView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);

        // With showLoading false no indicator is shown, yet hideLoading is still called on
        // success.
        if (showLoading) {
            view.showLoading();
        }

        api.getOrderDetail(
                orderId,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetOrderDetailRequest>() {

            @Override
            public void onSuccess(GetOrderDetailRequest response) throws M1248Exception {
                // Skips updates if the view detached or became unavailable before the response
                // arrived.
                if (view == null || !view.isAvailable()) {
                    return;
                }
                // The detail is delivered before hideLoading; on the error path only showError is
                // called.
                view.executeOnLoadDetail(response.getData());
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null || !view.isAvailable()) {
                    return;
                }
                view.showError(msg);
            }
        });

    }

    @Override
    public void requestConfirmDelivery(String orderId, String expressId) {
        final OrderDetailView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);

        // The wait dialog opened here is closed by hideWaitDialog in both callbacks below.
        view.showWaitDialog();

        api.confirmDelivery(
                orderId,
                expressId,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {

            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                // The view is told of success before the dialog closes; the response body itself
                // is never read.
                view.executeOnConfirmSuccess();
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                // Errors surface as a short application toast with the server message, rather than
                // through the view's showError.
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });

    }

    @Override
    public void requestDeleteOrder(String orderId) {
        final OrderDetailView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);

        view.showWaitDialog();

        api.deleteOrder(
                orderId,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {

            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                // Mirrors confirm delivery: the view is told of success first, then the wait
                // dialog closes.
                view.executeOnDeleteSuccess();
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });

    }

    @Override
    public void requestCancelOrder(String orderId, int reason) {
        final OrderDetailView view = getView();
        // Cancel uses the closeOrder endpoint; like the other actions, its callbacks reach the
        // view without an availability check.
        ServerAPi api = view.createApi(ServerAPi.class);

        view.showWaitDialog();

        // The integer reason is forwarded to closeOrder unchanged; this method applies no range
        // check to it.
        api.closeOrder(
                orderId,
                reason,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {

            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                view.executeOnCancelSuccess();
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });

    }

    @Override
    public void requestPayByAliPay(String orderId) {

        final OrderDetailView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        // The id is wrapped in brackets as plain text, so orderId 123 is sent as [123]; the wallet
        // call builds its list with JSONArray instead.
        api.payByAlipay(
                "[" + orderId + "]",
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetPayInfoRequest>() {

            @Override
            public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                // The info string from the response data reaches the view before the dialog
                // closes.
                view.executeOnGetPayInfoForAliPay(response.getData().getInfo());
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }

    @Override
    public void requestPayByWechat(String orderId) {
        final OrderDetailView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        // Same bracket wrapping as Alipay, for example [123], and the same wait dialog handling.
        api.payByWechat(
                "[" + orderId + "]",
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetPayInfoRequest>() {

            @Override
            public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                // The same info field is delivered here, and the view receives it under the
                // parameter name partnerId.
                view.executeOnGetPayInfoForWechat(response.getData().getInfo());
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }

    @Override
    public void requestPayByWallet(String orderId, String password) {
        final OrderDetailView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        // JSONArray quotes string elements, so orderId 123 becomes ["123"], unlike the unquoted
        // [123] sent for Alipay and WeChat.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(orderId);
        api.payByBalance(
                jsonArray.toString(),
                password,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {

            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                // No data is read from the response; reaching onSuccess alone triggers the wallet
                // success callback.
                view.executeOnPayByWalletSuccess();
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }

}
