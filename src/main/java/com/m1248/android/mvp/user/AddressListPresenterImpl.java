/*
 * Loads the consignee list using the stored access token and UID, then hands it to the view. A
 * non-empty list is shown and the loading state is hidden. An empty or missing list ends in the
 * view's empty state with a fixed message, and an error ends there with the server's message. Both
 * callbacks do nothing once the view is no longer available.
 */
package com.m1248.android.mvp.user;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetConsigneeListRequest;
import com.m1248.android.api.result.GetConsigneeListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.address.Consignee;

import java.util.List;

public class AddressListPresenterImpl extends MvpBasePresenter<AddressListView> implements AddressListPresenter {
    @Override
    public void requestConsigneeList() {
        final AddressListView view = getView();
        // Loading is shown before the call; each outcome that reaches an available view then
        // replaces it, through either hideLoading or showEmpty.
        view.showLoading();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getConsigneeList(Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetConsigneeListRequest>() {
            @Override
            public void onSuccess(GetConsigneeListRequest request) throws M1248Exception {
                if (view != null && view.isAvailable()) {
                    GetConsigneeListResult result = request.getData();
                    if (result != null) {
                        List<Consignee> list = result.getList();
                        // A null data object, a null list and a zero-length list all fall through
                        // to the empty state below.
                        if (list != null && list.size() > 0) {
                            view.executeOnLoadedList(list);
                            view.hideLoading();
                            // Returning here skips the empty-state call that follows.
                            return;
                        }
                    }
                    view.showEmpty("您还没有添加收货地址");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (view != null && view.isAvailable()) {
                    view.showEmpty(errorMessage);
                }
            }
        });
    }
}
