/*
 * Specialises BaseListPageResult for GroupBuyingRecord items and adds no members.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.groupon.GroupBuyingRecord;

public class GetMyGroupBuyingRecordListResult extends BaseListPageResult<GroupBuyingRecord> {
}
