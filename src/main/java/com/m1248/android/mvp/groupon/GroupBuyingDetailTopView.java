/*
 * View callback that receives the comment page loaded for the group-buying detail top section.
 */
package com.m1248.android.mvp.groupon;

import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.base.BaseView;

public interface GroupBuyingDetailTopView extends BaseView {

    void executeOnLoadTopComment(GetGoodsCommentResult page);

}
