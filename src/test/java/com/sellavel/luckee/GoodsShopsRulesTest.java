/*
 * Checks the shop server's rules directly through its API, with no app screens involved. Before
 * each test a server is started and the seeded user signs in, and the returned token is kept for
 * later calls. Each test sends named calls through AppHost and reads the answer's re and info
 * fields. Some tests also read the server's in-memory user record to confirm what a call left
 * behind. The areas covered are SKU activity prices, coupon claims, store follows and page bounds.
 */
package com.sellavel.luckee;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The goods and shop server's rules the jobs rest on: activity prices of SKUs, claiming coupons, following stores, paging. */
public class GoodsShopsRulesTest {
    /**
     * Started anew before each test and stopped after it.
     */
    private ShopServer server;
    /**
     * The sign-in token that withToken attaches to every call.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        // Login type "1" with the seeded mobile and password, both passed through b64. The answer
        // must carry a token, or getAsString fails the setup.
        token = call(server, "User_loginin", "type", "1", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD)).get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Uses the saved token. Calls made with call() alone carry no sign-in, which is how the coupon
     * test gets its -1.
     */
    private JsonObject withToken(String name, String... params) throws Exception {
        return AppHost.callAs(server, token, name, params);
    }

    /**
     * Walks info.sku_attr.<key>.price. Keys have the form "-1021-", and a missing key fails with a
     * NullPointerException.
     */
    private static String price(JsonObject sku, String key) {
        return sku.getAsJsonObject("info").getAsJsonObject("sku_attr").getAsJsonObject(key).get("price").getAsString();
    }

    @Test
    public void skuPricesFollowTheSaleOrGroupBuyAskedFor() throws Exception {
        // 普洱 357g is the sale's 69.00 of 98.00; its 两饼装 (186.00) gets the same share, to the cent.
        JsonObject sale = withToken("Goods_getGoodSku", "goodsId", "102", "group_id", "301", "group_type", "2");
        assertEquals("69.00", price(sale, "-1021-"));
        // The second SKU is scaled by the same ratio as the first: 186.00 × 69/98 = 130.959…,
        // which rounds to 130.96.
        assertEquals("130.96", price(sale, "-1022-"));
        // Asked by store only, with no group, the SKU keeps its own price.
        assertEquals("186.00", price(withToken("Goods_getGoodSku", "goodsId", "102", "store_id", "1"), "-1022-"));
        // A group buy's tier one (99.00 of 129.00), unless buying alone (status 1).
        assertEquals("122.02", price(withToken("Goods_getGoodSku", "goodsId", "109", "group_id", "401", "group_type", "2", "status", "0"), "-1092-"));
        assertEquals("159.00", price(withToken("Goods_getGoodSku", "goodsId", "109", "group_id", "401", "group_type", "2", "status", "1"), "-1092-"));
        // A sale entry of another goods is no activity of this one.
        assertEquals("0", withToken("Goods_getGoodsDetail", "goodsId", "109", "type", "3", "actId", "301").get("re").getAsString());
        JsonObject detail = withToken("Goods_getGoodsDetail", "goodsId", "109", "type", "2", "actId", "401").getAsJsonObject("info");
        assertEquals("99.00", detail.get("price").getAsString());
        assertEquals("129.00", detail.get("oprice").getAsString());
        assertEquals("90", detail.get("store").getAsString());
    }

