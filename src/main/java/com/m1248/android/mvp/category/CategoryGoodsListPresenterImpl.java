/*
 * Loads one page of goods for a category as an RxJava Observable from ServerAPi. It subscribes on
 * the io scheduler and observes on the Android main thread, so every view call runs on the UI
 * thread. The sort code is turned into a query string by Sort.getSortQueryString, and the page
 * size comes from DisplayUtils.
 */
package com.m1248.android.mvp.category;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.CategoryGoodsListRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.category.Sort;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CategoryGoodsListPresenterImpl extends MvpBasePresenter<CategoryGoodsListView> implements CategoryGoodsListPresenter{

    @Override
    public void requestGoodsList(boolean refresh, long ctgId, int sort, int page) {
        final CategoryGoodsListView view = getView();
        // Only a refresh of the first page shows the full loading state.
        if (page <= 1 && refresh) {
            view.showLoading();
        }
        view.createApi(ServerAPi.class).getCategoryGoodsList(ctgId, Sort.getSortQueryString(sort), page, DisplayUtils.getPageSize(), "1.0", AppConstants.getNowDateTime())
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (view != null && view.isAvailable()) {
                        // A transport failure passes a null message, so the view must cope with a
                        // missing error text.
                        view.executeOnLoadError(null);
                        view.executeOnLoadFinish();
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The raw Subscriber receives Object, so each emission is cast to the response
                    // type here.
                    handleResult((CategoryGoodsListRequest) o);
                }
                private void handleResult(CategoryGoodsListRequest request) {
                    if (view != null && view.isAvailable()) {
                        // A null or not-ok response becomes a load error carrying the server
                        // message, or null. executeOnLoadFinish follows in either case.
                        if (request != null && request.isOk()) {
                            view.executeOnLoadSuccess(request.getData());
                            view.hideLoading();
                        } else {
                            view.executeOnLoadError(request == null ? null : request.getMessage());
                        }
                        view.executeOnLoadFinish();
                    }
                }
            });
    }
}
