/*
 * View callbacks for a successful beneficiary update and for the loaded list of beneficiaries.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.BeneficiaryItem;

import java.util.List;

public interface SetBeneficiaryView extends BaseView {
    void executeOnSetSuccess();
    void executeLoadedBeneficiaries(List<BeneficiaryItem> beneficiaries);
}
