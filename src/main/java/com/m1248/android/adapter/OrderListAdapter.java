/*
 * Renders a list of OrderGoods, one purchased item per row, as rows grouped by the order they
 * belong to. getRealView reuses a ViewHolder stored in the row's tag. It compares the order id
 * with the rows before and after to decide whether the shop header and the bottom action bar
 * appear. It then picks the price text and the two action buttons from the order's status code.
 * Button taps are passed to the OperationDelegate given at construction, which may be null. Rows
 * of one order must sit next to each other in _data for the grouping to work.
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
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;

public class OrderListAdapter extends ListBaseAdapter {
    /**
     * May be null. Every click handler checks it before calling, so taps then do nothing.
     */
    private OperationDelegate mDelegate;

    public OrderListAdapter(OperationDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A convertView without a tag did not come from this adapter, so it is inflated again
        // rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent, R.layout.list_cell_order);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderGoods orderGoods = (OrderGoods) _data.get(position);
        // The header belongs only to the first row of each order. For rows A1, A2, B1 where A1 and
        // A2 share an order id, A1 shows the shop header and A2 hides it. B1 shows it again.
        OrderGoods before = null;
        if (position - 1 >= 0 && position - 1 < _data.size()) {
            before = (OrderGoods) _data.get(position - 1);
        }
        if (before != null && before.getOrder().getId() == orderGoods.getOrder().getId()) {
            viewHolder.shop.setVisibility(View.GONE);
            viewHolder.bigSplit.setVisibility(View.GONE);
            viewHolder.shopSplit.setVisibility(View.GONE);
        } else {
            viewHolder.shop.setVisibility(View.VISIBLE);
            viewHolder.bigSplit.setVisibility(View.VISIBLE);
            viewHolder.shopSplit.setVisibility(View.VISIBLE);
            // The listener is set only when the header is visible, and it is re-created on each
            // bind. A recycled row therefore opens the shop of the item now shown.
            viewHolder.shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openShopMain(v.getContext(), orderGoods.getOrder().getShopId(), orderGoods.getOrder().getShopName(), null);
                }
            });
        }
        // The bottom bar with the total and the buttons belongs only to the last row of each
        // order. In the A1, A2, B1 example, A1 hides it while A2 and B1 show it. The check on
        // position + 1 against _data.size() covers the final row, which has no successor.
        OrderGoods after = null;
        if (position + 1 >= 0 && position + 1 < _data.size()) {
            after = (OrderGoods) _data.get(position + 1);
        }
        if (after != null && after.getOrder().getId() == orderGoods.getOrder().getId()) {
            viewHolder.bottom.setVisibility(View.GONE);
        } else {
            viewHolder.bottom.setVisibility(View.VISIBLE);
        }
        viewHolder.shopName.setText(orderGoods.getOrder().getShopName());
        viewHolder.status.setText(getStatus(orderGoods.getOrder().getStatus()));
        // Uri.parse needs a non-null thumbnail string here.
        viewHolder.icon.setImageURI(Uri.parse(orderGoods.getThumbnail()));
        viewHolder.name.setText(orderGoods.getTitle());
        viewHolder.price.setText(PriceFormatter.format(orderGoods.getPrice()));
        viewHolder.num.setText("X" + orderGoods.getQuantity());
        viewHolder.spec.setText(orderGoods.getSpecInfo());
        // Both buttons are reset to their default style on every bind. Status 50 restyles the
        // yellow button as gray, and without this reset a recycled row would keep that look under
        // another status.
        viewHolder.gray.setBackgroundResource(R.drawable.btn_gray_round_border_selector);
        viewHolder.gray.setTextColor(parent.getContext().getResources().getColor(R.color.text_light));
        viewHolder.yellow.setBackgroundResource(R.drawable.btn_orange_round_selector);
        viewHolder.yellow.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        // Status codes 10 to 60 each set the total, refund and other texts and both buttons. A
        // code outside that range matches no case, and those views keep whatever state the
        // recycled row had.
        switch (orderGoods.getOrder().getStatus()) {
            case 10:
//                待付款
                viewHolder.totalPrice.setText("实付款：" + PriceFormatter.format(orderGoods.getOrder().getAmount()));
                viewHolder.totalPrice.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                viewHolder.refund.setVisibility(View.GONE);

                viewHolder.gray.setVisibility(View.VISIBLE);
                viewHolder.gray.setText("取消订单");
                viewHolder.gray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onCancelOrder(orderGoods);
                        }
                    }
                });

                viewHolder.yellow.setVisibility(View.VISIBLE);
                viewHolder.yellow.setText("现在付款");
                viewHolder.yellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onPayOrder(orderGoods);
                        }
                    }
                });
                break;
            case 20:
