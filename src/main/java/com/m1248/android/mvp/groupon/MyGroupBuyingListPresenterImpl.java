/*
 * Loads one page of the user's group-buying records and pushes the outcome to the view. The
 * request sends the page index, the page size from DisplayUtils and the account credentials. On
 * success, a missing data object, missing page or empty record list counts as "no records" only on
 * the first page, where the view gets the empty-state text. Any other non-null page goes to
 * executeOnLoadList. Every success and every error on a still-available view ends with
 * executeOnLoadFinish, so the view can stop its loading indicators.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetMyGroupBuyingRecordListPageRequest;
import com.m1248.android.api.result.GetMyGroupBuyingRecordListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.groupon.GroupBuyingRecord;

import java.util.List;

public class MyGroupBuyingListPresenterImpl extends MvpBasePresenter<MyGroupBuyingListView> implements MyGroupBuyingListPresenter {

    @Override
    public void requestMyGroupBuyingList(boolean showLoading, final int pageIndex) {
        final MyGroupBuyingListView view = getView();
        // Only a first-page request (pageIndex 1 or below) with showLoading set shows the full
        // loading state. For example, pageIndex 2 skips it even when showLoading is true.
        if (pageIndex <= 1 && showLoading) {
            view.showLoading();
        }
        // The request also carries the access token, the UID, the literal "1.0" and the current
        // time from AppConstants.
        view.createApi(ServerAPi.class).getMyGroupBuyingList(pageIndex, DisplayUtils.getPageSize(), Application.getAccessToken(),
                Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new
                ResultCallback<GetMyGroupBuyingRecordListPageRequest>() {
                    @Override
                    public void onSuccess(GetMyGroupBuyingRecordListPageRequest response) throws M1248Exception {
                        // The view is captured before the request is queued. A view that is no
                        // longer available when the response arrives gets no callbacks at all.
                        if (view != null && view.isAvailable()) {
                            // Null data on a later page falls through: nothing is listed and only
                            // executeOnLoadFinish is called.
                            if (response.getData() == null && pageIndex == 1) {
                                view.showEmpty("您还未参加任何团购活动哦~");
                            } else if (response.getData() != null) {
                                GetMyGroupBuyingRecordListResult getMyGroupBuyingRecordListResult = response.getData
                                        ().getPage();
                                if (getMyGroupBuyingRecordListResult == null && pageIndex == 1) {
                                    view.showEmpty("您还未参加任何团购活动哦~");
                                } else if (getMyGroupBuyingRecordListResult != null) {
                                    List<GroupBuyingRecord> records = getMyGroupBuyingRecordListResult.getList();
                                    // Page 1 with a null or empty list shows the empty state. Page
                                    // 3 with an empty list still goes to executeOnLoadList, and
                                    // the view handles it there.
                                    if ((records == null || records.size() == 0) && pageIndex == 1) {
                                        view.showEmpty("您还未参加任何团购活动哦~");
                                    } else {
                                        view.executeOnLoadList(getMyGroupBuyingRecordListResult);
                                        view.hideLoading();
                                    }
                                }
                            }
                            // This runs after the empty, loaded and null-data branches alike.
                            view.executeOnLoadFinish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (view != null && view.isAvailable()) {
                            // Errors on any page show the message, including on page 1, where no
                            // empty state is shown.
                            view.showError(errorMessage);
                            view.executeOnLoadFinish();
                        }
                    }
                });
    }
}
