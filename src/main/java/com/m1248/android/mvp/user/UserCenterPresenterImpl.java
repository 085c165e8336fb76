/*
 * Updates the user's birthday and sends sign-out requests. requestUpdateBirthday sends the new
 * value with the session's token and UID. On success it merges the returned profile into the
 * cached current user before telling the view. requestSignOut sends its request and ignores both
 * outcomes. A failed birthday update appears only as a toast.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.UpdateProfileRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.User;

public class UserCenterPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<UserCenterView> implements UserCenterPresenter {
    @Override
    public void requestUpdateBirthday(String birthday) {
        final UserCenterView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.updateProfileBirthday(birthday, Application.getAccessToken(), Application.getUID(), "1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<UpdateProfileRequest>() {
            @Override
            public void onSuccess(UpdateProfileRequest result) throws M1248Exception {
                // The cached user is updated with the returned profile and stored back through
                // setCurrentUser before executeOnUpdateBirthday runs, so the view reads the new
                // value.
                User user=Application.getCurrentUser();
                user.update(result.getData().getProfile());
                Application.setCurrentUser(user);
                view.executeOnUpdateBirthday();
            }

            @Override
            public void onError(int errorCode, String message) {
                Application.showToastShort(message);
            }
        });
    }

    @Override
    public void requestSignOut() {
        UserCenterView view=getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.signOut(Application.getAccessToken(), Application.getUID(), "1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            // Both callbacks are empty, so the sign-out result is never passed to the view.
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
