/*
 * Result envelope whose payload deserializes as a CategoryGoodsListResult from the model package.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.model.category.CategoryGoodsListResult;

public class CategoryGoodsListRequest extends Result<CategoryGoodsListResult> {
}
