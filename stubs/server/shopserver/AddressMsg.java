// Stand-in for the shop's backend: shipping addresses, the region lists, and the push notifications (via the XG push stand-in).
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * consignee/*: the signed-in user's addresses (list "consignees", Consignee's fields plus uid). A user who has
 * addresses has exactly one default: the first one saved, or the last one saved as default.
 * area/*: provinces, cities and districts of the seed. notification/list: the pushes kept for the user (list
 * "notifications": PushNotification's fields plus uid and type, the sender id = templateType / 100).
 */
public class AddressMsg {

    static void register(final ShopServer s) {
        s.route("consignee/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("list", ShopServer.GSON.toJsonTree(consignees(s, c.user().get("id").getAsLong())));
                return data;
            }
        });
        s.route("consignee/save", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject consignee;
                if (c.params.containsKey("consignee.id")) {
                    consignee = s.find("consignees", c.l("consignee.id"));
                    if (consignee == null || consignee.get("uid").getAsLong() != uid) {
                        throw new ShopServer.Failure("地址不存在");
                    }
                } else {
                    consignee = new JsonObject();
                    consignee.addProperty("id", s.nextId("consignees"));
                    consignee.addProperty("uid", uid);
                }
                String name = trim(c.s("consignee.name"));
                String mobile = trim(c.s("consignee.mobile"));
                String address = trim(c.s("consignee.address"));
                if (name.isEmpty()) {
                    throw new ShopServer.Failure("请填写收货人姓名");
                }
                if (mobile.isEmpty()) {
                    throw new ShopServer.Failure("请填写手机号码");
                }
                JsonObject province = s.find("provinces", c.l("consignee.provinceId"));
                JsonObject city = s.find("cities", c.l("consignee.cityId"));
                JsonObject district = s.find("districts", c.l("consignee.districtId"));
                if (province == null || city == null || district == null
                        || city.get("provinceId").getAsLong() != province.get("id").getAsLong()
                        || district.get("cityId").getAsLong() != city.get("id").getAsLong()) {
                    throw new ShopServer.Failure("请选择所在区域");
                }
                if (address.isEmpty()) {
                    throw new ShopServer.Failure("请填写详细地址");
                }
                consignee.addProperty("name", name);
                consignee.addProperty("mobile", mobile);
                consignee.add("provinceId", province.get("id"));
                consignee.add("province", province.get("name"));
                consignee.add("cityId", city.get("id"));
                consignee.add("city", city.get("name"));
                consignee.add("districtId", district.get("id"));
                consignee.add("district", district.get("name"));
                consignee.addProperty("address", address);
                consignee.addProperty("zipCode", trim(c.s("consignee.zipCode")));
                List<JsonObject> mine = s.where("consignees", "uid", uid);
                boolean defaulted = c.b("consignee.defaulted") || mine.isEmpty();
                if (defaulted) {
                    for (JsonObject other : mine) {
                        other.addProperty("defaulted", false);
                    }
                }
                consignee.addProperty("defaulted", defaulted);
                if (!mine.contains(consignee)) {
                    s.list("consignees").add(consignee);
                }
                keepOneDefault(s, uid);
                JsonObject data = new JsonObject();
                data.add("consignee", consignee);
                return data;
            }
        });
        s.route("consignee/delete", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject consignee = s.find("consignees", c.l("consigneeId"));
                if (consignee == null || consignee.get("uid").getAsLong() != uid) {
                    throw new ShopServer.Failure("地址不存在");
                }
                s.list("consignees").remove(consignee);
                keepOneDefault(s, uid);
                return new JsonObject();
            }
        });
        s.route("area/getProvinces", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("provinceList", s.list("provinces"));
                return data;
            }
        });
        s.route("area/getCities", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("cityList", ShopServer.GSON.toJsonTree(s.where("cities", "provinceId", c.l("provinceId"))));
                return data;
            }
        });
        s.route("area/getDistricts", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("districtList", ShopServer.GSON.toJsonTree(s.where("districts", "cityId", c.l("cityId"))));
                return data;
            }
        });
        s.route("notification/list", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject n : s.where("notifications", "uid", uid)) {
                    if (n.get("type").getAsLong() == c.l("type")) {
                        all.add(n);
                    }
                }
                Collections.reverse(all);
                return s.paged(all, c);
            }
        });
    }

    /**
     * Keeps a notification for the user's notification/list and pushes it to the account the app registers
     * ("1248_" + uid), as the push's custom content {"notification": {templateType, sendTime, pushContent}}.
     *
     * @param templateType 1001 system, 1101/1103 logistics (pushContent.serialNumber, .consignee), 1102 orders,
     *                     1201 promotion (pushContent.url), 1301 wallet, 1302 income, 1401 member activity
     * @param pushContent  further PushContent fields (url, serialNumber, consignee, image, displayType), or null;
     *                     title and content are set here, and notice is true unless given
     */
    public static void push(ShopServer s, long uid, int templateType, String title, String content, JsonObject pushContent) {
        JsonObject pc = pushContent == null ? new JsonObject() : copy(pushContent);
        pc.addProperty("title", title);
        pc.addProperty("content", content);
        if (!pc.has("notice")) {
            pc.addProperty("notice", true);
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("templateType", templateType);
        notification.addProperty("sendTime", ShopServer.format(System.currentTimeMillis()));
        notification.add("pushContent", pc);
        JsonObject kept = copy(notification);
        kept.addProperty("uid", uid);
        kept.addProperty("type", templateType / 100);
        s.list("notifications").add(kept);
        JsonObject custom = new JsonObject();
        custom.add("notification", notification);
        XGPushManager.deliverTextMessage("1248_" + uid, title, content, custom.toString());
    }

    /** The user's addresses, the default one first. */
    private static List<JsonObject> consignees(ShopServer s, long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.where("consignees", "uid", uid)) {
            if (c.get("defaulted").getAsBoolean()) {
                list.add(0, c);
            } else {
                list.add(c);
            }
        }
        return list;
    }

    /** A user with addresses and none of them default gets the earliest one as default. */
    private static void keepOneDefault(ShopServer s, long uid) {
        List<JsonObject> mine = s.where("consignees", "uid", uid);
        for (JsonObject c : mine) {
            if (c.get("defaulted").getAsBoolean()) {
                return;
            }
        }
        if (!mine.isEmpty()) {
            mine.get(0).addProperty("defaulted", true);
        }
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }
}
