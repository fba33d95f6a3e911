package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.User;

import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/** 账户: sign-up, passwords, third-party login, profile and settings, the merchant application. */
final class Accounts {
    private final ShopServer s;

    Accounts(ShopServer s) {
        this.s = s;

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
