package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the shop's backend, which can't be had. A small working server on the JDK's HTTP
 * server, listening on 127.0.0.1: it answers the {@code /Api/...} names the app calls (the last
 * path segment picks the handler, whatever host the app names), from a seed data file
 * (seed.json, beside it on the class path) and from users, SMS codes and tokens kept in memory.
 * Every answer is JSON with {@code re} ("1" ok, "-1" unknown or missing token, "0" any other
 * failure with {@code info} as the message).
 *
 * Start it alone: {@code java shopserver.ShopServer [port]} with the test class path (README).
 */
public class ShopServer {

    /** One user of the shop. */
    public static class User {
        public String userId, mobile, password = "", username, headImg = "", token;
        public String chatId, yxToken, account;
        /** Ids of the goods this user collected. */
        public final Set<String> favourites = ConcurrentHashMap.newKeySet();
        /** The trade password that balance payment checks; "" until set. */
        public String tradePassword = "";
        /** Wallet: 乐宝 (the balance, yuan), 乐贝 and 乐点; changed through {@link ShopServer#addMoney}. */
        public BigDecimal lbao = BigDecimal.ZERO, lbei = BigDecimal.ZERO, ldian = BigDecimal.ZERO;
        /** The wallet's changes, oldest first. */
        public final List<Record> records = new CopyOnWriteArrayList<>();
        /** Ids of the stores this user follows. */
        public final Set<String> follows = ConcurrentHashMap.newKeySet();
        /** Coupons claimed: the seed coupon's id → its state ("1" unused, "2" used, "3" expired). */
        public final Map<String, String> coupons = new ConcurrentHashMap<>();
        /** Messages to this user, oldest first. */
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        /** The merchant application (Store_sqStore) with its state, FIELDS.md's codes; null until sent. */
        public JsonObject application;
    }

    /** One change of a wallet amount. */
    public static class Record {
        /** "lbao", "lbei" or "ldian". */
        public String kind, title;
        public BigDecimal amount;
        public long time;
    }

    /** A message to one user. */
    public static class Message {
        public String id, type, title, content;
        /** The order a trade ("2") or logistics ("3") message is about, or null. */
        public String orderId;
        public long time;
        public boolean read;
    }

    /** The shop's clock: the limited-time sale runs on China time. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final int PAGE_SIZE = 10;

    final HttpServer http;
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    final Map<String, Function<Map<String, String>, JsonObject>> handlers = new HashMap<>();

    /** The SMS code last sent to each mobile number: what a person would read on the phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Every order, by order id, in the order they were made: an object with the keys the order screens read. */
    public final Map<String, JsonObject> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Messages, invitations, agreements, pages, the merchant decisions: what a test or a try calls. */
    public final Messages messages;
    /** How many times each name was asked for. */
    public final Map<String, Integer> calls = new ConcurrentHashMap<>();
    /** The wallet area: recharge orders, sign-in days, growth. */
    public Wallet wallet;
    /** 直播: the live channels, their viewers and hosts (set by Live). */
    public Live live;
    private int nextUserId = 1000, nextMessageId = 1;
    /** The newest version code of the app; starts as the seed's. */
    private volatile int version;

