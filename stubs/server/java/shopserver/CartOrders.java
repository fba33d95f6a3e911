package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.User;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** 购物车和订单: cart, addresses, checkout, payment, orders and their states, bookings and group-buy orders. */
final class CartOrders {
    private final ShopServer s;

    CartOrders(ShopServer s) {
        this.s = s;

        // ---- orders after purchase: the lists, the buyer's actions, details, logistics, reviews.
        // The orders keep FIELDS.md's order_status / is_refund codes; the answers carry the codes the
        // order screens switch on (screenStatus).
        s.cartOrders = this;
        // 我的订单: this user's orders of one list tab (OrderAllFragment/PTOrderAllFragment `type`), newest
        // first, PAGE_SIZE a page from page 0; group_type "2" lists the group-buy orders only.
        s.on("Order_myOrder", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            String tab = p.get("type");
            boolean group = "2".equals(p.get("group_type"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : ordersOfUser(u)) if ((!group || isGroupOrder(o)) && inTab(o, tab)) mine.add(o);
            Collections.reverse(mine);
            List<JsonObject> page = ShopServer.page(mine, Integer.parseInt(p.get("page")));
            if (page.isEmpty()) return ShopServer.fail("没有更多数据了");
            JsonArray info = new JsonArray();
            for (JsonObject o : page) info.add(orderView(o));
            JsonObject answer = ShopServer.ok(info);
            answer.addProperty("is_pwd", u.tradePassword.isEmpty() ? "0" : "1");
            return answer;
        });
        // 订单详情: the order's goods, amounts, address, times and state (UserOrderDetailBean).
        s.on("Order_getOrderDetail", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject o = ownOrder(u, p.get("orderId"));
            if (o == null) return ShopServer.fail("订单不存在");
            JsonObject info = orderView(o);
            JsonArray goods = info.remove("goods").getAsJsonArray();
            for (JsonElement g : goods) g.getAsJsonObject().addProperty("type_status", field(info, "type_status"));
            // 待付款: the seconds left of the time to pay
            info.addProperty("remaining_time", String.valueOf(UNPAID.equals(field(o, "order_status")) ? Math.max(0, PAY_SECONDS - ageSeconds(o)) : 0));
            if (!isPaid(o)) info.addProperty("qrcode", "");
            JsonObject answer = ShopServer.ok(info);
            answer.add("goods", goods);
            for (String key : new String[]{"order_status", "is_refund", "type_status"}) answer.addProperty(key, field(info, key));
            answer.addProperty("is_pwd", u.tradePassword.isEmpty() ? "0" : "1");
            return answer;
        });
        // 取消订单: an unpaid order is cancelled, its stock goes back.
        s.on("Order_cancelOrder", p -> onOwnOrder(p, o -> {
            if (!UNPAID.equals(field(o, "order_status"))) return ShopServer.fail("只有待付款的订单可以取消");
            cancelUnpaid(o);
            return ShopServer.ok("订单已取消");
        }));
        // 删除订单: a cancelled or finished order leaves the lists.
        s.on("Order_delOrder", p -> onOwnOrder(p, o -> {
            if (!DELETABLE.contains(field(o, "order_status"))) return ShopServer.fail("只有已取消或已完成的订单可以删除");
            o.addProperty("is_del", "1");
            return ShopServer.ok("订单已删除");
        }));
        // 确认收货: a shipped order is received and waits for its review.
        s.on("Order_confirmOrder", p -> onOwnOrder(p, o -> {
            if (!SHIPPED.equals(field(o, "order_status"))) return ShopServer.fail("订单还未发货");
            o.addProperty("order_status", RECEIVED);
            o.addProperty("evaluate_type", "0");
            o.addProperty("receive_time", stamp());
            addStep(o, "您已确认收货，感谢您的购买");
            return ShopServer.ok("确认收货成功");
        }));
        // 提醒发货: once per paid order that waits to be shipped; the order keeps remind_time for the shop.
        s.on("Order_remindShipment", p -> onOwnOrder(p, o -> {
            if (!PAID.equals(field(o, "order_status")) || isInStore(o)) return ShopServer.fail("该订单不需要发货");
            if (o.has("remind_time")) return ShopServer.fail("已提醒卖家发货，请耐心等待");
            o.addProperty("remind_time", stamp());
            return ShopServer.ok("已提醒卖家尽快发货");
        }));
        // 申请退款: what the refund will be (the dialog's text), then the asking itself.
        s.on("Order_refundTips", p -> onOwnOrder(p, o -> {
            if (!refundable(o)) return ShopServer.fail("该订单不能申请退款");
            return ShopServer.ok(refundText(o));
        }));
        s.on("Order_refundDone", p -> onOwnOrder(p, o -> {
            if (!refundable(o)) return ShopServer.fail("该订单不能申请退款");
            o.addProperty("refund_from", field(o, "order_status"));
            o.addProperty("order_status", REFUNDING);
            o.addProperty("is_refund", REFUND_ASKED);
            o.addProperty("refund_time", stamp());
            return ShopServer.ok("退款申请已提交，等待商家处理");
        }));
        // 物流: the company, number and steps of an order, by order number (Member_express_message), or
        // through Member_systemInfo by order number (type "4" or "") or by a logistics message's id (type "3").
        s.on("Member_express_message", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject o = orderByNo(u, p.get("order_no"));
            return o == null ? ShopServer.fail("订单不存在") : ShopServer.ok(expressInfo(o));
        });
        s.on("Member_systemInfo", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject o = logisticsOrder(u, p.get("messageId"), p.get("type"));
            return o == null ? ShopServer.fail("物流信息不存在") : ShopServer.ok(expressInfo(o));
        });
        // 评价: a received order's review; each of its goods gets the comment, the order is done.
        s.on("Order_evaluateOrder", p -> onOwnOrder(p, o -> {
            if (!RECEIVED.equals(field(o, "order_status"))) return ShopServer.fail("该订单不能评价");
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) return ShopServer.fail("请输入评价文字内容");
            String level = LEVELS.get(p.get("type"));
            if (level == null) return ShopServer.fail("请选择评价类型");
            JsonArray pics = new JsonArray();
            for (int i = 1; p.containsKey("imgs" + i); i++) pics.add("http://127.0.0.1/img/comment" + field(o, "o_id") + "_" + i + ".png");
            User u = s.user(p);
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("nickname", u.username);
                c.addProperty("headimg", u.headImg);
                c.addProperty("level", level);
                c.addProperty("content", content);
                c.addProperty("create_time", stamp());
                c.addProperty("sku_info", field(g, "sku_info"));
                c.add("pic", pics.deepCopy());
                c.addProperty("isReply", "0");
                c.addProperty("replyContent", "");
                c.addProperty("status", "1");
                reviews.computeIfAbsent(field(g, "goods_id"), k -> new CopyOnWriteArrayList<>()).add(c);
            }
            o.addProperty("evaluate_type", "1");
            o.addProperty("order_status", DONE);
            return ShopServer.ok("评价成功");
        }));
        // 推荐商品 after a review: goods of the categories this user bought from, not bought yet, best sellers first.
        s.on("Goods_tuiGoods", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            Set<String> bought = new HashSet<>(), cates = new HashSet<>();
            for (JsonObject o : ordersOfUser(u)) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = s.find("goods", "goods_id", field(e.getAsJsonObject(), "goods_id"));
                    if (g == null) continue;
                    bought.add(field(g, "goods_id"));
                    cates.add(field(g, "cate_id"));
                }
            }
            List<JsonObject> goods = ShopServer.filter(s.list("goods"), g -> cates.contains(field(g, "cate_id")) && !bought.contains(field(g, "goods_id")));
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
            JsonArray info = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(6, goods.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("gooods_id", field(g, "goods_id"));
                for (String key : new String[]{"goods_name", "logo_pic", "price"}) o.addProperty(key, field(g, key));
                info.add(o);
            }
            return ShopServer.ok(info);
        });
    }

    // orders after purchase

    /** FIELDS.md's order_status codes, as the orders keep them. */
    static final String UNPAID = "0", PAID = "1", SHIPPED = "2", RECEIVED = "3", DONE = "4", CANCELLED = "5",
            REFUNDING = "6", REFUNDED = "7";
    /** FIELDS.md's is_refund codes of a refund asked, refused and done. */
    static final String REFUND_ASKED = "4", REFUND_REFUSED = "5", REFUND_DONE = "6";
    /**
     * The code the order screens (OrderRVAdapterNew, FragmentPTAllAdapter, OrderDetailsActivity,
     * LDOrderDetailsActivity) switch on, for each order_status: 1 待付款, 2 待发货/待消费, 3 待收货,
     * 4 待评价, 5 已完成, 0 已取消, 6 退款中/退款失败, 14 退款完成.
     */
    private static final Map<String, String> SCREEN_STATUS = new HashMap<>();
    static {
        String[] pairs = {UNPAID, "1", PAID, "2", SHIPPED, "3", RECEIVED, "4", DONE, "5", CANCELLED, "0", REFUNDING, "6", REFUNDED, "14", "8", "6"};
        for (int i = 0; i < pairs.length; i += 2) SCREEN_STATUS.put(pairs[i], pairs[i + 1]);
    }
    /** The time an unpaid order may wait for its payment. */
    static final long PAY_SECONDS = 30 * 60;
    private static final Set<String> DELETABLE = new HashSet<>(Arrays.asList(CANCELLED, DONE, REFUNDED));
    /** Review kinds (EvaluateActivity `type`: 1 好评, 2 中评, 3 差评, 5 none picked = 好评) → the comment's level. */
    private static final Map<String, String> LEVELS = new HashMap<>();
    static {
        LEVELS.put("1", "1");
        LEVELS.put("5", "1");
        LEVELS.put("2", "2");
        LEVELS.put("3", "3");
    }
    /** The reviews' comments, by goods id, oldest first. */
    final Map<String, List<JsonObject>> reviews = new ConcurrentHashMap<>();

    /** The shop ships a paid order (ShopServer.shipOrder). */
    void ship(String orderId, String company, String number) {
        JsonObject o = s.orders.get(orderId);
        JsonObject express = s.find("express_companies", "name", company);
        if (o == null || express == null || number == null || number.trim().isEmpty()) throw new IllegalArgumentException("order, company or number");
        User u = owner(o);
        synchronized (o) {
            if (!PAID.equals(field(o, "order_status")) || isInStore(o)) throw new IllegalStateException("not waiting to be shipped");
            JsonObject store = s.find("stores", "store_id", field(o, "store_id"));
            o.addProperty("order_status", SHIPPED);
            o.addProperty("express_name", company);
            o.addProperty("express_no", number.trim());
            o.addProperty("ship_time", stamp());
            o.add("express_data", new JsonArray());
            addStep(o, "商家已发货，等待快递揽收");
            addStep(o, "【" + (store == null ? "" : field(store, "city")) + "】" + company + " 已揽收，运单号 " + number.trim());
        }
        ShopServer.Message m = s.sendMessage(u, "3", "订单已发货", "您的订单 " + field(o, "order_no") + " 已由 " + company + " 发出，运单号 " + number.trim());
        m.orderNo = field(o, "order_no");
    }

    /** The shop answers an order's refund request (ShopServer.agreeRefund / refuseRefund). */
    void answerRefund(String orderId, boolean agree, String reason) {
        JsonObject o = s.orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("order " + orderId);
        User u = owner(o);
        String title;
        synchronized (o) {
            if (!REFUNDING.equals(field(o, "order_status")) || !REFUND_ASKED.equals(field(o, "is_refund"))) throw new IllegalStateException("no refund asked");
            if (agree) {
                o.addProperty("order_status", REFUNDED);
                o.addProperty("is_refund", REFUND_DONE);
                BigDecimal paid = amountOf(o, "copewith_price"), lbei = amountOf(o, "user_lbei");
                if (paid.signum() > 0) s.addMoney(u, "lbao", paid, "订单退款 " + field(o, "order_no"));
                if (lbei.signum() > 0) s.addMoney(u, "lbei", lbei, "订单退款 " + field(o, "order_no"));
                restock(o);
                title = "退款成功";
            } else {
                o.addProperty("is_refund", REFUND_REFUSED);
                o.addProperty("refund_reason", reason);
                title = "退款申请被拒绝";
            }
        }
        ShopServer.Message m = s.sendMessage(u, "2", title, "您的订单 " + field(o, "order_no") + (agree ? " 已退款 ¥" + field(o, "copewith_price") : " 的退款申请未通过：" + reason));
        m.orderNo = field(o, "order_no");
    }

    private User owner(JsonObject o) {
        for (User u : s.usersByMobile.values()) if (u.userId.equals(field(o, "user_id"))) return u;
        throw new IllegalStateException("no owner");
    }

    /** This user's orders that aren't deleted, oldest first; unpaid ones past their time are cancelled. */
    private List<JsonObject> ordersOfUser(User u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s.orders) {
            for (JsonObject o : s.orders.values()) {
                if (!u.userId.equals(field(o, "user_id")) || "1".equals(field(o, "is_del"))) continue;
                synchronized (o) {
                    if (UNPAID.equals(field(o, "order_status")) && ageSeconds(o) >= PAY_SECONDS) cancelUnpaid(o);
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject ownOrder(User u, String orderId) {
        for (JsonObject o : ordersOfUser(u)) if (field(o, "o_id").equals(orderId)) return o;
        return null;
    }

    private JsonObject orderByNo(User u, String orderNo) {
        for (JsonObject o : ordersOfUser(u)) if (field(o, "order_no").equals(orderNo)) return o;
        return null;
    }

    /** The order a logistics view names: a logistics message's order (type "3"), else the order number. */
    private JsonObject logisticsOrder(User u, String key, String type) {
        if ("3".equals(type)) {
            for (ShopServer.Message m : u.messages) if (m.id.equals(key)) return m.orderNo == null ? null : orderByNo(u, m.orderNo);
            return null;
        }
        return orderByNo(u, key);
    }

    /** Runs an action on the user's order named by {@code orderId}. */
    private JsonObject onOwnOrder(Map<String, String> p, Function<JsonObject, JsonObject> action) {
        User u = s.user(p);
        if (u == null) return ShopServer.expired();
        JsonObject o = ownOrder(u, p.get("orderId"));
        if (o == null) return ShopServer.fail("订单不存在");
        synchronized (o) {
            return action.apply(o);
        }
    }

    /** A list tab's orders: 1 待付款, 20 待消费 (in-store), 2 待发货, 3 待收货, 5 待评价, 6 退款/售后; none = all. */
    private static boolean inTab(JsonObject o, String tab) {
        String st = field(o, "order_status");
        if (tab == null || tab.isEmpty() || "0".equals(tab)) return true;
        switch (tab) {
            case "1": return st.equals(UNPAID);
            case "20": return st.equals(PAID) && isInStore(o);
            case "2": return st.equals(PAID) && !isInStore(o);
            case "3": return st.equals(SHIPPED);
            case "5": return st.equals(RECEIVED);
            case "6": return st.equals(REFUNDING) || st.equals(REFUNDED) || st.equals("8");
            default: throw new IllegalArgumentException("type " + tab);
        }
    }

    /** A group-buy order (its group's id set by the group-buy checkout). */
    static boolean isGroupOrder(JsonObject o) {
        return !field(o, "group_id").isEmpty();
    }

    /** An in-store order (到店): no address, no shipping; a code to show once paid. */
    static boolean isInStore(JsonObject o) {
        return "1".equals(field(o, "instore")) || "1".equals(field(o, "classification"));
    }

    /** A points-mall order (乐点): type_status "3" on the order or its goods. */
    static boolean isPointsOrder(JsonObject o) {
        if ("3".equals(field(o, "type_status"))) return true;
        for (JsonElement e : o.getAsJsonArray("goods")) if ("3".equals(field(e.getAsJsonObject(), "type_status"))) return true;
        return false;
    }

    private static boolean isPaid(JsonObject o) {
        String st = field(o, "order_status");
        return !UNPAID.equals(st) && !CANCELLED.equals(st);
    }

    /** A refund may be asked for a paid order not shipped yet, or a received one (not in-store); never for a 乐点 order. */
    private static boolean refundable(JsonObject o) {
        String st = field(o, "order_status");
        if (isPointsOrder(o)) return false;
        return st.equals(PAID) || st.equals(RECEIVED) && !isInStore(o);
    }

    private static String refundText(JsonObject o) {
        String text = "申请退款后，实付 ¥" + field(o, "copewith_price") + " 将退回您的乐宝余额";
        BigDecimal lbei = amountOf(o, "user_lbei");
        if (lbei.signum() > 0) text += "，抵扣的 " + lbei.toPlainString() + " 乐贝退回乐贝";
        return text + "。确定申请退款吗？";
    }

    /** Cancels an unpaid order: its stock goes back. */
    private void cancelUnpaid(JsonObject o) {
        o.addProperty("order_status", CANCELLED);
        o.addProperty("cancel_time", stamp());
        restock(o);
    }

    /** Puts the order's quantities back into the goods' (and their specs') stock. */
    void restock(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = s.find("goods", "goods_id", field(line, "goods_id"));
            if (g == null) continue;
            int n = Integer.parseInt(field(line, "goods_nums"));
            synchronized (g) {
                g.addProperty("stock", g.get("stock").getAsInt() + n);
                String sku = field(line, "sku_id");
                if (sku.isEmpty() || !g.has("skus")) continue;
                for (JsonElement k : g.getAsJsonArray("skus")) {
                    JsonObject one = k.getAsJsonObject();
                    if (("-" + String.join("-", skuIds(one)) + "-").equals(sku)) one.addProperty("stock", one.get("stock").getAsInt() + n);
                }
            }
        }
    }

    private static List<String> skuIds(JsonObject sku) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : sku.getAsJsonArray("ids")) out.add(e.getAsString());
        return out;
    }

    /**
     * The order as the list rows and the detail read it: every key the beans read ("" or "0" where
     * unset), order_status / is_refund / evaluate_type as the screens read them, classification "1"
     * for an in-store order, type_status "3" for a 乐点 order.
     */
    private static JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        for (String key : new String[]{"order_no", "store_id", "store_name", "store_pic", "order_time", "consignee",
                "telephone", "province", "city", "district", "address", "remark1", "qrcode", "cx_time", "pay_status"}) {
            if (!v.has(key) || v.get(key).isJsonNull()) v.addProperty(key, "");
        }
        for (String key : new String[]{"copewith_price", "express_fee", "zk_express_fee", "integral_price", "user_lbei", "ldian"}) {
            if (!v.has(key) || v.get(key).isJsonNull()) v.addProperty(key, "0");
        }
        String st = field(o, "order_status"), refund = field(o, "is_refund");
        v.addProperty("order_id", field(o, "o_id"));
        v.addProperty("order_status", SCREEN_STATUS.getOrDefault(st, st));
        v.addProperty("is_refund", REFUNDED.equals(st) ? "1" : REFUND_REFUSED.equals(refund) ? "2" : "0");
        v.addProperty("evaluate_type", DONE.equals(st) ? "1" : "0");
        v.addProperty("classification", isInStore(o) ? "1" : "0");
        v.addProperty("type_status", isPointsOrder(o) ? "3" : "0");
        for (JsonElement e : v.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (String key : new String[]{"goods_id", "goods_name", "goods_pic", "goods_price", "goods_nums", "sku_info", "store_id", "store_name", "store_pic"}) {
                if (!g.has(key) || g.get(key).isJsonNull()) g.addProperty(key, field(v, key));
            }
        }
        return v;
    }

    /** LogisticsBean's info: the company, its number, the state and the steps, newest first. */
    private JsonObject expressInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        JsonArray steps = o.has("express_data") ? o.getAsJsonArray("express_data") : new JsonArray();
        JsonArray newest = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) newest.add(steps.get(i).deepCopy());
        String name = field(o, "express_name");
        JsonObject company = name.isEmpty() ? null : s.find("express_companies", "name", name);
        info.addProperty("express_name", name);
        info.addProperty("express_no", field(o, "express_no"));
        info.addProperty("express_logo", company == null ? "" : field(company, "logo"));
        info.addProperty("express_text", name.isEmpty() ? "待发货" : SHIPPED.equals(field(o, "order_status")) ? "运输中" : "已签收");
        info.add("data", newest);
        return info;
    }

    /** Adds a logistics step to a shipped order. */
    static void addStep(JsonObject o, String station) {
        if (!o.has("express_data")) return;
        JsonObject step = new JsonObject();
        step.addProperty("acceptStation", station);
        step.addProperty("acceptTime", stamp());
        o.getAsJsonArray("express_data").add(step);
    }

    /** Seconds since the order was made (create_time, in milliseconds). */
    private static long ageSeconds(JsonObject o) {
        return (System.currentTimeMillis() - o.get("create_time").getAsLong()) / 1000;
    }

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String stamp() {
        return LocalDateTime.now(ShopServer.ZONE).format(STAMP);
    }

    static BigDecimal amountOf(JsonObject o, String key) {
        String v = field(o, key);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** The value under {@code key}, "" when there is none. */
    static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
