/*
 * Sends a beneficiary update to the server and reports the result to the attached view. The view
 * shows a wait dialog first. A successful reply triggers the view's success hook, and an error is
 * shown as a short toast. Both paths then hide the dialog.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.BeneficiaryItem;

public class BeneficiaryEditPresenterImpl extends MvpBasePresenter<BeneficiaryEditView> implements BeneficiaryEditPresenter {

    @Override
    public void requestUpdateBeneficiary(BeneficiaryItem item) {
        // A view must be attached when this runs, since it is used at once; the callbacks keep
        // this captured reference.
        final BeneficiaryEditView view = getView();
        view.showWaitDialog();
        // Only the item's type and mobile are sent; no other field of the beneficiary is read
        // here.
        view.createApi(ServerAPi.class)
                .updateShare(item.getToType(),item.getToMobile(),"1.0", Application.getAccessToken(), Application.getUID(), AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest response) throws M1248Exception {
                        view.executeOnEditSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        Application.showToastShort(error);
                        view.hideWaitDialog();
                    }
                });
    }
}
