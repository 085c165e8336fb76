/*
 * Fixes Result's payload type to SearchResultPageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.SearchResultPageResult;

public class SearchResultPageRequest extends Result<SearchResultPageResult> {
}
