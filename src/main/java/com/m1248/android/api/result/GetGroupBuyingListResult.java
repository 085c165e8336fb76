/*
 * Specialises BaseListPageResult for GroupBuying items and adds no members.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.groupon.GroupBuying;

public class GetGroupBuyingListResult extends BaseListPageResult<GroupBuying> {
}
