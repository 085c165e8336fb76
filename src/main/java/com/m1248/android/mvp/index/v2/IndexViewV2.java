/*
 * Callbacks for a parsed index page, an error message that may be null, and the end of a load.
 */
package com.m1248.android.mvp.index.v2;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.index.IndexParseResult;

public interface IndexViewV2 extends BaseView {
    void executeOnLoadData(IndexParseResult result, int page);
    void executeOnLoadError(String message);
    void executeOnLoadFinish();
}
