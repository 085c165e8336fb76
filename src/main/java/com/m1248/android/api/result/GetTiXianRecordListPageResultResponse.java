/*
 * Binds the generic Result type to GetTiXianRecordListPageResult and adds no members.
 */
package com.m1248.android.api.result;

public class GetTiXianRecordListPageResultResponse extends Result<GetTiXianRecordListPageResult> {
}
