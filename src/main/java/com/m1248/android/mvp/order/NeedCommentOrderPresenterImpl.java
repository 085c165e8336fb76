/*
 * Requests one page of order goods awaiting a comment and reports the outcome to the attached
 * NeedCommentOrderView. It uses the same paging pattern as the message list. A loading indicator
 * appears only for a first-page request. The asynchronous call goes through the view's API
 * factory, and the callback checks view availability before acting.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetNeedCommentGoodsPageRequest;
import com.m1248.android.api.result.GetNeedCommentGoodsResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.order.OrderGoods;

import java.util.List;

public class NeedCommentOrderPresenterImpl extends MvpBasePresenter<NeedCommentOrderView> implements NeedCommentOrderPresenter{

    @Override
    public void requestNeedCommentOrderList(final int pageIndex, boolean showLoading) {
        final NeedCommentOrderView view = getView();
        // Only pageIndex at most 1 with showLoading true shows the indicator; for example
        // pageIndex 3, or showLoading false, skips it.
        if (pageIndex > 1 || !showLoading) {
        } else {
            view.showLoading();
        }
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getNeedCommentGoods(
                pageIndex, DisplayUtils.getPageSize(),
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetNeedCommentGoodsPageRequest>() {

            @Override
            public void onSuccess(GetNeedCommentGoodsPageRequest response) throws M1248Exception {
                if (view == null || !view.isAvailable()) {
                    return;
                }
                // Missing data, or a missing page object, counts as empty only on page 1; later
                // pages show nothing besides the load-finished signal.
                if (response.getData() == null) {
                    if (pageIndex == 1) {
                        view.showEmpty("暂时没有待评价订单哦");
                    }
                } else {
                    GetNeedCommentGoodsResult list = response.getData().getPage();
                    if (list == null) {
                        if (pageIndex == 1) {
                            view.showEmpty("暂时没有待评价订单哦");
                        }
                    } else {
                        List<OrderGoods> result = list.getList();
                        // A null or zero-length list on page 1 shows the empty state, while on
                        // page 2 or later even an empty list is still passed to executeOnLoadList.
                        if ((result == null || result.size() == 0) && pageIndex == 1) {
                            view.showEmpty("暂时没有待评价订单哦");
                        } else {
                            view.executeOnLoadList(list);
                            view.hideLoading();
                        }
                    }
                }
                // Reached after every branch that follows the availability check; onError mirrors
                // it, so both outcomes signal the end of a load.
                view.executeOnLoadFinish();
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null || !view.isAvailable()) {
                    return;
                }
                view.showError(msg);
                view.executeOnLoadFinish();
            }
        });
    }

}