    public ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        version = seed.get("version").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/img/", this::image);
        register();
        for (JsonObject o : list("users")) {
            User u = newUser(str(o, "mobile"), str(o, "password"));
            u.username = str(o, "username");
            u.tradePassword = str(o, "trade_password");
            u.lbao = new BigDecimal(str(o, "lbao"));
            u.lbei = new BigDecimal(str(o, "lbei"));
            u.ldian = new BigDecimal(str(o, "ldian"));
        }
        // The shop's areas, each registering its names.
        new Accounts(this);
        new Goods(this);
        new Shops(this);
        new CartOrders(this);
        new Wallet(this);
        messages = new Messages(this);
        new Live(this);
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's {@code luckee.server} setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the newest version code that Index_version answers. */
    public void setVersion(int version) {
        this.version = version;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in at " + server.url() + "  (run the app with -Dluckee.server=" + server.url() + ")");
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        // The session cookie a sign-in sets, under "session": the home page (index_index, index_like_goods) sends no token.
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String c : cookie.split(";\\s*")) if (c.startsWith("token=")) params.put("session", c.substring(6));
        Function<Map<String, String>, JsonObject> h = handlers.get(name.toLowerCase(Locale.ROOT));
        calls.merge(name, 1, Integer::sum);
        JsonObject answer;
        try {
            answer = h == null ? fail("没有这个接口: " + name) : h.apply(params);
        } catch (RuntimeException e) {
            answer = fail("参数错误");
        }
        // The seed's pictures and pages are served by this server, at the address the app reached it by.
        byte[] out = answer.toString().replace("http://127.0.0.1/", url() + "/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (answer.has("token") && usersByToken.containsKey(answer.get("token").getAsString())) {
            ex.getResponseHeaders().add("Set-Cookie", "token=" + answer.get("token").getAsString() + "; Path=/");
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A picture of the seed: a plain square, its colour taken from the name, so each picture tells apart. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode() * 31, 360) / 360f, 0.45f, 0.9f));
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) continue;
            String key = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    void on(String name, Function<Map<String, String>, JsonObject> handler) {
        handlers.put(name.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler registered under the name, or null (for an area that adds to another's answer). */
    Function<Map<String, String>, JsonObject> handler(String name) {
        return handlers.get(name.toLowerCase(Locale.ROOT));
    }

    static JsonObject ok(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("re", "1");
        o.addProperty("info", info);
        return o;
    }

    static JsonObject ok(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("re", "1");
        o.add("info", info);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("re", "0");
        o.addProperty("info", message);
        return o;
    }

    static JsonObject expired() {
        JsonObject o = new JsonObject();
        o.addProperty("re", "-1");
        o.addProperty("info", "登录过期，请重新登录");
        return o;
    }

    /** The app sends numbers and passwords Base64-encoded (uitls/Base64Util). */
    static String decoded(String value) {
        if (value == null) return "";
        try {
            return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    static String encoded(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /** The user the request's token names, or null. */
    User user(Map<String, String> p) {
        String token = p.get("token");
        return token == null ? null : usersByToken.get(token);
    }

    /** The user of the token, else of the sign-in cookie that the home page's requests carry. */
    private User viewer(Map<String, String> p) {
        User u = user(p);
        return u != null ? u : usersByToken.get(p.getOrDefault("session", ""));
    }

    JsonElement copy(String key) {
        return seed.get(key).deepCopy();
    }

    // ---------------------------------------------------------------- the shop

    private void register() {
        // 版本: the newest version code of the Android app (type "2"), for the upgrade check.
        on("Index_version", p -> {
            if (!"2".equals(p.get("type"))) return fail("未知的客户端类型");
            return ok(String.valueOf(version));
        });
        // 首页: banners, stores, limited-time sale, group buys and goods of the city asked for.
        on("index_index", this::home);
        // 最新商品筛选: the goods of one category, newest first.
        on("index_newCate", p -> {
            String cateId = p.get("new_id");
            if (find("categories", "id", cateId) == null) return fail("分类不存在");
            String type = p.get("type_status");
            User u = user(p);
            List<JsonObject> goods = filter(list("goods"), g -> str(g, "cate_id").equals(cateId)
                    && (type == null || str(g, "type_status").equals(type)));
            goods.sort(NEWEST);
            JsonArray info = new JsonArray();
            for (JsonObject g : goods) info.add(goodsItem(g, "newgoods_id", false, u));
            return ok(info);
        });
        // 猜你喜欢: the city's goods, best sellers first, 10 a page from page 0; past the end an empty list.
        on("index_like_goods", p -> {
            List<JsonObject> goods = goodsOf(storesIn(p));
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
            User u = viewer(p);
            JsonArray like = new JsonArray();
            for (JsonObject g : page(goods, Integer.parseInt(p.get("page")))) like.add(goodsItem(g, "likegoods_id", false, u));
            JsonObject info = new JsonObject();
            info.add("like_goods", like);
            return ok(info);
        });
        // 趣生活: the city's goods in the order asked for (sort 1 default, 2/5 sales down/up, 3/6 price
        // up/down, 4 distance from starJ/starW), 10 a page from page 0; a page with nothing fails.
        on("Index_getQuGoods", p -> {
            List<JsonObject> goods = goodsOf(storesIn(p));
            switch (p.get("sort")) {
                case "1": break;
                case "2": goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed()); break;
                case "5": goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt())); break;
                case "3": goods.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble())); break;
                case "6": goods.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()).reversed()); break;
                case "4":
                    String lng = p.get("starJ"), lat = p.get("starW");
                    if (lng == null || lng.isEmpty() || lat == null || lat.isEmpty()) break;
                    double x = Double.parseDouble(lng), y = Double.parseDouble(lat);
                    goods.sort(Comparator.comparingDouble(g -> distance(find("stores", "store_id", str(g, "store_id")), x, y)));
                    break;
                default: return fail("参数错误");
            }
            List<JsonObject> page = page(goods, Integer.parseInt(p.get("page")));
            if (page.isEmpty()) return fail("没有更多数据了");
            User u = user(p);
            JsonArray info = new JsonArray();
            for (JsonObject g : page) info.add(goodsItem(g, "goods_id", true, u));
            return ok(info);
        });
        // 帮助中心: the help articles (the fifth is the wallet explanation).
        on("Index_helpcenter", p -> ok(copy("help")));
    }

    private JsonObject home(Map<String, String> p) {
        User u = viewer(p);
        List<JsonObject> stores = storesIn(p);
        List<JsonObject> goods = goodsOf(stores);
        Set<String> storeIds = new HashSet<>(), cityIds = new HashSet<>();
        for (JsonObject s : stores) {
            storeIds.add(str(s, "store_id"));
            cityIds.add(str(s, "city_id"));
        }
        JsonObject info = new JsonObject();

        JsonArray head = new JsonArray();
        for (JsonObject b : list("banners")) {
            JsonObject o = b.deepCopy();
            // 商品轮播: the goods' type, for the screen to open
            o.addProperty("goods_type", "2".equals(str(b, "url_type")) ? str(find("goods", "goods_id", str(b, "url")), "type_status") : "");
            head.add(o);
        }
        JsonObject banner = new JsonObject();
        banner.add("head", head);
        info.add("banner", banner);

        JsonArray store = new JsonArray();
        for (JsonObject s : stores) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"store_id", "name", "logo"}) o.addProperty(key, str(s, key));
            o.addProperty("is_live", live.liveChannel(str(s, "store_id")) != null ? "1" : "0");
            store.add(o);
        }
        info.add("store", store);

        // 限时抢购: the sale's goods at the sale price, gifts Base64-encoded
        JsonArray limit = new JsonArray();
        JsonObject sale = seed.getAsJsonObject("limit");
        for (JsonElement e : sale.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = find("goods", "goods_id", str(l, "goods_id"));
            if (!storeIds.contains(str(g, "store_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("group_id", str(l, "group_id"));
            o.addProperty("goods_name", str(g, "goods_name"));
            o.addProperty("goods_pic", str(g, "logo_pic"));
            o.addProperty("price", str(l, "price"));
            o.addProperty("money_lbei", encoded(str(g, "money_lbei")));
            o.addProperty("money_ldian", encoded(str(g, "money_ldian")));
            limit.add(o);
        }
        info.add("limit", limit);

        // 超级团购: tier one's price and the people still missing for the tier reached
        JsonArray group = new JsonArray();
        for (JsonObject t : list("groups")) {
            JsonObject g = find("goods", "goods_id", str(t, "goods_id"));
            if (!storeIds.contains(str(g, "store_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("group_id", str(t, "group_id"));
            o.addProperty("goods_name", str(g, "goods_name"));
            o.addProperty("goods_pic", str(g, "logo_pic"));
            o.addProperty("f_price", str(t, "f_price"));
            o.addProperty("rest_person", String.valueOf(Goods.groupLeft(t)));
            o.addProperty("type", str(t, "type"));
            o.addProperty("money_lbei", encoded(str(g, "money_lbei")));
            o.addProperty("money_ldian", encoded(str(g, "money_ldian")));
            group.add(o);
        }
        info.add("group", group);

        // 热门、最新、本地风采: by the goods' flags; the newest first among the new ones
        List<JsonObject> newGoods = filter(goods, g -> g.get("new").getAsBoolean());
        newGoods.sort(NEWEST);
        JsonArray hot = new JsonArray(), fresh = new JsonArray(), show = new JsonArray(), dynamics = new JsonArray();
        for (JsonObject g : filter(goods, g -> g.get("hot").getAsBoolean())) hot.add(goodsItem(g, "goods_id", false, u));
        for (JsonObject g : newGoods) fresh.add(goodsItem(g, "newgoods_id", false, u));
        for (JsonObject g : filter(goods, g -> g.get("show").getAsBoolean())) show.add(goodsItem(g, "showgoods_id", false, u));
        // 商家动态: the stores' new goods
        for (JsonObject g : newGoods) {
            JsonObject o = new JsonObject();
            o.addProperty("show_type", "1");
            o.addProperty("goods_id", str(g, "goods_id"));
            o.addProperty("goods_name", str(find("stores", "store_id", str(g, "store_id")), "name") + " 上新：" + str(g, "goods_name"));
            dynamics.add(o);
        }
        info.add("hot_goods", hot);
        info.add("new_goods", fresh);
        info.add("show_goods", show);
        info.add("seller_dynamics", dynamics);

        // 最新商品的三个分类: the first three categories that have new goods
        JsonArray newcate = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (newcate.size() == 3) break;
            if (filter(list("goods"), g -> g.get("new").getAsBoolean() && str(g, "cate_id").equals(str(c, "id"))).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("pic", str(c, "pic"));
            newcate.add(o);
        }
        info.add("newcate", newcate);

        JsonObject texts = seed.getAsJsonObject("home");
        info.add("life_pic", texts.get("life_pic").deepCopy());
        for (String key : new String[]{"new_txt", "show_txt", "like_txt"}) info.addProperty(key, str(texts, key));

        // 抢购场次: the last session that has begun, and the time left until the next one
        int now = LocalTime.now(ZONE).toSecondOfDay(), recent = 0, next = 24;
        for (JsonElement h : sale.getAsJsonArray("hours")) {
            if (h.getAsInt() * 3600 <= now) recent = h.getAsInt();
            else if (h.getAsInt() < next) next = h.getAsInt();
        }
        int left = next * 3600 - now;
        info.addProperty("recent", String.valueOf(recent));
        info.addProperty("hour", String.valueOf(left / 3600));
        info.addProperty("min", String.valueOf(left % 3600 / 60));
        info.addProperty("sec", String.valueOf(left % 60));

        // one city: its id; several (a province, or the whole shop): "0"
        info.addProperty("city_id", cityIds.size() == 1 ? cityIds.iterator().next() : "0");
        // 系统消息: "1" while the user has an unread message
        JsonObject system = new JsonObject();
        system.addProperty("status", u != null && u.messages.stream().anyMatch(m -> !m.read) ? "1" : "0");
        info.add("system", system);
        return ok(info);
    }

    /** The stores of the city the app names, else of its province, else (no or an unknown place) all of them. */
    List<JsonObject> storesIn(Map<String, String> p) {
        String city = place(p.get("city"), "市"), province = place(p.get("province"), "省");
        List<JsonObject> all = list("stores");
        List<JsonObject> stores = filter(all, s -> !city.isEmpty() && place(str(s, "city"), "市").equals(city));
        if (stores.isEmpty()) stores = filter(all, s -> !province.isEmpty() && place(str(s, "province"), "省").equals(province));
        return stores.isEmpty() ? all : stores;
    }

    static String place(String name, String suffix) {
        if (name == null) return "";
        name = name.trim();
        return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name;
    }

    /** The shop goods (normal and activity; not travel or 乐点 goods, which have their own screens) of these stores, in seed order. */
    List<JsonObject> goodsOf(List<JsonObject> stores) {
        Set<String> ids = new HashSet<>();
        for (JsonObject s : stores) ids.add(str(s, "store_id"));
        return filter(list("goods"), g -> ids.contains(str(g, "store_id")) && "01".contains(str(g, "type_status")));
    }

    /** A goods entry of the home lists; money Base64-encoded where the screen decodes it. */
    static JsonObject goodsItem(JsonObject g, String idKey, boolean encodedMoney, User u) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, str(g, "goods_id"));
        for (String key : new String[]{"store_id", "goods_name", "logo_pic", "price"}) o.addProperty(key, str(g, key));
        o.addProperty("money_lbei", encodedMoney ? encoded(str(g, "money_lbei")) : str(g, "money_lbei"));
        o.addProperty("money_ldian", encodedMoney ? encoded(str(g, "money_ldian")) : str(g, "money_ldian"));
        o.addProperty("is_collection", u != null && u.favourites.contains(str(g, "goods_id")) ? "1" : "0");
        return o;
    }

    static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject g) -> str(g, "time")).reversed();

    /** Page {@code page} (from 0) of the list, PAGE_SIZE a page; empty past the end. */
    static <T> List<T> page(List<T> all, int page) {
        if (page < 0) throw new IllegalArgumentException("page " + page);
        int from = Math.min(page * PAGE_SIZE, all.size());
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    /** Metres from (lng, lat) to the store. */
    static double distance(JsonObject store, double lng, double lat) {
        double x1 = Math.toRadians(lng), y1 = Math.toRadians(lat);
        double x2 = Math.toRadians(Double.parseDouble(str(store, "lng"))), y2 = Math.toRadians(Double.parseDouble(str(store, "lat")));
        double a = Math.pow(Math.sin((y2 - y1) / 2), 2) + Math.cos(y1) * Math.cos(y2) * Math.pow(Math.sin((x2 - x1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The seed's list under {@code key}, as objects (not copies). */
    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The entry of the seed's list {@code key} whose {@code idKey} is {@code id}, or null. */
    JsonObject find(String key, String idKey, String id) {
        for (JsonObject o : list(key)) if (str(o, idKey).equals(id)) return o;
        return null;
    }

    static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (keep.test(o)) out.add(o);
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    User newUser(String mobile, String password) {
        User u = new User();
        synchronized (this) {
            u.userId = String.valueOf(nextUserId++);
        }
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(mobile.length() - 4);
        u.chatId = "chat" + u.userId;
        u.account = "yx" + u.userId;
        u.yxToken = UUID.randomUUID().toString();
        usersByMobile.put(mobile, u);
        return u;
    }

    JsonObject loggedIn(User u) {
        if (u.token != null) usersByToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        JsonObject o = ok("登录成功");
        o.addProperty("token", u.token);
        o.addProperty("mobile", u.mobile);
        o.addProperty("user_id", u.userId);
        o.addProperty("username", u.username);
        o.addProperty("head_img", u.headImg);
        o.addProperty("chat_id", u.chatId);
        o.addProperty("yx_token", u.yxToken);
        o.addProperty("account", u.account);
        o.addProperty("nick", u.username);
        // "1" when the user has set a trade password (the app keeps it for balance payment)
        o.addProperty("status", u.tradePassword.isEmpty() ? "0" : "1");
        return o;
    }

    /** Changes one of the user's wallet amounts ("lbao", "lbei" or "ldian") by {@code delta} and records it. */
    public void addMoney(User u, String kind, BigDecimal delta, String title) {
        synchronized (u) {
            switch (kind) {
                case "lbao": u.lbao = u.lbao.add(delta); break;
                case "lbei": u.lbei = u.lbei.add(delta); break;
                case "ldian": u.ldian = u.ldian.add(delta); break;
                default: throw new IllegalArgumentException(kind);
            }
        }
        Record r = new Record();
        r.kind = kind;
        r.amount = delta;
        r.title = title;
        r.time = System.currentTimeMillis();
        u.records.add(r);
    }

    /** Sends the user a message of the given type (what the shop's events and staff do). */
    public Message sendMessage(User u, String type, String title, String content) {
        Message m = new Message();
        synchronized (this) {
            m.id = String.valueOf(nextMessageId++);
        }
        m.type = type;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        u.messages.add(m);
        return m;
    }

    /** The cart-and-orders area (its carts and addresses), for tests and the other areas. */
    public CartOrders cartOrders;
    /** How long an unpaid order waits for its payment (UserOrderDetailBean remaining_time). */
    static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000L;
    private int nextOrderId = 5001, nextPaymentId = 1;

    /**
     * A new unpaid order of the user, put in {@link #orders}: o_id (its key), order_no, user_id,
     * order_time, create_time (millis), order_status "0", pay_status "0", is_refund "0",
     * type_status "0", evaluate_type "0". The area that makes it adds the rest (FIELDS.md).
     */
    JsonObject newOrder(User u) {
        JsonObject o = new JsonObject();
        String id;
        synchronized (this) {
            id = String.valueOf(nextOrderId++);
        }
        long now = System.currentTimeMillis();
        o.addProperty("o_id", id);
        o.addProperty("order_no", java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd").format(java.time.LocalDate.now(ZONE)) + id);
        o.addProperty("user_id", u.userId);
        o.addProperty("order_time", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(java.time.LocalDateTime.now(ZONE)));
        o.addProperty("create_time", now);
        o.addProperty("order_status", "0");
        o.addProperty("pay_status", "0");
        o.addProperty("is_refund", "0");
        o.addProperty("type_status", "0");
        o.addProperty("evaluate_type", "0");
        orders.put(id, o);
        return o;
    }

    /** A new payment id (zf_order_id): what one payment of one or more orders goes by. */
    synchronized String newPaymentId() {
        return "ZF" + (nextPaymentId++);
    }

    /** The shop ships a paid order: the express company (seed `express_companies`) and its number; the user gets a message. */
    public void shipOrder(String orderId, String company, String number) {
        cartOrders.ship(orderId, company, number);
    }

    /** The shop agrees to an order's refund: the money and 乐贝 go back to the wallet, the stock to the goods. */
    public void agreeRefund(String orderId) {
        cartOrders.answerRefund(orderId, true, "");
    }

    /** The shop refuses an order's refund, saying why. */
    public void refuseRefund(String orderId, String reason) {
        cartOrders.answerRefund(orderId, false, reason);
    }

    static final Gson GSON = new Gson();

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
