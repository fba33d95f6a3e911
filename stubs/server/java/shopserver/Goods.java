package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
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
            JsonObject g = goods(s, p.get("goodsId"));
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
        // 搜索商品: goods whose names hold the word, of the type asked for (type_status; 3 = the points mall's 乐点 goods), in the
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
                    : "3".equals(typeStatus) ? pointsGoods(s) : s.goodsOf(s.storesIn(p));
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

        // details
        // 商品详情: normal (type 1, also the points goods), limited-time sale (type 3, actId = the sale's
        // group_id) and group buy (type 2, actId = the group's group_id); the user's favourite state.
        s.on("Goods_getGoodsDetail", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return ShopServer.expired();
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null) return fail("该商品已下架");
            return detail(g, p, u);
        });
        // 商品规格: the spec groups and each SKU's price, stock and picture under its "-id-id-" key.
        s.on("Goods_getGoodSku", p -> {
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null) return fail("该商品已下架");
            if (g.getAsJsonArray("specs").size() == 0) return fail("该商品无商品属性");
            JsonObject act = activity(s, g, p.get("group_id"));
            JsonArray sku = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("specs")) {
                JsonObject spec = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("skuName", str(spec, "name"));
                JsonArray data = new JsonArray();
                for (JsonElement v : spec.getAsJsonArray("values")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("sku_id", str(v.getAsJsonObject(), "id"));
                    d.addProperty("name", str(v.getAsJsonObject(), "name"));
                    data.add(d);
                }
                o.add("data", data);
                sku.add(o);
            }
            JsonObject attr = new JsonObject();
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("pic", skuPic(g, k));
                o.addProperty("price", skuPrice(g, k, act, p.get("status")).toPlainString());
                o.addProperty("store", String.valueOf(k.get("stock").getAsInt()));
                o.addProperty("skuId", skuId(k));
                o.addProperty("skuInfo", skuInfo(g, k));
                attr.add("-" + skuId(k) + "-", o);
            }
            JsonObject info = new JsonObject();
            info.add("sku", sku);
            info.add("sku_attr", attr);
            // the goods' stock, which TravelShopActivity reads before anything else
            JsonObject answer = ok(info);
            answer.addProperty("store", str(g, "stock"));
            return answer;
        });
        // 产品参数: the seed's parameters of the goods, then its spec groups.
        s.on("Goods_getCpcanshu", p -> {
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null) return fail("该商品已下架");
            JsonObject seed = s.seed.getAsJsonObject("params").getAsJsonObject(str(g, "goods_id"));
            JsonObject store = s.find("stores", "store_id", str(g, "store_id"));
            JsonObject info = new JsonObject();
            info.addProperty("goodsid", str(g, "goods_id"));
            info.addProperty("store_id", str(g, "store_id"));
            info.addProperty("pinpai", seed == null ? str(store, "name") : str(seed, "pinpai"));
            info.addProperty("xinghao", seed == null ? "" : str(seed, "xinghao"));
            info.addProperty("fengge", seed == null ? "" : str(seed, "fengge"));
            JsonArray rows = new JsonArray();
            rows.add(row("品牌", info.get("pinpai").getAsString()));
            if (seed != null) for (JsonElement e : seed.getAsJsonArray("can_detail")) rows.add(e.deepCopy());
            for (JsonElement e : g.getAsJsonArray("specs")) {
                List<String> names = new ArrayList<>();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) names.add(str(v.getAsJsonObject(), "name"));
                rows.add(row(str(e.getAsJsonObject(), "name"), String.join("/", names)));
            }
            rows.add(row("发货地", str(store, "city")));
            info.add("can_detail", rows);
            return ok(info);
        });
        // 商品评价: type 0 all, 1 good (4-5 stars), 2 middle (3), 3 bad (1-2), 4 with pictures; newest first.
        s.on("Goods_evaluate", p -> {
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null) return fail("该商品已下架");
            String type = p.getOrDefault("type", "0");
            JsonArray info = new JsonArray();
            for (JsonObject c : comments(s, str(g, "goods_id"))) {
                int star = c.get("star").getAsInt();
                boolean keep;
                switch (type) {
                    case "0": keep = true; break;
                    case "1": keep = star >= 4; break;
                    case "2": keep = star == 3; break;
                    case "3": keep = star <= 2; break;
                    case "4": keep = c.getAsJsonArray("pic").size() > 0; break;
                    default: return fail("参数错误");
                }
                if (keep) info.add(comment(c));
            }
            return ok(info);
        });
        // 可领取的优惠券: the store's coupons still valid, each marked claimed ("1") or not ("2") for this user.
        s.on("Goods_getYhqlist", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null) return fail("该商品已下架");
            JsonArray info = new JsonArray();
            for (JsonObject c : ShopServer.filter(s.list("coupons"), c -> str(c, "store_id").equals(str(g, "store_id")))) {
                if (LocalDate.parse(str(c, "end_time")).isBefore(LocalDate.now(ShopServer.ZONE))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("couponId", str(c, "coupon_id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("money", str(c, "money"));
                o.addProperty("condition", str(c, "condition"));
                o.addProperty("startTime", str(c, "start_time"));
                o.addProperty("endTime", str(c, "end_time"));
                o.addProperty("isLq", u.coupons.containsKey(str(c, "coupon_id")) ? "1" : "2");
                info.add(o);
            }
            if (info.size() == 0) return fail("暂无可以领取的优惠券");
            return ok(info);
        });
        // 领取优惠券: once per user; the claimed coupon is unused ("1") in the user's coupons.
        s.on("Goods_getLqcoupon", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject c = s.find("coupons", "coupon_id", p.get("coupon_id"));
            if (c == null) return fail("优惠券不存在");
            if (LocalDate.parse(str(c, "end_time")).isBefore(LocalDate.now(ShopServer.ZONE))) return fail("优惠券已过期");
            if (u.coupons.putIfAbsent(str(c, "coupon_id"), "1") != null) return fail("您已领取过该优惠券");
            return ok("领取成功");
        });
        // 团购分享码: the picture of this user's share code for the group buy.
        s.on("Goods_share", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject t = s.find("groups", "group_id", p.get("group_id"));
            if (t == null || !str(t, "goods_id").equals(p.get("goods_id"))) return fail("该团购不存在");
            return ok("http://127.0.0.1/img/share_" + str(t, "group_id") + "_" + u.userId + ".png");
        });
        // 乐点商城 (品牌商城): its banners, the stores (brands) that have points goods as goods_cate
        // (cate_id = store_id), and the points goods 10 a page from page 0; past the end no goods.
        s.on("Goods_goodsLdshop", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            List<JsonObject> all = pointsGoods(s);
            JsonArray banner = new JsonArray();
            for (JsonObject b : s.list("ld_banners")) {
                JsonObject o = b.deepCopy();
                JsonObject g = "2".equals(str(b, "url_type")) ? goods(s, str(b, "url")) : null;
                o.addProperty("goods_type", g == null ? "" : str(g, "type_status"));
                banner.add(o);
            }
            JsonArray cate = new JsonArray();
            for (JsonObject st : s.list("stores")) {
                if (ShopServer.filter(all, g -> str(g, "store_id").equals(str(st, "store_id"))).isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cate_id", str(st, "store_id"));
                o.addProperty("classname", str(st, "name"));
                o.addProperty("logo_pic", str(st, "logo"));
                cate.add(o);
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : ShopServer.page(all, Integer.parseInt(p.get("page")))) {
                JsonObject o = new JsonObject();
                o.addProperty("goodsid", str(g, "goods_id"));
                for (String key : new String[]{"store_id", "goods_name", "logo_pic", "price"}) o.addProperty(key, str(g, key));
                o.addProperty("is_sc", u.favourites.contains(str(g, "goods_id")) ? "1" : "0");
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.add("banner", banner);
            info.add("goods_cate", cate);
            info.add("goods_list", list);
            return ok(info);
        });
        // 店铺分类下的商品: cateId is a store's category as Store_storeCate gives it ("storeId-cateId");
        // type 1 default, 2 sales down, 3 price up, 4 price down.
        s.on("Goods_getCateGoods", p -> {
            String[] ids = p.getOrDefault("cateId", "").split("-");
            if (ids.length != 2 || s.find("stores", "store_id", ids[0]) == null) return fail("分类不存在");
            List<JsonObject> goods = ShopServer.filter(s.list("goods"), g -> str(g, "store_id").equals(ids[0]) && str(g, "cate_id").equals(ids[1]));
            Shops.sort(goods, p.get("type"), "2", "3", "4");
            ShopServer.User u = s.user(p);
            JsonArray info = new JsonArray();
            for (JsonObject g : ShopServer.page(goods, Integer.parseInt(p.getOrDefault("page", "0")))) info.add(Shops.listItem(g, u));
            return ok(info);
        });

        // travel
        // 旅游详情: the trip's pictures, ticket price (sales), store, place, opening hours and its page.
        s.on("goods_tourism", p -> {
            if (s.user(p) == null) return expired();
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null || !"2".equals(str(g, "type_status"))) return fail("该商品已下架");
            JsonObject trip = s.seed.getAsJsonObject("tourism").getAsJsonObject(str(g, "goods_id"));
            JsonObject store = s.find("stores", "store_id", str(g, "store_id"));
            JsonObject info = new JsonObject();
            info.addProperty("store_id", str(g, "store_id"));
            info.addProperty("goods_name", str(g, "goods_name"));
            JsonArray banner = new JsonArray();
            for (JsonElement pic : trip.getAsJsonArray("pics")) {
                JsonObject b = new JsonObject();
                b.add("pic", pic);
                banner.add(b);
            }
            info.add("banner", banner);
            info.addProperty("detail", s.url() + "/trip/" + str(g, "goods_id") + ".html");
            info.addProperty("sales", str(g, "price"));
            info.addProperty("province", str(store, "province"));
            info.addProperty("city", str(store, "city"));
            for (String key : new String[]{"business_start", "business_end", "district", "jiedao"}) info.addProperty(key, str(trip, key));
            return ok(info);
        });
        // 预订须知: the page of the trip's notes, and the trip's and its store's names.
        s.on("goods_instructions", p -> {
            if (s.user(p) == null) return expired();
            JsonObject g = goods(s, p.get("goodsId"));
            if (g == null || !"2".equals(str(g, "type_status"))) return fail("该商品已下架");
            JsonObject info = new JsonObject();
            info.addProperty("goods_name", str(g, "goods_name"));
            info.addProperty("store_name", str(s.find("stores", "store_id", str(g, "store_id")), "name"));
            JsonObject o = ok(info);
            o.addProperty("instructions", s.url() + "/trip/" + str(g, "goods_id") + "-notice.html");
            return o;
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
        o.addProperty("group_type", String.valueOf(groupTier(t)));
        o.addProperty("left_num", String.valueOf(groupLeft(t)));
        return o;
    }

    /** The people a group buy still needs for the tier it has reached. */
    static int groupLeft(JsonObject t) {
        return t.get(new String[]{"f_person", "s_person", "t_person"}[groupTier(t) - 1]).getAsInt() - t.get("now_number").getAsInt();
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

    // ---------------------------------------------------------------- details: helpers

    /** The goods of the seed (normal, then points goods) with this id, or null. */
    static JsonObject goods(ShopServer s, String id) {
        if (id == null) return null;
        for (String key : new String[]{"goods", "ld_goods"}) {
            JsonObject g = s.find(key, "goods_id", id);
            if (g != null) return g;
        }
        return null;
    }

    /** The points goods (type_status "3"): those among the seed's goods, then the points mall's own. */
    static List<JsonObject> pointsGoods(ShopServer s) {
        List<JsonObject> out = filter(s.list("goods"), g -> "3".equals(str(g, "type_status")));
        out.addAll(s.list("ld_goods"));
        return out;
    }

    /** A SKU's id: its spec values' ids joined by "-" (one group: the value's id). */
    static String skuId(JsonObject sku) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : sku.getAsJsonArray("ids")) ids.add(e.getAsString());
        return String.join("-", ids);
    }

    /** The goods' SKU with this id, or null. */
    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus")) if (skuId(e.getAsJsonObject()).equals(skuId)) return e.getAsJsonObject();
        return null;
    }

    /** The SKU's values' names, e.g. "500g" or "M、白色". */
    static String skuInfo(JsonObject goods, JsonObject sku) {
        return skuInfo(goods, sku, "、");
    }

    /** The SKU's values' names, in the spec groups' order, joined by {@code separator}. */
    static String skuInfo(JsonObject goods, JsonObject sku, String separator) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : sku.getAsJsonArray("ids"))
            for (JsonElement spec : goods.getAsJsonArray("specs"))
                for (JsonElement v : spec.getAsJsonObject().getAsJsonArray("values"))
                    if (str(v.getAsJsonObject(), "id").equals(id.getAsString())) names.add(str(v.getAsJsonObject(), "name"));
        return String.join(separator, names);
    }

    static String skuPic(JsonObject goods, JsonObject sku) {
        return "http://127.0.0.1/img/goods" + str(goods, "goods_id") + "_" + skuId(sku) + ".png";
    }

    /** Stock left: the SKUs' stocks summed, or the goods' own stock when it has no specs. */
    static int stock(JsonObject goods) {
        JsonArray skus = goods.getAsJsonArray("skus");
        if (skus.size() == 0) return goods.get("stock").getAsInt();
        int n = 0;
        for (JsonElement e : skus) n += e.getAsJsonObject().get("stock").getAsInt();
        return n;
    }

    /** The limited-time sale entry (seed limit.goods) or group buy (seed groups) with this id for the goods, or null. */
    static JsonObject activity(ShopServer s, JsonObject goods, String groupId) {
        if (groupId == null || groupId.isEmpty()) return null;
        for (JsonElement e : s.seed.getAsJsonObject("limit").getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "group_id").equals(groupId) && str(l, "goods_id").equals(str(goods, "goods_id"))) return l;
        }
        JsonObject t = s.find("groups", "group_id", groupId);
        return t != null && str(t, "goods_id").equals(str(goods, "goods_id")) ? t : null;
    }

    /** The activity's price of the goods: the sale's price, or a group buy's tier-one price. */
    static BigDecimal activityPrice(JsonObject act) {
        return new BigDecimal(str(act, act.has("f_price") ? "f_price" : "price"));
    }

    /**
     * A SKU's price: the seed's; in a sale or group buy (unless {@code status} "1" = buying alone)
     * scaled by the activity's price over the goods' price, to the cent.
     */
    static BigDecimal skuPrice(JsonObject goods, JsonObject sku, JsonObject act, String status) {
        BigDecimal price = new BigDecimal(str(sku, "price"));
        if (act == null || "1".equals(status)) return price;
        return price.multiply(activityPrice(act)).divide(new BigDecimal(str(goods, "price")), 2, RoundingMode.HALF_UP);
    }

    /** The goods' comments, newest first. */
    static List<JsonObject> comments(ShopServer s, String goodsId) {
        List<JsonObject> out = ShopServer.filter(s.list("comments"), c -> str(c, "goods_id").equals(goodsId));
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    /** A comment as CommentBean reads it. */
    static JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", str(c, "comment_id"));
        o.addProperty("nickname", str(c, "nickname"));
        o.addProperty("headimg", str(c, "headimg"));
        o.addProperty("level", str(c, "level"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("create_time", str(c, "time"));
        o.addProperty("sku_info", str(c, "sku_info"));
        o.addProperty("star", String.valueOf(c.get("star").getAsInt()));
        o.add("pic", c.get("pic").deepCopy());
        o.addProperty("isReply", str(c, "reply").isEmpty() ? "0" : "1");
        o.addProperty("replyContent", str(c, "reply"));
        o.addProperty("status", "0");
        return o;
    }

    private static JsonObject row(String title, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("can_title", title);
        o.addProperty("can_detail", detail);
        return o;
    }

    /** A store's average rating of its goods' comments ("4.5"), or "" with none. */
    static String storeRating(ShopServer s, String storeId) {
        int n = 0, sum = 0;
        for (JsonObject c : s.list("comments")) {
            JsonObject g = goods(s, str(c, "goods_id"));
            if (g == null || !str(g, "store_id").equals(storeId)) continue;
            n++;
            sum += c.get("star").getAsInt();
        }
        return n == 0 ? "" : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** The store's followers: the seed's count plus the users who follow it now. */
    static int followers(ShopServer s, String storeId) {
        int n = s.seed.getAsJsonObject("store_details").getAsJsonObject(storeId).get("fans").getAsInt();
        for (ShopServer.User u : s.usersByMobile.values()) if (u.follows.contains(storeId)) n++;
        return n;
    }

    /** Seconds until the next session of the limited-time sale starts (the current one ends). */
    static int saleSecondsLeft(ShopServer s) {
        int now = LocalTime.now(ShopServer.ZONE).toSecondOfDay(), next = 24;
        for (JsonElement h : s.seed.getAsJsonObject("limit").getAsJsonArray("hours"))
            if (h.getAsInt() * 3600 > now && h.getAsInt() < next) next = h.getAsInt();
        return next * 3600 - now;
    }

    /** How many the running session of the limited-time sale has sold of this sale entry (seed limit_sessions). */
    static int saleSold(ShopServer s, String groupId) {
        int now = LocalTime.now(ShopServer.ZONE).toSecondOfDay(), running = -1;
        for (JsonElement h : s.seed.getAsJsonObject("limit").getAsJsonArray("hours"))
            if (h.getAsInt() * 3600 <= now && h.getAsInt() > running) running = h.getAsInt();
        for (JsonObject session : s.list("limit_sessions"))
            if (session.get("hour").getAsInt() == running && str(session, "group_id").equals(groupId)) return session.get("sold").getAsInt();
        return 0;
    }

    private JsonObject detail(JsonObject g, Map<String, String> p, ShopServer.User u) {
        String type = p.getOrDefault("type", "1"), goodsId = str(g, "goods_id"), storeId = str(g, "store_id");
        JsonObject store = s.find("stores", "store_id", storeId);
        JsonObject more = s.seed.getAsJsonObject("store_details").getAsJsonObject(storeId);
        JsonObject act = null;
        if ("2".equals(type) || "3".equals(type)) {
            act = activity(s, g, p.get("actId"));
            if (act == null || act.has("f_price") != "2".equals(type)) return fail("该商品已下架");
        }
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", goodsId);
        o.addProperty("goods_name", str(g, "goods_name"));
        o.addProperty("logo_pic", str(g, "logo_pic"));
        o.addProperty("detail", "");
        JsonArray banner = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("pic", str(g, "logo_pic"));
        banner.add(first);
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject b = new JsonObject();
            b.addProperty("pic", skuPic(g, e.getAsJsonObject()));
            banner.add(b);
        }
        o.add("banner", banner);
        o.addProperty("price", act == null ? str(g, "price") : activityPrice(act).toPlainString());
        o.addProperty("oprice", str(g, "price"));
        o.addProperty("freight", str(more, "freight"));
        o.addProperty("sales", String.valueOf(g.get("sales").getAsInt()));
        o.addProperty("money_lbei", str(g, "money_lbei"));
        o.addProperty("money_ldian", str(g, "money_ldian"));
        o.addProperty("consignment", str(store, "city"));
        o.addProperty("store", String.valueOf(stock(g)));
        o.addProperty("sku_status", g.getAsJsonArray("specs").size() > 0 ? "1" : "0");
        o.addProperty("classification", g.has("classification") ? str(g, "classification") : "0");
        o.addProperty("type_status", str(g, "type_status"));
        o.addProperty("buy_notice", str(more, "notice"));
        o.addProperty("collect_status", u.favourites.contains(goodsId) ? "1" : "0");
        JsonArray recommend = new JsonArray();
        List<JsonObject> kin = "3".equals(str(g, "type_status")) ? pointsGoods(s) : filter(s.list("goods"), r -> !"3".equals(str(r, "type_status")));
        for (JsonObject r : filter(kin, r -> str(r, "store_id").equals(storeId) && !str(r, "goods_id").equals(goodsId))) {
            if (recommend.size() == 4) break;
            JsonObject ro = new JsonObject();
            ro.addProperty("goodsId", str(r, "goods_id"));
            ro.addProperty("goodsName", str(r, "goods_name"));
            ro.addProperty("logoPic", str(r, "logo_pic"));
            ro.addProperty("price", str(r, "price"));
            ro.addProperty("moneyLbei", str(r, "money_lbei"));
            ro.addProperty("moneyLdian", str(r, "money_ldian"));
            recommend.add(ro);
        }
        o.add("recommend", recommend);
        List<JsonObject> comments = comments(s, goodsId);
        o.addProperty("commentCount", String.valueOf(comments.size()));
        JsonObject latest = new JsonObject();
        if (!comments.isEmpty()) latest = comment(comments.get(0));
        else for (String key : new String[]{"headimg", "nickname", "content"}) latest.addProperty(key, "");
        o.add("comment", latest);
        o.addProperty("store_id", storeId);
        o.addProperty("store_name", str(store, "name"));
        o.addProperty("store_logo", str(store, "logo"));
        o.addProperty("kefu_tel", str(more, "kefu_tel"));
        o.add("store_range", range(store, p.get("starJ"), p.get("starW")));
        o.addProperty("follower_num", String.valueOf(followers(s, storeId)));
        String rating = storeRating(s, storeId);
        o.addProperty("store_describe", rating);
        o.addProperty("store_serve", rating);
        o.addProperty("store_logistics", rating);
        o.addProperty("shar_url", "http://127.0.0.1/share/goods/" + goodsId + ".html");
        o.addProperty("share_title", str(g, "goods_name"));
        o.addProperty("share_content", str(store, "name") + " · " + str(g, "goods_name"));
        int left;
        if (act != null && act.has("f_price")) {
            // 团购: people joined; the group closes at the end of the day (China time) or when tier three is full
            int now = act.get("now_number").getAsInt();
            o.addProperty("group_id", str(act, "group_id"));
            o.addProperty("person_num", String.valueOf(now));
            o.addProperty("is_endgroup", now >= act.get("t_person").getAsInt() ? "1" : "0");
            left = 24 * 3600 - LocalTime.now(ShopServer.ZONE).toSecondOfDay();
        } else if (act != null) {
            o.addProperty("group_id", str(act, "group_id"));
            o.addProperty("person_num", String.valueOf(saleSold(s, str(act, "group_id"))));
            o.addProperty("is_endgroup", "0");
            left = saleSecondsLeft(s);
        } else {
            o.addProperty("group_id", "");
            o.addProperty("person_num", "");
            o.addProperty("is_endgroup", "0");
            left = 0;
        }
        o.addProperty("is_ingroup", act != null && s.cartOrders.inGroup(u, str(act, "group_id")) ? "1" : "0");
        o.addProperty("h", String.valueOf(left / 3600));
        o.addProperty("m", String.valueOf(left % 3600 / 60));
        o.addProperty("s", String.valueOf(left % 60));
        return ok(o);
    }

    /** Direction and distance from the user's place to the store; both "" when the app knows no place. */
    static JsonObject range(JsonObject store, String lng, String lat) {
        JsonObject r = new JsonObject();
        r.addProperty("direc", "");
        r.addProperty("distance", "");
        if (lng == null || lng.isEmpty() || lat == null || lat.isEmpty()) return r;
        double x = Double.parseDouble(lng), y = Double.parseDouble(lat);
        double dx = Double.parseDouble(str(store, "lng")) - x, dy = Double.parseDouble(str(store, "lat")) - y;
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        r.addProperty("direc", names[(int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45 + 8) % 8]);
        double m = ShopServer.distance(store, x, y);
        r.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", m / 1000));
        return r;
    }
}
