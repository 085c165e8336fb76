/*
 * Loads one page of a shop's goods and drives the list view's loading, empty, error and finish
 * states. Both overloads map sortType onto three sort parameters and call the shop goods endpoint,
 * by shop id or by IM id. Both handle the response identically: a missing or empty first page
 * shows the empty message, and any other page is handed to executeOnLoadList. executeOnLoadFinish
 * follows each success or error while the view is available.
 */
package com.m1248.android.mvp.shop;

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

public class ShopAllGoodsPresenterImpl extends MvpBasePresenter<ShopAllGoodsView> implements ShopAllGoodsPresenter {
    @Override
    public void requestShopGoods(boolean needLoading, long shopId, int sortType, final int pageNo) {
        final ShopAllGoodsView view=getView();
        if(pageNo<=11&&needLoading){
            view.showLoading();
        }
        ServerAPi serverAPi = view.createApi(ServerAPi.class);
        String count = null;
        String time = null;
        String price_to = null;

        // 根据排序类型设置排序参数
        switch (sortType) {
            // Types 0 and 1 differ only in count, and types 2 and 3 send count alone, descending
            // or ascending. Any other value leaves all three parameters null when they are passed
            // to the API.
            case 0:
                count = "desc";
                time = "desc";
                price_to = "desc";
                break;
            case 1:
                count = null;
                time = "desc";
                price_to = "desc";
                break;
            case 2:
                count = "desc";
                time = null;
                price_to = null;
                break;
            case 3:
                count = "asc";
                time = null;
                price_to = null;
                break;
        }
        // Page 1 or lower shows loading whatever needLoading says, so a first-page request always
        // shows it.
        if(pageNo<=1){
            view.showLoading();
        }
        // Page size comes from DisplayUtils, not from the caller.
        serverAPi.getShopGoods(shopId, count, time, price_to, pageNo, DisplayUtils.getPageSize(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<SearchResultPageRequest>() {
                    @Override
                    public void onSuccess(SearchResultPageRequest searchResultPage) throws M1248Exception {
                        if(view!=null && view.isAvailable()){

                            // A missing data or page object on page 1 counts as an empty shop. On
                            // later pages it only hides loading, and nothing is passed to
                            // executeOnLoadList.
                            if(searchResultPage.getData()==null || searchResultPage.getData().getPage()==null){
                                if(pageNo==1){
                                    view.showEmpty("该商店还没有任何商品哦~");
                                }else{
                                    view.hideLoading();
                                }
                            }else {
                                SearchResultPage page = searchResultPage.getData().getPage();
                                if (page==null && pageNo==1){

                                    view.showEmpty("该商店还没有任何商品哦~");

                                }else {
                                    List<Goods> list = page.getList();
                                    // An empty list counts as empty only on page 1. An empty later
                                    // page still goes to executeOnLoadList.
                                    if((list==null||list.size()==0) && pageNo==1) {
                                        view.showEmpty("该商店还没有任何商品哦~");
                                    }else{
                                        view.executeOnLoadList(page);
                                        view.hideLoading();
                                    }
                                }
                            }
                            // Called after whichever success branch ran, so the view always hears
                            // that the request has ended.
                            view.executeOnLoadFinish();

                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if(view!=null && view.isAvailable()){

                            // Errors go to showError on any page, not only the first.
                            view.showError(message);
                            view.executeOnLoadFinish();

                        }
                    }
                });
    }

    @Override
    public void requestShopGoods(boolean needLoading, String shopIMId, int sortType, final int pageNo) {
        final ShopAllGoodsView view=getView();
        if(pageNo<=11&&needLoading){
            view.showLoading();
        }

        ServerAPi serverAPi = view.createApi(ServerAPi.class);
        String count = null;
        String time = null;
        String price_to = null;

        // 根据排序类型设置排序参数
        switch (sortType) {
            case 0:
                count = "desc";
                time = "desc";
                price_to = "desc";
                break;
            case 1:
                count = null;
                time = "desc";
                price_to = "desc";
                break;
            case 2:
                count = "desc";
                time = null;
                price_to = null;
                break;
            case 3:
                count = "asc";
                time = null;
                price_to = null;
                break;
        }
        if(pageNo<=1){
            view.showLoading();
        }
        serverAPi.getShopGoodsByIMID(shopIMId, count, time, price_to, pageNo, DisplayUtils.getPageSize(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<SearchResultPageRequest>() {
                    @Override
                    public void onSuccess(SearchResultPageRequest searchResultPage) throws M1248Exception {
                        if(view!=null && view.isAvailable()){

                            if(searchResultPage.getData()==null || searchResultPage.getData().getPage()==null){
                                if(pageNo==1){
                                    view.showEmpty("该商店还没有任何商品哦~");
                                }else{
                                    view.hideLoading();
                                }
                            }else {
                                SearchResultPage page = searchResultPage.getData().getPage();
                                if (page==null && pageNo==1){

                                    view.showEmpty("该商店还没有任何商品哦~");

                                }else {
                                    List<Goods> list = page.getList();
                                    if((list==null||list.size()==0) && pageNo==1) {
                                        view.showEmpty("该商店还没有任何商品哦~");
                                    }else{
                                        view.executeOnLoadList(page);
                                        view.hideLoading();
                                    }
                                }
                            }
                            view.executeOnLoadFinish();

                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if(view!=null && view.isAvailable()){
                            view.showError(message);
                            view.executeOnLoadFinish();
                        }
                    }
                });
    }
}
