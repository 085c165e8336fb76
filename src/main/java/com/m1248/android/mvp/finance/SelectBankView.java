/*
 * Single callback receiving the saved bank info after a create or update.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.finance.BankInfo;

public interface SelectBankView extends BaseView{
    void executeOnCreateSuccess(BankInfo data);
}
