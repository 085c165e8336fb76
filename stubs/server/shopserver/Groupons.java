// Stand-in for the shop's backend: the group-buy endpoints.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Group buys from the seed; time left runs from the stand-in's start. */
class Groupons {
    private static final long STARTED = System.currentTimeMillis();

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
