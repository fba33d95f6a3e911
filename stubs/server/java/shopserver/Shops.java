/*
 * Registers request handlers on the given ShopServer for a store's home page, profile, goods
 * categories, full goods list, in-store goods, comments and following, each answering a JSON
 * object built with the server's ok, fail and expired helpers. Every handler first looks the store
 * up in the server's "stores" list and fails when it is absent; the four that need a user resolve
 * it first and return expired when there is none. Goods come from the "goods" list, plus
 * "ld_goods" for the full listing, which is then sorted by sales or price, optionally paged and
 * turned into list items whose nonzero money fields are encoded. Following only adds to or removes
 * from the user's follows set.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.encoded;
import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/** 店铺: shop pages, their goods and comments, following a shop. */
final class Shops {
    private final ShopServer s;

    Shops(ShopServer s) {
        this.s = s;
        // 店铺首页: the store, its pictures, whether the user follows it, its goods and its newest goods (动态).
        s.on("Store_index", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            String id = str(st, "store_id");
            JsonObject more = details(id);
            List<JsonObject> goods = goodsOf(id);
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("name", str(st, "name"));
            o.addProperty("shop_name", str(st, "name"));
            o.addProperty("industry", str(more, "keyword"));
            o.addProperty("num", String.valueOf(Goods.followers(s, id)));
            o.addProperty("is_guanzhu", u.follows.contains(id) ? "1" : "0");
            o.addProperty("profile", str(more, "intro"));
            o.addProperty("link", averagePrice(goods));
            o.add("bj_pic", backgrounds(id));
            o.addProperty("yuhuo", str(st, "address"));
            o.addProperty("province", str(st, "province"));
            o.addProperty("city", str(st, "city"));
            o.addProperty("latitude", str(st, "lat"));
            o.addProperty("longitude", str(st, "lng"));
            o.addProperty("chat_id", "S" + id);
            boolean live = s.live.liveChannel(id) != null;
            o.addProperty("is_live", live ? "1" : "0");
            o.addProperty("rtmpPullUrl", live ? "rtmp://127.0.0.1/live/store" + id : "");
            JsonArray list = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject item = listItem(g, u);
                item.add("id", item.remove("goods_id"));
                list.add(item);
            }
            o.add("goods_list", list);
            JsonObject dongtai = new JsonObject();
            List<JsonObject> newest = new ArrayList<>(goods);
            newest.sort(ShopServer.NEWEST);
            if (newest.isEmpty()) {
                dongtai.addProperty("goods_id", "0");
            } else {
                JsonObject g = newest.get(0);
                dongtai.addProperty("goods_id", str(g, "goods_id"));
                for (String key : new String[]{"goods_name", "logo_pic", "price", "money_lbei", "money_ldian"}) dongtai.addProperty(key, str(g, key));
                dongtai.addProperty("sell_num", String.valueOf(g.get("sales").getAsInt()));
            }
            o.add("dongtai", dongtai);
            return ok(o);
        });
        // 店铺简介: owner, contact, licences, followers and the ratings of its goods' comments.
        s.on("Store_jianjie", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            String id = str(st, "store_id");
            JsonObject more = details(id);
            List<JsonObject> comments = storeComments(id);
            int good = 0;
            for (JsonObject c : comments) if (c.get("star").getAsInt() >= 4) good++;
            String rating = Goods.storeRating(s, id), percent = comments.isEmpty() ? "100" : String.valueOf(Math.round(100.0 * good / comments.size()));
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("name", str(st, "name"));
            o.addProperty("link", averagePrice(goodsOf(id)));
            o.addProperty("logo", str(st, "logo"));
            o.addProperty("industry", str(more, "keyword"));
            o.addProperty("license_pic", "http://127.0.0.1/img/license" + id + ".png");
            o.add("license_pic2", ShopServer.array(new com.google.gson.JsonPrimitive("http://127.0.0.1/img/permit" + id + "a.png"),
                    new com.google.gson.JsonPrimitive("http://127.0.0.1/img/permit" + id + "b.png")));
            o.addProperty("username", str(more, "owner"));
            o.addProperty("kefu_tel", str(more, "kefu_tel"));
            o.addProperty("title", str(more, "intro"));
            o.addProperty("is_guanzhu", u.follows.contains(id) ? "1" : "0");
            o.addProperty("num", String.valueOf(Goods.followers(s, id)));
            o.addProperty("haoping", percent);
            for (String key : new String[]{"xiangfu_star", "wuliu_star", "service_star"}) o.addProperty(key, rating.isEmpty() ? "5.0" : rating);
            for (String key : new String[]{"mspl", "wlpl", "fwpl"}) o.addProperty(key, percent);
            return ok(o);
        });
        // 店铺商品分类: one row per category the store has goods in; its sub-entry's id is "storeId-cateId".
        s.on("Store_storeCate", p -> {
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            String id = str(st, "store_id");
            List<JsonObject> goods = goodsOf(id);
            JsonArray info = new JsonArray();
            for (JsonObject c : s.list("categories")) {
                if (ShopServer.filter(goods, g -> str(g, "cate_id").equals(str(c, "id"))).isEmpty()) continue;
                JsonObject two = new JsonObject();
                two.addProperty("id", id + "-" + str(c, "id"));
                two.addProperty("classname", str(c, "name"));
                JsonObject o = new JsonObject();
                o.addProperty("classname", str(c, "name"));
                o.add("two", ShopServer.array(two));
                o.addProperty("is_check", false);
                info.add(o);
            }
            return ok(info);
        });
        // 店铺全部商品 (also its points goods): sort 1 default, 2 sales down, 4 price up, 5 price down;
        // 10 a page from page 0 (an empty page: all of them); a page past the end fails.
        s.on("Store_getStoreGoods", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            List<JsonObject> goods = goodsOf(str(st, "store_id"));
            goods.addAll(ShopServer.filter(s.list("ld_goods"), g -> str(g, "store_id").equals(str(st, "store_id"))));
            sort(goods, p.getOrDefault("sort", "1"), "2", "4", "5");
            String page = p.getOrDefault("page", "");
            List<JsonObject> shown = page.isEmpty() ? goods : ShopServer.page(goods, Integer.parseInt(page));
            if (shown.isEmpty()) return fail("没有更多数据了");
            JsonArray info = new JsonArray();
            for (JsonObject g : shown) info.add(listItem(g, u));
            JsonObject o = ok(info);
            o.addProperty("pages", String.valueOf((goods.size() + ShopServer.PAGE_SIZE - 1) / ShopServer.PAGE_SIZE));
            // 购物车角标: the pieces in the user's cart
            int inCart = 0;
            if (s.cartOrders != null) for (JsonObject line : s.cartOrders.cartOf(u)) inCart += line.get("num").getAsInt();
            o.addProperty("cart_num", String.valueOf(inCart));
            return o;
        });
        // 店铺到店商品: the store's in-store goods (bought by paying the bill at the shop).
        s.on("Store_getStoreVirtualGoods", p -> {
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            JsonArray info = new JsonArray();
            for (JsonObject g : ShopServer.filter(s.list("virtual_goods"), g -> str(g, "store_id").equals(str(st, "store_id")))) info.add(g.deepCopy());
            if (info.size() == 0) return fail("暂无到店商品");
            return ok(info);
        });
        // 店铺评价: the comments on the store's goods, newest first, 10 a page from page 0; a page with none fails.
        s.on("store_storeEvaluate", p -> {
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            JsonArray info = new JsonArray();
            for (JsonObject c : ShopServer.page(storeComments(str(st, "store_id")), Integer.parseInt(p.getOrDefault("page", "0")))) {
                JsonObject o = Goods.comment(c);
                o.add("is_reply", o.remove("isReply"));
                o.add("reply_content", o.remove("replyContent"));
                info.add(o);
            }
            if (info.size() == 0) return fail("暂无评价");
            return ok(info);
        });
        // 关注店铺: type 1 follows, 2 unfollows; the user's followed stores change.
        s.on("Store_followStore", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject st = s.find("stores", "store_id", p.get("store_id"));
            if (st == null) return fail("店铺不存在");
            String id = str(st, "store_id");
            switch (p.getOrDefault("type", "")) {
                case "1": return u.follows.add(id) ? ok("关注成功") : fail("您已关注该店铺");
                case "2": return u.follows.remove(id) ? ok("取消关注成功") : fail("您还没有关注该店铺");
                default: return fail("参数错误");
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The seed's details of the store (contact, freight, notice, intro, owner, followers). */
    private JsonObject details(String storeId) {
        return s.seed.getAsJsonObject("store_details").getAsJsonObject(storeId);
    }

    /** The store's goods (not its points goods), in seed order. */
    private List<JsonObject> goodsOf(String storeId) {
        return ShopServer.filter(s.list("goods"), g -> str(g, "store_id").equals(storeId));
    }

    /** Comments on the store's goods and points goods, newest first. */
    private List<JsonObject> storeComments(String storeId) {
        List<JsonObject> out = ShopServer.filter(s.list("comments"), c -> {
            JsonObject g = Goods.goods(s, str(c, "goods_id"));
            return g != null && str(g, "store_id").equals(storeId);
        });
        out.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return out;
    }

    private JsonArray backgrounds(String storeId) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= 2; i++) a.add("http://127.0.0.1/img/store" + storeId + "_bg" + i + ".png");
        return a;
    }

    /** Average spend: the mean price of the store's goods, to the yuan. */
    private static String averagePrice(List<JsonObject> goods) {
        if (goods.isEmpty()) return "0";
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject g : goods) sum = sum.add(new BigDecimal(str(g, "price")));
        return sum.divide(BigDecimal.valueOf(goods.size()), 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Sorts in place: {@code sales} best sellers first, {@code up}/{@code down} by price; else seed order. */
    static void sort(List<JsonObject> goods, String sort, String sales, String up, String down) {
        Comparator<JsonObject> price = Comparator.comparing(g -> new BigDecimal(str(g, "price")));
        if (sales.equals(sort)) goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        else if (up.equals(sort)) goods.sort(price);
        else if (down.equals(sort)) goods.sort(price.reversed());
    }

    /** A goods of a store's lists (ShopCateAllGoodsBean, SameAllGoodsList): money Base64-encoded, "0" plain. */
    static JsonObject listItem(JsonObject g, ShopServer.User u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goods_id", "store_id", "goods_name", "logo_pic", "price", "type_status"}) o.addProperty(key, str(g, key));
        for (String key : new String[]{"money_lbei", "money_ldian"}) o.addProperty(key, "0".equals(str(g, key)) ? "0" : encoded(str(g, key)));
        o.addProperty("is_collection", u != null && u.favourites.contains(str(g, "goods_id")) ? "1" : "0");
        return o;
    }
}
