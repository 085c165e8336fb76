/*
 * Pages through the user's favourite shops and cancels one shop favourite through the server API.
 * requestFavoriteShops applies the same first-page rules as the goods list: the loading view and
 * the empty state appear only on page 1, and the finish signal follows every successful response.
 * requestCancelFavorite sends one id in the bracketed list format and, unlike the goods batch
 * delete, shows no wait dialog.
 */
package com.m1248.android.mvp.favorite;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetFavoritePageRequest;
import com.m1248.android.api.result.GetFavoriteListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.FavoriteItem;

import java.util.List;

public class ShopFavoritePresenterImpl extends MvpBasePresenter<ShopFavoriteView>
        implements ShopFavoritePresenter {

    @Override
    public void requestFavoriteShops(boolean showProgress, final int pageNo) {
        final ShopFavoriteView view = getView();
        // The full loading view appears only for the first page when showProgress is set.
        if (pageNo <= 1 && showProgress) {
            view.showLoading();
        }
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getFavoriteShops(
                pageNo, DisplayUtils.getPageSize(), Application.getAccessToken(), Application.getUID(),
                "1.0", AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetFavoritePageRequest>() {
            @Override
            public void onSuccess(GetFavoritePageRequest result) throws M1248Exception {
                if (view != null && view.isAvailable()) {
                    // Null data or a null page shows the empty state only on page 1; later pages
                    // just get the finish call.
                    if (result.getData() == null) {
                        if (pageNo == 1) {
                            view.showEmpty("您还未收藏任何店铺哦~");
                        }
                    } else {
                        GetFavoriteListResult page = result.getData().getPage();
                        if (page == null) {
                            if (pageNo == 1) {
                                view.showEmpty("您还未收藏任何店铺哦~");
                            }
                        } else{
                            List<FavoriteItem> list = page.getList();
                            // Empty lists on pages after the first still reach executeOnLoadList.
                            if((list == null || list.size() == 0) && pageNo == 1){
                                view.showEmpty("您还未收藏任何店铺哦~");
                            }else {
                                view.executeOnLoadList(page);
                                view.hideLoading();
                            }
                        }
                    }
                    view.executeOnLoadFinish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null && view.isAvailable()) {
                    view.showError(msg);
                    view.executeOnLoadFinish();
                }
            }
        });
    }

    @Override
    public void requestCancelFavorite(long sellerId) {
        final ShopFavoriteView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // The single seller id is wrapped as a one-element list, e.g. 42 becomes "[42]", and sent
        // to deleteFavoriteGoodsBatch.
        api.deleteFavoriteGoodsBatch(
                "[" + sellerId + "]",
                Application.getAccessToken(), Application.getUID(), "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {
                view.executeUnFavoritedSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                // Failures only show a toast; the view gets no callback.
                Application.showToastShort(msg);
            }
        });
    }
}
