/*
 * Callbacks for the group-buying team screen: loaded team detail, create and join success, pay
 * info strings for Alipay and WeChat Pay, and wallet payment success.
 */
package com.m1248.android.mvp.groupon;

import com.m1248.android.api.result.GetGroupBuyingTeamDetailResult;
import com.m1248.android.base.BaseView;

public interface GroupBuyingTeamDetailView extends BaseView {

    void executeOnLoadDetail(GetGroupBuyingTeamDetailResult result);

    void executeOnCreateSuccess();

    void executeOnJoinSuccess();

    void executeOnGetPayInfoForAliPay(String info);

    void executeOnGetPayInfoForWechat(String info);

    void executeOnPayByWalletSuccess();
}
