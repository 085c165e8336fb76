/*
 * Single callback receiving the loaded TiXianRecord for the detail screen.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.finance.TiXianRecord;

public interface TiXianDetailView extends BaseView{
    void executeOnLoadDetail(TiXianRecord info);

}
