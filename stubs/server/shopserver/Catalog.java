// Stand-in for the shop's backend: the catalogue endpoints (home feed, categories, goods lists).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home blocks, categories and goods, answered from the seed in the shapes of the app's models. */
class Catalog {
    private static final int SPECIALS_PER_PAGE = 6;

    static void register(final ShopServer s) {
        s.route("mallIndex", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return mallIndex(s, c.i("pageNumber"));
            }
        });
        s.route("mallNaviCategory", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return naviCategories(s);
            }
        });
        s.route("categoryList ", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("list", categoryTree(s, 0));
                return data;
            }
        });
        s.route("order/closeReasons", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("reasons", s.db.get("closeReasons"));
                return data;
            }
        });
    }

    /** Page 1 carries every block; each page carries its share of the specials. */
    static JsonObject mallIndex(ShopServer s, int pageNumber) {
        int page = Math.max(pageNumber, 1);
        JsonObject data = new JsonObject();
        if (page == 1) {
            data.add("slideList", s.list("banners"));
            data.add("navigationList", s.list("navigations"));
            data.add("grouponInfoList", Groupons.listed(s));
            data.add("minorEightTopic", s.db.get("minorEightTopic"));
            data.add("xbProducts", goodsByIds(s, s.db.getAsJsonArray("xbGoodsIds")));
            data.add("topicList", s.list("topics"));
            JsonArray areas = new JsonArray();
            JsonObject productMap = new JsonObject();
            for (JsonElement e : s.list("areas")) {
                JsonObject area = e.getAsJsonObject();
                areas.add(area);
                productMap.add(area.get("productAreaId").getAsString(), goodsByIds(s, area.getAsJsonArray("goodsIds")));
            }
            data.add("dictData", areas);
            data.add("productMap", productMap);
        }
        List<JsonObject> specials = new ArrayList<>();
        for (JsonElement id : s.db.getAsJsonArray("specialGoodsIds")) {
            specials.add(special(s.find("goods", id.getAsLong())));
        }
        int from = Math.min((page - 1) * SPECIALS_PER_PAGE, specials.size());
        data.add("specialList", ShopServer.GSON.toJsonTree(specials.subList(from, Math.min(from + SPECIALS_PER_PAGE, specials.size()))));
        data.addProperty("currentTimeMillis", System.currentTimeMillis());
        data.addProperty("total", specials.size());
        data.addProperty("pageSize", SPECIALS_PER_PAGE);
        return data;
    }

    static JsonObject special(JsonObject goods) {
        JsonObject item = new JsonObject();
        item.add("productId", goods.get("id"));
        item.add("image", goods.get("mainThumbnail"));
        item.add("title", goods.get("title"));
        item.add("soldCount", goods.get("soldCount"));
        item.add("price", goods.get("price"));
        item.add("marketPrice", goods.get("marketPrice"));
        item.add("producingArea", goods.get("producingArea"));
        return item;
    }

    static JsonArray goodsByIds(ShopServer s, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(s.find("goods", id.getAsLong()));
        }
        return list;
    }

    /** The top navigation categories, their sub-categories by parent id, and icons keyed "image" + id. */
    static JsonObject naviCategories(ShopServer s) {
        JsonArray top = new JsonArray();
        JsonObject subs = new JsonObject();
        JsonObject icons = new JsonObject();
        for (JsonObject c : s.where("naviCategories", "parentId", 0)) {
            top.add(c);
            icons.add("image" + c.get("id").getAsString(), c.get("icon"));
            subs.add(c.get("id").getAsString(), ShopServer.GSON.toJsonTree(s.where("naviCategories", "parentId", c.get("id").getAsLong())));
        }
        JsonObject data = new JsonObject();
        data.add("naviCateList", top);
        data.add("naviCateMap", subs);
        data.add("imageMap", icons);
        return data;
    }

    /** Categories under a parent, each with its childList. */
    static JsonArray categoryTree(ShopServer s, long parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.where("categories", "parentId", parentId)) {
            JsonObject copy = new JsonObject();
            copy.add("id", c.get("id"));
            copy.add("name", c.get("name"));
            copy.add("code", c.get("code"));
            copy.add("childList", categoryTree(s, c.get("id").getAsLong()));
            list.add(copy);
        }
        return list;
    }
}
