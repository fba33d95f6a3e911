/*
 * Drives the shop server directly through the named calls the booking screens use, with no screen
 * involved, and checks both its answers and its in-memory state. Each test starts a fresh server
 * on a free port and signs in the seeded user. The mine helper attaches that user's token to every
 * call, and tearDown stops the server. The travel test adds travellers, then prices, places and
 * pays a travel order. The group test prices a tier, places a pick-up order and fills a group with
 * five new users.
 */
package com.sellavel.luckee;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;

/** The server's rules that bookings rest on: travellers, the travel order's sums and stock, group buys' prices and places. */
public class BookingRulesTest {
    private ShopServer server;
    /**
     * The token that mine calls as. The group test reassigns it to each new member in turn, so
     * every call after that runs as that member.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        token = login(AppHost.SEEDED_MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String login(String mobile) throws Exception {
        // An unregistered mobile has no password, so it signs up by SMS: it reads back the code
        // the server stored in smsCodes and logs in with type 2. A registered mobile logs in by
        // password with type 1. The mobile and the password are both sent base64 encoded.
        if (!server.usersByMobile.containsKey(mobile)) {
            call(server, "User_getMessage", "mobile", b64(mobile), "type", "2");
            return call(server, "User_loginin", "mobile", b64(mobile), "code", server.smsCodes.get(mobile), "type", "2").get("token").getAsString();
        }
        return call(server, "User_loginin", "mobile", b64(mobile), "password", b64(AppHost.SEEDED_PASSWORD), "type", "1").get("token").getAsString();
    }

    private JsonObject mine(String name, String... kv) throws Exception {
        return AppHost.callAs(server, token, name, kv);
    }

    private static String re(JsonObject o) {
        return o.get("re").getAsString();
    }

    private static String info(JsonObject o) {
        return o.get("info").getAsString();
    }

    /**
     * Returns the info text of the answer, which for this call is the outcome message that the
     * asserts compare.
     */
    private String traveller(String name, String idcard) throws Exception {
        return info(mine("goods_addPedestrians", "name", name, "type_name", "身份证", "idcard", idcard, "tel", "13712345678"));
    }

    @Test
    public void aTravelOrderChargesTheTicketsLessTheLeBeiAndTakesTheStock() throws Exception {
        // The first two ID numbers differ only in their last character. The third differs from the
        // second only in the case of its x, and it counts as the same person even under another
        // name. So two travellers exist afterwards, which pedid "1,2" then names.
        assertEquals("身份证号码不正确", traveller("王乐", "330106199001011234"));
        assertEquals("添加成功", traveller("王乐", "33010619900101123x"));
        assertEquals("该出行人已存在", traveller("王乐二", "33010619900101123X"));
        assertEquals("添加成功", traveller("李游", "440305198512124565"));
        String today = LocalDate.now().toString();
        // 2 adult tickets: ¥398; 10% of it in whole 乐贝 may be used.
        assertEquals("39", info(mine("Goods_dikouMoney", "goodsid", "603", "skuid", "6031", "nums", "2", "use_lbei", "1")));
        // A flat key/value array: index 11 holds pedid's value and index 13 holds traveldate's,
        // and the steps below overwrite both in place.
        String[] order = {"goodsId", "603", "store_id", "61", "sku_id", "6031", "num", "2", "type_status", "2", "pedid", "1,2",
                "traveldate", today, "use_lbei", "1", "type", "3", "comment", ""};
        // A past date or a traveller of nobody's is refused, and nothing is taken.
        order[13] = LocalDate.now().minusDays(1).toString();
        assertEquals("请选择正确的出行日期", info(mine("Goods_makeNotice", order)));
        order[13] = today;
        order[11] = "1,99";
        assertEquals("请选择出行人", info(mine("Goods_makeNotice", order)));
        // Neither refused order touched the stock. It is 50 before the accepted order and 48 after
        // it, one per ticket.
        assertEquals(50, server.cartOrders.stock("603", "6031"));
        order[11] = "1,2";
        JsonObject made = mine("Goods_makeNotice", order);
        // 359.00 is the ¥398 for the two tickets less the 39 乐贝 quoted above.
        assertEquals("359.00", made.get("copewith_price").getAsString());
        assertEquals(48, server.cartOrders.stock("603", "6031"));
        // Paid by balance with the trade password: 乐宝 and the 乐贝 used leave the wallet, the trip's 乐贝 come in.
        JsonObject paid = mine("PAY_TOPAY", "order_no", made.get("zf_order_id").getAsString(), "is_cart", "1", "type", "4", "password", b64(AppHost.SEEDED_TRADE_PASSWORD));
        assertEquals("1", re(paid));
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // 141.00 is what remains after the 359.00 paid. compareTo is used because
        // BigDecimal.equals would also compare scale.
        assertEquals(0, new BigDecimal("141.00").compareTo(u.lbao));
        assertEquals(0, new BigDecimal("201").compareTo(u.lbei));
    }

    @Test
    public void aGroupBuyChargesItsTierAndTakesNoOneTwiceOrPastItsLastPlace() throws Exception {
        // One form serves both the price check and each member's order; group_type 2 asks for the
        // group's second tier.
        String[] form = {"type", "2", "goodsId", "119", "store_id", "4", "sku_id", "1191", "num", "1", "group_id", "402", "group_type", "2", "use_lbei", "0"};
        // Tier two of group 402: ¥148 a meal (the goods' own price is ¥198).
        assertEquals("148.00", mine("Order_index", form).get("total").getAsString());
        // 到店自提 (is_zt 1) takes no address; 智利车厘子 2斤JJ级 in group 401 costs what its detail shows (¥122.02).
        JsonObject zt = mine("Order_makeOrder", "type", "2", "goodsId", "109", "store_id", "2", "sku_id", "1092", "num", "1", "group_id", "401", "group_type", "1", "use_lbei", "0", "is_zt", "1");
        assertEquals("1", re(zt));
        assertEquals("122.02", server.orders.get(zt.get("order_id").getAsString()).getAsJsonArray("goods").get(0).getAsJsonObject().get("goods_price").getAsString());
        // Five mobiles new to the server. login registers each one by SMS, and the token switch
        // makes every following call theirs. Each member adds an address, takes its aid from the
        // address list and orders with it.
        for (String mobile : new String[]{"13700000001", "13700000002", "13700000003", "13700000004", "13700000005"}) {
            token = login(mobile);
            mine("Ucenter_changeAddress", "type", "1", "consignee", "团员", "telephone", b64(mobile), "province", "广东省", "city", "深圳市",
                    "county", "罗湖区", "address", "东门1号", "type_id", "1", "isDefault", "2");
            String aid = mine("Ucenter_addressList").getAsJsonArray("info").get(0).getAsJsonObject().get("aid").getAsString();
            String[] make = java.util.Arrays.copyOf(form, form.length + 2);
            make[form.length] = "addressId";
            make[form.length + 1] = aid;
            assertEquals("1", re(mine("Order_makeOrder", make)));
            // Only the first new member tries a second time, which shows that a repeat join in the
            // same group is refused.
            if (mobile.endsWith("1")) assertEquals("已参加该团", info(mine("Order_makeOrder", make)));
        }
        // 1 + 5 joined: the group's six places are taken.
        assertEquals("该团已满员", info(mine("Order_index", form)));
    }
}
