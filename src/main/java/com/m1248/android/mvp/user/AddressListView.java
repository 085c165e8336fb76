/*
 * View callback for the address list; it receives the non-empty consignee list to display.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.address.Consignee;

import java.util.List;

public interface AddressListView extends BaseView {
    void executeOnLoadedList(List<Consignee> list);
}
