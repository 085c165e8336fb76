/*
 * Fetches one page of the index feed and flattens it into a list of typed row items for the view.
 * The network call runs on an io thread, the parsing map on a new thread, and the result is
 * delivered on the main thread. Page 1 also gets banners, navigation, group buys, a two-per-row
 * recommend block, topics and category areas, and every page adds special items two per row. A row
 * passed in from outside can take this page's first special in its right slot. Success, the server
 * message and the paging totals go into an IndexParseResult handed to the view.
 */
package com.m1248.android.mvp.index.v2;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.result.GetNewIndexResultResponse;
import com.m1248.android.base.AppConstants;
import com.m1248.android.model.Goods;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.index.IndexCategoryArea;
import com.m1248.android.model.index.IndexM8Recommend;
import com.m1248.android.model.index.IndexMixData;
import com.m1248.android.model.index.IndexParseResult;
import com.m1248.android.model.index.IndexTopic;
import com.m1248.android.model.index.SpecialItem;
import com.m1248.android.model.index.header.IndexHeader;
import com.m1248.android.model.index.item.IndexItemCategory;
import com.m1248.android.model.index.item.IndexItemM2Recommend;
import com.m1248.android.model.index.item.IndexItemNavigation;
import com.m1248.android.model.index.item.IndexItemSpecial;
import com.m1248.android.model.index.item.IndexItemTopic;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class IndexPresenterV2Impl extends MvpBasePresenter<IndexViewV2> implements IndexPresenterV2 {

    /**
     * The loading indicator is shown only for a refreshing request of page 1 or below.
     */
    @Override
    public void requestIndex(boolean refresh, final int page, final IndexItemSpecial special) {
        final IndexViewV2 view = getView();
        if (page <= 1 && refresh)view.showLoading();

        ServerAPi serverAPi = view.createApi(ServerAPi.class);
        serverAPi.getNewIndex(page, "1.0", AppConstants.getNowDateTime())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .map(new Func1<GetNewIndexResultResponse, Object>() {
                @Override
                public Object call(GetNewIndexResultResponse response) {
                    IndexParseResult result = new IndexParseResult();
                    IndexMixData data = response.getData();
                    // Success and message are copied even when data is null, so an ok response
                    // without data gives a successful result with no items set.
                    result.setSuccess(response.isOk());
                    result.setMessage(response.getMessage());
                    if (data != null && response.isOk()){
                        List list = new ArrayList();
                        // Everything from here up to the category areas is added only for the
                        // first page.
                        if (page <= 1){
                            result.setBanners(data.getSlideList());

                        /* Add category navigation*/
                            if (data.getNavigationList() != null && data.getNavigationList().size() > 0){
                                IndexItemNavigation avigation = new IndexItemNavigation(data.getNavigationList());
                                list.add(avigation);
                                // Navigation is added first when present, so this flag tells the
                                // view whether the first item is a navigation row.
                                result.setHasCategoryNavigation(true);
                            }else{
                                result.setHasCategoryNavigation(false);
                            }
                        /* Add group buying blocks*/
                            List<GroupBuying> groupBuyings = data.getGrouponInfoList();
                            if (groupBuyings != null && groupBuyings.size() > 0){
                                // A header row precedes the group buys, which are added as one
                                // item per row.
                                list.add(new IndexHeader(1));
                                list.addAll(groupBuyings);
                            }

                        /* Add minor eight*/
                            IndexM8Recommend m8 = data.getMinorEightTopic();
                            List<Goods> xbGoods = data.getXbProducts();

                            // The block needs both the topic and at least one product; the topic
                            // is also set on the header and on every row.
                            if (m8 != null && xbGoods != null && xbGoods.size() > 0){
                                IndexHeader header = new IndexHeader(2);
                                header.setRecommend(m8);
                                list.add(header);
                                //each row contains 2 items
                                int xbGoodsListSize = xbGoods.size();
                                // Rows needed at two products each, rounding up: 5 products give 2
                                // + 1 = 3 rows, (0,1), (2,3) and (4, empty right).
                                int pages = xbGoodsListSize/2 + (xbGoodsListSize%2 == 0 ? 0:1);
                                for (int i = 0; i < pages; i++) {
                                    IndexItemM2Recommend recommend = new IndexItemM2Recommend();
                                    int posForLeft = 2*i;
                                    if (posForLeft < xbGoodsListSize){
                                        recommend.setLeft(xbGoods.get(posForLeft));
                                    }

                                    int posForRight = 2*i+1;
                                    if (posForRight < xbGoodsListSize){
                                        recommend.setRight(xbGoods.get(posForRight));
                                    }
                                    recommend.setM8(m8);
                                    list.add(recommend);
                                }
                            }

                        /* Add index topic*/
                            List<IndexTopic> indexTopicList = data.getTopicList();
                            if (indexTopicList != null && indexTopicList.size() > 0){
                                for (IndexTopic indexTopic : indexTopicList) {
                                    IndexItemTopic indexItemTopic = new IndexItemTopic(indexTopic);
                                    list.add(indexItemTopic);
                                }
                            }
                        /* Category recommend*/
                            List<IndexCategoryArea> areaList = data.getDictData();
                            if (areaList != null && areaList.size() > 0){
                                for (int i = 0, indexCategoryAreaLength = areaList.size(); i < indexCategoryAreaLength; i++) {
                                    IndexCategoryArea areaI = areaList.get(i);
                                    IndexHeader headerI = new IndexHeader(3);
                                    headerI.setArea(areaI);
                                    list.add(headerI);
                                    // Products are looked up by the area's id in the product map;
                                    // an area without products still gets its header.
                                    List<Goods> productsI = data.getProductMap().get(areaI.getProductAreaId());
                                    if (productsI != null && productsI.size() > 0){
                                        int lengthI = productsI.size();
                                        int k = lengthI/2 + (lengthI%2 == 0? 0:1);
                                        for (int i2 = 0; i2 < k; i2++) {
                                            IndexItemCategory categoryItem = new IndexItemCategory();
                                            int posForLeft = 2*i2;
                                            if (posForLeft < lengthI){
                                                categoryItem.setLeft(productsI.get(posForLeft));
                                            }

                                            // On the last row of an odd count the right slot has
                                            // no product and holds the area's categories instead:
                                            // 3 products give rows (0,1) and (2, categories); an
                                            // even count fills every right slot and never sets
                                            // categories.
                                            int posForRight = 2*i2+1;
                                            if (posForRight < lengthI){
                                                categoryItem.setRight(productsI.get(posForRight));
                                            }else{
                                                //fill empty item below the recommend category list
                                                categoryItem.setCategories(areaI.getCategorys());
                                                categoryItem.setCategoryArea(areaI);
                                            }
                                            list.add(categoryItem);
                                        }
                                    }
                                }
                            }
                        }
                        /* Special*/
                        result.setSpecialTime(data.getCurrentTimeMillis());
                        // The server time was set just above for every page, even if no specials
                        // follow.
                        List<SpecialItem> specialItems = data.getSpecialList();
                        if (specialItems != null && specialItems.size() > 0){
                            if (page <= 1){
                                // The specials header is added only on the first page, so later
                                // pages continue the same section.
                                list.add(new IndexHeader(4));
                            }

                            // The passed row gets this page's first special in its right slot, and
                            // that item is removed so pairing starts from the second one; the row
                            // is changed in place, not added to the list.
                            if (special != null){
                                //the first item fills the right slot of the given special row
                                SpecialItem specialItem = specialItems.get(0);
                                special.setRight(specialItem);
                                specialItems.remove(specialItem);
                            }
                            int specialLength = specialItems.size();
                            // Same round-up pairing: 4 remaining specials give 2 full rows, and 3
                            // give 2 rows with the second right slot empty.
                            int l = specialLength / 2 + (specialLength%2==0? 0:1);
                            for (int i = 0; i < l; i++) {
                                IndexItemSpecial spI = new IndexItemSpecial();
                                int posForSpLeft = 2 * i;
                                if (posForSpLeft < specialLength){
                                    spI.setLeft(specialItems.get(posForSpLeft));
                                }
                                int posForSpRight = 2 * i + 1;
                                if (posForSpRight < specialLength){
                                    spI.setRight(specialItems.get(posForSpRight));
                                }
                                list.add(spI);
                            }
                            // Count taken after any removal for the passed row.
                            result.setSpecialCount(specialLength);
                        }
                        result.setItems(list);
                        // Total and page size come straight from the response so the view can
                        // track paging.
                        result.setTotal(data.getTotal());
                        result.setPageSize(data.getPageSize());
                    }
                    return result;
                }
            })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                // Any failure in the call or in the parsing reports a null message and ends the
                // load.
                @Override
                public void onError(Throwable e) {
                    if (view != null && view.isAvailable()){
                        view.executeOnLoadError(null);
                        view.executeOnLoadFinish();
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((IndexParseResult) o);
                }

                // On success the parsed page goes to the view with the requested page number, then
                // the load ends and loading is hidden; a server failure passes the server's
                // message instead.
                public void handleResult(IndexParseResult result){
                    if (view != null && view.isAvailable()){
                        if (result.isSuccess()){
                            view.executeOnLoadData(result, page);
                            view.executeOnLoadFinish();
                            view.hideLoading();
                        }else{
                            view.executeOnLoadError(result.getMessage());
                            view.executeOnLoadFinish();
                        }
                    }
                }
            });
    }
}
