// Stand-in for the shop's backend: the chat (OpenIM) endpoints.
package shopserver;

import com.alibaba.mobileim.IMHub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shops' service accounts are registered with the chat stand-in at start; a consult makes the
 * shop's account deliver the goods card (custom message type 20) into the user's conversation.
 */
class Chat {
    static void register(final ShopServer s) {
        for (JsonElement e : s.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.has("openimUserId")) {
                // at start no app runs yet to hear of the name: it is set on the account as it is made
                IMHub.registerAccount(shop.get("openimUserId").getAsString(), password(shop));
                IMHub.contact(shop.get("openimUserId").getAsString()).setUserName(shop.get("name").getAsString());
            }
        }
        s.route("openim/judgeAccountType", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                c.user();
                String id = c.s("oppositeOpenimUserId");
                JsonObject data = new JsonObject();
                if (shopByOpenim(s, id) != null) {
                    data.addProperty("message", "server");
                } else if (!s.where("users", "openimUserId", id).isEmpty()) {
                    data.addProperty("message", "user");
                } else {
                    throw new ShopServer.Failure("账号不存在");
                }
                return data;
            }
        });
        s.route("openim/pushImMessage", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                if (!user.get("openimUserId").getAsString().equals(c.s("userOpenimUserid"))) {
                    throw new ShopServer.Failure("用户账号不符");
                }
                JsonObject shop = shopByOpenim(s, c.s("serverOpenimUserid"));
                if (shop == null || shop.get("id").getAsLong() != c.l("shopId")) {
                    throw new ShopServer.Failure("店铺不存在");
                }
                JsonObject goods = s.find("goods", c.l("productId"));
                if (goods == null || goods.get("shopId").getAsLong() != c.l("shopId")) {
                    throw new ShopServer.Failure("商品不存在");
                }
                JsonObject data = new JsonObject();
                data.add("mainThumbnail", picture(s, goods.get("mainThumbnail").getAsString()));
                data.add("price", goods.get("price"));
                data.add("productTitle", goods.get("title"));
                data.add("productId", goods.get("id"));
                JsonObject card = new JsonObject();
                card.addProperty("type", 20);
                card.add("data", data);
                IMHub.deliverCustom(shop.get("openimUserId").getAsString(), c.s("userOpenimUserid"), card.toString(), "[商品]" + goods.get("title").getAsString());
                return new JsonObject();
            }
        });
    }

    /** The shop whose service account this is, or null. */
    static JsonObject shopByOpenim(ShopServer s, String openimUserId) {
        java.util.List<JsonObject> found = s.where("shops", "openimUserId", openimUserId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A shop's chat password: the stand-in keeps it with the shop when the seed gives one. */
    static String password(JsonObject shop) {
        return shop.has("openimPassword") ? shop.get("openimPassword").getAsString() : "im" + shop.get("id").getAsLong();
    }

    /** A seed picture as the URL the app loads (the envelope's rewrite does not reach inside the card's JSON string). */
    private static JsonElement picture(ShopServer s, String path) {
        return new com.google.gson.JsonPrimitive(path.startsWith("img/") ? s.url() + path : path);
    }
}
