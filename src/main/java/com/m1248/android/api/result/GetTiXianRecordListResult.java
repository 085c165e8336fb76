/*
 * Specialises BaseListPageResult for TiXianRecord items and adds no members.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.finance.TiXianRecord;

public class GetTiXianRecordListResult extends BaseListPageResult<TiXianRecord> {


}
