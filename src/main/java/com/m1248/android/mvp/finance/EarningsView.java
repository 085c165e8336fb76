/*
 * Callbacks the earnings presenter uses: one for the income result, and a list-then-finish pair
 * for beneficiaries.
 */
package com.m1248.android.mvp.finance;

import com.m1248.android.api.result.GetFinanceIncomesResult;
import com.m1248.android.base.BaseView;
import com.m1248.android.model.BeneficiaryItem;

import java.util.List;

public interface EarningsView extends BaseView {
    void executeOnLoadFinanceIncomes(GetFinanceIncomesResult result);

    void executeLoadedBeneficiaries(List<BeneficiaryItem> sharedList);

    void executeOnLoadBeneficiariesFinish();
}
