/*
 * Drives the checkout screen: it loads a settlement summary either from cart ids or from a
 * group-buy product, turns the returned shops into one order per logistics entry, applies or
 * clears a coupon, creates the order and requests payment through Alipay, WeChat Pay or the
 * wallet. Each request takes the view through getView() when it is called, builds the API from it,
 * and reports back through the view's execute callbacks. Loads use the loading state, while create
 * and pay requests use a wait dialog. buildOrders fills a goods list and a map of orders keyed by
 * logistics id. That same list and map are later passed into requestConfirmOrderCoupon, which
 * rewrites their discounts in place, and a map of that shape is serialized by toOrdersJson when an
 * order is created.
 */
package com.m1248.android.mvp.order;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.ConfirmOrderWithCouponRequest;
import com.m1248.android.api.response.CreateOrderRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.api.response.GetSettlementCenterRequest;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.Coupon;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.settlementcenter.COrder;
import com.m1248.android.model.settlementcenter.SCGoodsItem;
import com.m1248.android.model.settlementcenter.SCLogisticsItem;
import com.m1248.android.model.settlementcenter.SCShopItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds no fields of its own. Each request captures the view as a final local when it is called,
 * so its callbacks act on that view even if a different one is attached later.
 */
public class SettlementCenterPresenterImpl extends MvpBasePresenter<SettlementCenterView> implements SettlementCenterPresenter {

    @Override
    public void requestSettlementOrderInfo(String cartIds, long defaultAddressId) {
        final SettlementCenterView view=getView();
        view.showLoading();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.confirmOrder(cartIds,defaultAddressId, Application.getAccessToken(), Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetSettlementCenterRequest>() {
                    @Override
                    public void onSuccess(GetSettlementCenterRequest baseResult) throws M1248Exception {
                        // Drops the response if the view is missing or no longer available, so
                        // nothing is drawn on a screen that can no longer show it.
                        if(view==null||!view.isAvailable())return;
                        List<SCShopItem> shops = baseResult.getData().getShopList();
                        List<SCGoodsItem> goodsList = new ArrayList<>();
                        Map<String, COrder> orderMap = new HashMap<>();
                        // buyCount is the total quantity across all goods, not the number of
                        // distinct lines; see buildOrders.
                        int buyCount = buildOrders(shops, goodsList, orderMap);
                        view.executeOnLoadedSettlementCenter(baseResult.getData().getConsignee(), orderMap, goodsList, buyCount,
                                baseResult.getData().getItemCouponRecordList(),
                                baseResult.getData().getCurrentTime());
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (view!=null&&view.isAvailable()) {
                            view.executeOnLoadFailure(message);
                        }
                    }
                });
    }

    @Override
    public void requestWalletBalance() {
        final SettlementCenterView view=getView();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.getWalletBalance(Application.getAccessToken(),Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetWalletBalanceRequest>() {
                    @Override
                    public void onSuccess(GetWalletBalanceRequest baseResult) throws M1248Exception {
                        if(view==null||!view.isAvailable())return;
                        view.executeOnGetWalletBalance(baseResult.getData().getBalance());
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        view.executeOnGetWalletBalanceFailure(errorCode, message);
                    }
                });
    }

