/*
 * Fetches comments for the goods shown on the group-buying detail screen and hands the response
 * page to GroupBuyingDetailTopView. It makes the same getGoodsComments call with the same fixed
 * arguments as GoodsDetailTopPresenterImpl. A failure is ignored, and a late success is dropped
 * when the view is unavailable.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetGoodsCommentPageRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class GroupBuyingDetailTopPresenterImpl extends MvpBasePresenter<GroupBuyingDetailTopView> implements GroupBuyingDetailTopPresenter {
    @Override
    public void requestTopComment(long goodsId) {
        final GroupBuyingDetailTopView view = getView();
        view.createApi(ServerAPi.class)
                .getGoodsComments(goodsId,0,false,1,2, Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGoodsCommentPageRequest>() {
                    @Override
                    public void onSuccess(GetGoodsCommentPageRequest response) throws M1248Exception {
                        // Guards against a view that was detached or became unavailable while the
                        // request was in flight.
                        if (view == null || !view.isAvailable())return;
                        view.executeOnLoadTopComment(response.getData().getPage());
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }
}
