package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules under the browse jobs: search history, favourites, group tiers, sale sessions, store lists. */
public class BrowseRulesTest {
    private ShopServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        token = call("User_loginin", "mobile", base64(AppHost.SEEDED_MOBILE), "password", base64(AppHost.SEEDED_PASSWORD), "type", "1").get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String base64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject call(String name, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/Api/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static List<String> values(JsonArray items, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject().get(key).getAsString());
        return out;
    }

    @Test
    public void searchHistoryKeepsEachKindsWordsNewestFirstAndNeedsASignIn() throws Exception {
        for (String word : new String[]{"芒果", "火锅", "芒果"}) call("Goods_searchAll", "token", token, "search", word, "type", "1", "type_status", "0");
        call("Faxian_sousuo", "token", token, "keyword", "旅行社", "page", "0");
        assertEquals(List.of("芒果", "火锅"), values(call("Index_searchList", "token", token, "type", "2", "type_status", "0").getAsJsonArray("history"), "content"));
        assertEquals(List.of("旅行社"), values(call("Index_searchList", "token", token, "type", "1").getAsJsonArray("history"), "content"));
        // A word that finds nothing is kept too; clearing one kind leaves the other.
        assertEquals("0", call("Goods_searchAll", "token", token, "search", "飞机", "type", "1", "type_status", "0").get("re").getAsString());
        call("Index_emptySearch", "token", token, "type", "1");
        assertEquals(0, call("Index_searchList", "token", token, "type", "1").getAsJsonArray("history").size());
        assertEquals(List.of("飞机", "芒果", "火锅"), values(call("Index_searchList", "token", token, "type", "2").getAsJsonArray("history"), "content"));
        assertEquals("-1", call("Index_emptySearch", "token", "nobody", "type", "2").get("re").getAsString());
        assertEquals("-1", call("Goods_collectGoods", "goodsId", "101", "storeId", "1", "type", "1").get("re").getAsString());
        assertEquals("0", call("Goods_collectGoods", "token", token, "goodsId", "999", "storeId", "1", "type", "1").get("re").getAsString());
        assertTrue(server.usersByMobile.get(AppHost.SEEDED_MOBILE).favourites.isEmpty());
    }

    @Test
    public void groupBuysShowTheTierReachedAndThePeopleStillNeeded() throws Exception {
        JsonObject info = call("goods_normalgroup", "type", "1", "cate_id", "", "is_start", "1").getAsJsonObject("info");
        assertEquals(List.of("401", "403", "404", "406"), values(info.getAsJsonArray("group"), "group_id"));
        // 406: 4 joined of tiers 3/5/8 → tier 2, one more needed; 401: 1 of 3 → tier 1, two more.
        JsonObject g406 = info.getAsJsonArray("group").get(3).getAsJsonObject(), g401 = info.getAsJsonArray("group").get(0).getAsJsonObject();
        assertEquals("2", g406.get("group_type").getAsString());
        assertEquals("1", g406.get("left_num").getAsString());
        assertEquals("1", g401.get("group_type").getAsString());
        assertEquals("2", g401.get("left_num").getAsString());
        // By city and by category; the first category is all of them.
        assertEquals(List.of("406"), values(call("goods_normalgroup", "city_id", "330100", "type", "", "cate_id", "").getAsJsonObject("info").getAsJsonArray("group"), "group_id"));
        JsonObject fruit = call("goods_normalgroup", "cate_id", "3", "type", "").getAsJsonObject("info");
        assertEquals(List.of("401", "405"), values(fruit.getAsJsonArray("group"), "group_id"));
        assertEquals(List.of("全部", "美食", "水果生鲜", "服饰鞋包", "土特产"), values(fruit.getAsJsonArray("cate"), "start_time"));
        assertEquals("6团", fruit.getAsJsonArray("cate").get(0).getAsJsonObject().get("start_wenzi").getAsString());
    }

    @Test
    public void saleSessionsRunFromTheCurrentOneAndCountDownToTheNext() throws Exception {
        int now = LocalTime.now(ZoneId.of("Asia/Shanghai")).toSecondOfDay();
        int[] hours = {0, 10, 14, 20};
        int running = 0;
        for (int h : hours) if (h * 3600 <= now) running = h;
        JsonObject info = call("Index_LimitBuy", "token", token, "cate_id", "", "city_id", "0").getAsJsonObject("info");
        JsonArray cate = info.getAsJsonArray("cate");
        assertEquals(String.valueOf(running), cate.get(0).getAsJsonObject().get("cate_id").getAsString());
        assertEquals("抢购中", cate.get(0).getAsJsonObject().get("start_wenzi").getAsString());
        int next = running == 20 ? 24 : hours[java.util.Arrays.binarySearch(hours, running) + 1];
        int left = Integer.parseInt(info.get("hour").getAsString()) * 3600 + Integer.parseInt(info.get("min").getAsString()) * 60 + Integer.parseInt(info.get("sec").getAsString());
        assertTrue(left + " s left", Math.abs(next * 3600 - now - left) <= 2);
        // The 14 o'clock session: its goods at the sale price, with the quantity and the sold count; a city filters them.
        JsonArray at14 = call("Index_LimitBuy", "token", token, "cate_id", "14", "city_id", "0").getAsJsonObject("info").getAsJsonArray("limit");
        assertEquals(List.of("小白板鞋", "手工虾饺"), values(at14, "goods_name"));
        assertEquals(List.of("159.00", "29.00"), values(at14, "price"));
        assertEquals(List.of("219.00", "45.00"), values(at14, "goods_price"));
        assertEquals(List.of("30", "100"), values(at14, "left_num"));
        assertEquals(List.of("4", "61"), values(at14, "now_number"));
        assertEquals(List.of("手工虾饺"), values(call("Index_LimitBuy", "cate_id", "14", "city_id", "440300").getAsJsonObject("info").getAsJsonArray("limit"), "goods_name"));
        assertEquals("0", call("Index_LimitBuy", "cate_id", "9", "city_id", "0").get("re").getAsString());
    }

    @Test
    public void sameCityStoresShowAverageSpendAndDistance() throws Exception {
        JsonObject top = call("goods_areaclassify", "city", "杭州市", "province", "浙江省");
        assertEquals(List.of("西湖区", "上城区"), values(top.getAsJsonArray("district_list"), "region_name"));
        assertEquals(List.of("旅游出行", "土特产"), values(top.getAsJsonArray("storeclass"), "name"));
        // 西湖区 from the store's own door, then the whole city by popularity.
        JsonArray west = call("goods_storeList", "type", "3", "page", "0", "district_id", "330106", "city_id", "330100", "starJ", "120.1445", "starW", "30.2590")
                .getAsJsonObject("info").getAsJsonArray("dian_list");
        assertEquals(List.of("西湖旅行社"), values(west, "name"));
        assertEquals("0米", west.get(0).getAsJsonObject().get("juli").getAsString());
        assertEquals("449.00", west.get(0).getAsJsonObject().get("link").getAsString()); // (199 + 699) / 2
        JsonArray city = call("goods_storeList", "type", "1", "page", "0", "city_id", "330100").getAsJsonObject("info").getAsJsonArray("dian_list");
        assertEquals(List.of("河坊街老字号特产", "西湖旅行社"), values(city, "name"));
        assertEquals(List.of("米", "米"), values(city, "juli"));
        assertEquals("168.00", city.get(0).getAsJsonObject().get("link").getAsString()); // (268 + 68) / 2
        assertEquals("0", call("goods_storeList", "type", "0", "page", "1", "city_id", "330100").get("re").getAsString());
    }
}
