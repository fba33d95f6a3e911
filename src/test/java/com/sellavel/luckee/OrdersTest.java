/*
 * Drives the app's own screens under Robolectric against a shop server to check the order jobs end
 * to end. These are listing orders by state; cancelling, paying, reminding and deleting from the
 * list; the order and points-order details with a refund; logistics with receipt; and reviewing.
 * Each test makes its orders through OrdersRulesTest's buy and pay, opens a screen from the 我的 tab
 * with fromMe, and waits in page until the list has loaded. It then clicks buttons found by the
 * goods name in a row and checks the server's stored order or the toasts. The helpers walk the
 * view tree by hand and lay lists out at a fixed size so their rows can be read. Reflection
 * reaches the private pop field that holds the pay popup.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.sellavel.luckee.activity.AllCommentActivity;
import com.sellavel.luckee.activity.AllOrderActivity;
import com.sellavel.luckee.activity.EvaluateActivity;
import com.sellavel.luckee.activity.EvaluateSuccressActivity;
import com.sellavel.luckee.activity.LDOrderDetailsActivity;
import com.sellavel.luckee.activity.LogisticsActivity;
import com.sellavel.luckee.activity.OrderDetailsActivity;
import com.sellavel.luckee.activity.PTAllOrderActivity;
import com.sellavel.luckee.activity.PaySuccresssActivity;
import com.sellavel.luckee.view.CustomerKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

import static com.sellavel.luckee.OrdersRulesTest.buy;
import static com.sellavel.luckee.OrdersRulesTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order jobs through the app's screens: my orders by state, their actions, details, logistics, reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    private ShopServer server;
    private String token;
    /**
     * The seeded user's server record, used to read lbao before and after paying.
     */
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.setVersion(1); // no upgrade dialog over the tab
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // The API token that buy and pay use to make the orders the screens then show.
        token = AppHost.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ------------------------------------------------------------ helpers

    /** The 我的 tab, then one of its order entries; the screen it opened. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T fromMe(int entry) throws Exception {
        // Opens MainActivity with "1" and then the tv_person tab. The settle pause lets the tab
        // appear before the entry is looked up, and follow returns the screen the click started.
        // The cast is unchecked, so a wrong T only fails where the result is used.
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        main.findViewById(R.id.tv_person).performClick();
        AppHost.settle(100);
        main.findViewById(entry).performClick();
        return (T) AppHost.follow(main);
    }

    /** The list page of the order screen that shows now, once its answer has come. */
    private static View page(AppCompatActivity orders, int pager) throws Exception {
        android.support.v4.view.ViewPager vp = orders.findViewById(pager);
        // Maps the pager's current index to the type argument each list fragment was made with.
        // Index 0 is type 0, index 2 is type 20 and index 3 is type 2, so the order differs from
        // the numbers. If no fragment matches, shown stays null and getView throws.
        String type = new String[]{"0", "1", "20", "2", "3", "5", "6"}[vp.getCurrentItem()];
        Fragment shown = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) shown = f;
        View root = shown.getView();
        // Waits up to 20 seconds for rows or for the empty text, so that an empty tab can be
        // checked as well.
        AppHost.idleUntil(() -> {
            RecyclerView rv = recycler(root);
            return rv.getAdapter().getItemCount() > 0 || texts(root).contains("暂无相关订单");
        }, 20000);
        // Without this layout the adapter's rows are not children yet, and button() and texts()
        // would find nothing.
        layOut(recycler(root));
        return root;
    }

    private static RecyclerView recycler(View root) {
        // Search is in pre-order, so the first RecyclerView under root wins; a page without one
        // fails with "no list".
        for (View v : descendants(root)) if (v instanceof RecyclerView) return (RecyclerView) v;
        throw new AssertionError("no list");
    }

    private static void layOut(View v) {
        // 720 px wide, which is 360dp at xhdpi as set in @Config, and up to 4000 px tall, so that
        // every row the adapter has can be made a child.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    private static List<View> descendants(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        // The view itself first, then each child's subtree in order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(descendants(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // isShown already implies the view itself is VISIBLE, so this keeps every TextView set
        // VISIBLE, whatever its parents or attachment.
        for (View v : descendants(root)) if (v instanceof TextView && v.isShown() || v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The row's button with this id that shows, in the footer of the order whose goods row says {@code goodsName}. */
    private static View button(View page, String goodsName, int id) {
        RecyclerView rv = recycler(page);
        // An order spans several rows, with the goods row first and the footer with its buttons
        // after it. Once the goods name has been seen, the first visible button with this id, in
        // that row or a later one, is returned; buttons in earlier orders are never taken.
        boolean inOrder = false;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (texts(row).contains(goodsName)) inOrder = true;
            View b = row.findViewById(id);
            if (inOrder && b != null && b.getVisibility() == View.VISIBLE) return b;
        }
        throw new AssertionError("no button for " + goodsName);
    }

    /** Waits until {@code from} starts a screen of this class, and starts it (intents without a screen are passed over). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        android.content.Intent[] found = new android.content.Intent[1];
        AppHost.idleUntil(() -> {
            // Drains every start recorded on from. An intent without a component is only logged,
            // and the last one naming type is kept and then launched through AppHost.
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() == null) System.out.println("OrdersTest: an intent without a screen: " + i);
                else if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 20000);
        return (T) AppHost.start(found[0]);
    }

    private static void confirmDialog() throws Exception {
        // Clicks the positive button of the newest dialog, the confirm step for cancel, delete,
        // receipt and refund.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_simple_pos).performClick();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only looks at the runtime class itself, not its superclasses, so name
        // must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** In the pay pop: 乐宝, pay, then the trade password on the dialog's keyboard. */
    private static void payByBalance(Object screen, String password) throws Exception {
        // pop is the popup of whatever opened it: the list fragment in the list test, the detail
        // activity in the detail test. ll_lebao picks balance and tv_pay_pop submits. Each digit
        // is then typed by clicking the keyboard key whose text equals it.
        View pop = ((PopupWindow) field(screen, "pop")).getContentView();
        pop.findViewById(R.id.ll_lebao).performClick();
        pop.findViewById(R.id.tv_pay_pop).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        CustomerKeyboard keyboard = d.findViewById(R.id.kb_enterpwd);
        for (char c : password.toCharArray())
            for (View key : descendants(keyboard))
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(c))) key.performClick();
    }

    private void toast(String text) throws Exception {
        // Polls up to 20 seconds until the newest toast has exactly this text.
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    private String status(String orderId) {
        // The stored code, one below the list's screen code: 0 is unpaid and 1 is paid here.
        return server.orders.get(orderId).get("order_status").getAsString();
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void myOrdersShowEachStateInItsTab() throws Exception {
        String unpaid = buy(server, token, "101", "-1011-", 1);
        String paid = buy(server, token, "107", "-1071-", 2);
        pay(server, token, paid);

        AllOrderActivity all = fromMe(R.id.ll_allOrder);
        List<String> shown = texts(page(all, R.id.vp));
        // The all tab shows both goods together with both state labels.
        assertTrue(shown.toString(), shown.contains("明前龙井") && shown.contains("海南金煌芒果"));
        assertTrue(shown.contains("待付款") && shown.contains("待发货"));

        List<String> toPay = texts(page(fromMe(R.id.ll_one), R.id.vp));
        assertTrue(toPay.contains("明前龙井"));
        assertFalse(toPay.contains("海南金煌芒果"));
        List<String> toShip = texts(page(fromMe(R.id.ll_two), R.id.vp));
        assertTrue(toShip.contains("海南金煌芒果"));
        assertFalse(toShip.contains("明前龙井"));
        // Nothing has been shipped, so the third entry's tab shows only its empty text.
        assertTrue(texts(page(fromMe(R.id.ll_three), R.id.vp)).contains("暂无相关订单"));

        // The group-buy orders: just the group order.
        OrdersRulesTest.buyInGroup(server, token);
        PTAllOrderActivity group = fromMe(R.id.ll_ptorder);
        List<String> groupOrders = texts(page(group, R.id.vp_sc_pt));
        assertTrue(groupOrders.toString(), groupOrders.contains("潮汕牛肉火锅双人餐") && !groupOrders.contains("明前龙井"));
        // Opening the lists leaves the unpaid order unpaid.
        assertEquals("0", status(unpaid));
    }

    @Test
    public void theListsButtonsCancelPayRemindAndDelete() throws Exception {
        int stock = server.cartOrders.stock("102", "1021");
        String tea = buy(server, token, "102", "-1021-", 2);
        String oolong = buy(server, token, "104", "-1041-", 1);

        AllOrderActivity toPay = fromMe(R.id.ll_one);
        View page = page(toPay, R.id.vp);
        button(page, "云南普洱熟茶饼", R.id.tv_cancle).performClick();
        confirmDialog();
        toast("订单已取消");
        assertEquals("5", status(tea));
        // The cancel returned the 2 units, so stock is back where it started.
        assertEquals(stock, server.cartOrders.stock("102", "1021"));

        // Paying the other from the list by balance: a wrong trade password first pays nothing.
        BigDecimal wallet = user.lbao;
        // The list reloads after the cancel. Waiting until the cancelled row is gone, laying out
        // again on each check, keeps button() from taking a stale row.
        View reloaded = page(toPay, R.id.vp);
        AppHost.idleUntil(() -> {
            layOut(recycler(reloaded));
            return !texts(reloaded).contains("云南普洱熟茶饼");
        }, 20000);
        page = reloaded;
        Fragment list = null;
        // The pay popup belongs to the type 1 list fragment, so that fragment, not the activity,
        // is handed to payByBalance.
        for (Fragment f : toPay.getSupportFragmentManager().getFragments()) if (f.getArguments() != null && "1".equals(f.getArguments().getString("type"))) list = f;
        button(page, "冻顶乌龙", R.id.tv_pay).performClick();
        // A wrong trade password gives a toast and no status change. The seeded one then pays, and
        // the pay-success screen opens.
        payByBalance(list, "111111");
        toast("交易密码错误");
        assertEquals("0", status(oolong));
        button(page, "冻顶乌龙", R.id.tv_pay).performClick();
        payByBalance(list, AppHost.SEEDED_TRADE_PASSWORD);
        next(toPay, PaySuccresssActivity.class);
        assertEquals("1", status(oolong));
        // The balance falls by exactly the order's copewith_price.
        assertEquals(0, wallet.subtract(server.orders.get(oolong).get("copewith_price").getAsBigDecimal()).compareTo(user.lbao));

        // 待发货: a reminder, then a second one answers the server's message.
        View toShip = page(fromMe(R.id.ll_two), R.id.vp);
        // The first reminder gets the app's own toast; the second shows the server's
        // already-reminded text.
        button(toShip, "冻顶乌龙", R.id.tv_remind).performClick();
        toast("已提醒卖家尽快发货");
        button(toShip, "冻顶乌龙", R.id.tv_remind).performClick();
        toast("已提醒卖家发货，请耐心等待");

        View all = page(fromMe(R.id.ll_allOrder), R.id.vp);
        // The cancelled tea order is still in the all list until deleted. Deleting sets is_del to
        // 1, and the record stays in the orders map.
        button(all, "云南普洱熟茶饼", R.id.tv_delete).performClick();
        confirmDialog();
        toast("订单已删除");
        assertEquals("1", server.orders.get(tea).get("is_del").getAsString());
    }

    @Test
    public void aRowOpensTheOrderDetailWhereItIsPaidAndRefunded() throws Exception {
        String o = buy(server, token, "101", "-1012-", 2); // 2 × 236 + postage 0 (over 199)
        // A points-mall order (500 乐点, postage ¥6 still due) opens the points order's detail.
        server.addMoney(user, "ldian", new BigDecimal("500"), "乐点充值");
        JsonObject points = AppHost.call(server, "makeOrder", "token", token, "type", "3", "goodsId", "609", "sku_id", "-6091-",
                "nums", "1", "addressId", AppHost.call(server, "Ucenter_addressList", "token", token).getAsJsonArray("info").get(0).getAsJsonObject().get("aid").getAsString(), "is_zt", "1");
        assertEquals(points.toString(), "2", points.get("re").getAsString());
        View toPay = page(fromMe(R.id.ll_one), R.id.vp);
        // The page's context is the AllOrderActivity, which next() watches for the detail screen
        // the click starts.
        AllOrderActivity list = (AllOrderActivity) toPay.getContext();
        assertTrue(texts(toPay).contains("合计: 乐点 500 + 邮费 ¥6.00"));
        // Clicking the row's item_layout opens LDOrderDetailsActivity for a points order, and its
        // status is polled until the data arrives.
        button(toPay, "乐点兑换·折叠雨伞", R.id.item_layout).performClick();
        LDOrderDetailsActivity ld = next(list, LDOrderDetailsActivity.class);
        TextView ldState = ld.findViewById(R.id.tv_status);
        AppHost.idleUntil(() -> "未支付邮费".equals(ldState.getText().toString()), 20000);
        assertEquals("乐点 500 + 邮费¥6.00", ((TextView) ld.findViewById(R.id.tv_amountprice)).getText().toString());

        button(toPay, "明前龙井", R.id.item_layout).performClick();
        OrderDetailsActivity detail = next(list, OrderDetailsActivity.class);
        TextView state = detail.findViewById(R.id.tv_status);
        AppHost.idleUntil(() -> "待付款".equals(state.getText().toString()), 20000);
        // The detail is laid out by hand before its texts are read, as the list pages are.
        layOut(detail.getWindow().getDecorView());
        List<String> shown = texts(detail.getWindow().getDecorView());
        String due = server.orders.get(o).get("copewith_price").getAsString();
        assertTrue(shown.toString(), shown.contains("明前龙井") && shown.contains("500g") && shown.contains("¥ " + due));
        assertTrue(shown.contains("王小乐") && shown.contains("广东省深圳市南山区科技园1号"));
        assertTrue(shown.contains("订单号:" + server.orders.get(o).get("order_no").getAsString()));
        // Either value passes, since the order was made moments before this check.
        assertTrue(shown.toString(), shown.contains("29") || shown.contains("30")); // minutes left to pay

        detail.findViewById(R.id.tv_pay).performClick();
        payByBalance(detail, AppHost.SEEDED_TRADE_PASSWORD);
        // Paying runs through the detail's own popup; the stored status is polled until it becomes
        // paid.
        AppHost.idleUntil(() -> "1".equals(status(o)), 20000);

        // Paid, not shipped: the detail offers the refund; the shop agrees and the money comes back.
        BigDecimal wallet = user.lbao;
        View toShip = page(fromMe(R.id.ll_two), R.id.vp);
        button(toShip, "明前龙井", R.id.item_layout).performClick();
        OrderDetailsActivity paid = (OrderDetailsActivity) AppHost.follow((Activity) toShip.getContext());
        TextView paidState = paid.findViewById(R.id.tv_status);
        AppHost.idleUntil(() -> "待发货".equals(paidState.getText().toString()), 20000);
        // tv_drawback asks for the refund, and the wait lets its dialog show before the confirm
        // button is clicked.
        paid.findViewById(R.id.tv_drawback).performClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        confirmDialog();
        toast("退款申请已提交，等待商家处理");
        // A refund request stores status 6. Once the shop agrees, lbao regains the full amount
        // due, and the all list shows 退款完成.
        assertEquals("6", status(o));
        server.agreeRefund(o);
        assertEquals(0, wallet.add(new BigDecimal(due)).compareTo(user.lbao));
        assertTrue(texts(page(fromMe(R.id.ll_allOrder), R.id.vp)).contains("退款完成"));
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsReceived() throws Exception {
        String o = buy(server, token, "109", "-1091-", 1);
        pay(server, token, o);
        server.shipOrder(o, "顺丰速运", "SF1234567");

        View toReceive = page(fromMe(R.id.ll_three), R.id.vp);
        button(toReceive, "智利车厘子", R.id.tv_logistics).performClick();
        LogisticsActivity logistics = (LogisticsActivity) AppHost.follow((Activity) toReceive.getContext());
        TextView number = logistics.findViewById(R.id.tv_express_no);
        // The screen prefixes the number and carrier with its own labels; the two rows match the
        // server's two tracking steps.
        AppHost.idleUntil(() -> number.getText().toString().equals("运单编号：SF1234567"), 20000);
        assertEquals("承运来源：顺丰速运", ((TextView) logistics.findViewById(R.id.tv_express_name)).getText().toString());
        assertEquals("运输中", ((TextView) logistics.findViewById(R.id.tv_status)).getText().toString());
        RecyclerView steps = logistics.findViewById(R.id.recyclerView);
        assertEquals(2, steps.getAdapter().getItemCount());

        // Receipt is confirmed from the same list page, which stores status 3.
        button(toReceive, "智利车厘子", R.id.tv_sure).performClick();
        confirmDialog();
        toast("确认收货成功");
        assertEquals("3", status(o));
    }

    @Test
    public void aReceivedOrderIsReviewedAndTheCommentJoinsTheGoods() throws Exception {
        String o = buy(server, token, "103", "-1031-", 1);
        pay(server, token, o);
        server.shipOrder(o, "圆通速递", "YT778899");
        // Received through the API, so the order starts in the fourth entry's to-review tab.
        AppHost.call(server, "Order_confirmOrder", "token", token, "orderId", o);

        View toReview = page(fromMe(R.id.ll_four), R.id.vp);
        button(toReview, "福建白茶·白牡丹", R.id.tv_pingjia_go).performClick();
        EvaluateActivity review = (EvaluateActivity) AppHost.follow((Activity) toReview.getContext());
        // Nothing written: the screen's own message, and the order stays to review.
        review.findViewById(R.id.lay_actionbar_right).performClick();
        // The toast is read at once with no wait, because the screen refuses the empty review
        // itself; the stored status stays 3.
        assertEquals("请输入评价文字内容", ShadowToast.getTextOfLatestToast());
        assertEquals("3", status(o));

        // tv_middle is tapped before the text is written. Submitting then opens the success
        // screen, whose recommended list is waited for before status 4 is checked.
        review.findViewById(R.id.tv_middle).performClick();
        ((EditText) review.findViewById(R.id.et_content)).setText("花香不错，回甘稍弱");
        review.findViewById(R.id.lay_actionbar_right).performClick();
        EvaluateSuccressActivity done = next(review, EvaluateSuccressActivity.class);
        RecyclerView recommended = done.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0, 20000);
        assertEquals("4", status(o));

        // The new comment shows on the goods 103 all-comments screen; layout is redone on each
        // check so that newly bound rows can be read.
        AllCommentActivity comments = AppHost.start(AllCommentActivity.createIntent(RuntimeEnvironment.getApplication(), "103"));
        AppHost.idleUntil(() -> {
            layOut(comments.getWindow().getDecorView());
            return texts(comments.getWindow().getDecorView()).contains("花香不错，回甘稍弱");
        }, 20000);
        assertNotNull(comments);
    }
}