//                待发货
                viewHolder.gray.setVisibility(View.INVISIBLE);
                viewHolder.yellow.setVisibility(View.INVISIBLE);
                viewHolder.totalPrice.setText("实付款：" + PriceFormatter.format(orderGoods.getOrder().getAmount()));
                viewHolder.totalPrice.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                viewHolder.refund.setVisibility(View.GONE);
                break;
            case 30:
//                已发货
                viewHolder.totalPrice.setText("实付款：" + PriceFormatter.format(orderGoods.getOrder().getAmount()));
                viewHolder.totalPrice.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                viewHolder.refund.setVisibility(View.GONE);

                viewHolder.gray.setVisibility(View.VISIBLE);
                viewHolder.gray.setText("查看物流");
                viewHolder.gray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onCheckLogistics(orderGoods);
                        }
                    }
                });

                viewHolder.yellow.setVisibility(View.VISIBLE);
                viewHolder.yellow.setText("确认收货");
                viewHolder.yellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            // Delivery confirmation applies to the whole order, so the delegate
                            // receives the Order rather than the item.
                            mDelegate.onConfirmDelivery(orderGoods.getOrder());
                        }
                    }
                });
                break;
            case 40:
//                交易完成
                viewHolder.totalPrice.setText("实付款：" + PriceFormatter.format(orderGoods.getOrder().getAmount()));
                viewHolder.totalPrice.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                viewHolder.refund.setVisibility(View.GONE);

                viewHolder.gray.setVisibility(View.VISIBLE);
                viewHolder.gray.setText("查看物流");
                viewHolder.gray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onCheckLogistics(orderGoods);
                        }
                    }
                });

                viewHolder.yellow.setVisibility(View.VISIBLE);
                viewHolder.yellow.setText("再次购买");
                viewHolder.yellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onBuyAgain(orderGoods);
                        }
                    }
                });
                break;
            case 50:
//                交易关闭
                viewHolder.totalPrice.setText("实付款：" + PriceFormatter.format(orderGoods.getOrder().getAmount()));
                viewHolder.totalPrice.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                viewHolder.refund.setVisibility(View.GONE);

                viewHolder.gray.setVisibility(View.GONE);
                // Here the yellow button takes the gray style. This is why the reset above runs on
                // every bind.
                viewHolder.yellow.setBackgroundResource(R.drawable.btn_gray_round_border_selector);
                viewHolder.yellow.setTextColor(parent.getContext().getResources().getColor(R.color.text_light));
                viewHolder.yellow.setVisibility(View.VISIBLE);
                viewHolder.yellow.setText("删除订单");
                viewHolder.yellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onDeleteOrder(orderGoods);
                        }
                    }
                });
                break;
            case 60:
//                退款中
                viewHolder.totalPrice.setVisibility(View.GONE);
                viewHolder.gray.setVisibility(View.GONE);
                viewHolder.yellow.setVisibility(View.GONE);
                viewHolder.other.setText(parent.getContext().getString(R.string.order_other_info, PriceFormatter.format(orderGoods.getOrder().getAmount())));
                viewHolder.other.setVisibility(View.VISIBLE);
                viewHolder.refund.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    /**
     * Maps the same six status codes used in getRealView to the status label in the header. Any
     * other code returns null.
     */
    private String getStatus(int status) {
        String txt = null;
        switch (status) {
            case 10:
                txt = "待付款";
                break;
            case 20:
                txt = "已付款";
                break;
            case 30:
                txt = "已发货";
                break;
            case 40:
                txt = "交易完成";
                break;
            case 50:
                txt = "交易关闭";
                break;
            case 60:
                txt = "退款中";
                break;
        }
        return txt;
    }

    /**
     * Implemented by the screen that owns the list. Each method receives the item or order of the
     * row whose button was tapped.
     */
    public interface OperationDelegate {
        void onBuyAgain(OrderGoods orderGoods);

        void onConfirmDelivery(Order order);

        void onCheckLogistics(OrderGoods orderGoods);

        void onPayOrder(OrderGoods orderGoods);

        void onCancelOrder(OrderGoods orderGoods);

        void onDeleteOrder(OrderGoods orderGoods);
    }

    /**
     * Holds the row's views after ButterKnife fills the annotated fields. One instance is stored
     * in each row's tag, so lookups happen only when a row is inflated.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
