/*
 * Result envelope with a GetGroupBuyingTeamDetailResult payload, usable as a concrete response
 * type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetGroupBuyingTeamDetailResult;
import com.m1248.android.api.result.Result;

public class GetGroupBuyingTeamDetailRequest extends Result<GetGroupBuyingTeamDetailResult> {
}
