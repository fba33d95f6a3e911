/*
 * Drives a fresh ShopServer through AppHost.call commands and checks the server's live-channel
 * rules. Creating a channel needs a signed-in user who has a store to host for, and a blank name
 * is refused. Asking again from the same host returns the same channel instead of adding one. The
 * second test reads a store's live page while its seeded channel is live, after endShow, and after
 * a new channel is started with startShow. setUp starts a server for each test and tearDown stops
 * it, so every count starts from the seeded state.
 */
package com.sellavel.luckee;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live area's server rules: who may host and how often a channel is made; what a store's live page holds while live or not. */
public class LiveRulesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Password login (type "1") for the seeded account; b64 encodes the mobile and password.
     * Returns the token that the later calls send.
     */
    private String loginSeeded() throws Exception {
        return call(server, "User_loginin", "type", "1", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD)).get("token").getAsString();
    }

    /**
     * Reads info.ret.key as a string. It throws on an answer that has no info or ret object, so
     * use it only where the call is expected to succeed.
     */
    private static String ret(JsonObject answer, String key) {
        return answer.getAsJsonObject("info").getAsJsonObject("ret").get(key).getAsString();
    }

    @Test
    public void aHostMakesOneChannelForTheStoreAndOthersNone() throws Exception {
        String token = loginSeeded();
        // A name that is a single space is refused with re "0" and makes no channel: store 1 still
        // holds only its two seeded channels.
        assertEquals("0", call(server, "Video_createChannel", "token", token, "name", " ").get("re").getAsString());
        assertEquals(2, server.live.channelsOf("1").size());
        JsonObject made = call(server, "Video_createChannel", "token", token, "name", "直播A");
        JsonObject again = call(server, "Video_createChannel", "token", token, "name", "直播B");
        // The second request, with another name, gets the first channel back: the same cid and
        // push address, and the first name kept.
        assertEquals(ret(made, "cid"), ret(again, "cid"));
        assertEquals(ret(made, "pushUrl"), ret(again, "pushUrl"));
        assertEquals("直播A", ret(again, "name"));
        // Two requests added one channel: 2 seeded + 1 = 3.
        assertEquals(3, server.live.channelsOf("1").size());
        // It is in the store's list, idle.
        JsonObject list = call(server, "Video_channellist", "token", token, "store_id", "1");
        assertEquals(3, list.getAsJsonObject("info").getAsJsonObject("ret").getAsJsonArray("list").size());
        // A new channel reports status "0" until a show starts on it.
        assertEquals("0", ret(call(server, "Video_statsChannel", "token", token, "cid", ret(made, "cid")), "status"));

        // A user with no store to host for, and no user.
        call(server, "User_getMessage", "mobile", b64("13700137000"));
        String other = call(server, "User_loginin", "type", "2", "mobile", b64("13700137000"), "code", server.smsCodes.get("13700137000")).get("token").getAsString();
        assertEquals("您还没有可以直播的店铺", call(server, "Video_createChannel", "token", other, "name", "直播C").get("info").getAsString());
        // An unknown token fails with re "-1", which is not the no-store refusal above.
        assertEquals("-1", call(server, "Video_createChannel", "token", "nobody", "name", "直播C").get("re").getAsString());
        // Neither refused request added a channel to the server-wide list.
        assertEquals(4, server.live.channels.size());
    }

    @Test
    public void aStoresLivePageHoldsTheRoomAndLiveGoodsOnlyWhileAChannelIsLive() throws Exception {
        String token = loginSeeded();
        // Store 4 is seeded with channel c4001 already live.
        JsonObject live = call(server, "store_storeLive", "token", token, "store_id", "4");
        JsonObject info = live.getAsJsonObject("info");
        assertEquals("1", info.get("is_live").getAsString());
        assertEquals("rtmp://live.luckee.example/live/c4001", info.get("live").getAsString());
        assertEquals("20004", info.get("roomid").getAsString());
        // While live, goods_info holds only the live goods (2); once the show ends it holds more
        // than 2.
        assertEquals(2, live.getAsJsonArray("goods_info").size());
        assertEquals(server.url() + "/raffle/4", live.get("raffle").getAsString());
        // One viewer however often the page is opened.
        call(server, "store_chatRoom", "token", token, "store_id", "4");
        // The same token has already opened store_storeLive above, so a count of 1 shows the
        // viewer is counted once.
        assertEquals("1", ret(call(server, "Video_statsChannel", "token", token, "cid", "c4001"), "viewers"));

        // Ends the show directly on the server's live model, with no request.
        server.live.endShow("c4001");
        JsonObject off = call(server, "store_storeLive", "token", token, "store_id", "4");
        info = off.getAsJsonObject("info");
        assertEquals("0", info.get("is_live").getAsString());
        // When not live, live and roomid are empty strings rather than absent, so getAsString
        // still works.
        assertEquals("", info.get("live").getAsString());
        assertEquals("", info.get("roomid").getAsString());
        // The ended show clears the store's live mark on its shop page.
        assertEquals("0", call(server, "Store_index", "token", token, "store_id", "4").getAsJsonObject("info").get("is_live").getAsString());
        // Not live: all the store's goods.
        assertTrue(off.getAsJsonArray("goods_info").size() > 2);
        assertTrue(off.getAsJsonArray("goods_info").toString().contains("广式早茶套餐"));
        JsonObject room = call(server, "store_chatRoom", "token", token, "store_id", "4");
        assertEquals("", room.getAsJsonObject("info").get("roomid").getAsString());
        // With no live channel the chat room has no room id and an empty hot_goods list.
        assertEquals(0, room.getAsJsonArray("hot_goods").size());

        // A host's channel going live becomes the store's live, with its own room.
        String cid = ret(call(server, "Video_createChannel", "token", token, "name", "新茶试饮"), "cid");
        // startShow marks the new channel live directly on the server.
        server.live.startShow(cid);
        info = call(server, "store_storeLive", "token", token, "store_id", "1").getAsJsonObject("info");
        assertEquals("新茶试饮", info.get("live_name").getAsString());
        // The new channel's room id must be set and must differ from the store's seeded room
        // "20001", so the show gets its own room.
        assertTrue(!info.get("roomid").getAsString().isEmpty() && !"20001".equals(info.get("roomid").getAsString()));
    }
}
