// Stand-in for the shop's backend: the cart, checkout, payment and coupon endpoints (the wallet balance is Money's).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cart rows (cartItems: uid, skuId, quantity, checked) are priced from the goods' SKUs when read.
 * Checkout groups the chosen rows by shop and by the shop's logistics template (logistics: fees per
 * delivery type, express free from freeAmount); each group becomes one order in status 10 with its
 * own pay-order number. Coupons (coupons: uid, channel 10 shop / 20 platform, status 10/20/30)
 * take a fixed amount or a discount in tenths off the goods they apply to, spread over them.
 */
class Buy {
    private static final int CART_PAGE_SIZE = 20;
    private static final int ON_SALE = 10;
    private static final int COUPON_USABLE = 10, COUPON_USED = 20, COUPON_EXPIRED = 30;
    private static final int ORDER_WAIT_PAY = 10, ORDER_PAID = 20;
    private static final long HOUR = 3600 * 1000L;

    static void register(final ShopServer s) {
        datedCoupons(s);
        s.route("product/detail", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return goodsDetail(s, c.l("id"));
            }
        });
        s.route("cart/add", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return addToCart(s, c.user(), c.l("skuId"), c.l("quantity"), c.b("reset"));
            }
        });
        s.route("cart/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return cartList(s, c.user(), c.i("pageNumber"));
            }
        });
        s.route("cart/update", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject row = cartRow(s, c.user(), c.l("cartId"));
                JsonObject sku = sku(s, row.get("skuId").getAsLong());
                if (goodsOfSku(s, sku).get("status").getAsInt() != ON_SALE) {
                    throw new ShopServer.Failure("该商品已失效");
                }
                long quantity = c.l("quantity");
                if (quantity < 1 || quantity > sku.get("stock").getAsLong()) {
                    throw new ShopServer.Failure("数量超出范围~");
                }
                row.addProperty("quantity", quantity);
                return new JsonObject();
            }
        });
        s.route("cart/delete", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement id : new JsonParser().parse(c.s("ids")).getAsJsonArray()) {
                    rows.add(cartRow(s, user, id.getAsLong()));
                }
                for (JsonObject row : rows) {
                    s.list("cartItems").remove(row);
                }
                return new JsonObject();
            }
        });
        s.route("cart/ajaxUpdateCheck", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                if (c.s("cartIds") == null) {
                    cartRow(s, user, c.l("cartId")).addProperty("checked", c.b("isCheck"));
                    return new JsonObject();
                }
                for (JsonElement e : new JsonParser().parse(c.s("cartIds")).getAsJsonArray()) {
                    JsonObject check = e.getAsJsonObject();
                    cartRow(s, user, check.get("cartId").getAsLong()).addProperty("checked", check.get("isCheck").getAsBoolean());
                }
                return new JsonObject();
            }
        });
        s.route("order/confirm", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                Checkout checkout = new Checkout(s, user, c.s("cartIds"));
                JsonObject data = new JsonObject();
                data.add("consignee", consignee(s, user, c.l("consigneeId")));
                data.add("shopList", checkout.shopList());
                data.add("itemCouponRecordList", ShopServer.GSON.toJsonTree(checkout.usableCoupons()));
                data.addProperty("currentTime", format(System.currentTimeMillis()));
                return data;
            }
        });
        s.route("order/ajaxCouponConfirm", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                Checkout checkout = new Checkout(s, user, c.s("cartIds"));
                checkout.apply(checkout.coupon(c.l("couponId")));
                JsonArray prices = new JsonArray();
                for (JsonObject line : checkout.lines) {
                    JsonObject price = new JsonObject();
                    price.add("productId", line.get("productId"));
                    price.add("discountAmount", line.get("discountAmount"));
                    prices.add(price);
                }
                JsonObject data = new JsonObject();
                data.add("itemMapPriceList", prices);
                return data;
            }
        });
        s.route("order/create", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return createOrders(s, c, new Checkout(s, c.user(), c.s("cartIds")));
            }
        });
        s.route("pay/paidByBalance", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                List<JsonObject> orders = unpaidOrders(s, user, c.s("payOrderNumbers"));
                Money.checkPayPassword(user, c.s("password"));
                long total = 0;
                for (JsonObject order : orders) {
                    total += order.get("amount").getAsLong();
                }
                long balance = user.get("balance").getAsLong();
                if (total > balance) {
                    throw new ShopServer.Failure("余额不足");
                }
                user.addProperty("balance", balance - total);
                String now = format(System.currentTimeMillis());
                for (JsonObject order : orders) {
                    order.addProperty("status", ORDER_PAID);
                    order.addProperty("payTime", now);
                    Groupons.paid(s, order);
                    Money.record(s, user.get("id").getAsLong(), 10, "expense", order.get("amount").getAsLong());
                }
                return new JsonObject();
            }
        });
        s.route("pay/paidByAlipay", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> orders = unpaidOrders(s, c.user(), c.s("payOrderNumbers"));
                JsonObject data = new JsonObject();
                // The order string here carries only the pay numbers, subject, fee in yuan,
                // service and charset. Alipay's mobile securitypay order string also carries the
                // partner and seller ids and a sign with its sign_type, and this stub adds none of
                // them.
                data.addProperty("info", "out_trade_no=\"" + payNumbers(orders) + "\"&subject=\"" + subject(orders)
                        + "\"&total_fee=\"" + yuan(total(orders)) + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"");
                return data;
            }
        });
        s.route("pay/paidByWeixin", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> orders = unpaidOrders(s, c.user(), c.s("payOrderNumbers"));
                JsonObject info = new JsonObject();
                info.addProperty("appid", "YOUR_WECHAT_APP_ID");
                info.addProperty("partnerid", "shop");
                info.addProperty("prepayid", "wx" + payNumbers(orders).replace(",", ""));
                info.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                info.addProperty("package", "Sign=WXPay");
                // This sign is the hex of the Java String hashCode of the fields so far, with no
                // key. WeChat Pay's app payment expects an MD5 or HMAC-SHA256 signature over the
                // sorted parameters and the merchant key, so the WeChat SDK would not accept this
                // one.
                info.addProperty("sign", Integer.toHexString(info.toString().hashCode()));
                JsonObject data = new JsonObject();
                data.addProperty("info", info.toString());
                return data;
            }
        });
        s.route("coupon/recordList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                List<JsonObject> coupons = s.where("coupons", "uid", user.get("id").getAsLong());
                for (JsonObject coupon : coupons) {
                    expire(coupon);
                }
                JsonObject data = new JsonObject();
                data.add("recordList", ShopServer.GSON.toJsonTree(coupons));
                data.addProperty("currentTime", format(System.currentTimeMillis()));
                return data;
            }
        });
    }

    /** The seed gives coupons hours from the stand-in's start; they become dates once. */
    static void datedCoupons(ShopServer s) {
        long now = System.currentTimeMillis();
        for (JsonElement e : s.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("validHours")) {
                coupon.addProperty("createTime", format(now + coupon.remove("createdHours").getAsLong() * HOUR));
                coupon.addProperty("validDate", format(now + coupon.remove("validHours").getAsLong() * HOUR));
            }
        }
    }

    /** A usable coupon past its date becomes expired. */
    static void expire(JsonObject coupon) {
        if (coupon.get("status").getAsInt() == COUPON_USABLE && parse(coupon.get("validDate").getAsString()) < System.currentTimeMillis()) {
            coupon.addProperty("status", COUPON_EXPIRED);
        }
    }

    // ---- goods ----

    /** The goods detail: the goods with its shop's name, logo and chat id, and its SKUs. */
    static JsonObject goodsDetail(ShopServer s, long id) {
        JsonObject goods = s.find("goods", id);
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        JsonObject product = ShopServer.GSON.fromJson(goods, JsonObject.class);
        JsonObject shop = s.find("shops", goods.get("shopId").getAsLong());
        product.add("shopName", shop.get("name"));
        product.add("shopLogo", shop.get("logo"));
        product.add("shopOpenimUserId", shop.get("openimUserId"));
        JsonObject data = new JsonObject();
        data.add("product", product);
        data.add("skuList", goods.get("skuList"));
        data.addProperty("sharedLink", s.url() + "share/product?id=" + id);
        return data;
    }

    static JsonObject sku(ShopServer s, long skuId) {
        for (JsonElement g : s.list("goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("skuList")) {
                if (k.getAsJsonObject().get("id").getAsLong() == skuId) {
                    return k.getAsJsonObject();
                }
            }
        }
        throw new ShopServer.Failure("商品规格不存在");
    }

    static JsonObject goodsOfSku(ShopServer s, JsonObject sku) {
        for (JsonElement g : s.list("goods")) {
            if (g.getAsJsonObject().getAsJsonArray("skuList").contains(sku)) {
                return g.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("商品不存在");
    }

    /** The SKU's spec values by name, e.g. "规格:加大装". */
    static String specInfo(JsonObject goods, JsonObject sku) {
        StringBuilder info = new StringBuilder();
        for (String pair : sku.get("specs").getAsString().split("##")) {
            String[] ids = pair.split(":");
            for (JsonElement e : goods.getAsJsonArray("specList")) {
                JsonObject spec = e.getAsJsonObject();
                if (spec.get("specId").getAsString().equals(ids[0])) {
                    for (JsonElement v : spec.getAsJsonArray("values")) {
                        if (v.getAsJsonObject().get("id").getAsString().equals(ids[1])) {
                            info.append(info.length() > 0 ? " " : "").append(spec.get("spec").getAsString())
                                    .append(":").append(v.getAsJsonObject().get("name").getAsString());
                        }
                    }
                }
            }
        }
        return info.toString();
    }

    // ---- cart ----

    static JsonObject cartRow(ShopServer s, JsonObject user, long cartId) {
        JsonObject row = s.find("cartItems", cartId);
        if (row == null || row.get("uid").getAsLong() != user.get("id").getAsLong()) {
            throw new ShopServer.Failure("购物车中没有这件商品");
        }
        return row;
    }

    /** Adds to the SKU's row (or, with reset, sets its quantity: buy-now), within the stock. */
    static JsonObject addToCart(ShopServer s, JsonObject user, long skuId, long quantity, boolean reset) {
        JsonObject sku = sku(s, skuId);
        if (goodsOfSku(s, sku).get("status").getAsInt() != ON_SALE) {
            throw new ShopServer.Failure("该商品已失效");
        }
        JsonObject row = null;
        for (JsonObject r : s.where("cartItems", "uid", user.get("id").getAsLong())) {
            if (r.get("skuId").getAsLong() == skuId) {
                row = r;
            }
        }
        long total = reset || row == null ? quantity : row.get("quantity").getAsLong() + quantity;
        if (quantity < 1 || total > sku.get("stock").getAsLong()) {
            throw new ShopServer.Failure("数量超出范围~");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", s.nextId("cartItems"));
            row.add("uid", user.get("id"));
            row.addProperty("skuId", skuId);
            s.list("cartItems").add(row);
        }
        row.addProperty("quantity", total);
        row.addProperty("checked", true);
        JsonObject cart = new JsonObject();
        cart.add("id", row.get("id"));
        JsonObject data = new JsonObject();
        data.add("cart", cart);
        return data;
    }

    /** A cart row as CartShopGoodsItem reads it. */
    static JsonObject cartGoods(ShopServer s, JsonObject row) {
        JsonObject sku = sku(s, row.get("skuId").getAsLong());
        JsonObject goods = goodsOfSku(s, sku);
        JsonObject item = new JsonObject();
        item.add("cartId", row.get("id"));
        item.add("productId", goods.get("id"));
        item.add("skuId", sku.get("id"));
        item.add("shopId", goods.get("shopId"));
        item.add("title", goods.get("title"));
        item.add("thumbnail", goods.get("mainThumbnail"));
        item.addProperty("specInfo", specInfo(goods, sku));
        item.add("price", sku.get("price"));
        item.add("quantity", row.get("quantity"));
        item.add("stock", sku.get("stock"));
        item.add("status", goods.get("status"));
        item.add("checked", row.get("checked"));
        return item;
    }

    /** The newest rows first, a page at a time, grouped by shop in the order they come. */
    static JsonObject cartList(ShopServer s, JsonObject user, int pageNumber) {
        List<JsonObject> rows = s.where("cartItems", "uid", user.get("id").getAsLong());
        java.util.Collections.reverse(rows);
        int from = Math.min((Math.max(pageNumber, 1) - 1) * CART_PAGE_SIZE, rows.size());
        int to = Math.min(from + CART_PAGE_SIZE, rows.size());
        JsonArray shops = new JsonArray();
        JsonObject last = null;
        for (JsonObject row : rows.subList(from, to)) {
            JsonObject item = cartGoods(s, row);
            if (last == null || last.getAsJsonObject("shop").get("id").getAsLong() != item.get("shopId").getAsLong()) {
                JsonObject shop = new JsonObject();
                shop.add("id", item.get("shopId"));
                shop.add("name", s.find("shops", item.get("shopId").getAsLong()).get("name"));
                last = new JsonObject();
                last.add("shop", shop);
                last.add("itemList", new JsonArray());
                shops.add(last);
            }
            last.getAsJsonArray("itemList").add(item);
        }
        JsonObject data = new JsonObject();
        data.add("shopItemsList", shops);
        data.addProperty("total", rows.size());
        data.addProperty("hasNext", to < rows.size());
        return data;
    }

    // ---- checkout ----

    /** The user's address of that id, or with 0 the default one (null when there is none). */
    static JsonObject consignee(ShopServer s, JsonObject user, long consigneeId) {
        for (JsonObject c : s.where("consignees", "uid", user.get("id").getAsLong())) {
            if (consigneeId == 0 ? c.has("defaulted") && c.get("defaulted").getAsBoolean() : c.get("id").getAsLong() == consigneeId) {
                return c;
            }
        }
        if (consigneeId != 0) {
            throw new ShopServer.Failure("收货地址不存在");
        }
        return null;
    }

    /** The logistics template a goods ships under: the shop's one naming it, else the shop's general one. */
    static JsonObject logistics(ShopServer s, JsonObject goods) {
        JsonObject general = null;
        for (JsonObject l : s.where("logistics", "shopId", goods.get("shopId").getAsLong())) {
            if (!l.has("goodsIds")) {
                general = l;
            } else if (l.getAsJsonArray("goodsIds").contains(goods.get("id"))) {
                return l;
            }
        }
        if (general == null) {
            throw new ShopServer.Failure("店铺暂不支持配送");
        }
        return general;
    }

    /** The cart rows being settled, as goods lines grouped by shop, then by logistics template. */
    static class Checkout {
        final ShopServer s;
        final JsonObject user;
        final List<JsonObject> rows = new ArrayList<>();
        final List<JsonObject> lines = new ArrayList<>();
        final Map<Long, Map<Long, List<JsonObject>>> groups = new LinkedHashMap<>();

        /** The cart rows of those ids, as goods lines. */
        Checkout(ShopServer s, JsonObject user, String cartIds) {
            this.s = s;
            this.user = user;
            if (cartIds == null || cartIds.isEmpty()) {
                throw new ShopServer.Failure("参数不合法");
            }
            for (JsonElement id : new JsonParser().parse(cartIds).getAsJsonArray()) {
                JsonObject row = cartRow(s, user, id.getAsLong());
                if (add(cartGoods(s, row))) {
                    rows.add(row);
                }
            }
            group();
        }

        /** Goods lines made by the caller (a group buy's goods at its price). */
        Checkout(ShopServer s, JsonObject user, JsonObject line) {
            this.s = s;
            this.user = user;
            add(line);
            group();
        }

        /** Puts a line on sale into its shop's logistics group; false for goods off sale. */
        private boolean add(JsonObject line) {
            if (line.get("status").getAsInt() != ON_SALE) {
                return false;
            }
            if (line.get("quantity").getAsLong() > line.get("stock").getAsLong()) {
                throw new ShopServer.Failure(line.get("title").getAsString() + " 库存不足");
            }
            line.addProperty("discountAmount", 0);
            long logisticsId = logistics(s, goodsOfSku(s, sku(s, line.get("skuId").getAsLong()))).get("id").getAsLong();
            line.addProperty("logisticsId", logisticsId);
            Map<Long, List<JsonObject>> shop = groups.get(line.get("shopId").getAsLong());
            if (shop == null) {
                shop = new LinkedHashMap<>();
                groups.put(line.get("shopId").getAsLong(), shop);
            }
            if (!shop.containsKey(logisticsId)) {
                shop.put(logisticsId, new ArrayList<JsonObject>());
            }
            shop.get(logisticsId).add(line);
            return true;
        }

        private void group() {
            if (groups.isEmpty()) {
                throw new ShopServer.Failure("没有可结算的商品");
            }
            for (Map<Long, List<JsonObject>> shop : groups.values()) {
                for (List<JsonObject> group : shop.values()) {
                    lines.addAll(group);
                }
            }
        }

        static long goodsPrice(List<JsonObject> lines) {
            long sum = 0;
            for (JsonObject line : lines) {
                sum += line.get("price").getAsLong() * line.get("quantity").getAsLong();
            }
            return sum;
        }

        /** Fees per delivery type for a group: express is free from the template's freeAmount. */
        JsonObject fees(long logisticsId, List<JsonObject> group) {
            JsonObject template = s.find("logistics", logisticsId);
            JsonObject fees = ShopServer.GSON.fromJson(template.get("deliveryFee"), JsonObject.class);
            long free = template.get("freeAmount").getAsLong();
            if (free > 0 && goodsPrice(group) >= free && fees.has("10")) {
                fees.addProperty("10", 0);
            }
            return fees;
        }

        JsonArray shopList() {
            JsonArray shops = new JsonArray();
            for (Map.Entry<Long, Map<Long, List<JsonObject>>> shop : groups.entrySet()) {
                JsonArray logisticsList = new JsonArray();
                for (Map.Entry<Long, List<JsonObject>> group : shop.getValue().entrySet()) {
                    JsonObject logistics = new JsonObject();
                    logistics.addProperty("id", group.getKey());
                    logistics.add("deliveryFee", fees(group.getKey(), group.getValue()));
                    logistics.add("itemMapList", ShopServer.GSON.toJsonTree(group.getValue()));
                    logisticsList.add(logistics);
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", shop.getKey());
                item.add("name", s.find("shops", shop.getKey()).get("name"));
                item.add("logisticsList", logisticsList);
                shops.add(item);
            }
            return shops;
        }

        /** The goods lines a coupon applies to: its shop's, or all for a platform coupon. */
        List<JsonObject> linesFor(JsonObject coupon) {
            List<JsonObject> applied = new ArrayList<>();
            for (JsonObject line : lines) {
                if (coupon.get("channel").getAsInt() != 10 || line.get("shopId").getAsLong() == coupon.get("shopId").getAsLong()) {
                    applied.add(line);
                }
            }
            return applied;
        }

        boolean usable(JsonObject coupon) {
            expire(coupon);
            List<JsonObject> applied = linesFor(coupon);
            return coupon.get("status").getAsInt() == COUPON_USABLE && !applied.isEmpty()
                    && goodsPrice(applied) >= coupon.get("minAmount").getAsLong();
        }

        List<JsonObject> usableCoupons() {
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject coupon : s.where("coupons", "uid", user.get("id").getAsLong())) {
                if (usable(coupon)) {
                    usable.add(coupon);
                }
            }
            return usable;
        }

        JsonObject coupon(long couponId) {
            JsonObject coupon = s.find("coupons", couponId);
            if (coupon == null || coupon.get("uid").getAsLong() != user.get("id").getAsLong()) {
                throw new ShopServer.Failure("优惠券不存在");
            }
            if (!usable(coupon)) {
                throw new ShopServer.Failure("该优惠券不能用于这些商品");
            }
            return coupon;
        }

        /** Spreads the coupon's discount over the goods it applies to, by their share of the price. */
        void apply(JsonObject coupon) {
            List<JsonObject> applied = linesFor(coupon);
            long base = goodsPrice(applied);
            long discount = coupon.get("discount").getAsInt() > 0
                    ? base - base * coupon.get("discount").getAsInt() / 10
                    : Math.min(coupon.get("amount").getAsLong(), base);
            long left = discount;
            for (int i = 0; i < applied.size(); i++) {
                JsonObject line = applied.get(i);
                long share = i == applied.size() - 1 ? left
                        : discount * line.get("price").getAsLong() * line.get("quantity").getAsLong() / base;
                line.addProperty("discountAmount", share);
                left -= share;
            }
        }
    }

    /** One order per shop and logistics group, in status 10, each with its pay-order number. */
    static JsonObject createOrders(ShopServer s, ShopServer.Call c, Checkout checkout) {
        JsonObject user = checkout.user;
        JsonObject consignee = c.l("consigneeId") == 0 ? null : consignee(s, user, c.l("consigneeId"));
        if (consignee == null) {
            throw new ShopServer.Failure("您还没有填写收货地址");
        }
        JsonObject coupon = c.l("couponId") == 0 ? null : checkout.coupon(c.l("couponId"));
        if (coupon != null) {
            checkout.apply(coupon);
        }
        Map<Long, JsonObject> chosen = new LinkedHashMap<>();
        for (JsonElement e : new JsonParser().parse(c.s("orders")).getAsJsonArray()) {
            chosen.put(e.getAsJsonObject().get("logisticsId").getAsLong(), e.getAsJsonObject());
        }
        String now = format(System.currentTimeMillis());
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        long goodsId = nextOrderGoodsId(s);
        JsonArray payNumbers = new JsonArray();
        JsonArray serials = new JsonArray();
        List<JsonObject> orders = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, List<JsonObject>>> shop : checkout.groups.entrySet()) {
            for (Map.Entry<Long, List<JsonObject>> group : shop.getValue().entrySet()) {
                JsonObject choice = chosen.get(group.getKey());
                JsonObject fees = checkout.fees(group.getKey(), group.getValue());
                String type = choice == null ? fees.entrySet().iterator().next().getKey() : choice.get("deliveryType").getAsString();
                if (!fees.has(type)) {
                    throw new ShopServer.Failure("不支持该配送方式");
                }
                long id = s.nextId("orders") + orders.size();
                JsonObject order = new JsonObject();
                order.addProperty("id", id);
                order.add("uid", user.get("id"));
                order.addProperty("shopId", shop.getKey());
                order.add("shopName", s.find("shops", shop.getKey()).get("name"));
                order.addProperty("status", ORDER_WAIT_PAY);
                long discount = 0;
                JsonArray goods = new JsonArray();
                for (JsonObject line : group.getValue()) {
                    discount += line.get("discountAmount").getAsLong();
                    JsonObject og = new JsonObject();
                    og.addProperty("id", goodsId++);
                    for (String field : new String[]{"productId", "skuId", "title", "thumbnail", "specInfo", "price", "quantity", "discountAmount"}) {
                        og.add(field, line.get(field));
                    }
                    og.addProperty("refundStatus", 0);
                    og.addProperty("commented", false);
                    goods.add(og);
                }
                long fee = fees.get(type).getAsLong();
                order.addProperty("amount", Checkout.goodsPrice(group.getValue()) + fee - discount);
                order.addProperty("discountAmount", discount);
                order.addProperty("logisticsFee", fee);
                order.addProperty("deliveryType", Integer.parseInt(type));
                order.addProperty("remark", choice == null || !choice.has("remark") ? "" : choice.get("remark").getAsString());
                order.addProperty("serialNumber", "S" + stamp + id);
                order.addProperty("payOrderNumber", "P" + stamp + id);
                order.addProperty("createTime", now);
                order.add("logisticsOrderNumber", com.google.gson.JsonNull.INSTANCE);
                order.add("logistics", com.google.gson.JsonNull.INSTANCE);
                order.add("consigneeInfo", consignee);
                order.add("productList", goods);
                if (coupon != null && discount > 0) {
                    order.add("couponId", coupon.get("id"));
                }
                orders.add(order);
                payNumbers.add(order.get("payOrderNumber"));
                serials.add(order.get("serialNumber"));
            }
        }
        for (JsonObject order : orders) {
            s.list("orders").add(order);
        }
        for (JsonObject row : checkout.rows) {
            s.list("cartItems").remove(row);
        }
        if (coupon != null) {
            coupon.addProperty("status", COUPON_USED);
        }
        JsonObject data = new JsonObject();
        data.add("payOrderNumberList", payNumbers);
        data.add("serialNumberList", serials);
        return data;
    }

    static long nextOrderGoodsId(ShopServer s) {
        long max = 0;
        for (JsonElement o : s.list("orders")) {
            JsonArray goods = o.getAsJsonObject().getAsJsonArray("productList");
            for (int i = 0; goods != null && i < goods.size(); i++) {
                max = Math.max(max, goods.get(i).getAsJsonObject().get("id").getAsLong());
            }
        }
        return max + 1;
    }

    // ---- payment ----

    /** The user's orders of those pay-order numbers, all still waiting for payment. */
    static List<JsonObject> unpaidOrders(ShopServer s, JsonObject user, String payOrderNumbers) {
        List<JsonObject> orders = new ArrayList<>();
        JsonArray numbers = payOrderNumbers == null ? new JsonArray() : new JsonParser().parse(payOrderNumbers).getAsJsonArray();
        for (JsonElement number : numbers) {
            List<JsonObject> found = s.where("orders", "payOrderNumber", number.getAsString());
            if (found.isEmpty() || found.get(0).get("uid").getAsLong() != user.get("id").getAsLong()) {
                throw new ShopServer.Failure("订单不存在");
            }
            if (found.get(0).get("status").getAsInt() != ORDER_WAIT_PAY) {
                throw new ShopServer.Failure("订单已支付或已关闭");
            }
            orders.add(found.get(0));
        }
        if (orders.isEmpty()) {
            throw new ShopServer.Failure("订单不存在");
        }
        return orders;
    }

    static long total(List<JsonObject> orders) {
        long total = 0;
        for (JsonObject order : orders) {
            total += order.get("amount").getAsLong();
        }
        return total;
    }

    static String payNumbers(List<JsonObject> orders) {
        StringBuilder numbers = new StringBuilder();
        for (JsonObject order : orders) {
            numbers.append(numbers.length() > 0 ? "," : "").append(order.get("payOrderNumber").getAsString());
        }
        return numbers.toString();
    }

    static String subject(List<JsonObject> orders) {
        JsonObject first = orders.get(0).getAsJsonArray("productList").get(0).getAsJsonObject();
        return first.get("title").getAsString() + (orders.size() > 1 || orders.get(0).getAsJsonArray("productList").size() > 1 ? " 等" : "");
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    // ---- time ----

    static String format(long millis) {
        return ShopServer.format(millis);
    }

    static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new ShopServer.Failure("日期格式错误");
        }
    }
}
