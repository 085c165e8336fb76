/*
 * View side of the paged message list: it receives page results and an end-of-load signal.
 */
package com.m1248.android.mvp.message;

import com.m1248.android.api.result.GetMessageListResult;
import com.m1248.android.base.BaseView;

public interface MessageListView extends BaseView {

    void executeOnLoadFinish();

    void executeOnLoadList(GetMessageListResult result);

}
