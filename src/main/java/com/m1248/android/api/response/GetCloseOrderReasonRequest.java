/*
 * Result envelope with a GetCloseOrderReasonResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetCloseOrderReasonResult;
import com.m1248.android.api.result.Result;

public class GetCloseOrderReasonRequest extends Result<GetCloseOrderReasonResult> {
}
