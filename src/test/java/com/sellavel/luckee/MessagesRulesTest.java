/*
 * Checks the server's own rules by calling its API directly, with no screens: message order, read
 * marks and deletion, invite rewards, and the merchant application with its two agreements. Each
 * test starts its own ShopServer, logs in the seeded user with base64-encoded mobile and password,
 * and keeps the token. Results are judged by each answer's re code and by the server's user
 * object, which tests read and change directly.
 */
package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules under messages, invitations, the merchant application and its agreements (over HTTP). */
public class MessagesRulesTest {
    private ShopServer server;
    private ShopServer.User user;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        // The server's own user object, so tests read messages, balance and application without
        // going through the API.
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        token = call(server, "User_loginin", "type", "1", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD)).get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The answer's result code as a string; these tests see 1 for success, 0 for a refusal, -1
     * without a token, and status codes from Store_sqInfo.
     */
    private static String re(JsonObject o) {
        return o.get("re").getAsString();
    }

    @Test
    public void unreadComeFirstAndAFailedDeleteDeletesNothing() throws Exception {
        ShopServer.Message a = server.messages.sendNotice(AppHost.SEEDED_MOBILE, "一", "第一条");
        ShopServer.Message b = server.messages.sendNotice(AppHost.SEEDED_MOBILE, "二", "第二条");
        ShopServer.Message c = server.messages.sendNotice(AppHost.SEEDED_MOBILE, "三", "第三条");
        // A trade message of type 2 beside the three notices, so the user holds four messages and
        // the tongzhi count of 3 covers the notices alone.
        server.sendMessage(user, "2", "交易", "已付款");
        assertEquals("3", call(server, "member_mymessage", "token", token).getAsJsonObject("info").get("tongzhi").getAsString());

        // Reading the newest puts it last; only it is read.
        assertEquals("1", re(call(server, "Member_systemInfo", "token", token, "messageId", c.id, "type", "1")));
        assertTrue(c.read);
        assertFalse(a.read || b.read);
        JsonArray list = call(server, "Member_message", "token", token, "type", "1", "page", "").getAsJsonArray("info");
        assertEquals(3, list.size());
        String[] order = new String[3];
        for (int i = 0; i < 3; i++) order[i] = list.get(i).getAsJsonObject().get("message_id").getAsString();
        // Unread first, newest first among them, then the read one: after reading c the order is
        // b, a, c.
        assertEquals(b.id + "," + a.id + "," + c.id, String.join(",", order));
        assertEquals("2", call(server, "member_mymessage", "token", token).getAsJsonObject("info").get("tongzhi").getAsString());
        // Listing the trade messages (their rows open nothing) reads them: the 交易 mark goes.
        assertEquals("0", call(server, "Member_message", "token", token, "type", "2", "page", "").getAsJsonArray("info").get(0).getAsJsonObject().get("is_read").getAsString());
        assertEquals("0", call(server, "member_mymessage", "token", token).getAsJsonObject("info").get("jiaoyi").getAsString());

        // One unknown id among them: nothing deleted. All known: those go.
        assertEquals("0", re(call(server, "Member_systemDel", "token", token, "messageId", a.id + ",999")));
        assertEquals(4, user.messages.size());
        assertEquals("1", re(call(server, "Member_systemDel", "token", token, "messageId", a.id + "," + b.id)));
        assertEquals(2, user.messages.size());
        assertEquals("-1", re(call(server, "Member_message", "type", "1", "page", "")));
    }

    @Test
    public void inviteRewardsEachNewFriendOnce() throws Exception {
        String code = server.messages.inviteCode(user);
        BigDecimal before = user.lbei;
        for (String mobile : new String[]{"13700137011", "13700137012"}) {
            // Type 1 asks for a sign-up code; smsCodes keeps the one issued for each number.
            call(server, "User_getMessage", "type", "1", "mobile", b64(mobile));
            assertEquals("1", re(call(server, "User_register", "type", "1", "mobile", b64(mobile), "code", server.smsCodes.get(mobile),
                    "password", b64("abc123"), "invite", code)));
        }
        // A sign-up refused (the number is taken) gives nothing.
        call(server, "User_getMessage", "type", "2", "mobile", b64("13700137011"));
        // The type 2 code request just above is for a number already registered, and registering
        // it again is refused.
        assertEquals("0", re(call(server, "User_register", "type", "1", "mobile", b64("13700137011"), "code", server.smsCodes.get("13700137011"),
                "password", b64("abc123"), "invite", code)));
        JsonObject info = call(server, "Ucenter_extension", "token", token).getAsJsonObject("info");
        assertEquals("2", info.get("count").getAsString());
        // Two friends brought 10 in total, and lbei grew by exactly that BigDecimal amount, so the
        // refused sign-up added nothing.
        assertEquals("10", info.get("money").getAsString());
        assertEquals(before.add(new BigDecimal("10")), user.lbei);
    }

    @Test
    public void applicationAndAgreementsGoInOrder() throws Exception {
        // Flat key/value pairs passed as varargs; values sit at odd indexes, so 5, 7 and 9 hold
        // province, city and district.
        String[] form = {"token", token, "shop_name", "小乐鲜果", "provinceid", "广东省", "city", "深圳市", "distruct", "南山区",
                "telephone", "07551234567", "realname", "王小乐", "mobile", "13900139000", "company", "深圳小乐商贸有限公司"};
        assertEquals("0", re(call(server, "Ucenter_protocol", "token", token, "type", "2", "time", "1")));
        assertEquals("1", re(call(server, "Store_sqStore", form)));
        assertEquals("0", re(call(server, "Store_sqStore", form)));   // under review: not twice
        // Store_sqInfo answers 0 while under review, 2 with the reason in info once rejected, 4
        // after the agreement and 6 after the contract.
        assertEquals("0", re(call(server, "Store_sqInfo", "token", token)));
        server.messages.rejectApplication(AppHost.SEEDED_MOBILE, "资料不全");
        JsonObject rejected = call(server, "Store_sqInfo", "token", token);
        assertEquals("2", re(rejected));
        assertEquals("资料不全", rejected.get("info").getAsString());
        // sent again without a region: the one before stays
        form[5] = form[7] = form[9] = "";
        assertEquals("1", re(call(server, "Store_sqStore", form)));
        // The blank region leaves the stored intention as before: the three parts joined with no
        // separator.
        assertEquals("广东省深圳市南山区", user.application.get("intention").getAsString());
        server.messages.acceptApplication(AppHost.SEEDED_MOBILE);
        assertEquals("0", re(call(server, "Store_sqStore", form)));   // accepted: no more

        // Time 1 is the agreement and time 2 the contract, which is refused until time 1 is
        // signed; type 3 returns a signed copy and is refused while none exists.
        assertEquals("0", re(call(server, "Ucenter_protocol", "token", token, "type", "2", "time", "2")));   // the contract needs the agreement first
        assertEquals("0", re(call(server, "Ucenter_protocol", "token", token, "type", "3", "time", "1")));   // nothing signed yet
        assertEquals("1", re(call(server, "Ucenter_protocol", "token", token, "type", "2", "time", "1")));
        assertEquals("4", re(call(server, "Store_sqInfo", "token", token)));
        assertEquals("1", re(call(server, "Ucenter_protocol", "token", token, "type", "2", "time", "2")));
        assertEquals("6", re(call(server, "Store_sqInfo", "token", token)));
        assertTrue(call(server, "Ucenter_protocol", "token", token, "type", "3", "time", "2").get("file_path").getAsString()
                .endsWith("/protocol/2/" + user.userId + ".html"));
    }
}
