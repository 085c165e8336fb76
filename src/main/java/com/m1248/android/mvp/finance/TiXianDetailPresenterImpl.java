/*
 * Loads one TiXian record by id and shows it in the view, using the view's loading and error
 * states rather than a wait dialog.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetTiXianDetailRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class TiXianDetailPresenterImpl extends MvpBasePresenter<TiXianDetailView> implements TiXianDetailPresenter {
    @Override
    public void requestDetail(String id) {
        final TiXianDetailView view = getView();
        view.showLoading();
        view.createApi(ServerAPi.class)
                .getTiXianDetail(id,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetTiXianDetailRequest>() {
                    @Override
                    public void onSuccess(GetTiXianDetailRequest response) throws M1248Exception {
                        // The record is delivered before loading is hidden, and getData() must be
                        // non-null for this line to succeed.
                        view.executeOnLoadDetail(response.getData().getInfo());
                        view.hideLoading();

                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        // On error the message goes to showError, and hideLoading is not called on
                        // this path.
                        view.showError(error);
                    }
                });
    }
}
