/*
 * Fetches a page of a topic's goods from the server, either for the whole topic or for one
 * category, and regroups the product list into two-per-row items before handing it to the view.
 * The network call is subscribed on an IO thread, the pairing step runs on a new thread, and the
 * view callbacks run on the Android main thread. When the view is still available, each outcome
 * ends with executeOnLoadFinish: a successful response, a failed response, or a stream error.
 */
package com.m1248.android.mvp.topic;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.TopicDetailRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Goods;
import com.m1248.android.model.TopicDetailParseResult;
import com.m1248.android.model.TopicDetailResult;
import com.m1248.android.model.TopicTwoItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class TopicDetailGoodsPresenterImpl extends MvpBasePresenter<TopicDetailGoodsView> implements TopicDetailGoodsPresenter {
    @Override
    public void requestDetailGoods(long topicId, String resId, int pageNo) {
        // The view is read once here and captured by the callbacks below, which check that it is
        // still available before using it.
        TopicDetailGoodsView view = getView();
        // Only the first page (pageNo 1 or lower) triggers showLoading; later pages are requested
        // without it.
        if (pageNo <= 1) view.showLoading();

        // An empty or null resId selects the plain topic endpoint, otherwise the category endpoint
        // is called with resId; both send the same page size and the current time.
        ServerAPi api = view.createApi(ServerAPi.class);
        (TextUtils.isEmpty(resId)
                ? api.getTopicDetail(topicId, pageNo, DisplayUtils.getPageSize(), "1.0", AppConstants.getNowDateTime())
                : api.getTopicDetailWithCategory(topicId, resId, pageNo, DisplayUtils.getPageSize(), "1.0", AppConstants.getNowDateTime()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(new Func1<TopicDetailRequest, TopicDetailParseResult>() {
                    @Override
                    public TopicDetailParseResult call(TopicDetailRequest request) {
                        // The parse result carries the raw data, message and success flag forward,
                        // so onNext can choose between detail and error without the request
                        // object.
                        TopicDetailParseResult result = new TopicDetailParseResult();
                        result.setSource(request.getData());
                        result.setMessage(request.getMessage());
                        result.setSuccess(request.isOk());

                        // Pair the goods into rows of two (left, right)
                        List<TopicTwoItem> tList = new ArrayList<>();
                        TopicDetailResult topicDetailResult = request.getData();
                        if (topicDetailResult != null && topicDetailResult.getProductList() != null && topicDetailResult.getProductList().size() > 0) {
                            int goodsCount = topicDetailResult.getProductList().size();
                            // Ceiling division: 5 goods give 5 / 2 + 1 = 3 rows, while 4 goods
                            // give exactly 2.
                            int rowCounts = goodsCount / 2 + (goodsCount % 2 == 0 ? 0 : 1);
                            for (int i = 0; i < rowCounts; i++) {
                                TopicTwoItem leftRight = new TopicTwoItem();
                                // Row i takes goods 2i on the left and 2i + 1 on the right; with 5
                                // goods, row 2 gets index 4 on the left, and index 5 fails the
                                // bound check, so its right side stays unset.
                                int leftIndex = i * 2;
                                if (leftIndex < goodsCount) {
                                    Goods leftGoods = topicDetailResult.getProductList().get(leftIndex);
                                    leftRight.setLeft(leftGoods);
                                }
                                int rightIndex = i * 2 + 1;
                                if (rightIndex < goodsCount) {
                                    Goods rightGoods = topicDetailResult.getProductList().get(rightIndex);
                                    leftRight.setRight(rightGoods);
                                }
                                tList.add(leftRight);
                            }
                            // setItems is called only for a non-empty product list; a null data
                            // object, a null list or an empty list leaves the items untouched.
                            result.setItems(tList);
                        }
                        return result;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicDetailParseResult>() {
                    // Nothing happens on completion, because onNext and onError already end with
                    // executeOnLoadFinish.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error, including a failed request or an exception thrown in
                        // the pairing step, is reported with a null message.
                        if (view != null && view.isAvailable()) {
                            view.executeOnLoadError(null);
                            view.executeOnLoadFinish();
                        }
                    }

                    @Override
                    public void onNext(TopicDetailParseResult result) {
                        if (view != null && view.isAvailable()) {
                            // Detail is delivered only when isSuccess is true; a failed response
                            // passes the server message on to executeOnLoadError.
                            if (result != null && result.isSuccess())
                                view.executeOnLoadDetail(result);
                            else
                                view.executeOnLoadError(result == null ? null : result.getMessage());
                            // executeOnLoadFinish follows both branches, so success and error end
                            // the same way as the onError path.
                            view.executeOnLoadFinish();
                        }
                    }
                });
    }
}
