/*
 * Callbacks for the my-group-buying list: one receives a page of records, the other signals that a
 * load ended.
 */
package com.m1248.android.mvp.groupon;

import com.m1248.android.api.result.GetMyGroupBuyingRecordListResult;
import com.m1248.android.base.BaseView;

public interface MyGroupBuyingListView extends BaseView {

    void executeOnLoadList(GetMyGroupBuyingRecordListResult result);
    void executeOnLoadFinish();
}
