/*
 * Result envelope with a GetSettlementCenterResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetSettlementCenterResult;
import com.m1248.android.api.result.Result;

public class GetSettlementCenterRequest extends Result<GetSettlementCenterResult> {
}
