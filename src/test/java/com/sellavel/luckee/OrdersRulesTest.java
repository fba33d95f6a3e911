/*
 * Starts a shop server in process and checks, through its API calls, the order rules the app's
 * screens depend on. These cover which orders each Order_myOrder tab returns, how an order moves
 * from unpaid through paid, shipped, received and reviewed, and what stock and money come back on
 * cancel and refund. Each test gets its own server and a token for the seeded user from setUp, and
 * tearDown stops that server. The static helpers login, buy, buyInGroup and pay make the same
 * calls a user would, and OrdersTest reuses them. The tests also read the server's orders map to
 * check stored state, and edit it to age an order.
 */
package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules that the order jobs rest on: which orders each list shows, state changes, stock and money given back. */
public class OrdersRulesTest {
    private ShopServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        // A server per test keeps orders, stock and balances from one test out of the next; the
        // seeded user logs in with the password login.
        server = ShopServer.start(0);
        token = login(server, AppHost.SEEDED_MOBILE, AppHost.SEEDED_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ------------------------------------------------------------ helpers, also for OrdersTest

    static String login(ShopServer server, String mobile, String password) throws Exception {
        // Mobile and password go Base64-encoded through b64, with type 1; the SMS-code login
        // further down uses type 2 and a code instead. A failed login has no token field, so
        // getAsString throws rather than returning a token.
        return call(server, "User_loginin", "mobile", b64(mobile), "password", b64(password), "type", "1").get("token").getAsString();
    }

    /** Buys one goods (buy now, the server's own Order_makeOrder) for the user of the token, to the user's first address; the order id. */
    static String buy(ShopServer server, String token, String goodsId, String skuId, int nums) throws Exception {
        // Order_makeOrder needs an addressId. When the address list does not answer re 1, one
        // default address is added first; OrdersTest later expects these same consignee and
        // address strings on the detail screen.
        if (!"1".equals(call(server, "Ucenter_addressList", "token", token).get("re").getAsString())) {
            call(server, "Ucenter_changeAddress", "token", token, "type", "1", "consignee", "王小乐", "telephone", b64("13800138000"),
                    "province", "广东省", "city", "深圳市", "county", "南山区", "address", "科技园1号", "type_id", "1", "isDefault", "1");
        }
        // The list is fetched again after a possible add, and the first address is used whichever
        // one it is.
        JsonArray addresses = call(server, "Ucenter_addressList", "token", token).getAsJsonArray("info");
        // Type 3 is the buy-now path. The sku is passed in its dashed form, such as -1011-, while
        // stock is read elsewhere with the bare sku, such as 1011.
        JsonObject made = call(server, "Order_makeOrder", "token", token, "type", "3", "goodsId", goodsId, "sku_id", skuId,
                "nums", String.valueOf(nums), "addressId", addresses.get(0).getAsJsonObject().get("aid").getAsString(), "use_lbei", "0");
        // The whole response is the assertion message, so a rejected order shows the server's own
        // reason.
        assertEquals(made.toString(), "1", made.get("re").getAsString());
        return made.get("order_id").getAsString();
    }

    /** Joins group buy 402 (tier two, goods 119) through Order_makeOrder, to the user's first address; the order id. */
    static String buyInGroup(ShopServer server, String token) throws Exception {
        // Unlike buy, this never adds an address, so the user must already have one; each caller
        // runs buy earlier in the test.
        String aid = call(server, "Ucenter_addressList", "token", token).getAsJsonArray("info").get(0).getAsJsonObject().get("aid").getAsString();
        // Type 2 with group_id 402 and group_type 2 joins the group. The count key here is num,
        // not nums as in buy.
        JsonObject made = call(server, "Order_makeOrder", "token", token, "type", "2", "goodsId", "119", "store_id", "4", "sku_id", "1191",
                "num", "1", "group_id", "402", "group_type", "2", "use_lbei", "0", "addressId", aid);
        assertEquals(made.toString(), "1", made.get("re").getAsString());
        return made.get("order_id").getAsString();
    }

    /** Pays an order by balance with the seeded trade password. */
    static void pay(ShopServer server, String token, String orderId) throws Exception {
        // PAY_TOPAY takes the order_no, not the order id, so the number is read from the server's
        // own order record. Type 4 with the Base64 trade password pays from balance, which the
        // refund test sees as a fall in lbao.
        JsonObject paid = call(server, "PAY_TOPAY", "token", token, "order_no", server.orders.get(orderId).get("order_no").getAsString(),
                "type", "4", "password", b64(AppHost.SEEDED_TRADE_PASSWORD));
        assertEquals(paid.toString(), "1", paid.get("re").getAsString());
    }

    private JsonObject mine(String name, String... kv) throws Exception {
        return AppHost.callAs(server, token, name, kv);
    }

    private static String re(JsonObject o) {
        return o.get("re").getAsString();
    }

    private String status(String orderId) {
        return server.orders.get(orderId).get("order_status").getAsString();
    }

    /** The ids of the orders a list tab shows, page 0. */
    private List<String> tab(String type) throws Exception {
        // A null type leaves the type key out entirely, which gives the all-orders tab; any other
        // value is sent as it is.
        JsonObject list = type == null ? mine("Order_myOrder", "page", "0") : mine("Order_myOrder", "page", "0", "type", type);
        List<String> ids = new ArrayList<>();
        // Any re other than 1 yields an empty list rather than a failure, so an empty tab compares
        // equal to List.of().
        if ("1".equals(re(list))) for (JsonElement e : list.getAsJsonArray("info")) ids.add(e.getAsJsonObject().get("o_id").getAsString());
        return ids;
    }

    private ShopServer.User user() {
        return server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    // ------------------------------------------------------------ rules

    @Test
    public void eachListTabHoldsJustItsOrdersNewestFirstAndPaged() throws Exception {
        // Three orders at three stages: unpaid, paid, and paid then shipped by the server's
        // shipOrder.
        String unpaid = buy(server, token, "101", "-1011-", 1);
        String paid = buy(server, token, "107", "-1071-", 2);
        pay(server, token, paid);
        String shipped = buy(server, token, "114", "-1141-", 1);
        pay(server, token, shipped);
        server.shipOrder(shipped, "顺丰速运", "SF1001");

        // The all tab lists newest first, so the last one bought comes first.
        assertEquals(List.of(shipped, paid, unpaid), tab(null));
        assertEquals(List.of(unpaid), tab("1"));
        assertEquals(List.of(paid), tab("2"));
        assertEquals(List.of(shipped), tab("3"));
        // Tab 5 and tab 20 are empty at this point: nothing has been received yet, and the
        // in-store bill is only made below.
        assertEquals(List.of(), tab("5"));
        assertEquals(List.of(), tab("20"));
        // The screens' codes: 1 待付款, 2 待发货, 3 待收货.
        JsonArray rows = mine("Order_myOrder", "page", "0").getAsJsonArray("info");
        // The list gives screen codes, one above the stored order_status. Stored 0 (unpaid), 1
        // (paid) and 2 (shipped), as status() reads them in these tests, come back as 1, 2 and 3.
        assertEquals("3", rows.get(0).getAsJsonObject().get("order_status").getAsString());
        assertEquals("2", rows.get(1).getAsJsonObject().get("order_status").getAsString());
        assertEquals("1", rows.get(2).getAsJsonObject().get("order_status").getAsString());
        // Not the group-buy list, nor another user's.
        assertEquals("0", re(mine("Order_myOrder", "page", "0", "group_type", "2")));
        String group = buyInGroup(server, token);
        assertEquals(group, mine("Order_myOrder", "page", "0", "group_type", "2").getAsJsonArray("info").get(0).getAsJsonObject().get("o_id").getAsString());
        // The group list holds exactly the one group order, although plain orders exist too.
        assertEquals(1, mine("Order_myOrder", "page", "0", "group_type", "2").getAsJsonArray("info").size());
        // User_getMessage stores an SMS code in smsCodes, and the type 2 login reads it back. This
        // second user owns no orders and gets re 0, while an unknown token gets -1.
        call(server, "User_getMessage", "mobile", b64("13700137000"));
        String other = call(server, "User_loginin", "mobile", b64("13700137000"), "code", server.smsCodes.get("13700137000"), "type", "2").get("token").getAsString();
        assertEquals("0", call(server, "Order_myOrder", "token", other, "page", "0").get("re").getAsString());
        assertEquals("-1", re(call(server, "Order_myOrder", "token", "nobody", "page", "0")));

        // An in-store bill, paid: 待消费, not 待发货; its detail shows the code, nothing is shipped or reminded.
        String bill = mine("Order_makePefer", "store_id", "4", "money", "50", "use_lbei", "0").get("order_id").getAsString();
        pay(server, token, bill);
        assertEquals(List.of(bill), tab("20"));
        assertEquals(List.of(group, unpaid), tab("1"));
        assertEquals(List.of(paid), tab("2"));
        JsonObject detail = mine("Order_getOrderDetail", "orderId", bill);
        // The bill's detail still reports screen code 2. classification 1 and a non-empty qrcode
        // come with it, and a reminder to ship is refused.
        assertEquals("2", detail.get("order_status").getAsString());
        assertEquals("1", detail.getAsJsonObject("info").get("classification").getAsString());
        assertFalse(detail.getAsJsonObject("info").get("qrcode").getAsString().isEmpty());
        assertEquals("0", re(mine("Order_remindShipment", "orderId", bill)));

        // Seven more orders make twelve in all: unpaid, paid, shipped, group, bill and these
        // seven. Page 0 holds 10 and page 1 the other 2, and page 2 answers with a text info
        // instead of an array.
        for (int i = 0; i < 7; i++) buy(server, token, "121", "-1211-", 1);
        assertEquals(10, mine("Order_myOrder", "page", "0").getAsJsonArray("info").size());
        assertEquals(2, mine("Order_myOrder", "page", "1").getAsJsonArray("info").size());
        assertEquals("没有更多数据了", mine("Order_myOrder", "page", "2").get("info").getAsString());
    }

    @Test
    public void cancellingGivesTheStockBackAndOnlyUnpaidOrdersCancelOnlyEndedOnesDelete() throws Exception {
        // Stock of goods 102, sku 1021, before any order; the -1021- buys below draw on this
        // count.
        int stock = server.cartOrders.stock("102", "1021");
        String unpaid = buy(server, token, "102", "-1021-", 3);
        String paid = buy(server, token, "102", "-1021-", 2);
        pay(server, token, paid);
        // Stock drops when the order is made, not when it is paid: both the unpaid 3 and the paid
        // 2 are gone, 5 in all.
        assertEquals(stock - 5, server.cartOrders.stock("102", "1021"));

        // An order that is still live cannot be deleted; it has to be cancelled first.
        assertEquals("0", re(mine("Order_delOrder", "orderId", unpaid)));
        assertEquals("1", re(mine("Order_cancelOrder", "orderId", unpaid)));
        // Cancelling stores status 5 and returns the 3 units, leaving stock - 2 for the paid
        // order. A second cancel, and a cancel of the paid order, both answer 0 and move no stock.
        assertEquals("5", status(unpaid));
        assertEquals(stock - 2, server.cartOrders.stock("102", "1021"));
        assertEquals("0", re(mine("Order_cancelOrder", "orderId", unpaid)));
        assertEquals("0", re(mine("Order_cancelOrder", "orderId", paid)));
        assertEquals("1", status(paid));
        assertEquals(stock - 2, server.cartOrders.stock("102", "1021"));

        // After cancelling, the delete is taken and the order leaves the all list. Later calls on
        // it answer with the 订单不存在 info.
        assertEquals("1", re(mine("Order_delOrder", "orderId", unpaid)));
        assertEquals(List.of(paid), tab(null));
        assertEquals("订单不存在", mine("Order_cancelOrder", "orderId", unpaid).get("info").getAsString());

        // An unpaid order past its 30 minutes is cancelled, its stock given back.
        String late = buy(server, token, "102", "-1021-", 4);
        // Setting create_time back 31 minutes puts the order past its 30 minutes. The lapse shows
        // once the list is read: tab 1 is empty, status is 5 and the 4 units are back.
        server.orders.get(late).addProperty("create_time", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertEquals(List.of(), tab("1"));
        assertEquals("5", status(late));
        assertEquals(stock - 2, server.cartOrders.stock("102", "1021"));

        // A group order's place goes back with it, cancelled or out of time: the same user joins again.
        String group = buyInGroup(server, token);
        // Cancelling gives the place back, so the same user can join group 402 again at once.
        assertEquals("1", re(mine("Order_cancelOrder", "orderId", group)));
        group = buyInGroup(server, token);
        // Aged the same way, the second group order lapses when the list is read. person_num is
        // back at 1, and a third join goes through.
        server.orders.get(group).addProperty("create_time", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertEquals(List.of(), tab("1"));
        assertEquals("1", mine("Goods_getGoodsDetail", "goodsId", "119", "type", "2", "actId", "402").getAsJsonObject("info").get("person_num").getAsString());
        buyInGroup(server, token);
    }

    @Test
    public void aRemindIsTakenOnceAndShippingReceivingAndReviewingFollowInTurn() throws Exception {
        String o = buy(server, token, "104", "-1041-", 2);
        // A reminder before payment is refused. After payment the first one is accepted; a second
        // answers with the already-reminded text, and remind_time is stored.
        assertEquals("0", re(mine("Order_remindShipment", "orderId", o)));
        pay(server, token, o);
        assertEquals("1", re(mine("Order_remindShipment", "orderId", o)));
        assertEquals("已提醒卖家发货，请耐心等待", mine("Order_remindShipment", "orderId", o).get("info").getAsString());
        assertTrue(server.orders.get(o).has("remind_time"));

        // Before shipping, both confirming receipt and reviewing are refused.
        assertEquals("0", re(mine("Order_confirmOrder", "orderId", o)));
        assertEquals("0", re(mine("Order_evaluateOrder", "orderId", o, "content", "好", "type", "1")));
        server.shipOrder(o, "中通快递", "ZT2002");
        // Logistics are looked up by order_no; for this shipment the server gives two tracking
        // steps.
        JsonObject express = mine("Member_express_message", "order_no", server.orders.get(o).get("order_no").getAsString()).getAsJsonObject("info");
        assertEquals("ZT2002", express.get("express_no").getAsString());
        assertEquals(2, express.getAsJsonArray("data").size());
        // The shipment's message to the user names the order, and leads to the same logistics.
        ShopServer.Message m = user().messages.get(user().messages.size() - 1);
        assertEquals("3", m.type);
        assertEquals("中通快递", mine("Member_systemInfo", "messageId", m.id, "type", "3").getAsJsonObject("info").get("express_name").getAsString());
        assertEquals("ZT2002", mine("Member_systemInfo", "messageId", server.orders.get(o).get("order_no").getAsString(), "type", "4").getAsJsonObject("info").get("express_no").getAsString());

        // Confirming stores status 3 and moves the order into tab 5.
        assertEquals("1", re(mine("Order_confirmOrder", "orderId", o)));
        assertEquals("3", status(o));
        assertEquals(List.of(o), tab("5"));
        // Content of only a space is refused with the enter-text message, and the order is not
        // reviewed.
        assertEquals("请输入评价文字内容", mine("Order_evaluateOrder", "orderId", o, "content", " ", "type", "1").get("info").getAsString());
        // A type 3 review with one image (imgs1) adds one row to the goods' type 3 list. It also
        // heads the type 0 list, with exactly one picture.
        int before = call(server, "Goods_evaluate", "goodsId", "104", "type", "3").getAsJsonArray("info").size();
        assertEquals("1", re(mine("Order_evaluateOrder", "orderId", o, "content", "茶味偏淡", "type", "3", "imgs1", "x")));
        assertEquals("4", status(o));
        assertEquals(before + 1, call(server, "Goods_evaluate", "goodsId", "104", "type", "3").getAsJsonArray("info").size());
        JsonObject comment = call(server, "Goods_evaluate", "goodsId", "104", "type", "0").getAsJsonArray("info").get(0).getAsJsonObject();
        assertEquals("茶味偏淡", comment.get("content").getAsString());
        assertEquals(1, comment.getAsJsonArray("pic").size());
        // After the review the status is 4; a second review is refused, and the reviewed order may
        // be deleted.
        assertEquals("0", re(mine("Order_evaluateOrder", "orderId", o, "content", "再评", "type", "1")));
        assertEquals("1", re(mine("Order_delOrder", "orderId", o)));
    }

    @Test
    public void anAgreedRefundGivesBackWhatWasPaidARefusedOneNothing() throws Exception {
        // lbao before buying. Paying both orders must take exactly both copewith_price amounts;
        // compareTo is used because BigDecimal.equals also compares scale.
        BigDecimal lbao = user().lbao;
        String o = buy(server, token, "109", "-1091-", 2);
        String other = buy(server, token, "110", "-1101-", 1);
        pay(server, token, o);
        pay(server, token, other);
        BigDecimal price = server.orders.get(o).get("copewith_price").getAsBigDecimal();
        BigDecimal otherPrice = server.orders.get(other).get("copewith_price").getAsBigDecimal();
        assertEquals(0, lbao.subtract(price).subtract(otherPrice).compareTo(user().lbao));
        // Stock of 109/1091 after both purchases, so the agreed refund below must add exactly its
        // 2 units back.
        int stock = server.cartOrders.stock("109", "1091");

        // refundTips with sh_type 2 quotes the amount that would come back, which is the full
        // price paid, in plain notation.
        assertTrue(mine("Order_refundTips", "orderId", o, "sh_type", "2").get("info").getAsString().contains(price.toPlainString()));
        // Each paid order accepts one refund request and refuses a second one. Both then sit in
        // tab 6, newest first.
        assertEquals("1", re(mine("Order_refundDone", "orderId", o)));
        assertEquals("1", re(mine("Order_refundDone", "orderId", other)));
        assertEquals("0", re(mine("Order_refundDone", "orderId", o)));
        assertEquals(List.of(other, o), tab("6"));

        // Balances before the decision. Agreeing on o returns its price to lbao, takes back 24 乐贝
        // and 12 乐点, and puts 2 units back in stock. Refusing other returns nothing, so lbao ends
        // at its start less otherPrice.
        BigDecimal lbei = user().lbei, ldian = user().ldian;
        server.agreeRefund(o);
        server.refuseRefund(other, "商品已出库");
        assertEquals(0, lbao.subtract(otherPrice).compareTo(user().lbao));
        // The 乐贝 and 乐点 the order gave (2 × 12, 2 × 6 for 109) are taken back.
        assertEquals(0, lbei.subtract(new BigDecimal("24")).compareTo(user().lbei));
        assertEquals(0, ldian.subtract(new BigDecimal("12")).compareTo(user().ldian));
        assertEquals(stock + 2, server.cartOrders.stock("109", "1091"));
        JsonArray rows = mine("Order_myOrder", "page", "0", "type", "6").getAsJsonArray("info");
        // 14 + is_refund 1 退款完成; the refused one is back where it was asked from: 2 待发货 + is_refund 2 退款失败.
        assertEquals("14", rows.get(0).getAsJsonObject().get("order_status").getAsString());
        assertEquals("1", rows.get(0).getAsJsonObject().get("is_refund").getAsString());
        assertEquals(List.of(other), tab("2"));
        assertEquals("2", mine("Order_myOrder", "page", "0", "type", "2").getAsJsonArray("info").get(0).getAsJsonObject().get("is_refund").getAsString());
        // A refused order can still be shipped: its stored status becomes 2, as for any shipped
        // order.
        server.shipOrder(other, "顺丰速运", "SF3003");
        assertEquals("2", status(other));
    }
}
