/*
 * Creates or updates a bank account record on the server and passes the saved bank info back to
 * the view. Both methods show a wait dialog and send the account fields with the session values.
 * They share the same reply handling: on success the returned balancing bank goes to
 * executeOnCreateSuccess, for updates too. On error the dialog is hidden before a toast.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GetBankInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class SelectBankPresenterImpl extends MvpBasePresenter<SelectBankView> implements SelectBankPresenter {
    @Override
    public void requestCreateBank(String owner, String accountNo, long accountType, int bankId, int provinceId, int cityId, String branchName) {
        final SelectBankView view = getView();
        view.showWaitDialog();
        // The argument order differs from the method signature: accountType is sent first, then
        // owner, accountNo and branchName, then the bank, province and city ids.
        view.createApi(ServerAPi.class)
                .saveBankInfo(accountType, owner, accountNo, branchName, bankId, provinceId, cityId,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetBankInfoRequest>() {
                    @Override
                    public void onSuccess(GetBankInfoRequest response) throws M1248Exception {
                        // On success the view is called before the dialog is hidden; on error the
                        // order is reversed.
                        view.executeOnCreateSuccess(response.getData().getBalancingBank());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        view.hideWaitDialog();
                        Application.showToastShort(error);
                    }
                });
    }

    @Override
    public void requestUpdateBank(long id, String owner, String accountNo, long accountType, int bankId, int provinceId, int cityId, String branchName) {
        final SelectBankView view = getView();
        view.showWaitDialog();
        // Same argument order as saveBankInfo, with the record id added in front.
        view.createApi(ServerAPi.class)
                .updateBankInfo(id,accountType, owner, accountNo, branchName, bankId, provinceId, cityId,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetBankInfoRequest>() {
                    @Override
                    public void onSuccess(GetBankInfoRequest response) throws M1248Exception {
                        view.executeOnCreateSuccess(response.getData().getBalancingBank());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        view.hideWaitDialog();
                        Application.showToastShort(error);
                    }
                });
    }
}
