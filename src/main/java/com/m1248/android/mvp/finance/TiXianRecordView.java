/*
 * Callbacks for delivering a TiXian record page and signalling that a load attempt ended.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.GetTiXianRecordListResult;
import com.m1248.android.base.BaseView;

public interface TiXianRecordView extends BaseView{
    void executeOnLoadList(GetTiXianRecordListResult page);
    void executeOnLoadFinish();

}
