package com.m1248.android.buy;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.result.Result;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.settlementcenter.SCLogisticsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in's rules that the buying screens rest on, through the app's own API calls. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyRulesTest {
    static final String V = "1.0";

    static ServerAPi api() {
        return RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
    }

    static String token() {
        return Application.getAccessToken();
    }

    static long uid() {
        return Application.getUID();
    }

    static String now() {
        return AppConstants.getNowDateTime();
    }

    /** The message of a refused call. */
    static String refused(Call<? extends Result> call) throws Exception {
        Result result = call.execute().body();
        assertTrue("expected a refusal", !result.isOk());
        return result.getMessage();
    }

    @Test
    public void cartQuantitiesStayWithinStockAndRowsStayTheirOwners() throws Exception {
        Shopper other = Shopper.create(0, false);
        long foreign = other.inCart(1, 1);
        Shopper shopper = Shopper.create(0, false).signIn();
        assertEquals("数量超出范围~", refused(api().addCart(2, 21, false, token(), uid(), V, now())));   // stock 20
        api().addCart(2, 15, false, token(), uid(), V, now()).execute();
        assertEquals("数量超出范围~", refused(api().addCart(2, 6, false, token(), uid(), V, now())));    // 15 + 6 > 20
        assertTrue(api().addCart(2, 20, true, token(), uid(), V, now()).execute().body().isOk());   // buy-now sets it
        assertEquals(20, shopper.cart().get(0).get("quantity").getAsInt());
        long row = shopper.cart().get(0).get("id").getAsLong();
        assertEquals("数量超出范围~", refused(api().updateCart(row, 0, token(), uid(), V, now())));
        assertEquals("购物车中没有这件商品", refused(api().updateCart(foreign, 1, token(), uid(), V, now())));
        assertEquals("购物车中没有这件商品", refused(api().deleteCart("[" + row + "," + foreign + "]", token(), uid(), V, now())));
        assertEquals(1, shopper.cart().size());
        assertEquals(1, other.cart().size());
    }

    @Test
    public void feesFollowTheLogisticsTemplatesAndCouponsTheirConditions() throws Exception {
        Shopper shopper = Shopper.create(0, true).signIn();
        long oranges = shopper.inCart(1, 3);    // 3 x 39.90 in shop 1: express free from 99.00
        long towel = shopper.inCart(9, 1);      // 199.00 in shop 2
        long shopCoupon = shopper.coupon("鲜果9折", 0, 9, 10000, 10, 1, 10, "2099-01-01 00:00:00");
        long bigCoupon = shopper.coupon("满1000减100", 10000, 0, 100000, 20, 0, 10, "2099-01-01 00:00:00");
        long used = shopper.coupon("已用", 500, 0, 0, 20, 0, 20, "2099-01-01 00:00:00");
        String ids = "[" + oranges + "," + towel + "]";
        com.m1248.android.api.result.GetSettlementCenterResult sc =
                api().confirmOrder(ids, 0, token(), uid(), V, now()).execute().body().getData();
        SCLogisticsItem fruit = sc.getShopList().get(0).getLogisticsList().get(0);
        assertEquals(Integer.valueOf(0), fruit.getDeliveryFee().get("10"));
        assertEquals(Integer.valueOf(2000), fruit.getDeliveryFee().get("20"));
        assertEquals(1, sc.getItemCouponRecordList().size());
        assertEquals(shopCoupon, sc.getItemCouponRecordList().get(0).getId());

        assertEquals(1197, api().confirmOrderWithCoupon(ids, 0, shopCoupon, token(), uid(), V, now()).execute().body()
                .getData().getItemMapPriceList().get(0).getDiscountAmount());   // 10% of 119.70, on the shop's goods only
        assertEquals("该优惠券不能用于这些商品", refused(api().confirmOrderWithCoupon(ids, 0, bigCoupon, token(), uid(), V, now())));
        assertEquals("该优惠券不能用于这些商品", refused(api().confirmOrderWithCoupon(ids, 0, used, token(), uid(), V, now())));
    }

    @Test
    public void ordersNeedAnAddressAndArePaidOnlyOnce() throws Exception {
        Shopper shopper = Shopper.create(100000, false).signIn();
        long row = shopper.inCart(3, 1);
        assertEquals("您还没有填写收货地址", refused(api().createOrder(0, "[]", "[" + row + "]", 0, token(), uid(), V, now())));
        Shopper withAddress = Shopper.create(100000, true).signIn();
        row = withAddress.inCart(3, 1);
        long address = AppRun.SERVER.where("consignees", "uid", withAddress.uid).get(0).get("id").getAsLong();
        String[] numbers = api().createOrder(address, "[]", "[" + row + "]", 0, token(), uid(), V, now()).execute().body().getData().getPayOrderNumberList();
        String payOrders = "[\"" + numbers[0] + "\"]";
        assertTrue(api().payByBalance(payOrders, "654321", token(), uid(), V, now()).execute().body().isOk());
        assertEquals(100000 - 4990 - 800, withAddress.user().get("balance").getAsLong());
        assertEquals("订单已支付或已关闭", refused(api().payByBalance(payOrders, "654321", token(), uid(), V, now())));
        assertEquals("订单已支付或已关闭", refused(api().payByAlipay(payOrders, token(), uid(), V, now())));
        shopper.signIn();
        assertEquals("订单不存在", refused(api().payByBalance(payOrders, "654321", token(), uid(), V, now())));
        JsonObject user = withAddress.user();
        assertEquals(100000 - 5790, user.get("balance").getAsLong());
    }
}
