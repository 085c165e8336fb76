/*
 * Loads a group-buying activity's detail into GroupBuyingDetailView and creates a new team for
 * that activity. The detail load shows the loading state first. If the view is still available, it
 * then either fills the detail and hides loading, or shows the server error message. Creating a
 * team wraps the call in a wait dialog and closes it in both callbacks. It then passes the created
 * team data to the view, or shows the error as a toast.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.CreateGroupBuyingTeamRequest;
import com.m1248.android.api.response.GetGroupBuyingDetailRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class GroupBuyingDetailPresenterImpl extends MvpBasePresenter<GroupBuyingDetailView> implements GroupBuyingDetailPresenter {
    @Override
    public void requestGroupBuyingDetail(long groupBuyingId) {
        final GroupBuyingDetailView view = getView();
        view.showLoading();
        view.createApi(ServerAPi.class)
                .getGroupBuyingDetail(groupBuyingId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGroupBuyingDetailRequest>() {
                    @Override
                    public void onSuccess(GetGroupBuyingDetailRequest response) throws M1248Exception {
                        if (view != null && view.isAvailable()){
                            view.executeOnLoadDetail(response.getData());
                            // Loading is hidden only after the detail is delivered; the error path
                            // calls showError without hideLoading.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null && view.isAvailable()){
                            view.showError(message);
                        }
                    }
                });
    }

    @Override
    public void requestOpenTeam(long groupBuyingId) {
        final GroupBuyingDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .createGroupBuyingTeam(groupBuyingId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<CreateGroupBuyingTeamRequest>() {
                    @Override
                    public void onSuccess(CreateGroupBuyingTeamRequest response) throws M1248Exception {
                        // The dialog closes before the created team data is handed over, the
                        // reverse of the order used in the cart callbacks.
                        view.hideWaitDialog();
                        view.executeOnCreateTeamSuccess(response.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.hideWaitDialog();
                        Application.showToastShort(message);
                    }
                });
    }
}
