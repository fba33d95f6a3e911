package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static shopserver.ShopServer.expired;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * 直播: live channels, the player's store live, hosting a show, the raffle page.
 * Channels are the seed's {@code live_channels} (a store is live while one of its channels has
 * status "1") and those hosts make through Video_createChannel; each has a chat-room id, which the
 * in-process NIM chat room uses as it is.
 */
public final class Live {
    private final ShopServer s;

    /** Every channel, seed ones first: cid, store_id, name, nick, avatar, roomid, status ("1" live, "0" idle), ctime (ms), goods ids. */
    public final List<JsonObject> channels = new CopyOnWriteArrayList<>();
    /** The users who opened each channel's live page (store_storeLive / store_chatRoom): cid → user ids. */
    public final Map<String, Set<String>> viewers = new ConcurrentHashMap<>();
    /** Who may host a show, and for which store: mobile → store id (the seed's live_hosts, then {@link #makeHost}). */
    public final Map<String, String> hosts = new ConcurrentHashMap<>();
    /** The channel each host made: user id → cid. */
    private final Map<String, String> hostChannels = new ConcurrentHashMap<>();
    private int nextChannel = 1, nextRoom = 30001;

    Live(ShopServer s) {
        this.s = s;
        s.live = this;
        for (JsonObject c : s.list("live_channels")) channels.add(c.deepCopy());
        for (JsonObject h : s.list("live_hosts")) hosts.put(str(h, "mobile"), str(h, "store_id"));
        // 抽奖换购: a plain web page of this server, at the address the player is given.
        s.http.createContext("/raffle/", this::rafflePage);

        // 直播列表: the store's channels and its recorded videos.
        s.on("Video_channellist", p -> {
            if (s.user(p) == null) return expired();
            String storeId = p.get("store_id");
            if (s.find("stores", "store_id", storeId) == null) return fail("店铺不存在");
            JsonArray list = new JsonArray();
            for (JsonObject c : channelsOf(storeId)) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"cid", "name", "ctime", "status"}) o.addProperty(key, str(c, key));
                list.add(o);
            }
            JsonArray videos = new JsonArray();
            for (JsonObject v : s.list("live_videos")) if (str(v, "store_id").equals(storeId)) videos.add(v.deepCopy());
            JsonObject ret = new JsonObject();
            ret.add("list", list);
            ret.add("video_list", videos);
            return ok(ret("ret", ret));
        });
        // 重新获取播放地址: the channel's pull address.
        s.on("Video_channelRefreshAddr", p -> {
            if (s.user(p) == null) return expired();
            JsonObject c = channel(p.get("cid"));
            if (c == null) return fail("频道不存在");
            JsonObject ret = new JsonObject();
            ret.addProperty("cid", str(c, "cid"));
            ret.addProperty("name", str(c, "name"));
            ret.addProperty("rtmpPullUrl", pullUrl(c));
            return ok(ret("ret", ret));
        });
        // 频道状态: live or idle, and how many opened it.
        s.on("Video_statsChannel", p -> {
            if (s.user(p) == null) return expired();
            JsonObject c = channel(p.get("cid"));
            if (c == null) return fail("频道不存在");
            JsonObject ret = new JsonObject();
            for (String key : new String[]{"cid", "name", "status", "ctime", "roomid"}) ret.addProperty(key, str(c, key));
            ret.addProperty("viewers", String.valueOf(viewersOf(str(c, "cid")).size()));
            return ok(ret("ret", ret));
        });
        // 开播: the host's channel (made once) and its push address; it joins the store's list.
        s.on("Video_createChannel", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            String storeId = hosts.get(u.mobile);
            if (storeId == null) return fail("您还没有可以直播的店铺");
            String name = p.get("name");
            if (name == null || name.trim().isEmpty()) return fail("请输入频道名称");
            JsonObject c = channel(hostChannels.get(u.userId));
            if (c == null) {
                c = new JsonObject();
                synchronized (this) {
                    c.addProperty("cid", "u" + u.userId + "-" + nextChannel++);
                    c.addProperty("roomid", String.valueOf(nextRoom++));
                }
                c.addProperty("store_id", storeId);
                c.addProperty("name", name.trim());
                c.addProperty("nick", u.username);
                c.addProperty("avatar", u.headImg);
                c.addProperty("status", "0");
                c.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
                c.add("goods", new JsonArray());
                c.addProperty("push_key", Long.toHexString(s.random.nextLong()));
                channels.add(c);
                hostChannels.put(u.userId, str(c, "cid"));
            }
            JsonObject ret = new JsonObject();
            for (String key : new String[]{"cid", "name", "ctime"}) ret.addProperty(key, str(c, key));
            ret.addProperty("pushUrl", pushUrl(c));
            ret.addProperty("rtmpPullUrl", pullUrl(c));
            return ok(ret("ret", ret));
        });
        // 店铺直播间 (VideoPlayerNewActivity): the store, its live channel (or its latest video), goods, raffle.
        s.on("store_storeLive", p -> {
            JsonObject store = s.find("stores", "store_id", p.get("store_id"));
            if (store == null) return fail("店铺不存在");
            String storeId = str(store, "store_id");
            ShopServer.User u = s.user(p);
            JsonObject live = liveChannel(storeId);
            JsonObject page = page(store);
            if (live != null && u != null) viewersOf(str(live, "cid")).add(u.userId);

            JsonObject info = new JsonObject();
            info.addProperty("store_id", storeId);
            info.addProperty("name", str(store, "name"));
            info.addProperty("shop_name", str(store, "name"));
            info.addProperty("logo", str(store, "logo"));
            info.addProperty("industry", str(page, "industry"));
            info.addProperty("shop_mobile", str(page, "shop_mobile"));
            JsonObject details = s.seed.has("store_details") ? s.seed.getAsJsonObject("store_details").getAsJsonObject(storeId) : null;
            info.addProperty("kefu_tel", details != null ? str(details, "kefu_tel") : str(page, "shop_mobile"));
            info.addProperty("province", str(store, "province"));
            info.addProperty("city", str(store, "city"));
            info.addProperty("yuhuo", str(store, "address"));
            info.addProperty("longitude", str(store, "lng"));
            info.addProperty("latitude", str(store, "lat"));
            JsonObject scores = s.seed.has("store_scores") ? s.seed.getAsJsonObject("store_scores") : new JsonObject();
            info.addProperty("haoping", scores.has(storeId) ? scores.get(storeId).getAsString() : "5.0");
            info.addProperty("money_avg", averagePrice(storeId));
            info.addProperty("chat_id", "S" + storeId);
            info.addProperty("is_guanzhu", u != null && u.follows.contains(storeId) ? "1" : "0");
            info.addProperty("is_live", live != null ? "1" : "0");
            info.addProperty("cid", live != null ? str(live, "cid") : "");
            info.addProperty("live_name", live != null ? str(live, "name") : "");
            info.addProperty("title", live != null ? str(live, "name") : "");
            info.addProperty("live", live != null ? pullUrl(live) : "");
            info.addProperty("rtmpPullUrl", live != null ? pullUrl(live) : "");
            info.addProperty("roomid", live != null ? str(live, "roomid") : "");
            info.addProperty("num", live != null ? String.valueOf(viewersOf(str(live, "cid")).size()) : "0");
            String video = "";
            for (JsonObject v : s.list("live_videos")) if (str(v, "store_id").equals(storeId)) { video = str(v, "rtmppullurl"); break; }
            info.addProperty("video", video);
            info.add("bj_pic", page.get("bj_pic").deepCopy());
            List<JsonObject> goods = live != null && live.getAsJsonArray("goods").size() > 0 ? goodsOf(live) : normalGoods(storeId);
            info.addProperty("goods_count", String.valueOf(goods.size()));

            JsonArray goodsInfo = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"goods_id", "goods_name", "price", "logo_pic", "money_lbei", "money_ldian", "type_status"}) o.addProperty(key, str(g, key));
                o.addProperty("sales", String.valueOf(g.get("sales").getAsInt()));
                o.addProperty("is_collection", u != null && u.favourites.contains(str(g, "goods_id")) ? "1" : "0");
                goodsInfo.add(o);
            }
            JsonObject o = ok(info);
            o.add("goods_info", goodsInfo);
            o.addProperty("pic", str(page, "pic"));
            o.addProperty("notlive_pic", str(page, "notlive_pic"));
            o.addProperty("raffle", raffleUrl(storeId));
            // 店铺简介 (StoreOneFragment, ShopIntroNewActivty): the store's pictures
            o.add("jianjie_pic", page.get("bj_pic").deepCopy());
            return o;
        });
        // 直播间 (VideoPlayerActivity, from the live list): the store, its host, chat room, goods, raffle.
        s.on("store_chatRoom", p -> {
            ShopServer.User u = s.user(p);
            if (u == null) return expired();
            JsonObject store = s.find("stores", "store_id", p.get("store_id"));
            if (store == null) return fail("店铺不存在");
            String storeId = str(store, "store_id");
            JsonObject live = liveChannel(storeId);
            if (live != null) viewersOf(str(live, "cid")).add(u.userId);
            JsonObject page = page(store);
            JsonObject info = new JsonObject();
            info.addProperty("roomid", live != null ? str(live, "roomid") : "");
            info.addProperty("logo", str(store, "logo"));
            info.addProperty("name", str(store, "name"));
            info.addProperty("industry", str(page, "industry"));
            info.addProperty("nick", live != null ? str(live, "nick") : "");
            info.addProperty("avatar", live != null ? str(live, "avatar") : "");
            info.addProperty("is_guanzhu", u.follows.contains(storeId) ? "1" : "0");
            JsonArray hot = new JsonArray();
            for (JsonObject g : live != null ? goodsOf(live) : new ArrayList<JsonObject>()) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"goods_id", "goods_name", "logo_pic"}) o.addProperty(key, str(g, key));
                hot.add(o);
            }
            JsonObject o = ok(info);
            o.add("hot_goods", hot);
            o.addProperty("raffle", raffleUrl(storeId));
            return o;
        });
    }

    /** The channel with this cid, or null. */
    public JsonObject channel(String cid) {
        if (cid == null) return null;
        for (JsonObject c : channels) if (str(c, "cid").equals(cid)) return c;
        return null;
    }

    /** The store's channels, in the order they were made. */
    public List<JsonObject> channelsOf(String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : channels) if (str(c, "store_id").equals(storeId)) out.add(c);
        return out;
    }

    /** The host starts pushing: the channel is live (what the capture does where there is a camera). */
    public void startShow(String cid) {
        channel(cid).addProperty("status", "1");
    }

    /** The host stops: the channel is idle. */
    public void endShow(String cid) {
        channel(cid).addProperty("status", "0");
    }

    /** Lets the user with this mobile host shows for the store (what the shop's staff do). */
    public void makeHost(String mobile, String storeId) {
        hosts.put(mobile, storeId);
    }

    /** The channel this user made through Video_createChannel, or null. */
    public JsonObject channelOf(ShopServer.User u) {
        return channel(hostChannels.get(u.userId));
    }

    public Set<String> viewersOf(String cid) {
        return viewers.computeIfAbsent(cid, k -> ConcurrentHashMap.newKeySet());
    }

    /** The store's newest live channel, or null when none is live. */
    public JsonObject liveChannel(String storeId) {
        JsonObject live = null;
        for (JsonObject c : channelsOf(storeId)) {
            if ("1".equals(str(c, "status")) && (live == null || Long.parseLong(str(c, "ctime")) > Long.parseLong(str(live, "ctime")))) live = c;
        }
        return live;
    }

    /** The store's live-page extras (seed live_pages); a store without any shows its logo. */
    private JsonObject page(JsonObject store) {
        JsonObject page = s.find("live_pages", "store_id", str(store, "store_id"));
        if (page != null) return page;
        page = new JsonObject();
        for (String key : new String[]{"industry", "shop_mobile", "pic"}) page.addProperty(key, "");
        page.addProperty("notlive_pic", str(store, "logo"));
        page.add("bj_pic", ShopServer.array(store.get("logo")));
        return page;
    }

    private List<JsonObject> goodsOf(JsonObject channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : channel.getAsJsonArray("goods")) out.add(s.find("goods", "goods_id", id.getAsString()));
        return out;
    }

    private static String pullUrl(JsonObject c) {
        return "rtmp://live.luckee.example/live/" + str(c, "cid");
    }

    private static String pushUrl(JsonObject c) {
        return "rtmp://push.luckee.example/live/" + str(c, "cid") + "?key=" + str(c, "push_key");
    }

    /** The store's goods sold for money (not travel or 乐点 goods). */
    private List<JsonObject> normalGoods(String storeId) {
        return ShopServer.filter(s.list("goods"), g -> str(g, "store_id").equals(storeId) && "0".equals(str(g, "type_status")));
    }

    /** 人均消费: the mean price of the store's goods, to the yuan. */
    private String averagePrice(String storeId) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (JsonObject g : normalGoods(storeId)) {
            sum = sum.add(new BigDecimal(str(g, "price")));
            n++;
        }
        return n == 0 ? "0" : sum.divide(BigDecimal.valueOf(n), 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** The raffle page's address on this server, or "" when the store holds no raffle. */
    private String raffleUrl(String storeId) {
        return s.find("raffles", "store_id", storeId) == null ? "" : s.url() + "/raffle/" + storeId;
    }

    private static JsonObject ret(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** /raffle/{store_id}: the store's raffle as a plain HTML page; no raffle, 404. */
    private void rafflePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject r = s.find("raffles", "store_id", path.substring(path.lastIndexOf('/') + 1));
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        if (r == null) {
            html.append("<title>抽奖换购</title></head><body><p>本店暂无抽奖活动</p></body></html>\n");
        } else {
            JsonObject store = s.find("stores", "store_id", str(r, "store_id"));
            html.append("<title>").append(escape(str(r, "title"))).append("</title></head><body>\n<h1>")
                    .append(escape(str(r, "title"))).append("</h1>\n<p>").append(escape(str(store, "name"))).append("</p>\n<ol>\n");
            for (JsonElement prize : r.getAsJsonArray("prizes")) html.append("<li>").append(escape(prize.getAsString())).append("</li>\n");
            html.append("</ol>\n<p>").append(escape(str(r, "rule"))).append("</p>\n</body></html>\n");
        }
        byte[] out = html.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
