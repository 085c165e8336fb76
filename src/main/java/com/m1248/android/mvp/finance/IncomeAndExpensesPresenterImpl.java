/*
 * Fetches one page of finance log entries and drives the view's loading, empty, content and error
 * states. The full loading state is shown for the first page only, and only page 1 can turn into
 * the empty state. Later pages with missing or empty data deliver nothing. Each reply, success or
 * error, ends with executeOnLoadFinish so the view can stop its refresh or load-more indicator.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.response.FinanceLogPageRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.finance.FinanceLog;
import com.m1248.android.model.finance.FinanceLogPage;

import java.util.List;

public class IncomeAndExpensesPresenterImpl extends MvpBasePresenter<IncomeAndExpensesView> implements IncomeAndExpensesPresenter {
    @Override
    public void requestFinanceLogList(final int pageIndex) {
        final IncomeAndExpensesView view = getView();
        // Pages 0 and 1 both show the loading state, but only pageIndex == 1 can reach the empty
        // state below.
        if (pageIndex <= 1) {
            view.showLoading();
        }
        view.createApi(ServerAPi.class)
                .getFinanceLogList(0, pageIndex, DisplayUtils.getPageSize(),Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<FinanceLogPageRequest>() {
                    @Override
                    public void onSuccess(FinanceLogPageRequest response) throws M1248Exception {
                        // Three nested checks (no data, no page, empty list) each map to the empty
                        // state on page 1. For example, page 2 with a null page shows nothing but
                        // still reaches the finish call.
                        if (response.getData() == null && pageIndex == 1) {
                            view.showEmpty("您还没有收支明细哦~");
                        } else if (response.getData() != null) {
                            FinanceLogPage page = response.getData().getPage();
                            if (page == null && pageIndex == 1) {
                                view.showEmpty("您还没有收支明细哦~");
                            } else if (page != null) {
                                List<FinanceLog> list = page.getList();
                                if ((list == null || list.size() == 0) && pageIndex == 1) {
                                    view.showEmpty("您还没有收支明细哦~");
                                }else{
                                    // Non-empty lists on any page, and empty but non-null lists
                                    // after page 1, are delivered before loading is hidden.
                                    view.executeOnLoadList(page);
                                    view.hideLoading();
                                }
                            }
                        }
                        view.executeOnLoadFinish();
                    }

                    @Override
                    public void onError(int statusCode, String error) {
                        view.showError(error);
                        view.executeOnLoadFinish();
                    }
                });
    }
}
