// Stand-in for the shop's backend: the buyer's comments (goods waiting for one, commit, mine).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments in the shape of model.Comment plus uid, productId, orderProductId, anonymous and likedBy
 * (the uids that liked it, as comment/like keeps it). A goods row of a completed order waits for a comment until one is made.
 */
class Comments {

    static void register(final ShopServer s) {
        // the buyers' seeded comments join the shared lists of comments and replies
        s.list("comments").addAll(s.list("buyerComments"));
        s.list("commentReplies").addAll(s.list("buyerCommentReplies"));
        s.route("comment/neededList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = Orders.uid(c);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : Orders.newestFirst(s.where("orders", "uid", uid))) {
                    if (o.get("status").getAsInt() != 40) {
                        continue;
                    }
                    for (JsonElement g : Orders.view(s, o).getAsJsonArray("productList")) {
                        if (!g.getAsJsonObject().get("commented").getAsBoolean()) {
                            found.add(g.getAsJsonObject());
                        }
                    }
                }
                return s.paged(found, c);
            }
        });
        s.route("comment/commit", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                long uid = user.get("id").getAsLong();
                JsonObject goods = null;
                for (JsonObject o : s.where("orders", "uid", uid)) {
                    for (JsonElement g : o.getAsJsonArray("productList")) {
                        if (o.get("status").getAsInt() == 40 && g.getAsJsonObject().get("id").getAsLong() == c.l("orderProductId")) {
                            goods = g.getAsJsonObject();
                        }
                    }
                }
                if (goods == null) {
                    throw new ShopServer.Failure("只能评价已完成订单的商品");
                }
                if (goods.get("commented").getAsBoolean()) {
                    throw new ShopServer.Failure("该商品已评价过");
                }
                int score = c.i("score");
                if (score < 1 || score > 5) {
                    throw new ShopServer.Failure("请为商品打分");
                }
                String thought = c.s("thought") == null ? "" : c.s("thought").trim();
                if (thought.isEmpty()) {
                    throw new ShopServer.Failure("请填写您的口碑~");
                }
                boolean anonymous = c.b("anonymous");
                JsonObject comment = new JsonObject();
                comment.addProperty("id", s.nextId("comments"));
                comment.addProperty("uid", uid);
                comment.add("productId", goods.get("productId"));
                comment.add("orderProductId", goods.get("id"));
                comment.addProperty("buyerUserName", anonymous ? "匿名用户" : user.get("nickname").getAsString());
                comment.addProperty("anonymous", anonymous);
                comment.addProperty("thought", thought);
                comment.addProperty("score", score);
                comment.addProperty("createTime", Orders.now());
                comment.add("specInfo", goods.get("specInfo"));
                comment.addProperty("images", c.s("images") == null ? "[]" : c.s("images"));
                comment.addProperty("likedCount", 0);
                comment.addProperty("replyCount", 0);
                comment.add("likedBy", new JsonArray());
                comment.add("productTitle", goods.get("title"));
                comment.add("productMainThumbnail", goods.get("thumbnail"));
                s.list("comments").add(comment);
                goods.addProperty("commented", true);
                return new JsonObject();
            }
        });
        s.route("comment/mineData", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                int total = 0;
                int withImages = 0;
                int liked = 0;
                for (JsonObject comment : s.where("comments", "uid", Orders.uid(c))) {
                    total++;
                    withImages += hasImages(comment) ? 1 : 0;
                    liked += comment.get("likedCount").getAsInt();
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalCount", total);
                data.addProperty("hasImagesCount", withImages);
                data.addProperty("likedCount", liked);
                return data;
            }
        });
        s.route("comment/mineList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = Orders.uid(c);
                List<JsonObject> found = new ArrayList<>();
                List<JsonObject> mine = s.where("comments", "uid", uid);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (!c.b("imageRequired") || hasImages(mine.get(i))) {
                        found.add(view(mine.get(i), uid));
                    }
                }
                return s.paged(found, c);
            }
        });
    }

    /** images is a JSON array of URLs in one string, as the app sends it. */
    static boolean hasImages(JsonObject comment) {
        JsonElement images = comment.get("images");
        return images != null && images.isJsonPrimitive()
                && new com.google.gson.JsonParser().parse(images.getAsString()).getAsJsonArray().size() > 0;
    }

    static boolean likedBy(JsonObject comment, long uid) {
        if (!comment.has("likedBy")) {
            return false;
        }
        for (JsonElement e : comment.getAsJsonArray("likedBy")) {
            if (e.getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    /** The comment as model.Comment reads it, with "like" for the asking user. */
    static JsonObject view(JsonObject comment, long uid) {
        JsonObject view = Orders.copy(comment);
        view.addProperty("like", likedBy(comment, uid));
        view.remove("likedBy");
        view.remove("uid");
        return view;
    }
}
