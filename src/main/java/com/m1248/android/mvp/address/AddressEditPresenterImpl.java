/*
 * Sends add, edit and delete consignee requests to the server for an AddressEditView and hands the
 * results back to it. Each request first shows the view's wait dialog and builds a ServerAPi
 * client through the view. It then enqueues a call carrying the access token, the user id, a fixed
 * "1.0" string and the current date-time from AppConstants. On success the callback reports the
 * saved consignee or the deletion; on error it shows the server message as a short toast. Both
 * outcomes hide the dialog.
 */
package com.m1248.android.mvp.address;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.SaveConsigneeRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.address.Consignee;

public class AddressEditPresenterImpl extends MvpBasePresenter<AddressEditView> implements AddressEditPresenter {
    @Override
    public void requestAddAddress(Consignee consignee) {
        // The view is captured once so the async callbacks can reach it; none of these callbacks
        // checks whether it is still available before calling it.
        final AddressEditView view = getView();
        view.showWaitDialog();
        // Adding uses the saveConsignee overload without an id; editing below passes
        // consignee.getId() first to the same endpoint.
        view.createApi(ServerAPi.class).saveConsignee(consignee.getName(), consignee.getProvinceId(),
                consignee.getCityId(), consignee.getDistrictId(), consignee.getAddress()
                , consignee.getZipCode(), consignee.getMobile(), consignee.isDefaulted(),
                Application.getAccessToken()
                , Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<SaveConsigneeRequest>() {
                    @Override
                    public void onSuccess(SaveConsigneeRequest response) throws M1248Exception {
                        view.hideWaitDialog();
                        // Passes the consignee from the response data rather than the argument
                        // that was sent.
                        view.executeOnAddSuccess(response.getData().getConsignee());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Failures surface only as a toast of the message; errorCode is not used.
                        Application.showToastShort(msg);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestEditAddress(Consignee consignee) {
        final AddressEditView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class).saveConsignee(consignee.getId(), consignee.getName(), consignee
                        .getProvinceId(),
                consignee.getCityId(), consignee.getDistrictId(), consignee.getAddress()
                , consignee.getZipCode(), consignee.getMobile(), consignee.isDefaulted(),
                Application.getAccessToken()
                , Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<SaveConsigneeRequest>() {
                    @Override
                    public void onSuccess(SaveConsigneeRequest response) throws M1248Exception {
                        view.hideWaitDialog();
                        view.executeOnEditSuccess(response.getData().getConsignee());
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Application.showToastShort(msg);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestDeleteConsignee(long consigneeId) {
        final AddressEditView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class).deleteConsignee(consigneeId, Application.getAccessToken()
                , Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest response) throws M1248Exception {
                        // Here the view is notified before the dialog is hidden, the reverse of
                        // the order on the add and edit paths.
                        view.executeOnDeleteSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Application.showToastShort(msg);
                        view.hideWaitDialog();
                    }
                });
    }
}
