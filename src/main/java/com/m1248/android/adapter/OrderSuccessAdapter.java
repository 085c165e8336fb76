/*
 * Shows a single row after an order is placed. The row holds the formatted total and two buttons,
 * and taps are forwarded to an OrderSuccessDelegate. The total is fixed at construction, and
 * getCount ignores _data. The row is inflated again on every call instead of reusing convertView.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.PriceFormatter;

public class OrderSuccessAdapter extends ListBaseAdapter {
    /**
     * The amount in the unit PriceFormatter.format expects. It is shown as is in tv_price.
     */
    private long total;
    private OrderSuccessDelegate mDelegate;

    public OrderSuccessAdapter(long total, OrderSuccessDelegate delegate) {
        this.total = total;
        mDelegate = delegate;
    }

    @Override
    public int getCount() {
        // The count is fixed at one, so the list asks only for position 0.
        return 1;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            // convertView is ignored, so each call inflates a new row and attaches fresh
            // listeners.
            view = getConvertView(parent, R.layout.list_cell_order_success_info);
            ((TextView) view.findViewById(R.id.tv_price)).setText(PriceFormatter.format(total));
            view.findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mDelegate) {
                        mDelegate.onClickOrderDetail();
                    }
                }
            });
            view.findViewById(R.id.btn_index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mDelegate) {
                        mDelegate.onClickIndex();
                    }
                }
            });
        } else {
            view = getConvertView(parent, R.layout.list_cell_order_success_two);
        }
        return view;
    }

    public interface OrderSuccessDelegate {
        void onClickOrderDetail();

        void onClickIndex();
    }
}
