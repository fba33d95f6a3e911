/*
 * Drives the app's real screens under Robolectric against a local shop server, tapping views and
 * filling fields as a user would. It then checks the server's orders, stock and the user's
 * balance. Helpers fetch the latest pop-up, lay out recycler views so their rows exist, pick a
 * spec value, add a traveller and type the trade password into the pay dialog. AppHost.follow
 * moves to the activity a screen started, and idleUntil polls a condition with a limit of 20000,
 * so each step waits for the server answer it depends on. Both tests pay from the 乐宝 balance: the
 * trip test books two 儿童票 for two travellers using 乐贝, and the group test joins group 405.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.luckee.activity.NowShopActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.TravelShopActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.activity.home1.AddNewPeople;
import com.sellavel.luckee.activity.home1.MakeSureLYOrder;
import com.sellavel.luckee.activity.home1.TGMakeOrderActivity;
import com.sellavel.luckee.activity.home1.XSTGGoodsDetailActivity;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.uitls.PasswordEditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking jobs through the app's screens: a trip for two travellers, a group-buy order; both paid by balance. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the seeded user straight from the server, so balance and travellers are checked
     * without a request.
     */
    private ShopServer.User user() {
        return server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the most recently shown pop-up window on every call, so after a new pop-up opens it
     * returns that one.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * RecyclerView attaches its rows only during layout, and a view in a test is not laid out by
     * itself. Measuring at a fixed 1080 width and up to 1920 height, then laying out at least one
     * pixel high, creates the rows that getChildCount and getChildAt then see.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1));
    }

    /** On a spec screen (TravelShopActivity, NowShopActivity): picks the value shown as {@code name}. */
    private static void pick(Activity shop, String name) throws Exception {
        // Only the first spec group is searched. Every value whose text matches is clicked, so a
        // name is expected to appear once.
        android.support.v7.widget.RecyclerView groups = shop.findViewById(R.id.recycler);
        // The spec list is filled from a server answer, so the helper waits for the adapter to
        // hold rows before laying them out.
        AppHost.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0, 20000);
        layout(groups);
        // Each group row holds its own recycler of values, which needs its own layout before its
        // rows exist.
        android.support.v7.widget.RecyclerView values = groups.getChildAt(0).findViewById(R.id.rl_two_type);
        layout(values);
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView v = values.getChildAt(i).findViewById(R.id.tv_type_name);
            if (v.getText().toString().equals(name)) v.performClick();
        }
    }

    private static void typeTradePassword() {
        // Of all dialogs shown so far, the last EnterPwdDialog still showing is the one the pay
        // step opened; one must be showing when this runs.
        EnterPwdDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof EnterPwdDialog && d.isShowing()) last = (EnterPwdDialog) d;
        PasswordEditText field = last.findViewById(R.id.pet_enterpwd);
        // Each character goes in as its own addPassword call. No submit tap follows, so the dialog
        // goes on by itself once the password is complete.
        for (char c : AppHost.SEEDED_TRADE_PASSWORD.toCharArray()) field.addPassword(String.valueOf(c));
    }

    /** Adds a traveller on AddNewPeople, opened from the order's traveller pop-up; the screen's toast. */
    private static String addTraveller(MakeSureLYOrder order, String name, String idcard) throws Exception {
        order.findViewById(R.id.tv_order_addperple).performClick();
        popup().findViewById(R.id.tv_popp_add).performClick();
        AddNewPeople add = (AddNewPeople) AppHost.follow(order);
        ((EditText) add.findViewById(R.id.et_newname)).setText(name);
        ((EditText) add.findViewById(R.id.et_newcertificate)).setText("身份证");
        ((EditText) add.findViewById(R.id.et_newcertificatenum)).setText(idcard);
        ((EditText) add.findViewById(R.id.et_newphone)).setText("13712345678");
        // Cleared so that the wait below sees only the toast this save produces, not one left from
        // an earlier add.
        ShadowToast.reset();
        add.findViewById(R.id.tv_newsive).performClick();
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        // A save that succeeds finishes the screen. This hands the order screen the RESULT_OK it
        // would get back, which leads to one more goods_pedestrianss call. A refused add leaves
        // the screen open, so nothing is handed back.
        if (add.isFinishing()) shadowOf(order).receiveResult(new Intent(order, AddNewPeople.class), Activity.RESULT_OK, null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bookATripForTwoTravellersWithLeBeiAndPayByBalance() throws Exception {
        AppHost.signIn();
        // Opened without a network, the trip page has no details: booking waits for them.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so it can be put back once the page has opened offline.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        TripDeailActivity offline = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TripDeailActivity.class)
                .putExtra("goodsId", "603").putExtra("name", "西湖文化一日游"));
        shadowOf(net).setActiveNetworkInfo(online);
        // Booking on a page that never got its details must not reach the server: the instructions
        // call is never made.
        offline.findViewById(R.id.tv_ly_booking).performClick();
        AppHost.answered();
        assertFalse(server.calls.containsKey("goods_instructions"));
        // The home banner's travel goods opens its trip page.
        TripDeailActivity trip = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TripDeailActivity.class)
                .putExtra("goodsId", "603").putExtra("name", "西湖文化一日游"));
        AppHost.idleUntil(() -> text(trip, R.id.tv_address).equals("浙江省 杭州市 西湖区 北山街"), 20000);
        assertEquals("营业时间：早 08:30 - 晚 17:30", text(trip, R.id.tv_opentime));
        trip.findViewById(R.id.tv_ly_booking).performClick();
        // The booking pop-up appears only after goods_instructions is answered. ¥ 199.00 matches
        // one ticket of spec 6031, which the rules test charges ¥398 for two of.
        AppHost.idleUntil(() -> server.calls.containsKey("goods_instructions") && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 20000);
        assertEquals("¥ 199.00", text(popup(), R.id.tv_pop_money));
        popup().findViewById(R.id.tv_pop_nowbuy).performClick();

        TravelShopActivity shop = (TravelShopActivity) AppHost.follow(trip);
        // 儿童票 at ¥99.00 is spec 6032, whose stock is checked at the end. tv_add then raises the
        // count from 1 to 2.
        pick(shop, "儿童票");
        assertEquals("¥99.00", text(shop, R.id.tv_price));
        shop.findViewById(R.id.tv_add).performClick();
        shop.findViewById(R.id.tv_queren).performClick();
        MakeSureLYOrder order = (MakeSureLYOrder) AppHost.follow(shop);
        // The order screen asks for the user's travellers and the 乐贝 deduction on opening, and
        // settle lets it apply both answers before the texts are read.
        AppHost.idleUntil(() -> server.calls.containsKey("goods_pedestrianss") && server.calls.containsKey("Goods_dikouMoney"), 20000);
        AppHost.settle(300);
        // The two tickets chosen on the spec screen.
        assertEquals("2", text(order, R.id.tv_num));
        assertEquals("198.00", text(order, R.id.tv_order_money));

        // A missing name is the screen's own check, a wrong ID number the server's; neither adds anyone.
        assertEquals("请输入姓名", addTraveller(order, "", "33010619900101123X"));
        assertEquals("身份证号码不正确", addTraveller(order, "王乐", "330106199001011234"));
        assertTrue(server.cartOrders.travellersOf(user()).isEmpty());
        assertEquals("新增成功", addTraveller(order, "王乐", "33010619900101123X"));
        assertEquals("新增成功", addTraveller(order, "李游", "440305198512124565"));
        // 3 calls: the one made on opening plus one for each traveller added, each triggered by
        // the RESULT_OK handed back in addTraveller.
        AppHost.idleUntil(() -> server.calls.get("goods_pedestrianss") == 3, 20000);
        AppHost.settle(300);

        // Both travellers, two tickets, 乐贝 deducted (10% of ¥198, whole).
        order.findViewById(R.id.tv_order_addperple).performClick();
        android.support.v7.widget.RecyclerView people = popup().findViewById(R.id.recycler_dada);
        layout(people);
        // Ticking every row's box selects both travellers; the rows exist only because of the
        // layout just before.
        for (int i = 0; i < people.getChildCount(); i++) ((CheckBox) people.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
        popup().findViewById(R.id.tv_popp_ok).performClick();
        // One ticket for two travellers is refused.
        order.findViewById(R.id.tv_reduce).performClick();
        AppHost.answered();
        layout(order.getWindow().getDecorView());
        order.findViewById(R.id.tv_order_gopay).performClick();
        assertEquals("票数低于出行人", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
        order.findViewById(R.id.tv_add).performClick();
        // Back at two tickets the deduction is asked for again: 10% of ¥198 is 19.8, offered as a
        // whole 19 乐贝.
        AppHost.idleUntil(() -> text(order, R.id.travel_tv_deduct).contains("可抵扣19乐贝"), 20000);
        ((CheckBox) order.findViewById(R.id.travel_radio_deduct)).setChecked(true);
        // 179.00 is ¥198 less the 19 乐贝, once the deduction box is ticked.
        assertEquals("179.00", text(order, R.id.tv_order_money));
        order.findViewById(R.id.tv_order_gopay).performClick();
        AppHost.idleUntil(() -> server.calls.containsKey("Goods_makeNotice") && !server.orders.isEmpty(), 20000);
        AppHost.settle(300);
        // Chooses the 乐宝 balance in the pay pop-up and then pays, which opens the trade-password
        // dialog.
        popup().findViewById(R.id.ll_lebao).performClick();
        popup().findViewById(R.id.tv_pay_pop).performClick();
        typeTradePassword();
        // A one-element array, because the lambda may capture only effectively final locals. It
        // holds the last started intent, and the wait ends once that intent is for the pay-success
        // screen.
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(order).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PaySuccresssActivity.class.getName()), 20000);

        // The only order of this test, because the pay attempt refused for too few tickets created
        // none.
        JsonObject o = server.orders.values().iterator().next();
        assertEquals("1", o.get("order_status").getAsString());
        assertEquals("王乐,李游", o.get("pedestrians").getAsString());
        // No date was chosen on any screen, yet the order carries today's date.
        assertEquals(java.time.LocalDate.now().toString(), o.get("traveldate").getAsString());
        // 321.00 is left after the 179.00 paid. The rules test ends at 141.00 after paying 359.00,
        // which is consistent with the same starting 乐宝.
        assertEquals(0, new BigDecimal("321.00").compareTo(user().lbao));
        // The two 儿童票 are taken from spec 6032's stock.
        assertEquals(48, server.cartOrders.stock("603", "6032"));
    }

    @Test
    public void joinAGroupBuyAndPayByBalance() throws Exception {
        // The address goes in by a direct server call, so the order screen finds a consignee
        // without going through the address screens.
        String token = AppHost.signIn();
        call(server, "Ucenter_changeAddress", "token", token, "type", "1", "consignee", "王乐", "telephone", b64("13712345678"),
                "province", "广东省", "city", "深圳市", "county", "南山区", "address", "科技园1号", "type_id", "1", "isDefault", "2");
        // A group buy on the home tab (type "0": join a group) opens its detail.
        XSTGGoodsDetailActivity detail = AppHost.start(XSTGGoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "107", "405", "0"));
        // The goods name appearing anywhere on the page means the detail answer has been shown.
        AppHost.idleUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("海南金煌芒果"), 20000);
        detail.findViewById(R.id.ll_tuan_buy).performClick();
        NowShopActivity shop = (NowShopActivity) AppHost.follow(detail);
        // 5斤 is picked from the first spec group, and the count is left unchanged.
        pick(shop, "5斤");
        shop.findViewById(R.id.tv_queren).performClick();
        TGMakeOrderActivity make = (TGMakeOrderActivity) AppHost.follow(shop);
        // Tier one's price and the store's postage; the address comes in its own answer.
        AppHost.idleUntil(() -> text(make, R.id.tv_allmoney_pay).equals("¥37.90") && text(make, R.id.tv_name_ms).equals("收货人：王乐"), 20000);
        make.findViewById(R.id.tv_sign).performClick();
        // tv_sign places the order; the pay pop-up shows only after the server has stored it.
        AppHost.idleUntil(() -> !server.orders.isEmpty() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 20000);
        popup().findViewById(R.id.ll_sc_pay_lebao).performClick();
        popup().findViewById(R.id.tv_sc_pay_go).performClick();
        typeTradePassword();
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(make).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PaySuccresssActivity.class.getName()), 20000);

        JsonObject o = server.orders.values().iterator().next();
        assertEquals("405", o.get("group_id").getAsString());
        // 462.10 is the balance after the ¥37.90 shown on the order screen, the same 500.00 start
        // the trip test's numbers imply.
        assertEquals(0, new BigDecimal("462.10").compareTo(user().lbao));
        assertEquals("1", o.get("order_status").getAsString());
        JsonObject group = call(server, "Goods_getGoodsDetail", "token", token, "goodsId", "107", "type", "2", "actId", "405");
        // 3 members after this join, read through the same detail call the screen makes, here made
        // directly with the token.
        assertEquals("3", group.getAsJsonObject("info").get("person_num").getAsString());
        // The detail now knows the user is in the group.
        XSTGGoodsDetailActivity again = AppHost.start(XSTGGoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "107", "405", "0"));
        // Count 3 comes from the first detail, the direct call above and this reopening, each
        // making one Goods_getGoodsDetail call. settle then lets the page apply the answer before
        // the buy tap.
        AppHost.idleUntil(() -> server.calls.get("Goods_getGoodsDetail") == 3, 20000);
        AppHost.settle(300);
        again.findViewById(R.id.ll_tuan_buy).performClick();
        assertEquals("已参加该团", ShadowToast.getTextOfLatestToast());
    }
}
