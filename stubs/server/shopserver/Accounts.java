// Stand-in for the shop's backend: the account endpoints.
package shopserver;

import com.alibaba.mobileim.IMHub;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-up with an SMS code, sign-in and sign-out, WeChat binding, password reset, the "me" counts and
 * the profile; a signed-in account's chat id and password are registered with the chat stand-in.
 */
class Accounts {
    /**
     * The only user fields that view copies into an answer. Anything not listed here never reaches
     * the app through view or signedIn, including password, balance and wechatOpenid.
     */
    private static final String[] PUBLIC_FIELDS = {"id", "mobile", "userName", "nickname", "avatar", "gender", "birthday", "openimUserId", "openimPassword"};

    /**
     * Adds every account endpoint to s. Each Api either returns the data object of the answer or
     * throws ShopServer.Failure with the message for the user. pendingBinds is created once per
     * call of this method, so all three oauth routes share one map for the life of this server.
     */
    static void register(final ShopServer s) {
        s.route("user/loginService", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // The login name is matched against the stored mobile, and the plain stored
                // password is compared with the given one. An unknown mobile and a wrong password
                // give the same message. A null password from the call fails the equals check.
                List<JsonObject> found = s.where("users", "mobile", c.s("loginName"));
                if (found.isEmpty() || !found.get(0).get("password").getAsString().equals(c.s("password"))) {
                    throw new ShopServer.Failure("用户名或密码错误");
                }
                return signedIn(s, found.get(0));
            }
        });
        s.route("user/logoutService", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // Answers with an empty object, whatever signOut does with the token.
                s.signOut(c.s("token"));
                return new JsonObject();
            }
        });
        s.route("verify/sms/reg", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // mobile(c) checks the format first, so a malformed number fails with the format
                // message before the registered check runs.
                if (!s.where("users", "mobile", mobile(c)).isEmpty()) {
                    throw new ShopServer.Failure("该手机号已注册");
                }
                return sms(s, c.s("mobile"), "reg");
            }
        });
        // newUser has already stored the account before signedIn opens its session.
        s.route("user/registerService", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = newUser(s, c);
                return signedIn(s, user);
            }
        });
        // WeChat identities waiting for a mobile: the key "k" handed out by oauth/doBind -> the openid
        final Map<String, String> pendingBinds = new HashMap<>();
        // A blank token or openid fails at once. An openid already bound to a user signs that user
        // in straight away. Otherwise the client gets a key k and must finish with
        // oauth/doMobileBind or oauth/doMobileNewBind, passing k back.
        s.route("oauth/doBind", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                if (blank(c.s("access_token")) || blank(c.s("openid"))) {
                    throw new ShopServer.Failure("微信授权失败");
                }
                List<JsonObject> bound = s.where("users", "wechatOpenid", c.s("openid"));
                if (!bound.isEmpty()) {
                    return signedIn(s, bound.get(0));
                }
                // A random UUID without its dashes gives 32 hex characters.
                String k = UUID.randomUUID().toString().replace("-", "");
                pendingBinds.put(k, c.s("openid"));
                JsonObject data = new JsonObject();
                data.addProperty("k", k);
                return data;
            }
        });
        s.route("oauth/verifyMobile", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                // Lets the client decide between binding an existing account (doMobileBind) and
                // creating one (doMobileNewBind).
                data.addProperty("exist", !s.where("users", "mobile", mobile(c)).isEmpty());
                return data;
            }
        });
        s.route("oauth/doMobileBind", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // An unknown or missing k fails before the credentials are looked at.
                String openid = pendingBind(pendingBinds, c);
                List<JsonObject> found = s.where("users", "mobile", c.s("mobile"));
                if (found.isEmpty() || !found.get(0).get("password").getAsString().equals(c.s("password"))) {
                    throw new ShopServer.Failure("手机号或密码错误");
                }
                // k is dropped only after the credentials pass. A wrong password keeps it usable
                // for another try, and a successful bind uses it up, so one k can't bind twice.
                pendingBinds.remove(c.s("k"));
                found.get(0).addProperty("wechatOpenid", openid);
                return signedIn(s, found.get(0));
            }
        });
        s.route("oauth/doMobileNewBind", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // The key is checked before newUser runs, so an expired key fails before any of
                // newUser's checks. k is removed only once the account exists.
                String openid = pendingBind(pendingBinds, c);
                JsonObject user = newUser(s, c);
                pendingBinds.remove(c.s("k"));
                user.addProperty("wechatOpenid", openid);
                return signedIn(s, user);
            }
        });
        s.route("findPwd/codeGet", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // Both code routes need a registered mobile. The purpose passed to sms must be the
                // one findPwd/reset expects for the matching type.
                registered(s, mobile(c));
                return sms(s, c.s("mobile"), "findPwd");
            }
        });
        s.route("findPwd/resetCodeGet", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                registered(s, mobile(c));
                return sms(s, c.s("mobile"), "changePwd");
            }
        });
        s.route("findPwd/reset", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                // type 10: forgotten password (findPwd/codeGet); 20: change while signed in (findPwd/resetCodeGet)
                JsonObject user = registered(s, mobile(c));
                if (blank(c.s("newPassword"))) {
                    throw new ShopServer.Failure("请设置新密码");
                }
                // Type 20 checks the "changePwd" code. Any other value, 10 included, checks the
                // "findPwd" code, so a code sent by one route does not pass under the other's
                // type. Only a blank new password is refused before the check.
                s.checkSms(c.s("mobile"), c.i("type") == 20 ? "changePwd" : "findPwd", c.s("code"));
                user.addProperty("password", c.s("newPassword"));
                return new JsonObject();
            }
        });
        s.route("user/me", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                return meInfo(s, c.user());
            }
        });
        s.route("user/avatarUpdate", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                // The image comes from the uploaded file part named "avatar". Whatever keepUpload
                // returns is stored as the avatar and echoed back.
                byte[] avatar = c.files.get("avatar");
                if (avatar == null || avatar.length == 0) {
                    throw new ShopServer.Failure("没有收到头像图片");
                }
                user.addProperty("avatar", s.keepUpload(avatar));
                JsonObject data = new JsonObject();
                data.add("avatar", user.get("avatar"));
                return data;
            }
        });
        s.route("user/profileUpdate", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                // Only the fields present in the call are changed, each checked just before it is
                // set. A valid nickname sent with gender 40 is therefore already saved when the
                // gender check throws. The nickname is trimmed first, so "  ab " is stored as
                // "ab", and its length counts Java chars (1 to 20).
                if (c.params.containsKey("profile.nickname")) {
                    String nickname = c.s("profile.nickname").trim();
                    if (nickname.isEmpty() || nickname.length() > 20) {
                        throw new ShopServer.Failure("昵称须为1到20个字");
                    }
                    user.addProperty("nickname", nickname);
                }
                if (c.params.containsKey("profile.gender")) {
                    int gender = c.i("profile.gender");
                    // 10, 20 and 30 are the only genders accepted; newUser starts accounts at 30.
                    if (gender != 10 && gender != 20 && gender != 30) {
                        throw new ShopServer.Failure("性别不正确");
                    }
                    user.addProperty("gender", gender);
                }
                if (c.params.containsKey("profile.birthday")) {
                    user.addProperty("birthday", birthday(c.s("profile.birthday")));
                }
                JsonObject data = new JsonObject();
                data.add("profile", view(user));
                return data;
            }
        });
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The call's mobile, which must look like a mainland mobile number. */
    private static String mobile(ShopServer.Call c) {
        // The mobile must be "1" followed by exactly ten digits, eleven in all. A ten-digit
        // number, or one starting with 2, fails the format check.
        String mobile = c.s("mobile");
        if (blank(mobile)) {
            throw new ShopServer.Failure("请输入手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号格式不正确");
        }
        return mobile;
    }

    /**
     * Gives the first user with this mobile, or fails when there is none.
     */
    private static JsonObject registered(ShopServer s, String mobile) {
        List<JsonObject> found = s.where("users", "mobile", mobile);
        if (found.isEmpty()) {
            throw new ShopServer.Failure("该手机号未注册");
        }
        return found.get(0);
    }

    /** Sends a code for the purpose; the answer is the GetRegCodeResult shape (seconds before a new one). */
    private static JsonObject sms(ShopServer s, String mobile, String purpose) {
        // The answer always says 60 seconds, whatever sendSms does.
        s.sendSms(mobile, purpose);
        JsonObject data = new JsonObject();
        data.addProperty("seconds", 60);
        return data;
    }

    private static String pendingBind(Map<String, String> pendingBinds, ShopServer.Call c) {
        // A null k and an unknown k both end in the same failure. The entry is left in the map;
        // callers remove it once they succeed.
        String openid = c.s("k") == null ? null : pendingBinds.get(c.s("k"));
        if (openid == null) {
            throw new ShopServer.Failure("授权已失效,请重新用微信登录");
        }
        return openid;
    }

    /** A new account from mobile, password and the "reg" SMS code; it starts empty. */
    private static JsonObject newUser(ShopServer s, ShopServer.Call c) {
        // The order of checks is format, not yet registered, password, and only then the SMS code.
        // The password length is counted untrimmed, so "abc   " passes: it is not blank and has
        // six chars.
        String mobile = mobile(c);
        if (!s.where("users", "mobile", mobile).isEmpty()) {
            throw new ShopServer.Failure("该手机号已注册");
        }
        String password = c.s("password");
        if (blank(password) || password.length() < 6) {
            throw new ShopServer.Failure("密码至少6位");
        }
        s.checkSms(mobile, "reg", c.s("code"));
        JsonObject user = new JsonObject();
        user.addProperty("id", s.nextId("users"));
        user.addProperty("mobile", mobile);
        user.addProperty("userName", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("gender", 30);
        user.addProperty("balance", 0);
        // The chat id is "u" plus the mobile, so it stays unique as long as mobiles do. The chat
        // password is "im" plus the first eight hex characters of a random UUID.
        user.addProperty("openimUserId", "u" + mobile);
        user.addProperty("openimPassword", "im" + UUID.randomUUID().toString().substring(0, 8));
        // The user is in the users list before anyone signs in with it. The bind routes then add
        // wechatOpenid to this same object.
        s.list("users").add(user);
        return user;
    }

    private static String birthday(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects impossible dates such as "2001-02-30". The round-trip
        // comparison rejects text that parses but formats differently, such as "2001-2-3" or
        // trailing characters. A date later than now is refused. Today's date passes, because its
        // midnight is already past.
        format.setLenient(false);
        try {
            Date date = format.parse(value);
            if (date.after(new Date()) || !format.format(date).equals(value)) {
                throw new ShopServer.Failure("生日不正确");
            }
        } catch (ParseException e) {
            throw new ShopServer.Failure("生日不正确");
        }
        return value;
    }

    /**
     * The MeInfo shape, counted from the user's records: favorites (type "product" or "shop"),
     * incomes (IncomeItem: date, money), orders (10 not paid, 30 shipped, 40 with goods not yet
     * commented, 60 refunding) and coupons (status 10 usable).
     */
    private static JsonObject meInfo(ShopServer s, JsonObject user) {
        long uid = user.get("id").getAsLong();
        JsonObject favorites = new JsonObject();
        int products = 0;
        int shops = 0;
        // A favorite with no type, or any type but "shop", counts as a product.
        for (JsonObject f : s.where("favorites", "uid", uid)) {
            if (f.has("type") && "shop".equals(f.get("type").getAsString())) {
                shops++;
            } else {
                products++;
            }
        }
        favorites.addProperty("productCount", products);
        favorites.addProperty("shopCount", shops);
        long total = 0;
        long latest = 0;
        String latestDate = "";
        // total sums all incomes. latest sums the money of the greatest date string, which orders
        // correctly only for same-width dates. Example: (d1,5), (d2,3), (d2,4) with d1 < d2 gives
        // total 12 and latest 7, in any order. With no incomes both are 0.
        for (JsonObject income : s.where("incomes", "uid", uid)) {
            long money = income.get("money").getAsLong();
            total += money;
            String date = income.get("date").getAsString();
            if (date.compareTo(latestDate) > 0) {
                latestDate = date;
                latest = money;
            } else if (date.equals(latestDate)) {
                latest += money;
            }
        }
        JsonObject incomes = new JsonObject();
        incomes.addProperty("total", total);
        incomes.addProperty("latest", latest);
        int notPaid = 0;
        int shipped = 0;
        int notCommented = 0;
        int refunding = 0;
        // Statuses 10, 30 and 60 count directly; other statuses count nowhere, except 40. A
        // status-40 order counts once if any of its goods lacks commented=true, and the break
        // keeps it from counting twice. A status-40 order with no productList is not counted.
        for (JsonObject order : s.where("orders", "uid", uid)) {
            int status = order.get("status").getAsInt();
            if (status == 10) {
                notPaid++;
            } else if (status == 30) {
                shipped++;
            } else if (status == 60) {
                refunding++;
            } else if (status == 40 && order.has("productList")) {
                for (com.google.gson.JsonElement goods : order.getAsJsonArray("productList")) {
                    JsonObject g = goods.getAsJsonObject();
                    if (!g.has("commented") || !g.get("commented").getAsBoolean()) {
                        notCommented++;
                        break;
                    }
                }
            }
        }
        JsonObject orders = new JsonObject();
        orders.addProperty("notPaidCount", notPaid);
        orders.addProperty("shippedCount", shipped);
        orders.addProperty("notCommentedCount", notCommented);
        orders.addProperty("refundingCount", refunding);
        int coupons = 0;
        for (JsonObject coupon : s.where("coupons", "uid", uid)) {
            // Only coupons with status 10 are counted; a coupon without a status is skipped.
            if (coupon.has("status") && coupon.get("status").getAsInt() == 10) {
                coupons++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("favorites", favorites);
        data.add("incomes", incomes);
        data.add("orders", orders);
        data.addProperty("couponCount", coupons);
        return data;
    }

    /** Opens a session: the SignUpResult shape, whose currentUser carries the token. */
    static JsonObject signedIn(ShopServer s, JsonObject user) {
        // Every sign-in route shown here ends in this method, so each signed-in account also has
        // its chat id and password registered with IMHub. The token comes from s.signIn with the
        // user's id and is added to the view, not to the stored user.
        IMHub.registerAccount(user.get("openimUserId").getAsString(), user.get("openimPassword").getAsString());
        JsonObject current = view(user);
        current.addProperty("token", s.signIn(user.get("id").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("currentUser", current);
        return data;
    }

    /** What the app may see of a user: no passwords of the shop, no balances. */
    static JsonObject view(JsonObject user) {
        // Only the listed fields the user actually has are added. A new account without an avatar
        // or birthday simply has no such key in the answer.
        JsonObject view = new JsonObject();
        for (String field : PUBLIC_FIELDS) {
            if (user.has(field)) {
                view.add(field, user.get(field));
            }
        }
        return view;
    }
}
