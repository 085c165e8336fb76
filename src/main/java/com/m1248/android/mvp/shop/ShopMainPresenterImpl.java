/*
 * Serves the shop home screen: it checks whether the shop is among the user's favorites, adds or
 * removes it, and loads shop details. Each action is one asynchronous API call that carries the
 * stored access token and user id. Results reach the view only while it is available. Failed
 * status and detail lookups are ignored, while favorite and unfavorite failures go to a toast
 * instead of a view callback. No state is kept between calls, so the view tracks the favorite
 * state from these callbacks.
 */
package com.m1248.android.mvp.shop;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.AddFavoriteRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetShopFavoritedRequest;
import com.m1248.android.api.response.GetShopInfoRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;

public class ShopMainPresenterImpl extends MvpBasePresenter<ShopMainView> implements ShopMainPresenter {

    @Override
    public void requestIsFavoritedByIMID(String IMId) {
        final ShopMainView view=getView();
        view.createApi(ServerAPi.class).getShopFavorited(IMId,Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetShopFavoritedRequest>() {
                    @Override
                    public void onSuccess(GetShopFavoritedRequest baseResult) throws M1248Exception {
                        if(view!=null&&view.isAvailable()){
                            view.executeOnFavoritLoaded(baseResult.getData());
                        }
                    }

                    // Errors are ignored, so on failure the view receives no favorite status at
                    // all.
                    @Override
                    public void onError(int errorCode, String message) {

                    }
                });
    }

    @Override
    public void requestIsFavorited(long shopId) {
        final ShopMainView view=getView();
        view.createApi(ServerAPi.class).getShopFavorited(shopId,Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetShopFavoritedRequest>() {
                    @Override
                    public void onSuccess(GetShopFavoritedRequest baseResult) throws M1248Exception {
                        if(view!=null&&view.isAvailable()){
                            view.executeOnFavoritLoaded(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }
                });
    }

    @Override
    public void requestFavoriteShop(long shopId) {
        final ShopMainView view=getView();
        view.createApi(ServerAPi.class).favoriteShop(shopId, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<AddFavoriteRequest>() {
                    @Override
                    public void onSuccess(AddFavoriteRequest baseResult) throws M1248Exception {
                        if (view!=null&&view.isAvailable()) {
                            view.executeFavoritedSuccess(baseResult.getData());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (view==null||view.isAvailable()) {
                            Application.showToastShort(message);
                        }
                    }
                });
    }

    @Override
    public void requestUnFavoriteShop(long shopId) {
        final ShopMainView view=getView();
        // Removal goes through the batch endpoint, with the single shop id written as a JSON array
        // string: shop 42 is sent as [42].
        view.createApi(ServerAPi.class).deleteFavoriteGoodsBatch("["+shopId+"]",Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest baseResult) throws M1248Exception {
                        if (view!=null&&view.isAvailable()) {
                            view.executeUnFavoritedSuccess();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (view==null||view.isAvailable()) {
                            Application.showToastShort(message);
                        }
                    }
                });
    }

    @Override
    public void requestShopDetail(long shopId) {
        final ShopMainView view=getView();
        view.createApi(ServerAPi.class).getShopInfo(shopId, Application.getAccessToken(), Application.getUID(),
                "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetShopInfoRequest>() {
            @Override
            public void onSuccess(GetShopInfoRequest baseResult) throws M1248Exception {
                if (view!=null&&view.isAvailable()) {
                    view.executeOnLoadShopInfo(baseResult.getData());
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    @Override
    public void requestShopDetailByIMId(String IMId) {
        final ShopMainView view = getView();
        view.createApi(ServerAPi.class).getShopInfoByIM(IMId, Application.getAccessToken(), Application.getUID(),
                "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetShopInfoRequest>() {
            @Override
            public void onSuccess(GetShopInfoRequest baseResult) throws M1248Exception {
                if (view!=null&&view.isAvailable()) {
                    view.executeOnLoadShopInfo(baseResult.getData());
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
