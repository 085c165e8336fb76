// Stand-in for the shop's backend: the account endpoints.
package shopserver;

import com.alibaba.mobileim.IMHub;
import com.google.gson.JsonObject;

import java.util.List;

/** Sign-in and sign-out; a signed-in account's chat id and password are registered with the chat stand-in. */
class Accounts {
    private static final String[] PUBLIC_FIELDS = {"id", "mobile", "userName", "nickname", "avatar", "gender", "birthday", "openimUserId", "openimPassword"};

    static void register(final ShopServer s) {
        s.route("user/loginService", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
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
                s.signOut(c.s("token"));
                return new JsonObject();
            }
        });
    }

    /** Opens a session: the SignUpResult shape, whose currentUser carries the token. */
    static JsonObject signedIn(ShopServer s, JsonObject user) {
        IMHub.registerAccount(user.get("openimUserId").getAsString(), user.get("openimPassword").getAsString());
        JsonObject current = view(user);
        current.addProperty("token", s.signIn(user.get("id").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("currentUser", current);
        return data;
    }

    /** What the app may see of a user: no passwords of the shop, no balances. */
    static JsonObject view(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String field : PUBLIC_FIELDS) {
            if (user.has(field)) {
                view.add(field, user.get(field));
            }
        }
        return view;
    }
}
