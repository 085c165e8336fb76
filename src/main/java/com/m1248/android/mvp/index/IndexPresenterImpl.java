/*
 * Loads the index screen's banners, recommended group buys and a paged list of specials, and
 * caches some of the responses. A first-page request starts three independent loads. The id load
 * shuffles the special ids and keeps them, with the server time and page count, in fields. It then
 * requests page 1 of specials for those ids. Later pages slice the kept ids into a bracketed,
 * comma-separated param and show any cached copy of that page before the server call. Cache reads
 * run in AsyncTasks whose results are applied on the UI thread, and banner, id and page-1
 * responses are written back with a one-day expiry.
 */
package com.m1248.android.mvp.index;

import android.os.AsyncTask;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetIndexBannerRequest;
import com.m1248.android.api.response.GetIndexRecommendGroupBuyingRequest;
import com.m1248.android.api.response.GetSpecialIdListRequest;
import com.m1248.android.api.response.GetSpecialListRequest;
import com.m1248.android.api.result.GetIndexBannerResult;
import com.m1248.android.api.result.GetIndexRecommendGroupBuyingResult;
import com.m1248.android.api.result.GetSpecialIdListResult;
import com.m1248.android.api.result.GetSpecialListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.cache.DataCache;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IndexPresenterImpl extends MvpBasePresenter<IndexView> implements IndexPresenter {
    /**
     * Fixed cache keys; special-list pages use per-page keys from cacheKeyForPage instead.
     */
    private static final String SPECIAL_IDS_CACHE_KEY = "cache_key_special_ids";
    private static final String BANNER_CACHE_KEY = "cache_key_banner";

    /**
     * Shuffled special ids from the last successful id load; each page request draws pageSize
     * consecutive ids from it, so pages after the first depend on an id load having finished.
     */
    private List specialIds = new ArrayList();

    /**
     * Server time from the id response, passed unchanged to the view with every special page.
     */
    private long serverTimeMillis;
    /**
     * Page being requested; set on every request and echoed back to the view in
     * onSpecialListLoaded.
     */
    private int currentPage = 1;
    private int pageSize = DisplayUtils.getPageSize();
    /**
     * Number of pages the current ids fill, recomputed on each id load.
     */
    private int pageCount;

    /**
     * Pages after the first skip the id, banner and group-buy loads and reuse the ids already
     * held; page 1 or lower reloads everything, and refresh only decides whether the loading
     * indicator is shown.
     */
    @Override
    public void requestSpecialList(boolean refresh, int page) {
        this.currentPage = page;

        if (page > 1){
            loadSpecialListFromCache(this.currentPage);
            return;
        }
        IndexView view = getView();
        if (refresh) view.showLoading();
        loadCachedBanners();
        loadGroupBuyingRecommend();
        // The special list for this page is requested only once the ids arrive, from
        // onSpecialIdsLoaded.
        loadSpecialIds(page);
    }

    /**
     * Fetches recommended group buys straight from the server with no cache; errors are only
     * logged.
     */
    private void loadGroupBuyingRecommend(){
        final IndexView view = getView();
        // Nothing is requested when no view is attached or it reports itself unavailable; the
        // guard is repeated in each callback because the view can go away while the call is in
        // flight.
        if (view == null || (view != null && !view.isAvailable())) return;
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getIndexGroupBuyingRecommend(3, "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetIndexRecommendGroupBuyingRequest>() {
                    @Override
                    public void onSuccess(GetIndexRecommendGroupBuyingRequest response) throws M1248Exception {
                        if (view != null && view.isAvailable()){
                            GetIndexRecommendGroupBuyingResult data = response.getData();
                            view.executeLoadedGroupBuyings(data.getList());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.log(message);
                    }
                });
    }

    /**
     * Fetches the full id list; page is used only to tell the view which page failed.
     */
    private void loadSpecialIds(final int page){
        final IndexView view = getView();
        if (view == null || (view != null && !view.isAvailable())) return;
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getSpecialIdList("1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetSpecialIdListRequest>() {
                    @Override
                    public void onSuccess(GetSpecialIdListRequest response) throws M1248Exception {
                        if (view != null && view.isAvailable()){
                            // Applied before the cache write so the list is shown without waiting
                            // on disk.
                            onSpecialIdsLoaded(response);
                            new CacheWriteTask().execute(SPECIAL_IDS_CACHE_KEY, response);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null && view.isAvailable()){
                            view.executeOnLoadIdError(page, message);
                            view.executeOnLoadFinish();
                        }
                    }
                });
    }
    /**
     * Continues only with a non-empty id array; an empty or missing array ends the load without
     * requesting specials.
     */
    private void onSpecialIdsLoaded(GetSpecialIdListRequest response) {
        IndexView view = getView();
        if (view != null && view.isAvailable()){
            GetSpecialIdListResult result = response.getData();
            if (result.getList() != null && result.getList().length > 0){
                List list = Arrays.asList(result.getList());
                // Arrays.asList is backed by the array, so the shuffle reorders it in place and
                // each reload gives a different page order.
                Collections.shuffle(list);
                specialIds = list;
                serverTimeMillis = result.getCurrentTimeMillis();
                //Cal pageCount
                pageCount = specialIds.size() / pageSize + (specialIds.size() % pageSize>0?1:0);
                // Uses the field rather than a parameter, so it loads whichever page was last
                // requested.
                loadSpecialList(currentPage);
            }else{
                view.executeOnLoadFinish();
            }
        }
    }

    /**
     * Shows cached banners first; the task then fetches fresh ones either way, see onBannersReady.
     */
    private void loadCachedBanners(){
        new BannerCacheTask().execute(BANNER_CACHE_KEY);
    }

    private void loadBanners(){
        final IndexView view = getView();
        if (view == null || (view != null && !view.isAvailable())) return;
        ServerAPi serverApi = view.createApi(ServerAPi.class);
        serverApi.getIndexBannders("1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetIndexBannerRequest>() {
                    @Override
                    public void onSuccess(GetIndexBannerRequest response) throws M1248Exception {
                        if (view != null && view.isAvailable()){
                            GetIndexBannerResult result = response.getData();
                            view.executeLoadedBanners(result.getList());
                            // Written only after a successful fetch, replacing the copy that
                            // loadCachedBanners read.
                            new CacheWriteTask().execute(BANNER_CACHE_KEY, response);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null && view.isAvailable()){
                            Logger.log("load banner error");
                        }
                    }
                });
    }

    /**
     * Shows the cached copy of the page if there is one, then fetches the page from the server
     * anyway, so the view can receive the same page twice.
     */
    private void loadSpecialListFromCache(int page){
        new SpecialListCacheTask(page).execute(cacheKeyForPage(page));
    }
    private void loadSpecialList(final int page){
        final IndexView view = getView();
        if (view == null || (view != null && !view.isAvailable())) return;

        ServerAPi api = view.createApi(ServerAPi.class);
        api.getSpecialList(buildPageIdsParam(page), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetSpecialListRequest>() {
                    @Override
                    public void onSuccess(GetSpecialListRequest response) throws M1248Exception {
                        if (view == null || (view != null && !view.isAvailable())) return;
                        onSpecialListLoaded(response);
                        // Only page 1 is stored, under the key from cacheKeyForPage.
                        if (page == 1){
                            new CacheWriteTask().execute(cacheKeyForPage(page), response);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view == null || (view != null && !view.isAvailable())) return;
                        view.executeOnLoadFinish();
                    }
                });
    }

    /**
     * Shared by the network and cache paths; reports the page with the stored server time and page
     * count, then clears the loading state.
     */
    private void onSpecialListLoaded(GetSpecialListRequest response){
        IndexView view = getView();
        if (view == null || (view != null && !view.isAvailable()))return;

        GetSpecialListResult result = response.getData();
        view.executeRefreshSuccess(serverTimeMillis, currentPage, pageCount, result.getList());
        view.hideLoading();
        view.executeOnLoadFinish();
    }

    /**
     * One key per page, e.g. page 3 gives "2special_goods_list_3".
     */
    private String cacheKeyForPage(int page) {
        return "2special_goods_list_"+page;
    }

    /**
     * Builds a bracketed id list for a page and stops at the end of the ids. With ids [5, 9, 2, 7]
     * and a page size of 3, page 1 has offset 0 and gives "[5,9,2]", page 2 has offset 3 and gives
     * "[7]", and page 3 gives "[]".
     */
    private String buildPageIdsParam(int page){
        int offsetBase = pageSize * (page - 1);
        StringBuffer buffer = new StringBuffer("[");
        for (int i = offsetBase; i < offsetBase + pageSize; i++) {
            if (i < specialIds.size()) {
                buffer.append(specialIds.get(i) + "");
            }else{
                break;
            }
            // A comma follows an id only when another will be appended: never after the last slot
            // of the page, nor after the last id in the list.
            if (i < offsetBase + pageSize -1 && i < specialIds.size() - 1){
                buffer.append(",");
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Reads cached banners off the UI thread, shows them if present, then fetches fresh ones from
     * the server either way.
     */
    class BannerCacheTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return readFromCache(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onBannersReady((GetIndexBannerRequest) o);
        }

        protected GetIndexBannerRequest readFromCache(Object... params){
            // A missing key yields null, which the ready handler treats as a cache miss.
            if (params == null || (params != null && params.length <= 0)) return null;
            return DataCache.getInstance(Application.context()).get(
                    (String) params[0], GetIndexBannerRequest.class);
        }

        protected void onBannersReady(GetIndexBannerRequest response){
            super.onPostExecute(response);
            IndexView view = getView();
            // On a cache miss nothing is shown and the server call below is the only source.
            if (response != null && view != null){
                view.executeLoadedBanners(response.getData().getList());
            }
            loadBanners();
        }
    }

    /**
     * Cache-then-network loader for one special page; page is kept so the server call can be made
     * after the cache read.
     */
    class SpecialListCacheTask extends AsyncTask{
        private int page;
        public SpecialListCacheTask(int page) {
            this.page = page;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return readFromCache(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSpecialListReady((GetSpecialListRequest) o);
        }

        protected GetSpecialListRequest readFromCache(Object... params){
            if (params == null || (params != null && params.length <= 0)) return null;
            return DataCache.getInstance(Application.context()).get(
                    (String) params[0], GetSpecialListRequest.class);
        }

        protected void onSpecialListReady(GetSpecialListRequest response){
            super.onPostExecute(response);
            if (response != null){
                onSpecialListLoaded(response);
            }
            // Runs even on a cache hit, so the server copy follows the cached one.
            loadSpecialList(page);
        }
    }

    /**
     * Same cache-then-network pattern for the special id list: it applies any cached ids, then
     * always fetches ids again for page 1.
     */
    class SpecialIdsCacheTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return readFromCache(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSpecialIdsReady((GetSpecialIdListRequest) o);
        }

        protected GetSpecialIdListRequest readFromCache(Object... params){
            if (params == null || (params != null && params.length <= 0)) return null;
            return DataCache.getInstance(Application.context()).get(
                    (String) params[0], GetSpecialIdListRequest.class);
        }

        protected void onSpecialIdsReady(GetSpecialIdListRequest response){
            super.onPostExecute(response);
            if (response != null){
                onSpecialIdsLoaded(response);
            }
            loadSpecialIds(1);
        }
    }

    /**
     * Writes a key and value pair in the background; fewer than two params writes nothing.
     */
    class CacheWriteTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            return writeToCache(params);
        }

        protected Void writeToCache(Object... params) {
            if (params == null || (params != null && params.length <= 1)) return null;
            // entries expire after one day
            DataCache.getInstance(Application.context()).put((String) params[0], params[1],
                    System.currentTimeMillis()+86400000L);
            return null;
        }
    }
}
