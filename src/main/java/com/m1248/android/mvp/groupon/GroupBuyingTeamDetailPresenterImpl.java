/*
 * Backs the group-buying team screen: it loads a team's detail, joins or creates a team, and
 * requests payment for an order by Alipay, WeChat Pay or wallet balance. Each action reads the
 * view once, creates a ServerAPi from it and enqueues an asynchronous call carrying the access
 * token and user id from Application. The detail load uses the loading state and checks view
 * availability. Every other action opens a wait dialog first, closes it in both callbacks and
 * shows server errors as toasts. The Alipay and WeChat calls pass a pay info string to
 * channel-specific callbacks, while the wallet call only reports success.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.CreateGroupBuyingTeamRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetGroupBuyingTeamDetailRequest;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

import org.json.JSONArray;

public class GroupBuyingTeamDetailPresenterImpl extends MvpBasePresenter<GroupBuyingTeamDetailView> implements GroupBuyingTeamDetailPresenter {
    @Override
    public void requestGroupBuyingTeamDetail(long teamId) {
        final GroupBuyingTeamDetailView view = getView();
        view.showLoading();
        view.createApi(ServerAPi.class)
                .getGroupBuyingTeamDetail(teamId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGroupBuyingTeamDetailRequest>() {
                    @Override
                    public void onSuccess(GetGroupBuyingTeamDetailRequest response) throws M1248Exception {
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
    public void requestJoinGroupTeam(long teamId) {
        final GroupBuyingTeamDetailView view = getView();
        // Each action from here on opens a wait dialog that both of its callbacks close, so a
        // success or a failure dismisses it.
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .joinGroupBuyingTeam(teamId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<CreateGroupBuyingTeamRequest>() {
                    @Override
                    public void onSuccess(CreateGroupBuyingTeamRequest response) throws M1248Exception {
                        view.executeOnJoinSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestCreateGroupTeam(long groupBuyingId) {
        final GroupBuyingTeamDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .createGroupBuyingTeam(groupBuyingId, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<CreateGroupBuyingTeamRequest>() {
                    @Override
                    public void onSuccess(CreateGroupBuyingTeamRequest response) throws M1248Exception {
                        view.executeOnCreateSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByAliPay(String orderNo) {
        final GroupBuyingTeamDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .payByAlipay("["+orderNo+"]",Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                        // getInfo supplies the pay info string for the Alipay callback; the dialog
                        // closes only after the view has received it.
                        view.executeOnGetPayInfoForAliPay(response.getData().getInfo());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByWechat(String orderNo) {
        final GroupBuyingTeamDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .payByWechat("["+orderNo+"]",Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest response) throws M1248Exception {
                        view.executeOnGetPayInfoForWechat(response.getData().getInfo());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByWallet(String orderNo, String password) {
        final GroupBuyingTeamDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .payByBalance(new JSONArray().put(orderNo).toString(),password,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest response) throws M1248Exception {
                        view.executeOnPayByWalletSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }
}
