/*
 * Loads the earnings screen's data through two independent server calls, each delivering into the
 * attached view. The income request passes the reply's data straight to the view and shows no
 * loading state. The beneficiary request hands the shared list to the view and then signals
 * completion. On error it shows a toast and still signals completion, so the view can end its load
 * state on either path.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetBeneficiariesRequest;
import com.m1248.android.api.response.GetFinanceIncomesRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class EarningsPresenterImpl extends MvpBasePresenter<EarningsView> implements EarningsPresenter {
    @Override
    public void requestFinanceIncomes() {
        final EarningsView view=getView();
        view.createApi(ServerAPi.class)
                .getFinanceIncomes(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetFinanceIncomesRequest>() {
                    @Override
                    public void onSuccess(GetFinanceIncomesRequest response) throws M1248Exception {
                        view.executeOnLoadFinanceIncomes(response.getData());
                    }

                    @Override
                    public void onError(int statusCode, String error) {

                    }
                });
    }

    @Override
    public void requestBeneficiaries() {
        final EarningsView view=getView();
        // The user id here comes from getCurrentUser().getId() instead of getUID(), and the
        // argument order differs from the income call.
        view.createApi(ServerAPi.class)
                .getSharedList("1.0",Application.getCurrentUser().getId(), Application.getAccessToken(), AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetBeneficiariesRequest>() {
                    @Override
                    public void onSuccess(GetBeneficiariesRequest response) throws M1248Exception {
                        // The list reaches the view before the finish signal, and getData() must
                        // be non-null for this line to succeed.
                        view.executeLoadedBeneficiaries(response.getData().getSharedList());
                        view.executeOnLoadBeneficiariesFinish();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                        view.executeOnLoadBeneficiariesFinish();
                    }
                });
    }
}