    @Override
    public void requestCreateOrder( String remark, Map<String, COrder> addedOrdersList, Consignee consignee, Coupon coupon) {
        final SettlementCenterView view=getView();
        view.showWaitDialog();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.createOrder(consignee.getId(),toOrdersJson(addedOrdersList),remark,coupon!=null?coupon.getId():0,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<CreateOrderRequest>() {
                    @Override
                    public void onSuccess(CreateOrderRequest baseResult) throws M1248Exception {
                        view.executeOnCreateOrder(baseResult.getData());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByAliPay(String[] orderIds) {
        final SettlementCenterView view=getView();
        view.showWaitDialog();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.payByAlipay(toJsonArray(orderIds), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest baseResult) throws M1248Exception {
                        view.executeOnGetPayInfoForAliPay(baseResult.getData().getInfo());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByWechat(String[] orderIds) {
        final SettlementCenterView view=getView();
        view.showWaitDialog();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.payByWechat(toJsonArray(orderIds), Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetPayInfoRequest>() {
                    @Override
                    public void onSuccess(GetPayInfoRequest baseResult) throws M1248Exception {
                        view.executeOnGetPayInfoForWechat(baseResult.getData().getInfo());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestPayByWallet(String[] orderIds, String payPassword) {
        final SettlementCenterView view=getView();
        view.showWaitDialog();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.payByBalance(toJsonArray(orderIds),payPassword, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest baseResult) throws M1248Exception {
                        view.executeOnPayByWalletSuccess();
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestGroupBuyingConfirmOrder(long groupBuyId,long productId,long quantity){
        final SettlementCenterView view=getView();
        view.showLoading();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.confirmGroupBuy(groupBuyId,productId,quantity, Application.getAccessToken(), Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetSettlementCenterRequest>() {
                    @Override
                    public void onSuccess(GetSettlementCenterRequest baseResult) throws M1248Exception {
                        if(view==null||!view.isAvailable())return;
                        List<SCShopItem> shops = baseResult.getData().getShopList();
                        List<SCGoodsItem> goodsList = new ArrayList<>();
                        Map<String, COrder> orderMap = new HashMap<>();
                        int buyCount = buildOrders(shops, goodsList, orderMap);
                        view.executeOnLoadedSettlementCenter(baseResult.getData().getConsignee(), orderMap, goodsList, buyCount,
                                baseResult.getData().getItemCouponRecordList(),
                                baseResult.getData().getCurrentTime());
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (view!=null&&view.isAvailable()) {
                            view.executeOnLoadFailure(message);
                        }
                    }
                });
    }

    /**
     * Flattens shops into one order per logistics entry, keyed by the logistics id as a string.
     * Along the way it appends every goods item to goodsList and links each item back to its
     * logistics entry and shop; requestConfirmOrderCoupon later uses those links to find an item's
     * order. shops and each nested list are iterated directly, so none may be null. Example: one
     * logistics entry with goods priced 100 × 2 (discount 10) and 50 × 1 (discount 0) gives
     * goodsPrice 250 and couponPrice 10, and adds 3 to the returned count.
     */
    private int buildOrders(List<SCShopItem> shops, List<SCGoodsItem> goodsList, Map<String, COrder> orderMap) {
        int buyCount = 0;
        for(SCShopItem shopItem:shops){
            for(SCLogisticsItem logisticsItem:shopItem.getLogisticsList()){
                COrder order=new COrder();
                order.setShopId(shopItem.getId());
                order.setLogisticsId(logisticsItem.getId());
                // When there are no delivery fee entries, this method sets neither a delivery type
                // nor a fee on the order.
                if(logisticsItem.getDeliveryFee()!=null&&logisticsItem.getDeliveryFee().size()>0){
                    // Takes whichever key the fee map's iterator yields first as the default
                    // delivery type. The key must be numeric text, because Integer.valueOf throws
                    // NumberFormatException on anything else.
                    String key = logisticsItem.getDeliveryFee().keySet().iterator().next();
                    logisticsItem.setDeliverType(key);
                    order.setDeliveryType(Integer.valueOf(key));
                    order.setDeliverFee(logisticsItem.getDeliveryFee().get(key));
                }
                int price=0;
                int couponPrice=0;
                for(SCGoodsItem goodsItem:logisticsItem.getItemMapList()){
                    goodsItem.setLogistics(logisticsItem);
                    goodsItem.setShop(shopItem);
                    goodsList.add(goodsItem);
                    // Price is multiplied by quantity, but each item's discount is added once as
                    // given, so getDiscountAmount counts as the whole line's discount.
                    price+=goodsItem.getPrice()*goodsItem.getQuantity();
                    couponPrice+=goodsItem.getDiscountAmount();
                    buyCount+=goodsItem.getQuantity();
                }
                order.setGoodsPrice(price);
                order.setCouponPrice(couponPrice);
                // A repeated logistics id would replace the earlier order under the same key,
                // while that order's goods remain in goodsList.
                orderMap.put(logisticsItem.getId()+"",order);
            }
        }
        return buyCount;
    }

    @Override
    public void requestCreateGroupBuyingOrder(long groupBuyId,long productId, Map<String, COrder> addedOrdersList, Consignee consignee) {
        final SettlementCenterView view=getView();
        view.showWaitDialog();
        ServerAPi api=view.createApi(ServerAPi.class);
        api.createGroupBuyingOrder(consignee.getId(),toOrdersJson(addedOrdersList),groupBuyId,productId,Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<CreateOrderRequest>() {
                    @Override
                    public void onSuccess(CreateOrderRequest baseResult) throws M1248Exception {
                        view.executeOnCreateOrder(baseResult.getData());
                        view.hideWaitDialog();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Application.showToastShort(message);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public void requestConfirmOrderCoupon(String  mapList,long consigneeId,final Coupon selectedCoupon, final List<SCGoodsItem> goodsList, final Map<String, COrder> orderMap) {
        final SettlementCenterView view=getView();
        if(selectedCoupon.getId()==0){
            for (String key:orderMap.keySet()){
                orderMap.get(key).setCouponPrice(0);
            }
            for (SCGoodsItem item:goodsList){
                item.setDiscountAmount(0);
            }
            view.executeOnConfirmOrderWithCoupon(selectedCoupon);
        }else{
            ServerAPi api=view.createApi(ServerAPi.class);
            // mapList and consigneeId are passed through unchanged; this method does not build
            // them from orderMap.
            api.confirmOrderWithCoupon(mapList,consigneeId,selectedCoupon.getId(),Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                    .enqueue(new ResultCallback<ConfirmOrderWithCouponRequest>() {
                        @Override
                        public void onSuccess(ConfirmOrderWithCouponRequest baseResult) throws M1248Exception {
                            List<SCGoodsItem> couponPriceList = baseResult.getData().getItemMapPriceList();
                            // If the server returns no price list, nothing is changed and the view
                            // is not notified.
                            if(couponPriceList!=null){
                                // Order totals are zeroed first, then rebuilt purely from the
                                // items' discount amounts in the loop below.
                                for (String key:orderMap.keySet()){
                                    orderMap.get(key).setCouponPrice(0);
                                }
                                for(SCGoodsItem item:goodsList){
                                    for(SCGoodsItem priceItem:couponPriceList){
                                        // Matches by product id and takes the first hit. An item
                                        // with no entry in the response keeps the discount it
                                        // already had, and that value is still added to its order
                                        // below.
                                        if(item.getProductId()==priceItem.getProductId()){
                                            item.setDiscountAmount(priceItem.getDiscountAmount());
                                            break;
                                        }
                                    }
                                    // Adds to the order keyed by the item's logistics id, which
                                    // depends on the setLogistics link made in buildOrders.
                                    // Example: two items under logistics 7 with discounts 5 and 3
                                    // leave order "7" with a coupon price of 8.
                                    orderMap.get(item.getLogistics().getId()+"").addCouponPrice(item.getDiscountAmount());
                                }
                                view.executeOnConfirmOrderWithCoupon(selectedCoupon);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // On failure the order map and goods list are left untouched and the
                            // view gets no callback.
                            Application.showToastShort(message);
                        }
                    });
        }

    }

    /**
     * Serializes ids as a JSON array of strings: ids a and b become ["a","b"], and an empty array
     * gives [].
     */
    private String toJsonArray(String[] orderIds) {
        JSONArray jsonArray=new JSONArray();
        for(String item:orderIds){
            jsonArray.put(item);
        }
        return jsonArray.toString();
    }

    /**
     * Sends only the map's values, as a JSON list of COrder objects. The keys are dropped, and the
     * list follows the map's iteration order.
     */
    private String toOrdersJson(Map<String,COrder> orders){
        List<COrder> orderList=new ArrayList<>();
        for(String key:orders.keySet()){
            orderList.add(orders.get(key));
        }
        // The TypeToken gives Gson the full generic type List<COrder>.
        return new Gson().toJson(orderList,new TypeToken<List<COrder>>(){}.getType());
    }
}
