/*
 * Result envelope whose payload deserializes as TopicDetailResult from the model package.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.model.TopicDetailResult;

public class TopicDetailRequest extends Result<TopicDetailResult> {
}
