/*
 * View contract for the paged list of goods awaiting comments, receiving each page and a
 * load-finished signal.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.GetNeedCommentGoodsResult;
import com.m1248.android.base.BaseView;

public interface NeedCommentOrderView extends BaseView{

    void executeOnLoadFinish();

    void executeOnLoadList(GetNeedCommentGoodsResult result);

}
