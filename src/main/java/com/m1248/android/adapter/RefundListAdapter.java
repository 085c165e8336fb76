/*
 * Fills one list row for each OrderGoods item in a refund list. getRealView takes the ViewHolder
 * from a recycled row's tag, or inflates list_cell_order and tags it with a new holder. An item
 * without a refund hides the row's sections; otherwise the row shows the shop, goods details,
 * refund status and amounts. getStatus turns the refund's numeric status into the status label,
 * and ViewHolder holds the row's views bound by id.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.order.OrderGoods;

public class RefundListAdapter extends ListBaseAdapter {
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A recycled view is reused only when it carries a tag; an untagged view has no holder, so
        // a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = getConvertView(parent, R.layout.list_cell_order);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // Every entry in _data must be an OrderGoods, otherwise this cast throws.
        final OrderGoods orderGoods = (OrderGoods) _data.get(position);
        // With no refund, the five container and separator views are hidden, but the text fields
        // keep whatever an earlier item wrote into this recycled row.
        if (orderGoods.getRefund() == null) {
            viewHolder.goods.setVisibility(View.GONE);
            viewHolder.shop.setVisibility(View.GONE);
            viewHolder.bigSplit.setVisibility(View.GONE);
            viewHolder.shopSplit.setVisibility(View.GONE);
            viewHolder.bottom.setVisibility(View.GONE);
        } else {
            viewHolder.goods.setVisibility(View.VISIBLE);
            viewHolder.bottom.setVisibility(View.VISIBLE);
            viewHolder.shop.setVisibility(View.VISIBLE);
            viewHolder.bigSplit.setVisibility(View.VISIBLE);
            viewHolder.shopSplit.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled row opens the shop of the
            // item it currently shows.
            viewHolder.shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openShopMain(v.getContext(), orderGoods.getOrder().getShopId(), orderGoods.getOrder().getShopName(), null);
                }
            });

            viewHolder.shopName.setText(orderGoods.getOrder().getShopName());
            viewHolder.status.setText(getStatus(orderGoods.getRefund().getStatus()));

            viewHolder.icon.setImageURI(Uri.parse(orderGoods.getThumbnail()));
            viewHolder.name.setText(orderGoods.getTitle());
            viewHolder.price.setText(PriceFormatter.formatPrice(orderGoods.getPrice()));
            // Quantity is shown with a leading X, so a quantity of 3 reads "X3".
            viewHolder.num.setText("X" + orderGoods.getQuantity());
            viewHolder.spec.setText(orderGoods.getSpecInfo());

            // Refund rows never show the order total or either action button.
            viewHolder.totalPrice.setVisibility(View.GONE);
            viewHolder.gray.setVisibility(View.GONE);
            viewHolder.yellow.setVisibility(View.GONE);

            // The amount in this text is unit price times quantity before formatting, so 3 units
            // at a price of 20 give 60.
            viewHolder.other.setText(parent.getContext().getString(R.string.order_other_info, PriceFormatter.formatPrice(orderGoods.getPrice() * orderGoods.getQuantity())));
            viewHolder.refund.setText(PriceFormatter.formatPrice(orderGoods.getRefund().getPrice()));
            viewHolder.other.setVisibility(View.VISIBLE);
            viewHolder.refund.setVisibility(View.VISIBLE);

        }
        return view;
    }

    /**
     * Codes 10, 20, 30 and 40 each map to a fixed label; any other code returns null, which is
     * then passed to setText for the status field.
     */
    private String getStatus(int status) {
        String output = null;
        switch (status) {
            case 10:
                output = "退款中";
                break;
            case 20:
                output = "商家拒绝退款";
                break;
            case 30:
                output = "退款已同意";
                break;
            case 40:
                output = "退款已关闭";
                break;
        }
        return output;
    }

    static class ViewHolder {
        @Bind(R.id.rl_goods)
        View goods;
        @Bind(R.id.tv_shop_name)
        TextView shopName;
        @Bind(R.id.tv_status)
        TextView status;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_spec)
        TextView spec;
        @Bind(R.id.tv_num)
        TextView num;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_total_price)
        TextView totalPrice;
        @Bind(R.id.tv_refund)
        TextView refund;
        @Bind(R.id.tv_other)
        TextView other;
        @Bind(R.id.btn_gray)
        TextView gray;
        @Bind(R.id.btn_yellow)
        TextView yellow;
        @Bind(R.id.big_split)
        View bigSplit;

        @Bind(R.id.rl_shop)
        View shop;
        @Bind(R.id.split_shop)
        View shopSplit;

        @Bind(R.id.rl_bottom)
        View bottom;

        /**
         * ButterKnife.bind fills every annotated field from view and throws if any id is absent,
         * so a holder is complete or never built.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
