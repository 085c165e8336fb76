/*
 * Loads pages of replies to a comment and posts new replies. Both kinds of request capture the
 * view when they are called. The reply list maps responses onto the loading, empty, list and
 * finish states. Posting picks between two ServerAPi.replyComment overloads depending on whether
 * replyTo is 0. Reply results go straight to executeOnReplySuccess, and posting failures only show
 * a toast.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.ReplyCommentRequest;
import com.m1248.android.api.response.GetCommentRepliesPageRequest;
import com.m1248.android.api.result.GetCommentRepliesResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;

public class GoodsCommentRepliesPresenterImpl extends MvpBasePresenter<GoodsCommentRepliesView> implements GoodsCommentRepliesPresenter {

    @Override
    public void requestCommentReplies(long commentId, final int pageNumber) {
        final GoodsCommentRepliesView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // Only page 1 or lower shows the loading state.
        if(pageNumber <= 1) {
            view.showLoading();
        }
        api.getCommentReplies(commentId, pageNumber, DisplayUtils.getPageSize(), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetCommentRepliesPageRequest>() {
            @Override
            public void onSuccess(GetCommentRepliesPageRequest response) throws M1248Exception {
                if(view != null && view.isAvailable()) {
                    // The order of these branches matters. Page 1 with null data is caught first
                    // and any other page with null data second, so getData() is non-null when the
                    // third test calls getPage() on it.
                    if (response.getData() == null && pageNumber == 1) {
                        view.showEmpty("休息一下，聊聊天吧~");
                    } else if ((response.getData() == null || response.getData().getPage() == null) && pageNumber != 1) {
                        view.hideLoading();
                    } else if (response.getData().getPage() == null && pageNumber == 1) {
                        view.showEmpty("休息一下，聊聊天吧~");
                    } else if ((response.getData().getPage().getList() == null || response.getData().getPage().getList().size() == 0) && pageNumber == 1) {
                        view.showEmpty("休息一下，聊聊天吧~");
                    } else {
                        GetCommentRepliesResult page = response.getData().getPage();
                        view.executeOnLoadedReplies(page);
                        view.hideLoading();
                    }
                    // Every success branch ends by signalling load finish, as long as the view is
                    // still available.
                    view.executeOnLoadFinish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if(view == null){
                    return;
                }
                if(!view.isAvailable()){
                    return;
                }
                view.showError(errorMessage);
                view.executeOnLoadFinish();
            }
        });
    }

    @Override
    public void requestReplyComment(long commentId, long replyTo, String replyComment) {
        final GoodsCommentRepliesView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);

        // A replyTo of 0 selects the overload without a replyTo argument. Any other value is
        // passed through to the server.
        if(replyTo == 0) {
            api.replyComment(commentId, replyComment, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<ReplyCommentRequest>() {
                @Override
                public void onSuccess(ReplyCommentRequest response) throws M1248Exception {
                    // Both branches handle their responses the same way: data goes to
                    // executeOnReplySuccess, and errors show a short toast.
                    view.executeOnReplySuccess(response.getData());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Application.showToastShort(errorMessage);
                }
            });
        }else{
            api.replyComment(commentId, replyTo, replyComment, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<ReplyCommentRequest>() {
                @Override
                public void onSuccess(ReplyCommentRequest response) throws M1248Exception {
                    view.executeOnReplySuccess(response.getData());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Application.showToastShort(errorMessage);
                }
            });
        }
    }
}
