/*
 * Result envelope whose payload is a GetIndexRecommendGroupBuyingResult, usable as a concrete
 * response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.GetIndexRecommendGroupBuyingResult;
import com.m1248.android.api.result.Result;

public class GetIndexRecommendGroupBuyingRequest extends Result<GetIndexRecommendGroupBuyingResult> {
}
