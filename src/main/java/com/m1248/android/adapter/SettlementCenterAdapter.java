/*
 * Drives the checkout list. Row 0 shows the delivery address and the last row shows payment and
 * coupon choices. The rows between show goods items grouped by shop and by logistics, each group
 * with its own delivery, total and message controls. Totals come from a map of per-logistics
 * orders keyed by the logistics id as a string, and the delivery dialog and message boxes update
 * that map in place. The wallet option in the pay row depends on the wallet balance compared with
 * that total, and getPayType reports the choice that can be used. Address and coupon actions go to
 * the OperationDelegate, while delivery changes are applied here and then reported.
 */
package com.m1248.android.adapter;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.COrder;
import com.m1248.android.model.settlementcenter.SCGoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementCenterAdapter extends ListBaseAdapter {

    /**
     * Data index of the goods item whose message box was last touched, or -1; each rebind gives
     * that box focus again.
     */
    private int index = -1;
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Dialog labels: slot 0 is the no-coupon entry and coupon i sits at slot i+1, so a dialog
     * choice w maps to coupons.get(w - 1).
     */
    private String[] couponNames = {};
    /**
     * The coupon shown in the pay row; an id of 0 is displayed with the no-coupon label.
     */
    private Coupon mCoupon = new Coupon();
    private String currentTime;
    /**
     * Wallet balance, in the same units as the order totals; -1 means not known yet, and then the
     * wallet option cannot be chosen.
     */
    private long walletPrice = -1;
    /**
     * Per-logistics orders keyed by the logistics id as a string. Every goods item's logistics id
     * must have an entry here, because item rows read that entry without a null check.
     */
    private Map<String,COrder> mCOrders = new HashMap<>();

    /**
     * These values match the pay row's checkbox tests, which compare currentPayType with 0, 1 and
     * 2 directly.
     */
    public static final int PAY_TYPE_WALLET = 0;
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ZHIFUBAO = 2;
    public static final int PAY_TYPE_NONE = -1;
    private int currentPayType = PAY_TYPE_WALLET;
    private OperationDelegate mDelegate;
    /**
     * Once true, the coupon and delivery rows show a toast instead of opening their dialogs.
     */
    private boolean hasCreatedOrder;

    public SettlementCenterAdapter(OperationDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Adds up the total of every order; an empty map gives 0, and a result of -1 is treated as
     * unknown by getPayType and the pay row.
     */
    public long getTotalPrice() {
        long total = 0;
        for (String key :
                mCOrders.keySet()) {
            total += mCOrders.get(key).getTotalPrice();
        }
        return total;
    }

    /**
     * Adds up the coupon amounts of every order in the same way; an empty map gives 0.
     */
    public long getTotalCouponPrice(){
        long total = 0;
        for (String key : mCOrders.keySet()){
            total += mCOrders.get(key).getCouponPrice();
        }
        return total;
    }

    /**
     * Rebuilds the dialog labels together with the list. Example: coupons A and B give the labels
     * [no-coupon, A, B]. A null or empty list gives an empty array, and the pay row then hides the
     * coupon entry.
     */
    public void setCoupons(List<Coupon> coupons){
        this.coupons = coupons;
        if (coupons != null && coupons.size() > 0){
            couponNames = new String[coupons.size() + 1];
            couponNames[0] = "不使用优惠券";
            int i = 1;
            for (Coupon coupon : coupons){
                couponNames[i] = coupon.getName();
                i ++;
            }
        }else {
            couponNames = new String[0];
        }
    }

    public void setCoupon(Coupon coupon){
        mCoupon = coupon;
    }

    public Coupon getCoupon(){
        return mCoupon;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Refreshes the list so the pay row redraws the balance text and checks again whether the
     * wallet can be chosen.
     */
    public void setWalletPrice(long walletPrice){
        this.walletPrice = walletPrice;
        notifyDataSetChanged();
    }

    /**
     * Because && binds tighter than ||, the first test reads as "total is -1, or the balance is
     * unknown while the wallet is chosen." Example: a total of 5000 with a balance of 3000 and the
     * wallet chosen fails the second test and gives PAY_TYPE_NONE. The same amounts with WeChat
     * chosen return 1. In every other case the stored choice is returned unchanged.
     */
    public int getPayType() {
        if (getTotalPrice() == -1 || walletPrice == -1 && currentPayType == PAY_TYPE_WALLET){
            return PAY_TYPE_NONE;
        }else if (walletPrice != -1 && getTotalPrice() > walletPrice && currentPayType == PAY_TYPE_WALLET){
            return PAY_TYPE_NONE;
        }else {
            return currentPayType;
        }
    }

    private Consignee mConsignee;

    /**
     * Only stored here; the address row shows it at the next refresh.
     */
    public void setConsignee(Consignee consignee) {
        this.mConsignee = consignee;
    }

    public Consignee getConsignee() {
        return mConsignee;
    }

    /**
     * Returns the live map, so the caller sees changes made by the delivery dialog and the message
     * boxes.
     */
    public Map<String,COrder> getCOrders(){
        return mCOrders;
    }

    public void setHasCreateOrder(boolean hasCreateOrder){
        this.hasCreatedOrder = hasCreateOrder;
    }

    /**
     * Replaces the map that item rows read; it must hold an entry for each item's logistics id
     * before those rows bind.
     */
    public void setCOrders(Map<String, COrder> cOrders) {
        mCOrders = cOrders;
    }

    /**
     * Adds two rows beyond the data: the address at position 0 and payment at the end. Example: 3
     * goods items give 5 rows, with the items at positions 1 to 3 mapping to data indexes 0 to 2.
     */
    @Override
    public int getDataSize() {
        return super.getDataSize() + 2;//地址、支付方式
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            convertView = getConvertView(parent, R.layout.list_cell_settlement_address);
            View ly_address = convertView.findViewById(R.id.ly_address);
            ly_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null){
                        mDelegate.onAddAddressClick();
                    }
                }
            });
            View ly_info = convertView.findViewById(R.id.ly_info);
            ly_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null){
                        mDelegate.onSelectAddressClick(mConsignee);
                    }
                }
            });

            // With no consignee the add prompt is shown and the info block is made INVISIBLE, so
            // it still keeps its space in the layout.
            if (mConsignee == null){
                ly_address.setVisibility(View.VISIBLE);
                ly_info.setVisibility(View.INVISIBLE);
            }else {
                ly_address.setVisibility(View.INVISIBLE);
                ly_info.setVisibility(View.VISIBLE);

                TextView name = (TextView) convertView.findViewById(R.id.tv_name);
                TextView phone = (TextView) convertView.findViewById(R.id.tv_tel);
                TextView address = (TextView) convertView.findViewById(R.id.tv_address);

                name.setText(mConsignee.getName());
                phone.setText(mConsignee.getMobile());

                // The address parts are joined with no separator between them.
                address.setText(mConsignee.getProvince() + mConsignee.getCity() + mConsignee.getDistrict() + mConsignee.getAddress());
            }
        } else if ((getCount() - 1) == position) {
            convertView = getConvertView(parent, R.layout.list_cell_settlement_pay);

            final View ly_wallet = convertView.findViewById(R.id.rl_wallet);
            TextView tv_wallet_price = (TextView) convertView.findViewById(R.id.tv_wallet_price);
            if (walletPrice == -1){
                tv_wallet_price.setText("");
            }else {
                tv_wallet_price.setText("(余额 " + PriceFormatter.format(walletPrice) + "元)");
            }

            final CheckBox walletBox = (CheckBox) convertView.findViewById(R.id.cb_wallet);
            // The wallet box is unchecked and unclickable, with a gray icon, when the total or the
            // balance is unknown or the total is above the balance. Otherwise the box follows the
            // stored choice.
            if (getTotalPrice() == -1 || walletPrice == -1 || getTotalPrice() > walletPrice){
                walletBox.setChecked(false);
                ly_wallet.setClickable(false);
                tv_wallet_price.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_youfu_wallet_gray,0,0,0);
            }else {
                walletBox.setChecked(currentPayType == 0);
                ly_wallet.setClickable(true);
                tv_wallet_price.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_youfu_wallet_colorful,0,0,0);
            }

            final CheckBox wechatBox = (CheckBox) convertView.findViewById(R.id.cb_wechat);
            wechatBox.setChecked(currentPayType == 1);
            View ly_wechat = convertView.findViewById(R.id.ly_wechat);

            final CheckBox zhifubaoBox = (CheckBox) convertView.findViewById(R.id.cb_zhifubao);
            zhifubaoBox.setChecked(currentPayType == 2);
            View ly_zhifubao = convertView.findViewById(R.id.ly_zhifubao);

            // These handlers set the choice and all three boxes directly, with no list refresh, so
            // the boxes act as one radio group.
            ly_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPayType = 1;
                    wechatBox.setChecked(true);
                    zhifubaoBox.setChecked(false);
                    walletBox.setChecked(false);
                }
            });

            ly_zhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPayType = 2;
                    zhifubaoBox.setChecked(true);
                    wechatBox.setChecked(false);
                    walletBox.setChecked(false);
                }
            });

            // setOnClickListener makes a view clickable again, undoing the setClickable(false)
            // above. The test inside is therefore what stops the wallet being chosen when it is
            // unavailable.
            ly_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getTotalPrice() == -1 || walletPrice == -1 || getTotalPrice() > walletPrice){
                        return;
                    }
                    currentPayType = 0;
                    walletBox.setChecked(true);
                    zhifubaoBox.setChecked(false);
                    wechatBox.setChecked(false);
                }
            });

            // WeChat and Alipay rows appear only when the total is above 0, so a zero total leaves
            // only the wallet.
            convertView.findViewById(R.id.ly_wechat).setVisibility(getTotalPrice() > 0 ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.ly_zhifubao).setVisibility(getTotalPrice() > 0 ? View.VISIBLE : View.GONE);

            final View couponView = convertView.findViewById(R.id.rl_coupon);
            if (coupons != null && coupons.size() > 0){
                couponView.setVisibility(View.VISIBLE);
                final TextView tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
                if (mCoupon != null){
                    tv_coupon.setText(mCoupon.getId() == 0 ? "不使用优惠券" : mCoupon.getName());
                }else {
                    tv_coupon.setText("");
                }
                couponView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasCreatedOrder){
                            Application.showToastShort("您的订单已经创建，请尽快完成付款哦~");
                            return;
                        }
                        // Finds the dialog slot of the shown coupon, where coupon i-1 sits at slot
                        // i. Example: coupons with ids 7 and 9 and a shown id of 9 give slot 2. An
                        // id of 0, or no match, keeps slot 0.
                        int selectedPosition = 0;
                        if (mCoupon.getId() != 0){
                            for (int i = 1;i <= coupons.size();i ++){
                                if (coupons.get(i - 1).getId() == mCoupon.getId()){
                                    selectedPosition = i;
                                    break;
                                }
                            }
                        }
                        // The dialog lists couponNames with the found slot checked; Cancel only
                        // closes it.
                        new AlertDialog.Builder(v.getContext(), R.style.Widget_Dialog)
                                .setTitle("优惠券")
                                .setSingleChoiceItems(couponNames, selectedPosition,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Slot 0 sends a new Coupon as the no-coupon choice.
                                                // mCoupon is not changed here; that is left to the
                                                // delegate, which also gets the current item list.
                                                if (which == 0){
                                                    if (mDelegate != null){
                                                        mDelegate.onSelectCoupon(getData(),new Coupon());
                                                    }
                                                }else {
                                                    Coupon coupon = coupons.get(which - 1);
                                                    if (mDelegate != null){
                                                        mDelegate.onSelectCoupon(getData(),coupon);
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
            }else {
                couponView.setVisibility(View.GONE);
            }
        } else {
            //购物车item
            ViewHolder holder;
            // A view without a holder tag, such as a recycled address or pay row, fails this
            // check, and a fresh cart-item layout is obtained instead.
            if (convertView == null || convertView.getTag() == null){
                convertView = getConvertView(parent,R.layout.list_cell_settlement_cart_item);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Goods rows start at position 1, so position 1 is data index 0.
            final int dataIndex = position - 1;
            final SCGoodsItem goodsItem = (SCGoodsItem)_data.get(dataIndex);
            SCGoodsItem beforeItem = null;
            if (dataIndex - 1 >= 0 && dataIndex - 1 < _data.size()){
                beforeItem = (SCGoodsItem)_data.get(dataIndex - 1);
            }
            // A shop header shows on the first item and wherever the shop changes, so items of one
            // shop must sit next to each other to share a header.
            if (beforeItem == null || beforeItem.getShopId() != goodsItem.getShopId()){//商铺与上一条不符
                holder.lyShop.setVisibility(View.VISIBLE);
            }else {
                holder.lyShop.setVisibility(View.GONE);
            }
            SCGoodsItem afterItem = null;
            if (dataIndex + 1 >= 0 && dataIndex + 1 < _data.size()){
                afterItem = (SCGoodsItem) _data.get(dataIndex + 1);
            }
            // The group footer depends on the next item. A new shop, or no next item, shows
            // delivery, total and message. The same shop with another logistics id shows delivery
            // and total only, and the same logistics hides all three. Example: items (shop1,L1),
            // (shop1,L1), (shop1,L2), (shop2,L3) show nothing, delivery and total, all three, and
            // all three.
            if (afterItem == null || afterItem.getShopId() != goodsItem.getShopId()){//商铺与下一条不符
                holder.rlTotal.setVisibility(View.VISIBLE);
                holder.rlDeliver.setVisibility(View.VISIBLE);
                holder.msgContainer.setVisibility(View.VISIBLE);
            }else {
                if (afterItem.getLogistics().getId() != goodsItem.getLogistics().getId()){
                    holder.rlDeliver.setVisibility(View.VISIBLE);
                    holder.rlTotal.setVisibility(View.VISIBLE);
                    holder.msgContainer.setVisibility(View.GONE);
                }else {
                    holder.rlDeliver.setVisibility(View.GONE);
                    holder.rlTotal.setVisibility(View.GONE);
                    holder.msgContainer.setVisibility(View.GONE);
                }
            }

            holder.shopName.setText(goodsItem.getShop().getName());
            holder.icon.setImageURI(Uri.parse(goodsItem.getThumbnail()));
            holder.name.setText(goodsItem.getTitle());
            holder.price.setText(PriceFormatter.formatPrice(goodsItem.getPrice()));
            holder.num.setText("X" + goodsItem.getQuantity());
            holder.couponPrice.setVisibility(View.GONE);
            // The total is read from the order for this item's logistics id, so it covers goods
            // plus delivery for that whole group.
            holder.totalPrice.setText(PriceFormatter.formatPrice(
                    mCOrders.get(goodsItem.getLogistics().getId()+"").getGoodsPriceAndDeliverPrice()));
            holder.spec.setText(goodsItem.getSpecInfo());
            // The fee for the current type is unboxed to int, so the type must be a key of the fee
            // map. Keys "10", "20" and "30" get their own labels, and a fee of 0 shows the
            // free-shipping text instead of an amount.
            String deliverType = goodsItem.getLogistics().getDeliverType();
            if (!TextUtils.isEmpty(deliverType)){
                int deliveryPrice = goodsItem.getLogistics().getDeliveryFee().get(deliverType);
                if ("10".equals(deliverType)){
                    holder.delivery.setText("快递 " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元")));
                }else if ("20".equals(deliverType)){
                    holder.delivery.setText("EMS " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元")));
                }else if ("30".equals(deliverType)){
                    holder.delivery.setText("平邮 " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元")));
                }
            }else {
                // An empty delivery type clears the label, which matters when the row is recycled.
                holder.delivery.setText("");
            }
            final TextView deliveryView = holder.delivery;
            holder.rlDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (hasCreatedOrder){
                        Application.showToastShort("您的订单已经创建，请尽快完成付款哦~");
                        return;
                    }
                    String currentType = goodsItem.getLogistics().getDeliverType();
                    if (!TextUtils.isEmpty(currentType)){
                        Map<String, Integer> deliveryMap = goodsItem.getLogistics().getDeliveryFee();
                        // Builds parallel label and key arrays in the map's iteration order.
                        // selected stays -1, so nothing is checked, if the current type is not a
                        // key. The local index here hides the adapter's index field.
                        final String[] items = new String[deliveryMap.size()];
                        final String[] values = new String[deliveryMap.size()];
                        int selected = -1;
                        int index = 0;
                        for (String key : deliveryMap.keySet()){
                            if (key.equals(currentType)){
                                selected = index;
                            }
                            values[index] = key;
                            int deliveryPrice = goodsItem.getLogistics().getDeliveryFee().get(key);
                            if ("10".equals(key)){
                                items[index] = "快递 " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元"));
                            }else if ("20".equals(key)){
                                items[index] = "EMS " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元"));
                            }else if ("30".equals(key)){
                                items[index] = "平邮 " + (deliveryPrice == 0 ? "包邮" : (PriceFormatter.format(deliveryPrice) + "元"));
                            }
                            index ++;
                        }
                        // A dialog choice w maps to values[w] for the key and items[w] for the
                        // label.
                        new AlertDialog.Builder(v.getContext(), R.style.Widget_Dialog)
                                .setTitle("运费")
                                .setSingleChoiceItems(items,
                                        selected,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //更新自己
                                                goodsItem.getLogistics().setDeliverType(values[which]);
                                                //更新COrder
                                                mCOrders.get(goodsItem.getLogistics().getId()+"")
                                                        .setDeliveryType(Integer.valueOf(values[which]));
                                                // The fee is copied into the group's order after its
                                                // delivery type, so totals read afterwards include
                                                // the new fee.
                                                mCOrders.get(goodsItem.getLogistics().getId()+"")
                                                        .setDeliverFee(goodsItem.getLogistics().getDeliveryFee()
                                                                .get(values[which]));
                                                deliveryView.setText(items[which]);
                                                dialog.dismiss();
                                                if (mDelegate != null){
                                                    mDelegate.onSelectDeliveryChanged();
                                                }
                                                // A full refresh is needed because several rows of
                                                // the same group, and the pay row's total checks,
                                                // depend on the changed fee.
                                                notifyDataSetChanged();
                                            }
                                        })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
            });

            // The message box is rebuilt on every bind: old children are removed and a fresh
            // EditText is added, so a recycled row never keeps another item's TextWatcher.
            holder.msgContainer.removeAllViews();
            LinearLayout child = (LinearLayout) getConvertView(parent, R.layout.item_settlement_message);
            EditText editText = (EditText) child.findViewById(R.id.et_message);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.msgContainer.addView(child, params);
            // The text is set before the watcher is added, so filling the box does not write back
            // to the item and the order.
            editText.setText(goodsItem.getMessage());
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Remembers the touched item; returning false lets the EditText still handle
                    // the touch itself.
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        index = dataIndex;
                    }
                    return false;
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the text on the item and also as the remark of the
                    // group's order.
                    goodsItem.setMessage(s.toString());
                    //更新COrder
                    mCOrders.get(goodsItem.getLogistics().getId()+"")
                            .setRemark(s.toString());
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
            // After a refresh, focus returns only to the box of the last touched item.
            editText.clearFocus();
            if (index != -1 && index == dataIndex){
                editText.requestFocus();
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_shop_name)
        TextView shopName;
        @Bind(R.id.ly_shop)
        View lyShop;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_spec)
        TextView spec;
        @Bind(R.id.tv_num)
        TextView num;
        @Bind(R.id.rl_deliver)
        View rlDeliver;
        @Bind(R.id.rl_total)
        View rlTotal;
        @Bind(R.id.big_split)
        View bigSplit;
        @Bind(R.id.tv_delivery)
        TextView delivery;
        @Bind(R.id.tv_total_price)
        TextView totalPrice;
        @Bind(R.id.rl_message)
        RelativeLayout msgContainer;
        @Bind(R.id.tv_coupon_price)
        TextView couponPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks to the screen hosting the list; every call site checks for a null delegate first.
     */
    public interface OperationDelegate {
        void onAddAddressClick();

        void onSelectAddressClick(Consignee consignee);

        /**
         * Receives the current goods list and either the chosen coupon or a new Coupon for the
         * no-coupon slot.
         */
        void onSelectCoupon(List<SCGoodsItem> items, Coupon selectedCoupon);

        /**
         * Called after an order's delivery type and fee have changed, before the list refresh.
         */
        void onSelectDeliveryChanged();
    }
}
