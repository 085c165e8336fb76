/*
 * Submits one comment for a product and reports the outcome to PublishCommentView. The comment is
 * built from a PublishCommentItem's product id, content, star rating and uploaded images, plus an
 * anonymous flag. Both callbacks hand the same item back so the view can tell which comment
 * succeeded or failed, and the error path also passes the server message.
 */
package com.m1248.android.mvp.goods;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.PublishCommentItem;

public class PublishCommentPresenterImpl extends MvpBasePresenter<PublishCommentView> implements PublishCommentPresenter {
    @Override
    public void requestPublishComment(final PublishCommentItem item,boolean anonymous) {
        final PublishCommentView view = getView();
        view.createApi(ServerAPi.class)
                .publishComment(item.getProductId(),item.getContent(),item.getStar(),anonymous,
                        item.getUpLoadImages(),Application.getAccessToken(),Application.getUID(),"1.0",
                        AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest response) throws M1248Exception {
                        view.executeOnPublishSuccess(item);
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.executeOnPublishError(item,message);
                    }
                });
    }
}
