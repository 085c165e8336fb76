/*
 * Loads the logistics detail for one identifier and passes it to the attached LogisticsDetailView.
 * The loading indicator is shown unconditionally before the asynchronous request. On success the
 * response data is delivered and the indicator hidden; on error only showError is called.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetLogisticsDetailRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class LogisticsDetailPresenterImpl extends MvpBasePresenter<LogisticsDetailView> implements LogisticsDetailPresenter {

    @Override
    public void requestLogisticsDetail(final String logisticsId) {
        final LogisticsDetailView view = getView();
        view.showLoading();

        ServerAPi api = view.createApi(ServerAPi.class);
        api.getLogisDetail(
                logisticsId,
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetLogisticsDetailRequest>() {
            @Override
            public void onSuccess(GetLogisticsDetailRequest response) throws M1248Exception {
                // Skips the update if the view was detached or became unavailable while the
                // request was in flight.
                if (view == null || !view.isAvailable()) {
                    return;
                }
                // The result is delivered before hideLoading, so content is in place when the
                // indicator goes away.
                view.executeOnLoadLogistics(response.getData());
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
}
