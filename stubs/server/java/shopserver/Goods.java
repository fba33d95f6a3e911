package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static shopserver.ShopServer.encoded;
import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.filter;
import static shopserver.ShopServer.goodsItem;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;
import static shopserver.ShopServer.str;

/** 商品: the browsing lists, search, goods details, specs, comments and coupons. */
final class Goods {
    private final ShopServer s;

    // ------------------------------------------------------------ browse and search: state
    /** Search words per user and kind ("store", "goods", "ld"), newest first. */
    private final Map<String, List<String>> searches = new ConcurrentHashMap<>();
    private static final int HISTORY_SIZE = 10;

    Goods(ShopServer s) {
        this.s = s;

        // ------------------------------------------------------------ browse and search
        // 收藏商品: type 1 marks the goods as this user's favourite, type 2 unmarks it.
        s.on("Goods_collectGoods", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject g = s.find("goods", "goods_id", p.get("goodsId"));
            if (g == null) return fail("商品不存在");
            switch (String.valueOf(p.get("type"))) {
                case "1": u.favourites.add(str(g, "goods_id")); return ok("收藏成功");
                case "2": u.favourites.remove(str(g, "goods_id")); return ok("取消收藏成功");
                default: return fail("参数错误");
            }
        });
        // 搜索页: the hot words of the kind and this user's history of it.
        s.on("Index_searchList", p -> {
            ShopServer.User u = s.user(p);
            if (u == null && !empty(p.get("token"))) return expired();
            String kind = searchKind(p);
            JsonObject o = new JsonObject();
            JsonArray hot = new JsonArray(), history = new JsonArray();
            for (JsonElement w : s.seed.getAsJsonObject("search_hot").getAsJsonArray(kind)) hot.add(content(w.getAsString()));
            if (u != null) for (String w : history(u, kind)) history.add(content(w));
            o.addProperty("re", "1");
            o.add("hot", hot);
            o.add("history", history);
            return o;
        });
        // 清空搜索历史 of the kind.
        s.on("Index_emptySearch", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            history(u, searchKind(p)).clear();
            return ok("清空成功");
        });
        // 搜索商品: goods whose names hold the word, of the type asked for (type_status; 3 = 乐点 goods), in the
        // city (or the store, type 2); the word joins the history.
        s.on("Goods_searchAll", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            String word = p.getOrDefault("search", "").trim();
            if (word.isEmpty()) return fail("请输入搜索内容");
            String typeStatus = p.getOrDefault("type_status", "0");
            remember(u, "3".equals(typeStatus) ? "ld" : "goods", word);
            List<JsonObject> goods = "2".equals(p.get("type"))
                    ? filter(s.list("goods"), g -> str(g, "store_id").equals(p.get("store_id")))
                    : "3".equals(typeStatus) ? s.list("goods") : s.goodsOf(s.storesIn(p));
            JsonArray info = new JsonArray();
            for (JsonObject g : goods) {
                if (!str(g, "goods_name").contains(word) || !str(g, "type_status").equals(typeStatus)) continue;
                JsonObject o = goodsItem(g, "goods_id", false, u);
                o.addProperty("type_status", str(g, "type_status"));
                info.add(o);
            }
            if (info.size() == 0) return fail("没有找到相关商品");
            return ok(info);
        });
        // 搜索店铺: the city's stores whose names hold the word, 10 a page; the word joins the history.
        s.on("Faxian_sousuo", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            String word = p.getOrDefault("keyword", "").trim();
            if (word.isEmpty()) return fail("请输入搜索内容");
            remember(u, "store", word);
            List<JsonObject> stores = filter(s.storesIn(p), st -> str(st, "name").contains(word));
            JsonArray info = new JsonArray();
            for (JsonObject st : page(stores, Integer.parseInt(p.getOrDefault("page", "0")))) info.add(storeItem(st, p));
            if (info.size() == 0) return fail("找不到相关店铺");
            return ok(info);
        });
        // 查看更多: the new (attr_type 1) or featured (2) goods of the city (city_id; "0" all), sorted (type 1 newest,
        // 2 sales, 3 price up, 4 price down), 10 a page; past the end empty lists.
        s.on("index_findMore", p -> {
            String attr = p.get("attr_type");
            if (!"1".equals(attr) && !"2".equals(attr)) return fail("参数错误");
            List<JsonObject> goods = filter(inCity(p.get("city_id")), g -> g.get("1".equals(attr) ? "new" : "show").getAsBoolean());
            sortGoods(goods, p.getOrDefault("type", "1"), ShopServer.NEWEST);
            ShopServer.User u = s.user(p);
            JsonArray fresh = new JsonArray(), show = new JsonArray();
            for (JsonObject g : page(goods, Integer.parseInt(p.get("page")))) {
                if ("1".equals(attr)) fresh.add(goodsItem(g, "newgoods_id", false, u));
                else show.add(goodsItem(g, "showgoods_id", false, u));
            }
            JsonObject info = new JsonObject();
            info.add("goods_new", fresh);
            info.add("goods_show", show);
            return ok(info);
        });
        // 分类商品: the goods of one category (cateId), sorted (type 1 default, 2 sales, 3 price up, 4 price down), 10 a page.
        s.on("Index_getQcateGoods", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            if (s.find("categories", "id", p.get("cateId")) == null) return fail("分类不存在");
            List<JsonObject> goods = filter(s.list("goods"), g -> str(g, "cate_id").equals(p.get("cateId")) && "01".contains(str(g, "type_status")));
            sortGoods(goods, p.getOrDefault("type", "1"), null);
            JsonArray info = new JsonArray();
            for (JsonObject g : page(goods, Integer.parseInt(p.get("page")))) info.add(goodsItem(g, "goods_id", true, u));
            return ok(info);
        });
        // 同城: the districts of the user's city and the categories its stores sell.
        s.on("goods_areaclassify", p -> {
            List<JsonObject> stores = s.storesIn(p);
            Set<String> cities = new HashSet<>();
            for (JsonObject st : stores) cities.add(str(st, "city_id"));
            JsonArray districts = new JsonArray(), classes = new JsonArray();
            for (JsonObject d : s.list("districts")) if (cities.contains(str(d, "city_id"))) districts.add(d.deepCopy());
            Set<String> cates = new HashSet<>();
            for (JsonObject st : stores) cates.addAll(catesOf(st));
            for (JsonObject c : s.list("categories")) if (cates.contains(str(c, "id"))) classes.add(c.deepCopy());
            JsonObject o = new JsonObject();
            o.addProperty("re", "1");
            o.add("district_list", districts);
            o.add("storeclass", classes);
            return o;
        });
        // 同城店铺: the stores of a district / city / category, sorted (type 0 default, 1 sales, 2 rating, 3 distance), 10 a page.
        s.on("goods_storeList", p -> {
            String district = p.get("district_id"), cityId = p.get("city_id"), classId = p.get("classid");
            JsonObject d = empty(district) ? null : s.find("districts", "district_id", district);
            if (!empty(district) && d == null) return fail("地区不存在");
            List<JsonObject> stores = filter(s.list("stores"), st -> (empty(cityId) || str(st, "city_id").equals(cityId))
                    && (d == null || str(st, "city_id").equals(str(d, "city_id")) && str(st, "address").contains(str(d, "region_name")))
                    && (empty(classId) || catesOf(st).contains(classId)));
            switch (p.getOrDefault("type", "0")) {
                case "0": break;
                case "1": stores.sort(Comparator.comparingInt(this::storeSales).reversed()); break;
                case "2": stores.sort(Comparator.comparingDouble((JsonObject st) -> Double.parseDouble(score(st))).reversed()); break;
                case "3":
                    if (empty(p.get("starJ")) || empty(p.get("starW"))) break;
                    double x = Double.parseDouble(p.get("starJ")), y = Double.parseDouble(p.get("starW"));
                    stores.sort(Comparator.comparingDouble(st -> ShopServer.distance(st, x, y)));
                    break;
                default: return fail("参数错误");
            }
            List<JsonObject> page = page(stores, Integer.parseInt(p.get("page")));
            if (page.isEmpty()) return fail("没有相关店铺");
            JsonArray list = new JsonArray();
            for (JsonObject st : page) list.add(storeItem(st, p));
            JsonObject info = new JsonObject();
            info.add("dian_list", list);
            return ok(info);
        });
        // 限时抢购: the sessions from the one running now (cate), the goods of the one asked for (cate_id = its
        // hour; "" the running one) in the city (city_id; "0" all), and the time left of that session.
        s.on("Index_LimitBuy", p -> {
            JsonObject sale = s.seed.getAsJsonObject("limit");
            List<Integer> hours = new ArrayList<>();
            for (JsonElement h : sale.getAsJsonArray("hours")) hours.add(h.getAsInt());
            hours.sort(null);
            int now = LocalTime.now(ShopServer.ZONE).toSecondOfDay(), running = hours.get(0);
            for (int h : hours) if (h * 3600 <= now) running = h;
            int asked = empty(p.get("cate_id")) ? running : Integer.parseInt(p.get("cate_id"));
            if (!hours.contains(asked)) return fail("场次不存在");
            JsonArray cate = new JsonArray();
            for (int h : hours) {
                if (h < running) continue;
                JsonObject c = new JsonObject();
                c.addProperty("cate_id", String.valueOf(h));
                c.addProperty("start_time", String.format(Locale.ROOT, "%02d:00", h));
                c.addProperty("start_wenzi", h == running ? "抢购中" : "即将开始");
                c.addProperty("checked", h == running ? "1" : "0");
                cate.add(c);
            }
            Set<String> cityGoods = new HashSet<>();
            for (JsonObject g : inCity(p.get("city_id"))) cityGoods.add(str(g, "goods_id"));
            JsonArray limit = new JsonArray();
            for (JsonObject session : s.list("limit_sessions")) {
                if (session.get("hour").getAsInt() != asked) continue;
                JsonObject l = null;
                for (JsonElement e : sale.getAsJsonArray("goods")) if (str(e.getAsJsonObject(), "group_id").equals(str(session, "group_id"))) l = e.getAsJsonObject();
                JsonObject g = s.find("goods", "goods_id", str(l, "goods_id"));
                if (!cityGoods.contains(str(g, "goods_id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("goods_id", str(g, "goods_id"));
                o.addProperty("group_id", str(l, "group_id"));
                o.addProperty("goods_name", str(g, "goods_name"));
                o.addProperty("goods_pic", str(g, "logo_pic"));
                o.addProperty("price", str(l, "price"));
                o.addProperty("goods_price", str(g, "price"));
                o.addProperty("left_num", str(session, "num"));
                o.addProperty("now_number", str(session, "sold"));
                limit.add(o);
            }
            // running: until the next session begins; later: until it begins; earlier: over
            int next = 24;
            for (int h : hours) if (h > asked && h < next) next = h;
            int left = asked == running ? next * 3600 - now : asked > running ? asked * 3600 - now : 0;
            JsonObject info = new JsonObject();
            info.add("cate", cate);
            info.add("limit", limit);
            countdown(info, left);
            return ok(info);
        });
        // 团购: the group buys (type "0" join, "1" open, "" all; cate_id a goods category, "" all; city_id, "0" or none
        // all), each with its price tiers, the tier it has reached (group_type) and the people joined; the
        // categories that have group buys (the first "全部"), and the time left until they end at midnight.
        s.on("goods_normalgroup", p -> {
            String type = p.get("type"), cateId = p.get("cate_id");
            Set<String> cityGoods = new HashSet<>();
            for (JsonObject g : inCity(p.get("city_id"))) cityGoods.add(str(g, "goods_id"));
            List<JsonObject> groups = filter(s.list("groups"), t -> cityGoods.contains(str(t, "goods_id"))
                    && (empty(type) || str(t, "type").equals(type)));
            Set<String> cates = new LinkedHashSet<>();
            JsonArray group = new JsonArray();
            for (JsonObject t : groups) {
                JsonObject g = s.find("goods", "goods_id", str(t, "goods_id"));
                cates.add(str(g, "cate_id"));
                if (!empty(cateId) && !str(g, "cate_id").equals(cateId)) continue;
                group.add(groupItem(t, g));
            }
            JsonArray cate = new JsonArray();
            cate.add(groupCate("", "全部", groups.size(), true));
            for (JsonObject c : s.list("categories")) {
                if (!cates.contains(str(c, "id"))) continue;
                int n = filter(groups, t -> str(s.find("goods", "goods_id", str(t, "goods_id")), "cate_id").equals(str(c, "id"))).size();
                cate.add(groupCate(str(c, "id"), str(c, "name"), n, false));
            }
            JsonObject info = new JsonObject();
            info.add("cate", cate);
            info.add("group", group);
            countdown(info, 24 * 3600 - LocalTime.now(ShopServer.ZONE).toSecondOfDay());
            return ok(info);
        });
        // 千百汇: the travel goods (luyou) and the local specialties (ttc, category 土特产) of the city, and a banner
        // of the travel goods' pictures.
        s.on("goods_qianBaiHui", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            Set<String> storeIds = new HashSet<>();
            for (JsonObject st : s.storesIn(p)) storeIds.add(str(st, "store_id"));
            JsonObject specialty = null;
            for (JsonObject c : s.list("categories")) if ("土特产".equals(str(c, "name"))) specialty = c;
            String specialtyId = specialty == null ? "" : str(specialty, "id");
            JsonArray banner = new JsonArray(), luyou = new JsonArray(), ttc = new JsonArray();
            for (JsonObject g : s.list("goods")) {
                if (!storeIds.contains(str(g, "store_id"))) continue;
                if ("2".equals(str(g, "type_status"))) {
                    JsonObject o = travelItem(g);
                    o.addProperty("sellnum", g.get("sales").getAsString());
                    luyou.add(o);
                    JsonObject b = new JsonObject();
                    b.addProperty("pic", str(g, "logo_pic"));
                    banner.add(b);
                } else if (str(g, "cate_id").equals(specialtyId) && "01".contains(str(g, "type_status"))) {
                    ttc.add(travelItem(g));
                }
            }
            JsonObject info = new JsonObject();
            info.add("banner", banner);
            info.add("luyou", luyou);
            info.add("ttc", ttc);
            return ok(info);
        });
    }

    // ------------------------------------------------------------ browse and search: helpers

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    /** The history kind a search screen asks about: 乐点 goods (type_status 3), stores (type 1) or goods. */
    private static String searchKind(Map<String, String> p) {
        if ("3".equals(p.get("type_status"))) return "ld";
        return "1".equals(p.get("type")) ? "store" : "goods";
    }

    private List<String> history(ShopServer.User u, String kind) {
        return searches.computeIfAbsent(u.userId + "/" + kind, k -> new CopyOnWriteArrayList<>());
    }

    /** Puts the word first in this user's history of the kind (a word searched again moves to the front). */
    private void remember(ShopServer.User u, String kind, String word) {
        List<String> h = history(u, kind);
        synchronized (h) {
            h.remove(word);
            h.add(0, word);
            while (h.size() > HISTORY_SIZE) h.remove(h.size() - 1);
        }
    }

    private static JsonObject content(String word) {
        JsonObject o = new JsonObject();
        o.addProperty("content", word);
        return o;
    }

    /** The shop goods of the city with this id; all cities for none or "0". */
    private List<JsonObject> inCity(String cityId) {
        List<JsonObject> stores = filter(s.list("stores"), st -> empty(cityId) || "0".equals(cityId) || str(st, "city_id").equals(cityId));
        return s.goodsOf(stores);
    }

    /** Sorts goods: 1 default (the given order, or seed order), 2 sales down, 3 price up, 4 price down. */
    private static void sortGoods(List<JsonObject> goods, String type, Comparator<JsonObject> byDefault) {
        Comparator<JsonObject> price = Comparator.comparing((JsonObject g) -> new BigDecimal(str(g, "price")));
        switch (type) {
            case "1": if (byDefault != null) goods.sort(byDefault); break;
            case "2": goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed()); break;
            case "3": goods.sort(price); break;
            case "4": goods.sort(price.reversed()); break;
            default: throw new IllegalArgumentException("type " + type);
        }
    }

    /** The categories of the store's shop and travel goods. */
    private Set<String> catesOf(JsonObject store) {
        Set<String> cates = new HashSet<>();
        for (JsonObject g : s.list("goods"))
            if (str(g, "store_id").equals(str(store, "store_id")) && "012".contains(str(g, "type_status"))) cates.add(str(g, "cate_id"));
        return cates;
    }

    private int storeSales(JsonObject store) {
        int n = 0;
        for (JsonObject g : s.list("goods")) if (str(g, "store_id").equals(str(store, "store_id"))) n += g.get("sales").getAsInt();
        return n;
    }

    private String score(JsonObject store) {
        JsonElement e = s.seed.getAsJsonObject("store_scores").get(str(store, "store_id"));
        return e == null ? "5.0" : e.getAsString();
    }

    /** The average price of the store's shop and travel goods, two places. */
    String averageSpend(JsonObject store) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (JsonObject g : s.list("goods")) {
            if (!str(g, "store_id").equals(str(store, "store_id")) || !"012".contains(str(g, "type_status"))) continue;
            sum = sum.add(new BigDecimal(str(g, "price")));
            n++;
        }
        return n == 0 ? "0.00" : sum.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Distance text from (starJ, starW): "850米", "12.3km"; "米" when the request has no place. */
    static String distanceText(JsonObject store, Map<String, String> p) {
        if (empty(p.get("starJ")) || empty(p.get("starW"))) return "米";
        double m = ShopServer.distance(store, Double.parseDouble(p.get("starJ")), Double.parseDouble(p.get("starW")));
        return m < 1000 ? Math.round(m) + "米" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
    }

    /** A store of the same-city and search lists: rating (pinjun), average spend (link), distance (juli). */
    private JsonObject storeItem(JsonObject st, Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"store_id", "name", "logo"}) o.addProperty(key, str(st, key));
        o.addProperty("pinjun", score(st));
        o.addProperty("link", averageSpend(st));
        o.addProperty("juli", distanceText(st, p));
        return o;
    }

    /** A group buy: its tiers, the tier reached (group_type: 1 below f_person people, 2 below s_person, else 3), people joined (now_number) and still needed for that tier (left_num). */
    private static JsonObject groupItem(JsonObject t, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", str(g, "goods_id"));
        o.addProperty("group_id", str(t, "group_id"));
        o.addProperty("goods_name", str(g, "goods_name"));
        o.addProperty("goods_pic", str(g, "logo_pic"));
        o.addProperty("money_lbei", encoded(str(g, "money_lbei")));
        o.addProperty("money_ldian", encoded(str(g, "money_ldian")));
        o.addProperty("type", str(t, "type"));
        for (String key : new String[]{"f_price", "s_price", "t_price", "f_person", "s_person", "t_person", "now_number"}) o.addProperty(key, str(t, key));
        int now = t.get("now_number").getAsInt(), tier = groupTier(t);
        o.addProperty("group_type", String.valueOf(tier));
        o.addProperty("left_num", String.valueOf(t.get(new String[]{"f_person", "s_person", "t_person"}[tier - 1]).getAsInt() - now));
        return o;
    }

    /** The tier a group buy has reached: 1 while fewer than f_person joined, 2 while fewer than s_person, else 3. */
    static int groupTier(JsonObject t) {
        int now = t.get("now_number").getAsInt();
        return now < t.get("f_person").getAsInt() ? 1 : now < t.get("s_person").getAsInt() ? 2 : 3;
    }

    private static JsonObject groupCate(String id, String name, int count, boolean checked) {
        JsonObject c = new JsonObject();
        c.addProperty("cate_id", id);
        c.addProperty("start_time", name);
        c.addProperty("start_wenzi", count + "团");
        c.addProperty("checked", checked);
        return c;
    }

    private static JsonObject travelItem(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goods_id", "store_id", "goods_name", "logo_pic", "price"}) o.addProperty(key, str(g, key));
        return o;
    }

    private static void countdown(JsonObject info, int seconds) {
        int left = Math.max(0, seconds);
        info.addProperty("hour", String.valueOf(left / 3600));
        info.addProperty("min", String.valueOf(left % 3600 / 60));
        info.addProperty("sec", String.valueOf(left % 60));
    }
}
