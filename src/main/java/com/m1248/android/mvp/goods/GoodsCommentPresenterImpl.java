/*
 * Loads pages of comments for one goods item and sends likes. The commentCall field keeps only the
 * newest comment-list call. It is handed to CallCanceller.cancel both before a new request
 * replaces it and when the view detaches. Each loaded comment's like flag is set from Application
 * before the page reaches the view. The like request stands alone: it has no stored call and
 * reports success by passing back the same Comment object.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.CallCanceller;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetGoodsCommentPageRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Comment;

import java.util.List;

import retrofit.Call;

public class GoodsCommentPresenterImpl extends MvpBasePresenter<GoodsCommentView> implements GoodsCommentPresenter {

    /**
     * The most recent comment-list call, replaced on every requestComment and null until the first
     * one.
     */
    private Call<GetGoodsCommentPageRequest> commentCall;

    @Override
    public void requestComment(boolean showLoading, long goodsId, int commentType, boolean hasContent, final int pageNumber) {
        final GoodsCommentView view = getView();
        ServerAPi api = view.createApi(ServerAPi.class);
        // The loading state appears only for page 1 or lower and only when the caller asks for it.
        // Later pages, or a caller passing false, load without it.
        if(pageNumber <= 1 && showLoading) {
            view.showLoading();
        }
        // The previous call is passed to the canceller before the field is overwritten, so the
        // field never holds more than the newest call.
        CallCanceller.cancel(commentCall);
        commentCall = api.getGoodsComments(goodsId, commentType, hasContent, pageNumber, DisplayUtils.getPageSize(), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime());
        commentCall.enqueue(new ResultCallback<GetGoodsCommentPageRequest>() {
            @Override
            public void onSuccess(GetGoodsCommentPageRequest response) throws M1248Exception {
                // Every branch below runs only while the captured view is non-null and available.
                if(view != null && view.isAvailable()) {
                    // On page 1, null data, a null page, or a null or empty list each show the
                    // empty message. On later pages, null data or a null page produce no list
                    // update, only executeOnLoadFinish.
                    if (response.getData() == null && pageNumber == 1) {
                        view.showEmpty("暂时没有口碑哦~");
                    } else if (response.getData() == null || response.getData().getPage() == null) {
                        if (pageNumber == 1) {
                            view.showEmpty("暂时没有口碑哦~");
                        }
                    } else if ((response.getData().getPage().getList() == null || response.getData().getPage().getList().size() == 0) && pageNumber == 1) {
                        view.showEmpty("暂时没有口碑哦~");
                    } else {
                        GetGoodsCommentResult page = response.getData().getPage();

                        List<Comment> list = page.getList();
                        // Each comment's like flag is refreshed from Application.hasCommentLike
                        // for its id before the view sees the page, so a reload shows the like
                        // state Application reports.
                        if (list != null) {
                            for (Comment comment : list){
                                comment.setLike(Application.hasCommentLike(comment.getId()));
                            }
                        }
                        view.executeOnLoadedComment(page);
                        view.hideLoading();
                    }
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
    public void requestLikeComment(final Comment comment) {
        final GoodsCommentView view = getView();
        // No list reload follows the like. The view receives the same Comment instance it passed
        // in, and an error only shows a toast.
        view.createApi(ServerAPi.class).likeGoodsComment(comment.getId(), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GenericResultRequest>() {
            @Override
            public void onSuccess(GenericResultRequest response) throws M1248Exception {
                view.executeLikeCommentSuccess(comment);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Application.showToastShort(errorMessage);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The parent detach runs first, then the pending comment call is handed to the canceller.
        super.detachView(retainInstance);
        CallCanceller.cancel(commentCall);
    }
}
