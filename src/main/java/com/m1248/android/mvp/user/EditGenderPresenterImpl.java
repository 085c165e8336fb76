/*
 * Sends the chosen gender along with the stored access token and UID. The profile in the response
 * is then applied to the cached current user, which is stored back. A wait dialog covers the
 * request. Success shows a short toast and closes the screen; failure toasts the server message
 * and leaves the screen open.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.UpdateProfileRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.User;

public class EditGenderPresenterImpl extends MvpBasePresenter<EditGenderView> implements EditGenderPresenter {
    @Override
    public void requestUpdateGender(int gender) {
        final EditGenderView view = getView();
        view.showWaitDialog();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.updateProfileGender(gender, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<UpdateProfileRequest>() {
            @Override
            public void onSuccess(UpdateProfileRequest result) throws M1248Exception {
                User user = Application.getCurrentUser();
                // user.update applies the returned profile to the cached user object, and
                // setCurrentUser then stores that same object.
                user.update(result.getData().getProfile());
                Application.setCurrentUser(user);
                Application.showToastShort("修改成功");
                view.hideWaitDialog();
                // The dialog is hidden before finishActivity, so it is not left showing once the
                // screen closes.
                view.finishActivity();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Application.showToastShort(errorMessage);
                view.hideWaitDialog();
            }
        });
    }
}
