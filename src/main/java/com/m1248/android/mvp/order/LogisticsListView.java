/*
 * View contract adding nothing beyond BaseView, with no methods of its own.
 */
package com.m1248.android.mvp.order;

import com.m1248.android.base.BaseView;

public interface LogisticsListView extends BaseView{
}
