/*
 * Loads the signed-in user's coupons with one asynchronous server call and routes the outcome to
 * the view. The request sends the access token, user id, the "1.0" version and the current time.
 * The callback chooses between the empty state, the loaded list and an error, and always ends with
 * executeOnLoadFinish.
 */
package com.m1248.android.mvp.coupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.result.GetCouponListResult;
import com.m1248.android.api.result.GetCouponListResultResponse;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.Coupon;

import java.util.List;

public class CouponListPresenterImpl extends MvpBasePresenter<CouponListView>
        implements CouponListPresenter{
    @Override
    public void requestCouponList() {
        final CouponListView view=getView();
        // The loading state is cleared only on the non-empty success path; the empty and error
        // paths leave it to showEmpty or showError.
        view.showLoading();
        final ServerAPi serverAPi=view.createApi(ServerAPi.class);
        serverAPi.getCouponList(Application.getAccessToken(), Application.getUID(), "1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetCouponListResultResponse>() {
                    @Override
                    public void onSuccess(GetCouponListResultResponse response) throws M1248Exception {
                        // The callback arrives asynchronously, so the view is updated only if it
                        // is still available.
                        if (view!=null&&view.isAvailable()){
                            // Both a null data block and a null or empty record list lead to the
                            // same empty-state message.
                            if(response.getData()==null){
                                view.showEmpty("您没有优惠券哦~");
                            }else{
                                GetCouponListResult result=response.getData();
                                List<Coupon> list=result.getRecordList();
                                if(list==null||list.size()==0){
                                    view.showEmpty("您没有优惠券哦~");
                                }else {
                                    // The whole GetCouponListResult is passed on, not just the
                                    // record list.
                                    view.executeOnLoadList(response.getData());
                                    view.hideLoading();
                                }
                            }
                            // Called after every successful response, whichever branch ran, so the
                            // view can end its refresh state.
                            view.executeOnLoadFinish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view!=null&&view.isAvailable()){
                            view.showError(msg);
                            view.executeOnLoadFinish();
                        }
                    }
                });
    }
}
