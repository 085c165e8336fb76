/*
 * Callbacks for the group-buying list: one receives a loaded page, the other signals that a load
 * ended.
 */
package com.m1248.android.mvp.groupon;

import com.m1248.android.api.result.GetGroupBuyingListResult;
import com.m1248.android.base.BaseView;

public interface GroupBuyingListView extends BaseView {

    void executeOnLoadList(GetGroupBuyingListResult result);
    void executeOnLoadFinish();
}
