/*
 * Fetches the user's comment summary and hands its data to the view while the view is still
 * available. A failed request changes nothing on screen, because the error callback only returns.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetMyCommentsInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class MyCommentsPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<MyCommentsView> implements MyCommentsPresenter {
    @Override
    public void requestMyCommentsInfo() {
        final MyCommentsView view=getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getMyCommentInfo(Application.getAccessToken(),Application.getUID(),"1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetMyCommentsInfoRequest>() {
            @Override
            public void onSuccess(GetMyCommentsInfoRequest result) throws M1248Exception {
                // The guard is written as a positive check, unlike the other callbacks, but it has
                // the same effect: a result for a missing or unavailable view is dropped.
                if (view != null && view.isAvailable()) view.executeOnLoadMyCommentInfo(result.getData());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null || !view.isAvailable()) return;
            }
        });
    }
}
