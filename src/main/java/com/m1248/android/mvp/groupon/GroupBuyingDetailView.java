/*
 * View callbacks for the group-buying detail screen: one receives the loaded detail, the other the
 * result of creating a team.
 */
package com.m1248.android.mvp.groupon;

import com.m1248.android.api.result.CreateGroupBuyingTeamResult;
import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.base.BaseView;

public interface GroupBuyingDetailView extends BaseView {

    void executeOnLoadDetail(GetGroupBuyingDetailResult result);

    void executeOnCreateTeamSuccess(CreateGroupBuyingTeamResult result);
}