    @Test
    public void aCouponIsClaimedOnceAndOnlyWithASignIn() throws Exception {
        // Without a token the claim is refused with "-1", before the coupon is even looked at.
        assertEquals("-1", call(server, "Goods_getLqcoupon", "coupon_id", "505").get("re").getAsString());
        // An unknown coupon id answers "0".
        assertEquals("0", withToken("Goods_getLqcoupon", "coupon_id", "999").get("re").getAsString());
        assertEquals("1", withToken("Goods_getLqcoupon", "coupon_id", "506").get("re").getAsString());
        JsonObject again = withToken("Goods_getLqcoupon", "coupon_id", "506");
        assertEquals("0", again.get("re").getAsString());
        assertEquals("您已领取过该优惠券", again.get("info").getAsString());
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // The refused second claim left no extra entry on the server-side user.
        assertEquals(1, u.coupons.size());
        // The list of a goods of that store marks it claimed, the store's other coupon not; other stores' coupons aren't listed.
        JsonArray list = withToken("Goods_getYhqlist", "goodsId", "119").getAsJsonArray("info");
        assertEquals(2, list.size());
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            assertEquals("506".equals(c.get("couponId").getAsString()) ? "1" : "2", c.get("isLq").getAsString());
        }
    }

    @Test
    public void followingChangesTheFollowedStoresAndTheFollowerCount() throws Exception {
        // Baseline follower count of store 2, before any follow.
        assertEquals("88", withToken("Store_jianjie", "store_id", "2").getAsJsonObject("info").get("num").getAsString());
        // Type "1" follows the store. A second follow of the same store is refused with "0".
        assertEquals("1", withToken("Store_followStore", "store_id", "2", "type", "1").get("re").getAsString());
        assertEquals("0", withToken("Store_followStore", "store_id", "2", "type", "1").get("re").getAsString());
        // Store_index reports the count raised by one (88 → 89) and the is_guanzhu flag set.
        JsonObject info = withToken("Store_index", "store_id", "2").getAsJsonObject("info");
        assertEquals("89", info.get("num").getAsString());
        assertEquals("1", info.get("is_guanzhu").getAsString());
        // Type "2" unfollows, and a second unfollow is refused as well.
        assertEquals("1", withToken("Store_followStore", "store_id", "2", "type", "2").get("re").getAsString());
        assertEquals("0", withToken("Store_followStore", "store_id", "2", "type", "2").get("re").getAsString());
        // Following an unknown store (99) fails and adds nothing to the user's follows.
        assertEquals("0", withToken("Store_followStore", "store_id", "99", "type", "1").get("re").getAsString());
        assertTrue(server.usersByMobile.get(AppHost.SEEDED_MOBILE).follows.isEmpty());
        // After the unfollow the count is back to 88.
        assertEquals("88", withToken("Store_jianjie", "store_id", "2").getAsJsonObject("info").get("num").getAsString());
    }

    @Test
    public void storeGoodsArePagedWithTheCartsCountAndAPagePastTheEndFails() throws Exception {
        // Page numbers start at 0, so "pages" of 1 means page 0 is the only page.
        JsonObject first = withToken("Store_getStoreGoods", "store_id", "4", "sort", "2", "page", "0");
        assertEquals("1", first.get("pages").getAsString());
        JsonArray goods = first.getAsJsonArray("info");
        for (JsonElement e : goods) assertFalse(e.getAsJsonObject().get("goods_id").getAsString().isEmpty());
        // best sellers first: 烧鹅饭 (980) leads store 4
        assertEquals("烧鹅饭", goods.get(0).getAsJsonObject().get("goods_name").getAsString());
        // The cart is still empty for this user.
        assertEquals("0", first.get("cart_num").getAsString());
        assertEquals("1", withToken("Cart_joinCart", "goodsId", "121", "sku_id", "1211", "num", "2").get("re").getAsString());
        assertEquals("1", withToken("Cart_joinCart", "goodsId", "101", "sku_id", "1012", "num", "1").get("re").getAsString());
        // The cart count is the sum of quantities across stores (2 + 1 = 3). An empty page
        // parameter is accepted as the first page.
        assertEquals("3", withToken("Store_getStoreGoods", "store_id", "4", "sort", "1", "page", "").get("cart_num").getAsString());
        // Page 1 is past the single page and fails with the "no more data" message.
        JsonObject past = withToken("Store_getStoreGoods", "store_id", "4", "sort", "2", "page", "1");
        assertEquals("0", past.get("re").getAsString());
        assertEquals("没有更多数据了", past.get("info").getAsString());
        // Store evaluations use the same paging: page 1 fails, and page 0 holds two comments.
        assertEquals("0", withToken("store_storeEvaluate", "store_id", "4", "page", "1").get("re").getAsString());
        assertEquals(2, withToken("store_storeEvaluate", "store_id", "4", "page", "0").getAsJsonArray("info").size());
    }
}
