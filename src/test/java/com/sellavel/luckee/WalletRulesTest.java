/*
 * Checks the wallet server's rules without any screen. Each test starts a fresh ShopServer, signs
 * in the seeded user over HTTP, then calls named actions through ask. It asserts both the JSON
 * answers and the server-side User fields those calls changed. Calls go through AppHost with the
 * user's token, or with no token when askAs gets null, which is how the last test reaches the
 * signed-out answer. The class runs under plain JUnit, with no Robolectric runner.
 */
package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet server's rules: exchanges, sign-in, level, recharge, records and bills, asked over HTTP. */
public class WalletRulesTest {
    /**
     * A new server per test, so balances, records and sign-in days start from the seed every time;
     * tearDown stops it.
     */
    private ShopServer server;
    /**
     * The server's own User object: assertions read its lbao, lbei, ldian and records right after
     * each call, not values copied from an answer.
     */
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // Password login (type 1) with the mobile and password Base64-encoded, as the app sends
        // them; later calls then go out with user.token as this seeded user.
        JsonObject login = ask("User_loginin", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD), "type", "1");
        assertEquals("1", login.get("re").getAsString());
        assertEquals("1", login.get("status").getAsString()); // a trade password is set
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every call in the tests goes out as the seeded user unless askAs is called directly.
     */
    private JsonObject ask(String name, String... keyValues) throws Exception {
        return askAs(user.token, name, keyValues);
    }

    /**
     * A null token goes through call, which sends no token at all; the last test relies on this to
     * get the signed-out result "-1".
     */
    private JsonObject askAs(String token, String name, String... keyValues) throws Exception {
        return token == null ? call(server, name, keyValues) : AppHost.callAs(server, token, name, keyValues);
    }

    /**
     * The result code as a string; the assertions read "1" as done, "0" as refused and "-1" as
     * signed out.
     */
    private static String re(JsonObject answer) {
        return answer.get("re").getAsString();
    }

    /**
     * Each exchange needs its own trade-password check, so this helper pairs Ucenter_jyExchange
     * with the exchange; the check must pass even when the exchange itself is meant to fail.
     */
    private JsonObject exchange(String type, String num) throws Exception {
        assertEquals("1", re(ask("Ucenter_jyExchange", "password", b64(AppHost.SEEDED_TRADE_PASSWORD))));
        return ask("Ucenter_exchange", "type", type, "num", num);
    }

    @Test
    public void exchangeNeedsThePasswordCheckOncePerExchangeAndKeepsTheRate() throws Exception {
        // No check, or a wrong password: refused.
        assertEquals("请先输入交易密码", ask("Ucenter_exchange", "type", "9", "num", "10").get("info").getAsString());
        assertEquals("交易密码错误", ask("Ucenter_jyExchange", "password", b64("000000")).get("info").getAsString());
        // The failed check leaves no permission open, so an exchange right after it is still
        // refused with re "0".
        assertEquals("0", re(ask("Ucenter_exchange", "type", "9", "num", "10")));

        // 15 乐点 at 100 : 1 give 0.15 乐宝; 25 乐贝 at 10 : 1 give 2.50.
        assertEquals("1", re(exchange("8", "15")));
        assertEquals("1", re(exchange("9", "25")));
        // One check allows one exchange.
        assertEquals("0", re(ask("Ucenter_exchange", "type", "9", "num", "10")));
        // Nothing, a fraction, more than the user has.
        assertEquals("请输入正确的兑换数量", exchange("8", "0").get("info").getAsString());
        assertEquals("请输入正确的兑换数量", exchange("8", "0.5").get("info").getAsString());
        // 176 is one more than the 175 乐贝 left after the 25 exchanged above, so the limit is
        // tested exactly at its edge.
        assertEquals("乐贝不足", exchange("9", "176").get("info").getAsString());

        // Only the two good exchanges moved anything: 500 + 0.15 + 2.50 = 502.65 乐宝, 200 − 25 =
        // 175 乐贝, and 300 − 15 = 285 乐点.
        assertEquals(new BigDecimal("502.65"), user.lbao);
        assertEquals(new BigDecimal("175"), user.lbei);
        assertEquals(new BigDecimal("285"), user.ldian);
        // Two records per successful exchange and none for the refused calls.
        assertEquals(4, user.records.size());

        // The row checked here, 50 for 5.00, matches the same 10 : 1 rate that the 乐贝 exchange
        // used above.
        JsonArray rates = ask("Ucenter_exchangelist", "type", "2").getAsJsonArray("list");
        assertEquals("50", rates.get(1).getAsJsonObject().get("old_money").getAsString());
        assertEquals("5.00", rates.get(1).getAsJsonObject().get("now_money").getAsString());
    }

    @Test
    public void signInOncePerDayAndTheLevelFollowsGrowth() throws Exception {
        assertEquals("1", re(ask("Member_sign")));
        // A second sign-in the same day is refused by text and adds nothing, so 乐点 stays at 300 +
        // 10 = 310.
        assertEquals("今天已经签到过了", ask("Member_sign").get("info").getAsString());
        assertEquals(new BigDecimal("310"), user.ldian);

        // Today's date in Asia/Shanghai, cut to its first seven characters, gives the yyyy-MM form
        // sent as time.
        String month = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString().substring(0, 7);
        JsonObject data = ask("Member_signData", "time", month);
        // For the current month there is one signed day in info and sign_num is 1; money_ldian
        // comes Base64-encoded, so it is decoded before being compared with 310.
        assertEquals("1", data.get("status").getAsString());
        assertEquals("1", data.get("type").getAsString());
        assertEquals(1, data.getAsJsonArray("info").size());
        assertEquals("1", data.getAsJsonObject("user").get("sign_num").getAsString());
        assertEquals("310", new String(Base64.getDecoder().decode(data.getAsJsonObject("user").get("money_ldian").getAsString()), StandardCharsets.UTF_8));
        // A month long before any sign-in answers type "0", against the "1" above.
        assertEquals("0", ask("Member_signData", "time", "2001-01").get("type").getAsString());

        // 5 for the sign-in and 95 for ¥95.99 paid from the balance: exactly level 2's 100.
        server.addMoney(user, "lbao", new BigDecimal("-95.99"), "订单支付");
        server.addMoney(user, "lbao", new BigDecimal("30.00"), "退款"); // money back takes no growth
        JsonObject level = ask("Ucenter_mylevel").getAsJsonObject("info");
        // grow_xyao is what remains to the next level: 500 − 100 = 400.
        assertEquals("2", level.get("leve").getAsString());
        assertEquals("100", level.get("grow_val").getAsString());
        assertEquals("500", level.get("grow_end").getAsString());
        assertEquals("400", level.get("grow_xyao").getAsString());

        // Past the top level the bar is full.
        server.addMoney(user, "lbao", new BigDecimal("-2500"), "订单支付");
        level = ask("Ucenter_mylevel").getAsJsonObject("info");
        assertEquals("4", level.get("leve").getAsString());
        assertEquals(level.get("grow_val").getAsString(), level.get("grow_end").getAsString());
        assertEquals("0", level.get("grow_xyao").getAsString());
    }

    @Test
    public void rechargeRefusesWrongAmountsAndNeverPaysItself() throws Exception {
        // Each bad amount is Base64-encoded like a real one: zero, a negative, three decimals, one
        // cent over 50000, text and empty. The assertion message carries the amount, so a failure
        // names it.
        for (String bad : new String[]{"0", "-5", "1.005", "50000.01", "abc", ""}) {
            assertEquals(bad, "0", re(ask("ucenter_recharge", "amount", b64(bad), "type", "3", "way", "1")));
        }
        // A valid amount is still refused with type "1"; only type "3" is accepted in this test.
        assertEquals("0", re(ask("ucenter_recharge", "amount", b64("10"), "type", "1", "way", "1")));
        // 50000 exactly is accepted, and the answer carries the payment parameters, checked here
        // through package.
        JsonObject wx = ask("ucenter_recharge", "amount", b64("50000"), "type", "3", "way", "1");
        assertEquals("Sign=WXPay", wx.getAsJsonObject("info").get("package").getAsString());
        // The order is only stored: the balance stays at the seeded 500.00 and no record is
        // written.
        assertEquals(1, server.wallet.recharges.size());
        assertEquals(new BigDecimal("500.00"), user.lbao);
        assertTrue(user.records.isEmpty());
    }

    @Test
    public void recordsAndBillsPageNewestFirstAndOnlyTheUsersOwn() throws Exception {
        // Twelve 1-乐点 records, each titled with its number, so the order and the page breaks can
        // be read from the titles.
        for (int i = 1; i <= 12; i++) server.addMoney(user, "ldian", BigDecimal.ONE, "第" + i + "笔");
        JsonArray first = ask("Ucenter_deal_record", "page", "0").getAsJsonObject("info").getAsJsonArray("recharge_list");
        // Pages hold ten: page 0 runs from 第12笔 down to 第3笔, page 1 holds the last two, and page 2
        // gets the "no more" text.
        assertEquals(10, first.size());
        assertEquals("第12笔", first.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("+1乐点", first.get(0).getAsJsonObject().get("string").getAsString());
        assertEquals(2, ask("Ucenter_deal_record", "page", "1").getAsJsonObject("info").getAsJsonArray("recharge_list").size());
        assertEquals("没有更多数据了", ask("Ucenter_deal_record", "page", "2").get("info").getAsString());

        // An unpaid bill isn't a record; a paid one is, with what was paid.
        JsonObject unpaid = ask("Order_makePefer", "store_id", "1", "money", "60", "use_lbei", "0");
        assertEquals("1", re(unpaid));
        assertEquals("还没有买单记录", ask("order_orderPerp", "page", "0", "group_type", "5").get("info").getAsString());
        // use_lbei "1" lets 乐贝 cover part of the bill; PAY_TOPAY type 4 pays the rest with the
        // trade password.
        JsonObject bill = ask("Order_makePefer", "store_id", "4", "money", "100", "use_lbei", "1");
        assertEquals("1", re(ask("PAY_TOPAY", "order_no", bill.get("order_no").getAsString(), "type", "4", "password", b64(AppHost.SEEDED_TRADE_PASSWORD))));
        JsonArray bills = ask("order_orderPerp", "page", "0", "group_type", "5").getAsJsonArray("info");
        assertEquals(1, bills.size());
        assertEquals("悦享美食", bills.get(0).getAsJsonObject().getAsJsonObject("storeinfo").get("name").getAsString());
        assertEquals("80.00", bills.get(0).getAsJsonObject().get("pay_money").getAsString()); // 20 of the 100 in 乐贝

        // Another user sees none of it; no token is a lapsed sign-in.
        assertEquals("1", re(ask("User_getMessage", "mobile", b64("13700137000"))));
        String other = ask("User_loginin", "mobile", b64("13700137000"), "code", server.smsCodes.get("13700137000"), "type", "2").get("token").getAsString();
        assertEquals("还没有买单记录", askAs(other, "order_orderPerp", "page", "0", "group_type", "5").get("info").getAsString());
        assertEquals("暂无交易记录", askAs(other, "Ucenter_deal_record", "page", "0").get("info").getAsString());
        // Without a token each of these actions answers re "-1"; page is sent to all of them,
        // whether they use it or not.
        for (String name : new String[]{"Ucenter_withdrawalsData", "Ucenter_deal_record", "order_orderPerp", "Member_sign", "Ucenter_mylevel", "Member_myCoupon"}) {
            assertEquals(name, "-1", re(askAs(null, name, "page", "0")));
        }
    }
}
