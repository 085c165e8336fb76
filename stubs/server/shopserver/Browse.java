// Stand-in for the shop's backend: goods lists, search, topics, goods detail, comments, shops and favourites.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists show the goods on sale (status 10) only; a goods off sale is still shown by its detail
 * (product/detail is Buy's).
 * Favourites ("favorites": uid, type product|shop, targetId) belong to their user; a comment's likes
 * are kept per user ("likedBy"), one each.
 */
class Browse {
    static final int ON_SALE = 10;

    static void register(final ShopServer s) {
        s.route("slideList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("list", s.list("banners"));
                return data;
            }
        });
        s.route("specialIdList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("list", s.db.get("specialGoodsIds"));
                data.addProperty("currentTimeMillis", System.currentTimeMillis());
                return data;
            }
        });
        s.route("getSpecialList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonArray list = new JsonArray();
                for (JsonElement id : new JsonParser().parse(c.s("ids")).getAsJsonArray()) {
                    JsonObject goods = s.find("goods", id.getAsLong());
                    if (goods != null) {
                        list.add(Catalog.special(goods));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        s.route("productListByCat", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : onSale(s)) {
                    if (inCategory(s, g.get("catCode").getAsString(), c.s("catCode"))) {
                        found.add(g);
                    }
                }
                return s.paged(found, c);
            }
        });
        s.route("mallNaviCategoryOfProduct", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject navi = s.find("naviCategories", c.l("naviCateId"));
                if (navi == null) {
                    throw new ShopServer.Failure("分类不存在");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : onSale(s)) {
                    long id = g.get("naviCateId").getAsLong();
                    JsonObject own = s.find("naviCategories", id);
                    if (id == c.l("naviCateId") || own != null && own.get("parentId").getAsLong() == c.l("naviCateId")) {
                        found.add(g);
                    }
                }
                sortBy(found, c.s("sort"));
                JsonObject data = new JsonObject();
                data.add("productList", s.page(found, c.i("pageNumber"), c.i("pageSize")).get("list"));
                data.add("ncName", navi.get("name"));
                return data;
            }
        });
        s.route("search/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                String kw = c.s("kw") == null ? "" : c.s("kw").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject g : onSale(s)) {
                    if (!kw.isEmpty() && (g.get("title").getAsString().contains(kw) || g.get("subtitle").getAsString().contains(kw))) {
                        found.add(g);
                    }
                }
                orderBy(s, found, c);
                return s.paged(found, c);
            }
        });
        ShopServer.Api topic = new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return topicDetail(s, c);
            }
        };
        s.route("topicDetail", topic);
        s.route("ajaxTopicDetail", topic);
        s.route("product/favorited", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return favorited(s, c.userOrNull(), "product", goods(s, c.l("id")).get("id").getAsLong());
            }
        });
        s.route("product/commentList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject comment : s.where("comments", "productId", c.l("id"))) {
                    boolean hasImages = comment.get("images").isJsonPrimitive() && comment.get("images").getAsString().length() > 2;
                    if (!c.b("imageRequired") || hasImages) {
                        found.add(comment);
                    }
                }
                Collections.reverse(found);
                return s.paged(found, c);
            }
        });
        s.route("comment/like", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject comment = comment(s, c.l("commentId"));
                if (!comment.has("likedBy")) {
                    comment.add("likedBy", new JsonArray());
                }
                for (JsonElement e : comment.getAsJsonArray("likedBy")) {
                    if (e.getAsLong() == uid) {
                        throw new ShopServer.Failure("您已经赞过了");
                    }
                }
                comment.getAsJsonArray("likedBy").add(uid);
                comment.addProperty("likedCount", comment.get("likedCount").getAsInt() + 1);
                return new JsonObject();
            }
        });
        s.route("comment/replyList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                comment(s, c.l("commentId"));
                List<JsonObject> found = s.where("commentReplies", "commentId", c.l("commentId"));
                Collections.reverse(found);
                return s.paged(found, c);
            }
        });
        s.route("comment/reply", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                JsonObject comment = comment(s, c.l("commentId"));
                String content = c.s("content") == null ? "" : c.s("content").trim();
                if (content.isEmpty()) {
                    throw new ShopServer.Failure("请输入回复内容");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("id", s.nextId("commentReplies"));
                reply.add("commentId", comment.get("id"));
                reply.add("userId", user.get("id"));
                reply.add("userName", user.get("nickname"));
                reply.add("userAvatar", user.get("avatar"));
                if (c.l("toUserId") > 0) {
                    JsonObject to = s.find("users", c.l("toUserId"));
                    if (to == null) {
                        throw new ShopServer.Failure("回复的用户不存在");
                    }
                    reply.add("toUserId", to.get("id"));
                    reply.add("toUserName", to.get("nickname"));
                }
                reply.addProperty("content", content);
                reply.addProperty("createTime", now());
                s.list("commentReplies").add(reply);
                comment.addProperty("replyCount", comment.get("replyCount").getAsInt() + 1);
                JsonObject data = new JsonObject();
                data.add("reply", reply);
                return data;
            }
        });
        s.route("favorite/addProduct", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                JsonObject goods = goods(s, c.l("productId"));
                if (goods.get("status").getAsInt() != ON_SALE) {
                    throw new ShopServer.Failure("该商品已失效，不能收藏哦~");
                }
                return favorite(s, user, "product", goods.get("id").getAsLong());
            }
        });
        s.route("favorite/addShop", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return favorite(s, c.user(), "shop", shop(s, c.l("shopId")).get("id").getAsLong());
            }
        });
        s.route("favorite/delete", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonArray ids = c.s("ids") == null ? new JsonArray() : new JsonParser().parse(c.s("ids")).getAsJsonArray();
                if (ids.size() == 0) {
                    throw new ShopServer.Failure("请选择您要删除的收藏");
                }
                List<JsonObject> gone = new ArrayList<>();
                for (JsonElement id : ids) {
                    JsonObject f = s.find("favorites", id.getAsLong());
                    if (f == null || f.get("uid").getAsLong() != uid) {
                        throw new ShopServer.Failure("收藏不存在");
                    }
                    gone.add(f);
                }
                for (JsonObject f : gone) {
                    s.list("favorites").remove(f);
                }
                return new JsonObject();
            }
        });
        s.route("favorite/productList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject f : favorites(s, c.user(), "product")) {
                    JsonObject goods = s.find("goods", f.get("targetId").getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("id", f.get("id"));
                    item.add("targetId", f.get("targetId"));
                    item.add("title", goods.get("title"));
                    item.add("mainThumbnail", goods.get("mainThumbnail"));
                    item.add("price", goods.get("price"));
                    items.add(item);
                }
                return s.paged(items, c);
            }
        });
        s.route("favorite/shopList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject f : favorites(s, c.user(), "shop")) {
                    JsonObject shop = s.find("shops", f.get("targetId").getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("id", f.get("id"));
                    item.add("targetId", f.get("targetId"));
                    item.add("name", shop.get("name"));
                    item.add("logo", shop.get("logo"));
                    item.add("mainThumbnail", shop.get("logo"));
                    items.add(item);
                }
                return s.paged(items, c);
            }
        });
        s.route("shop", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return shopInfo(shop(s, c.l("id")));
            }
        });
        s.route("openim/getShopDetailByOpenim", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return shopInfo(shopByIm(s, c.s("shopOpenimUserId")));
            }
        });
        s.route("shop/favorited", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return favorited(s, c.userOrNull(), "shop", shop(s, c.l("id")).get("id").getAsLong());
            }
        });
        s.route("shop/hasFavorited", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return favorited(s, c.userOrNull(), "shop", shopByIm(s, c.s("openImId")).get("id").getAsLong());
            }
        });
        s.route("shop/productList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return shopGoods(s, shop(s, c.l("id")), c);
            }
        });
        s.route("shop/productListByIm", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return shopGoods(s, shopByIm(s, c.s("openImId")), c);
            }
        });
    }

    static List<JsonObject> onSale(ShopServer s) {
        return s.where("goods", "status", ON_SALE);
    }

    /** A goods code is in a category when it is the category's code or one of its descendants' codes. */
    static boolean inCategory(ShopServer s, String goodsCode, String catCode) {
        if (catCode == null || catCode.isEmpty()) {
            return true;
        }
        for (JsonObject c : s.where("categories", "code", goodsCode)) {
            for (JsonObject at = c; at != null; at = s.find("categories", at.get("parentId").getAsLong())) {
                if (at.get("code").getAsString().equals(catCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sorts by the rules of model.category.Sort, [{property, direction}]; a missing property counts 0. */
    static void sortBy(List<JsonObject> goods, String sort) {
        final JsonArray rules = sort == null || sort.isEmpty() ? new JsonArray() : new JsonParser().parse(sort).getAsJsonArray();
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (JsonElement e : rules) {
                    String property = e.getAsJsonObject().get("property").getAsString();
                    int order = Double.compare(number(a, property), number(b, property));
                    if (order != 0) {
                        return "DESC".equalsIgnoreCase(e.getAsJsonObject().get("direction").getAsString()) ? -order : order;
                    }
                }
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
    }

    /** orderByPrice, orderBySales, orderByComment (asc|desc), applied in that order of weight. */
    static void orderBy(final ShopServer s, List<JsonObject> goods, final ShopServer.Call c) {
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String[][] keys = {{"orderByPrice", "price"}, {"orderBySales", "soldCount"}, {"orderByComment", "comments"}};
                for (String[] key : keys) {
                    String direction = c.s(key[0]);
                    if (direction == null || direction.isEmpty()) {
                        continue;
                    }
                    int order = key[1].equals("comments")
                            ? Integer.compare(commentCount(s, a), commentCount(s, b))
                            : Double.compare(number(a, key[1]), number(b, key[1]));
                    if (order != 0) {
                        return "desc".equalsIgnoreCase(direction) ? -order : order;
                    }
                }
                return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
            }
        });
    }

    static double number(JsonObject o, String property) {
        JsonElement v = o.get(property);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    static int commentCount(ShopServer s, JsonObject goods) {
        return s.where("comments", "productId", goods.get("id").getAsLong()).size();
    }

    /** A topic's head and its goods; with a category, only the goods of the navigation category so named. */
    static JsonObject topicDetail(ShopServer s, ShopServer.Call c) {
        JsonObject topic = s.find("topics", c.l("topicId"));
        if (topic == null) {
            throw new ShopServer.Failure("专题不存在");
        }
        String category = c.s("category");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("goodsIds")) {
            JsonObject g = s.find("goods", id.getAsLong());
            JsonObject navi = s.find("naviCategories", g.get("naviCateId").getAsLong());
            if (g.get("status").getAsInt() == ON_SALE
                    && (category == null || category.isEmpty() || navi != null && navi.get("name").getAsString().equals(category))) {
                found.add(g);
            }
        }
        StringBuilder categories = new StringBuilder();
        for (JsonElement e : topic.getAsJsonArray("categories")) {
            categories.append(categories.length() == 0 ? "" : "|").append(e.getAsString());
        }
        JsonObject head = new JsonObject();
        head.add("title", topic.get("name"));
        head.add("description", topic.has("description") ? topic.get("description") : topic.get("name"));
        head.add("image", topic.get("image"));
        head.addProperty("category", categories.toString());
        JsonObject data = new JsonObject();
        data.add("topicDetail", head);
        data.addProperty("sharedLink", "http://m.shop.example/topic/detail?id=" + topic.get("id").getAsLong());
        data.add("productList", s.page(found, c.i("pageNumber"), c.i("pageSize")).get("list"));
        data.addProperty("count", found.size());
        return data;
    }

    static JsonObject goods(ShopServer s, long id) {
        JsonObject goods = s.find("goods", id);
        if (goods == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        return goods;
    }

    static JsonObject comment(ShopServer s, long id) {
        JsonObject comment = s.find("comments", id);
        if (comment == null) {
            throw new ShopServer.Failure("口碑不存在");
        }
        return comment;
    }

    static JsonObject shop(ShopServer s, long id) {
        JsonObject shop = s.find("shops", id);
        if (shop == null) {
            throw new ShopServer.Failure("店铺不存在");
        }
        return shop;
    }

    static JsonObject shopByIm(ShopServer s, String openimUserId) {
        List<JsonObject> found = s.where("shops", "openimUserId", openimUserId);
        if (found.isEmpty()) {
            throw new ShopServer.Failure("店铺不存在");
        }
        return found.get(0);
    }

    static JsonObject shopInfo(JsonObject shop) {
        JsonObject info = new JsonObject();
        info.add("id", shop.get("id"));
        info.add("name", shop.get("name"));
        info.add("logo", shop.get("logo"));
        JsonObject data = new JsonObject();
        data.add("shop", info);
        return data;
    }

    static JsonObject shopGoods(ShopServer s, JsonObject shop, ShopServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : onSale(s)) {
            if (g.get("shopId").getAsLong() == shop.get("id").getAsLong()) {
                found.add(g);
            }
        }
        orderBy(s, found, c);
        return s.paged(found, c);
    }

    /** The user's favourites of a type, newest first. */
    static List<JsonObject> favorites(ShopServer s, JsonObject user, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : s.where("favorites", "uid", user.get("id").getAsLong())) {
            if (f.get("type").getAsString().equals(type)) {
                found.add(0, f);
            }
        }
        return found;
    }

    static JsonObject favorited(ShopServer s, JsonObject user, String type, long targetId) {
        JsonObject data = new JsonObject();
        data.addProperty("favorited", false);
        data.addProperty("favoriteId", 0);
        if (user != null) {
            for (JsonObject f : favorites(s, user, type)) {
                if (f.get("targetId").getAsLong() == targetId) {
                    data.addProperty("favorited", true);
                    data.add("favoriteId", f.get("id"));
                }
            }
        }
        return data;
    }

    /** Adds the favourite, or answers the one the user already keeps. */
    static JsonObject favorite(ShopServer s, JsonObject user, String type, long targetId) {
        JsonObject known = favorited(s, user, type, targetId);
        JsonObject data = new JsonObject();
        if (known.get("favorited").getAsBoolean()) {
            data.add("id", known.get("favoriteId"));
            return data;
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", s.nextId("favorites"));
        f.add("uid", user.get("id"));
        f.addProperty("type", type);
        f.addProperty("targetId", targetId);
        f.addProperty("createTime", now());
        s.list("favorites").add(f);
        data.add("id", f.get("id"));
        return data;
    }

    static String now() {
        return ShopServer.format(System.currentTimeMillis());
    }
}
