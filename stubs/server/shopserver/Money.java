// Stand-in for the shop's backend: the wallet, withdrawal, pay-password, earnings and beneficiary endpoints.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The wallet balance is users[].balance (fen) and the pay password users[].payPassword. Lists:
 * transactions (every move of wallet money), withdrawals, balancingBanks (one card per user),
 * incomes (earnings per day), earningTransfers (earnings moved into the wallet), beneficiaries,
 * rechargeOrders. Earnings left = all incomes - all transfers. In the seed, a date written
 * "-Nd" or "-Nd HH:mm:ss" means N days before the day the stand-in starts.
 */
class Money {
    static final int LIMIT_DAYS = 30;
    private static final String[] DATED_LISTS = {"transactions", "withdrawals", "incomes", "earningTransfers", "beneficiaries"};

    static void register(final ShopServer s) {
        for (String name : DATED_LISTS) {
            for (JsonElement e : s.list(name)) {
                resolveDates(e.getAsJsonObject());
            }
        }
        // one-time keys: after the SMS code is checked (withdrawal) or for the new pay password
        final Map<String, JsonObject> withdrawKeys = new HashMap<>();
        final Map<String, Long> payPwdKeys = new HashMap<>();

        s.route("purse/balance", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.addProperty("balance", c.user().get("balance").getAsLong());
                return data;
            }
        });
        ShopServer.Api recharge = new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                long fee = c.l("fee");
                if (fee <= 0) {
                    throw new ShopServer.Failure("充值金额不能小于1分");
                }
                if (fee > 100000000L) {
                    throw new ShopServer.Failure("单次充值金额过大");
                }
                boolean alipay = c.path.endsWith("Alipay");
                // the order waits unpaid: only a payment notice from Alipay or WeChat would credit the wallet
                JsonObject order = new JsonObject();
                order.addProperty("id", s.nextId("rechargeOrders"));
                order.addProperty("uid", user.get("id").getAsLong());
                order.addProperty("serialNumber", serial("R"));
                order.addProperty("fee", fee);
                order.addProperty("method", alipay ? "alipay" : "weixin");
                order.addProperty("status", "notPaid");
                order.addProperty("createTime", now());
                s.list("rechargeOrders").add(order);
                JsonObject data = new JsonObject();
                data.addProperty("url", alipay ? alipayOrder(order) : weixinOrder(order));
                return data;
            }
        };
        s.route("purse/rechargeByAlipay", recharge);
        s.route("purse/rechargeByWeixin", recharge);

        s.route("purse/withdrawCodeGet", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                s.sendSms(ownMobile(c), "withdraw");
                // a new code discards an earlier check
                withdrawKeys.values().removeIf(p -> p.get("uid").getAsLong() == c.user().get("id").getAsLong());
                return seconds();
            }
        });
        s.route("purse/withdrawCodeValid", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                if (!user.get("mobile").getAsString().equals(c.s("key"))) {
                    throw new ShopServer.Failure("手机号不正确");
                }
                s.checkSms(c.s("key"), "withdraw", c.s("code"));
                JsonObject pending = new JsonObject();
                pending.addProperty("uid", user.get("id").getAsLong());
                pending.addProperty("code", c.s("code"));
                String k = UUID.randomUUID().toString().replace("-", "");
                withdrawKeys.values().removeIf(p -> p.get("uid").equals(pending.get("uid")));
                withdrawKeys.put(k, pending);
                JsonObject data = new JsonObject();
                data.addProperty("k", k);
                return data;
            }
        });
        s.route("purse/withdrawCommit", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                long uid = user.get("id").getAsLong();
                JsonObject pending = withdrawKeys.get(c.s("k"));
                if (pending == null || pending.get("uid").getAsLong() != uid || !pending.get("code").getAsString().equals(c.s("code"))) {
                    throw new ShopServer.Failure("验证码已失效,请重新获取");
                }
                checkPayPassword(user, c.s("password"));
                long amount = c.l("amount");
                if (amount <= 0) {
                    throw new ShopServer.Failure("提现金额不能小于1分");
                }
                if (amount > user.get("balance").getAsLong()) {
                    throw new ShopServer.Failure("钱包余额不足");
                }
                JsonObject bank = card(s, uid);
                if (bank == null) {
                    throw new ShopServer.Failure("请添加银行卡");
                }
                withdrawKeys.remove(c.s("k"));
                user.addProperty("balance", user.get("balance").getAsLong() - amount);
                JsonObject record = new JsonObject();
                record.addProperty("id", s.nextId("withdrawals"));
                record.addProperty("uid", uid);
                record.addProperty("serialNumber", serial("W"));
                record.addProperty("amount", amount);
                record.addProperty("status", 10);
                record.addProperty("createTime", now());
                record.add("paymentTime", null);
                record.addProperty("adminRemark", "");
                record.addProperty("expectedArrivalHours", 24);
                record.add("balancingBank", copy(bank));
                s.list("withdrawals").add(record);
                record(s, uid, 40, "expense", amount);
                JsonObject data = new JsonObject();
                data.add("serialNumber", record.get("serialNumber"));
                return data;
            }
        });
        s.route("purse/withdrawList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> all = latestFirst(s.where("withdrawals", "uid", c.user().get("id").getAsLong()), "createTime");
                return s.paged(all, c);
            }
        });
        s.route("purse/withdrawInfo", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                for (JsonObject w : s.where("withdrawals", "serialNumber", c.s("serialNumber"))) {
                    if (w.get("uid").getAsLong() == uid) {
                        JsonObject data = new JsonObject();
                        data.add("info", w);
                        return data;
                    }
                }
                throw new ShopServer.Failure("提现记录不存在");
            }
        });
        s.route("purse/withdrawBankList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                c.user();
                JsonArray list = new JsonArray();
                for (JsonElement e : s.list("banks")) {
                    JsonObject bank = new JsonObject();
                    bank.add("id", e.getAsJsonObject().get("id"));
                    bank.add("abbr", e.getAsJsonObject().get("name"));
                    list.add(bank);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        s.route("purse/balancingBank", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.add("balancingBank", card(s, c.user().get("id").getAsLong()));
                return data;
            }
        });
        s.route("purse/balancingBankSave", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                JsonObject card = card(s, uid);
                if (c.params.containsKey("balancingBank.id") && (card == null || card.get("id").getAsLong() != c.l("balancingBank.id"))) {
                    throw new ShopServer.Failure("银行卡不存在");
                }
                String name = c.s("balancingBank.name");
                String account = c.s("balancingBank.account");
                String branch = c.s("balancingBank.branchName");
                if (blank(name)) {
                    throw new ShopServer.Failure("请输入开户名");
                }
                if (account == null || !account.matches("\\d{12,19}")) {
                    throw new ShopServer.Failure("开户账号须为12到19位数字");
                }
                if (blank(branch)) {
                    throw new ShopServer.Failure("请输入开户行");
                }
                JsonObject bank = s.find("banks", c.l("balancingBank.bankId"));
                if (bank == null) {
                    throw new ShopServer.Failure("请选择开户行");
                }
                JsonObject province = s.find("provinces", c.l("balancingBank.provinceId"));
                JsonObject city = s.find("cities", c.l("balancingBank.cityId"));
                JsonObject district = s.find("districts", c.l("balancingBank.districtId"));
                if (province == null || city == null || district == null
                        || city.get("provinceId").getAsLong() != province.get("id").getAsLong()
                        || district.get("cityId").getAsLong() != city.get("id").getAsLong()) {
                    throw new ShopServer.Failure("请选择开户支行所在地");
                }
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("id", s.nextId("balancingBanks"));
                    card.addProperty("uid", uid);
                    s.list("balancingBanks").add(card);
                }
                card.add("bankId", bank.get("id"));
                card.add("bankAbbr", bank.get("name"));
                card.addProperty("name", name.trim());
                card.addProperty("account", account);
                card.addProperty("branchName", branch.trim());
                card.add("provinceId", province.get("id"));
                card.add("provinceName", province.get("name"));
                card.add("cityId", city.get("id"));
                card.add("cityName", city.get("name"));
                card.add("districtId", district.get("id"));
                card.add("districtName", district.get("name"));
                JsonObject data = new JsonObject();
                data.add("balancingBank", card);
                return data;
            }
        });
        s.route("purse/recordList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> all = s.where("transactions", "uid", c.user().get("id").getAsLong());
                String direction = c.s("direction");
                if (!blank(direction)) {
                    if (!direction.equals("income") && !direction.equals("expense")) {
                        throw new ShopServer.Failure("direction 只能是 income 或 expense");
                    }
                    all = filter(all, "direction", direction);
                }
                return s.paged(latestFirst(all, "createTime"), c);
            }
        });

        s.route("pay/pwdModify/smsCodeGet", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                s.sendSms(ownMobile(c), "payPwd");
                return seconds();
            }
        });
        s.route("pay/pwdModify/smsCodeValidate", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                s.checkSms(user.get("mobile").getAsString(), "payPwd", c.s("code"));
                String k = UUID.randomUUID().toString().replace("-", "");
                payPwdKeys.values().remove(user.get("id").getAsLong());
                payPwdKeys.put(k, user.get("id").getAsLong());
                JsonObject data = new JsonObject();
                data.addProperty("k", k);
                return data;
            }
        });
        s.route("pay/pwdModify/passwordReset", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                Long owner = payPwdKeys.get(c.s("k"));
                if (owner == null || owner != user.get("id").getAsLong()) {
                    throw new ShopServer.Failure("验证已失效,请重新获取验证码");
                }
                String password = c.s("newPassword");
                if (password == null || password.length() < 6 || password.length() > 20) {
                    throw new ShopServer.Failure("支付密码须为6到20位");
                }
                payPwdKeys.remove(c.s("k"));
                user.addProperty("payPassword", password);
                return new JsonObject();
            }
        });

        s.route("finance/incomes", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                List<JsonObject> incomes = s.where("incomes", "uid", c.user().get("id").getAsLong());
                Map<String, Long> perDay = new HashMap<>();
                long total = 0;
                for (JsonObject income : incomes) {
                    long money = income.get("money").getAsLong();
                    total += money;
                    String date = income.get("date").getAsString();
                    perDay.put(date, (perDay.containsKey(date) ? perDay.get(date) : 0) + money);
                }
                String latestDate = perDay.isEmpty() ? null : Collections.max(perDay.keySet());
                String today = day(0);
                JsonArray week = new JsonArray();
                for (int ago = 7; ago >= 1; ago--) {
                    String date = day(ago);
                    if (perDay.containsKey(date)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("date", date);
                        item.addProperty("money", perDay.get(date));
                        week.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", total);
                data.addProperty("latest", latestDate == null ? 0 : perDay.get(latestDate));
                data.addProperty("yesterday", perDay.containsKey(day(1)) ? perDay.get(day(1)) : 0);
                data.add("incomeList", week);
                return data;
            }
        });
        s.route("finance/remained", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject data = new JsonObject();
                data.addProperty("remained", remained(s, c.user().get("id").getAsLong()));
                return data;
            }
        });
        s.route("finance/transfer", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                long uid = user.get("id").getAsLong();
                long amount = c.l("amount");
                if (amount <= 0) {
                    throw new ShopServer.Failure("转出金额不能小于1分");
                }
                if (amount > remained(s, uid)) {
                    throw new ShopServer.Failure("转出金额不能大于余额");
                }
                JsonObject transfer = new JsonObject();
                transfer.addProperty("id", s.nextId("earningTransfers"));
                transfer.addProperty("uid", uid);
                transfer.addProperty("amount", amount);
                transfer.addProperty("createTime", now());
                s.list("earningTransfers").add(transfer);
                user.addProperty("balance", user.get("balance").getAsLong() + amount);
                record(s, uid, 35, "income", amount);
                JsonObject data = new JsonObject();
                data.addProperty("remained", remained(s, uid));
                return data;
            }
        });
        s.route("finance/logList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                long uid = c.user().get("id").getAsLong();
                int direction = c.i("direction");
                List<JsonObject> logs = new ArrayList<>();
                if (direction == 0 || direction == 10) {
                    for (JsonObject income : s.where("incomes", "uid", uid)) {
                        logs.add(log(10, income.get("money").getAsLong(), income.get("date").getAsString() + " 00:00:00"));
                    }
                }
                if (direction == 0 || direction == 20) {
                    for (JsonObject transfer : s.where("earningTransfers", "uid", uid)) {
                        logs.add(log(20, transfer.get("amount").getAsLong(), transfer.get("createTime").getAsString()));
                    }
                }
                return s.paged(latestFirst(logs, "createTime"), c);
            }
        });

        s.route("user/sharedList", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonArray list = new JsonArray();
                for (JsonObject b : s.where("beneficiaries", "uid", c.user().get("id").getAsLong())) {
                    JsonObject item = copy(b);
                    List<JsonObject> users = s.where("users", "mobile", b.get("toMobile").getAsString());
                    item.addProperty("toUserId", users.isEmpty() ? 0 : users.get(0).get("id").getAsLong());
                    item.addProperty("toUserName", users.isEmpty() || !users.get(0).has("nickname") ? "" : users.get(0).get("nickname").getAsString());
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("sharedList", list);
                return data;
            }
        });
        s.route("user/sharedSet", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                JsonArray items;
                try {
                    items = new JsonParser().parse(c.s("sharedList")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new ShopServer.Failure("受益人格式不正确");
                }
                Map<Integer, String> wanted = new HashMap<>();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.has("toMobile") && !item.get("toMobile").isJsonNull() && !blank(item.get("toMobile").getAsString())) {
                        wanted.put(item.get("toType").getAsInt(), item.get("toMobile").getAsString().trim());
                    }
                }
                if (wanted.isEmpty()) {
                    throw new ShopServer.Failure("请至少设置一个受益人手机号");
                }
                for (Map.Entry<Integer, String> e : wanted.entrySet()) {
                    checkBeneficiary(s, user, e.getKey(), e.getValue());
                }
                if (wanted.size() == 2 && wanted.get(10).equals(wanted.get(20))) {
                    throw new ShopServer.Failure("两个受益人不能是同一个手机号");
                }
                for (Map.Entry<Integer, String> e : wanted.entrySet()) {
                    setBeneficiary(s, user, e.getKey(), e.getValue());
                }
                return new JsonObject();
            }
        });
        s.route("user/sharedChange", new ShopServer.Api() {
            @Override
            public Object call(ShopServer.Call c) {
                JsonObject user = c.user();
                int type = c.i("type");
                String mobile = c.s("mobile") == null ? "" : c.s("mobile").trim();
                checkBeneficiary(s, user, type, mobile);
                JsonObject other = beneficiary(s, user.get("id").getAsLong(), type == 10 ? 20 : 10);
                if (other != null && other.get("toMobile").getAsString().equals(mobile)) {
                    throw new ShopServer.Failure("两个受益人不能是同一个手机号");
                }
                setBeneficiary(s, user, type, mobile);
                return new JsonObject();
            }
        });
    }

    /** The pay password check shared with the other ways of paying from the wallet. */
    static void checkPayPassword(JsonObject user, String password) {
        if (!user.has("payPassword") || user.get("payPassword").isJsonNull()) {
            throw new ShopServer.Failure("请先设置支付密码");
        }
        if (!user.get("payPassword").getAsString().equals(password)) {
            throw new ShopServer.Failure("支付密码错误");
        }
    }

    /** Writes one move of wallet money: type as TransactionRecord (10 担保交易 … 40 提现), direction income/expense. */
    static void record(ShopServer s, long uid, int type, String direction, long amount) {
        JsonObject t = new JsonObject();
        t.addProperty("id", s.nextId("transactions"));
        t.addProperty("uid", uid);
        t.addProperty("type", type);
        t.addProperty("direction", direction);
        t.addProperty("amount", amount);
        t.addProperty("createTime", now());
        s.list("transactions").add(t);
        AddressMsg.push(s, uid, 1301, "余额变动", ("income".equals(direction) ? "您的余额收入了" : "您的余额支出了")
                + String.format(java.util.Locale.US, "%d.%02d", amount / 100, amount % 100) + "元", null);
    }

    private static void checkBeneficiary(ShopServer s, JsonObject user, int type, String mobile) {
        if (type != 10 && type != 20) {
            throw new ShopServer.Failure("受益人类型不正确");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Failure("受益人手机号格式不正确");
        }
        if (mobile.equals(user.get("mobile").getAsString())) {
            throw new ShopServer.Failure("不能设置自己为受益人");
        }
        JsonObject current = beneficiary(s, user.get("id").getAsLong(), type);
        if (current != null) {
            int days = daysSince(current.get("changeTime").getAsString());
            int limit = current.get("limitDays").getAsInt();
            if (days <= limit) {
                throw new ShopServer.Failure("受益人设置后" + limit + "天内不可修改," + (limit - days) + "天后可修改");
            }
        }
    }

    private static void setBeneficiary(ShopServer s, JsonObject user, int type, String mobile) {
        long uid = user.get("id").getAsLong();
        JsonObject b = beneficiary(s, uid, type);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("id", s.nextId("beneficiaries"));
            b.addProperty("uid", uid);
            b.addProperty("toType", type);
            s.list("beneficiaries").add(b);
        }
        b.addProperty("toMobile", mobile);
        b.addProperty("changeTime", now());
        b.addProperty("limitDays", LIMIT_DAYS);
    }

    private static JsonObject beneficiary(ShopServer s, long uid, int type) {
        for (JsonObject b : s.where("beneficiaries", "uid", uid)) {
            if (b.get("toType").getAsInt() == type) {
                return b;
            }
        }
        return null;
    }

    private static long remained(ShopServer s, long uid) {
        long left = 0;
        for (JsonObject income : s.where("incomes", "uid", uid)) {
            left += income.get("money").getAsLong();
        }
        for (JsonObject transfer : s.where("earningTransfers", "uid", uid)) {
            left -= transfer.get("amount").getAsLong();
        }
        return left;
    }

    private static JsonObject card(ShopServer s, long uid) {
        List<JsonObject> cards = s.where("balancingBanks", "uid", uid);
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The signed-in user's own mobile, which the code requests must name. */
    private static String ownMobile(ShopServer.Call c) {
        String mobile = c.user().get("mobile").getAsString();
        if (!mobile.equals(c.s("mobile"))) {
            throw new ShopServer.Failure("手机号不正确");
        }
        return mobile;
    }

    private static JsonObject seconds() {
        JsonObject data = new JsonObject();
        data.addProperty("seconds", 60);
        return data;
    }

    private static JsonObject log(int direction, long capital, String createTime) {
        JsonObject log = new JsonObject();
        log.addProperty("direction", direction);
        log.addProperty("capital", capital);
        log.addProperty("createTime", createTime);
        return log;
    }

    private static List<JsonObject> filter(List<JsonObject> all, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            if (value.equals(o.get(field).getAsString())) {
                found.add(o);
            }
        }
        return found;
    }

    private static List<JsonObject> latestFirst(List<JsonObject> all, final String field) {
        List<JsonObject> sorted = new ArrayList<>(all);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = b.get(field).getAsString().compareTo(a.get(field).getAsString());
                return byTime != 0 || !a.has("id") ? byTime : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        return sorted;
    }

    private static String alipayOrder(JsonObject order) {
        return "partner=\"2088000000000000\"&out_trade_no=\"" + order.get("serialNumber").getAsString()
                + "\"&subject=\"钱包充值\"&total_fee=\"" + String.format("%.2f", order.get("fee").getAsLong() / 100.0)
                + "\"&sign_type=\"RSA\"&sign=\"\"";
    }

    private static String weixinOrder(JsonObject order) {
        JsonObject req = new JsonObject();
        req.addProperty("appid", "YOUR_WECHAT_APP_ID");
        req.addProperty("partnerid", "1900000000");
        req.addProperty("prepayid", "wx" + order.get("serialNumber").getAsString());
        req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("package", "Sign=WXPay");
        req.addProperty("sign", "");
        return req.toString();
    }

    private static String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + (int) (Math.random() * 9000));
    }

    static String now() {
        return ShopServer.format(System.currentTimeMillis());
    }

    /** The day N days before today, "yyyy-MM-dd". */
    static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static int daysSince(String time) {
        try {
            Date then = new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10));
            Date today = new SimpleDateFormat("yyyy-MM-dd").parse(day(0));
            return (int) Math.round((today.getTime() - then.getTime()) / 86400000.0);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the seed's "-Nd[ HH:mm:ss]" values (also inside nested objects) into dates. */
    private static void resolveDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                resolveDates(v.getAsJsonObject());
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("-\\d+d( \\d\\d:\\d\\d:\\d\\d)?")) {
                String text = v.getAsString();
                int d = text.indexOf('d');
                e.setValue(new com.google.gson.JsonPrimitive(day(Integer.parseInt(text.substring(1, d))) + text.substring(d + 1)));
            }
        }
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
