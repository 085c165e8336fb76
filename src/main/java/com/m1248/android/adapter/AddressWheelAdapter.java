/*
 * Shows a list of Address records on a wheel by name. The list is held by reference, and both the
 * item count and each item's text come from it rather than from the numeric range given to the
 * parent.
 */
package com.m1248.android.adapter;

import android.content.Context;

import com.m1248.android.model.address.Address;
import com.m1248.android.widget.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressWheelAdapter extends NumericWheelAdapter {
    private List<Address> addresses=new ArrayList<>();

    public AddressWheelAdapter(Context context, List<Address> addresses, int minValue, int maxValue, int gap) {
        super(context, minValue, maxValue, gap);
        this.addresses = addresses;
    }

    @Override
    public CharSequence getItemText(int index) {
        // The index must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return addresses.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return addresses.size();
    }
}
