/*
 * Drives the app's buying screens under Robolectric against an in-process ShopServer that setUp
 * starts fresh for each test and tearDown stops. Every test signs in first, because the stored
 * token is what the direct server helpers toCart and address send. Those helpers seed the cart and
 * address book through call, so only the screen under test is driven by taps. The static helpers
 * find views, wait on AppHost.idleUntil for the server's answers, start the activities a screen
 * asked for, and reach into pop-ups and dialogs. Each test then checks both the screen and the
 * server's own records: cartOrders, orders and the seeded user's balances.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellavel.luckee.activity.CartMakeSureActivity;
import com.sellavel.luckee.activity.FootBillActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.NowShopActivity;
import com.sellavel.luckee.activity.PayActivity;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.dialog.EnterCodeDialog;
import com.sellavel.luckee.activity.home1.LDCarActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.activity.SettingActivity;
import com.sellavel.luckee.activity.address.AddNewAddressActivity;
import com.sellavel.luckee.activity.address.AddressActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.activity.home1.LDCateListAvitivity;
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.activity.home1.LDOrderConfirmActivity;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.dialog.EnterPwdDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.fragment.HomeFragment3;
import com.sellavel.luckee.pickerDialog.CityPickerPopWindow;
import com.sellavel.luckee.uitls.PasswordEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buying jobs through the app's screens: the cart tab, addresses, checkout and payment, a bill at a shop. */
@RunWith(RobolectricTestRunner.class)
public class CartOrdersTest {
    /**
     * Replaced in every setUp, so no cart, order or address carries over from one test to the
     * next.
     */
    private ShopServer server;
    /**
     * Set by each test right after AppHost.signIn; toCart and address read it, so they must only
     * be called after signing in.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the server's seeded state, including
        // the starting balance of 500.00 the asserts rely on.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after each test, whether it passed or failed, so the next setUp can start its
        // own server.
        server.stop();
    }

    private ShopServer.User user() {
        // Returns the server's own record for the seeded account, so reading its fields such as
        // lbao, ldian or records after an action shows what the server changed.
        return server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    private void toCart(String goodsId, String skuId, int num) throws Exception {
        // Seeds the cart straight through the server rather than the screens; a refused add fails
        // the test here, before any screen is opened.
        assertEquals("1", call(server, "Cart_joinCart", "token", token, "goodsId", goodsId, "sku_id", skuId, "num", String.valueOf(num)).get("re").getAsString());
    }

    private void address(String name, String phone) throws Exception {
        // Sends the phone through b64 and passes type and isDefault exactly as given; the area and
        // street are the same for every address, and the answer is not checked.
        call(server, "Ucenter_changeAddress", "token", token, "type", "1", "consignee", name, "telephone", b64(phone),
                "province", "广东省", "city", "深圳市", "county", "南山区", "address", "科技园1号", "type_id", "1", "isDefault", "2");
    }

    /** Opens the cart tab of MainActivity, as a signed-in person taps it, and waits for the list. */
    private HomeFragment3 openCart() throws Exception {
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        HomeFragment3 cart = null;
        // Keeps the last HomeFragment3 among the fragments; if there is none, cart stays null and
        // the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment3) cart = (HomeFragment3) f;
        ExpandableListView list = cart.getView().findViewById(R.id.exListView);
        // The page loads the cart when MainActivity resumes and again on the tap: the test goes on with the tap's list.
        AppHost.idleUntil(() -> list.getExpandableListAdapter() != null, 20000);
        // The first adapter comes from the load on resume; it is remembered so the wait below can
        // tell the tap's reload from it by identity.
        ExpandableListAdapter first = list.getExpandableListAdapter();
        main.findViewById(R.id.tv_release).performClick();
        // Waits for a different adapter instance that also has at least one group, so an empty
        // cart would time out after 20000 ms.
        AppHost.idleUntil(() -> list.getExpandableListAdapter() != first && list.getExpandableListAdapter().getGroupCount() > 0, 20000);
        return cart;
    }

