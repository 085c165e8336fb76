/*
 * Result envelope with a TransactionRecordPageResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.TransactionRecordPageResult;

public class TransactionRecordPageRequest extends Result<TransactionRecordPageResult> {

}
