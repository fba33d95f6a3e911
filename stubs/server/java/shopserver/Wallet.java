package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import static shopserver.ShopServer.decoded;
import static shopserver.ShopServer.encoded;
import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * 钱包: amounts, recharge, exchanges, records, level, daily sign-in, coupons, favourites and follows lists.
 * Reached from the server object as {@code server.wallet}.
 */
public final class Wallet {
    /** A recharge order: made by ucenter_recharge, paid only by a payment service (none answers here). */
    public static final class Recharge {
        public String id, userId, way;
        public BigDecimal amount;
        public boolean paid;
        public long time;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Ucenter_exchange's types and Ucenter_exchangelist's: what the user gives for 乐宝. */
    private static final String[][] EXCHANGES = {{"8", "1", "ldian", "乐点"}, {"9", "2", "lbei", "乐贝"}};
    /** How long a checked trade password allows one exchange. */
    private static final long CHECK_MILLIS = 5 * 60 * 1000L;

    private final ShopServer s;
    /** Every recharge order, oldest first. */
    public final List<Recharge> recharges = Collections.synchronizedList(new ArrayList<>());
    /** The days each user (by id) signed in on, China time. */
    private final Map<String, Set<LocalDate>> signDays = new ConcurrentHashMap<>();
    /** When each user (by id) last gave the right trade password for an exchange. */
    private final Map<String, Long> passwordChecked = new ConcurrentHashMap<>();
    private int nextRecharge = 1;

    Wallet(ShopServer s) {
        this.s = s;
        s.wallet = this;
        // 我的钱包: the three amounts, Base64-encoded.
        s.on("Ucenter_withdrawalsData", p -> signedIn(p, this::amounts));
        // 充值: a recharge order for the amount, to be paid through WeChat (type 3) or Alipay (type 2).
        s.on("ucenter_recharge", p -> signedIn(p, this::recharge));
        // 兑换档位: type 1 乐点 → 乐宝, type 2 乐贝 → 乐宝.
        s.on("Ucenter_exchangelist", p -> signedIn(p, this::exchangeList));
        // 检验交易密码 (CartOrders checks it): a right one also allows one exchange for a while.
        java.util.function.Function<Map<String, String>, JsonObject> check = s.handler("Ucenter_jyExchange");
        s.on("Ucenter_jyExchange", p -> {
            JsonObject answer = check.apply(p);
            ShopServer.User u = s.user(p);
            if (u != null && "1".equals(str(answer, "re"))) passwordChecked.put(u.userId, System.currentTimeMillis());
            else if (u != null) passwordChecked.remove(u.userId);
            return answer;
        });
        // 兑换: type 8 乐点 → 乐宝, type 9 乐贝 → 乐宝, num of what is given.
        s.on("Ucenter_exchange", p -> signedIn(p, this::exchange));
        // 交易明细: the wallet's changes, newest first, 10 a page.
        s.on("Ucenter_deal_record", p -> signedIn(p, this::records));
        // 买单记录: the user's paid in-store bills (CartOrders's Order_makePefer), newest first, 10 a page.
        s.on("order_orderPerp", p -> signedIn(p, this::bills));
        // 我的等级
        s.on("Ucenter_mylevel", p -> signedIn(p, this::level));
        // 签到页 and 签到
        s.on("Member_signData", p -> signedIn(p, this::signData));
        s.on("Member_sign", p -> signedIn(p, u -> sign(u) ? signed() : fail("今天已经签到过了")));
        // 我的优惠券: the coupons claimed, unused first, then used, then expired.
        s.on("Member_myCoupon", p -> signedIn(p, this::myCoupons));
        // 我的收藏: the goods the user collected, in the shop's order, 10 a page.
        s.on("Ucenter_myCollection", p -> signedIn(p, this::myCollection));
        // 我的关注: the stores the user follows, each with up to three of its goods.
        s.on("Ucenter_myFollow", p -> signedIn(p, this::myFollows));
    }

