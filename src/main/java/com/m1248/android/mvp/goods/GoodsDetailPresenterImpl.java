/*
 * Drives the goods detail screen: it loads the goods detail, adds to the cart, buys directly,
 * favorites, unfavorites and checks favorite state, then hands each result back to the attached
 * GoodsDetailView. Every request reads the view once through getView and asks it for a ServerAPi
 * instance. It sends the access token and user id from Application with each call and enqueues an
 * asynchronous callback that captures that same view. The cart and direct-buy flows open a wait
 * dialog before the call and close it in both callbacks. Server error messages are shown as short
 * toasts on most failure paths.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.AddFavoriteRequest;
import com.m1248.android.api.response.AddToCartRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetGoodsDetailRequest;
import com.m1248.android.api.response.GetGoodsFavoritedRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class GoodsDetailPresenterImpl extends MvpBasePresenter<GoodsDetailView> implements GoodsDetailPresenter {
    @Override
    public void requestGoodsDetail(long goodsId) {
        // The view is read here, before the asynchronous call, so both callbacks act on the screen
        // that issued this request.
        final GoodsDetailView view = getView();
        view.createApi(ServerAPi.class)
            .getGoodsDetail(goodsId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
            .enqueue(new ResultCallback<GetGoodsDetailRequest>() {
                @Override
                public void onSuccess(GetGoodsDetailRequest response) throws M1248Exception {
                    // A response can arrive after the screen has gone, so the update is skipped
                    // when the captured view is null or no longer available.
                    if (view == null || !view.isAvailable())return;
                    view.executeOnDetailLoaded(response.getData());
                }

                @Override
                public void onError(int code, String message) {
                    if (view == null || !view.isAvailable())return;
                    // On failure the view gets the code and message for its own error state, and
                    // the same message is also shown as a toast.
                    view.executeOnDetailLoadError(code, message);
                    Application.showToastShort(message);
                }
            });
    }

    @Override
    public void requestAddGoodsToCart(long goodsId,long skuId, boolean showPrice) {
        final GoodsDetailView view = getView();
        // The wait dialog opened here is closed in both callbacks, so either outcome of the call
        // dismisses it.
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .addCart(goodsId,skuId,showPrice,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<AddToCartRequest>() {
                    @Override
                    public void onSuccess(AddToCartRequest response) throws M1248Exception {
                        // Success is reported before the dialog closes; the response body itself
                        // is not passed to the view.
                        view.executeOnAddCartSuccess();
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
    public void requestDirectBuy(long goodsId, long skuId, boolean showPrice) {
        final GoodsDetailView view = getView();
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .addCart(goodsId,skuId,showPrice,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<AddToCartRequest>() {
                    @Override
                    public void onSuccess(AddToCartRequest response) throws M1248Exception {
                        view.executeOnDirectBuy(response.getData());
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
    public void requestFavoriteGoods(long goodsId) {
        final GoodsDetailView view = getView();
        view.createApi(ServerAPi.class)
                .favoriteGoods(goodsId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<AddFavoriteRequest>() {
                    @Override
                    public void onSuccess(AddFavoriteRequest response) throws M1248Exception {
                        if (view != null && !view.isAvailable())return;
                        view.executeFavoritedSuccess(response.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null && !view.isAvailable())return;
                        Application.showToastShort(message);
                    }
                });
    }

    @Override
    public void requestUnFavoriteGoods(long goodsId) {
        final GoodsDetailView view = getView();
        view.createApi(ServerAPi.class)
                .deleteFavoriteGoodsBatch("["+goodsId+"]",Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest response) throws M1248Exception {
                        if (view != null && !view.isAvailable())return;
                        view.executeUnFavoritedSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null && !view.isAvailable())return;
                        Application.showToastShort(message);
                    }
                });
    }

    @Override
    public void requestIsFavorited(long goodsId) {
        final GoodsDetailView view = getView();
        view.createApi(ServerAPi.class)
                .getGoodsFavorited(goodsId,Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGoodsFavoritedRequest>() {
                    @Override
                    public void onSuccess(GetGoodsFavoritedRequest response) throws M1248Exception {
                        if (view == null || !view.isAvailable())return;
                        view.executeOnFavoritLoaded(response.getData());
                    }

                    // A failed favorite-state lookup produces no toast and no view callback, so
                    // the view keeps whatever favorite state it already shows.
                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }
}
