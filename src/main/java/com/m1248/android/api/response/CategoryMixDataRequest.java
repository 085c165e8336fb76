/*
 * Result envelope whose payload deserializes as CategoryMixData from the model package.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.model.category.CategoryMixData;

public class CategoryMixDataRequest extends Result<CategoryMixData> {
}