    /** The row of a cart line, as the list shows it (its check box, count and buttons are live). */
    private static View line(HomeFragment3 cart, int group, int child) {
        ExpandableListView list = cart.getView().findViewById(R.id.exListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Asks the adapter for a row with no view to reuse, and the tests call line again after
        // every tap rather than keeping an old row.
        return a.getChildView(group, child, false, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until {@code from} starts an activity of this type (skipping others it started) and starts it. */
    private static Activity opened(Activity from, Class<? extends Activity> type) throws Exception {
        // A one-slot array, because the lambda below cannot assign a local variable.
        android.content.Intent[] hit = new android.content.Intent[1];
        AppHost.idleUntil(() -> {
            // Each poll drains every activity started so far; intents for other types are dropped
            // and the last matching one wins.
            for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) hit[0] = i;
            }
            return hit[0] != null;
        }, 20000);
        // Robolectric only records started intents, so the matched one is launched here and the
        // new activity is returned.
        return AppHost.start(hit[0]);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog last = null;
        // Returns the last dialog of that type that is still showing, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) last = d;
        return last;
    }

    /** Taps the screen's order button and waits for the pay pop-up that its answer opens. */
    private static void placeOrder(View button) throws Exception {
        // Remembered so the wait accepts only a pop-up opened after the tap, not one left over
        // from an earlier order.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        button.performClick();
        AppHost.idleUntil(() -> {
            PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return now != null && now != before && now.isShowing();
        }, 20000);
    }

    /** Picks 乐宝 in the pay pop-up that the screen opened and taps 去支付. */
    private static void payByBalance() {
        // Takes the latest pop-up, so it must follow placeOrder; calling it again after a failed
        // payment reuses that same pop-up.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        v.findViewById(R.id.ll_lebao).performClick();
        v.findViewById(R.id.tv_pay_pop).performClick();
    }

    private static void typeTradePassword(String pwd) {
        Dialog d = shown(EnterPwdDialog.class);
        PasswordEditText field = d.findViewById(R.id.pet_enterpwd);
        // Feeds the password to the field one character per call.
        for (char c : pwd.toCharArray()) field.addPassword(String.valueOf(c));
    }

    /** On the spec screen: picks the value shown as {@code name}, then taps + ({@code more} times) and 确定. */
    private static void pickAndConfirm(NowShopActivity shop, String name, int more) throws Exception {
        android.support.v7.widget.RecyclerView groups = shop.findViewById(R.id.recycler);
        // Waits for the spec groups to load, for at most 20000 ms.
        AppHost.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0, 20000);
        // Robolectric does not lay RecyclerViews out by itself, so each list is measured and laid
        // out before its child views can be read.
        layout(groups);
        android.support.v7.widget.RecyclerView values = groups.getChildAt(0).findViewById(R.id.rl_two_type);
        layout(values);
        // Only the first spec group is searched, and every value whose text equals name is tapped.
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView v = values.getChildAt(i).findViewById(R.id.tv_type_name);
            if (v.getText().toString().equals(name)) v.performClick();
        }
        // Each tap of + adds one to the count, so more = 2 gives 1 + 2 = 3 pieces.
        for (int i = 0; i < more; i++) shop.findViewById(R.id.tv_add).performClick();
        shop.findViewById(R.id.tv_queren).performClick();
    }

    /** The laid-out row of the list whose name is {@code name}, or null. */
    private static View rowWith(android.support.v7.widget.RecyclerView rows, String name) {
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (v != null && name.equals(((TextView) v).getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }

    private static void tapRow(android.support.v7.widget.RecyclerView rows, int position, int id) {
        layout(rows);
        rows.getChildAt(position).findViewById(id).performClick();
    }

    private static void layout(View v) {
        // Measures at an exact width of 1080 and lets the height grow to 1920, which is enough
        // room for the rows the tests read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // At least 1 pixel high, so an empty list still gets a layout pass.
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1));
    }

    @Test
    public void addToCartFromAGoodsDetailAfterPickingASpec() throws Exception {
        token = AppHost.signIn();
        GoodsDetailsActivity detail = AppHost.start(GoodsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "101", "", "1", "0"));
        AppHost.idleUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("明前龙井"), 20000);
        detail.findViewById(R.id.tv_addCart).performClick();
        NowShopActivity shop = (NowShopActivity) AppHost.follow(detail);
        // No spec picked: the screen's own message, nothing sent.
        android.support.v7.widget.RecyclerView groups = shop.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0, 20000);
        shop.findViewById(R.id.tv_queren).performClick();
        // Confirming with no spec picked shows a message on the screen itself and the spec screen
        // stays open.
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        // 500g with two more taps gives 3; the single 500g add below brings that line to 3 + 1 =
        // 4.
        pickAndConfirm(shop, "500g", 2);
        AppHost.idleUntil(shop::isFinishing, 20000);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // The same SKU again adds to its quantity; another SKU is a line of its own.
        detail.findViewById(R.id.tv_addCart).performClick();
        NowShopActivity again = (NowShopActivity) AppHost.follow(detail);
        pickAndConfirm(again, "500g", 0);
        AppHost.idleUntil(again::isFinishing, 20000);
        detail.findViewById(R.id.tv_addCart).performClick();
        NowShopActivity other = (NowShopActivity) AppHost.follow(detail);
        pickAndConfirm(other, "250g", 0);
        AppHost.idleUntil(other::isFinishing, 20000);
        // The server's live list; the check after the refused add below reads it again.
        List<JsonObject> lines = server.cartOrders.cartOf(user());
        assertEquals(2, lines.size());
        // The first line is the 500g SKU, which the two adds merged into a single line.
        assertEquals("-1012-", lines.get(0).get("sku_id").getAsString());
        assertEquals(4, lines.get(0).get("num").getAsInt());
        assertEquals(1, lines.get(1).get("num").getAsInt());

        // As many as the stock shows (40), with 4 already in the cart: the server refuses, the cart stays.
        detail.findViewById(R.id.tv_addCart).performClick();
        NowShopActivity tooMany = (NowShopActivity) AppHost.follow(detail);
        // 1 + 39 = 40 pieces on top of the 4 already in the cart is 44, more than the stock of 40.
        pickAndConfirm(tooMany, "500g", 39);
        // Waits on the message rather than on isFinishing, because the spec screen stays open when
        // the add fails.
        AppHost.idleUntil(() -> "加入购物车失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(4, lines.get(0).get("num").getAsInt());
    }

    @Test
    public void cartTabListsSumsChangesAndDeletes() throws Exception {
        token = AppHost.signIn();
        toCart("101", "-1011-", 2);
        toCart("103", "-1032-", 1);
        toCart("107", "-1071-", 3);
        HomeFragment3 cart = openCart();
        View root = cart.getView();
        ExpandableListView list = root.findViewById(R.id.exListView);
        // Three lines make two groups here, the first holding two lines.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // With nothing ticked the total is zero.
        assertEquals("¥ 0.00", text(root, R.id.tv_total_price));

        // Ticking the 龙井 line sums it: 2 × 128.
        View tea = line(cart, 0, 0);
        assertEquals("明前龙井", text(tea, R.id.tv_sc_child_name));
        tea.findViewById(R.id.cb_sc_child_check).performClick();
        assertEquals("¥ 256.00", text(root, R.id.tv_total_price));
        assertEquals("结算(2)", text(root, R.id.tv_go_to_pay));
        // One more: the screen and the server's cart agree.
        line(cart, 0, 0).findViewById(R.id.tv_sc_child_add).performClick();
        // The screen sums at once, 3 × 128 = 384, while the server's count changes only after its
        // answer, hence the wait below.
        assertEquals("¥ 384.00", text(root, R.id.tv_total_price));
        List<JsonObject> lines = server.cartOrders.cartOf(user());
        AppHost.idleUntil(() -> lines.get(0).get("num").getAsInt() == 3, 20000);
        // Down again, then all ticked: 2 × 128 + 168 + 3 × 39.90.
        line(cart, 0, 0).findViewById(R.id.tv_sc_child_reduce).performClick();
        AppHost.idleUntil(() -> lines.get(0).get("num").getAsInt() == 2, 20000);
        // Ticking every line sums 256 + 168 + 119.70 (3 × 39.90) = 543.70, and the count is 2 + 1
        // + 3 = 6 pieces.
        root.findViewById(R.id.all_chekbox).performClick();
        assertEquals("¥ 543.70", text(root, R.id.tv_total_price));
        assertEquals("结算(6)", text(root, R.id.tv_go_to_pay));

        // Deleting the ticked lines empties the cart on the server and on the screen.
        root.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server first, then on the screen's empty view, since the screen empties
        // only after the answer.
        AppHost.idleUntil(() -> server.cartOrders.cartOf(user()).isEmpty(), 20000);
        AppHost.idleUntil(() -> root.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 20000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartCheckoutPaysByBalanceAndShowsTheOrder() throws Exception {
        token = AppHost.signIn();
        address("王小乐", "13800138000");
        toCart("102", "-1021-", 2);
        toCart("108", "-1082-", 1);
        toCart("105", "-1052-", 1);
        HomeFragment3 cart = openCart();
        View root = cart.getView();
        // Nothing ticked: the screen's own message.
        root.findViewById(R.id.tv_go_to_pay).performClick();
        // The message comes from the screen before anything is sent.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        line(cart, 0, 0).findViewById(R.id.cb_sc_child_check).performClick(); // 普洱 × 2
        line(cart, 1, 0).findViewById(R.id.cb_sc_child_check).performClick(); // 脐橙 × 1
        root.findViewById(R.id.tv_go_to_pay).performClick();
        CartMakeSureActivity sure = (CartMakeSureActivity) AppHost.follow(cart.getActivity());
        View page = sure.getWindow().getDecorView();
        // The address comes in its own answer.
        AppHost.idleUntil(() -> AppHost.texts(page).containsAll(List.of("¥263.90", "收货人：王小乐")), 20000);
        assertTrue(AppHost.texts(page).contains("邮费 ¥10.00"));
        // A message to the first store with quotes in it goes with that store's order as written.
        ((EditText) page.findViewById(R.id.et_itemMessage)).setText("要\"礼盒\"包装");

        placeOrder(sure.findViewById(R.id.tv_sign));
        // The two ticked lines sit in different groups and make two orders.
        assertEquals(2, server.orders.size());
        boolean messaged = false;
        // The message goes only with the first store's order, so the check is that some order
        // carries it unchanged.
        for (JsonObject o : server.orders.values()) messaged |= "要\"礼盒\"包装".equals(o.get("remark1").getAsString());
        assertTrue(messaged);
        // The two lines left the cart, their stock was taken.
        assertEquals(1, server.cartOrders.cartOf(user()).size());
        assertEquals(58, server.cartOrders.stock("102", "1021"));

        payByBalance();
        typeTradePassword("123123");
        AppHost.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // compareTo ignores the scale, so 500.00 matches however the server stores it; a wrong
        // password takes nothing.
        assertEquals(0, new BigDecimal("500.00").compareTo(user().lbao));

        payByBalance();
        typeTradePassword(AppHost.SEEDED_TRADE_PASSWORD);
        Activity paid = opened(sure, PaySuccresssActivity.class);
        View done = paid.getWindow().getDecorView();
        AppHost.idleUntil(() -> AppHost.texts(done).contains("263.90"), 20000);
        assertTrue(AppHost.texts(done).contains("王小乐"));
        // 500.00 − 263.90 = 236.10.
        assertEquals(0, new BigDecimal("236.10").compareTo(user().lbao));
        for (JsonObject o : server.orders.values()) assertEquals("1", o.get("order_status").getAsString());
    }

    @Test
    public void buyingWithoutATradePasswordLeadsToSettingOneAndWeChatLeavesTheOrderUnpaid() throws Exception {
        // An empty trade password puts the seeded user in the case with no trade password set,
        // which this test drives.
        user().tradePassword = "";
        token = AppHost.signIn();
        address("王小乐", "13800138000");
        address("李四", "13700137000");
        // 立即购买 on a goods: its spec screen, then the order screen.
        GoodsDetailsActivity detail = AppHost.start(GoodsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "120", "", "1", "0"));
        AppHost.idleUntil(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("广式早茶套餐"), 20000);
        detail.findViewById(R.id.tv_nowShop).performClick();
        NowShopActivity shop = (NowShopActivity) AppHost.follow(detail);
        pickAndConfirm(shop, "双人", 1);
        CartMakeSureActivity sure = (CartMakeSureActivity) opened(shop, CartMakeSureActivity.class);
        View page = sure.getWindow().getDecorView();
        AppHost.idleUntil(() -> AppHost.texts(page).containsAll(List.of("¥176.00", "收货人：王小乐")), 20000);
        // 使用乐贝 ticked: the total stays the one after 乐贝 when another address reloads the order.
        ((android.widget.CheckBox) sure.findViewById(R.id.cb_isuselebei)).setChecked(true);
        String withLebei = text(page, R.id.tv_allmoney_pay);
        // The address row: the list, the second address picked, back on the order screen.
        sure.findViewById(R.id.ll_addresss).performClick();
        // Robolectric records the request for a result without running it, so the address list is
        // started by hand.
        android.content.Intent pick = shadowOf(sure).getNextStartedActivityForResult().intent;
        AddressActivity choose = AppHost.start(pick);
        android.support.v7.widget.RecyclerView rows = choose.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 20000);
        // Position 1 is the second address added above.
        tapRow(rows, 1, R.id.ll_address);
        // Hands the list's result back to the order screen, as the system would when the list
        // closes.
        shadowOf(sure).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        AppHost.idleUntil(() -> AppHost.texts(page).contains("收货人：李四"), 20000);
        AppHost.answered();
        // The total shown after 乐贝 was ticked must survive the reload that the new address brings.
        assertEquals(withLebei, text(page, R.id.tv_allmoney_pay));
        placeOrder(sure.findViewById(R.id.tv_sign));
        assertEquals(1, server.orders.size());

        assertEquals("李四", server.orders.values().iterator().next().get("consignee").getAsString());
        payByBalance();
        // With no trade password, the pay step shows this dialog instead of the password entry.
        SimpleDialog ask = (SimpleDialog) shown(SimpleDialog.class);
        assertEquals("您还未设置交易密码", text(ask.getWindow().getDecorView(), R.id.tv_simple_message));
        ask.findViewById(R.id.tv_simple_pos).performClick();
        assertEquals(ChangeJiaoyiPwdActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());

        // WeChat: the app is not installed here; the order stays unpaid and the wallet as it was.
        placeOrder(sure.findViewById(R.id.tv_sign));
        assertEquals(2, server.orders.size());
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        v.findViewById(R.id.ll_weixin).performClick();
        v.findViewById(R.id.tv_pay_pop).performClick();
        assertEquals("您还未安装微信,请安装后重试", ShadowToast.getTextOfLatestToast());
        // Neither order was paid, and the balance stays at 500.00.
        for (JsonObject o : server.orders.values()) assertEquals("0", o.get("order_status").getAsString());
        assertEquals(0, new BigDecimal("500.00").compareTo(user().lbao));
    }

    @Test
    public void addressesAddEditDefaultAndDelete() throws Exception {
        token = AppHost.signIn();
        SettingActivity setting = AppHost.start(SettingActivity.createIntent(RuntimeEnvironment.getApplication()));
        setting.findViewById(R.id.ll_address).performClick();
        AddressActivity list = (AddressActivity) AppHost.follow(setting);
        // The address list starts empty, so the empty view shows first.
        AppHost.idleUntil(() -> list.findViewById(R.id.rl_address_null).getVisibility() == View.VISIBLE, 20000);

        addAddress(list, "王小乐", "13800138000", false);
        // A wrong phone number: the server's message, nothing saved.
        AddNewAddressActivity form = addAddress(list, "李四", "12345", false);
        AppHost.idleUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(form.isFinishing());
        // An empty name: the screen's own message, nothing sent.
        ((EditText) form.findViewById(R.id.edit_consignee)).setText("");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13700137000");
        form.findViewById(R.id.lay_actionbar_right).performClick();
        // An empty name is caught on the screen, before anything is sent.
        assertEquals("请输入收货人姓名，不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_consignee)).setText("李四");
        form.findViewById(R.id.lay_actionbar_right).performClick();
        AppHost.idleUntil(form::isFinishing, 20000);
        List<JsonObject> held = server.cartOrders.addressesOf(user());
        assertEquals(2, held.size());
        // The first address saved is the default ("1").
        assertEquals("1", held.get(0).get("moren").getAsString());
        assertEquals("13700137000", held.get(1).get("telephone").getAsString());

        // The list reloads (the screen's broadcast); make the second the default.
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recycler);
        // The list fills only after its reload, so the row may not be there yet.
        AppHost.idleUntil(() -> rowWith(rows, "李四") != null, 20000);
        rowWith(rows, "李四").findViewById(R.id.ll_ismoren).performClick();
        // Making the second the default clears the flag on the first.
        AppHost.idleUntil(() -> "1".equals(held.get(1).get("moren").getAsString()), 20000);
        assertEquals("0", held.get(0).get("moren").getAsString());
        // Delete the first; the one left is the default.
        rowWith(rows, "王小乐").findViewById(R.id.tv_delete).performClick();
        ((SimpleDialog) shown(SimpleDialog.class)).findViewById(R.id.tv_simple_pos).performClick();
        AppHost.idleUntil(() -> held.size() == 1, 20000);
        // Edit it: the form comes filled; the new name and number are saved on the server, the area kept.
        String area = held.get(0).get("province").getAsString() + held.get(0).get("address").getAsString();
        AppHost.idleUntil(() -> rowWith(rows, "李四") != null, 20000);
        rowWith(rows, "李四").findViewById(R.id.tv_edit).performClick();
        AddNewAddressActivity edit = (AddNewAddressActivity) AppHost.follow(list);
        assertEquals("13700137000", ((EditText) edit.findViewById(R.id.edit_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_consignee)).setText("李大四");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13600136000");
        edit.findViewById(R.id.lay_actionbar_right).performClick();
        AppHost.idleUntil(edit::isFinishing, 20000);
        assertEquals("李大四", held.get(0).get("consignee").getAsString());
        assertEquals("13600136000", held.get(0).get("telephone").getAsString());
        assertEquals(area, held.get(0).get("province").getAsString() + held.get(0).get("address").getAsString());
        assertEquals("1", held.get(0).get("moren").getAsString());
    }

    /** From the address list: 新增 → the form, typed in, the area picked from the picker, saved. */
    private AddNewAddressActivity addAddress(AddressActivity list, String name, String phone, boolean def) throws Exception {
        list.findViewById(R.id.tv_add).performClick();
        AddNewAddressActivity form = (AddNewAddressActivity) AppHost.follow(list);
        ((EditText) form.findViewById(R.id.edit_consignee)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_detail)).setText("科技园1号");
        form.findViewById(R.id.ll_address).performClick();
        // The area row opens the city picker as the latest pop-up, and its confirm view takes the
        // value it currently shows.
        CityPickerPopWindow picker = (CityPickerPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.showValue.performClick();
        // The label leaves 请选择 only once an area has been taken from the picker.
        assertFalse("请选择".equals(text(form.getWindow().getDecorView(), R.id.text_address)));
        form.findViewById(R.id.lay_actionbar_right).performClick();
        // Waits for the form to close only for an 11-digit number starting with 1; for any other
        // number the form stays open for the caller to check.
        if (phone.matches("1\\d{10}")) AppHost.idleUntil(form::isFinishing, 20000);
        return form;
    }

    /** Taps the item of a RecyclerView whose texts hold {@code text}. */
    private static void tapItem(android.support.v7.widget.RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with every text in the list, so a missing item shows what was there instead.
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    @Test
    public void aPointsMallOrderIsPaidInLdianAndItsPostageByBalance() throws Exception {
        token = AppHost.signIn();
        address("王小乐", "13800138000");
        BrandShopActivity mall = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), BrandShopActivity.class));
        android.support.v7.widget.RecyclerView goods = mall.findViewById(R.id.ry_brand_goods);
        AppHost.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1, 20000);
        layout(goods);
        android.support.v7.widget.RecyclerView brands = mall.findViewById(R.id.ry_brand_type);
        AppHost.idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() > 1, 20000);
        tapItem(brands, "老街茶铺");
        LDCateListAvitivity list = (LDCateListAvitivity) AppHost.follow(mall);
        android.support.v7.widget.RecyclerView items = list.findViewById(R.id.ry_samecity);
        AppHost.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0, 20000);
        tapItem(items, "乐点兑·龙井礼盒");
        LDGoodsDetailsActivity detail = (LDGoodsDetailsActivity) AppHost.follow(list);
        // Waits until the detail request has been made and the name is shown, then lets the screen
        // settle for 200 ms before tapping.
        AppHost.idleUntil(() -> server.calls.containsKey("Goods_getGoodsDetail") && AppHost.texts(detail.getWindow().getDecorView()).contains("乐点兑·龙井礼盒"), 20000);
        AppHost.settle(200);
        detail.findViewById(R.id.tv_nowShop).performClick();
        NowShopActivity shop = (NowShopActivity) AppHost.follow(detail);
        // Whichever value comes first, tapped with one more +, gives 2 pieces.
        pickAndConfirm(shop, firstValue(shop), 1);
        LDOrderConfirmActivity sure = (LDOrderConfirmActivity) opened(shop, LDOrderConfirmActivity.class);
        View page = sure.getWindow().getDecorView();
        // 2 × 120 乐点, postage ¥6.
        AppHost.idleUntil(() -> AppHost.texts(page).containsAll(List.of("乐点240.00 + 邮费 ¥6.00", "收货人：王小乐")), 20000);
        placeOrder(sure.findViewById(R.id.tv_sign));
        assertEquals(1, server.orders.size());
        JsonObject order = server.orders.values().iterator().next();
        assertEquals("240", order.get("integral_price").getAsString());
        // Only the postage is owed in money, 6.00; the points go in integral_price.
        assertEquals("6.00", order.get("copewith_price").getAsString());

        payByBalance();
        typeTradePassword("000000");
        AppHost.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A wrong password leaves the points at 300.
        assertEquals(0, new BigDecimal("300").compareTo(user().ldian));
        payByBalance();
        typeTradePassword(AppHost.SEEDED_TRADE_PASSWORD);
        Activity paid = opened(sure, PaySuccresssActivity.class);
        AppHost.idleUntil(() -> AppHost.texts(paid.getWindow().getDecorView()).contains(order.get("order_no").getAsString()), 20000);
        assertEquals("1", order.get("order_status").getAsString());
        // 300 − 240 = 60 points left; the balance pays only the postage, 500 − 6 = 494.00.
        assertEquals(0, new BigDecimal("60").compareTo(user().ldian));
        assertEquals(0, new BigDecimal("494.00").compareTo(user().lbao));
    }

    /** The name of the first spec value the spec screen offers. */
    private static String firstValue(NowShopActivity shop) throws Exception {
        android.support.v7.widget.RecyclerView groups = shop.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0, 20000);
        layout(groups);
        android.support.v7.widget.RecyclerView values = groups.getChildAt(0).findViewById(R.id.rl_two_type);
        layout(values);
        // Reads the same first group that pickAndConfirm searches; it throws if that group offers
        // no value.
        return ((TextView) values.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString();
    }

    @Test
    public void aBillAtAShopIsPaidByBalanceWithTheStoresLbeiShare() throws Exception {
        token = AppHost.signIn();
        // The store's goods screen (as the live screen opens it) and its pay-bill button.
        Activity store = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.sellavel.luckee.activity.home1.ShopAllGoodsListNewActivity.class).putExtra("store_id", "4").putExtra("store_name", "悦享美食"));
        // The store screen's pay-bill button starts the bill screen, which opened then launches.
        store.findViewById(R.id.tv_go).performClick();
        FootBillActivity bill = (FootBillActivity) opened(store, FootBillActivity.class);
        // Waits until the bill screen has sent its first request, then lets it settle.
        AppHost.idleUntil(() -> server.calls.containsKey("Order_indexPefer"), 20000);
        AppHost.settle(300);
        // No amount: nothing is ordered.
        bill.findViewById(R.id.tv_foot_ok).performClick();
        AppHost.settle(300);
        // Without an amount no order request is sent.
        assertFalse(server.calls.containsKey("Order_makePefer"));

        // A lone point, as typing "0.5" from the start gives, is no amount yet.
        ((EditText) bill.findViewById(R.id.et_foot_money1)).setText(".");
        ((EditText) bill.findViewById(R.id.et_foot_money1)).setText("156.5");
        ((android.widget.CheckBox) bill.findViewById(R.id.cb_isuselebei)).setChecked(true);
        // The share is shown at once when 乐贝 is ticked: 31.0 against the amount of 156.5.
        assertEquals("可抵扣乐贝  31.0", text(bill.getWindow().getDecorView(), R.id.tv_lebeifee));
        placeOrder(bill.findViewById(R.id.tv_foot_ok));
        assertEquals(1, server.orders.size());
        payByBalance();
        typeTradePassword(AppHost.SEEDED_TRADE_PASSWORD);
        AppHost.idleUntil(bill::isFinishing, 20000);
        JsonObject order = server.orders.values().iterator().next();
        // 156.5 − 31.0 = 125.50 is owed in money.
        assertEquals("125.50", order.get("copewith_price").getAsString());
        assertEquals("1", order.get("order_status").getAsString());
        // 500.00 − 125.50 = 374.50, and a matching −125.50 lbao record is written.
        assertEquals(0, new BigDecimal("374.50").compareTo(user().lbao));
        boolean recorded = false;
        for (ShopServer.Record r : user().records) recorded |= "lbao".equals(r.kind) && new BigDecimal("-125.50").compareTo(r.amount) == 0;
        assertTrue(recorded);
    }

    @Test
    public void thePointsCartAndThePayScreenWorkWhenStartedWithTheirIntents() throws Exception {
        token = AppHost.signIn();
        address("王小乐", "13800138000");
        toCart("201", "2011", 1);
        toCart("124", "-1241-", 2);
        // LDCarActivity (nothing opens it): the cart by store; the ticked line is deleted on the server.
        LDCarActivity ld = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), LDCarActivity.class));
        ExpandableListView list = ld.findViewById(R.id.exListView);
        // The two lines seeded above make two groups here.
        AppHost.idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, 20000);
        ld.findViewById(R.id.tv_delete).performClick();
        // Deleting with nothing ticked shows a message and sends nothing.
        assertEquals("请选择购买商品", ShadowToast.getTextOfLatestToast());
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("乐点兑·龙井礼盒", text(row, R.id.tv_sc_child_name));
        row.findViewById(R.id.cb_sc_child_check).performClick();
        ld.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One of the two lines is deleted, and the screen's groups follow, dropping to 1.
        AppHost.idleUntil(() -> server.cartOrders.cartOf(user()).size() == 1, 20000);
        AppHost.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1, 20000);

        // PayActivity (nothing opens it): an order made at checkout, paid by balance on it.
        String aid = server.cartOrders.addressesOf(user()).get(0).get("aid").getAsString();
        // The order is made straight through the server, so PayActivity can be started on it with
        // its number, id and amount.
        JsonObject made = call(server, "Order_makeOrder", "token", token, "addressId", aid, "type", "3", "goodsId", "124",
                "sku_id", "1242", "nums", "3", "store_id", "4", "use_lbei", "0");
        String no = made.get("order_no").getAsString(), id = made.get("order_id").getAsString();
        PayActivity pay = AppHost.start(PayActivity.createIntent(RuntimeEnvironment.getApplication(), no, id, "84.00", "3"));
        pay.findViewById(R.id.ll_yue).performClick();
        pay.findViewById(R.id.tv_pay_pop).performClick();
        // On this screen the password goes into EnterCodeDialog, not EnterPwdDialog.
        PasswordEditText field = shown(EnterCodeDialog.class).findViewById(R.id.pet_enterpwd);
        for (char c : AppHost.SEEDED_TRADE_PASSWORD.toCharArray()) field.addPassword(String.valueOf(c));
        // The test waits for the order list to be started after paying.
        opened(pay, AllOrderActivity.class);
        assertEquals("1", server.orders.get(id).get("order_status").getAsString());
        // 500 − 84.00 = 416.00.
        assertEquals(0, new BigDecimal("416.00").compareTo(user().lbao));
    }
}
