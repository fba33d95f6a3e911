/*
 * Drives the wallet and 我的 screens under Robolectric against a fresh ShopServer per test. mine
 * signs in, opens MainActivity and taps the 我的 tab, and open clicks a view and follows the
 * activity it started. Each test taps and types, then waits with AppHost.idleUntil for server
 * answers to reach the views, and checks both what the screen shows and the server's User and
 * Wallet state. State the test needs beforehand is set up directly on the server or over HTTP
 * through ask, so taps drive only the screen under test. Lists are measured and laid out by hand
 * before their rows are read.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.activity.ChosePayWayActivity;
import com.sellavel.luckee.activity.MyJY_recordActivity;
import com.sellavel.luckee.activity.MyQianBaoActivity;
import com.sellavel.luckee.activity.SignInActivity;
import com.sellavel.luckee.activity.home5.JiFenJiLuActivity;
import com.sellavel.luckee.activity.home5.MyAttentionActivity;
import com.sellavel.luckee.activity.home5.MyCollectActivity;
import com.sellavel.luckee.activity.home5.MyCouponActivity;
import com.sellavel.luckee.activity.home5.MyLevelActivity;
import com.sellavel.luckee.dialog.SigninDialog;
import com.sellavel.luckee.view.CustomerKeyboard;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and 我的 jobs, each opened from the 我的 tab as a person does. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private ShopServer server;
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.setVersion(1); // no upgrade dialog over the tab
        // The server's own User object, so its fields reflect every change the screens make during
        // the test.
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and shows the 我的 tab. */
    private MainActivity mine() throws Exception {
        // Sign-in comes before MainActivity starts so the tab loads as the seeded user; the 200 ms
        // settle lets the tab click run on the main looper.
        AppHost.signIn();
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        main.findViewById(R.id.tv_person).performClick();
        AppHost.settle(200);
        return main;
    }

    /** Clicks a view of the screen and starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        // The cast is unchecked: a wrong T at the call site only fails on assignment, with a
        // ClassCastException.
        from.findViewById(id).performClick();
        return (T) AppHost.follow(from);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared on the screen class itself.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Waits up to 20 s for the newest toast to carry exactly this text; an earlier toast with the
     * same text does not count.
     */
    private static void waitForToast(String text) throws InterruptedException {
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private MyQianBaoActivity wallet() throws Exception {
        MyQianBaoActivity wallet = open(mine(), R.id.ll_fund);
        // Both the lbao amount and the explanation title must be non-empty, so later checks see a
        // fully loaded wallet rather than half of it.
        AppHost.idleUntil(() -> !text(wallet, R.id.tv_wallet_lbao).isEmpty() && !text(wallet, R.id.tv_title).isEmpty(), 20000);
        return wallet;
    }

    @Test
    public void walletShowsTheUsersAmountsAndTheExplanation() throws Exception {
        // Added before the wallet opens, so the screen must show 200 + 35 = 235 乐贝 and the server
        // holds one record.
        server.addMoney(user, "lbei", new BigDecimal("35"), "订单赠送");
        MyQianBaoActivity wallet = wallet();
        assertEquals("500.00", text(wallet, R.id.tv_wallet_lbao));
        assertEquals("235", text(wallet, R.id.tv_wallet_lbei));
        assertEquals("300", text(wallet, R.id.tv_wallet_ldian));
        assertEquals("钱包说明", text(wallet, R.id.tv_title));
        assertTrue(text(wallet, R.id.tv_content).startsWith("钱包余额可用于"));
        assertEquals(View.GONE, wallet.findViewById(R.id.mine_wallet_alert_container).getVisibility());

        // An exchange with no amount typed is stopped by the screen.
        wallet.findViewById(R.id.ll_chargelb).performClick();
        // The exchange pop is a PopupWindow held in the activity's pop field; its content view
        // holds the amount field and the submit button.
        View pop = ((PopupWindow) field(wallet, "pop")).getContentView();
        pop.findViewById(R.id.submit).performClick();
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        // The screen stops the exchange before any request, so the 乐贝 and the one record from the
        // set-up are unchanged.
        assertEquals(new BigDecimal("235"), user.lbei);
        assertEquals(1, user.records.size());
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndLeavesTheBalance() throws Exception {
        ChosePayWayActivity pay = open(wallet(), R.id.tv_chongzhi);
        // WeChat is chosen with the amount field empty: the screen refuses with a toast and
        // nothing reaches the server.
        pay.findViewById(R.id.rb_weixinpay).performClick();
        pay.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        AppHost.settle(100); // ButterKnife's click debouncing lets the next tap through
        assertTrue(server.wallet.recharges.isEmpty());

        ((EditText) pay.findViewById(R.id.et_pay_lbao)).setText("88.5");
        pay.findViewById(R.id.tv_next).performClick();
        // The wait is on the server's list, because the order is made server-side and nothing on
        // the screen shows it.
        AppHost.idleUntil(() -> server.wallet.recharges.size() == 1, 20000);
        AppHost.settle(100);
        // A second recharge, by Alipay, from the same screen; it must be stored as its own unpaid
        // order.
        pay.findViewById(R.id.rb_alipay).performClick();
        ((EditText) pay.findViewById(R.id.et_pay_lbao)).setText("20");
        pay.findViewById(R.id.tv_next).performClick();
        AppHost.idleUntil(() -> server.wallet.recharges.size() == 2, 20000);
        AppHost.settle(1000);

        // 88.5 typed is stored scaled to two decimals, 88.50.
        assertEquals(new BigDecimal("88.50"), server.wallet.recharges.get(0).amount);
        assertEquals("wechat", server.wallet.recharges.get(0).way);
        assertEquals(new BigDecimal("20.00"), server.wallet.recharges.get(1).amount);
        assertEquals("alipay", server.wallet.recharges.get(1).way);
        for (shopserver.Wallet.Recharge r : server.wallet.recharges) assertFalse(r.paid);
        // Neither order is paid, so the balance stays at the seeded 500.00, no record is written
        // and the pay screen stays open.
        assertEquals(new BigDecimal("500.00"), user.lbao);
        assertTrue(user.records.isEmpty());
        assertFalse(pay.isFinishing());
    }

    /**
     * Depth-first, with v first and each parent before its children; typeOn, clearPassword and the
     * swipe test search this list.
     */
    private static List<View> descendants(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(descendants(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Types on the pay dialog's own keyboard. */
    private static void typeOn(Dialog d, String digits) {
        // For each character, every TextView on the keyboard whose text equals it is clicked, so
        // one key press per digit.
        CustomerKeyboard keyboard = d.findViewById(R.id.pay_keyboard);
        for (char c : digits.toCharArray()) {
            for (View key : descendants(keyboard)) {
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(c))) key.performClick();
            }
        }
    }

    private static void clearPassword(Dialog d) {
        CustomerKeyboard keyboard = d.findViewById(R.id.pay_keyboard);
        // Six presses of 删除 empty a six-digit password, such as the wrong 123456 typed before.
        for (int i = 0; i < 6; i++) {
            for (View key : descendants(keyboard)) {
                if (key instanceof TextView && "删除".equals(((TextView) key).getText().toString())) key.performClick();
            }
        }
    }

    /** Opens an exchange pop from the wallet, types the amount and confirms; returns the pay dialog. */
    private static Dialog exchangeDialog(MyQianBaoActivity wallet, int entry, String amount, String tag) throws Exception {
        // The entry chooses the pop (ll_chargelb for 乐贝, ll_chargeld for 乐点); submit then shows
        // the pay dialog fragment under the given tag.
        wallet.findViewById(entry).performClick();
        View pop = ((PopupWindow) field(wallet, "pop")).getContentView();
        ((EditText) pop.findViewById(R.id.et_duihuannum)).setText(amount);
        pop.findViewById(R.id.submit).performClick();
        // The fragment is added through the looper, so this settle comes before findFragmentByTag
        // can find it.
        AppHost.settle(100);
        DialogFragment f = (DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog d = f.getDialog();
        RecyclerView rows = d.findViewById(R.id.ry_paylist);
        // The dialog's choice list is filled from a server answer; three rows show it has arrived
        // before any row is picked.
        AppHost.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 20000);
        return d;
    }

    private static void pickRow(Dialog d, int row) {
        RecyclerView rows = d.findViewById(R.id.ry_paylist);
        // The list is measured and laid out by hand so that its row views exist; getChildAt only
        // sees rows created by layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void exchangeTurnsLeBeiAndLeDianIntoLeBaoWithTheTradePassword() throws Exception {
        MyQianBaoActivity wallet = wallet();

        // 乐贝: the dialog's choices; the second one (50 乐贝), a wrong password first.
        Dialog lbei = exchangeDialog(wallet, R.id.ll_chargelb, "30", "payDetailFragment2");
        // Row 1 is the 50 乐贝 choice, used in place of the 30 typed: 乐贝 goes from 200 to 150 and 乐宝
        // from 500.00 to 505.00 at 10 : 1.
        pickRow(lbei, 1);
        // 123456 is not the trade password, so the server refuses and 乐贝 stays at 200.
        typeOn(lbei, "123456");
        AppHost.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(new BigDecimal("200"), user.lbei);
        clearPassword(lbei);
        typeOn(lbei, AppHost.SEEDED_TRADE_PASSWORD);
        AppHost.idleUntil(() -> "150".equals(text(wallet, R.id.tv_wallet_lbei)), 20000);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("505.00", text(wallet, R.id.tv_wallet_lbao));

        // 乐点: the amount typed; more than the user has is refused, then 250 of the 300 go.
        Dialog ldian = exchangeDialog(wallet, R.id.ll_chargeld, "500", "payDetailFragment");
        pickRow(ldian, 0);
        typeOn(ldian, AppHost.SEEDED_TRADE_PASSWORD);
        waitForToast("乐点不足");
        assertEquals(new BigDecimal("300"), user.ldian);
        ldian.dismiss();
        // 250 乐点 at 100 : 1 add 2.50, so 乐宝 goes from 505.00 to 507.50 and 300 − 250 = 50 乐点
        // remain.
        Dialog ldian2 = exchangeDialog(wallet, R.id.ll_chargeld, "250", "payDetailFragment");
        pickRow(ldian2, 0);
        typeOn(ldian2, AppHost.SEEDED_TRADE_PASSWORD);
        AppHost.idleUntil(() -> "50".equals(text(wallet, R.id.tv_wallet_ldian)), 20000);
        assertEquals("507.50", text(wallet, R.id.tv_wallet_lbao));

        assertEquals(new BigDecimal("507.50"), user.lbao);
        assertEquals(new BigDecimal("150"), user.lbei);
        assertEquals(new BigDecimal("50"), user.ldian);
        // Two exchanges, two records each.
        assertEquals(4, user.records.size());
    }

    private static boolean rewardShown() {
        // True while any SigninDialog that was shown is still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SigninDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void dailySignInMarksTheDayOnceAndAddsLeDian() throws Exception {
        SignInActivity sign = open(mine(), R.id.ll_sign);
        // 300 乐点 before signing in; 签到 and a count of 0 show that today isn't signed yet.
        AppHost.idleUntil(() -> "300".equals(text(sign, R.id.signin_jifennum)), 20000);
        assertEquals("签到", text(sign, R.id.tv_signStatus));
        assertEquals("0", text(sign, R.id.signin_num));

        // The tap also reloads the page, whose answer may come before the sign-in's, which opens the reward dialog.
        sign.findViewById(R.id.rl_sign).performClick();
        AppHost.idleUntil(() -> "310".equals(text(sign, R.id.signin_jifennum)) && rewardShown(), 20000);
        assertEquals("已签到", text(sign, R.id.tv_signStatus));
        assertEquals("1", text(sign, R.id.signin_num));
        // Today's cell is marked on the calendar.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        GridView grid = sign.findViewById(R.id.gridview);
        boolean marked = false;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_sc_calendar_day);
            // A cell counts as marked when it shows today's day number and has a background set.
            if (cell.getText().toString().equals(String.valueOf(today.getDayOfMonth())) && cell.getBackground() != null) marked = true;
        }
        // The mark is only required when today's month is the same in Asia/Shanghai and in the
        // default time zone; near a month boundary the two can differ.
        assertTrue(marked || today.getMonthValue() != LocalDate.now().getMonthValue());

        // A second sign-in today is refused and gives nothing.
        sign.findViewById(R.id.rl_sign).performClick();
        waitForToast("今天已经签到过了");
        assertEquals(new BigDecimal("310"), user.ldian);
        assertEquals(1, user.records.size());
        // After both taps the server still holds a single sign-in day for the user.
        assertEquals(1, server.wallet.signDaysOf(user).size());

        // Browsing back a month, leaving and reopening shows this month again.
        String month = text(sign, R.id.tv_month);
        sign.findViewById(R.id.iv_m_zuo).performClick();
        AppHost.idleUntil(() -> !month.equals(text(sign, R.id.tv_month)), 20000);
        sign.finish();
        assertEquals(month, text(open(mine(), R.id.ll_sign), R.id.tv_month));
    }

    @Test
    public void levelShowsTheGrowthFromSignInsAndBalancePayments() throws Exception {
        // Growth on the server is 5 for the sign-in plus 120 for the ¥120.50 paid, so 125: LV2,
        // shown as 125/500 with 500 − 125 = 375 to go.
        server.wallet.sign(user);
        server.addMoney(user, "lbao", new BigDecimal("-120.50"), "订单支付");
        MyLevelActivity level = open(mine(), R.id.ll_dengji);
        AppHost.idleUntil(() -> !text(level, R.id.tv_mylevel_level).isEmpty(), 20000);
        assertEquals("当前等级：LV2", text(level, R.id.tv_mylevel_level));
        assertEquals("125/500", text(level, R.id.tv_mylevel_progress));
        assertEquals("再获得 375 经验值 拥有 lv3 等级特权", text(level, R.id.tv_nextlevel));
        RecyclerView rights = level.findViewById(R.id.ry_mylevel_privilege);
        assertEquals(3, rights.getAdapter().getItemCount());
        assertEquals(125, server.wallet.growth(user));

        // 签到 from the level screen opens the sign-in screen.
        assertTrue(open(level, R.id.rl_sign) instanceof SignInActivity);
    }

    /** Asks the server a name over HTTP, as the app would (for state the test needs before the screen). */
    private JsonObject ask(String name, String... keyValues) throws Exception {
        return AppHost.callAs(server, user.token, name, keyValues);
    }

    /** Pays an in-store bill of the store from the balance, as FootBillActivity does. */
    private void payBill(String storeId, String money) throws Exception {
        JsonObject bill = ask("Order_makePefer", "store_id", storeId, "money", money, "use_lbei", "0");
        JsonObject paid = ask("PAY_TOPAY", "order_no", bill.get("order_no").getAsString(), "type", "4",
                "password", b64(AppHost.SEEDED_TRADE_PASSWORD));
        // The whole answer is the failure message, so a refused payment shows why.
        assertEquals(paid.toString(), "1", paid.get("re").getAsString());
    }

    private static List<List<String>> rows(RecyclerView list) {
        // The list is laid out 4000 high so every row of these short lists gets a view. Each row
        // becomes its texts in view order, so get(0) is the row's title.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(AppHost.texts(list.getChildAt(i)));
        return out;
    }

    @Test
    public void recordsListTheWalletsChangesAndTheInStoreBillsNewestFirst() throws Exception {
        // The changes below go over HTTP after the tab is open; only the screens opened afterwards
        // must show them.
        MainActivity main = mine();
        server.wallet.sign(user);
        payBill("1", "80");
        ask("Ucenter_jyExchange", "password", b64(AppHost.SEEDED_TRADE_PASSWORD));
        // 20 乐贝 exchanged after one password check; with the sign-in and the two bills, this fills
        // the record list.
        assertEquals("1", ask("Ucenter_exchange", "type", "9", "num", "20").get("re").getAsString());
        payBill("4", "45.5");

        // 我的钱包 → 兑换记录: every change, newest first.
        main.findViewById(R.id.ll_fund).performClick();
        // Followed without the wallet() wait; the record list's own wait below holds the test
        // until the data arrives.
        MyQianBaoActivity wallet = (MyQianBaoActivity) AppHost.follow(main);
        JiFenJiLuActivity records = open(wallet, R.id.tv_jilu);
        RecyclerView list = records.findViewById(R.id.recycler);
        // The wait ends when the list has as many rows as the server has records, however many
        // records the bills produced.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == user.records.size(), 20000);
        List<List<String>> shown = rows(list);
        List<String> expected = new ArrayList<>(), titles = new ArrayList<>();
        // user.records is oldest first, so putting each title at index 0 gives the newest-first
        // order the screen must match.
        for (ShopServer.Record r : user.records) expected.add(0, r.title);
        for (List<String> r : shown) titles.add(r.get(0));
        assertEquals(expected, titles);
        assertEquals("购物赠送乐贝", titles.get(0)); // the second bill's gift
        assertEquals("每日签到", titles.get(titles.size() - 1));
        // The oldest row, the sign-in, shows its +10乐点 change.
        assertTrue(shown.get(shown.size() - 1).contains("+10乐点"));
        boolean exchanged = false;
        // At least one row must show the exchange together with its -20乐贝 amount.
        for (List<String> r : shown) exchanged |= r.contains("乐贝兑换乐宝") && r.contains("-20乐贝");
        assertTrue(exchanged);

        // 我的 → 买单记录: the two paid bills, the later first.
        MyJY_recordActivity bills = open(main, R.id.ll_JY);
        RecyclerView billList = bills.findViewById(R.id.recycler_datas);
        AppHost.idleUntil(() -> billList.getAdapter() != null && billList.getAdapter().getItemCount() == 2, 20000);
        List<List<String>> billRows = rows(billList);
        assertEquals("悦享美食", billRows.get(0).get(0));
        assertTrue(billRows.get(0).contains("45.50"));
        assertEquals("老街茶铺", billRows.get(1).get(0));
        assertTrue(billRows.get(1).contains("80.00"));
    }

    @Test
    public void favouritesListTheMarkedGoodsAndRemoveOne() throws Exception {
        MainActivity main = mine();
        // The goods are marked over HTTP before the screen opens.
        for (String id : new String[]{"101", "107", "119"}) assertEquals("1", ask("Goods_collectGoods", "goodsId", id, "type", "1").get("re").getAsString());
        MyCollectActivity collect = open(main, R.id.ll_collect);
        RecyclerView list = collect.findViewById(R.id.recycler_datas);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 20000);
        List<List<String>> shown = rows(list);
        assertEquals("明前龙井", shown.get(0).get(0));
        assertTrue(shown.get(0).contains("¥ 128.00"));
        assertTrue(shown.get(0).contains("乐贝12 乐点6"));
        assertEquals("海南金煌芒果", shown.get(1).get(0));

        // The heart of the second one removes it.
        list.getChildAt(1).findViewById(R.id.img_heart).performClick();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Removing the second row leaves 101 and 119 in the favourites.
        assertEquals(Set.of("101", "119"), user.favourites);
        // After a new layout, the former third row has moved up to index 1.
        assertEquals("潮汕牛肉火锅双人餐", rows(list).get(1).get(0));
    }

    @Test
    public void followedShopsListTheStoresAndUnfollowOne() throws Exception {
        MainActivity main = mine();
        for (String id : new String[]{"1", "2"}) assertEquals("1", ask("Store_followStore", "store_id", id, "type", "1").get("re").getAsString());
        MyAttentionActivity follows = open(main, R.id.ll_attention);
        SwipeMenuRecyclerView list = follows.findViewById(R.id.ry_myattention);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20000);
        List<List<String>> shown = rows(list);
        assertEquals("老街茶铺", shown.get(0).get(0));
        assertTrue(shown.get(0).contains("共6件商品"));
        assertTrue(shown.get(0).contains("¥ 128.00"));
        assertEquals("鲜果园", shown.get(1).get(0));

        // The live store opens its live screen.
        list.getChildAt(0).findViewById(R.id.tv_instore).performClick();
        Intent live = shadowOf(follows).getNextStartedActivity();
        assertEquals(VideoPlayerNewActivity.class.getName(), live.getComponent().getClassName());
        // Row 0 is store 1: its live screen is started with storeid "1".
        assertEquals("1", live.getStringExtra("storeid"));

        // Swiping the second row open and tapping 取消关注 unfollows it.
        list.smoothOpenRightMenu(1);
        AppHost.idleFor(1000);
        list.getChildAt(1).computeScroll(); // the frame that ends the swipe's animation
        View item = null;
        // Keeps the last view, in depth-first order, whose parent is a SwipeMenuView, and clicks
        // it as the 取消关注 button.
        for (View v : descendants(list.getChildAt(1))) if (v.getParent() instanceof SwipeMenuView) item = v;
        item.performClick();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000);
        // Only store 1 is still followed, and the list is down to one row.
        assertEquals(Set.of("1"), user.follows);
        assertEquals("老街茶铺", rows(list).get(0).get(0));
    }

    @Test
    public void myCouponsListTheClaimedOnesByState() throws Exception {
        MainActivity main = mine();
        // Three coupons are claimed over HTTP, then 501 is set to state "2" on the server, which
        // the screen must show as 已使用.
        for (String id : new String[]{"506", "501", "503"}) assertEquals("1", ask("Goods_getLqcoupon", "coupon_id", id).get("re").getAsString());
        user.coupons.put("501", "2"); // used by an order
        MyCouponActivity coupons = open(main, R.id.ll_youhuiquan);
        RecyclerView list = coupons.findViewById(R.id.ry_coupon);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 20000);
        List<List<String>> shown = rows(list);
        // The expected order is the unused 鲜果园 coupon first, the group-buy one next and the used
        // one last; the first check's message prints the whole row.
        assertTrue(shown.get(0).toString(), shown.get(0).contains("鲜果园满39减5") && shown.get(0).contains("未使用"));
        assertTrue(shown.get(1).contains("悦享美食团购满100减15") && shown.get(1).contains("仅限团购使用"));
        assertTrue(shown.get(2).contains("老街茶铺满100减10") && shown.get(2).contains("已使用"));
        // The used coupon still shows its validity range.
        assertTrue(shown.get(2).contains("使用期限：2024-01-01  ~  2028-12-31"));
    }
}
