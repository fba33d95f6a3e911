/*
 * Checks the shop server's browse answers by calling it directly, mostly with the seeded user's
 * token. It covers search history, favourites, group-buy tiers, timed sale sessions and same-city
 * store lists. Each test starts a fresh server, so the seeded data plus what the test itself adds
 * is the only state. The values helper turns an answer's array into the strings under one key, so
 * a whole list and its order are compared at once. Calls that need a sign-in answer re "-1"
 * without one, while several browse calls answer with no token at all.
 */
package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules under the browse jobs: search history, favourites, group tiers, sale sessions, store lists. */
public class BrowseRulesTest {
    private ShopServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        token = call(server, "User_loginin", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD), "type", "1").get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An item lacking the key fails with a NullPointerException, since Gson's get returns null for
     * a missing member.
     */
    private static List<String> values(JsonArray items, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject().get(key).getAsString());
        return out;
    }

    @Test
    public void searchHistoryKeepsEachKindsWordsNewestFirstAndNeedsASignIn() throws Exception {
        // Goods searches land in history kind 2, even though they are sent with type 1, and the
        // Faxian_sousuo search lands in kind 1. Searching 芒果 twice leaves one entry, moved to the
        // front.
        for (String word : new String[]{"芒果", "火锅", "芒果"}) call(server, "Goods_searchAll", "token", token, "search", word, "type", "1", "type_status", "0");
        call(server, "Faxian_sousuo", "token", token, "keyword", "旅行社", "page", "0");
        assertEquals(List.of("芒果", "火锅"), values(call(server, "Index_searchList", "token", token, "type", "2", "type_status", "0").getAsJsonArray("history"), "content"));
        assertEquals(List.of("旅行社"), values(call(server, "Index_searchList", "token", token, "type", "1").getAsJsonArray("history"), "content"));
        // A word that finds nothing is kept too; clearing one kind leaves the other.
        assertEquals("0", call(server, "Goods_searchAll", "token", token, "search", "飞机", "type", "1", "type_status", "0").get("re").getAsString());
        call(server, "Index_emptySearch", "token", token, "type", "1");
        assertEquals(0, call(server, "Index_searchList", "token", token, "type", "1").getAsJsonArray("history").size());
        assertEquals(List.of("飞机", "芒果", "火锅"), values(call(server, "Index_searchList", "token", token, "type", "2").getAsJsonArray("history"), "content"));
        // An unknown token, or none at all, answers re "-1". A goods id the server lacks answers
        // re "0", and none of these adds a favourite.
        assertEquals("-1", call(server, "Index_emptySearch", "token", "nobody", "type", "2").get("re").getAsString());
        assertEquals("-1", call(server, "Goods_collectGoods", "goodsId", "101", "storeId", "1", "type", "1").get("re").getAsString());
        assertEquals("0", call(server, "Goods_collectGoods", "token", token, "goodsId", "999", "storeId", "1", "type", "1").get("re").getAsString());
        assertTrue(server.usersByMobile.get(AppHost.SEEDED_MOBILE).favourites.isEmpty());
    }

    @Test
    public void groupBuysShowTheTierReachedAndThePeopleStillNeeded() throws Exception {
        // Only groups that have started (is_start 1); 405 is not among them.
        JsonObject info = call(server, "goods_normalgroup", "type", "1", "cate_id", "", "is_start", "1").getAsJsonObject("info");
        assertEquals(List.of("401", "403", "404", "406"), values(info.getAsJsonArray("group"), "group_id"));
        // 406: 4 joined of tiers 3/5/8 → tier 2, one more needed; 401: 1 of 3 → tier 1, two more.
        JsonObject g406 = info.getAsJsonArray("group").get(3).getAsJsonObject(), g401 = info.getAsJsonArray("group").get(0).getAsJsonObject();
        assertEquals("2", g406.get("group_type").getAsString());
        assertEquals("1", g406.get("left_num").getAsString());
        assertEquals("1", g401.get("group_type").getAsString());
        assertEquals("2", g401.get("left_num").getAsString());
        // The home's 超级团购 counts the people still needed from the same tier.
        JsonArray home = call(server, "index_index", "city", "杭州市", "province", "浙江省", "page", "0").getAsJsonObject("info").getAsJsonArray("group");
        assertEquals(List.of("406"), values(home, "group_id"));
        assertEquals("1", home.get(0).getAsJsonObject().get("rest_person").getAsString());
        // By city and by category; the first category is all of them.
        assertEquals(List.of("406"), values(call(server, "goods_normalgroup", "city_id", "330100", "type", "", "cate_id", "").getAsJsonObject("info").getAsJsonArray("group"), "group_id"));
        // Without is_start, category 3 also lists 405.
        JsonObject fruit = call(server, "goods_normalgroup", "cate_id", "3", "type", "").getAsJsonObject("info");
        assertEquals(List.of("401", "405"), values(fruit.getAsJsonArray("group"), "group_id"));
        // The category names come back under start_time, with 全部 first.
        assertEquals(List.of("全部", "美食", "水果生鲜", "服饰鞋包", "土特产"), values(fruit.getAsJsonArray("cate"), "start_time"));
        assertEquals("6团", fruit.getAsJsonArray("cate").get(0).getAsJsonObject().get("start_wenzi").getAsString());
    }

    @Test
    public void saleSessionsRunFromTheCurrentOneAndCountDownToTheNext() throws Exception {
        // Seconds into the day in Asia/Shanghai time. running is the last session start not after
        // now: at 15:30 (55800 s), for example, it is 14.
        int now = LocalTime.now(ZoneId.of("Asia/Shanghai")).toSecondOfDay();
        int[] hours = {0, 10, 14, 20};
        int running = 0;
        for (int h : hours) if (h * 3600 <= now) running = h;
        JsonObject info = call(server, "Index_LimitBuy", "token", token, "cate_id", "", "city_id", "0").getAsJsonObject("info");
        JsonArray cate = info.getAsJsonArray("cate");
        assertEquals(String.valueOf(running), cate.get(0).getAsJsonObject().get("cate_id").getAsString());
        assertEquals("抢购中", cate.get(0).getAsJsonObject().get("start_wenzi").getAsString());
        // The start after running, or 24 (midnight) after the 20 o'clock session. binarySearch
        // finds running's index because hours is sorted. At 15:30 next is 20, which leaves 16200
        // s.
        int next = running == 20 ? 24 : hours[java.util.Arrays.binarySearch(hours, running) + 1];
        int left = Integer.parseInt(info.get("hour").getAsString()) * 3600 + Integer.parseInt(info.get("min").getAsString()) * 60 + Integer.parseInt(info.get("sec").getAsString());
        // The countdown comes back as separate hour, min and sec strings. Two seconds of slack
        // cover the time between reading now and the server's answer.
        assertTrue(left + " s left", Math.abs(next * 3600 - now - left) <= 2);
        // The 14 o'clock session: its goods at the sale price, with the quantity and the sold count; a city filters them.
        JsonArray at14 = call(server, "Index_LimitBuy", "token", token, "cate_id", "14", "city_id", "0").getAsJsonObject("info").getAsJsonArray("limit");
        assertEquals(List.of("小白板鞋", "手工虾饺"), values(at14, "goods_name"));
        assertEquals(List.of("159.00", "29.00"), values(at14, "price"));
        assertEquals(List.of("219.00", "45.00"), values(at14, "goods_price"));
        assertEquals(List.of("30", "100"), values(at14, "left_num"));
        assertEquals(List.of("4", "61"), values(at14, "now_number"));
        // Sent without a token: city 440300 keeps only 手工虾饺, and an hour at which no session
        // starts (9) answers re "0".
        assertEquals(List.of("手工虾饺"), values(call(server, "Index_LimitBuy", "cate_id", "14", "city_id", "440300").getAsJsonObject("info").getAsJsonArray("limit"), "goods_name"));
        assertEquals("0", call(server, "Index_LimitBuy", "cate_id", "9", "city_id", "0").get("re").getAsString());
    }

    @Test
    public void sameCityStoresShowAverageSpendAndDistance() throws Exception {
        JsonObject top = call(server, "goods_areaclassify", "city", "杭州市", "province", "浙江省");
        assertEquals(List.of("西湖区", "上城区"), values(top.getAsJsonArray("district_list"), "region_name"));
        assertEquals(List.of("旅游出行", "土特产"), values(top.getAsJsonArray("storeclass"), "name"));
        // 西湖区 from the store's own door, then the whole city by popularity.
        JsonArray west = call(server, "goods_storeList", "type", "3", "page", "0", "district_id", "330106", "city_id", "330100", "starJ", "120.1445", "starW", "30.2590")
                .getAsJsonObject("info").getAsJsonArray("dian_list");
        assertEquals(List.of("西湖旅行社"), values(west, "name"));
        // The starJ and starW sent are this store's own position, hence a distance of 0米; link
        // carries the store's average spend.
        assertEquals("0米", west.get(0).getAsJsonObject().get("juli").getAsString());
        assertEquals("449.00", west.get(0).getAsJsonObject().get("link").getAsString()); // (199 + 699) / 2
        JsonArray city = call(server, "goods_storeList", "type", "1", "page", "0", "city_id", "330100").getAsJsonObject("info").getAsJsonArray("dian_list");
        assertEquals(List.of("河坊街老字号特产", "西湖旅行社"), values(city, "name"));
        // No starJ or starW were sent, so each distance is only its unit, with no number.
        assertEquals(List.of("米", "米"), values(city, "juli"));
        assertEquals("168.00", city.get(0).getAsJsonObject().get("link").getAsString()); // (268 + 68) / 2
        // Answers re "0", the same empty answer seen for the 飞机 search and session 9.
        assertEquals("0", call(server, "goods_storeList", "type", "0", "page", "1", "city_id", "330100").get("re").getAsString());
    }
}
