package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.User;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static shopserver.ShopServer.decoded;
import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * 账户: SMS codes, sign-up, sign-in and out, third-party sign-in and its binding to a mobile,
 * passwords (login and trade), the mobile, the profile and the Me tab's figures; the merchant application.
 *
 * SMS codes: one per request and mobile ({@link ShopServer#smsCodes}); a check (User_verification,
 * or the binding's first step) leaves it valid, the change it leads to uses it up.
 */
final class Accounts {
    /** Third-party login types the app sends: 2 WeChat, 3 QQ. */
    static final String WECHAT = "2", QQ = "3";

    private final ShopServer s;
    /** Third-party accounts: type + ":" + openid → the user they are bound to. */
    final Map<String, User> bindings = new ConcurrentHashMap<>();
    /** Sex by user id: "男" or "女". */
    final Map<String, String> sexes = new ConcurrentHashMap<>();
    /** How many head pictures were uploaded, for their names. */
    private int uploads;

    Accounts(ShopServer s) {
        this.s = s;

        // 短信验证码: one per request, kept for the number. type: 1 sign-up (a new number), 2 code login,
        // 4 a new mobile to bind (not another user's), 5 trade password and 6 login password (a user's
        // number), 7 third-party binding.
        s.on("User_getMessage", p -> {
            String mobile = mobile(p);
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            String type = p.getOrDefault("type", "");
            boolean known = s.usersByMobile.containsKey(mobile);
            if ("1".equals(type) && known) return fail("该手机号已注册");
            if ("4".equals(type) && known) return fail("该手机号已被绑定");
            if (("5".equals(type) || "6".equals(type)) && !known) return fail("该手机号未注册");
            String code = String.format(Locale.ROOT, "%06d", s.random.nextInt(1000000));
            s.smsCodes.put(mobile, code);
            return ok("验证码已发送");
        });
        // 校验验证码 (it stays valid for the step it leads to). type 1 sign-up, 5 trade password (signed in,
        // the user's own number), 6 login password.
        s.on("User_verification", p -> {
            String mobile = mobile(p), type = p.getOrDefault("type", "");
            if ("5".equals(type)) {
                User u = s.user(p);
                if (u == null) return expired();
                if (!mobile.equals(u.mobile)) return fail("请输入绑定的手机号");
            }
            if ("1".equals(type) && s.usersByMobile.containsKey(mobile)) return fail("该手机号已注册");
            if ("6".equals(type) && !s.usersByMobile.containsKey(mobile)) return fail("该手机号未注册");
            if (!codeMatches(mobile, p.get("code"))) return fail("验证码错误");
            return ok("验证成功");
        });
        // 注册: a new user with the mobile and password; type 1 by mobile, 2/3 by WeChat/QQ (openid bound).
        s.on("User_register", p -> {
            String mobile = mobile(p), type = p.getOrDefault("type", "1");
            if (!codeMatches(mobile, p.get("code"))) return fail("验证码错误");
            if (s.usersByMobile.containsKey(mobile)) return fail("该手机号已注册");
            String password = decoded(p.get("password"));
            if (password.length() < 6) return fail("密码不能少于6位");
            String openid = p.getOrDefault("openid", "");
            boolean third = WECHAT.equals(type) || QQ.equals(type);
            if (third && (openid.isEmpty() || bindings.containsKey(type + ":" + openid))) return fail("该账号已绑定");
            s.smsCodes.remove(mobile);
            User u = s.newUser(mobile, password);
            if (third) {
                bindings.put(type + ":" + openid, u);
                profileFrom(u, p);
            }
            JsonObject o = s.loggedIn(u);
            o.addProperty("type", type);
            o.addProperty("info", "注册成功");
            return o;
        });
        // 登录: type 2 with the SMS code (a new number becomes a user), type 1 with the password.
        // Without a mobile, the token's sign-in ends (退出登录).
        s.on("User_loginin", p -> {
            if (!p.containsKey("mobile")) {
                User u = s.user(p);
                if (u == null) return expired();
                s.usersByToken.remove(u.token);
                u.token = null;
                return ok("退出成功");
            }
            String mobile = mobile(p);
            User u = s.usersByMobile.get(mobile);
            if ("2".equals(p.get("type"))) {
                if (!codeMatches(mobile, p.get("code"))) return fail("验证码错误");
                s.smsCodes.remove(mobile);
                if (u == null) u = s.newUser(mobile, "");
            } else {
                if (u == null) return fail("该手机号未注册");
                if (u.password.isEmpty() || !u.password.equals(decoded(p.get("password")))) return fail("密码错误");
            }
            return s.loggedIn(u);
        });
        // 三方登录: a bound openid signs in; an unknown one answers re "2" (bind a mobile first).
        s.on("User_threeRartyLanding", p -> {
            String key = binding(p);
            if (key == null) return fail("授权失败");
            User u = bindings.get(key);
            if (u != null) return s.loggedIn(u);
            JsonObject o = fail("请绑定手机号");
            o.addProperty("re", "2");
            return o;
        });
        // 三方绑定手机: the code sent to the mobile; a user's mobile gets the openid bound and signs in,
        // a new mobile answers re "2" (set a password: User_register with the same code).
        s.on("User_threeRartyCheckCode", p -> {
            String mobile = mobile(p), key = binding(p);
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (key == null) return fail("授权失败");
            if (!codeMatches(mobile, p.get("code"))) return fail("验证码错误");
            if (bindings.containsKey(key)) return fail("该账号已绑定");
            User u = s.usersByMobile.get(mobile);
            if (u == null) {
                JsonObject o = fail("请设置登录密码");
                o.addProperty("re", "2");
                return o;
            }
            for (String k : bindings.keySet()) {
                if (k.startsWith(key.substring(0, 2)) && bindings.get(k) == u) return fail("该手机号已绑定其他账号");
            }
            s.smsCodes.remove(mobile);
            bindings.put(key, u);
            if (u.headImg.isEmpty()) u.headImg = p.getOrDefault("imgurl", "");
            return s.loggedIn(u);
        });
        // 三方登录是否隐藏: type "1" hides the WeChat/QQ buttons.
        s.on("Index_returnIos", p -> {
            JsonObject o = ok("");
            o.addProperty("type", str(s.seed.getAsJsonObject("accounts"), "hide_third_party"));
            return o;
        });
        // 个人信息: the profile, the phone, the bindings, the trade password's state, the order counts.
        s.on("Ucenter_userInfo", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            return userInfo(u);
        });
        // 修改个人信息: the name, the head picture (an uploaded file) and the sex (1 男, 2 女); a value not
        // sent, empty (or "null", which the app sends for a name it didn't change) stays as it is.
        s.on("Ucenter_modUserInfo", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            String name = p.getOrDefault("username", "").trim();
            if (!name.isEmpty() && !"null".equals(name)) {
                if (name.length() >= 16) return fail("您设置的昵称长度过长");
                u.username = name;
            }
            String sex = p.getOrDefault("sex", "");
            if ("1".equals(sex)) sexes.put(u.userId, "男");
            else if ("2".equals(sex)) sexes.put(u.userId, "女");
            else if (!sex.isEmpty()) return fail("参数错误");
            String head = p.getOrDefault("head_img", "");
            if (!head.isEmpty()) {
                int n;
                synchronized (this) {
                    n = ++uploads;
                }
                u.headImg = "http://127.0.0.1/img/head_" + u.userId + "_" + n + ".jpg";
            }
            return ok("修改成功");
        });
        // 修改密码. type 5: the trade password, 6: the login password (both signed in, with the code sent
        // to the user's mobile; Base64 like every password); 1: a forgotten login password, with the
        // mobile and its code, the password as typed (AmentPasswordResetActivity sends it plain).
        s.on("Ucenter_changePass", p -> {
            String type = p.getOrDefault("type", "");
            User u;
            String password, repassword;
            if ("1".equals(type)) {
                u = s.usersByMobile.get(mobile(p));
                if (u == null) return fail("该手机号未注册");
                password = p.getOrDefault("password", "");
                repassword = p.getOrDefault("repassword", "");
            } else if ("5".equals(type) || "6".equals(type)) {
                u = s.user(p);
                if (u == null) return expired();
                password = decoded(p.get("password"));
                repassword = decoded(p.get("repassword"));
            } else {
                return fail("参数错误");
            }
            if (!codeMatches(u.mobile, p.get("code"))) return fail("验证码错误");
            if (!password.equals(repassword)) return fail("两次密码不一致");
            if ("5".equals(type)) {
                if (!password.matches("\\d{6}")) return fail("交易密码为6位数字");
                u.tradePassword = password;
            } else {
                if (password.length() < 6 || password.length() > 16) return fail("请输入6-16位密码");
                u.password = password;
            }
            s.smsCodes.remove(u.mobile);
            return ok("1".equals(type) ? "密码重置成功，请重新登录" : "修改成功");
        });
        // 换绑手机: the new mobile with the code sent to it, and the login password (set when the user has none).
        s.on("Ucenter_changeMobile", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            String mobile = mobile(p);
            if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
            User other = s.usersByMobile.get(mobile);
            if (other != null && other != u) return fail("该手机号已被绑定");
            if (!codeMatches(mobile, p.get("code"))) return fail("验证码错误");
            String password = decoded(p.get("password"));
            if (!u.password.isEmpty() && !u.password.equals(password)) return fail("密码错误");
            if (password.length() < 6) return fail("密码最小为6位");
            s.smsCodes.remove(mobile);
            synchronized (s) {
                if (u.mobile != null) s.usersByMobile.remove(u.mobile, u);
                u.mobile = mobile;
                u.password = password;
                s.usersByMobile.put(mobile, u);
            }
            return ok("绑定成功");
        });

        // merchant application
        // 申请入驻: the kinds of business; the application's state (FIELDS.md: re is the state); sending it.
        s.on("Store_reasonList", p -> s.user(p) == null ? expired() : ok(s.copy("business_kinds")));
        s.on("Store_sqInfo", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            JsonObject app = u.application;
            if (app == null) {
                JsonObject o = ok("未申请");
                o.addProperty("re", "1");
                return o;
            }
            String state = str(app, "state");
            JsonObject o = ok("0".equals(state) ? "审核中" : "4".equals(state) ? "审核通过，请签署入驻协议" : "6".equals(state) ? "已签约" : str(app, "reason"));
            o.addProperty("re", state);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"thumname", "intention", "realname", "shop_mobile", "mobile", "name"}) info.addProperty(key, str(app, key));
            o.add("sotre_info", info);
            return o;
        });
        s.on("Store_sqStore", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            JsonObject old = u.application;
            String state = old == null ? "1" : str(old, "state");
            if ("0".equals(state)) return fail("申请正在审核中");
            if ("4".equals(state) || "6".equals(state)) return fail("您已入驻");
            String[][] required = {{"shop_name", "请输入店铺名称"}, {"realname", "请输入负责人姓名"}, {"telephone", "请输入联系电话"},
                    {"mobile", "请输入负责人电话"}, {"company", "请输入企业名称"}};
            for (String[] r : required) if (p.getOrDefault(r[0], "").trim().isEmpty()) return fail(r[1]);
            if (!p.get("mobile").matches("1\\d{10}")) return fail("请输入正确的负责人电话");
            String region = p.getOrDefault("provinceid", "") + p.getOrDefault("city", "") + p.getOrDefault("distruct", "");
            // sent again after a rejection without picking the region: the region sent before
            if (region.isEmpty() && old != null) region = str(old, "intention");
            if (region.isEmpty()) return fail("请选择营业地址");
            JsonObject app = new JsonObject();
            app.addProperty("state", "0");
            app.addProperty("reason", "");
            app.addProperty("thumname", p.get("shop_name").trim());
            app.addProperty("intention", region);
            app.addProperty("realname", p.get("realname").trim());
            app.addProperty("shop_mobile", p.get("telephone").trim());
            app.addProperty("mobile", p.get("mobile"));
            app.addProperty("name", p.get("company").trim());
            app.addProperty("company", p.get("company").trim());
            app.addProperty("time", System.currentTimeMillis());
            u.application = app;
            return ok("提交成功，请等待审核");
        });
    }

    /** The Me tab's and the profile's figures (UserInfoBean). */
    private JsonObject userInfo(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("username", u.username);
        info.addProperty("head_img", u.headImg);
        info.addProperty("group_id", levelName(u));
        info.addProperty("sex", sexes.getOrDefault(u.userId, ""));
        info.addProperty("telephone", u.mobile == null || u.mobile.isEmpty() ? "0" : u.mobile);
        info.addProperty("is_qq", bound(u, QQ) ? "1" : "0");
        info.addProperty("is_wxin", bound(u, WECHAT) ? "1" : "0");
        info.addProperty("status", u.tradePassword.isEmpty() ? "0" : "1");
        JsonObject o = ok(info);
        o.addProperty("service_mobile", str(s.seed.getAsJsonObject("accounts"), "service_mobile"));
        // The Me tab's order badges: the user's orders in the list tabs its entries open (CartOrders.inTab):
        // 待付款, 待发货, 待收货, 待评价, and 待消费 (paid in-store orders).
        String[][] badges = {{"counts1", "1"}, {"counts2", "2"}, {"counts3", "3"}, {"counts4", "5"}, {"counts20", "20"}};
        for (String[] b : badges) {
            int n = 0;
            synchronized (s.orders) {
                for (JsonObject order : s.orders.values()) {
                    if (u.userId.equals(CartOrders.field(order, "user_id")) && !"1".equals(CartOrders.field(order, "is_del"))
                            && CartOrders.inTab(order, b[1])) n++;
                }
            }
            o.addProperty(b[0], String.valueOf(n));
        }
        return o;
    }

    /** The user's level name (UserInfoBean group_id): "LV" and the seed level the user's growth reached (MyLevelActivity's words). */
    String levelName(User u) {
        int grow = s.wallet.growth(u);
        String leve = str(s.list("levels").get(0), "leve");
        for (JsonObject l : s.list("levels")) if (l.get("grow").getAsInt() <= grow) leve = str(l, "leve");
        return "LV" + leve;
    }

    private boolean bound(User u, String type) {
        for (Map.Entry<String, User> e : bindings.entrySet()) {
            if (e.getValue() == u && e.getKey().startsWith(type + ":")) return true;
        }
        return false;
    }

    /** The third-party account the request names (type 2 WeChat / 3 QQ and its openid), or null. */
    private static String binding(Map<String, String> p) {
        String type = p.getOrDefault("type", ""), openid = p.getOrDefault("openid", "");
        if (!(WECHAT.equals(type) || QQ.equals(type)) || openid.isEmpty() || "null".equals(openid)) return null;
        return type + ":" + openid;
    }

    /** A new third-party user's name and picture from the platform's profile. */
    private static void profileFrom(User u, Map<String, String> p) {
        String name = p.getOrDefault("nickname", "");
        if (!name.isEmpty() && !"null".equals(name)) u.username = name;
        String img = p.getOrDefault("imgurl", "");
        if (!img.isEmpty() && !"null".equals(img)) u.headImg = img;
    }

    private boolean codeMatches(String mobile, String code) {
        String sent = s.smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /**
     * The mobile of the request: Base64 as most screens send it, or plain digits as the forgotten
     * password's screens send it.
     */
    static String mobile(Map<String, String> p) {
        String raw = p.getOrDefault("mobile", "").trim();
        return raw.matches("1\\d{10}") ? raw : decoded(raw).trim();
    }

    /**
     * The shop decides on the user's application under review: "4" accepted, "2" rejected with the
     * reason. The user gets a notice of it. (ShopServer.messages.acceptApplication / rejectApplication.)
     */
    static void decide(ShopServer s, User u, String state, String reason) {
        if (u == null || u.application == null || !"0".equals(str(u.application, "state"))) {
            throw new IllegalStateException("no application under review");
        }
        u.application.addProperty("state", state);
        u.application.addProperty("reason", reason);
        String shop = str(u.application, "thumname");
        s.sendMessage(u, "1", "入驻审核结果", "4".equals(state)
                ? "您的店铺「" + shop + "」入驻申请已通过审核，请在“我的-申请入驻”签署入驻协议。"
                : "您的店铺「" + shop + "」入驻申请未通过：" + reason);
    }
}
