/*
 * Pages through the user's favourite goods and deletes a chosen batch of them through the server
 * API. requestFavoriteGoods shows the loading state only for the first page, and shows the empty
 * state only when the first page has nothing. requestDeleteFavoriteBatch turns the selected items
 * into a bracketed id list with joinFavoriteIds and hands the same map back to the view on
 * success.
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
import java.util.Map;

public class GoodsFavoritePresenterImpl extends MvpBasePresenter<GoodsFavoriteView>
        implements GoodsFavoritePresenter {

    @Override
    public void requestFavoriteGoods(boolean showProgress, final int pageNo) {
        final GoodsFavoriteView view = getView();
        // Later pages and silent refreshes load without the full loading view.
        if (pageNo <= 1 && showProgress) {
            view.showLoading();
        }
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getFavoriteGoods(
                pageNo, DisplayUtils.getPageSize(), Application.getAccessToken(), Application.getUID(),
                "1.0", AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetFavoritePageRequest>() {
            @Override
            public void onSuccess(GetFavoritePageRequest result) throws M1248Exception {
                if (view != null && view.isAvailable()) {
                    // A missing data block or page shows the empty state only on page 1; on later
                    // pages nothing is shown apart from the finish call below.
                    if (result.getData() == null || result.getData().getPage() == null) {
                        if (pageNo == 1) view.showEmpty("您还未收藏任何商品哦~");
                    } else {
                        GetFavoriteListResult page = result.getData().getPage();
                        if (page == null && pageNo == 1) {
                            view.showEmpty("您还未收藏任何商品哦~");
                        } else{
                            List<FavoriteItem> list = page.getList();
                            // On pages after the first, an empty or null list still goes to
                            // executeOnLoadList, so the view sees that no more items came back.
                            if((list == null || list.size() == 0) && pageNo == 1){
                                view.showEmpty("您还未收藏任何商品哦~");
                            }else {
                                view.executeOnLoadList(page);
                                view.hideLoading();
                            }
                        }
                    }
                    // Runs after every successful response, whether or not anything was displayed.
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
    public void requestDeleteFavoriteBatch(final Map<String, FavoriteItem> favorMap) {
        final GoodsFavoriteView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // The wait dialog is shown before the request and hidden in both callbacks.
        view.showWaitDialog();
        api.deleteFavoriteGoodsBatch(
                joinFavoriteIds(favorMap),
                Application.getAccessToken(), Application.getUID(), "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {
                // The map that was sent is passed back unchanged, so the view can remove exactly
                // those entries.
                view.executeOnDeleteFavoriteBatchSuccess(favorMap);
                view.hideWaitDialog();
            }

            @Override
            public void onError(int code, String msg) {
                Application.showToastShort(msg);
                view.hideWaitDialog();
            }
        });
    }

    //比如[1,3,4] 用于批量删除收藏夹商品
    private String joinFavoriteIds(Map<String, FavoriteItem> map){
        StringBuffer sb = new StringBuffer("[");
        Object[] keys = map.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            FavoriteItem item = map.get(keys[i]);
            sb.append(item.getId());
            if (i < map.size() - 1) sb.append(",");
        }
        return sb.append("]").toString();
    }
}
