package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.HashMap;
import java.util.Comparator;
import java.util.Collections;

import static shopserver.ShopServer.encoded;
import static shopserver.ShopServer.decoded;
import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * 购物车和订单: cart, addresses, checkout, payment by balance, points-mall orders and the in-store
 * bill. Orders live in {@link ShopServer#orders} with the keys of the order beans (FIELDS.md).
 */
public final class CartOrders {
    /** Points-mall goods are the store "0" (乐点商城) in the cart and in orders. */
    static final String POINTS_STORE = "0";

    private final ShopServer s;
    /** Each user's cart lines (cartid, goods_id, sku_id, num), oldest first. */
    final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();
    /** Each user's addresses (the AddAddressBean keys), oldest first. */
    final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** The cart ids that each user's last cart checkout (Order_index / Inorder/index type 4) was for. */
    private final Map<String, Set<String>> checkout = new ConcurrentHashMap<>();
    private int nextCartId = 1, nextAddressId = 1;

    CartOrders(ShopServer s) {
        this.s = s;
        s.cartOrders = this;
        s.on("Cart_joinCart", this::joinCart);
        s.on("Cart_cartList", this::cartList);
        s.on("Cart_subtraction", this::subtraction);
        s.on("Cart_delCart", this::delCart);
        s.on("Ucenter_addressList", this::addressList);
        s.on("Ucenter_changeAddress", this::changeAddress);
        s.on("Order_index", this::orderIndex);
        s.on("Order_makeOrder", this::makeOrder);
        s.on("Ucenter_jyExchange", this::checkTradePassword);
        s.on("PAY_TOPAY", this::pay);
        // The points mall: /Api/Inorder/index and /Api/Inorder/makeOrder (the last path segment names them).
        s.on("index", this::pointsIndex);
        s.on("makeOrder", this::pointsMakeOrder);
        s.on("goods_getIntegralGoods", this::integralGoods);
        s.on("Order_indexPefer", this::billIndex);
        s.on("Order_makePefer", this::billMake);

        // ---- orders after purchase: the lists, the buyer's actions, details, logistics, reviews.
        // The orders keep FIELDS.md's order_status / is_refund codes; the answers carry the codes the
        // order screens switch on (screenStatus).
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
        // 订单详情 (UserOrderDetailBean): what orderDetail answers, with the state as the detail screens read it.
        s.on("Order_getOrderDetail", p -> {
            User u = s.user(p);
            if (u != null) ordersOfUser(u); // unpaid orders past their time are cancelled first
            JsonObject answer = orderDetail(p);
            if (!"1".equals(field(answer, "re"))) return answer;
            boolean points = "3".equals(field(answer, "type_status"));
            for (JsonElement g : answer.getAsJsonArray("goods")) points |= "3".equals(field(g.getAsJsonObject(), "type_status"));
            String st = field(answer, "order_status");
            answer.addProperty("order_status", SCREEN_STATUS.getOrDefault(st, st));
            answer.addProperty("is_refund", screenRefund(st, field(answer, "is_refund")));
            answer.addProperty("type_status", points ? "3" : "0");
            // The points order's detail (LDOrderDetailsActivity, the one asking without is_cart) reads the 乐点 as
            // copewith_price; the pay-success screen reads the ¥ paid there.
            if (points && !p.containsKey("is_cart")) pointsAmounts(answer.getAsJsonObject("info"), s.orders.get(field(answer.getAsJsonObject("info"), "order_id")));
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
        // 物流: the company, number and steps of an order, by order number (Member_express_message; also
        // Member_systemInfo of type "4" or "", which Messages answers through logistics()).
        s.on("Member_express_message", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject o = orderByNo(u, p.get("order_no"));
            return o == null ? ShopServer.fail("订单不存在") : ShopServer.ok(expressInfo(o));
        });
        // 评价: a received order's review; each of its goods gets the comment, the order is done.
        s.on("Order_evaluateOrder", p -> onOwnOrder(p, o -> {
            if (!RECEIVED.equals(field(o, "order_status"))) return ShopServer.fail("该订单不能评价");
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) return ShopServer.fail("请输入评价文字内容");
            Integer star = STARS.get(p.get("type"));
            if (star == null) return fail("请选择评价类型");
            JsonArray pics = new JsonArray();
            for (int i = 1; p.containsKey("imgs" + i); i++) pics.add("http://127.0.0.1/img/comment" + field(o, "o_id") + "_" + i + ".png");
            User u = s.user(p);
            JsonArray comments = s.seed.getAsJsonArray("comments");
            synchronized (comments) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    int id = 0;
                    for (JsonElement c : comments) id = Math.max(id, Integer.parseInt(field(c.getAsJsonObject(), "comment_id")));
                    JsonObject c = new JsonObject();
                    c.addProperty("comment_id", String.valueOf(id + 1));
                    c.addProperty("goods_id", field(g, "goods_id"));
                    c.addProperty("nickname", u.username);
                    c.addProperty("headimg", u.headImg);
                    c.addProperty("level", "普通会员");
                    c.addProperty("star", star);
                    c.addProperty("content", content);
                    c.addProperty("time", stamp().substring(0, 16));
                    c.addProperty("sku_info", field(g, "sku_info"));
                    c.add("pic", pics.deepCopy());
                    c.addProperty("reply", "");
                    c.addProperty("order_id", field(o, "o_id"));
                    comments.add(c);
                }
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

        // ---- bookings: travellers, the 乐贝 a trip may use, travel orders (group-buy orders: groupPrice, joinGroup)
        // 出行人: this user's travellers (an empty list when none yet, so the screen can add one).
        s.on("goods_pedestrianss", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonArray info = new JsonArray();
            for (JsonObject t : travellersOf(u)) info.add(t.deepCopy());
            return ShopServer.ok(info);
        });
        // 新增出行人: a name, a kind of ID with its number (an ID card's checked), an 11-digit mobile.
        s.on("goods_addPedestrians", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            String name = p.getOrDefault("name", "").trim(), kind = p.getOrDefault("type_name", "").trim();
            String idcard = p.getOrDefault("idcard", "").trim().toUpperCase(Locale.ROOT), tel = p.getOrDefault("tel", "").trim();
            if (name.isEmpty()) return ShopServer.fail("请输入姓名");
            if (kind.isEmpty() || idcard.isEmpty()) return ShopServer.fail("请输入证件信息");
            if (kind.contains("身份证") && !idCardValid(idcard)) return ShopServer.fail("身份证号码不正确");
            if (!tel.matches("1\\d{10}")) return ShopServer.fail("请输入正确的手机号");
            for (JsonObject t : travellersOf(u)) if (field(t, "idcard").equals(idcard)) return ShopServer.fail("该出行人已存在");
            JsonObject t = new JsonObject();
            synchronized (this) {
                t.addProperty("id", String.valueOf(nextTravellerId++));
            }
            t.addProperty("user_id", u.userId);
            t.addProperty("name", name);
            t.addProperty("type_name", kind);
            t.addProperty("idcard", idcard);
            t.addProperty("tel", tel);
            t.addProperty("isdel", "0");
            travellersOf(u).add(t);
            return ShopServer.ok("添加成功");
        });
        // 乐贝抵扣: how many 乐贝 (1 乐贝 = ¥1) this many tickets may use, by the checkout's rule.
        s.on("Goods_dikouMoney", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject g = goods(p.get("goodsid"));
            if (g == null) return ShopServer.fail("商品不存在");
            BigDecimal amount = price(g, sku(g, p.get("skuid"))).multiply(new BigDecimal(p.getOrDefault("nums", "1")));
            return ShopServer.ok(whole(lbeiUsable(u, amount)));
        });
        // 旅游下单: an order for the tickets on the travel date for the travellers named (pedid), less
        // the 乐贝 asked for; answers as Order_makeOrder, copewith_price as plain text (the screen encodes it).
        s.on("Goods_makeNotice", p -> {
            User u = s.user(p);
            if (u == null) return ShopServer.expired();
            String date = p.getOrDefault("traveldate", "");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || LocalDate.parse(date).isBefore(LocalDate.now(ShopServer.ZONE))) {
                return ShopServer.fail("请选择正确的出行日期");
            }
            List<String> names = new ArrayList<>();
            for (String id : p.getOrDefault("pedid", "").split(",")) {
                JsonObject t = null;
                for (JsonObject x : travellersOf(u)) if (field(x, "id").equals(id)) t = x;
                if (t == null) return ShopServer.fail("请选择出行人");
                names.add(field(t, "name"));
            }
            synchronized (this) {
                List<Line> lines;
                try {
                    lines = lines(u, p, null, null);
                } catch (IllegalArgumentException e) {
                    return ShopServer.fail(e.getMessage());
                }
                Line l = lines.get(0);
                if (!"2".equals(field(l.goods, "type_status"))) return ShopServer.fail("该商品不是旅游商品");
                BigDecimal sum = l.amount(), lbei = "1".equals(p.get("use_lbei")) ? lbeiUsable(u, sum) : BigDecimal.ZERO;
                JsonObject o = newOrder(u, l.storeId(), lines, null);
                o.addProperty("express_fee", "0.00");
                o.addProperty("user_lbei", whole(lbei));
                o.addProperty("copewith_price", money(sum.subtract(lbei)));
                o.addProperty("remark1", p.getOrDefault("comment", ""));
                o.addProperty("traveldate", date);
                o.addProperty("pedestrians", String.join(",", names));
                takeStock(l.goods, l.sku, l.num);
                JsonObject answer = placed(u, new ArrayList<>(Collections.singletonList(o)));
                if ("1".equals(field(answer, "re"))) answer.addProperty("copewith_price", field(o, "copewith_price"));
                return answer;
            }
        });
    }

    /** The user's cart lines (cartid, goods_id, sku_id "-id-", num), as the server holds them. */
    public List<JsonObject> cartOf(ShopServer.User u) {
        return cart(u);
    }

    /** The user's addresses, as the server holds them. */
    public List<JsonObject> addressesOf(ShopServer.User u) {
        return addresses(u);
    }

    /** The stock of the goods' SKU that the sku id names (of the goods, if it has no specs). */
    public int stock(String goodsId, String skuId) {
        JsonObject g = goods(goodsId);
        return stock(g, sku(g, skuId));
    }

    // ---------------------------------------------------------------- goods, specs, stock

    /** The goods with this id (shop goods or points-mall goods), or null. */
    JsonObject goods(String id) {
        return Goods.goods(s, id);
    }

    /** Whether the goods has specs (then a SKU must be picked). */
    static boolean hasSkus(JsonObject g) {
        return g.has("skus") && g.getAsJsonArray("skus").size() > 0;
    }

    static boolean isPoints(JsonObject g) {
        return "3".equals(str(g, "type_status"));
    }

    /**
     * The goods' SKU that the app's sku id names: the spec value ids in any joining ("1021",
     * "-1011-1021-", "1011,1021"); null if none matches. Goods without specs have no SKU.
     */
    static JsonObject sku(JsonObject g, String skuId) {
        if (!hasSkus(g) || skuId == null) return null;
        Set<String> ids = new HashSet<>(Arrays.asList(skuId.replaceAll("^[^0-9]+|[^0-9]+$", "").split("[^0-9]+")));
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            Set<String> kIds = new HashSet<>();
            for (JsonElement i : k.getAsJsonArray("ids")) kIds.add(i.getAsString());
            if (kIds.equals(ids)) return k;
        }
        return null;
    }

    /** The SKU's key as the cart keeps it: "-id1-id2-", the spec groups' order. */
    static String skuKey(JsonObject sku) {
        StringBuilder b = new StringBuilder("-");
        for (JsonElement i : sku.getAsJsonArray("ids")) b.append(i.getAsString()).append('-');
        return b.toString();
    }

    /** The names of the SKU's spec values, as the order screens show them ("250g", "S 米白"). */
    static String skuInfo(JsonObject g, JsonObject sku) {
        return sku == null ? "" : Goods.skuInfo(g, sku, " ");
    }

    static BigDecimal price(JsonObject g, JsonObject sku) {
        return new BigDecimal(str(sku != null ? sku : g, "price"));
    }

    static int stock(JsonObject g, JsonObject sku) {
        return (sku != null ? sku : g).get("stock").getAsInt();
    }

    /** Takes {@code num} from the SKU's and the goods' stock and adds it to the sales. */
    private static void takeStock(JsonObject g, JsonObject sku, int num) {
        if (sku != null) sku.addProperty("stock", sku.get("stock").getAsInt() - num);
        g.addProperty("stock", g.get("stock").getAsInt() - num);
        if (g.has("sales")) g.addProperty("sales", g.get("sales").getAsInt() + num);
    }

    /** One line of a checkout: goods, SKU, quantity, and the cart line it came from (or null). */
    static final class Line {
        JsonObject goods, sku, cart;
        int num;
        /** The price of one when it isn't the goods' or SKU's own (a group buy's tier), else null. */
        BigDecimal unit;

        BigDecimal unitPrice() {
            return unit != null ? unit : price(goods, sku);
        }

        BigDecimal amount() {
            return unitPrice().multiply(BigDecimal.valueOf(num));
        }

        String storeId() {
            return isPoints(goods) ? POINTS_STORE : str(goods, "store_id");
        }
    }

    JsonObject store(String storeId) {
        return s.find("stores", "store_id", storeId);
    }

    String storeName(String storeId) {
        return POINTS_STORE.equals(storeId) ? str(fees(), "points_store_name") : str(store(storeId), "name");
    }

    String storeLogo(String storeId) {
        return POINTS_STORE.equals(storeId) ? str(fees(), "points_store_logo") : str(store(storeId), "logo");
    }

    private JsonObject fees() {
        return s.seed.getAsJsonObject("fees");
    }

    /** The store's postage for goods worth {@code amount}: free from the seed's free_over on. */
    BigDecimal postage(String storeId, BigDecimal amount) {
        JsonObject f = fees();
        if (amount.compareTo(new BigDecimal(str(f, "free_over"))) >= 0) return BigDecimal.ZERO.setScale(2);
        JsonObject express = f.getAsJsonObject("express");
        return new BigDecimal(express.has(storeId) ? str(express, storeId) : "0.00");
    }

    /** The 乐贝 (1 乐贝 = ¥1) the user may use on goods worth {@code amount}: the seed's share of it, whole 乐贝, at most what the user has. */
    BigDecimal lbeiUsable(ShopServer.User u, BigDecimal amount) {
        BigDecimal share = amount.multiply(new BigDecimal(str(fees(), "lbei_ratio"))).setScale(0, RoundingMode.DOWN);
        return share.min(u.lbei.setScale(0, RoundingMode.DOWN)).max(BigDecimal.ZERO);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String whole(BigDecimal v) {
        return v.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    // ---------------------------------------------------------------- cart

    private List<JsonObject> cart(ShopServer.User u) {
        return carts.computeIfAbsent(u.userId, k -> new CopyOnWriteArrayList<>());
    }

    private JsonObject cartLine(ShopServer.User u, String cartId) {
        for (JsonObject c : cart(u)) if (str(c, "cartid").equals(cartId)) return c;
        return null;
    }

    /** 加入购物车: the same goods and SKU again adds to its quantity; more than the stock is refused. */
    private JsonObject joinCart(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        JsonObject g = goods(p.get("goodsId"));
        if (g == null) return fail("商品不存在");
        JsonObject sku = sku(g, p.get("sku_id"));
        if (sku == null && hasSkus(g)) return fail("请选择商品规格");
        int num = Integer.parseInt(p.getOrDefault("num", "1"));
        if (num < 1) return fail("数量不正确");
        String key = sku == null ? "" : skuKey(sku);
        synchronized (this) {
            JsonObject line = null;
            for (JsonObject c : cart(u)) if (str(c, "goods_id").equals(str(g, "goods_id")) && str(c, "sku_id").equals(key)) line = c;
            int total = num + (line == null ? 0 : line.get("num").getAsInt());
            if (total > stock(g, sku)) return fail("库存不足");
            if (line != null) {
                line.addProperty("num", total);
            } else {
                line = new JsonObject();
                line.addProperty("cartid", String.valueOf(nextCartId++));
                line.addProperty("goods_id", str(g, "goods_id"));
                line.addProperty("sku_id", key);
                line.addProperty("num", num);
                cart(u).add(line);
            }
        }
        return ok("加入购物车成功");
    }

    /** 购物车列表: the lines grouped by store (points-mall goods under store "0"); an empty cart fails. */
    private JsonObject cartList(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        Map<String, JsonArray> byStore = new LinkedHashMap<>();
        for (JsonObject c : cart(u)) {
            JsonObject g = goods(str(c, "goods_id"));
            JsonObject sku = sku(g, str(c, "sku_id"));
            String storeId = isPoints(g) ? POINTS_STORE : str(g, "store_id");
            JsonObject o = new JsonObject();
            o.addProperty("cartid", str(c, "cartid"));
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("goods_name", str(g, "goods_name"));
            o.addProperty("logo_pic", str(g, "logo_pic"));
            o.addProperty("price", money(price(g, sku)));
            o.addProperty("num", str(c, "num"));
            o.addProperty("sku_id", str(c, "sku_id"));
            o.addProperty("sku_name", skuInfo(g, sku));
            o.addProperty("store_id", storeId);
            o.addProperty("store", storeName(storeId));
            o.addProperty("goods_type", str(g, "type_status"));
            o.addProperty("type_status", str(g, "type_status"));
            byStore.computeIfAbsent(storeId, k -> new JsonArray()).add(o);
        }
        if (byStore.isEmpty()) return fail("购物车还是空的");
        JsonArray info = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byStore.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("store_id", e.getKey());
            o.addProperty("store_name", storeName(e.getKey()));
            o.addProperty("store_logo", storeLogo(e.getKey()));
            o.add("goods", e.getValue());
            info.add(o);
        }
        return ok(info);
    }

    /** 数量加减: {@code num} is the quantity before the change; type "2" one more, "1" one less (not below 1, not past the stock). */
    private JsonObject subtraction(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        synchronized (this) {
            JsonObject c = cartLine(u, p.get("cartID"));
            if (c == null) return fail("购物车里没有这件商品");
            int num = Integer.parseInt(p.get("num"));
            int next = "2".equals(p.get("type")) ? num + 1 : "1".equals(p.get("type")) ? num - 1 : -1;
            if (next < 1) return fail("数量不能少于1");
            JsonObject g = goods(str(c, "goods_id"));
            if (next > stock(g, sku(g, str(c, "sku_id")))) return fail("库存不足");
            c.addProperty("num", next);
        }
        return ok("修改成功");
    }

    /** 删除: the cart ids, comma-separated. */
    private JsonObject delCart(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        List<JsonObject> gone = new ArrayList<>();
        for (String id : p.getOrDefault("cartID", "").split(",")) {
            JsonObject c = cartLine(u, id.trim());
            if (c == null) return fail("购物车里没有这件商品");
            gone.add(c);
        }
        cart(u).removeAll(gone);
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- addresses

    private List<JsonObject> addresses(ShopServer.User u) {
        return addresses.computeIfAbsent(u.userId, k -> new CopyOnWriteArrayList<>());
    }

    /** The user's default address, or null. */
    JsonObject defaultAddress(ShopServer.User u) {
        for (JsonObject a : addresses(u)) if ("1".equals(str(a, "moren"))) return a;
        return null;
    }

    private JsonObject address(ShopServer.User u, String aid) {
        for (JsonObject a : addresses(u)) if (str(a, "aid").equals(aid)) return a;
        return null;
    }

    /** 收货地址列表: the default first (the checkout takes the first); none fails. */
    private JsonObject addressList(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        if (addresses(u).isEmpty()) return fail("您还没有收货地址，快去添加吧");
        JsonArray info = new JsonArray();
        JsonObject def = defaultAddress(u);
        if (def != null) info.add(def.deepCopy());
        for (JsonObject a : addresses(u)) if (a != def) info.add(a.deepCopy());
        return ok(info);
    }

    /** 地址: type 1 add, 2 edit, 3 delete, 4 make default. The first address is the default; deleting the default makes the oldest left the default. */
    private JsonObject changeAddress(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        String type = p.getOrDefault("type", "");
        synchronized (this) {
            List<JsonObject> list = addresses(u);
            if ("3".equals(type) || "4".equals(type) || "2".equals(type)) {
                JsonObject a = address(u, p.get("aid"));
                if (a == null) return fail("地址不存在");
                if ("3".equals(type)) {
                    list.remove(a);
                    if ("1".equals(str(a, "moren")) && !list.isEmpty()) list.get(0).addProperty("moren", "1");
                    return ok("删除成功");
                }
                if ("4".equals(type)) {
                    for (JsonObject o : list) o.addProperty("moren", o == a ? "1" : "0");
                    return ok("设置成功");
                }
                String wrong = fill(a, p);
                if (wrong != null) return fail(wrong);
                if ("1".equals(p.get("isDefault"))) for (JsonObject o : list) o.addProperty("moren", o == a ? "1" : "0");
                return ok("修改成功");
            }
            if (!"1".equals(type)) return fail("参数错误");
            JsonObject a = new JsonObject();
            String wrong = fill(a, p);
            if (wrong != null) return fail(wrong);
            a.addProperty("aid", String.valueOf(nextAddressId++));
            boolean def = list.isEmpty() || "1".equals(p.get("isDefault"));
            if (def) for (JsonObject o : list) o.addProperty("moren", "0");
            a.addProperty("moren", def ? "1" : "0");
            list.add(a);
        }
        return ok("添加成功");
    }

    /** Fills the address from the form (the telephone Base64-encoded); the message of the first wrong field, or null. */
    private static String fill(JsonObject a, Map<String, String> p) {
        String consignee = p.getOrDefault("consignee", "").trim(), phone = decoded(p.get("telephone")).trim();
        if (consignee.isEmpty()) return "请输入收货人姓名";
        if (!phone.matches("1[3-9]\\d{9}")) return "请输入正确的手机号码";
        for (String k : new String[]{"province", "city", "county", "address"})
            if (p.getOrDefault(k, "").trim().isEmpty() || "null".equals(p.get(k))) return "请填写完整的收货地址";
        a.addProperty("consignee", consignee);
        a.addProperty("telephone", phone);
        a.addProperty("province", p.get("province"));
        a.addProperty("city", p.get("city"));
        a.addProperty("address", p.get("county"));
        a.addProperty("place", p.get("address"));
        a.addProperty("name", "2".equals(p.get("type_id")) ? "公司" : "家");
        return null;
    }

    // ---------------------------------------------------------------- checkout

    /**
     * The lines a checkout is for: type "4" the cart ids given (or, at Order_makeOrder, the lines
     * of the last cart checkout whose goods are in {@code goodsIds}), else one goods, SKU and
     * quantity. Throws IllegalArgumentException with the message for the user.
     */
    private List<Line> lines(ShopServer.User u, Map<String, String> p, String cartIds, Set<String> goodsIds) {
        List<Line> out = new ArrayList<>();
        if ("4".equals(p.get("type"))) {
            Set<String> ids = cartIds != null ? new HashSet<>(Arrays.asList(cartIds.split(",")))
                    : checkout.getOrDefault(u.userId, new HashSet<>());
            for (JsonObject c : cart(u)) {
                if (!ids.contains(str(c, "cartid")) || goodsIds != null && !goodsIds.contains(str(c, "goods_id"))) continue;
                Line l = new Line();
                l.goods = goods(str(c, "goods_id"));
                l.sku = sku(l.goods, str(c, "sku_id"));
                l.num = c.get("num").getAsInt();
                l.cart = c;
                out.add(l);
            }
            if (out.isEmpty()) throw new IllegalArgumentException("请选择要结算的商品");
            if (cartIds != null) checkout.put(u.userId, ids);
        } else {
            Line l = new Line();
            l.goods = goods(p.get("goodsId"));
            if (l.goods == null) throw new IllegalArgumentException("商品不存在");
            l.sku = sku(l.goods, p.get("sku_id"));
            if (l.sku == null && hasSkus(l.goods)) throw new IllegalArgumentException("请选择商品规格");
            String num = p.containsKey("nums") ? p.get("nums") : p.get("num");
            l.num = Integer.parseInt(num);
            if (l.num < 1) throw new IllegalArgumentException("数量不正确");
            if ("2".equals(p.get("type"))) l.unit = groupPrice(u, p).multiply(price(l.goods, l.sku)).divide(new BigDecimal(str(l.goods, "price")), 2, RoundingMode.HALF_UP);
            out.add(l);
        }
        for (Line l : out) if (l.num > stock(l.goods, l.sku)) throw new IllegalArgumentException(str(l.goods, "goods_name") + " 库存不足");
        return out;
    }

    /** The lines by store, in the order the stores first come. */
    private static Map<String, List<Line>> byStore(List<Line> lines) {
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (Line l : lines) out.computeIfAbsent(l.storeId(), k -> new ArrayList<>()).add(l);
        return out;
    }

    private static BigDecimal sum(List<Line> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (Line l : lines) t = t.add(l.amount());
        return t;
    }

    private static int count(List<Line> lines) {
        int n = 0;
        for (Line l : lines) n += l.num;
        return n;
    }

    private JsonObject goodsInfo(Line l) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", str(l.goods, "goods_id"));
        o.addProperty("goods_name", str(l.goods, "goods_name"));
        o.addProperty("logo_pic", str(l.goods, "logo_pic"));
        o.addProperty("sku_info", skuInfo(l.goods, l.sku));
        o.addProperty("price", money(l.unitPrice()));
        o.addProperty("num", String.valueOf(l.num));
        o.addProperty("type_status", isPoints(l.goods) ? "3" : "1".equals(str(l.goods, "type_status")) ? "1" : "0");
        return o;
    }

    /**
     * 确认订单 (Order_index): per store its goods, postage and subtotal (goods + postage); the
     * total, the 乐贝 this order may use and the total after them, the user's 乐贝 and whether a
     * trade password is set. Types "3" (buy now) and "4" (cart).
     */
    private JsonObject orderIndex(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        List<Line> lines;
        try {
            lines = lines(u, p, "4".equals(p.get("type")) ? p.getOrDefault("cartId", "") : null, null);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        BigDecimal total = BigDecimal.ZERO, express = BigDecimal.ZERO;
        JsonArray stores = new JsonArray();
        for (Map.Entry<String, List<Line>> e : byStore(lines).entrySet()) {
            BigDecimal goodsSum = sum(e.getValue()), exp = postage(e.getKey(), goodsSum);
            JsonObject o = new JsonObject();
            o.addProperty("store_id", e.getKey());
            o.addProperty("store_name", storeName(e.getKey()));
            o.addProperty("logo_pic", storeLogo(e.getKey()));
            o.addProperty("exp", exp.signum() == 0 ? "0" : money(exp));
            o.addProperty("prices", money(goodsSum.add(exp)));
            o.addProperty("nums", String.valueOf(count(e.getValue())));
            JsonArray gi = new JsonArray();
            for (Line l : e.getValue()) gi.add(goodsInfo(l));
            o.add("goods_info", gi);
            JsonArray coupons = new JsonArray();
            for (JsonObject c : usableCoupons(u, e.getKey(), goodsSum)) {
                JsonObject k = new JsonObject();
                for (String key : new String[]{"coupon_id", "title", "money", "condition", "end_time"}) k.addProperty(key, str(c, key));
                coupons.add(k);
            }
            o.add("coupon_list", coupons);
            stores.add(o);
            total = total.add(goodsSum).add(exp);
            express = express.add(exp);
        }
        BigDecimal dec = lbeiUsable(u, sum(lines));
        JsonObject o = ok("获取成功");
        o.addProperty("total", money(total));
        o.addProperty("zk_total", money(total.subtract(dec)));
        o.addProperty("money_lbei", whole(u.lbei));
        o.addProperty("dec_lbei", whole(dec));
        o.addProperty("express_fee", money(express));
        o.addProperty("is_take_password", u.tradePassword.isEmpty() ? "0" : "1");
        o.add("store_list", stores);
        return o;
    }

    /**
     * 提交订单 (Order_makeOrder): one order a store; takes the stock and the cart lines. Answers
     * order_no and order_id (the first order's), zf_order_id (the payment of them all) and
     * copewith_price (Base64) — or re "3" with info.order_id when nothing is left to pay.
     */
    private JsonObject makeOrder(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        JsonObject address = address(u, p.getOrDefault("addressId", ""));
        if (address == null && !"1".equals(p.get("is_zt"))) return fail("请选择收货地址");
        synchronized (this) {
            List<Line> lines;
            Map<String, String> comments = new LinkedHashMap<>(), couponIds = new LinkedHashMap<>();
            try {
                Set<String> goodsIds = null;
                if ("4".equals(p.get("type"))) {
                    goodsIds = new HashSet<>();
                    for (JsonElement e : new JsonParser().parse(p.get("store_info")).getAsJsonArray()) {
                        JsonObject si = e.getAsJsonObject();
                        goodsIds.addAll(Arrays.asList(str(si, "goodsids").split(",")));
                        comments.put(str(si, "store_id"), si.has("content") && !"null".equals(str(si, "content")) ? str(si, "content") : "");
                        if (si.has("yhqid")) couponIds.put(str(si, "store_id"), str(si, "yhqid"));
                    }
                }
                lines = lines(u, p, null, goodsIds);
                if (!"4".equals(p.get("type")) && p.get("yhqid") != null) couponIds.put(lines.get(0).storeId(), p.get("yhqid"));
            } catch (IllegalArgumentException e) {
                return fail(e.getMessage());
            }
            // 优惠券: one a store, usable as Order_index lists them.
            Map<String, JsonObject> coupons = new LinkedHashMap<>();
            for (Map.Entry<String, List<Line>> e : byStore(lines).entrySet()) {
                String id = couponIds.getOrDefault(e.getKey(), "");
                if (id.isEmpty()) continue;
                JsonObject c = null;
                for (JsonObject k : usableCoupons(u, e.getKey(), sum(e.getValue()))) if (str(k, "coupon_id").equals(id)) c = k;
                if (c == null) return fail("该优惠券不可用");
                coupons.put(e.getKey(), c);
            }
            boolean useLbei = "1".equals(p.get("use_lbei"));
            BigDecimal lbeiLeft = useLbei ? lbeiUsable(u, sum(lines)) : BigDecimal.ZERO;
            String comment = p.get("comment") == null || "null".equals(p.get("comment")) ? "" : p.get("comment");
            List<JsonObject> made = new ArrayList<>();
            for (Map.Entry<String, List<Line>> e : byStore(lines).entrySet()) {
                BigDecimal goodsSum = sum(e.getValue()), exp = postage(e.getKey(), goodsSum);
                JsonObject coupon = coupons.get(e.getKey());
                BigDecimal off = coupon == null ? BigDecimal.ZERO : new BigDecimal(str(coupon, "money"));
                BigDecimal lbei = lbeiLeft.min(goodsSum.subtract(off).max(BigDecimal.ZERO).setScale(0, RoundingMode.DOWN));
                lbeiLeft = lbeiLeft.subtract(lbei);
                JsonObject o = newOrder(u, e.getKey(), e.getValue(), address);
                o.addProperty("express_fee", money(exp));
                o.addProperty("user_lbei", whole(lbei));
                o.addProperty("copewith_price", money(goodsSum.add(exp).subtract(off).subtract(lbei).max(BigDecimal.ZERO)));
                o.addProperty("remark1", comments.getOrDefault(e.getKey(), comment));
                o.addProperty("coupon_id", coupon == null ? "" : str(coupon, "coupon_id"));
                o.addProperty("coupon_money", money(off));
                if (coupon != null) u.coupons.put(str(coupon, "coupon_id"), "2");
                if ("2".equals(p.get("type"))) joinGroup(u, o, p);
                made.add(o);
            }
            for (Line l : lines) {
                takeStock(l.goods, l.sku, l.num);
                if (l.cart != null) cart(u).remove(l.cart);
            }
            return placed(u, made);
        }
    }

    /**
     * The user's coupons that a normal order of this store for goods worth {@code amount} may
     * use: claimed and unused, of the store, not group-buy only, the amount at least the
     * coupon's condition; the biggest first.
     */
    List<JsonObject> usableCoupons(ShopServer.User u, String storeId, BigDecimal amount) {
        List<JsonObject> out = new ArrayList<>();
        if (!s.seed.has("coupons")) return out;
        for (JsonObject c : s.list("coupons")) {
            if (!"1".equals(u.coupons.get(str(c, "coupon_id"))) || !str(c, "store_id").equals(storeId) || "1".equals(str(c, "is_type"))) continue;
            if (amount.compareTo(new BigDecimal(str(c, "condition"))) < 0) continue;
            if (java.time.LocalDate.now(ShopServer.ZONE).toString().compareTo(str(c, "end_time")) > 0) continue;
            out.add(c);
        }
        out.sort((a, b) -> new BigDecimal(str(b, "money")).compareTo(new BigDecimal(str(a, "money"))));
        return out;
    }

    /** The answer to a new set of orders: they share one payment id (zf_order_id); nothing to pay pays them at once. */
    private JsonObject placed(ShopServer.User u, List<JsonObject> made) {
        String zf = s.newPaymentId();
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject o : made) {
            o.addProperty("zf_order_id", zf);
            due = due.add(new BigDecimal(str(o, "copewith_price")));
        }
        if (due.signum() == 0) {
            String fault = settle(u, made, "4");
            if (fault != null) return fail(fault);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", made.size() == 1 ? str(made.get(0), "o_id") : zf);
            JsonObject o = ShopServer.ok(info);
            o.addProperty("re", "3");
            return o;
        }
        JsonObject o = ok("下单成功");
        o.addProperty("order_no", str(made.get(0), "order_no"));
        o.addProperty("order_id", str(made.get(0), "o_id"));
        o.addProperty("zf_order_id", zf);
        o.addProperty("copewith_price", encoded(money(due)));
        return o;
    }

    /** A new unpaid order of these lines of one store, in {@link ShopServer#orders}. */
    private JsonObject newOrder(ShopServer.User u, String storeId, List<Line> lines, JsonObject address) {
        JsonObject o = s.newOrder(u);
        o.addProperty("store_id", storeId);
        o.addProperty("store_name", storeName(storeId));
        o.addProperty("store_pic", storeLogo(storeId));
        o.addProperty("classification", "0");
        o.addProperty("instore", "0");
        o.addProperty("zk_express_fee", "0.00");
        o.addProperty("integral_price", "0");
        BigDecimal ldian = BigDecimal.ZERO, lbeiBack = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        for (Line l : lines) {
            JsonObject g = new JsonObject();
            g.addProperty("goods_id", str(l.goods, "goods_id"));
            g.addProperty("goods_name", str(l.goods, "goods_name"));
            g.addProperty("goods_pic", str(l.goods, "logo_pic"));
            g.addProperty("goods_price", money(l.unitPrice()));
            g.addProperty("goods_nums", String.valueOf(l.num));
            g.addProperty("sku_id", l.sku == null ? "" : skuKey(l.sku));
            g.addProperty("sku_info", skuInfo(l.goods, l.sku));
            g.addProperty("store_id", storeId);
            g.addProperty("store_name", storeName(storeId));
            g.addProperty("store_pic", storeLogo(storeId));
            g.addProperty("type_status", "0".equals(str(l.goods, "type_status")) ? "1" : str(l.goods, "type_status"));
            goods.add(g);
            if (!isPoints(l.goods)) {
                ldian = ldian.add(new BigDecimal(str(l.goods, "money_ldian")).multiply(BigDecimal.valueOf(l.num)));
                lbeiBack = lbeiBack.add(new BigDecimal(str(l.goods, "money_lbei")).multiply(BigDecimal.valueOf(l.num)));
            }
        }
        o.add("goods", goods);
        o.addProperty("ldian", whole(ldian));
        o.addProperty("lbei", whole(lbeiBack));
        if (address != null) {
            o.addProperty("consignee", str(address, "consignee"));
            o.addProperty("telephone", str(address, "telephone"));
            o.addProperty("province", str(address, "province"));
            o.addProperty("city", str(address, "city"));
            o.addProperty("district", str(address, "address"));
            o.addProperty("address", str(address, "place"));
        } else {
            for (String k : new String[]{"consignee", "telephone", "province", "city", "district", "address"}) o.addProperty(k, "");
            o.addProperty("consignee", u.username);
            o.addProperty("telephone", u.mobile);
        }
        return o;
    }

    // ---------------------------------------------------------------- payment

    /** 验证交易密码: the Base64 trade password against the user's. */
    private JsonObject checkTradePassword(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        if (u.tradePassword.isEmpty()) return fail("您还没有设置交易密码");
        if (!u.tradePassword.equals(decoded(p.get("password")))) return fail("交易密码错误");
        return ok("验证成功");
    }

    /** The unpaid orders an order number or payment id names, of this user; empty if none. */
    List<JsonObject> toPay(ShopServer.User u, String no) {
        List<JsonObject> out = new ArrayList<>();
        if (no == null || no.isEmpty()) return out;
        synchronized (s.orders) {
            for (JsonObject o : s.orders.values()) {
                if (!str(o, "user_id").equals(u.userId)) continue;
                if (no.equals(str(o, "order_no")) || o.has("zf_order_id") && no.equals(str(o, "zf_order_id"))) out.add(o);
            }
        }
        return out;
    }

    /**
     * 支付 (PAY_TOPAY): type 4 pays by balance with the (Base64) trade password: takes the amount
     * due from 乐宝, the 乐贝 used and the 乐点 of points goods, credits the 乐贝 and 乐点 the goods
     * give, and marks the orders paid; info.order_id names what was paid. Type 1 (WeChat) answers
     * the prepay data and type 2 (Alipay) the order string; both leave the orders unpaid.
     */
    private JsonObject pay(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        List<JsonObject> orders = toPay(u, p.get("order_no"));
        if (orders.isEmpty()) orders = toPay(u, decoded(p.get("order_no")));
        if (orders.isEmpty()) return fail("订单不存在");
        for (JsonObject o : orders) if (!"0".equals(str(o, "order_status"))) return fail("订单已支付");
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject o : orders) due = due.add(new BigDecimal(str(o, "copewith_price")));
        String no = p.get("order_no");
        switch (p.getOrDefault("type", "")) {
            case "4": {
                if (u.tradePassword.isEmpty()) return fail("您还没有设置交易密码");
                if (!u.tradePassword.equals(decoded(p.get("password")))) return fail("交易密码错误");
                synchronized (u) {
                    String fault = settle(u, orders, "4");
                    if (fault != null) return fail(fault);
                }
                JsonObject info = new JsonObject();
                info.addProperty("order_id", orders.size() == 1 ? str(orders.get(0), "o_id") : str(orders.get(0), "zf_order_id"));
                JsonObject o = ok(info);
                o.addProperty("copewith_price", money(due));
                return o;
            }
            case "1": {
                JsonObject info = new JsonObject();
                info.addProperty("appid", "wx_luckee_stand_in");
                info.addProperty("partnerid", "1900000000");
                info.addProperty("prepayid", "wx" + Long.toHexString(s.random.nextLong()));
                info.addProperty("noncestr", Long.toHexString(s.random.nextLong()));
                info.addProperty("timestamp", System.currentTimeMillis() / 1000);
                info.addProperty("package", "Sign=WXPay");
                info.addProperty("sign", Integer.toHexString((no + due).hashCode()).toUpperCase());
                return ok(info);
            }
            case "2":
                return ok("app_id=luckee_stand_in&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + money(due));
            default:
                return fail("请选择支付方式");
        }
    }

    /**
     * Pays the orders from the wallet (the caller checked the trade password): 乐宝 the amount
     * due, 乐贝 what they use, 乐点 what points goods cost; then credits what they give. The fault,
     * or null when paid.
     */
    String settle(ShopServer.User u, List<JsonObject> orders, String payType) {
        BigDecimal due = BigDecimal.ZERO, lbei = BigDecimal.ZERO, ldian = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            due = due.add(new BigDecimal(str(o, "copewith_price")));
            lbei = lbei.add(new BigDecimal(str(o, "user_lbei")));
            ldian = ldian.add(new BigDecimal(str(o, "integral_price")));
        }
        if (u.lbao.compareTo(due) < 0) return "余额不足";
        if (u.lbei.compareTo(lbei) < 0) return "乐贝不足";
        if (u.ldian.compareTo(ldian) < 0) return "乐点不足";
        if (due.signum() > 0) s.addMoney(u, "lbao", due.negate(), "订单支付");
        if (lbei.signum() > 0) s.addMoney(u, "lbei", lbei.negate(), "乐贝抵扣");
        if (ldian.signum() > 0) s.addMoney(u, "ldian", ldian.negate(), "乐点兑换");
        long now = System.currentTimeMillis();
        for (JsonObject o : orders) {
            o.addProperty("order_status", "1");
            o.addProperty("pay_status", "1");
            o.addProperty("type_status", "1");
            o.addProperty("pay_type", payType);
            o.addProperty("pay_time", now);
            if ("1".equals(str(o, "instore"))) o.addProperty("qrcode", str(o, "order_no").substring(str(o, "order_no").length() - 8));
            BigDecimal backLbei = new BigDecimal(str(o, "lbei")), backLdian = new BigDecimal(str(o, "ldian"));
            if (backLbei.signum() > 0) s.addMoney(u, "lbei", backLbei, "购物赠送乐贝");
            if (backLdian.signum() > 0) s.addMoney(u, "ldian", backLdian, "购物赠送乐点");
        }
        return null;
    }

    /**
     * 订单详情 as far as the pay-success screen reads it: an order id, or with is_cart "1" a
     * payment id (several stores' orders: their numbers, amounts and goods together).
     */
    private JsonObject orderDetail(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        String id = p.getOrDefault("orderId", "");
        List<JsonObject> of = new ArrayList<>();
        JsonObject one = s.orders.get(id);
        if (one != null && str(one, "user_id").equals(u.userId)) of.add(one);
        else synchronized (s.orders) {
            for (JsonObject o : s.orders.values())
                if (str(o, "user_id").equals(u.userId) && o.has("zf_order_id") && id.equals(str(o, "zf_order_id"))) of.add(o);
        }
        if (of.isEmpty()) return fail("订单不存在");
        return detail(u, of);
    }

    /** The UserOrderDetailBean of one order, or of several paid together (their sums). */
    JsonObject detail(ShopServer.User u, List<JsonObject> of) {
        JsonObject first = of.get(0);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", of.size() == 1 ? str(first, "o_id") : str(first, "zf_order_id"));
        List<String> nos = new ArrayList<>();
        BigDecimal due = BigDecimal.ZERO, exp = BigDecimal.ZERO, lbei = BigDecimal.ZERO, ldian = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        for (JsonObject o : of) {
            nos.add(str(o, "order_no"));
            due = due.add(new BigDecimal(str(o, "copewith_price")));
            exp = exp.add(new BigDecimal(str(o, "express_fee")));
            lbei = lbei.add(new BigDecimal(str(o, "user_lbei")));
            ldian = ldian.add(new BigDecimal(str(o, "ldian")));
            for (JsonElement g : o.getAsJsonArray("goods")) goods.add(g.deepCopy());
        }
        info.addProperty("order_no", String.join(",", nos));
        info.addProperty("order_time", str(first, "order_time"));
        for (String k : new String[]{"consignee", "telephone", "province", "city", "district", "address"}) info.addProperty(k, str(first, k));
        info.addProperty("copewith_price", money(due));
        info.addProperty("express_fee", money(exp));
        info.addProperty("zk_express_fee", str(first, "zk_express_fee"));
        info.addProperty("user_lbei", whole(lbei));
        info.addProperty("ldian", whole(ldian));
        info.addProperty("remark1", str(first, "remark1"));
        long left = Math.max(0, first.get("create_time").getAsLong() + ShopServer.PAY_WINDOW_MILLIS - System.currentTimeMillis()) / 1000;
        info.addProperty("remaining_time", "0".equals(str(first, "order_status")) ? String.valueOf(left) : "0");
        info.addProperty("classification", str(first, "instore"));
        info.addProperty("qrcode", first.has("qrcode") ? str(first, "qrcode") : "");
        JsonObject o = ok(info);
        o.add("goods", goods);
        o.addProperty("order_status", str(first, "order_status"));
        o.addProperty("is_refund", str(first, "is_refund"));
        o.addProperty("type_status", str(first, "type_status"));
        o.addProperty("is_pwd", u.tradePassword.isEmpty() ? "0" : "1");
        return o;
    }

    // ---------------------------------------------------------------- points mall

    /**
     * 乐点商城分类: the points goods of one brand (cateId is the store id, as Goods_goodsLdshop's
     * goods_cate gives it); type 1 as listed, 2 best sellers, 3 price up, 4 price down; 10 a page from 0.
     */
    private JsonObject integralGoods(Map<String, String> p) {
        String cate = p.getOrDefault("cateId", "");
        if (store(cate) == null) return fail("分类不存在");
        List<JsonObject> goods = ShopServer.filter(s.list("ld_goods"), g -> str(g, "store_id").equals(cate));
        switch (p.getOrDefault("type", "1")) {
            case "2": goods.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt()); break;
            case "3": goods.sort((a, b) -> new BigDecimal(str(a, "price")).compareTo(new BigDecimal(str(b, "price")))); break;
            case "4": goods.sort((a, b) -> new BigDecimal(str(b, "price")).compareTo(new BigDecimal(str(a, "price")))); break;
            default: break;
        }
        ShopServer.User u = s.user(p);
        JsonArray info = new JsonArray();
        for (JsonObject g : ShopServer.page(goods, Integer.parseInt(p.getOrDefault("page", "0")))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"goods_id", "goods_name", "logo_pic", "price"}) o.addProperty(k, str(g, k));
            o.addProperty("money_lbei", encoded(str(g, "money_lbei")));
            o.addProperty("money_ldian", encoded(str(g, "money_ldian")));
            o.addProperty("is_collection", u != null && u.favourites.contains(str(g, "goods_id")) ? "1" : "0");
            info.add(o);
        }
        return ok(info);
    }

    /**
     * 乐点确认订单 (Inorder/index): the points goods (prices in 乐点), the 乐点 subtotal, the
     * postage (¥), and the postage after the 乐贝 the user may put on it.
     */
    private JsonObject pointsIndex(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        List<Line> lines;
        try {
            lines = lines(u, p, "4".equals(p.get("type")) ? p.getOrDefault("cartId", "") : null, null);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        for (Line l : lines) if (!isPoints(l.goods)) return fail("乐商城商品与普通商品不能同时支付");
        BigDecimal points = sum(lines), exp = postage(POINTS_STORE, BigDecimal.ZERO);
        BigDecimal dec = exp.setScale(0, RoundingMode.DOWN).min(u.lbei.setScale(0, RoundingMode.DOWN));
        JsonObject store = new JsonObject();
        store.addProperty("exp", exp.signum() == 0 ? "0" : money(exp));
        store.addProperty("prices", whole(points));
        store.addProperty("nums", String.valueOf(count(lines)));
        JsonArray gi = new JsonArray();
        for (Line l : lines) gi.add(goodsInfo(l));
        store.add("goods_info", gi);
        JsonObject o = ok("获取成功");
        o.addProperty("subtotal", whole(points));
        o.addProperty("express_fee", exp.signum() == 0 ? "0" : money(exp));
        o.addProperty("zk_express", exp.subtract(dec).signum() == 0 ? "0" : money(exp.subtract(dec)));
        o.addProperty("dec_lebei", whole(dec));
        o.addProperty("is_take_password", u.tradePassword.isEmpty() ? "0" : "1");
        o.add("store_list", ShopServer.array(store));
        return o;
    }

    /**
     * 乐点下单 (Inorder/makeOrder): one order of store "0" whose price is 乐点 (integral_price)
     * and whose amount due is the postage (none when is_zt is "0", picked up), less the 乐贝 put
     * on it. With nothing due it is paid in 乐点 at once (re "1", info.order_id); else re "2" with
     * order_no, order_id, zf_order_id and Base64 copewith_price and exp, paid through PAY_TOPAY.
     */
    private JsonObject pointsMakeOrder(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        boolean pickUp = "0".equals(p.get("is_zt"));
        JsonObject address = address(u, p.getOrDefault("addressId", ""));
        if (address == null && !pickUp) return fail("请选择收货地址");
        synchronized (this) {
            List<Line> lines;
            String comment = "";
            try {
                Set<String> goodsIds = null;
                if ("4".equals(p.get("type"))) {
                    goodsIds = new HashSet<>();
                    for (JsonElement e : new JsonParser().parse(p.get("store_info")).getAsJsonArray()) {
                        JsonObject si = e.getAsJsonObject();
                        goodsIds.addAll(Arrays.asList(str(si, "goodsids").split(",")));
                        if (si.has("content") && !"null".equals(str(si, "content"))) comment = str(si, "content");
                    }
                } else if (p.get("comment") != null && !"null".equals(p.get("comment"))) {
                    comment = p.get("comment");
                }
                lines = lines(u, p, null, goodsIds);
            } catch (IllegalArgumentException e) {
                return fail(e.getMessage());
            }
            for (Line l : lines) if (!isPoints(l.goods)) return fail("乐商城商品与普通商品不能同时支付");
            BigDecimal points = sum(lines);
            if (u.ldian.compareTo(points) < 0) return fail("乐点不足");
            BigDecimal exp = pickUp ? BigDecimal.ZERO : postage(POINTS_STORE, BigDecimal.ZERO);
            BigDecimal lbei = "1".equals(p.get("use_lbei")) ? exp.setScale(0, RoundingMode.DOWN).min(u.lbei.setScale(0, RoundingMode.DOWN)) : BigDecimal.ZERO;
            JsonObject o = newOrder(u, POINTS_STORE, lines, address);
            o.addProperty("express_fee", money(exp));
            o.addProperty("user_lbei", whole(lbei));
            o.addProperty("integral_price", whole(points));
            o.addProperty("copewith_price", money(exp.subtract(lbei)));
            o.addProperty("remark1", comment);
            o.addProperty("is_zt", pickUp ? "1" : "0");
            for (Line l : lines) {
                takeStock(l.goods, l.sku, l.num);
                if (l.cart != null) cart(u).remove(l.cart);
            }
            JsonObject answer = placed(u, new ArrayList<>(Arrays.asList(o)));
            if ("3".equals(str(answer, "re"))) {
                answer.addProperty("re", "1");
                return answer;
            }
            if (!"1".equals(str(answer, "re"))) return answer;
            answer.addProperty("re", "2");
            answer.addProperty("exp", encoded(money(exp)));
            return answer;
        }
    }

    // ---------------------------------------------------------------- paying a bill at a shop

    private JsonObject instore(String storeId) {
        for (JsonElement e : s.seed.getAsJsonArray("instore")) if (str(e.getAsJsonObject(), "store_id").equals(storeId)) return e.getAsJsonObject();
        return null;
    }

    /**
     * 到店买单 (Order_indexPefer): the store's terms — fan_lbei / fan_ldian the 乐贝 / 乐点 given a
     * yuan paid, use_lbei the share of the bill 乐贝 may pay (the store's discount), has_lbei the
     * user's 乐贝. Numbers, as the screen reads them with optDouble.
     */
    private JsonObject billIndex(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        JsonObject t = instore(p.getOrDefault("store_id", ""));
        if (t == null || store(str(t, "store_id")) == null) return fail("该店铺不支持到店买单");
        JsonObject o = ok("获取成功");
        o.addProperty("store_id", str(t, "store_id"));
        o.addProperty("store_name", str(store(str(t, "store_id")), "name"));
        o.addProperty("fan_lbei", str(t, "fan_lbei"));
        o.addProperty("fan_ldian", str(t, "fan_ldian"));
        o.addProperty("use_lbei", new BigDecimal(str(t, "use_lbei")));
        o.addProperty("has_lbei", u.lbei);
        return o;
    }

    /**
     * 到店买单下单 (Order_makePefer): an in-store order (no goods, no address) for the typed
     * amount; with use_lbei 1 the 乐贝 the store lets pay (whole, at most the user's) come off.
     * Answers order_no, zf_order_id and copewith_price (plain).
     */
    private JsonObject billMake(Map<String, String> p) {
        ShopServer.User u = s.user(p);
        if (u == null) return expired();
        JsonObject t = instore(p.getOrDefault("store_id", ""));
        if (t == null) return fail("该店铺不支持到店买单");
        BigDecimal money;
        try {
            money = new BigDecimal(p.getOrDefault("money", "").trim());
        } catch (NumberFormatException e) {
            return fail("请输入消费金额");
        }
        if (money.signum() <= 0 || money.scale() > 2) return fail("请输入正确的消费金额");
        BigDecimal lbei = "1".equals(p.get("use_lbei"))
                ? money.multiply(new BigDecimal(str(t, "use_lbei"))).setScale(0, RoundingMode.DOWN).min(u.lbei.setScale(0, RoundingMode.DOWN))
                : BigDecimal.ZERO;
        BigDecimal due = money.subtract(lbei);
        String storeId = str(t, "store_id");
        JsonObject o = newOrder(u, storeId, new ArrayList<>(), null);
        o.addProperty("instore", "1");
        o.addProperty("bill_money", money(money));
        o.addProperty("express_fee", "0.00");
        o.addProperty("user_lbei", whole(lbei));
        o.addProperty("copewith_price", money(due));
        o.addProperty("remark1", "");
        o.addProperty("lbei", whole(due.multiply(new BigDecimal(str(t, "fan_lbei")))));
        o.addProperty("ldian", whole(due.multiply(new BigDecimal(str(t, "fan_ldian")))));
        String zf = s.newPaymentId();
        o.addProperty("zf_order_id", zf);
        JsonObject a = ok("下单成功");
        a.addProperty("order_no", str(o, "order_no"));
        a.addProperty("order_id", str(o, "o_id"));
        a.addProperty("zf_order_id", zf);
        a.addProperty("copewith_price", money(due));
        return a;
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
    /** The screens' is_refund: 1 退款完成 (with 14), 2 退款失败 (the order back in its state), else 0. */
    private static String screenRefund(String status, String refund) {
        return REFUNDED.equals(status) ? "1" : REFUND_REFUSED.equals(refund) ? "2" : "0";
    }

    /** The time an unpaid order may wait for its payment. */
    static final long PAY_SECONDS = ShopServer.PAY_WINDOW_MILLIS / 1000;
    private static final Set<String> DELETABLE = new HashSet<>(Arrays.asList(CANCELLED, DONE, REFUNDED));
    /** Review kinds (EvaluateActivity `type`: 1 好评, 2 中评, 3 差评, 5 none picked = 好评) → the comment's stars (seed `comments`). */
    private static final Map<String, Integer> STARS = new HashMap<>();
    static {
        STARS.put("1", 5);
        STARS.put("5", 5);
        STARS.put("2", 3);
        STARS.put("3", 1);
    }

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
        m.orderId = field(o, "o_id");
    }

    /**
     * The shop answers an order's refund request (ShopServer.agreeRefund / refuseRefund). Agreed:
     * the ¥ paid and the 乐贝 used go back, the 乐贝 and 乐点 the order gave are taken back, the stock
     * goes back; the user gets a trade message either way.
     */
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
                // back: the ¥ paid and the 乐贝 used; taken back: the 乐贝 and 乐点 the order gave (no more than is left)
                BigDecimal paid = amountOf(o, "copewith_price");
                BigDecimal lbei = amountOf(o, "user_lbei").subtract(amountOf(o, "lbei").min(u.lbei.max(BigDecimal.ZERO)));
                BigDecimal ldian = amountOf(o, "ldian").min(u.ldian.max(BigDecimal.ZERO)).negate();
                String record = "订单退款 " + field(o, "order_no");
                if (paid.signum() > 0) s.addMoney(u, "lbao", paid, record);
                if (lbei.signum() != 0) s.addMoney(u, "lbei", lbei, record);
                if (ldian.signum() != 0) s.addMoney(u, "ldian", ldian, record);
                restock(o);
                title = "退款成功";
            } else {
                o.addProperty("order_status", field(o, "refund_from"));
                o.addProperty("is_refund", REFUND_REFUSED);
                o.addProperty("refund_reason", reason);
                title = "退款申请被拒绝";
            }
        }
        ShopServer.Message m = s.sendMessage(u, "2", title, "您的订单 " + field(o, "order_no") + (agree ? " 已退款 ¥" + field(o, "copewith_price") : " 的退款申请未通过：" + reason));
        m.orderId = field(o, "o_id");
    }

    private User owner(JsonObject o) {
        for (User u : s.usersByMobile.values()) if (u.userId.equals(field(o, "user_id"))) return u;
        throw new IllegalStateException("no owner");
    }

    /** This user's orders that aren't deleted, oldest first; unpaid ones past their time are cancelled. */
    private List<JsonObject> ordersOfUser(User u) {
        List<JsonObject> all, out = new ArrayList<>();
        synchronized (s.orders) {
            all = new ArrayList<>(s.orders.values());
        }
        for (JsonObject o : all) {
            if (!u.userId.equals(field(o, "user_id")) || "1".equals(field(o, "is_del"))) continue;
            synchronized (o) {
                if (UNPAID.equals(field(o, "order_status")) && ageSeconds(o) >= PAY_SECONDS) cancelUnpaid(o);
            }
            out.add(o);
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

    /** The logistics (LogisticsBean) of the user's order with this number: Member_systemInfo of type "4" or "". */
    JsonObject logistics(User u, String orderNo) {
        JsonObject o = orderByNo(u, orderNo);
        return o == null ? fail("物流信息不存在") : ok(expressInfo(o));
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
    static boolean inTab(JsonObject o, String tab) {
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
        return "1".equals(field(o, "instore"));
    }

    /** A points-mall order (乐点): type_status "3" on the order or its goods. */
    static boolean isPointsOrder(JsonObject o) {
        if ("3".equals(field(o, "type_status"))) return true;
        for (JsonElement e : o.getAsJsonArray("goods")) if ("3".equals(field(e.getAsJsonObject(), "type_status"))) return true;
        return false;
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

    /** Cancels an unpaid order: its stock goes back, and its place in a group buy. */
    private void cancelUnpaid(JsonObject o) {
        o.addProperty("order_status", CANCELLED);
        o.addProperty("cancel_time", stamp());
        restock(o);
        JsonObject t = s.find("groups", "group_id", field(o, "group_id"));
        if (t != null && groupsJoined.getOrDefault(field(o, "user_id"), Collections.emptySet()).remove(field(o, "group_id"))) t.addProperty("now_number", t.get("now_number").getAsInt() - 1);
    }

    /** Puts the order's quantities back into the goods' (and their specs') stock. */
    void restock(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goods(field(line, "goods_id"));
            if (g == null) continue;
            synchronized (this) {
                takeStock(g, sku(g, field(line, "sku_id")), -Integer.parseInt(field(line, "goods_nums")));
            }
        }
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
        v.addProperty("is_refund", screenRefund(st, refund));
        v.addProperty("evaluate_type", DONE.equals(st) ? "1" : "0");
        v.addProperty("classification", isInStore(o) ? "1" : "0");
        v.addProperty("type_status", isPointsOrder(o) ? "3" : "0");
        if (isPointsOrder(o)) pointsAmounts(v, o);
        for (JsonElement e : v.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (String key : new String[]{"goods_id", "goods_name", "goods_pic", "goods_price", "goods_nums", "sku_info", "store_id", "store_name", "store_pic"}) {
                if (!g.has(key) || g.get(key).isJsonNull()) g.addProperty(key, field(v, key));
            }
        }
        return v;
    }

    /**
     * A 乐点 order as its screens read it (type_status "3"): copewith_price the 乐点 it costs,
     * zk_express_fee the postage still due in ¥ (express_fee less the 乐贝 used on it).
     */
    private static void pointsAmounts(JsonObject view, JsonObject o) {
        if (o == null) return;
        view.addProperty("copewith_price", field(o, "integral_price"));
        view.addProperty("zk_express_fee", field(o, "copewith_price"));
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

    // ---------------------------------------------------------------- bookings

    /** Each user's travellers (TravelPeopleBean keys), oldest first. */
    final Map<String, List<JsonObject>> travellers = new ConcurrentHashMap<>();
    /** Each user's group buys joined: user id → group ids. */
    final Map<String, Set<String>> groupsJoined = new ConcurrentHashMap<>();
    private int nextTravellerId = 1;

    public List<JsonObject> travellersOf(User u) {
        return travellers.computeIfAbsent(u.userId, k -> new CopyOnWriteArrayList<>());
    }

    /** An 18-character ID card number: 17 digits and its check character. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    /** The seed group buy the request's group_id names, for its goods. */
    private JsonObject group(Map<String, String> p) {
        JsonObject t = s.find("groups", "group_id", p.getOrDefault("group_id", ""));
        if (t == null || !str(t, "goods_id").equals(p.get("goodsId"))) throw new IllegalArgumentException("该团购不存在");
        return t;
    }

    /**
     * A group buy's price for one: joining (group_type "0") or the first tier pays f_price, the
     * second s_price, the third t_price (lines() scales it per SKU, as the detail does). A full
     * group (t_person joined) or one this user is in already is refused.
     */
    BigDecimal groupPrice(User u, Map<String, String> p) {
        JsonObject t = group(p);
        if (t.get("now_number").getAsInt() >= t.get("t_person").getAsInt()) throw new IllegalArgumentException("该团已满员");
        if (inGroup(u, str(t, "group_id"))) throw new IllegalArgumentException("已参加该团");
        String tier = p.getOrDefault("group_type", "0");
        return new BigDecimal(str(t, "2".equals(tier) ? "s_price" : "3".equals(tier) ? "t_price" : "f_price"));
    }

    /** The order joins its group buy: the group's people go up by one and the order is a group order. */
    private void joinGroup(User u, JsonObject order, Map<String, String> p) {
        JsonObject t = group(p);
        t.addProperty("now_number", t.get("now_number").getAsInt() + 1);
        groupsJoined.computeIfAbsent(u.userId, k -> ConcurrentHashMap.newKeySet()).add(str(t, "group_id"));
        order.addProperty("group_id", str(t, "group_id"));
        order.addProperty("group_type", p.getOrDefault("group_type", "0"));
    }

    /** Whether the user has joined this group buy. */
    boolean inGroup(User u, String groupId) {
        return u != null && groupsJoined.getOrDefault(u.userId, Collections.emptySet()).contains(groupId);
    }
}
