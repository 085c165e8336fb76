/*
 * Loads one page of transaction records filtered by type, then maps the response onto the view's
 * loading, empty, list and finish states. No state is kept between calls and no earlier call is
 * cancelled.
 */
package com.m1248.android.mvp.finance;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.TransactionRecordPageRequest;
import com.m1248.android.api.result.TransactionRecordPage;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;

public class TransactionRecordPresenterImpl extends MvpBasePresenter<TransactionRecordView> implements TransationRecordPresenter {
    @Override
    public void requestList(final int pageNumber, int type) {
        final TransactionRecordView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // Only page 1 or a lower number shows the loading state, so later pages load without it.
        if(pageNumber <= 1) {
            view.showLoading();
        }
        // A type of 0 sends "income" and 1 sends "expense". Any other value leaves typeString
        // null, and that null is passed to the API unchanged.
        String typeString = null;
        switch (type){
            case 0:
                typeString = "income";
                break;
            case 1:
                typeString = "expense";
                break;
        }
        api.getTransactionRecordList(typeString, pageNumber, DisplayUtils.getPageSize(), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<TransactionRecordPageRequest>() {
            @Override
            public void onSuccess(TransactionRecordPageRequest response) throws M1248Exception {
                // On page 1, null data, a null page, or a null or empty list each show the empty
                // message. On a later page, null data or a null page only hides loading, while an
                // empty list falls through to executeOnLoadList.
                if(response.getData() == null && pageNumber == 1){
                    view.showEmpty("您还没有交易记录哦~");
                }else if(pageNumber == 1 && response.getData().getPage() == null){
                    view.showEmpty("您还没有交易记录哦~");
                }else if(response.getData() == null || response.getData().getPage() == null){
                    view.hideLoading();
                }else if((response.getData().getPage().getList() == null || response.getData().getPage().getList().size() == 0) && pageNumber == 1) {
                    view.showEmpty("您还没有交易记录哦~");
                } else {
                    TransactionRecordPage page = response.getData().getPage();
                    view.executeOnLoadList(page);
                    view.hideLoading();
                }
                // executeOnLoadFinish runs after every success branch, including the empty ones.
                view.executeOnLoadFinish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An error shows the error state and still signals load finish, matching the
                // success path.
                view.showError(errorMessage);
                view.executeOnLoadFinish();
            }
        });
    }
}
