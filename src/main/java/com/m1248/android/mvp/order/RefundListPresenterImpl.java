/*
 * Presenter that loads pages of refund entries for the refund list screen. It calls getRefundList
 * and reads the reply with the same page types as the order list. Each order's goods are flattened
 * into rows that link back to their order, and the result goes to executeOnLoadList. The structure
 * follows the order list presenter, but the empty states carry a message and errors go to
 * showError. Both callbacks do nothing once the view is detached or unavailable, and every other
 * path ends with executeOnLoadFinish.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetOrderListPageRequest;
import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

import java.util.ArrayList;
import java.util.List;

public class RefundListPresenterImpl extends MvpBasePresenter<RefundListView>
        implements RefundListPresenter {

    @Override
    public void requestList(boolean isRefresh, final int pageNum) {
        final RefundListView view = getView();
        // Loading shows only when refreshing the first page. For example, pageNum 1 with isRefresh
        // true calls showLoading, while pageNum 2 does not.
        if (!(pageNum > 1) && isRefresh) {
            view.showLoading();
        }
        // Unlike the order list request, only pageNum and DisplayUtils.getPageSize() set the
        // paging.
        view.createApi(ServerAPi.class)
                .getRefundList(pageNum, DisplayUtils.getPageSize(),
                        Application.getAccessToken(), Application.getUID(),
                        "1.0", AppConstants.getNowDateTime())
                .enqueue(
                        new ResultCallback<GetOrderListPageRequest>() {

                            @Override
                            public void onSuccess(GetOrderListPageRequest body)
                                    throws M1248Exception {
                                if (view == null || !view.isAvailable()) {
                                    return;
                                }
                                // A missing data object on page 1 shows the empty state with an
                                // empty string. A missing page shows a fixed message instead.
                                // Later pages just finish loading.
                                if (body.getData() == null) {
                                    if (pageNum == 1) {
                                        view.showEmpty("");
                                    }
                                    view.executeOnLoadFinish();
                                    return;
                                }
                                GetOrderListResult middle = body.getData()
                                        .getPage();
                                if (middle == null) {
                                    if (pageNum == 1) {
                                        view.showEmpty("没有退款中的商品哦~");
                                    }
                                    view.executeOnLoadFinish();
                                    return;
                                }
                                List<Order> orders = middle.getList();
                                // An empty list ends in the empty state only on page 1. A later
                                // page goes on with zero goods rows, and a null list is swapped
                                // for an empty one below.
                                if ((orders == null || orders.size() == 0) && pageNum == 1) {
                                    view.showEmpty("没有退款中的商品哦");
                                    view.executeOnLoadFinish();
                                    return;
                                }
                                List<Order> list = orders != null ? orders : new ArrayList<Order>();
                                List<OrderGoods> productList = new ArrayList<>();
                                if ((orders == null || orders.size() == 0) && pageNum == 1) {
                                    view.showEmpty("没有退款中的商品哦");
                                    view.executeOnLoadFinish();
                                    return;
                                }
                                // Flatten the orders into their goods, each linked back to its order
                                for (Order order : list) {
                                    List<OrderGoods> products = order
                                            .getProductList();
                                    if (products != null) {
                                        for (OrderGoods goods : products) {
                                            goods.setOrder(order);
                                            productList.add(goods);
                                        }
                                    }
                                }
                                // The view receives the page result as well as the flattened
                                // goods, then loading is hidden and finish is reported in that
                                // order.
                                view.executeOnLoadList(middle, productList);
                                view.hideLoading();
                                view.executeOnLoadFinish();
                            }

                            @Override
                            public void onError(int status, String message) {
                                if (view == null || !view.isAvailable()) {
                                    return;
                                }
                                // Errors go to showError on any page, not only the first, and
                                // executeOnLoadFinish still runs afterwards.
                                view.showError(message);
                                view.executeOnLoadFinish();
                            }
                        });
    }
}
