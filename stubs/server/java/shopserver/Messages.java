package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import shopserver.ShopServer.Message;
import shopserver.ShopServer.Record;
import shopserver.ShopServer.User;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * 消息: messages (type "1" notice, "2" trade, "3" logistics), invitations, the merchant agreements,
 * the customer-service phone, and the plain HTML pages this server serves (help articles, banner
 * pages, agreements, invite links). Reached from the server object as {@code messages}.
 */
public final class Messages {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ShopServer.ZONE);
    /** The wallet record title of an invite reward. */
    static final String INVITE_REWARD = "邀请好友奖励";

    private final ShopServer s;
    /** Who invited whom: the new user's id → the inviter's id. */
    private final Map<String, String> inviterOf = new ConcurrentHashMap<>();
    /** When each invited user signed up (ms). */
    private final Map<String, Long> joinedAt = new ConcurrentHashMap<>();

    Messages(ShopServer s) {
        this.s = s;
        for (String prefix : new String[]{"/help/", "/activity/", "/protocol/", "/invite/", "/share/", "/trip/"}) {
            s.http.createContext(prefix, this::page);
        }

        // 消息中心: the unread messages of each kind, for the dots.
        s.on("member_mymessage", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            JsonObject info = new JsonObject();
            info.addProperty("tongzhi", String.valueOf(unread(u, "1")));
            info.addProperty("jiaoyi", String.valueOf(unread(u, "2")));
            info.addProperty("wuliu", String.valueOf(unread(u, "3")));
            return ok(info);
        });
        // 消息列表: this user's messages of the type asked for, unread first, then newest first; the
        // same list under "info" (系统消息) and "infoma" (通知, 物流, 交易). An empty page: all of them.
        // 交易 rows open nothing, so the trade messages listed are read then.
        s.on("Member_message", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            String type = p.get("type");
            if (!Arrays.asList("1", "2", "3").contains(type)) return fail("消息类型错误");
            List<Message> list = new ArrayList<>();
            for (Message m : u.messages) if (m.type.equals(type)) list.add(m);
            list.sort(Comparator.comparing((Message m) -> m.read).thenComparing(m -> -m.time).thenComparing(m -> -Long.parseLong(m.id)));
            String page = p.get("page");
            if (page != null && !page.isEmpty()) list = ShopServer.page(list, Integer.parseInt(page));
            JsonArray items = new JsonArray();
            for (Message m : list) items.add(item(m));
            if ("2".equals(type)) for (Message m : list) m.read = true;
            JsonObject o = ok(items);
            o.add("infoma", items.deepCopy());
            return o;
        });
        // 消息详情: one message, which is then read; type "3" answers the order's logistics trail.
        s.on("Member_systemInfo", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            // 订单的物流 (the order lists and details: type "4", the points order's detail: ""): by order number
            if ("4".equals(p.get("type")) || p.getOrDefault("type", "").isEmpty()) return s.cartOrders.logistics(u, p.get("messageId"));
            Message m = message(u, p.get("messageId"));
            if (m == null) return fail("消息不存在");
            m.read = true;
            JsonObject info = new JsonObject();
            if ("3".equals(p.get("type"))) {
                JsonObject order = m.orderId == null ? null : s.orders.get(m.orderId);
                // a message about an order: that order's logistics; else the trail of the logistics messages
                if (order != null) return s.cartOrders.logistics(u, opt(order, "order_no"));
                JsonArray data = new JsonArray();
                List<Message> trail = new ArrayList<>();
                for (Message t : u.messages) if (t == m || (m.orderId != null && "3".equals(t.type) && m.orderId.equals(t.orderId))) trail.add(t);
                trail.sort(Comparator.comparing((Message t) -> -t.time).thenComparing(t -> -Long.parseLong(t.id)));
                for (Message t : trail) {
                    JsonObject step = new JsonObject();
                    step.addProperty("acceptStation", t.content);
                    step.addProperty("acceptTime", MINUTE.format(Instant.ofEpochMilli(t.time)));
                    data.add(step);
                }
                info.addProperty("express_text", trail.get(0).title);
                info.addProperty("express_logo", "");
                info.addProperty("express_no", opt(order, "express_no"));
                info.addProperty("express_name", opt(order, "express_name"));
                info.add("data", data);
            } else {
                info.addProperty("title", m.title);
                info.addProperty("content", m.content);
                info.addProperty("add_time", MINUTE.format(Instant.ofEpochMilli(m.time)));
            }
            return ok(info);
        });
        // 删除消息: the ids, comma-separated; an unknown id deletes none.
        s.on("Member_systemDel", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            List<Message> gone = new ArrayList<>();
            for (String id : p.getOrDefault("messageId", "").split(",")) {
                Message m = message(u, id.trim());
                if (m == null) return fail("消息不存在");
                gone.add(m);
            }
            u.messages.removeAll(gone);
            return ok("删除成功");
        });

        // 我的推广: this user's invite link and code, the friends who signed up with it, the rewards.
        s.on("Ucenter_extension", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            JsonObject invite = s.seed.getAsJsonObject("invite");
            String link = "http://127.0.0.1/invite/" + inviteCode(u) + ".html";
            List<User> friends = friends(u);
            JsonArray xiaji = new JsonArray();
            for (User f : friends) {
                JsonObject o = new JsonObject();
                o.addProperty("head_img", f.headImg);
                o.addProperty("username", f.username);
                o.addProperty("mobile", f.mobile.substring(0, 3) + "****" + f.mobile.substring(7));
                o.addProperty("addtime", MINUTE.format(Instant.ofEpochMilli(joinedAt.get(f.userId))));
                xiaji.add(o);
            }
            BigDecimal money = BigDecimal.ZERO;
            for (Record r : u.records) if ("lbei".equals(r.kind) && INVITE_REWARD.equals(r.title)) money = money.add(r.amount);
            JsonObject banner = new JsonObject();
            banner.addProperty("pic", str(invite, "banner"));
            JsonObject info = new JsonObject();
            info.add("banner", banner);
            info.add("xiaji", xiaji);
            info.addProperty("count", String.valueOf(friends.size()));
            info.addProperty("money", money.toPlainString());
            info.addProperty("invite", link);
            info.addProperty("code", "http://127.0.0.1/img/invite_" + inviteCode(u) + ".png");
            JsonObject o = ok(info);
            o.addProperty("shar_url", link);
            o.addProperty("goods_title", str(invite, "title"));
            o.addProperty("content", str(invite, "content"));
            o.addProperty("img_url", str(invite, "pic"));
            return o;
        });
        // 注册 (the accounts' handler) with an invite code: the new user joins the inviter's friends.
        Function<Map<String, String>, JsonObject> register = s.handlers.get("user_register");
        if (register != null) s.on("User_register", p -> {
            String mobile = Accounts.mobile(p);
            boolean isNew = !s.usersByMobile.containsKey(mobile);
            JsonObject answer = register.apply(p);
            if (isNew && "1".equals(str(answer, "re")) && s.usersByMobile.containsKey(mobile)) joined(s.usersByMobile.get(mobile), p.get("invite"));
            return answer;
        });

        // 商家协议: type 1 the agreement's page (detail), 2 agree to it, 3 the signed copy (file_path);
        // time 1 the entry agreement, 2 the service contract. Agreeing needs an accepted application;
        // the contract needs the entry agreement; both signed, the application's state becomes "6".
        s.on("Ucenter_protocol", p -> {
            User u = s.user(p);
            if (u == null) return expired();
            String time = p.get("time");
            JsonObject protocol = s.find("protocols", "time", time);
            if (protocol == null) return fail("协议不存在");
            JsonObject app = u.application;
            String state = app == null ? "1" : str(app, "state");
            switch (String.valueOf(p.get("type"))) {
                case "1": {
                    JsonObject o = ok(str(protocol, "title"));
                    o.addProperty("detail", "http://127.0.0.1/protocol/" + time + ".html");
                    return o;
                }
                case "2":
                    if (!"4".equals(state)) return fail("6".equals(state) ? "您已签约" : "入驻申请审核通过后才能签约");
                    if ("1".equals(time)) {
                        app.addProperty("agreed", "1");
                        return ok("已同意《" + str(protocol, "title") + "》");
                    }
                    if (!app.has("agreed")) return fail("请先同意《" + str(s.find("protocols", "time", "1"), "title") + "》");
                    app.addProperty("state", "6");
                    app.addProperty("signed", System.currentTimeMillis());
                    return ok("签约成功");
                case "3": {
                    if (!"6".equals(state)) return fail("您还没有签约");
                    JsonObject o = ok(str(protocol, "title"));
                    o.addProperty("file_path", "http://127.0.0.1/protocol/" + time + "/" + u.userId + ".html");
                    return o;
                }
                default:
                    return fail("参数错误");
            }
        });
    }

    // ---------------------------------------------------------------- for tests and tries

    /** The shop accepts the user's application under review: state "4", and a notice to the user. */
    public void acceptApplication(String mobile) {
        Accounts.decide(s, s.usersByMobile.get(mobile), "4", "");
    }

    /** The shop rejects the user's application under review with a reason: state "2" (may apply again), and a notice. */
    public void rejectApplication(String mobile, String reason) {
        Accounts.decide(s, s.usersByMobile.get(mobile), "2", reason);
    }

    /** Sends a notice (type "1") to the user with this mobile, as the shop's staff do. */
    public Message sendNotice(String mobile, String title, String content) {
        return s.sendMessage(s.usersByMobile.get(mobile), "1", title, content);
    }

    /** Sets the customer-service phone that Ucenter_userInfo answers (the seed's accounts.service_mobile); "" for none. */
    public void setServicePhone(String phone) {
        s.seed.getAsJsonObject("accounts").addProperty("service_mobile", phone);
    }

    /** The user's invite code. */
    public String inviteCode(User u) {
        return "LK" + u.userId;
    }

    /** The users who signed up with this user's invite code, newest first. */
    public List<User> friends(User u) {
        List<User> out = new ArrayList<>();
        for (User f : s.usersByMobile.values()) if (u.userId.equals(inviterOf.get(f.userId))) out.add(f);
        out.sort(Comparator.comparing((User f) -> -joinedAt.get(f.userId)).thenComparing(f -> -Integer.parseInt(f.userId)));
        return out;
    }

    /**
     * A new user signed up giving an invite code: the code's owner gains the friend and the seed's
     * reward in 乐贝. An empty or unknown code, or the user's own, changes nothing.
     */
    public void joined(User newUser, String code) {
        if (code == null || code.isEmpty() || inviterOf.containsKey(newUser.userId)) return;
        for (User u : s.usersByMobile.values()) {
            if (u != newUser && inviteCode(u).equalsIgnoreCase(code.trim())) {
                joinedAt.put(newUser.userId, System.currentTimeMillis());
                inviterOf.put(newUser.userId, u.userId);
                s.addMoney(u, "lbei", new BigDecimal(str(s.seed.getAsJsonObject("invite"), "reward_lbei")), INVITE_REWARD);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static long unread(User u, String type) {
        return u.messages.stream().filter(m -> !m.read && m.type.equals(type)).count();
    }

    private static Message message(User u, String id) {
        for (Message m : u.messages) if (m.id.equals(id)) return m;
        return null;
    }

    private static String opt(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A message as the lists read it (ShotMessageBean, MessageInfoBean, WuliuBean). */
    private JsonObject item(Message m) {
        JsonObject o = new JsonObject();
        String time = MINUTE.format(Instant.ofEpochMilli(m.time));
        o.addProperty("message_id", m.id);
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("msg", m.content);
        o.addProperty("add_time", time);
        o.addProperty("addtime", time);
        o.addProperty("create_at", String.valueOf(m.time / 1000));
        o.addProperty("is_read", m.read ? "1" : "0");
        if (!"1".equals(m.type)) {
            // 物流、交易: the order's number and its goods' pictures (a logistics row shows the first)
            JsonObject order = m.orderId == null ? null : s.orders.get(m.orderId);
            o.addProperty("order_no", order == null ? "" : opt(order, "order_no"));
            JsonArray goods = new JsonArray();
            if (order != null && order.has("goods") && order.get("goods").isJsonArray()) {
                for (JsonElement g : order.getAsJsonArray("goods")) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("logo_pic", opt(g.getAsJsonObject(), "goods_pic").isEmpty() ? opt(g.getAsJsonObject(), "logo_pic") : opt(g.getAsJsonObject(), "goods_pic"));
                    goods.add(pic);
                }
            }
            if (goods.size() == 0) {
                JsonObject none = new JsonObject();
                none.addProperty("logo_pic", "");
                goods.add(none);
            }
            o.add("goods_info", goods);
        }
        return o;
    }

    // ---------------------------------------------------------------- pages

    /**
     * The plain HTML pages: /help/N.html (the help article with that url), /activity/… (a banner's
     * page), /protocol/T.html (an agreement), /protocol/T/USERID.html (the copy that user signed),
     * /invite/CODE.html (an invite link), /share/goods/ID.html and /share/level.html (the links the
     * share buttons hand out). Anything else is 404.
     */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String html = null;
        try {
            html = html(path);
        } catch (RuntimeException ignored) {
            // a malformed address: not found
        }
        byte[] out = (html == null ? "<html><body><p>页面不存在</p></body></html>" : html).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(html == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    String html(String path) {
        String seedUrl = "http://127.0.0.1" + path;
        if (path.startsWith("/help/")) {
            JsonObject h = s.find("help", "url", seedUrl);
            return h == null ? null : html(str(h, "question"), "<p>" + esc(str(h, "answer")) + "</p>");
        }
        if (path.startsWith("/activity/")) {
            JsonObject b = s.find("banners", "url", seedUrl);
            JsonObject pages = s.seed.getAsJsonObject("pages");
            return b == null ? null : html(str(b, "title"), "<p>" + esc(pages.has(path) ? pages.get(path).getAsString() : str(b, "title")) + "</p>");
        }
        if (path.startsWith("/protocol/")) {
            String[] parts = path.substring("/protocol/".length()).replace(".html", "").split("/");
            JsonObject pr = s.find("protocols", "time", parts[0]);
            if (pr == null || parts.length > 2) return null;
            String body = "<p>" + esc(str(pr, "text")) + "</p>";
            if (parts.length == 2) {
                User u = null;
                for (User x : s.usersByMobile.values()) if (x.userId.equals(parts[1])) u = x;
                if (u == null || u.application == null || !"6".equals(str(u.application, "state"))) return null;
                body += "<p>签约方：" + esc(str(u.application, "company")) + "（" + esc(str(u.application, "realname")) + "）</p><p>签约时间："
                        + MINUTE.format(Instant.ofEpochMilli(u.application.get("signed").getAsLong())) + "</p>";
            }
            return html(str(pr, "title"), body);
        }
        if (path.startsWith("/invite/")) {
            String code = path.substring("/invite/".length()).replace(".html", "");
            JsonObject invite = s.seed.getAsJsonObject("invite");
            for (User u : s.usersByMobile.values()) {
                if (inviteCode(u).equals(code)) {
                    return html(str(invite, "title"), "<p>" + esc(u.username) + " 邀请你加入乐客。" + esc(str(invite, "content"))
                            + "</p><p>注册时填写邀请码：<b>" + esc(code) + "</b></p>");
                }
            }
            return null;
        }
        if (path.startsWith("/share/goods/")) {
            JsonObject g = s.find("goods", "goods_id", path.substring("/share/goods/".length()).replace(".html", ""));
            if (g == null) return null;
            JsonObject store = s.find("stores", "store_id", str(g, "store_id"));
            return html(str(g, "goods_name"), "<p>¥" + esc(str(g, "price")) + "</p><p>" + esc(store == null ? "" : str(store, "name")) + "</p>");
        }
        if (path.startsWith("/trip/")) {
            // a trip's page (/trip/601.html) or its booking notes (/trip/601-notice.html)
            String id = path.substring("/trip/".length()).replace("-notice.html", "").replace(".html", "");
            JsonObject g = s.find("goods", "goods_id", id), trip = s.seed.getAsJsonObject("tourism").getAsJsonObject(id);
            if (g == null || trip == null) return null;
            return html(str(g, "goods_name"), "<p>" + esc(str(trip, path.endsWith("-notice.html") ? "notice" : "intro")) + "</p>");
        }
        if (path.equals("/share/level.html") && s.seed.has("level_share")) {
            return html(str(s.seed.getAsJsonObject("level_share"), "shar_title"), "<p>" + esc(str(s.seed.getAsJsonObject("invite"), "content")) + "</p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
