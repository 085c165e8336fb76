/*
 * Runs a paged goods search and feeds the results into SearchGoodsView. The caller's order code is
 * first turned into optional price and sales sort directions. These go to the search endpoint with
 * the query, the page number and the DisplayUtils page size. On page 1 an empty response shows the
 * empty state, while on later pages a non-null page is delivered even with no items.
 * executeOnLoadFinish runs after every response that reaches an available view, whether it
 * succeeded or failed.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.SearchResultPageRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Goods;
import com.m1248.android.model.search.SearchResultPage;

import java.util.List;

public class SearchGoodsPresenterImpl extends MvpBasePresenter<SearchGoodsView> implements SearchGoodsPresenter{
    @Override
    public void requestSearchGoods(boolean showLoading, String query, int order, final int pageNumber) {
        final SearchGoodsView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        String salesOrder = null;
        String priceOrder = null;

        // Order 0 and any unknown code send no sort; 1 sorts by sales descending, 2 by price
        // descending and 3 by price ascending. At most one direction is set, e.g. order 3 gives
        // priceOrder "asc" and salesOrder null.
        switch (order){
            case 0:
                priceOrder = null;
                salesOrder = null;
                break;
            case 1:
                priceOrder = null;
                salesOrder = "desc";
                break;
            case 2:
                priceOrder = "desc";
                salesOrder = null;
                break;
            case 3:
                priceOrder = "asc";
                salesOrder = null;
                break;
            default:
                priceOrder = null;
                salesOrder = null;
                break;
        }

        // The loading state is shown only for a first-page request that asks for it, so later
        // pages load without it.
        if (pageNumber <= 1 && showLoading){
            view.showLoading();
        }
        // Unlike the other requests in these presenters, this search sends no access token or user
        // id.
        api.search(query,priceOrder,salesOrder,null,pageNumber, DisplayUtils.getPageSize(),"1.0",AppConstants.getNowDateTime())
            .enqueue(new ResultCallback<SearchResultPageRequest>() {
                @Override
                public void onSuccess(SearchResultPageRequest response) throws M1248Exception {
                    if (view == null || !view.isAvailable())return;
                    // Three empty shapes show the empty state, but only for page 1: no data, no
                    // page, or a page whose list is null or empty. For example, page 3 with an
                    // empty list takes the inner else branch and is still passed to
                    // executeOnLoadList, while page 3 with null data reaches only
                    // executeOnLoadFinish.
                    if (response.getData() == null){
                        if (pageNumber == 1) view.showEmpty("没有找到您要的商品哦~");
                    }else {
                        SearchResultPage page = response.getData().getPage();
                        if (page == null){
                            if (pageNumber == 1) view.showEmpty("没有找到您要的商品哦~");
                        }else{
                            List<Goods> goods = page.getList();
                            if ((goods == null || goods.size() == 0) && pageNumber == 1){
                                view.showEmpty("没有找到您要的商品哦~");
                            }else {
                                view.executeOnLoadList(page);
                                view.hideLoading();
                            }
                        }
                    }
                    // Runs for every response that passed the availability check, including empty
                    // and later-page results.
                    view.executeOnLoadFinish();
                }

                @Override
                public void onError(int code, String message) {
                    if (view == null || !view.isAvailable())return;
                    view.showError(message);
                    view.executeOnLoadFinish();
                }
            });
    }
}
