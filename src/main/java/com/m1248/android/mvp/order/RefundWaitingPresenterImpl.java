/*
 * Presenter for a pending refund screen, with two server actions: loading one refund's detail by
 * serial number and cancelling a refund. The detail load shows the loading state, passes the
 * refund from the response to executeOnLoadRefund and hides loading. On error it shows the server
 * message as the empty state. The cancel request uses a wait dialog and toasts on both outcomes.
 * It then updates the view only if the view is still attached and available.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.SubmitRefundRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class RefundWaitingPresenterImpl extends MvpBasePresenter<RefundWaitingView>
        implements RefundWaitingPresenter {

    @Override
    public void requestRefundDetail(String serialNumber) {
        final RefundWaitingView view = getView();
        view.showLoading();
        view.createApi(ServerAPi.class)
                .getRefundDetail(serialNumber, Application.getAccessToken(),
                        Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(
                        new ResultCallback<SubmitRefundRequest>() {

                            @Override
                            public void onSuccess(SubmitRefundRequest body)
                                    throws M1248Exception {
                                // This detail load checks that the view is still available, and
                                // so do the cancel callbacks.
                                if (view == null || !view.isAvailable()) {
                                    return;
                                }
                                // The refund inside the response data is what the screen renders,
                                // and loading is hidden only after it has been handed over.
                                view.executeOnLoadRefund(body.getData().getRefund());
                                view.hideLoading();
                            }

                            @Override
                            public void onError(int status, String message) {
                                if (view == null || !view.isAvailable()) {
                                    return;
                                }
                                // The error message becomes the empty state text, so a failed load
                                // replaces the content instead of showing a toast.
                                view.showEmpty(message);
                            }
                        });
    }

    @Override
    public void requestCancelRefund(String refundSerial) {
        final RefundWaitingView view = getView();
        // The API is created before the wait dialog is shown, the same order as in the refund
        // detail presenter.
        ServerAPi api = view.createApi(ServerAPi.class);
        view.showWaitDialog();
        api.cancelRefund(refundSerial, Application.getAccessToken(),
                Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(
                new ResultCallback<GenericResultRequest>() {

                    @Override
                    public void onSuccess(GenericResultRequest body)
                            throws M1248Exception {
                        // The success toast appears before the availability check, so the user
                        // still sees it after leaving the screen. Only the view updates are
                        // skipped then.
                        Application.showToastShort("取消成功");
                        if (view == null || !view.isAvailable()) {
                            return;
                        }
                        view.executeOnCancelRefund();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int status, String message) {
                        // The server message is toasted even when the view is gone. The wait
                        // dialog is hidden only when the view is still available.
                        Application.showToastShort(message);
                        if (view == null || !view.isAvailable()) {
                            return;
                        }
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestCloseRefund(String refundSerial) {

    }
}