    private JsonObject signedIn(Map<String, String> p, java.util.function.Function<ShopServer.User, JsonObject> then) {
        ShopServer.User u = s.user(p);
        return u == null ? expired() : then.apply(u);
    }

    private JsonObject signedIn(Map<String, String> p, java.util.function.BiFunction<ShopServer.User, Map<String, String>, JsonObject> then) {
        ShopServer.User u = s.user(p);
        return u == null ? expired() : then.apply(u, p);
    }

    // ---------------------------------------------------------------- amounts and recharge

    private JsonObject amounts(ShopServer.User u) {
        JsonObject data = new JsonObject();
        data.addProperty("money_lbao", encoded(u.lbao.toPlainString()));
        data.addProperty("money_lbei", encoded(u.lbei.toPlainString()));
        data.addProperty("money_ldian", encoded(u.ldian.toPlainString()));
        // With neither 乐贝 nor 乐点, the wallet tells how to get some.
        boolean none = u.lbei.signum() == 0 && u.ldian.signum() == 0;
        data.addProperty("is_tips", none ? "1" : "0");
        data.addProperty("tips_info", none ? str(s.seed, "wallet_tips") : "");
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    private JsonObject recharge(ShopServer.User u, Map<String, String> p) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(decoded(p.get("amount")).trim());
        } catch (NumberFormatException e) {
            return fail("请输入正确的充值金额");
        }
        JsonObject rules = s.seed.getAsJsonObject("recharge");
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(new BigDecimal(str(rules, "max"))) > 0) {
            return fail("请输入正确的充值金额");
        }
        String type = p.get("type");
        if (!"2".equals(type) && !"3".equals(type)) return fail("不支持的支付方式");
        Recharge r = new Recharge();
        synchronized (this) {
            r.id = String.format("CZ%08d", nextRecharge++);
        }
        r.userId = u.userId;
        r.way = "3".equals(type) ? "wechat" : "alipay";
        r.amount = amount.setScale(2);
        r.time = System.currentTimeMillis();
        recharges.add(r);
        String nonce = Long.toHexString(s.random.nextLong());
        if ("3".equals(type)) {
            // The parameters the WeChat SDK is called with (WXPayData).
            JsonObject info = new JsonObject();
            info.addProperty("appid", str(rules, "wx_appid"));
            info.addProperty("partnerid", str(rules, "wx_partnerid"));
            info.addProperty("prepayid", "wx" + r.id);
            info.addProperty("noncestr", nonce);
            info.addProperty("timestamp", (int) (r.time / 1000));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("sign", Integer.toHexString((r.id + nonce).hashCode()).toUpperCase());
            JsonObject o = ok(info);
            o.addProperty("order_no", r.id);
            return o;
        }
        // Alipay: the app hands the whole answer to the SDK as the order string.
        return ok("app_id=" + str(rules, "alipay_app_id") + "&method=alipay.trade.app.pay&out_trade_no=" + r.id
                + "&total_amount=" + r.amount.toPlainString() + "&subject=乐宝充值&nonce=" + nonce);
    }

    // ---------------------------------------------------------------- exchanges

    /** The exchange row whose Ucenter_exchange type (index 0) or list type (index 1) is {@code type}, or null. */
    private static String[] exchangeOf(int index, String type) {
        for (String[] e : EXCHANGES) if (e[index].equals(type)) return e;
        return null;
    }

    private JsonObject exchangeList(ShopServer.User u, Map<String, String> p) {
        String[] e = exchangeOf(1, p.get("type"));
        if (e == null) return fail("参数错误");
        JsonArray list = new JsonArray();
        for (JsonElement choice : rate(e[2]).getAsJsonArray("choices")) {
            BigDecimal give = new BigDecimal(choice.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("old_money", give.toPlainString());
            row.addProperty("now_money", lbaoFor(e[2], give).toPlainString());
            list.add(row);
        }
        JsonObject o = ok("");
        o.add("list", list);
        return o;
    }

    private JsonObject rate(String kind) {
        return s.seed.getAsJsonObject("exchange_rates").getAsJsonObject(kind);
    }

    /** The 乐宝 that {@code give} 乐贝 or 乐点 buy at the seed's rate, cents rounded down. */
    public BigDecimal lbaoFor(String kind, BigDecimal give) {
        JsonObject r = rate(kind);
        return give.multiply(new BigDecimal(str(r, "now"))).divide(new BigDecimal(str(r, "old")), 2, RoundingMode.DOWN);
    }

    private JsonObject exchange(ShopServer.User u, Map<String, String> p) {
        String[] e = exchangeOf(0, p.get("type"));
        if (e == null) return fail("参数错误");
        Long checked = passwordChecked.remove(u.userId);
        if (checked == null || System.currentTimeMillis() - checked > CHECK_MILLIS) return fail("请先输入交易密码");
        BigDecimal give;
        try {
            give = new BigDecimal(p.get("num").trim());
        } catch (RuntimeException ex) {
            return fail("请输入正确的兑换数量");
        }
        if (give.signum() <= 0 || give.stripTrailingZeros().scale() > 0) return fail("请输入正确的兑换数量");
        BigDecimal gain = lbaoFor(e[2], give);
        String title = e[3] + "兑换乐宝";
        synchronized (u) {
            BigDecimal has = "lbei".equals(e[2]) ? u.lbei : u.ldian;
            if (give.compareTo(has) > 0) return fail(e[3] + "不足");
            s.addMoney(u, e[2], give.negate(), title);
            s.addMoney(u, "lbao", gain, title);
        }
        return ok("兑换成功");
    }

    // ---------------------------------------------------------------- records

    private static final Map<String, String> KIND_NAMES = Map.of("lbao", "乐宝", "lbei", "乐贝", "ldian", "乐点");

    private JsonObject records(ShopServer.User u, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page"));
        List<ShopServer.Record> all = new ArrayList<>(u.records);
        Collections.reverse(all);
        List<ShopServer.Record> shown = ShopServer.page(all, page);
        if (shown.isEmpty()) return fail(page == 0 ? "暂无交易记录" : "没有更多数据了");
        JsonArray list = new JsonArray();
        for (ShopServer.Record r : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("title", r.title);
            o.addProperty("posttime", TIME.format(Instant.ofEpochMilli(r.time).atZone(ShopServer.ZONE)));
            o.addProperty("string", (r.amount.signum() > 0 ? "+" : "") + r.amount.toPlainString() + KIND_NAMES.get(r.kind));
            list.add(o);
        }
        JsonObject info = new JsonObject();
        info.add("recharge_list", list);
        return ok(info);
    }

    private JsonObject bills(ShopServer.User u, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page"));
        List<JsonObject> paid = new ArrayList<>();
        synchronized (s.orders) {
            for (JsonObject o : s.orders.values()) {
                if (u.userId.equals(str(o, "user_id")) && o.has("instore") && "1".equals(str(o, "instore"))
                        && "1".equals(str(o, "pay_status"))) paid.add(o);
            }
        }
        Collections.reverse(paid); // the later made first where paid in the same millisecond
        paid.sort((a, b) -> Long.compare(b.get("pay_time").getAsLong(), a.get("pay_time").getAsLong()));
        List<JsonObject> shown = ShopServer.page(paid, page);
        if (shown.isEmpty()) return fail(page == 0 ? "还没有买单记录" : "没有更多数据了");
        JsonArray info = new JsonArray();
        for (JsonObject o : shown) {
            JsonObject store = new JsonObject();
            store.addProperty("name", str(o, "store_name"));
            JsonObject bill = new JsonObject();
            bill.add("storeinfo", store);
            bill.addProperty("order_time", String.valueOf(o.get("pay_time").getAsLong() / 1000));
            bill.addProperty("pay_money", str(o, "copewith_price"));
            info.add(bill);
        }
        return ok(info);
    }

    // ---------------------------------------------------------------- level

    /** Growth: the seed's points per sign-in, and one per whole yuan paid from the balance (乐宝). */
    public int growth(ShopServer.User u) {
        BigDecimal paid = BigDecimal.ZERO;
        for (ShopServer.Record r : u.records) {
            if ("lbao".equals(r.kind) && r.amount.signum() < 0) paid = paid.subtract(r.amount);
        }
        return signDaysOf(u).size() * s.seed.getAsJsonObject("sign_in").get("grow").getAsInt() + paid.intValue();
    }

    private JsonObject level(ShopServer.User u) {
        int grow = growth(u);
        List<JsonObject> levels = s.list("levels");
        JsonObject now = levels.get(0), next = null;
        for (JsonObject l : levels) {
            if (l.get("grow").getAsInt() <= grow) now = l;
            else if (next == null) next = l;
        }
        // At the top level the bar is full.
        int end = next == null ? Math.max(grow, now.get("grow").getAsInt()) : next.get("grow").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("username", u.username);
        info.addProperty("head_img", u.headImg);
        info.addProperty("leve", str(now, "leve"));
        info.addProperty("grow_val", String.valueOf(grow));
        info.addProperty("grow_end", String.valueOf(end));
        info.addProperty("grow_xyao", String.valueOf(end - grow));
        info.add("rights", now.get("rights").deepCopy());
        info.add("tips", s.copy("level_tips"));
        JsonObject share = s.seed.getAsJsonObject("level_share");
        for (String key : new String[]{"shar_url", "shar_title", "shar_pic"}) info.addProperty(key, str(share, key));
        return ok(info);
    }

    // ---------------------------------------------------------------- daily sign-in

    /** The days the user signed in on, oldest first. */
    public Set<LocalDate> signDaysOf(ShopServer.User u) {
        return signDays.computeIfAbsent(u.userId, k -> Collections.synchronizedSet(new TreeSet<>()));
    }

    /** Signs the user in today (China time), adding the seed's 乐点; false when already signed today. */
    public boolean sign(ShopServer.User u) {
        JsonObject reward = s.seed.getAsJsonObject("sign_in");
        synchronized (u) {
            if (!signDaysOf(u).add(LocalDate.now(ShopServer.ZONE))) return false;
            s.addMoney(u, "ldian", new BigDecimal(str(reward, "ldian")), "每日签到");
        }
        return true;
    }

    private JsonObject signed() {
        JsonObject reward = s.seed.getAsJsonObject("sign_in");
        JsonObject o = ok("签到成功");
        o.addProperty("money_ldian", str(reward, "ldian"));
        o.addProperty("grow_val", str(reward, "grow"));
        return o;
    }

    private JsonObject signData(ShopServer.User u, Map<String, String> p) {
        String month = p.get("time");
        if (month == null || !month.matches("\\d{4}-\\d{2}")) return fail("参数错误");
        JsonObject reward = s.seed.getAsJsonObject("sign_in");
        JsonObject user = new JsonObject();
        user.addProperty("username", u.username);
        user.addProperty("head_img", u.headImg);
        user.addProperty("money_ldian", encoded(u.ldian.toPlainString()));
        Set<LocalDate> days = signDaysOf(u);
        JsonArray info = new JsonArray();
        boolean today;
        synchronized (days) {
            user.addProperty("sign_num", String.valueOf(days.size()));
            today = days.contains(LocalDate.now(ShopServer.ZONE));
            for (LocalDate d : days) {
                if (!DAY.format(d).startsWith(month + "-")) continue;
                JsonObject day = new JsonObject();
                day.addProperty("signtime", DAY.format(d));
                info.add(day);
            }
        }
        // What a sign-in gives (today's, once signed).
        JsonObject num = new JsonObject();
        num.addProperty("money_ldian", str(reward, "ldian"));
        num.addProperty("grow_val", str(reward, "grow"));
        JsonObject o = ok("");
        o.add("user", user);
        o.addProperty("status", today ? "1" : "0");
        o.add("num", num);
        o.addProperty("type", info.size() > 0 ? "1" : "0");
        o.add("info", info);
        return o;
    }

    // ---------------------------------------------------------------- coupons, favourites, follows

    /** The seed coupon with this id, or null. */
    private JsonObject coupon(String id) {
        if (!s.seed.has("coupons")) return null;
        for (JsonObject c : s.list("coupons")) if (id.equals(str(c, "coupon_id"))) return c;
        return null;
    }

    /** The state of a claimed coupon: "1" unused, "2" used, "3" expired (also an unused one past its end day). */
    public String couponState(ShopServer.User u, String couponId) {
        String state = u.coupons.get(couponId);
        JsonObject c = coupon(couponId);
        if ("1".equals(state) && c != null) {
            String end = str(c, "end_time");
            if (end.length() >= 10 && end.substring(0, 10).compareTo(DAY.format(LocalDate.now(ShopServer.ZONE))) < 0) return "3";
        }
        return state;
    }

    private JsonObject myCoupons(ShopServer.User u) {
        List<String[]> mine = new ArrayList<>();
        if (s.seed.has("coupons")) {
            for (JsonObject c : s.list("coupons")) {
                String id = str(c, "coupon_id");
                if (u.coupons.containsKey(id)) mine.add(new String[]{couponState(u, id), id});
            }
        }
        mine.sort((a, b) -> a[0].compareTo(b[0]));
        JsonArray info = new JsonArray();
        for (String[] m : mine) {
            JsonObject c = coupon(m[1]);
            JsonObject o = new JsonObject();
            o.addProperty("money", str(c, "money"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("status", m[0]);
            o.addProperty("isType", str(c, "is_type"));
            o.addProperty("startTime", str(c, "start_time"));
            o.addProperty("endTime", str(c, "end_time"));
            info.add(o);
        }
        return ok(info);
    }

    private JsonObject myCollection(ShopServer.User u, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page"));
        List<JsonObject> all = s.list("goods");
        all.addAll(s.list("ld_goods"));
        List<JsonObject> goods = ShopServer.filter(all, g -> u.favourites.contains(str(g, "goods_id")));
        List<JsonObject> shown = ShopServer.page(goods, page);
        if (shown.isEmpty()) return fail(page == 0 ? "还没有收藏商品" : "没有更多数据了");
        JsonArray info = new JsonArray();
        for (JsonObject g : shown) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"goods_id", "store_id", "goods_name", "logo_pic", "price", "type_status"}) o.addProperty(key, str(g, key));
            o.addProperty("money_lbei", encoded(str(g, "money_lbei")));
            o.addProperty("money_ldian", encoded(str(g, "money_ldian")));
            info.add(o);
        }
        return ok(info);
    }

    /** Each followed store with its count and sales of shop goods (not points goods) and the first three of them. */
    private JsonObject myFollows(ShopServer.User u, Map<String, String> p) {
        JsonArray info = new JsonArray();
        for (JsonObject store : s.list("stores")) {
            String id = str(store, "store_id");
            if (!u.follows.contains(id)) continue;
            List<JsonObject> goods = s.goodsOf(List.of(store));
            int sales = 0;
            JsonArray some = new JsonArray();
            for (JsonObject g : goods) {
                sales += g.has("sales") ? g.get("sales").getAsInt() : 0;
                if (some.size() == 3) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(g, "goods_id"));
                o.addProperty("logo_pic", str(g, "logo_pic"));
                o.addProperty("price", str(g, "price"));
                some.add(o);
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"store_id", "name", "logo"}) o.addProperty(key, str(store, key));
            o.addProperty("is_live", s.live.liveChannel(id) != null ? "1" : "0");
            o.addProperty("store", String.valueOf(goods.size()));
            o.addProperty("sales", String.valueOf(sales));
            o.add("goods_info", some);
            info.add(o);
        }
        return ok(info);
    }
}
