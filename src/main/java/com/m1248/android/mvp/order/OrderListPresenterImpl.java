/*
 * Presenter for the order list screen. It loads pages of orders and turns them into goods rows,
 * and it runs order actions: delete, cancel, confirm delivery, and pay by Alipay, WeChat or
 * wallet. Every method takes the attached view, shows a loading indicator or wait dialog, and
 * enqueues a ServerAPi call with the access token, the UID, "1.0" and the current time. The
 * callback then reports through the view's execute methods and hides the indicator. The view must
 * be attached when a request method is called, because getView() is used at once. Only the list
 * callbacks check isAvailable.
 */
package com.m1248.android.mvp.order;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetOrderListPageRequest;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderListPresenterImpl extends MvpBasePresenter<OrderListView> implements
		OrderListPresenter {

	@Override
	public void requestOrderList(boolean isRefresh, int pageSize, final int pageNum) {
		final OrderListView view = getView();
		if (!(pageNum > 1) && isRefresh) {
			view.showLoading();
		}
		// The caller's pageSize and pageNum go first, followed by DisplayUtils.getPageSize().
		// Every exit path of both callbacks that passes the availability check ends with
		// executeOnLoadFinish.
		view.createApi(ServerAPi.class)
				.getOrderList(pageSize, pageNum, DisplayUtils.getPageSize(),
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime())
				.enqueue(
						new ResultCallback<GetOrderListPageRequest>() {
	
							@Override
							public void onSuccess(GetOrderListPageRequest body)
									throws M1248Exception {
								// The view may have been detached or become unavailable while the
								// request was running, so nothing is touched in that case.
								if(view==null||!view.isAvailable()){
									return;
								}
								// With no data, page 1 shows the empty state. A later page only
								// finishes loading, which leaves the rows already on screen
								// untouched.
								if(body.getData()==null){
									if(pageNum==1){
										view.showEmpty();
									}
									view.executeOnLoadFinish();
									return;
								}
								GetOrderListResult middle = body.getData()
										.getPage();
								if(middle==null){
									if(pageNum==1){
										view.showEmpty();
									}
									view.executeOnLoadFinish();
									return;
								}
								List<Order> orders = middle.getList();
								// An empty first page ends in the empty state. An empty later page
								// falls through and is reported as a page with zero goods.
								if((orders==null||orders.size()==0)&&pageNum==1){
									view.showEmpty();
									view.executeOnLoadFinish();
									return;
								}
								// A null list on a later page becomes an empty list, so the loop
								// below runs without a null check. For example, page 3 with a null
								// list leads to executeOnLoadList(middle, []).
								List<Order> list = orders != null ? orders : new ArrayList<Order>();
								List<OrderGoods> productList = new ArrayList<>();
								if((orders==null||orders.size()==0)&&pageNum==1){
									view.showEmpty();
									view.executeOnLoadFinish();
									return;
								}
								// Flatten the orders into their goods, each linked back to its order
								for (Order order : list) {
									List<OrderGoods> products = order
											.getProductList();
									if (products != null) {
										for (OrderGoods goods : products) {
											// requestDeleteOrder and requestCancelOrder later read
											// this back link through goods.getOrder() to find the
											// serial number.
											goods.setOrder(order);
											productList.add(goods);
										}
									}
								}
								// The whole page result goes along with the goods, so the view
								// gets the page fields as well as the rows.
								view.executeOnLoadList(middle, productList);
								view.hideLoading();
								view.executeOnLoadFinish();
							}

							@Override
							public void onError(int status, String message) {
								if(view==null||!view.isAvailable()){
									return;
								}
								// pageNum is passed along so the view knows which page failed.
								view.executeOnLoadError(pageNum, message);
								view.executeOnLoadFinish();
							}
						});
	}

	@Override
	public void requestDeleteOrder(final OrderGoods goods) {
		final OrderListView view = getView();
		view.showWaitDialog();
		view.createApi(ServerAPi.class)
				.deleteOrder(goods.getOrder().getSerialNumber(),
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime()).enqueue(
						new ResultCallback<GenericResultRequest>() {
	
							@Override
							public void onSuccess(GenericResultRequest body)
									throws M1248Exception {
								view.executeOnDeleteSuccess(goods);
								view.hideWaitDialog();
							}
	
							@Override
							public void onError(int status, String message) {
								Application.showToastShort(message);
								view.hideWaitDialog();
							}
						});
	}

	@Override
	public void requestCancelOrder(final OrderGoods goods, int reason) {
		final OrderListView view = getView();
		ServerAPi api = view.createApi(ServerAPi.class);
		view.showWaitDialog();
		api.closeOrder(goods.getOrder().getSerialNumber(), reason,
				Application.getAccessToken(), Application.getUID(), "1.0",
				AppConstants.getNowDateTime()).enqueue(
				new ResultCallback<GenericResultRequest>() {

					@Override
					public void onSuccess(GenericResultRequest body)
							throws M1248Exception {
						view.executeOnCancelSuccess(goods);
						view.hideWaitDialog();
					}

					@Override
					public void onError(int status, String message) {
						Application.showToastShort(message);
						view.hideWaitDialog();
					}
				});
	}

	@Override
	public void requestConfirmDelivery(final Order order, String logistics) {
		final OrderListView view = getView();
		view.showWaitDialog();
		view.createApi(ServerAPi.class)
				.confirmDelivery(order.getSerialNumber(), logistics,
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime()).enqueue(
						new ResultCallback<GenericResultRequest>() {
	
							@Override
							public void onSuccess(GenericResultRequest body)
									throws M1248Exception {
								view.executeOnConfirmSuccess(order);
								view.hideWaitDialog();
							}
	
							@Override
							public void onError(int status, String message) {
								Application.showToastShort(message);
								view.hideWaitDialog();
							}
						});
	}

	@Override
	public void requestPayByAliPay(String serialNumber) {
		final OrderListView view = getView();
		view.showWaitDialog();
		// The serial number is wrapped in plain brackets with no quoting. For example, ABC becomes
		// [ABC], while the wallet payment sends ["ABC"].
		StringBuilder stringBuilder = new StringBuilder("[");
		stringBuilder.append(serialNumber).append("]");
		view.createApi(ServerAPi.class)
				.payByAlipay(stringBuilder.toString(),
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime()).enqueue(
						new ResultCallback<GetPayInfoRequest>() {

							@Override
							public void onSuccess(GetPayInfoRequest body)
									throws M1248Exception {
								// The pay info string from the response goes straight to the view,
								// which is expected to start the Alipay flow with it. The WeChat
								// method below does the same.
								view.executeOnGetPayInfoForAliPay(body.getData().getInfo());
								view.hideWaitDialog();
							}

							@Override
							public void onError(int status, String message) {
								Application.showToastShort(message);
								view.hideWaitDialog();
							}
						});
	}

	@Override
	public void requestPayByWechat(String serialNumber) {
		final OrderListView view = getView();
		view.showWaitDialog();
		StringBuilder stringBuilder = new StringBuilder("[");
		stringBuilder.append(serialNumber).append("]");
		view.createApi(ServerAPi.class)
				.payByWechat(stringBuilder.toString(),
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime()).enqueue(
						new ResultCallback<GetPayInfoRequest>() {

							@Override
							public void onSuccess(GetPayInfoRequest body)
									throws M1248Exception {
								view.executeOnGetPayInfoForWechat(body.getData().getInfo());
								view.hideWaitDialog();
							}

							@Override
							public void onError(int status, String message) {
								Application.showToastShort(message);
								view.hideWaitDialog();
							}
						});
	}

	@Override
	public void requestPayByWallet(String serialNumber, String password) {
		final OrderListView view = getView();
		view.showWaitDialog();
		// JSONArray quotes and escapes the value, so serial ABC is sent as ["ABC"].
		JSONArray array = new JSONArray();
		array.put(serialNumber);
		view.createApi(ServerAPi.class)
				.payByBalance(array.toString(), password,
						Application.getAccessToken(), Application.getUID(),
						"1.0", AppConstants.getNowDateTime()).enqueue(
						new ResultCallback<GenericResultRequest>() {

							@Override
							public void onSuccess(GenericResultRequest body)
									throws M1248Exception {
								view.executeOnPayByWalletSuccess();
								view.hideWaitDialog();
							}

							@Override
							public void onError(int status, String message) {
								Application.showToastShort(message);
								view.hideWaitDialog();
							}
						});
	}

}
