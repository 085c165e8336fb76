/*
 * Binds the generic Result type to IndexMixData and adds no members of its own.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.index.IndexMixData;

public class GetNewIndexResultResponse extends Result<IndexMixData> {
}
