/*
 * Shows the category screen from a disk cache first, then refreshes it from the server.
 * requestCategory chains RxJava steps across threads: it reads and parses the cached response on
 * an io thread, shows it on the main thread if it parsed successfully, calls the server on io,
 * stores the raw response in the cache and parses it on a new thread, then delivers the result on
 * the main thread. parseCategories turns the raw response into the CategoryTop list that both the
 * cache step and the network step hand to the view.
 */
package com.m1248.android.mvp.category.v2;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.CategoryMixDataRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.cache.DataCache;
import com.m1248.android.model.category.CategoryLine;
import com.m1248.android.model.category.CategoryMixData;
import com.m1248.android.model.category.CategoryParseResult;
import com.m1248.android.model.category.CategoryTop;
import com.m1248.android.model.category.CategoryV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class CategoryPresenterImplV2 extends MvpBasePresenter<CategoryViewV2>
        implements CategoryPresenterV2 {

    /**
     * Cache key for the raw CategoryMixDataRequest; the read step and the write step must use the
     * same key.
     */
    private static final String CACHE_KEY = "key_main_ctg_v2";


    @Override
    public void requestCategory() {
        // The view is captured once here, and every later callback checks isAvailable() before
        // touching it, because those callbacks run after the user may have left the screen.
        final CategoryViewV2 view = getView();
        view.showLoading();
        final ServerAPi api = view.createApi(ServerAPi.class);
        Observable.just(CACHE_KEY)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, CategoryParseResult>() {
                    @Override
                    public CategoryParseResult call(String key) {
                        return loadCachedParseResult(key);
                    }

                    public CategoryParseResult loadCachedParseResult(String key){
                        // A missing entry, or an entry of another type, yields null, which the
                        // next step treats as "no cache shown".
                        Object category = DataCache.getInstance(Application.context()).get(key,CategoryMixDataRequest.class);
                        return category == null || !(category instanceof CategoryMixDataRequest)
                                ? null
                                : parseCategories((CategoryMixDataRequest) category);
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new Func1<CategoryParseResult, Boolean>() {
            @Override
            public Boolean call(CategoryParseResult result) {
                return fetchMainCategories(result);
            }

            public Boolean fetchMainCategories(CategoryParseResult result){
                boolean success = false;
                // Cached data is shown and the loading state is cleared only when it parsed
                // successfully; the emitted flag reports that, but the network request below is
                // made in either case.
                if (view != null && view.isAvailable()){
                    if (result != null && result.isSuccess()){
                        view.executeOnLoadSuccess(result.getList());
                        view.hideLoading();
                        success = true;
                    }
                }

                return success;
            }
        }).observeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<CategoryMixDataRequest>>() {
            @Override
            public Observable<CategoryMixDataRequest> call(Boolean result) {
                return fetchMainCategories(result);
            }

            public Observable<CategoryMixDataRequest> fetchMainCategories(Boolean hasLoadCache){
                // Sends the fixed "1.0" version and the current time; the server response replaces
                // whatever the cache step displayed.
                return api.getMainCategoryList("1.0", AppConstants.getNowDateTime());

            }
        }).observeOn(Schedulers.newThread()).map(new Func1<CategoryMixDataRequest, CategoryParseResult>() {
            @Override
            public CategoryParseResult call(CategoryMixDataRequest result) {
                return cacheAndParse(result);
            }

            public CategoryParseResult cacheAndParse(CategoryMixDataRequest source){
                // The unparsed response is cached before parsing, so the next cache read parses it
                // again through parseCategories.
                DataCache.getInstance(Application.context()).put(CACHE_KEY,source);
                return parseCategories(source);
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure in the chain, including a network error after cached data was
                // already shown, ends here with a null message.
                if (view != null && view.isAvailable())
                    view.executeOnLoadError(null);
            }

            @Override
            public void onNext(Object categoryParseResult) {
                updateView((CategoryParseResult) categoryParseResult);
            }

            public void updateView(CategoryParseResult result){
                if (view != null && view.isAvailable()){
                    // A response with isOk() true but no data leaves the list null, so it takes
                    // the error branch with the server's message.
                    if (result.isSuccess() && result.getList() != null) {
                        view.executeOnLoadSuccess(result.getList());
                        view.hideLoading();
                    } else {
                        view.executeOnLoadError(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Copies the success flag and message in every case, but builds the list only when isOk() is
     * true and data is present; otherwise getList() stays null.
     */
    private CategoryParseResult parseCategories(CategoryMixDataRequest
                                         response) {
        CategoryParseResult result = new CategoryParseResult();
        CategoryMixData data = response.getData();
        result.setSuccess(response.isOk());
        result.setMessage(response.getMessage());
        if (data != null && response.isOk()) {

            List<CategoryV2> mainCtgList = data.getNaviCateList();
            Map<String, String> iconMap = data.getImageMap();
            Map<Long, List<CategoryV2>> map = data.getNaviCateMap();
            List<CategoryTop> allList = new ArrayList<>();
            for (CategoryV2 ctg : mainCtgList) {
                CategoryTop topCtg = new CategoryTop();
                topCtg.setCategory(ctg);
                // Icons are looked up by "image" plus the category id, e.g. id 12 reads key
                // "image12".
                topCtg.setIcon(iconMap.get("image"+ctg.getId()));
                // 在子分类最前面插入“全部”项
                List<CategoryV2> subCtgList = map.get(ctg.getId());
                CategoryV2 all = new CategoryV2();
                all.setName("全部");
                all.setAll(true);
                all.setId(ctg.getId());
                all.setTopName(ctg.getName());
                all.setCategoryId(ctg.getCategoryId());
                all.setNavigationId(ctg.getNavigationId());
                all.setId(ctg.getId());
                // The 全部 entry reuses the parent's id, category id and navigation id, and is
                // flagged with setAll(true), so selecting it can be told apart from a real
                // sub-category.
                subCtgList.add(0, all);
                int size = subCtgList.size();
                // Splits the sub-categories into rows of four, rounding up. For example, 6
                // sub-categories plus 全部 give size 7: lineCount = 7/4 + 1 = 2, row 0 holds indices
                // 0-3, and row 1 holds 4-6 with ctg4 left unset.
                int lineCount = size / 4 + (size % 4 == 0 ? 0 : 1);
                List<CategoryLine> lines = new ArrayList<>();
                for (int i = 0; i < lineCount; i++) {
                    CategoryLine line = new CategoryLine();
                    int startIndex = i * 4;
                    if (startIndex < size) line.setCtg1(subCtgList.get(startIndex));
                    if (startIndex + 1 < size) line.setCtg2(subCtgList.get(startIndex + 1));
                    if (startIndex + 2 < size) line.setCtg3(subCtgList.get(startIndex + 2));
                    if (startIndex + 3 < size) line.setCtg4(subCtgList.get(startIndex + 3));
                    lines.add(line);
                }
                topCtg.setLines(lines);
                // hasDown is set only when there are more than two rows, i.e. more than 8 entries
                // counting 全部.
                topCtg.setHasDown(lines.size() > 2);
                allList.add(topCtg);
            }
            result.setList(allList);
        }
        return result;
    }

}
