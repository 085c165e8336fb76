/*
 * Fixes Result's payload type to UploadImageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.UploadImageResult;

public class UploadImageRequest extends Result<UploadImageResult> {

}
