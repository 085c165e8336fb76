/*
 * Lays out an order detail screen as one list: a header row at position 0, one row per ordered
 * product, and a totals row at the last position. Every row reads the GetOrderDetailResult passed
 * to setOrderDetailInfo, which also triggers the redraw. Header and product rows open other
 * screens through Navigator. Refund taps go to the delegate with both the whole result and the
 * tapped goods.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.api.result.GetOrderDetailResult;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.order.LogisticsTrack;
import com.m1248.android.model.order.OrderGoods;

public class OrderDetailAdapter extends ListBaseAdapter{

    /**
     * Null until setOrderDetailInfo runs; getRealView dereferences it for every row type, so rows
     * must only be drawn after it is set.
     */
    private GetOrderDetailResult mInfo;
    private OrderDetailDelegate mDelegate;
    public OrderDetailAdapter(OrderDetailDelegate delegate){
        mDelegate = delegate;
    }
    @Override
    public int getDataSize() {
        // Adds the header and the totals row to the product count: 3 products give 5.
        if(mInfo != null){
            return mInfo.getProductList().size() + 2;
        } else return super.getDataSize();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Each row type inflates a fresh view and ignores convertView, because the three layouts
        // differ and no holder is kept.
        if(position == 0){
            //头部
            convertView = getConvertView(parent,R.layout.list_cell_order_detail_header);
            TextView status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView desc = (TextView) convertView.findViewById(R.id.tv_desc);
            TextView time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView logEmpty = (TextView) convertView.findViewById(R.id.tv_log_empty);
            View logisticsLayout = convertView.findViewById(R.id.rl_logistics);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tel = (TextView) convertView.findViewById(R.id.tv_tel);
            TextView address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            // The listener reads mInfo when tapped, so it uses whatever result is current at that
            // moment.
            convertView.findViewById(R.id.ly_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openShopMain(v.getContext(),mInfo.getOrder().getShopId(),mInfo.getOrder().getShopName(),null);
                }
            });
            setStatus(status);
            // Only the first track entry is shown; a missing logistics object, a missing list or
            // an empty list all show the empty text instead.
            if(mInfo.getLogistics() != null && mInfo.getLogistics().getTrackList() != null && mInfo.getLogistics().getTrackList().size() > 0) {
                desc.setText(((LogisticsTrack) mInfo.getLogistics().getTrackList().get(0)).getContext());
                time.setText(((LogisticsTrack) mInfo.getLogistics().getTrackList().get(0)).getTime());
                logEmpty.setVisibility(View.GONE);
                logisticsLayout.setVisibility(View.VISIBLE);
            } else {
                logEmpty.setVisibility(View.VISIBLE);
                logisticsLayout.setVisibility(View.GONE);
            }
            name.setText(mInfo.getOrder().getConsigneeInfo().getName());
            tel.setText(mInfo.getOrder().getConsigneeInfo().getMobile());
            address.setText(mInfo.getOrder().getConsigneeInfo().toString());
            shopName.setText(mInfo.getOrder().getShopName());
            convertView.findViewById(R.id.rl_logistics).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is true only when the order has a non-empty logistics
                    // order number.
                    Navigator.openLogisticsDetailFull(v.getContext(),mInfo.getOrder().getSerialNumber(),!TextUtils.isEmpty(mInfo.getOrder().getLogisticsOrderNumber()),mInfo.getOrder().getConsigneeInfo().toString());
                }
            });
        } else if(getCount() - 1 == position){
            //尾部
            convertView = getConvertView(parent,R.layout.list_cell_order_detail_info);
            TextView delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
            TextView realPrice = (TextView) convertView.findViewById(R.id.tv_real_price);
            TextView orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            TextView orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            View couponLayout = convertView.findViewById(R.id.ly_coupon);
            TextView coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            // The coupon line appears only for a discount above zero and shows it as a negative
            // formatted amount.
            if(mInfo.getOrder().getDiscountAmount() > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                coupon.setText("-"+ PriceFormatter.formatPrice(mInfo.getOrder().getDiscountAmount()));
            } else couponLayout.setVisibility(View.GONE);
            delivery.setText(PriceFormatter.formatPrice(mInfo.getOrder().getLogisticsFee()));
            realPrice.setText(PriceFormatter.formatPrice(mInfo.getOrder().getAmount()));
            orderNo.setText("订单编号："+mInfo.getOrder().getSerialNumber());
            orderTime.setText("创建时间："+mInfo.getOrder().getCreateTime());
        } else {
            //商品列表
            convertView = getConvertView(parent,R.layout.list_cell_order_detail_goods);
            SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView spec = (TextView) convertView.findViewById(R.id.tv_spec);
            TextView count = (TextView) convertView.findViewById(R.id.tv_count);
            // Position 1 is the first product, so position - 1 indexes the product list; with 3
            // products, positions 1 to 3 read items 0 to 2.
            final OrderGoods goods = (OrderGoods) mInfo.getProductList().get(position - 1);
            icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(goods.getThumbnail())));
            name.setText(goods.getTitle());
            price.setText(PriceFormatter.formatPrice(goods.getPrice()));
            spec.setText(goods.getSpecInfo());
            count.setText("X"+goods.getQuantity());
            TextView refund = (TextView) convertView.findViewById(R.id.btn_refund);
            // Hidden first, so only the cases below can show it and it stays hidden for unlisted
            // refund statuses.
            refund.setVisibility(View.GONE);
            // Refund status 0 offers a refund only when the order status is 20 or 30; statuses 10
            // to 40 show the refund details link only when a refund object is present.
            switch (goods.getRefundStatus()){
                case 0:
                    if(mInfo.getOrder().getStatus() == 30 || mInfo.getOrder().getStatus() == 20){
                        refund.setVisibility(View.VISIBLE);
                        refund.setText("退款");
                    }
                    break;
                case 10:
                case 20:
                case 30:
                case 40:
                    if(goods.getRefund() != null){
                        refund.setVisibility(View.VISIBLE);
                        refund.setText("退款详情");
                    }
                    break;
            }
            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the refund status at tap time: 10, 20, 30 or 40 go to
                    // onClickEditRefund, and anything else, such as 0, goes to onClickRefund.
                    if(goods.getRefundStatus() == 20
                            || goods.getRefundStatus() == 10
                            || goods.getRefundStatus() == 40
                            || goods.getRefundStatus() == 30) {
                        if(mDelegate != null)
                            mDelegate.onClickEditRefund(mInfo, goods);
                    } else {
                        if(mDelegate != null)
                            mDelegate.onClickRefund(mInfo, goods);
                    }
                }
            });
            // Tapping the product row outside the button opens that product's detail by product
            // id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), goods.getProductId());
                }
            });
        }
        return convertView;
    }

    /**
     * Maps order status 10, 20, 30, 40, 50 or 60 to a message; any other code leaves the header
     * layout's own text.
     */
    private void setStatus(TextView status) {
        switch (mInfo.getOrder().getStatus()){
            case 10:
                status.setText("您的订单等待付款！");
                break;
            case 20:
                status.setText("您的订单已付款！");
                break;
            case 30:
                status.setText("您的订单已发货！");
                break;
            case 40:
                status.setText("交易成功！");
                break;
            case 50:
                status.setText("您的订单已关闭！");
                break;
            case 60:
                status.setText("您的订单正在退款中！");
                break;
        }
    }

    /**
     * Receives refund button taps: onClickEditRefund when the goods refund status is 10 to 40,
     * onClickRefund for any other refund status.
     */
    public interface OrderDetailDelegate{
        public void onClickRefund(GetOrderDetailResult result, OrderGoods goods);
        public void onClickEditRefund(GetOrderDetailResult result, OrderGoods goods);
    }

    /**
     * Replacing the result and notifying makes getDataSize and every row reflect the new order.
     */
    public void setOrderDetailInfo(GetOrderDetailResult result){
        this.mInfo = result;
        notifyDataSetChanged();
    }
}
