/*
 * Callbacks for delivering a transaction record page and signalling that a load attempt ended.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.TransactionRecordPage;
import com.m1248.android.base.BaseView;

public interface TransactionRecordView extends BaseView{
    void executeOnLoadList(TransactionRecordPage list);
    void executeOnLoadFinish();

}
