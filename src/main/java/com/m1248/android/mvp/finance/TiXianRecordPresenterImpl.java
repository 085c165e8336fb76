/*
 * Loads one page of TiXian records and moves the view among loading, empty, content and error
 * states. The showLoading flag lets the caller skip the loading state, which is shown only for
 * pageIndex 1 or below anyway. Replies arriving after the view is null or unavailable are ignored
 * entirely, including the finish call. Otherwise each reply ends with executeOnLoadFinish so the
 * caller can stop its indicators.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.result.GetTiXianRecordListPageResultResponse;
import com.m1248.android.api.result.GetTiXianRecordListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.finance.TiXianRecord;

import java.util.List;

public class TiXianRecordPresenterImpl extends MvpBasePresenter<TiXianRecordView> implements TiXianRecordPresenter {
    @Override
    public void requestTiXianRecordList(boolean showLoading,final int pageIndex) {
        final TiXianRecordView view = getView();
        // Example: (false, 1) skips the loading state, (true, 2) also skips it, and (true, 1)
        // shows it.
        if (pageIndex <= 1&&showLoading) {
            view.showLoading();
        }
        view.createApi(ServerAPi.class)
                .getTiXianRecordList(pageIndex, DisplayUtils.getPageSize(),Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetTiXianRecordListPageResultResponse>() {
                    @Override
                    public void onSuccess(GetTiXianRecordListPageResultResponse response) throws M1248Exception {
                        // An early return here also skips executeOnLoadFinish, so nothing touches
                        // a detached view.
                        if (view == null || !view.isAvailable()) {
                            return;
                        }
                        // The empty state is shown only on page 1; later pages with an empty list
                        // still go to executeOnLoadList.
                        if (response.getData() == null) {
                            if (pageIndex == 1) {
                                view.showEmpty("您还没有提现记录哦~");
                            }
                        } else {
                            // The page object is what the view receives; its list is read only to
                            // decide on the empty state.
                            GetTiXianRecordListResult page = response.getData().getPage();
                            if (page == null) {
                                if (pageIndex == 1) {
                                    view.showEmpty("您还没有提现记录哦~");
                                }
                            } else {
                                List<TiXianRecord> list = page.getList();
                                if ((list == null || list.size() == 0) && pageIndex == 1) {
                                    view.showEmpty("您还没有提现记录哦~");
                                }else{
                                    // hideLoading follows delivery, which clears the loading state
                                    // if it was shown for page 1.
                                    view.executeOnLoadList(page);
                                    view.hideLoading();
                                }
                            }
                        }
                        view.executeOnLoadFinish();

                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        // Same availability guard as the success path.
                        if (view == null || !view.isAvailable()) {
                            return;
                        }
                        view.showError(error);
                        view.executeOnLoadFinish();
                    }
                });
    }
}
