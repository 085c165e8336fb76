/*
 * View contract that receives a loaded logistics detail result from its presenter.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.api.result.GetLogisticsDetailResult;
import com.m1248.android.base.BaseView;

public interface LogisticsDetailView extends BaseView{
    void executeOnLoadLogistics(GetLogisticsDetailResult result);
}
