/*
 * JUnit tests that call the ShopServer API directly with form values, without any screen, to check
 * the cart, address, order, payment and coupon rules the buying screens rely on. setUp starts a
 * server and logs in the seeded user for a token, and mine sends each call with that token. Tests
 * read the reply's "re" code (the assertions expect "1" when accepted, "0" when refused and "-1"
 * for an unknown token). They then check the server's own state: stock in cartOrders, the orders
 * map, and the user's balance, 乐贝, 乐点 and coupons.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cart-and-orders server's rules that the buying jobs rest on: money sums, stock, state. */
public class CartOrdersRulesTest {
    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private ShopServer server;
    /**
     * The seeded user's login token, sent with every call through mine.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        // The mobile and password are sent Base64-encoded through b64, with type 1.
        token = call(server, "User_loginin", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD), "type", "1").get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject mine(String name, String... kv) throws Exception {
        // Sends the call as the logged-in user.
        return AppHost.callAs(server, token, name, kv);
    }

    private static String re(JsonObject o) {
        // The reply's status code, read as a string.
        return o.get("re").getAsString();
    }

    private ShopServer.User user() {
        // The server-side record of the seeded user, read for balances and coupons.
        return server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    private String addAddress() throws Exception {
        // Adds one address and fails the test unless it is accepted.
        assertEquals("1", re(mine("Ucenter_changeAddress", "type", "1", "consignee", "王小乐", "telephone", b64("13800138000"),
                "province", "广东省", "city", "深圳市", "county", "南山区", "address", "科技园1号", "type_id", "1", "isDefault", "2")));
        // Returns the aid of the first listed address; in a fresh test this is the one just added.
        return mine("Ucenter_addressList").getAsJsonArray("info").get(0).getAsJsonObject().get("aid").getAsString();
    }

    @Test
    public void theCartAddsTheSameSkuUpToItsStockAndKeepsQuantities() throws Exception {
        // An empty cart answers "0".
        assertEquals("0", re(mine("Cart_cartList")));
        // The sku_id is accepted with or without dashes and names the same SKU, so 2 + 3 makes one
        // line of 5.
        assertEquals("1", re(mine("Cart_joinCart", "goodsId", "101", "sku_id", "-1011-", "num", "2")));
        assertEquals("1", re(mine("Cart_joinCart", "goodsId", "101", "sku_id", "1011", "num", "3")));
        assertEquals("1", re(mine("Cart_joinCart", "goodsId", "107", "sku_id", "-1072-", "num", "1")));
        // SKU 1011 has 40 in stock: 5 in the cart, 36 more is refused and changes nothing.
        JsonObject refused = mine("Cart_joinCart", "goodsId", "101", "sku_id", "-1011-", "num", "36");
        assertEquals("0", re(refused));
        assertEquals("库存不足", refused.get("info").getAsString());
        // Without a sku_id the add is refused.
        assertEquals("0", re(mine("Cart_joinCart", "goodsId", "101", "num", "1")));

        JsonArray stores = mine("Cart_cartList").getAsJsonArray("info");
        // Goods 101 and 107 belong to different stores, so the cart groups them into two.
        assertEquals(2, stores.size());
        JsonObject tea = stores.get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals("5", tea.get("num").getAsString());
        assertEquals("128.00", tea.get("price").getAsString());
        assertEquals("250g", tea.get("sku_name").getAsString());
        // The cart line's id, which the quantity and delete calls need.
        String cartId = tea.get("cartid").getAsString();

        // Up and down from the quantity the screen had; never below 1.
        assertEquals("1", re(mine("Cart_subtraction", "cartID", cartId, "num", "5", "type", "2")));
        assertEquals("1", re(mine("Cart_subtraction", "cartID", cartId, "num", "6", "type", "1")));
        assertEquals("1", re(mine("Cart_subtraction", "cartID", cartId, "num", "5", "type", "1")));
        assertEquals("0", re(mine("Cart_subtraction", "cartID", cartId, "num", "1", "type", "1")));
        assertEquals("4", mine("Cart_cartList").getAsJsonArray("info").get(0).getAsJsonObject()
                .getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsString());

        assertEquals("1", re(mine("Cart_delCart", "cartID", cartId)));
        assertEquals(1, mine("Cart_cartList").getAsJsonArray("info").size());
        // A token with no session answers "-1" instead of an empty cart.
        assertEquals("-1", re(call(server, "Cart_cartList", "token", "nobody")));
    }

    @Test
    public void addressesKeepOneDefault() throws Exception {
        String first = addAddress();
        // The phone "12345" is refused, and no address is added.
        assertEquals("0", re(mine("Ucenter_changeAddress", "type", "1", "consignee", "李四", "telephone", b64("12345"),
                "province", "广东省", "city", "广州市", "county", "天河区", "address", "体育西路", "type_id", "2", "isDefault", "1")));
        assertEquals("1", re(mine("Ucenter_changeAddress", "type", "1", "consignee", "李四", "telephone", b64("13700137000"),
                "province", "广东省", "city", "广州市", "county", "天河区", "address", "体育西路", "type_id", "2", "isDefault", "1")));
        JsonArray list = mine("Ucenter_addressList").getAsJsonArray("info");
        assertEquals(2, list.size());
        // The new default comes first; the first address is no longer default.
        assertEquals("李四", list.get(0).getAsJsonObject().get("consignee").getAsString());
        // type_id 2 is listed with the name 公司.
        assertEquals("公司", list.get(0).getAsJsonObject().get("name").getAsString());
        // moren "0" marks the first address as no longer the default.
        assertEquals("0", list.get(1).getAsJsonObject().get("moren").getAsString());
        String second = list.get(0).getAsJsonObject().get("aid").getAsString();
        // Type 4 makes the first address the default again, which moves it back to the top.
        assertEquals("1", re(mine("Ucenter_changeAddress", "type", "4", "aid", first)));
        assertEquals(first, mine("Ucenter_addressList").getAsJsonArray("info").get(0).getAsJsonObject().get("aid").getAsString());
        // Deleting the default makes the one left the default.
        assertEquals("1", re(mine("Ucenter_changeAddress", "type", "3", "aid", first)));
        JsonObject left = mine("Ucenter_addressList").getAsJsonArray("info").get(0).getAsJsonObject();
        assertEquals(second, left.get("aid").getAsString());
        assertEquals("1", left.get("moren").getAsString());
    }

    @Test
    public void checkoutSumsGoodsPostageAndLbeiThenBalancePaymentTakesTheWallet() throws Exception {
        String aid = addAddress();
        mine("Cart_joinCart", "goodsId", "102", "sku_id", "-1021-", "num", "2"); // 2 × 98 = 196, store 1: postage 10
        mine("Cart_joinCart", "goodsId", "108", "sku_id", "-1082-", "num", "1"); // 49.90, store 2: postage 8
        mine("Cart_joinCart", "goodsId", "105", "sku_id", "-1052-", "num", "1"); // 328, store 1
        JsonArray cart = mine("Cart_cartList").getAsJsonArray("info");
        // The first cart line of each of the two stores: 102 from store 1 and 108 from store 2.
        // The 105 line in store 1 is not included.
        String ids = cart.get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject().get("cartid").getAsString()
                + "," + cart.get(1).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject().get("cartid").getAsString();

        // Type 4 is the cart checkout, priced here without spending 乐贝.
        JsonObject index = mine("Order_index", "type", "4", "cartId", ids, "use_lbei", "0");
        assertEquals("1", re(index));
        // 196 + 10 + 49.90 + 8; 乐贝 usable: a tenth of the goods (24.59), whole: 24.
        assertEquals("263.90", index.get("total").getAsString());
        assertEquals("24", index.get("dec_lbei").getAsString());
        // zk_total is total minus dec_lbei: 263.90 − 24 = 239.90.
        assertEquals("239.90", index.get("zk_total").getAsString());
        // Store 1's share: 196 + postage 10.
        assertEquals("206.00", index.getAsJsonArray("store_list").get(0).getAsJsonObject().get("prices").getAsString());
        assertEquals("1", index.get("is_take_password").getAsString());

        // One entry per store with its goods ids, a note and no coupon.
        String info = "[{\"store_id\":\"1\",\"goodsids\":\"102\",\"content\":\"下午送\",\"type_status\":\"0\",\"yhqid\":\"\"},"
                + "{\"store_id\":\"2\",\"goodsids\":\"108\",\"content\":\"\",\"type_status\":\"0\",\"yhqid\":\"\"}]";
        JsonObject made = mine("Order_makeOrder", "addressId", aid, "type", "4", "store_info", info, "use_lbei", "1");
        assertEquals("1", re(made));
        // This reply Base64-encodes the amount due, and it must equal zk_total.
        assertEquals("239.90", new String(Base64.getDecoder().decode(made.get("copewith_price").getAsString()), StandardCharsets.UTF_8));
        assertEquals(2, server.orders.size());
        // Stock taken, the two cart lines gone, the third kept.
        assertEquals(58, server.cartOrders.stock("102", "1021"));
        assertEquals(129, server.cartOrders.stock("108", "1082"));
        assertEquals(1, mine("Cart_cartList").getAsJsonArray("info").get(0).getAsJsonObject().getAsJsonArray("goods").size());

        String zf = made.get("zf_order_id").getAsString();
        // A wrong trading password is refused, and the balance stays at 500.
        JsonObject wrong = mine("PAY_TOPAY", "order_no", zf, "is_cart", "1", "type", "4", "password", b64("111111"));
        assertEquals("交易密码错误", wrong.get("info").getAsString());
        assertEquals(0, new BigDecimal("500.00").compareTo(user().lbao));
        // WeChat answers the prepay data and leaves the orders unpaid.
        assertEquals("1", re(mine("PAY_TOPAY", "order_no", zf, "is_cart", "1", "type", "1")));
        for (JsonObject o : server.orders.values()) assertEquals("0", o.get("order_status").getAsString());

        // The amount due is paid from the 500 balance: 500 − 239.90 = 260.10.
        JsonObject paid = mine("PAY_TOPAY", "order_no", zf, "is_cart", "1", "type", "4", "password", b64("666666"));
        assertEquals("1", re(paid));
        assertEquals(0, new BigDecimal("260.10").compareTo(user().lbao));
        // 200 乐贝 − 24 used + (10×2 + 5) given; 300 乐点 + (5×2 + 2) given.
        assertEquals(0, new BigDecimal("201").compareTo(user().lbei));
        assertEquals(0, new BigDecimal("312").compareTo(user().ldian));
        for (JsonObject o : server.orders.values()) assertEquals("1", o.get("order_status").getAsString());
        // Paying the same order again is refused.
        assertEquals("0", re(mine("PAY_TOPAY", "order_no", zf, "is_cart", "1", "type", "4", "password", b64("666666"))));

        // The detail repeats the amount due and the address, and lists both goods.
        JsonObject detail = mine("Order_getOrderDetail", "orderId", paid.getAsJsonObject("info").get("order_id").getAsString(), "is_cart", "1");
        assertEquals("239.90", detail.getAsJsonObject("info").get("copewith_price").getAsString());
        assertEquals("王小乐", detail.getAsJsonObject("info").get("consignee").getAsString());
        assertEquals(2, detail.getAsJsonArray("goods").size());
    }

    @Test
    public void buyingMoreThanTheStockOrWithoutAnAddressMakesNoOrder() throws Exception {
        String aid = addAddress();
        // An empty addressId is refused.
        assertEquals("0", re(mine("Order_makeOrder", "addressId", "", "type", "3", "goodsId", "105", "sku_id", "-1051-", "nums", "1", "store_id", "1")));
        // 11 is more than the 10 in stock, so the order is refused, no order is made and the stock
        // stays unchanged.
        JsonObject refused = mine("Order_makeOrder", "addressId", aid, "type", "3", "goodsId", "105", "sku_id", "-1051-", "nums", "11", "store_id", "1");
        assertEquals("0", re(refused));
        assertTrue(server.orders.isEmpty());
        assertEquals(10, server.cartOrders.stock("105", "1051"));
        // One over the free-postage line: no postage.
        JsonObject made = mine("Order_makeOrder", "addressId", aid, "type", "3", "goodsId", "105", "sku_id", "-1051-", "nums", "1", "store_id", "1", "use_lbei", "0");
        // One unit costs 268.00, and no postage is added.
        assertEquals("268.00", new String(Base64.getDecoder().decode(made.get("copewith_price").getAsString()), StandardCharsets.UTF_8));
        assertEquals(9, server.cartOrders.stock("105", "1051"));
        // The stored order records zero postage.
        assertEquals("0.00", server.orders.values().iterator().next().get("express_fee").getAsString());
    }

    @Test
    public void aBillAtAShopTakesItsLbeiShareAndPaysByBalance() throws Exception {
        JsonObject terms = mine("Order_indexPefer", "store_id", "4");
        // Store 4 lets a fifth of the bill be paid in 乐贝, and the user holds 200.
        assertEquals(0.2, terms.get("use_lbei").getAsDouble(), 1e-9);
        assertEquals(200, terms.get("has_lbei").getAsDouble(), 1e-9);
        // An empty amount is refused, and store 2 offers no shop-bill terms.
        assertEquals("0", re(mine("Order_makePefer", "store_id", "4", "money", "", "use_lbei", "1")));
        assertEquals("0", re(mine("Order_indexPefer", "store_id", "2")));
        // 156.50 with a fifth of it (31) in 乐贝: 125.50 due.
        JsonObject made = mine("Order_makePefer", "store_id", "4", "money", "156.50", "use_lbei", "1");
        // Unlike the cart order, this reply gives copewith_price as plain text.
        assertEquals("125.50", made.get("copewith_price").getAsString());
        assertEquals("1", re(mine("PAY_TOPAY", "order_no", made.get("order_no").getAsString(), "type", "4", "password", b64("666666"))));
        // 500 − 125.50 = 374.50.
        assertEquals(0, new BigDecimal("374.50").compareTo(user().lbao));
        // 200 − 31 + floor(125.5 × 0.05) = 6; 300 + floor(125.5 × 0.02) = 2.
        assertEquals(0, new BigDecimal("175").compareTo(user().lbei));
        assertEquals(0, new BigDecimal("302").compareTo(user().ldian));
        JsonObject order = server.orders.get(made.get("order_id").getAsString());
        assertEquals("1", order.get("order_status").getAsString());
        // The order is marked as paid in store and gets a non-empty qrcode.
        assertEquals("1", order.get("instore").getAsString());
        assertFalse(order.get("qrcode").getAsString().isEmpty());
        // Payment adds a record with a title to the user's history.
        assertNotNull(user().records.get(0).title);
    }

    @Test
    public void aClaimedCouponComesOffItsStoresOrderOnce() throws Exception {
        String aid = addAddress();
        // Claims both coupons for the user.
        assertEquals("1", re(mine("Goods_getLqcoupon", "coupon_id", "501")));
        assertEquals("1", re(mine("Goods_getLqcoupon", "coupon_id", "502")));
        // 冻顶乌龙 × 2 = 152: the 满100减10 coupon is usable, the 满250减30 not yet.
        JsonObject index = mine("Order_index", "type", "3", "goodsId", "104", "sku_id", "1041", "num", "2", "store_id", "1");
        JsonArray usable = index.getAsJsonArray("store_list").get(0).getAsJsonObject().getAsJsonArray("coupon_list");
        // Only 501 is offered, because 152 is below the other coupon's threshold.
        assertEquals(1, usable.size());
        assertEquals("501", usable.get(0).getAsJsonObject().get("coupon_id").getAsString());
        // Using the coupon that is not yet usable refuses the order.
        assertEquals("0", re(mine("Order_makeOrder", "addressId", aid, "type", "3", "goodsId", "104", "sku_id", "1041", "nums", "2", "store_id", "1", "yhqid", "502")));
        JsonObject made = mine("Order_makeOrder", "addressId", aid, "type", "3", "goodsId", "104", "sku_id", "1041", "nums", "2", "store_id", "1", "yhqid", "501");
        // 152 + postage 10 − 10.
        assertEquals("152.00", new String(Base64.getDecoder().decode(made.get("copewith_price").getAsString()), StandardCharsets.UTF_8));
        // The used coupon's state is now "2".
        assertEquals("2", user().coupons.get("501"));
        // Using 501 a second time is refused.
        assertEquals("0", re(mine("Order_makeOrder", "addressId", aid, "type", "3", "goodsId", "104", "sku_id", "1041", "nums", "2", "store_id", "1", "yhqid", "501")));
    }
}
