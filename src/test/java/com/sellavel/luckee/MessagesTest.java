/*
 * Drives the message, invite, merchant application, agreement, help, web page and customer service
 * screens under Robolectric, each test against a fresh ShopServer with the seeded user signed in
 * by setUp. Most state is put straight into the server first (notices, shipped orders, a
 * rejection, the service phone). tab() then starts MainActivity on one tab, clicks move on through
 * AppHost.follow, and idleUntil waits for answers. Checks read view texts, the server's user and
 * call counts, toasts and started intents; get() fetches the pages the app points at, and
 * sharedLink reads by reflection the link a share was given.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.luckee.activity.F5MyInviteActivity;
import com.sellavel.luckee.activity.HelpActivity;
import com.sellavel.luckee.activity.HelpWebActivity;
import com.sellavel.luckee.activity.LogisticsActivity;
import com.sellavel.luckee.activity.WebViewActivity;
import com.sellavel.luckee.activity.home5.ApplyMerchantActivity;
import com.sellavel.luckee.activity.home5.MessageInfoActivity;
import com.sellavel.luckee.activity.home5.MessageInfosActivity;
import com.sellavel.luckee.activity.home5.MyLevelActivity;
import com.sellavel.luckee.activity.home5.MyMsgActivity;
import com.sellavel.luckee.activity.home5.MymsgSysinfoActivity;
import com.sellavel.luckee.activity.home5.MymsgSysinfoDetailActivity;
import com.sellavel.luckee.activity.home5.Networkprotocol;
import com.sellavel.luckee.activity.home5.Networkprotocols;
import com.sellavel.luckee.dialog.ShareDialog;
import com.sellavel.luckee.fragment.HelpFragment4;
import com.sellavel.luckee.fragment.HomeFragment1;
import com.sellavel.luckee.fragment.HomeFragment5;
import com.sellavel.luckee.uitls.Prefer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, invitations, the merchant application and its agreements, help and web pages, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ShopServer server;
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Signs in first, so Prefer holds the seeded user's token for the screens and for the
        // direct calls made with it.
        AppHost.signIn();
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // getNextStartedActivity removes one intent per call, so this empties the queue left by
        // the sign-in and later intent checks see only what the test starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the sign-in's own next screens
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts MainActivity, opens tab {@code tab} (the view's id) and returns that tab's fragment. */
    private <T extends Fragment> T tab(int tabId, Class<T> type) throws Exception {
        // Each call starts a new MainActivity, so the tab fetches its data again; the wait ends
        // once a fragment of the wanted type has its view, the last such fragment wins, and the
        // one-element array carries it out of the lambda.
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        main.findViewById(tabId).performClick();
        Fragment[] found = new Fragment[1];
        AppHost.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 20000);
        return type.cast(found[0]);
    }

    private static boolean shows(Activity a, String text) {
        // contains on the list matches a whole text, so a string inside a longer text is not
        // found.
        return AppHost.texts(a.getWindow().getDecorView()).contains(text);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 status comes back as text such as "HTTP 404" instead of an exception, which
        // lets a test assert on a missing page.
        if (c.getResponseCode() != 200) return "HTTP " + c.getResponseCode();
        // The \A delimiter makes the whole body one token; an empty body makes next() throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** A friend signs up (User_register) giving an invite code. */
    private void signUp(String mobile, String invite) throws Exception {
        // The base64 mobile is URL-encoded too, since base64 may hold +, / and =, which a query
        // string would change.
        String encoded = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(mobile.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        get(server.url() + "/Api/Api/User_getMessage?type=1&mobile=" + encoded);
        // The password is encoded the same way; the code sent comes from smsCodes, filled by the
        // request just made.
        String password = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString("abc123".getBytes(StandardCharsets.UTF_8)), "UTF-8");
        get(server.url() + "/Api/Api/User_register?type=1&mobile=" + encoded + "&code=" + server.smsCodes.get(mobile) + "&password=" + password + "&invite=" + invite);
        // A wrong invite code still registers the number; it only adds no friend, as the invite
        // test shows.
        assertTrue(server.usersByMobile.containsKey(mobile));
    }

    @Test
    public void messagesListedAndReadFollowTheHomeMark() throws Exception {
        // The shop ships two paid orders (each a logistics message) and sends a notice.
        String token = Prefer.getInstance().getToken();
        // Both orders are bought and paid with the signed-in token before either is shipped.
        String[] orders = {OrdersRulesTest.buy(server, token, "101", "-1011-", 1), OrdersRulesTest.buy(server, token, "107", "-1071-", 2)};
        for (String o : orders) OrdersRulesTest.pay(server, token, o);
        server.shipOrder(orders[0], "顺丰速运", "SF1001");
        server.shipOrder(orders[1], "中通快递", "ZT2002");
        server.messages.sendNotice(AppHost.SEEDED_MOBILE, "春茶节", "老街茶铺春茶节开幕");

        HomeFragment1 home = tab(R.id.tv_main, HomeFragment1.class);
        View dot = home.getView().findViewById(R.id.ic_news_dot);
        // The home's news dot turns visible while unread messages exist.
        AppHost.idleUntil(() -> dot.getVisibility() == View.VISIBLE, 20000);
        // ll_search opens the message centre, as the cast on the next line requires.
        home.getView().findViewById(R.id.ll_search).performClick();
        MyMsgActivity center = (MyMsgActivity) AppHost.follow(home.getActivity());
        // The wuliu and tongzhi dots show for the shipments and the notice; no trade message
        // exists, so the jiaoyi dot is gone.
        AppHost.idleUntil(() -> center.findViewById(R.id.ic_wuliu_dot).getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.VISIBLE, center.findViewById(R.id.ic_tongzhi_dot).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.ic_jiaoyi_dot).getVisibility());

        center.findViewById(R.id.rl_tongzhi).performClick();
        Activity notices = AppHost.follow(center);
        assertTrue(notices instanceof MessageInfoActivity);
        AppHost.idleUntil(() -> shows(notices, "老街茶铺春茶节开幕"), 20000);

        center.findViewById(R.id.rl_wuliu).performClick();
        MessageInfosActivity logistics = (MessageInfosActivity) AppHost.follow(center);
        RecyclerView rows = logistics.findViewById(R.id.recycler_wuliu);
        AppHost.idleUntil(() -> rows.getChildCount() == 2, 20000);
        // the newest first, with its order's number
        String orderNo = server.orders.get(orders[1]).get("order_no").getAsString();
        assertEquals("运单编号：" + orderNo, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_orderno)).getText().toString());
        // Each row opens its own LogisticsActivity: row 0 the later shipment, row 1 the earlier.
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.ll_all).performClick();
            LogisticsActivity trail = (LogisticsActivity) AppHost.follow(logistics);
            String text = i == 0 ? "运单编号：ZT2002" : "运单编号：SF1001";
            AppHost.idleUntil(() -> shows(trail, text), 20000);
        }
        // Listing and opening the logistics messages read them, while the notice (type 1) stays
        // unread even though the notices screen showed its text.
        for (ShopServer.Message m : user.messages) assertEquals(!"1".equals(m.type), m.read);

        // The notice is read on its detail screen; then nothing is unread and the home mark goes.
        MymsgSysinfoDetailActivity detail = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MymsgSysinfoDetailActivity.class)
                .putExtra("messageId", user.messages.get(2).id));
        // Index 2 is taken as the notice, sent after the two shipments; its detail screen is what
        // marks it read.
        AppHost.idleUntil(() -> shows(detail, "老街茶铺春茶节开幕"), 20000);
        HomeFragment1 again = tab(R.id.tv_main, HomeFragment1.class);
        // server.calls counts requests per API name; a second index_index is the new home's own
        // request, so the dot reflects the state after reading.
        AppHost.idleUntil(() -> server.calls.get("index_index") >= 2, 20000);
        AppHost.settle(300);
        assertEquals(View.GONE, again.getView().findViewById(R.id.ic_news_dot).getVisibility());
    }

    @Test
    public void systemMessagesOpenAndDeleteBySwiping() throws Exception {
        server.messages.sendNotice(AppHost.SEEDED_MOBILE, "通知一", "第一条系统消息");
        server.messages.sendNotice(AppHost.SEEDED_MOBILE, "通知二", "第二条系统消息");
        MymsgSysinfoActivity list = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MymsgSysinfoActivity.class));
        RecyclerView rows = list.findViewById(R.id.ry_sysinfolist);
        AppHost.idleUntil(() -> rows.getChildCount() == 2, 20000);
        ((ViewGroup) rows.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0).performClick();
        // Row 0 holds the newer notice; clicking its content opens the detail and marks
        // user.messages.get(1), the second notice, read.
        MymsgSysinfoDetailActivity detail = (MymsgSysinfoDetailActivity) AppHost.follow(list);
        AppHost.idleUntil(() -> shows(detail, "第二条系统消息"), 20000);
        assertTrue(user.messages.get(1).read);

        SwipeMenuLayout second = (SwipeMenuLayout) rows.getChildAt(1);
        // Opens the menu as a swipe would; idling and computeScroll then carry the scroll to its
        // end, so the menu counts as open.
        second.smoothOpenRightMenu();
        AppHost.idleFor(500);
        second.computeScroll(); // the menu's scroll, as a drawn frame would take it
        assertTrue(second.isRightMenuOpen());
        ViewGroup menu = second.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // The menu's first button deletes row 1, the older notice, leaving the second notice on
        // the server and one row in the list.
        menu.getChildAt(0).performClick();
        AppHost.idleUntil(() -> user.messages.size() == 1, 20000);
        assertEquals("第二条系统消息", user.messages.get(0).content);
        AppHost.idleUntil(() -> rows.getChildCount() == 1, 20000);
    }

    @Test
    public void inviteShowsTheLinkAndFriendsAndShares() throws Exception {
        String code = server.messages.inviteCode(user);
        signUp("13700137001", code);
        signUp("13700137002", code);
        signUp("13700137003", "LK0"); // a wrong code makes no friend

        HomeFragment5 me = tab(R.id.tv_person, HomeFragment5.class);
        me.getView().findViewById(R.id.ll_tuiguang).performClick();
        F5MyInviteActivity invite = (F5MyInviteActivity) AppHost.follow(me.getActivity());
        // tv_num counts the two friends who used the code; the third number is left out.
        AppHost.idleUntil(() -> "2".equals(((TextView) invite.findViewById(R.id.tv_num)).getText().toString()), 20000);
        // The link shown is the server's invite page for this code.
        String link = server.url() + "/invite/" + code + ".html";
        assertEquals(link, ((TextView) invite.findViewById(R.id.tv_url)).getText().toString());
        assertEquals("10", ((TextView) invite.findViewById(R.id.tv_shouyi)).getText().toString());
        // Friends' numbers keep their first three and last four digits, with **** between.
        AppHost.idleUntil(() -> shows(invite, "137****7001") && shows(invite, "137****7002"), 20000);
        assertFalse(shows(invite, "137****7003"));
        assertTrue(get(link).contains(code));

        // The tap ends with the 分享取消 toast, after the link was handed to the ShareAction that
        // sharedLink reads.
        invite.findViewById(R.id.iv_wx).performClick();
        AppHost.idleUntil(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(link, sharedLink(invite));

        // The share dialog (我的 → 等级 → 分享) hands its link to the share stand-in; the link is a page here.
        ShadowToast.reset();
        // The toast record was cleared just above, so the next wait cannot match the earlier
        // toast.
        me.getView().findViewById(R.id.ll_dengji).performClick();
        MyLevelActivity level = (MyLevelActivity) AppHost.follow(me.getActivity());
        AppHost.idleUntil(() -> server.calls.containsKey("Ucenter_mylevel"), 20000);
        // The share item is used only after Ucenter_mylevel has answered and the screen has
        // settled.
        AppHost.settle(300);
        level.findViewById(R.id.rl_share).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(R.id.lay_content)).getChildAt(1).performClick();
        // The click above hits the second option in the dialog's lay_content row; the dialog then
        // closes.
        AppHost.idleUntil(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(dialog.isShowing());
        String levelLink = sharedLink(dialog);
        assertEquals(server.url() + "/share/level.html", levelLink);
        // The shared level link is a page this server serves, with an h1 heading.
        assertTrue(get(levelLink).contains("<h1>"));
    }

    /** The link the screen's ShareAction handed to the share stand-in. */
    private static String sharedLink(Object owner) throws Exception {
        // getDeclaredField looks only at the object's exact class, not its superclasses, so each
        // hop (shareAction, then its media, then that media's url) must be a field declared there;
        // owner may be an activity or a dialog.
        Field shareAction = owner.getClass().getDeclaredField("shareAction");
        shareAction.setAccessible(true);
        Object action = shareAction.get(owner);
        Field media = action.getClass().getDeclaredField("media");
        media.setAccessible(true);
        Object web = media.get(action);
        Field url = web.getClass().getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(web);
    }

    @Test
    public void merchantApplicationIsSentRejectedAndShown() throws Exception {
        HomeFragment5 me = tab(R.id.tv_person, HomeFragment5.class);
        TextView state = me.getView().findViewById(R.id.tv_applyatatus);
        // A user with no application sees the 未申请 status.
        AppHost.idleUntil(() -> "未申请".equals(state.getText().toString()), 20000);
        me.getView().findViewById(R.id.ll_applymerchant).performClick();
        ApplyMerchantActivity apply = (ApplyMerchantActivity) AppHost.follow(me.getActivity());
        AppHost.idleUntil(() -> shows(apply, "餐饮美食") && shows(apply, "水果生鲜"), 20000);

        ((EditText) apply.findViewById(R.id.et_apply_responsible)).setText("王小乐");
        // With only the responsible person filled in, the check stops at the shop name with a
        // toast, and nothing reaches the server.
        apply.findViewById(R.id.tv_apply_sign).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        assertNull(user.application);

        ((EditText) apply.findViewById(R.id.et_apply_zhucename)).setText("小乐鲜果");
        ((EditText) apply.findViewById(R.id.et_apply_phone)).setText("075512345678".substring(0, 11));
        ((EditText) apply.findViewById(R.id.et_apply_liaximonlie)).setText("13900139000");
        ((EditText) apply.findViewById(R.id.et_apply_bankname)).setText("深圳小乐商贸有限公司");
        // The phone typed above keeps 11 characters after substring(0, 11), 07551234567, the shop
        // number applied() also stores; this click opens the region picker.
        apply.findViewById(R.id.rl_address).performClick();
        // The picker is a popup; confirming its default choice fills tv_apply_address.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.btn_city_ok).performClick();
        String region = ((TextView) apply.findViewById(R.id.tv_apply_address)).getText().toString();
        assertFalse(region.isEmpty());
        apply.findViewById(R.id.tv_apply_sign).performClick();
        AppHost.idleUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A successful submit shows the toast and closes the form.
        assertTrue(apply.isFinishing());
        assertEquals("0", user.application.get("state").getAsString());
        // The region sent is the text shown, stored under intention with state 0, which the tab
        // shows as 审核中.
        assertEquals(region, user.application.get("intention").getAsString());
        AppHost.idleUntil(() -> "审核中".equals(state.getText().toString()), 20000);

        // The rejection is made on the server, and a fresh tab() fetches the new status.
        server.messages.rejectApplication(AppHost.SEEDED_MOBILE, "营业执照照片不清晰");
        HomeFragment5 later = tab(R.id.tv_person, HomeFragment5.class);
        TextView state2 = later.getView().findViewById(R.id.tv_applyatatus);
        AppHost.idleUntil(() -> "申请失败".equals(state2.getText().toString()), 20000);
        later.getView().findViewById(R.id.ll_applymerchant).performClick();
        // For a rejected application the click shows the reason as a toast and still opens the
        // form, refilled with the earlier answers and with the submit button shown.
        assertEquals("营业执照照片不清晰", ShadowToast.getTextOfLatestToast());
        ApplyMerchantActivity again = (ApplyMerchantActivity) AppHost.follow(later.getActivity());
        AppHost.idleUntil(() -> "小乐鲜果".equals(((EditText) again.findViewById(R.id.et_apply_zhucename)).getText().toString()), 20000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_apply_sign).getVisibility());
        // The rejection also reached the user as the first message in the list.
        assertTrue(user.messages.get(0).content.contains("营业执照照片不清晰"));
    }

    @Test
    public void agreementsAreShownAndSignedAfterAcceptance() throws Exception {
        // Puts an under-review application in place without the form, so acceptance has something
        // to accept.
        user.application = applied();
        server.messages.acceptApplication(AppHost.SEEDED_MOBILE);
        HomeFragment5 me = tab(R.id.tv_person, HomeFragment5.class);
        TextView state = me.getView().findViewById(R.id.tv_applyatatus);
        AppHost.idleUntil(() -> "申请成功".equals(state.getText().toString()), 20000);
        me.getView().findViewById(R.id.ll_applymerchant).performClick();
        Networkprotocol first = (Networkprotocol) AppHost.follow(me.getActivity());
        WebView web = first.findViewById(R.id.webView);
        AppHost.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 20000);
        assertEquals(server.url() + "/protocol/1.html", shadowOf(web).getLastLoadedUrl());
        // Both agreement screens load server pages with file access off; get() confirms the page
        // holds the agreement title.
        assertFalse(web.getSettings().getAllowFileAccess()); // the server's page reads no local file
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("乐客商家入驻协议"));

        first.findViewById(R.id.tv_makeyes).performClick();
        // Submitting before the box is checked is refused with a toast.
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(100); // ButterKnife takes the next click once the main looper ran
        ((CheckBox) first.findViewById(R.id.rbs)).setChecked(true);
        first.findViewById(R.id.tv_makeyes).performClick();
        // Accepting the agreement closes this screen and starts Networkprotocols with the contract
        // page.
        AppHost.idleUntil(first::isFinishing, 20000);
        Networkprotocols contract = (Networkprotocols) AppHost.follow(first);
        WebView web2 = contract.findViewById(R.id.webView);
        AppHost.idleUntil(() -> shadowOf(web2).getLastLoadedUrl() != null, 20000);
        assertEquals(server.url() + "/protocol/2.html", shadowOf(web2).getLastLoadedUrl());
        assertFalse(web2.getSettings().getAllowFileAccess() || web2.getSettings().getAllowFileAccessFromFileURLs());
        ((CheckBox) contract.findViewById(R.id.rbs)).setChecked(true);
        contract.findViewById(R.id.tv_makeyes).performClick();
        AppHost.idleUntil(() -> "签约成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A signed contract leaves Prefer's ht at 1 and the application in state 6, the state
        // Store_sqInfo reports after the contract.
        assertEquals("1", Prefer.getInstance().getHt());
        assertEquals("6", user.application.get("state").getAsString());

        // Signed: the Me tab opens the signed copies.
        HomeFragment5 later = tab(R.id.tv_person, HomeFragment5.class);
        // Also waits for a second Store_sqInfo, so the status comes from the answer after signing
        // and not from the first tab.
        AppHost.idleUntil(() -> "申请成功".equals(((TextView) later.getView().findViewById(R.id.tv_applyatatus)).getText().toString())
                && server.calls.get("Store_sqInfo") >= 2, 20000);
        AppHost.settle(300);
        later.getView().findViewById(R.id.ll_applymerchant).performClick();
        Networkprotocol signed = (Networkprotocol) AppHost.follow(later.getActivity());
        WebView web3 = signed.findViewById(R.id.webView);
        AppHost.idleUntil(() -> shadowOf(web3).getLastLoadedUrl() != null, 20000);
        // The signed copy is a page holding the company from the application.
        assertTrue(get(shadowOf(web3).getLastLoadedUrl()).contains("深圳小乐商贸有限公司"));
    }

    /** An application under review, as Store_sqStore keeps it. */
    private static com.google.gson.JsonObject applied() {
        com.google.gson.JsonObject app = new com.google.gson.JsonObject();
        // thumname holds the shop name and shop_mobile the 11-digit shop number that the form test
        // also types.
        String[][] fields = {{"state", "0"}, {"reason", ""}, {"thumname", "小乐鲜果"}, {"intention", "广东省深圳市南山区"}, {"realname", "王小乐"},
                {"shop_mobile", "07551234567"}, {"mobile", "13900139000"}, {"name", "深圳小乐商贸有限公司"}, {"company", "深圳小乐商贸有限公司"}};
        for (String[] f : fields) app.addProperty(f[0], f[1]);
        return app;
    }

    @Test
    public void helpArticlesAndBannerPagesOpenAtThisServer() throws Exception {
        HelpFragment4 help = tab(R.id.tv_near, HelpFragment4.class);
        RecyclerView rows = help.getView().findViewById(R.id.recycler);
        AppHost.idleUntil(() -> rows.getChildCount() >= 3, 20000);
        // The third row opens article 3, which the server serves at /help/3.html.
        rows.getChildAt(2).findViewById(R.id.ll_item).performClick();
        HelpWebActivity article = (HelpWebActivity) AppHost.follow(help.getActivity());
        String url = shadowOf((WebView) article.findViewById(R.id.webView_sc)).getLastLoadedUrl();
        assertEquals(server.url() + "/help/3.html", url);
        assertTrue(get(url).contains("余额支付需要先设置交易密码"));

        HomeFragment1 home = tab(R.id.tv_main, HomeFragment1.class);
        // The banner sits in the list's head, which joins the list once the answer is in.
        AppHost.idleUntil(() -> server.calls.containsKey("index_index") && home.getView().findViewById(R.id.banner) != null
                && ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0)).getChildCount() > 0, 20000);
        // The wait above checks the banner for null first, because it joins the view only once the
        // list head is in.
        AppHost.settle(300);
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        // The url_type "1" banner among the pages the pager holds.
        android.content.Intent web = null;
        // Clicks each banner page until one starts WebViewActivity; getNextStartedActivity removes
        // each intent it returns, so intents from other banners are dropped, and web stays null if
        // no page matches.
        for (int i = 0; i < pager.getChildCount() && web == null; i++) {
            pager.getChildAt(i).performClick();
            android.content.Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
            if (next != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) web = next;
        }
        WebViewActivity page = AppHost.start(web);
        String pageUrl = shadowOf((WebView) page.findViewById(R.id.webView_sc)).getLastLoadedUrl();
        assertEquals(server.url() + "/activity/tea.html", pageUrl);
        assertTrue(get(pageUrl).contains("春茶上新"));
        // An unknown help id gives a 404, which get() returns as text.
        assertEquals("HTTP 404", get(server.url() + "/help/99.html"));

        // HelpActivity, which nothing opens: a tap shows the answer.
        HelpActivity list = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        RecyclerView items = list.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> items.getChildCount() >= 2, 20000);
        // Tapping row 1 shows the answer on the same screen instead of opening a page.
        items.getChildAt(1).findViewById(R.id.ll_item).performClick();
        AppHost.idleUntil(() -> shows(list, "在商品详情页选择规格和数量，点击“立即购买”或加入购物车后结算，确认收货地址并完成支付即可。"), 20000);
    }

    @Test
    public void customerServiceDialsTheServicePhone() throws Exception {
        // With an empty service phone the tap shows a toast, and no dialog with a call number
        // opens.
        server.messages.setServicePhone("");
        HomeFragment5 none = tab(R.id.tv_person, HomeFragment5.class);
        AppHost.idleUntil(() -> server.calls.containsKey("Ucenter_userInfo"), 20000);
        AppHost.settle(300);
        none.getView().findViewById(R.id.ll_kefu).performClick();
        assertEquals("该商户没有联系方法", ShadowToast.getTextOfLatestToast());
        // No dialog shown so far, dismissed or not, holds the call-number view.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.tv_call_phone));

        server.messages.setServicePhone("400-820-8820");
        HomeFragment5 me = tab(R.id.tv_person, HomeFragment5.class);
        TextView phone = me.getView().findViewById(R.id.tv_phone);
        // The new number is shown once a fresh tab has fetched the user info.
        AppHost.idleUntil(() -> "400-820-8820".equals(phone.getText().toString()), 20000);
        me.getView().findViewById(R.id.ll_kefu).performClick();
        android.app.Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(dial.isShowing());
        assertEquals("400-820-8820", ((TextView) dial.findViewById(R.id.tv_call_phone)).getText().toString());
        // CALL_PHONE is granted before the confirm tap; the result is an ACTION_DIAL intent with a
        // tel: URI for the same number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        dial.findViewById(R.id.tv_call_submit).performClick();
        android.content.Intent call = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-820-8820", call.getDataString());
    }
}
