/*
 * Reads and saves the user's beneficiary list. requestBeneficiaries fetches the shared list for
 * the current user id and passes it to the view. updateBeneficiaries turns the two entered values
 * into UpdateItem entries, serializes them with Gson into one JSON string and sends that string.
 * Both requests send the current user's id together with the access token.
 */
package com.m1248.android.mvp.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetBeneficiariesRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.UpdateItem;

import java.util.ArrayList;
import java.util.List;

public class SetBeneficiaryPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<SetBeneficiaryView> implements SetBeneficiaryPresenter {
    @Override
    public void requestBeneficiaries() {
        final SetBeneficiaryView view = getView();
        view.showLoading();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getSharedList("1.0", Application.getCurrentUser().getId(), Application.getAccessToken(),
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetBeneficiariesRequest>() {
            @Override
            public void onSuccess(GetBeneficiariesRequest result) throws M1248Exception {
                view.executeLoadedBeneficiaries(result.getData().getSharedList());
                view.hideLoading();
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the view shows the server's message in place of the list.
                view.showError(message);
            }
        });
    }

    @Override
    public void updateBeneficiaries(String first, String second) {
        // Empty values are left out instead of being sent blank, and each kept entry carries a
        // fixed number: 10 for first, 20 for second. Example: first "a" with second "" gives a
        // one-entry list holding "a" with 10. When both are empty the list is empty, and Gson
        // writes it as "[]".
        List<UpdateItem> updatePairs = new ArrayList<UpdateItem>();
        if (!TextUtils.isEmpty(first)) updatePairs.add(new UpdateItem(first, 10));
        if (!TextUtils.isEmpty(second)) updatePairs.add(new UpdateItem(second, 20));
        final SetBeneficiaryView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.setSharedList(new Gson().toJson(updatePairs), "1.0", Application.getAccessToken(),
                Application.getCurrentUser().getId(), AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {
                // The dialog is hidden before executeOnSetSuccess, so the view's success handling
                // runs with the dialog already gone.
                Application.showToastShort("设置成功");
                view.hideWaitDialog();
                view.executeOnSetSuccess();
            }

            @Override
            public void onError(int errorCode, String message) {
                Application.showToastShort(message);
                view.hideWaitDialog();
            }
        });
    }
}
