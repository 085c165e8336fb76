/*
 * Fetches one page of push notifications and routes the outcome to the attached MessageListView.
 * The request goes out asynchronously through the view's API factory. Its callback first re-checks
 * the view, then shows an empty state or hands the page to the view. Both success and error end
 * with executeOnLoadFinish.
 */
package com.m1248.android.mvp.message;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.result.GetMessageListPageResultResponse;
import com.m1248.android.api.result.GetMessageListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.message.PushNotification;

import java.util.List;

public class MessageListPresenterImpl extends MvpBasePresenter<MessageListView> implements MessageListPresenter {

    @Override
    public void requestMessageList(long timestamp, boolean showLoading, final int pageIndex) {
        final MessageListView view = getView();
        // The indicator appears only when pageIndex is at most 1 and showLoading is true;
        // pageIndex 2, or a first page with showLoading false, skips it.
        if (pageIndex > 1 || !showLoading) {
        } else {
            view.showLoading();
        }
        ServerAPi api = view.createApi(ServerAPi.class);
        api.getMessageList(
                timestamp, pageIndex, DisplayUtils.getPageSize(),
                Application.getAccessToken(),
                Application.getUID(),
                "1.0",
                AppConstants.getNowDateTime()
        ).enqueue(new ResultCallback<GetMessageListPageResultResponse>() {

            @Override
            public void onSuccess(GetMessageListPageResultResponse response) throws M1248Exception {
                // The view was captured before the asynchronous call, so it may be detached or
                // unavailable by the time the response arrives.
                if (view == null || !view.isAvailable()) {
                    return;
                }
                // A missing data object counts as empty only on page 1; on page 2 or later it
                // falls through to executeOnLoadFinish with no list call.
                if (response.getData() == null && pageIndex == 1) {
                    view.showEmpty("当前没有新消息哦~");
                } else if (response.getData() != null) {
                    GetMessageListResult result = response.getData().getPage();
                    if (result == null && pageIndex == 1) {
                        view.showEmpty("当前没有新消息哦~");
                    } else if (result != null) {
                        List<PushNotification> list = result.getList();
                        // An empty or null list on page 1 shows the empty state, but on later
                        // pages even an empty list is passed to executeOnLoadList.
                        if ((list == null || list.size() == 0) && pageIndex == 1) {
                            view.showEmpty("当前没有新消息哦~");
                        } else {
                            // hideLoading follows delivery of the page; the empty-state branches
                            // do not call it here.
                            view.executeOnLoadList(result);
                            view.hideLoading();
                        }
                    }
                }
                view.executeOnLoadFinish();
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null || !view.isAvailable()) {
                    return;
                }
                view.showError(msg);
                view.executeOnLoadFinish();
            }
        });
    }

}
