/*
 * Feeds the category screen with a cache-then-network pattern for the category list and for the
 * first page of goods in each category. AsyncTask loaders read DataCache off the main thread, and
 * onPostExecute renders any cached copy. They then always start a network request, whose success
 * re-renders and writes the response back through CacheWriter. Pages after the first skip the
 * cache and go straight to the network. Categories are flattened to the child categories whose
 * names match a fixed set.
 */
package com.m1248.android.mvp.category;

import android.os.AsyncTask;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetCategoryRequest;
import com.m1248.android.api.response.GetGoodsPageRequest;
import com.m1248.android.api.result.GetCategoryResult;
import com.m1248.android.api.result.GetGoodsResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.cache.DataCache;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenterImpl extends MvpBasePresenter<CategoryView> implements CategoryPresenter {

    @Override
    public void requestCategory() {
        // 从缓存读
        new CategoryCacheLoader().execute(getCategoryCacheKey());
    }

    /**
     * Walks each top-level category's children and keeps only those whose name equals one of the
     * listed strings, returning them as one flat list. On a cache hit this runs twice per request,
     * once for the cached copy and once for the network copy, so the view receives the list and
     * the finish signal twice.
     */
    private void filterCategories(GetCategoryRequest request) {
        CategoryView view = getView();
        if (view != null && view.isAvailable()) {
            List<Category> originCategories = ((GetCategoryResult) request.getData()).getList();
            List<Category> categories = new ArrayList<Category>();
            for (Category category : originCategories) {
                List<Category> children = category.getChildList();
                for (Category child : children) {
                    if ("\u4f11\u95f2\u96f6\u98df".equals(child.getName()) ||
                            "\u5357\u5317\u5e72\u8d27".equals(child.getName()) ||
                            "\u8336\u996e\u51b2\u8c03".equals(child.getName()) ||
                            "\u7cae\u6cb9\u8c03\u5473".equals(child.getName()) ||
                            "\u6ecb\u8865\u517b\u751f".equals(child.getName()) ||
                            "\u7f8e\u9152\u4f73\u917f".equals(child.getName()) ||
                            "\u9c9c\u679c\u76f4\u4f9b".equals(child.getName()) ||
                            "\u65b0\u9c9c\u852c\u83dc".equals(child.getName()) ||
                            "\u9c9c\u8089\u79bd\u86cb".equals(child.getName()) ||
                            "\u53a8\u623f\u9910\u996e".equals(child.getName()) ) {
                        // The kept child points to a copy of its parent, made by category.copy(),
                        // rather than to the parent object itself.
                        child.setParent(category.copy());
                        categories.add(child);
                    }
                }
            }
            view.executeLoadedCategory(categories);
            view.executeOnLoadedCategoryFinish();
        }
    }

    private String getCategoryCacheKey() {
        // The same key is used by the reader and the writer, so a network response overwrites the
        // cached copy.
        return "main_category";
    }

    @Override
    public void requestGoodsByCtg(boolean refresh,Category category, int page) {
        CategoryView view = getView();
        if (page <= 1 && refresh) {
            view.showLoading();
        }
        // Page 1 goes through GoodsCacheLoader, which renders any cached page and then fetches.
        // Later pages are fetched directly and never cached.
        if(page <= 1) {
            new GoodsCacheLoader(refresh,category, page).execute(cacheKeyForGoods(category.getCode(), page));
        } else {
            loadGoodsFromNetwork(category, page);
        }
    }

    /**
     * Raw AsyncTask: params[0] is the cache key. With no parameters, or on a cache miss, readCache
     * returns null, rendering is skipped, and the network load still runs.
     */
    class CategoryCacheLoader extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return readCache(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onCategoriesCached((GetCategoryRequest) o);
        }

        protected GetCategoryRequest readCache(Object... params) {
            GetCategoryRequest result =  null;
            if(params != null && params.length > 0) {
                result = DataCache.getInstance(Application.context()).get((String) params[0],
                        GetCategoryRequest.class);
            }
            return result;
        }

        protected void onCategoriesCached(GetCategoryRequest result) {
            super.onPostExecute(result);
            if(result != null) {
                filterCategories(result);
            }
            // The network load runs whether or not the cache hit, so cached data is replaced by
            // fresh data when the request succeeds.
            loadCategoriesFromNetwork();
        }
    }

    private void loadCategoriesFromNetwork() {
        final CategoryView view = getView();
        // If the view has gone by the time the cache read finishes, no request is sent.
        if (view != null && view.isAvailable()) {
            view.createApi(ServerAPi.class)
                    .getCategories("1.0",
                            AppConstants.getNowDateTime())
                    .enqueue(new ResultCallback<GetCategoryRequest>() {
                        @Override
                        public void onSuccess(GetCategoryRequest request) throws M1248Exception {
                            if (view != null && view.isAvailable()) {
                                filterCategories(request);
                                // The response is cached only after filterCategories has rendered
                                // it.
                                new CacheWriter().execute(getCategoryCacheKey(), request);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            if (view != null && view.isAvailable()) {
                                // Even when cached categories are already shown, a network failure
                                // still sends the error and finish callbacks.
                                view.executeOnLoadedCategoryError(msg);
                                view.executeOnLoadedCategoryFinish();
                            }
                        }
                    });
        }
    }

    /**
     * Writes params[1] under the key params[0]. With fewer than two parameters nothing is written.
     */
    class CacheWriter extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return writeCache(params);
        }

        public CacheWriter() {
        }

        protected Void writeCache(Object... params) {
            if(params != null && params.length > 1) {
                // The expiry is the current time plus 24 * 3600 * 1000 = 86,400,000 ms, one day.
                // This product still fits in an int before it is added to the long.
                DataCache.getInstance(Application.context()).put((String) params[0], params[1], System.currentTimeMillis() + 24 * 3600 * 1000);
            }
            return null;
        }
    }

    /***
     * 从网络加载商品(并写缓存)
     * @param category 分类对象
     * @param page 页码
     */
    private void loadGoodsFromNetwork(final Category category, final int page) {
        final CategoryView view = getView();
        if (view != null && view.isAvailable()) {
            view.createApi(ServerAPi.class)
                    .getGoodsListByCtg("" + category.getCode(), page, DisplayUtils.getPageSize(),
                            "1.0", AppConstants.getNowDateTime())
                    .enqueue(new ResultCallback<GetGoodsPageRequest>() {
                        @Override
                        public void onSuccess(GetGoodsPageRequest request) throws M1248Exception {
                            if (view != null && view.isAvailable()) {
                                renderGoodsPage(request, page);
                                // Only page 1 is written, under the same key GoodsCacheLoader
                                // reads.
                                if(page<=1) {
                                    new CacheWriter().execute(cacheKeyForGoods(category.getCode(), page), request);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            if (view != null && view.isAvailable()) {
                                view.executeLoadedFailure(msg);
                                view.executeOnLoadFinish();
                            }
                        }
                    });
        }
    }

    /***
     * 渲染商品界面
     * @param request 商品分页结果
     * @param page 页码
     */
    private void renderGoodsPage(GetGoodsPageRequest request, int page) {
        // Page 1 shows the same empty message for missing data, a missing page or an empty list.
        // Later pages with missing data or a missing page render nothing. executeOnLoadFinish runs
        // in every case, so on a cache hit page 1 fires it twice.
        CategoryView view = getView();
        if (view != null && view.isAvailable()) {
            // On page 1, missing data, a missing page or an empty list all show the same empty
            // message. Later pages with missing data or a missing page render nothing.
            if(request.getData()==null){
                if(page==1) {
                    view.showEmpty("\u8be5\u7c7b\u522b\u4e0b\u6ca1\u6709\u5546\u54c1\u54e6~");
                }
            } else {
                GetGoodsResult result = request.getData().getPage();
                if(result==null){
                    if(page==1) {
                        view.showEmpty("\u8be5\u7c7b\u522b\u4e0b\u6ca1\u6709\u5546\u54c1\u54e6~");
                    }
                } else if ((result.getList()==null || result.getList().size()==0) && page==1){
                    view.showEmpty("\u8be5\u7c7b\u522b\u4e0b\u6ca1\u6709\u5546\u54c1\u54e6~");
                }else{
                    view.executeLoadedGoods(result);
                    view.hideLoading();
                }
            }
            view.executeOnLoadFinish();
        }
    }

    private String cacheKeyForGoods(String categoryCode, int page) {
        // The key combines the code and the page: code "12" on page 1 gives "goods_for_code12
        // page:1".
        return "goods_for_code" + categoryCode + " page:" + page;
    }

    /**
     * The category, page and refresh flag are kept as fields because the AsyncTask parameters
     * carry only the cache key.
     */
    class GoodsCacheLoader extends AsyncTask {

        private final int page;
        private final boolean refresh;
        private final Category category;

        @Override
        protected Object doInBackground(Object[] params) {
            return readCache(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onCacheLoaded((GetGoodsPageRequest) o);
        }

        public GoodsCacheLoader(boolean refresh, Category category, int page) {
            this.page = page;
            this.refresh = refresh;
            this.category = category;
        }

        protected GetGoodsPageRequest readCache(Object... params) {
            GetGoodsPageRequest result = null;
            if(params !=null && params.length > 0) {
                result = DataCache.getInstance(Application.context()).get((String)params[0], GetGoodsPageRequest.class);
            }
            return result;
        }

        /**
         * A cached page is rendered first when present, then the network load for the same
         * category and page always follows.
         */
        protected void onCacheLoaded(GetGoodsPageRequest request) {
            super.onPostExecute(request);
            if(request!=null) {
                renderGoodsPage(request, page);
            }
            loadGoodsFromNetwork(category, page);
        }
    }


}
