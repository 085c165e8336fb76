/*
 * Loads the user's own comments page by page and sends likes on single comments.
 * requestMyCommentList walks the nested response (data, then page, then list) and shows an empty
 * state when any level is missing on page 1. On any later page, missing data is passed over
 * without a view call. executeOnLoadFinish runs after every response, success or error, so the
 * view can close its refresh or load-more state.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetGoodsCommentPageRequest;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Comment;

import java.util.List;

public class MyCommentListPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<MyCommentListView> implements MyCommentListPresenter {
    @Override
    public void requestMyCommentList(boolean isForAdd, final boolean onlyMine, final int page) {
        final MyCommentListView view = getView();
        // Example: page 1 with isForAdd true shows the loading view. Page 2, or page 1 with
        // isForAdd false, leaves the current content on screen while the request runs.
        if (page <= 1&& isForAdd) {
            view.showLoading();
        }
        view.createApi(ServerAPi.class).getMyCommentList(onlyMine, page,DisplayUtils.getPageSize(),
                Application.getAccessToken(),Application.getUID(),"1.0",AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGoodsCommentPageRequest>() {
            @Override
            public void onSuccess(GetGoodsCommentPageRequest result) throws M1248Exception {
                if (view == null || !view.isAvailable()) return;
                 if (result.getData() == null && page == 1) {
                     view.showEmpty("您还没有发布任何口碑哦~");
                 }else if (result.getData() != null) {
                     GetGoodsCommentResult pageResult = result.getData().getPage();
                     if (pageResult == null && page == 1) {
                         view.showEmpty("您还没有发布任何口碑哦~");
                     }else if (pageResult != null) {
                         List<Comment> commentList = pageResult.getList();
                         // An empty list on page 1 means there are no comments at all. An empty
                         // list on a later page still goes to executeOnLoadList together with its
                         // page data.
                         if ((commentList == null || commentList.size() == 0) && page == 1) {
                             view.showEmpty("您还没有发布任何口碑哦~");
                         }else {
                             view.executeOnLoadList(pageResult);
                             view.hideLoading();
                         }
                     }
                 }
                 // Reached on every success path, the empty-state ones included, so each response
                 // ends the view's load state.
                 view.executeOnLoadFinish();
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null || !view.isAvailable()) return;
                view.showError(message);
                view.executeOnLoadFinish();
            }
        });
    }

    @Override
    public void requestLikeComment(final Comment comment) {
        final MyCommentListView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        api.likeGoodsComment(comment.getId(),Application.getAccessToken(),Application.getUID(),"1.0",
                AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest result) throws M1248Exception {
                // There is no availability check here, so the view is told about the like whenever
                // the request succeeds.
                view.executeLikeCommentSuccess(comment);
            }

            @Override
            public void onError(int errorCode, String message) {
                Application.showToastShort(message);
            }
        });
    }
}
