/*
 * Callbacks through which the address presenter reports a finished add, edit or deletion to the
 * screen.
 */
package com.m1248.android.mvp.address;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.address.Consignee;

public interface AddressEditView extends BaseView {
    void executeOnAddSuccess(Consignee consignee);

    void executeOnEditSuccess(Consignee consignee);

    void executeOnDeleteSuccess();
}
