/*
 * View callback that receives the top comments as a GetGoodsCommentResult.
 */
package com.m1248.android.mvp.goods;

import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.BaseView;

public interface GoodsDetailTopView extends BaseView {
    void executeOnLoadTopComment(GetGoodsCommentResult result);
}
