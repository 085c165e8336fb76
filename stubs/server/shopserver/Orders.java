// Stand-in for the shop's backend: the after-purchase endpoints (orders, logistics, refunds, uploads).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Orders in the shape of model.order.Order (plus uid, logistics and the status before a refund),
 * refunds in the shape of model.Refund (plus uid, orderId, orderProductId, reasonId). A goods row
 * is answered with its latest refund. Status: 10 unpaid, 20 paid, 30 shipped, 40 completed,
 * 50 closed, 60 refunding; a refund: 10 waiting, 20 refused, 30 agreed, 40 closed.
 */
class Orders {

    static void register(final ShopServer s) {
        s.route("order/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = uid(c);
                int status = c.i("status");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : newestFirst(s.where("orders", "uid", uid))) {
                    if (status == 0 || o.get("status").getAsInt() == status) {
                        found.add(view(s, o));
                    }
                }
                return s.paged(found, c);
            }
        });
        s.route("order/detail", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject order = view(s, own(s, c));
                JsonObject data = new JsonObject();
                data.add("order", order);
                data.add("productList", order.get("productList"));
                data.add("logistics", order.get("logistics"));
                return data;
            }
        });
        s.route("order/close", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject order = own(s, c);
                if (order.get("status").getAsInt() != 10) {
                    throw new ShopServer.Failure("只有待付款的订单可以取消");
                }
                JsonObject reasons = s.db.getAsJsonObject("closeReasons");
                if (!reasons.has(c.s("reason"))) {
                    throw new ShopServer.Failure("请选择取消原因");
                }
                order.addProperty("status", 50);
                order.add("closeReason", reasons.get(c.s("reason")));
                return new JsonObject();
            }
        });
        s.route("order/delete", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject order = own(s, c);
                int status = order.get("status").getAsInt();
                if (status != 50 && status != 40) {
                    throw new ShopServer.Failure("只有已关闭或已完成的订单可以删除");
                }
                s.list("orders").remove(order);
                return new JsonObject();
            }
        });
        s.route("pay/confirmDelivery", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                JsonObject order = own(s, c);
                if (order.get("status").getAsInt() != 30) {
                    throw new ShopServer.Failure("订单尚未发货");
                }
                Money.checkPayPassword(user, c.s("password"));
                order.addProperty("status", 40);
                return new JsonObject();
            }
        });
        s.route("order/logisDetail", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject order = own(s, c);
                JsonElement logistics = order.get("logistics");
                JsonObject consignee = new JsonObject();
                consignee.add("consigneeInfo", order.get("consigneeInfo"));
                JsonObject data = new JsonObject();
                data.add("logistics", logistics == null || logistics.isJsonNull() ? new JsonObject() : logistics);
                data.add("order", consignee);
                return data;
            }
        });
        s.route("order/refundReasons", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                uid(c);
                int type = c.i("type");
                if (type != 10 && type != 20 && type != 30) {
                    throw new ShopServer.Failure("退款类型不正确");
                }
                JsonObject data = new JsonObject();
                data.add("reasons", s.db.get("refundReasons"));
                return data;
            }
        });
        s.route("image/upload", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                uid(c);
                byte[] file = c.files.get("imageFile");
                if (file == null || file.length == 0) {
                    throw new ShopServer.Failure("请选择图片");
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", s.keepUpload(file));
                return data;
            }
        });
        s.route("order/refundSubmit", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = uid(c);
                JsonObject order = null;
                JsonObject goods = null;
                for (JsonObject o : s.where("orders", "uid", uid)) {
                    for (JsonElement g : o.getAsJsonArray("productList")) {
                        if (g.getAsJsonObject().get("id").getAsLong() == c.l("orderProductId")) {
                            order = o;
                            goods = g.getAsJsonObject();
                        }
                    }
                }
                if (goods == null) {
                    throw new ShopServer.Failure("订单商品不存在");
                }
                int status = order.get("status").getAsInt();
                JsonObject last = latestRefund(s, goods.get("id").getAsLong());
                if (last != null && last.get("status").getAsInt() != 40) {
                    throw new ShopServer.Failure("该商品已申请过退款");
                }
                if (status != 20 && status != 30 && status != 60) {
                    throw new ShopServer.Failure("该订单不能申请退款");
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("id", s.nextId("refunds"));
                refund.addProperty("uid", uid);
                refund.addProperty("orderId", order.get("id").getAsLong());
                refund.addProperty("orderProductId", goods.get("id").getAsLong());
                refund.addProperty("refundNumber", "RF" + System.currentTimeMillis() + refund.get("id").getAsLong());
                refund.addProperty("price", limit(goods));
                refund.add("shopName", order.get("shopName"));
                refund.addProperty("createTime", now());
                refund.add("remarkList", new JsonArray());
                fill(s, refund, c, status == 60 ? order.get("statusBeforeRefund").getAsInt() : status);
                s.list("refunds").add(refund);
                remark(s, refund, c, "发起了退款申请");
                if (status != 60) {
                    order.addProperty("statusBeforeRefund", status);
                    order.addProperty("status", 60);
                }
                return refundData(refund);
            }
        });
        s.route("order/refundModify", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject refund = ownRefund(s, c);
                int status = refund.get("status").getAsInt();
                if (status != 10 && status != 20) {
                    throw new ShopServer.Failure("该退款不能修改");
                }
                JsonObject order = s.find("orders", refund.get("orderId").getAsLong());
                fill(s, refund, c, order.get("statusBeforeRefund").getAsInt());
                refund.addProperty("status", 10);
                remark(s, refund, c, "修改了退款申请");
                return refundData(refund);
            }
        });
        s.route("order/refundDetail", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return refundData(ownRefund(s, c));
            }
        });
        s.route("order/refundCancel", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject refund = ownRefund(s, c);
                int status = refund.get("status").getAsInt();
                if (status != 10 && status != 20) {
                    throw new ShopServer.Failure("该退款不能取消");
                }
                refund.addProperty("status", 40);
                refund.addProperty("updateTime", now());
                remark(s, refund, c, "取消了退款申请");
                JsonObject order = s.find("orders", refund.get("orderId").getAsLong());
                for (JsonObject other : s.where("refunds", "orderId", order.get("id").getAsLong())) {
                    int st = other.get("status").getAsInt();
                    if (st == 10 || st == 20) {
                        return new JsonObject();
                    }
                }
                order.add("status", order.remove("statusBeforeRefund"));
                return new JsonObject();
            }
        });
        s.route("order/refundList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = uid(c);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : newestFirst(s.where("orders", "uid", uid))) {
                    JsonObject order = view(s, o);
                    JsonArray refunded = new JsonArray();
                    for (JsonElement g : order.getAsJsonArray("productList")) {
                        if (!g.getAsJsonObject().get("refund").isJsonNull()) {
                            refunded.add(g);
                        }
                    }
                    if (refunded.size() > 0) {
                        order.add("productList", refunded);
                        found.add(order);
                    }
                }
                return s.paged(found, c);
            }
        });
        Comments.register(s);
    }

    static long uid(ShopServer.Call c) {
        return c.user().get("id").getAsLong();
    }

    /** The signed-in user's order named by serialNumber. */
    static JsonObject own(ShopServer s, ShopServer.Call c) {
        long uid = uid(c);
        for (JsonObject o : s.where("orders", "serialNumber", c.s("serialNumber"))) {
            if (o.get("uid").getAsLong() == uid) {
                return o;
            }
        }
        throw new ShopServer.Failure("订单不存在");
    }

    static JsonObject ownRefund(ShopServer s, ShopServer.Call c) {
        long uid = uid(c);
        for (JsonObject r : s.where("refunds", "refundNumber", c.s("refundNumber"))) {
            if (r.get("uid").getAsLong() == uid) {
                return r;
            }
        }
        throw new ShopServer.Failure("退款不存在");
    }

    static List<JsonObject> newestFirst(List<JsonObject> orders) {
        java.util.Collections.sort(orders, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        return orders;
    }


    /** A copy of the order whose goods carry their latest refund and its status. */
    static JsonObject view(ShopServer s, JsonObject order) {
        JsonObject copy = copy(order);
        copy.remove("uid");
        for (JsonElement e : copy.getAsJsonArray("productList")) {
            JsonObject goods = e.getAsJsonObject();
            JsonObject refund = latestRefund(s, goods.get("id").getAsLong());
            goods.add("refund", refund == null ? JsonNull.INSTANCE : refundView(refund));
            goods.addProperty("refundStatus", refund == null ? 0 : refund.get("status").getAsInt());
        }
        return copy;
    }

    static JsonObject latestRefund(ShopServer s, long orderProductId) {
        List<JsonObject> refunds = s.where("refunds", "orderProductId", orderProductId);
        return refunds.isEmpty() ? null : refunds.get(refunds.size() - 1);
    }

    /** The upper limit of a goods row's refund: what was paid for it. */
    static long limit(JsonObject goods) {
        return goods.get("price").getAsLong() * goods.get("quantity").getAsLong() - goods.get("discountAmount").getAsLong();
    }

    /** Checks and keeps the application's type, reason, fee and pictures. */
    static void fill(ShopServer s, JsonObject refund, ShopServer.Call c, int orderStatus) {
        int type = c.i("type");
        if (type != 10 && type != 20) {
            throw new ShopServer.Failure("请选择退款类型");
        }
        if (orderStatus == 20 && type != 10) {
            throw new ShopServer.Failure("未发货的订单只能仅退款");
        }
        JsonObject reasons = s.db.getAsJsonObject("refundReasons");
        if (!reasons.has(c.s("reason"))) {
            throw new ShopServer.Failure("请选择退款原因");
        }
        long fee = c.l("fee");
        long max = refund.get("price").getAsLong();
        if (fee <= 0 || fee > max) {
            throw new ShopServer.Failure("退款金额不能超过" + max / 100 + "." + String.format(Locale.US, "%02d", max % 100) + "元");
        }
        if (orderStatus == 20 && fee != max) {
            throw new ShopServer.Failure("未发货的订单需全额退款");
        }
        String images = c.s("images") == null ? "" : c.s("images");
        if (!images.isEmpty() && images.split(",").length > 3) {
            throw new ShopServer.Failure("最多上传三张图片");
        }
        refund.addProperty("type", type);
        refund.addProperty("reasonId", c.i("reason"));
        refund.add("reason", reasons.get(c.s("reason")));
        refund.addProperty("fee", fee);
        refund.addProperty("comment", c.s("comment") == null ? "" : c.s("comment"));
        refund.addProperty("images", images);
        refund.addProperty("status", 10);
        refund.addProperty("updateTime", now());
    }

    static void remark(ShopServer s, JsonObject refund, ShopServer.Call c, String what) {
        JsonObject user = c.user();
        JsonObject remark = new JsonObject();
        remark.add("avatar", user.get("avatar"));
        remark.add("name", user.get("nickname"));
        remark.addProperty("createTime", now());
        long fee = refund.get("fee").getAsLong();
        remark.addProperty("comment", what + ",退款原因:" + refund.get("reason").getAsString() + ",退款金额:"
                + fee / 100 + "." + String.format(Locale.US, "%02d", fee % 100) + "元");
        refund.getAsJsonArray("remarkList").add(remark);
    }

    static JsonObject refundView(JsonObject refund) {
        JsonObject view = copy(refund);
        view.remove("uid");
        return view;
    }

    static JsonObject refundData(JsonObject refund) {
        JsonObject data = new JsonObject();
        data.add("refund", refundView(refund));
        return data;
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String now() {
        return ShopServer.format(System.currentTimeMillis());
    }
}
