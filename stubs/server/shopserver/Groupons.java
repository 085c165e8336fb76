// Stand-in for the shop's backend: the group-buy endpoints.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Group buys from the seed; time left runs from the stand-in's start. A team forms when its records
 * reach the group buy's member count: its members may then buy (record status 20).
 */
class Groupons {
    private static final long STARTED = System.currentTimeMillis();
    static final int TEAM_FORMING = 10, TEAM_FORMED = 20;
    static final int RECORD_JOINED = 10, RECORD_CAN_BUY = 20, RECORD_ORDERED = 30, RECORD_PAID = 40;

    static void register(final ShopServer s) {
        s.route("groupon/recommendList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonArray all = listed(s);
                JsonArray list = new JsonArray();
                for (int i = 0; i < all.size() && i < Math.max(c.i("count"), 1); i++) {
                    list.add(all.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        s.route("groupon/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonElement> all = new ArrayList<>();
                for (JsonElement e : listed(s)) {
                    all.add(e);
                }
                return s.paged(all, c);
            }
        });
        s.route("groupon/info", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject groupon = groupon(s, c.l("id"));
                JsonObject goods = s.find("goods", groupon.get("productId").getAsLong());
                JsonObject shop = s.find("shops", goods.get("shopId").getAsLong());
                JsonObject user = c.userOrNull();
                JsonObject data = new JsonObject();
                data.add("info", withState(s, groupon));
                data.add("product", goods);
                data.add("shop", shop);
                data.add("skuList", goods.get("skuList"));
                data.add("limitQuantity", groupon.get("limitQuantity"));
                JsonObject record = user == null ? null : openRecord(s, groupon, user.get("id").getAsLong());
                data.add("record", record);
                data.addProperty("sharedLink", "http://m.shop.example/groupon/detail?id=" + groupon.get("id").getAsLong());
                return data;
            }
        });
        s.route("groupon/open", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject groupon = groupon(s, c.l("infoId"));
                if (groupon.get("status").getAsInt() != 20) {
                    throw new ShopServer.Failure("该团购活动未在进行中");
                }
                if (openRecord(s, groupon, uid) != null) {
                    throw new ShopServer.Failure("您已参加该团购");
                }
                JsonObject team = new JsonObject();
                team.addProperty("id", s.nextId("teams"));
                team.add("grouponId", groupon.get("id"));
                team.addProperty("leaderId", uid);
                team.addProperty("status", TEAM_FORMING);
                team.addProperty("endsAt", System.currentTimeMillis() + 24 * 3600 * 1000L);
                s.list("teams").add(team);
                return joined(s, team, groupon, uid);
            }
        });
        s.route("groupon/join", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject team = team(s, c.l("teamId"));
                JsonObject groupon = groupon(s, team.get("grouponId").getAsLong());
                if (team.get("status").getAsInt() != TEAM_FORMING || endsAt(team) < System.currentTimeMillis()) {
                    throw new ShopServer.Failure("该团已满员或已结束");
                }
                if (openRecord(s, groupon, uid) != null) {
                    throw new ShopServer.Failure("您已参加该团购");
                }
                return joined(s, team, groupon, uid);
            }
        });
        s.route("groupon/team", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject team = team(s, c.l("id"));
                JsonObject groupon = groupon(s, team.get("grouponId").getAsLong());
                JsonObject user = c.userOrNull();
                JsonObject data = new JsonObject();
                data.add("limitQuantity", groupon.get("limitQuantity"));
                data.add("info", withState(s, groupon));
                data.add("team", teamView(s, team, groupon));
                JsonArray records = new JsonArray();
                JsonObject own = null;
                for (JsonObject r : s.where("grouponRecords", "teamId", team.get("id").getAsLong())) {
                    JsonObject view = recordView(s, r);
                    records.add(view);
                    if (user != null && r.get("userId").getAsLong() == user.get("id").getAsLong()) {
                        own = view;
                    }
                }
                data.add("record", own);
                data.add("recordList", records);
                JsonArray more = new JsonArray();
                for (JsonElement e : listed(s)) {
                    if (e.getAsJsonObject().get("id").getAsLong() != groupon.get("id").getAsLong()) {
                        more.add(e);
                    }
                }
                data.add("moreInfoList", more);
                data.addProperty("sharedLink", "http://m.shop.example/groupon/team?id=" + team.get("id").getAsLong());
                return data;
            }
        });
        s.route("order/confirmGroupon", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                Buy.Checkout checkout = new Buy.Checkout(s, user, line(s, user, c));
                JsonObject data = new JsonObject();
                data.add("consignee", Buy.consignee(s, user, c.l("consigneeId")));
                data.add("shopList", checkout.shopList());
                data.add("itemCouponRecordList", new JsonArray());
                data.addProperty("currentTime", format(System.currentTimeMillis()));
                return data;
            }
        });
        s.route("order/createGroupon", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                JsonObject data = Buy.createOrders(s, c, new Buy.Checkout(s, user, line(s, user, c)));
                JsonObject record = s.find("grouponRecords", c.l("recordId"));
                record.addProperty("status", RECORD_ORDERED);
                record.add("payOrderNumber", data.getAsJsonArray("payOrderNumberList").get(0));
                record.add("orderNumber", data.getAsJsonArray("serialNumberList").get(0));
                return data;
            }
        });
        s.route("groupon/myRecordList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject r : s.where("grouponRecords", "userId", uid)) {
                    JsonObject view = recordView(s, r);
                    JsonObject team = team(s, r.get("teamId").getAsLong());
                    JsonObject groupon = groupon(s, team.get("grouponId").getAsLong());
                    view.add("team", teamView(s, team, groupon));
                    view.add("info", withState(s, groupon));
                    mine.add(0, view);
                }
                return s.paged(mine, c);
            }
        });
    }

    /** The goods line a member of a formed team buys: the group buy's SKU at its price, within its limit. */
    private static JsonObject line(ShopServer s, JsonObject user, ShopServer.Call c) {
        JsonObject record = s.find("grouponRecords", c.l("recordId"));
        if (record == null || record.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw new ShopServer.Failure("团购记录不存在");
        }
        if (record.get("status").getAsInt() != RECORD_CAN_BUY) {
            throw new ShopServer.Failure("当前不能购买");
        }
        JsonObject groupon = groupon(s, team(s, record.get("teamId").getAsLong()).get("grouponId").getAsLong());
        long quantity = c.l("quantity");
        if (quantity < 1 || quantity > groupon.get("limitQuantity").getAsLong()) {
            throw new ShopServer.Failure("该商品限购" + groupon.get("limitQuantity").getAsLong() + "件");
        }
        JsonObject sku = skuOf(s, groupon);
        JsonObject goods = s.find("goods", groupon.get("productId").getAsLong());
        JsonObject line = new JsonObject();
        line.add("productId", goods.get("id"));
        line.add("skuId", sku.get("id"));
        line.add("shopId", goods.get("shopId"));
        line.add("title", groupon.get("name"));
        line.add("thumbnail", groupon.get("image"));
        line.addProperty("specInfo", Buy.specInfo(goods, sku));
        line.add("price", groupon.get("price"));
        line.addProperty("quantity", quantity);
        line.add("stock", sku.get("stock"));
        line.add("status", goods.get("status"));
        return line;
    }

    /** A paid order of a group buy marks its record paid. */
    static void paid(ShopServer s, JsonObject order) {
        for (JsonObject record : s.where("grouponRecords", "payOrderNumber", order.get("payOrderNumber").getAsString())) {
            record.addProperty("status", RECORD_PAID);
        }
    }

    /** Adds the user's record to the team; the last member forms it, and every member may buy. */
    private static JsonObject joined(ShopServer s, JsonObject team, JsonObject groupon, long uid) {
        JsonObject record = new JsonObject();
        record.addProperty("id", s.nextId("grouponRecords"));
        record.add("teamId", team.get("id"));
        record.addProperty("userId", uid);
        record.addProperty("status", RECORD_JOINED);
        s.list("grouponRecords").add(record);
        List<JsonObject> members = s.where("grouponRecords", "teamId", team.get("id").getAsLong());
        if (members.size() >= groupon.get("limitMemberCount").getAsInt()) {
            team.addProperty("status", TEAM_FORMED);
            for (JsonObject member : members) {
                member.addProperty("status", RECORD_CAN_BUY);
            }
        }
        JsonObject data = new JsonObject();
        data.add("teamId", team.get("id"));
        return data;
    }

    /** The user's record in a team of this group buy that is forming or formed, or null. */
    private static JsonObject openRecord(ShopServer s, JsonObject groupon, long uid) {
        for (JsonObject r : s.where("grouponRecords", "userId", uid)) {
            JsonObject team = team(s, r.get("teamId").getAsLong());
            if (team.get("grouponId").getAsLong() == groupon.get("id").getAsLong() && team.get("status").getAsInt() <= TEAM_FORMED) {
                return recordView(s, r);
            }
        }
        return null;
    }

    private static JsonObject recordView(ShopServer s, JsonObject record) {
        JsonObject view = ShopServer.GSON.fromJson(record, JsonObject.class);
        view.add("userAvatar", s.find("users", record.get("userId").getAsLong()).get("avatar"));
        return view;
    }

    private static JsonObject teamView(ShopServer s, JsonObject team, JsonObject groupon) {
        JsonObject view = new JsonObject();
        view.add("id", team.get("id"));
        view.add("name", groupon.get("name"));
        view.add("title", groupon.get("name"));
        view.add("thumbnail", groupon.get("image"));
        view.add("price", groupon.get("price"));
        view.addProperty("specInfo", Buy.specInfo(s.find("goods", groupon.get("productId").getAsLong()), skuOf(s, groupon)));
        view.add("leaderId", team.get("leaderId"));
        view.addProperty("memberCount", s.where("grouponRecords", "teamId", team.get("id").getAsLong()).size());
        view.add("status", team.get("status"));
        view.addProperty("nextEndTime", format(endsAt(team)));
        view.addProperty("orderExpiredTime", format(endsAt(team) + 24 * 3600 * 1000L));
        return view;
    }

    private static long endsAt(JsonObject team) {
        return team.has("endsAt") ? team.get("endsAt").getAsLong() : STARTED + team.get("hours").getAsLong() * 3600 * 1000L;
    }

    private static String format(long millis) {
        return ShopServer.format(millis);
    }

    private static JsonObject groupon(ShopServer s, long id) {
        JsonObject groupon = s.find("groupons", id);
        if (groupon == null) {
            throw new ShopServer.Failure("团购活动不存在");
        }
        return groupon;
    }

    private static JsonObject team(ShopServer s, long id) {
        JsonObject team = s.find("teams", id);
        if (team == null) {
            throw new ShopServer.Failure("团不存在");
        }
        return team;
    }

    /** The group buys with their time left and the number of teams opened so far. */
    static JsonArray listed(ShopServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("groupons")) {
            list.add(withState(s, e.getAsJsonObject()));
        }
        return list;
    }

    static JsonObject withState(ShopServer s, JsonObject groupon) {
        JsonObject g = ShopServer.GSON.fromJson(groupon, JsonObject.class);
        long left = groupon.get("hours").getAsLong() * 3600 - (System.currentTimeMillis() - STARTED) / 1000;
        g.addProperty("remainedSeconds", Math.max(left, 0));
        g.addProperty("nextEndTime", format(STARTED + groupon.get("hours").getAsLong() * 3600 * 1000L));
        g.addProperty("teamCount", s.where("teams", "grouponId", groupon.get("id").getAsLong()).size());
        JsonObject sku = skuOf(s, groupon);
        g.add("skuPrice", sku.get("price"));
        g.add("skuStock", sku.get("stock"));
        return g;
    }

    static JsonObject skuOf(ShopServer s, JsonObject groupon) {
        for (JsonElement e : s.find("goods", groupon.get("productId").getAsLong()).getAsJsonArray("skuList")) {
            if (e.getAsJsonObject().get("id").getAsLong() == groupon.get("skuId").getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("商品规格不存在");
    }
}
