/*
 * Presenter that sends a new refund request or an update to an existing one for an order. Both
 * methods join up to three image values into one comma-separated string and send it after an empty
 * string argument. They show a wait dialog and, on success, show a fixed toast and call
 * executeOnSubmitSuccess. On error they toast the server message. The wait dialog is hidden on
 * both paths, and neither callback checks whether the view is still available.
 */
package com.m1248.android.mvp.order;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.SubmitRefundRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class RefundDetailPresenterImpl extends MvpBasePresenter<RefundDetailView>
		implements RefundDetailPresenter {

	@Override
	public void requestSubmitRefund(int refundType, long orderId,
			long productId, String image0, String image1, String image2,
			int refundNumber) {
		final RefundDetailView view = getView();
		ServerAPi api = view.createApi(ServerAPi.class);
		view.showWaitDialog();
		String description = "";
		// Join the non-empty values with commas
		StringBuilder stringBuilder = new StringBuilder("");
		if (!TextUtils.isEmpty(image0)) {
			stringBuilder.append(image0).append(",");
		}
		if (!TextUtils.isEmpty(image1)) {
			stringBuilder.append(image1).append(",");
		}
		if (!TextUtils.isEmpty(image2)) {
			stringBuilder.append(image2).append(",");
		}
		description = stringBuilder.toString();
		// Every appended value ends with a comma, so any comma found means the last character is a
		// trailing one to drop. For example, "a", "" and "c" build "a,c," and then "a,c". With all
		// three empty, the result is "" and nothing is cut.
		int commaIndex = description.lastIndexOf(",");
		if (commaIndex != -1) {
			description = description.substring(0, description.length() - 1);
		}
		// The empty string fills the fourth argument, and the joined images follow it.
		api.submitRefund(refundType, orderId, productId, "",
				description, refundNumber, Application.getAccessToken(),
				Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(
				new ResultCallback<SubmitRefundRequest>() {

					@Override
					public void onSuccess(SubmitRefundRequest body)
							throws M1248Exception {
						Application.showToastShort("已提交申请");
						view.executeOnSubmitSuccess();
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
	public void requestUpdateRefund(String refundId, int refundType,
			long orderId, String image0, String image1, String image2,
			int refundNumber) {
		final RefundDetailView view = getView();
		ServerAPi api = view.createApi(ServerAPi.class);
		view.showWaitDialog();
		String description = "";
		// Join the non-empty values with commas
		StringBuilder stringBuilder = new StringBuilder("");
		if (!TextUtils.isEmpty(image0)) {
			stringBuilder.append(image0).append(",");
		}
		if (!TextUtils.isEmpty(image1)) {
			stringBuilder.append(image1).append(",");
		}
		if (!TextUtils.isEmpty(image2)) {
			stringBuilder.append(image2).append(",");
		}
		description = stringBuilder.toString();
		int commaIndex = description.lastIndexOf(",");
		if (commaIndex != -1) {
			description = description.substring(0, description.length() - 1);
		}
		api.updateRefund(refundId, refundType, orderId, "", description,
				refundNumber, Application.getAccessToken(),
				Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(
				new ResultCallback<SubmitRefundRequest>() {

					@Override
					public void onSuccess(SubmitRefundRequest body)
							throws M1248Exception {
						Application.showToastShort("已提交申请");
						view.executeOnSubmitSuccess();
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
