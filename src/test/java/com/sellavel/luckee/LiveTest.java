/*
 * Robolectric UI tests that run the app's live screens against a local ShopServer from
 * AppHost.startServer. Each step clicks a view and then polls with AppHost.idleUntil until the
 * server's answer reaches the views. The tests cover the live list opening the player, the home
 * tab's hot stores, chat room messages through the NIM chat room service, the raffle WebView page,
 * the hosting screen with its permission and camera handling, and customer chat recorded in
 * RongIM's last* fields. The helpers lay out RecyclerViews so that their rows exist, find a row by
 * its text, and read which screen was started. Started intents build up in one queue on the
 * application, so clearStarted comes before any step whose "nothing started" or "next started"
 * check must not see an earlier launch.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.sellavel.luckee.LiveStream.GetLiveListActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.LiveStream.ZhiBoActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.activity.ShopIntroNewTwoActivity;
import com.sellavel.luckee.activity.ZhuanPanActivity;
import com.sellavel.luckee.activity.home1.ShopAllGoodsListNewActivity;
import com.sellavel.luckee.activity.home1.XSQGGoodsDetailActivity;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.fragment.HomeFragment5;
import com.sellavel.luckee.fragment.TabfirstLoginFragment;
import com.sellavel.luckee.uitls.Prefer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live shows: the live list, watching a show with its chat room and raffle, hosting a show, customer chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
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
     * Intent for a store's live page, with the "storeid" and "storeName" extras used to open
     * VideoPlayerNewActivity directly.
     */
    private static Intent player(String storeId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerNewActivity.class).putExtra("storeid", storeId).putExtra("storeName", name);
    }

    private static String nextStarted(Activity from) {
        // Takes the next started intent from the shadow's queue, which removes it, so a second
        // call returns a later one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int count(RecyclerView list) {
        // Returns 0 until an adapter is set, so idleUntil can poll the list before the answer
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out (it may sit in a hidden panel), so that its rows exist. */
    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        // Exact 1000 by 4000 specs. Only rows that fit in that height are created, and row()
        // searches only those.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Forgets the screens started so far (the login's MainActivity, ...). */
    private static void clearStarted() {
        // Without this, getNextStartedActivity would return older queued intents before the one a
        // step expects.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The row of a list whose texts contain the text. */
    private static View row(RecyclerView list, String text) {
        // Walks only the child views that exist, not every adapter item, so lay the list out
        // first. The failure message lists the texts that were found.
        for (int i = 0; i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }

    @Test
    public void liveListShowsTheStoresChannelsAndOpensALiveOneInThePlayer() throws Exception {
        AppHost.signIn();
        GetLiveListActivity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GetLiveListActivity.class).putExtra("storeId", "1"));
        RecyclerView channels = list.findViewById(R.id.recycler_livelists), videos = list.findViewById(R.id.recycler_livelist);
        // recycler_livelists holds the store's channels and recycler_livelist its videos; store 1
        // has two of each.
        AppHost.idleUntil(() -> count(channels) == 2 && count(videos) == 2, 20000);
        laidOut(channels);
        laidOut(videos);
        List<String> texts = AppHost.texts(list.getWindow().getDecorView());
        for (String t : new String[]{"春茶品鉴 明前龙井开汤", "直播中", "普洱老茶开饼", "未直播", "龙井采摘实录", "紫砂壶开壶教程"}) assertTrue(t, texts.contains(t));

        // A channel that is not live opens nothing.
        clearStarted();
        row(channels, "普洱老茶开饼").findViewById(R.id.ll_head).performClick();
        assertEquals("暂未直播", ShadowToast.getTextOfLatestToast());
        // server.calls is keyed by command name, so a missing key means no address refresh was
        // requested.
        assertFalse(server.calls.containsKey("Video_channelRefreshAddr"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // The live one: its address is fetched again and the player opens on it, with the store's room.
        row(channels, "春茶品鉴 明前龙井开汤").findViewById(R.id.ll_head).performClick();
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so it must be kept on the first non-null result.
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null, 20000);
        assertEquals("rtmp://live.luckee.example/live/c1001", next[0].getStringExtra("videoPath"));
        // Robolectric queues the intent without launching it, so the test starts the player
        // itself.
        VideoPlayerActivity player = AppHost.start(next[0]);
        TextView title = player.findViewById(R.id.tv_live_livetitle);
        RecyclerView goods = player.findViewById(R.id.rl_live_merchandise);
        AppHost.idleUntil(() -> "老街茶铺".equals(title.getText().toString()) && count(goods) == 3, 20000);
        assertEquals("茶叶茶具", ((TextView) player.findViewById(R.id.tv_live_liveshop)).getText().toString());
        AppHost.idleUntil(() -> "1人观看".equals(((TextView) player.findViewById(R.id.tv_live_online)).getText().toString()), 20000);
        assertEquals("茶铺阿梅", Prefer.getInstance().getZhuBoNick());
        // The server counts the viewer of the live channel.
        String userId = server.usersByMobile.get(AppHost.SEEDED_MOBILE).userId;
        assertTrue(server.live.viewersOf("c1001").contains(userId));
        // Following the store from the player; a second tap unfollows.
        Button follow = player.findViewById(R.id.btn_shop_attention);
        follow.performClick();
        AppHost.idleUntil(() -> "已关注".equals(follow.getText().toString()), 20000);
        follow.performClick();
        AppHost.idleUntil(() -> "关注".equals(follow.getText().toString()), 20000);
        // After the second tap the server's follow set no longer has store "1".
        assertFalse(server.usersByMobile.get(AppHost.SEEDED_MOBILE).follows.contains("1"));
    }

    @Test
    public void watchingALiveStoreFromTheHomeTabShowsItsLiveGoodsAndStore() throws Exception {
        AppHost.signIn();
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // The hot stores sit in the home list's head, which joins the list once the answer is in.
        AppHost.idleUntil(() -> main.findViewById(R.id.recy_hot) != null && count(main.findViewById(R.id.recy_hot)) >= 4
                && ((RecyclerView) main.findViewById(R.id.recy_hot)).getChildCount() > 0, 20000);
        RecyclerView stores = main.findViewById(R.id.recy_hot);
        // A spec of 0 is UNSPECIFIED with size 0, so the list measures to its content. The
        // 4000-wide layout then lets all the store rows exist.
        stores.measure(0, 0);
        stores.layout(0, 0, 4000, 400);
        View tea = row(stores, "老街茶铺");
        // The live badge shows on the live store's row and is gone on a store that is not live.
        assertEquals(View.VISIBLE, tea.findViewById(R.id.tv_isLive).getVisibility());
        assertEquals(View.GONE, row(stores, "鲜果园").findViewById(R.id.tv_isLive).getVisibility());
        tea.findViewById(R.id.ll_live).performClick();
        VideoPlayerNewActivity player = (VideoPlayerNewActivity) AppHost.follow(main);

        TextView title = player.findViewById(R.id.tv_live_livetitle);
        RecyclerView goods = player.findViewById(R.id.recyclerBottom);
        AppHost.idleUntil(() -> "老街茶铺".equals(title.getText().toString()) && count(goods) == 3, 20000);
        AppHost.idleUntil(() -> "1人观看".equals(((TextView) player.findViewById(R.id.tv_live_online)).getText().toString()), 20000);
        laidOut(goods);
        List<String> texts = AppHost.texts(player.getWindow().getDecorView());
        for (String t : new String[]{"明前龙井", "福建白茶·白牡丹", "紫砂茶具套装", "关注", "深圳市福田区华强北路12号"}) assertTrue(t + texts, texts.contains(t));
        assertTrue(texts.stream().anyMatch(t -> t.matches("人均消费 ¥\\d+")));
        String userId = server.usersByMobile.get(AppHost.SEEDED_MOBILE).userId;
        assertTrue(server.live.viewersOf("c1001").contains(userId));

        // Its goods open the goods page, its store the intro and all goods.
        row(goods, "福建白茶·白牡丹").findViewById(R.id.ll_all).performClick();
        // Each click's intent is read right away, so the three launches below stay in order and do
        // not mix.
        Intent detail = shadowOf(player).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Only the goods id "103" is checked, somewhere among the extras; the key name is not.
        assertTrue(detail.getExtras().toString().contains("103"));
        player.findViewById(R.id.rl_shopintro).performClick();
        Intent intro = shadowOf(player).getNextStartedActivity();
        assertEquals(ShopIntroNewTwoActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("1", intro.getStringExtra("store_id"));
        player.findViewById(R.id.rl_shop_goodscate).performClick();
        Intent all = shadowOf(player).getNextStartedActivity();
        assertEquals(ShopAllGoodsListNewActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("store_id"));

        // Following the store from the player, and no more.
        player.findViewById(R.id.btn_shop_attention).performClick();
        Button follow = player.findViewById(R.id.btn_shop_attention);
        AppHost.idleUntil(() -> "已关注".equals(follow.getText().toString()), 20000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.usersByMobile.get(AppHost.SEEDED_MOBILE).follows.contains("1"));
        follow.performClick();
        AppHost.idleUntil(() -> "关注".equals(follow.getText().toString()), 20000);
        assertFalse(server.usersByMobile.get(AppHost.SEEDED_MOBILE).follows.contains("1"));
        // The goods page opens on the goods.
        GoodsDetailsActivity page = AppHost.start(detail);
        AppHost.idleUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("福建白茶·白牡丹"), 20000);

        // A store with no live and no video shows its picture; it left no phone, which the screen says.
        VideoPlayerNewActivity quiet = AppHost.start(player("3", "锦绣服饰"));
        AppHost.idleUntil(() -> "锦绣服饰".equals(((TextView) quiet.findViewById(R.id.tv_live_livetitle)).getText().toString()), 20000);
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.ll_show_logo).getVisibility());
        assertEquals(View.GONE, quiet.findViewById(R.id.video_view).getVisibility());
        quiet.findViewById(R.id.ll_phone).performClick();
        assertEquals("该店铺很懒，没有留下联系方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatRoomMessagesShowInThePanelReachTheRoomAndStayInItsHistory() throws Exception {
        AppHost.signIn();
        // MainActivity logs the chat room in with the account of the login.
        AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // The account checked below as the sender in the other panel and in the room history.
        String account = server.usersByMobile.get(AppHost.SEEDED_MOBILE).account;
        // Another receiver in the room: the store's live page, open on the same room.
        VideoPlayerNewActivity other = AppHost.start(player("1", "老街茶铺"));
        AppHost.idleUntil(() -> "1人观看".equals(((TextView) other.findViewById(R.id.tv_live_online)).getText().toString()), 20000);
        // The player as the live list opens it.
        VideoPlayerActivity player = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoPath", "rtmp://live.luckee.example/live/c1001").putExtra("videoname", "春茶品鉴 明前龙井开汤").putExtra("storeid", "1"));
        // Only the suffix is checked, because the count depends on how many receivers are already
        // in the room.
        AppHost.idleUntil(() -> ((TextView) player.findViewById(R.id.tv_live_online)).getText().toString().endsWith("人观看"), 20000);

        player.findViewById(R.id.et_send_send).performClick();
        // Tapping the send bar opens a comment dialog; getLatestDialog returns the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty: the code's message, nothing sent.
        dialog.findViewById(R.id.btn_publish_comment).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.input_comment)).setText("龙井还有货吗？");
        dialog.findViewById(R.id.btn_publish_comment).performClick();
        // Waits for the dialog to close before the next tap, so the next getLatestDialog returns a
        // new dialog.
        AppHost.idleUntil(() -> !dialog.isShowing(), 20000);
        player.findViewById(R.id.et_send_send).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.input_comment)).setText("想要 500g 的");
        second.findViewById(R.id.btn_publish_comment).performClick();
        AppHost.idleUntil(() -> !second.isShowing(), 20000);

        // The player's chat panel (MyChatRoomMessageFragment) shows both, once each.
        Fragment panel = player.getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment2);
        // The panel is laid out again on each poll so that rows for newly arrived messages get
        // created.
        AppHost.idleUntil(() -> AppHost.texts(laidOut(panel.getView())).contains("想要 500g 的"), 20000);
        List<String> shown = AppHost.texts(laidOut(panel.getView()));
        // A count of exactly 1 makes the test fail if a message is shown twice.
        assertEquals(1, shown.stream().filter("龙井还有货吗？"::equals).count());
        // The other receiver got them.
        Fragment otherPanel = other.getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment2);
        // The other receiver shows each message prefixed with the sender account and a full-width
        // colon, while the sender's own panel is checked on the bare text.
        AppHost.idleUntil(() -> AppHost.texts(laidOut(otherPanel.getView())).containsAll(java.util.Arrays.asList(account + "：龙井还有货吗？", account + "：想要 500g 的")), 20000);
        // The room's history holds what was sent, from the logged-in account, newest first.
        List<ChatRoomMessage> history = new ArrayList<>();
        // Asks for room "20001"'s history from time 0 toward older messages, at most 10. The
        // callback fills history asynchronously, so the test polls for both messages, and index 0
        // is the newest.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryEx("20001", 0, 10, QueryDirectionEnum.QUERY_OLD)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        history.addAll(messages);
                    }
                });
        AppHost.idleUntil(() -> history.size() == 2, 20000);
        assertEquals("想要 500g 的", history.get(0).getContent());
        assertEquals("龙井还有货吗？", history.get(1).getContent());
        assertEquals(account, history.get(1).getFromAccount());
    }

    @Test
    public void raffleOpensTheStoresRafflePageServedByThisServer() throws Exception {
        AppHost.signIn();
        VideoPlayerNewActivity player = AppHost.start(player("4", "悦享美食"));
        // Waits for store_storeLive to be called and the title to fill, so the store's raffle data
        // is in before the tap.
        AppHost.idleUntil(() -> server.calls.containsKey("store_storeLive")
                && "悦享美食".equals(((TextView) player.findViewById(R.id.tv_live_livetitle)).getText().toString()), 20000);
        player.findViewById(R.id.btn_zhuanpan).performClick();
        ZhuanPanActivity raffle = (ZhuanPanActivity) AppHost.follow(player);
        String url = server.url() + "/raffle/4";
        // The raffle page's WebView must have loaded exactly the server's /raffle/4 address.
        assertEquals(url, shadowOf((android.webkit.WebView) raffle.findViewById(R.id.webView_sc)).getLastLoadedUrl());
        assertTrue(AppHost.texts(raffle.getWindow().getDecorView()).contains("抽奖换购"));
        // Fetches the same address over plain HTTP to check that the server itself returns an HTML
        // page with the store's raffle texts.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        String html = read(page.getInputStream());
        assertTrue(html.contains("悦享美食 深夜抽奖") && html.contains("杨枝甘露一杯"));

        // A store that holds no raffle: the entry opens nothing.
        clearStarted();
        VideoPlayerNewActivity plain = AppHost.start(player("2", "鲜果园"));
        AppHost.idleUntil(() -> "鲜果园".equals(((TextView) plain.findViewById(R.id.tv_live_livetitle)).getText().toString()), 20000);
        plain.findViewById(R.id.btn_zhuanpan).performClick();
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    /** Signs in on the login screen with an SMS code; a new number becomes a user. */
    private void signInWithCode(String mobile) throws Exception {
        AppCompatActivity login = AppHost.start(UserLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        // form stays null if no TabfirstLoginFragment is attached, and the next line then throws.
        View form = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (f instanceof TabfirstLoginFragment) form = f.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText(mobile);
        form.findViewById(R.id.tv_fasong).performClick();
        // The code is typed only after the server has recorded it for this number.
        AppHost.idleUntil(() -> server.smsCodes.containsKey(mobile), 20000);
        ((EditText) form.findViewById(R.id.et_code)).setText(server.smsCodes.get(mobile));
        form.findViewById(R.id.tv_login).performClick();
        // Sign-in counts as done once Prefer holds a non-empty token.
        AppHost.idleUntil(() -> !Prefer.getInstance().getToken().isEmpty(), 20000);
    }

    /** 我的 → 直播, as the app opens the host's screen. */
    private static ZhiBoActivity openHosting() throws Exception {
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // Drops what MainActivity started, so follow() below picks the hosting screen.
        clearStarted();
        main.findViewById(R.id.tv_person).performClick();
        // Gives the tab switch time to attach the HomeFragment5 page that holds the live entry.
        AppHost.settle(300);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment5) mine = f.getView();
        mine.findViewById(R.id.ll_zhibo).performClick();
        return (ZhiBoActivity) AppHost.follow(main);
    }

    @Test
    public void hostingAShowMakesTheChannelAndTheScreenReportsTheMissingCamera() throws Exception {
        // A user with no store to host for gets no push address: starting is refused with the code's message.
        signInWithCode("13700137000");
        ZhiBoActivity refused = openHosting();
        // Waits until the screen has asked for a channel, which is refused for this user.
        AppHost.idleUntil(() -> server.calls.containsKey("Video_createChannel"), 20000);
        AppHost.settle(300);
        // The preview waits for the permissions and starts once they are granted (no camera here: it says so).
        String noCamera = "无法打开相机，可能没有相关的权限或者自定义分辨率不支持";
        // Before the permissions are granted the preview has not tried the camera, so the camera
        // toast has not shown yet.
        assertFalse(ShadowToast.showedToast(noCamera));
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grants on the application, then delivers the result by hand. A new int array is all
        // zeros, and 0 is PackageManager.PERMISSION_GRANTED.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppHost.idleUntil(() -> ShadowToast.showedToast(noCamera), 20000);
        refused.findViewById(R.id.live_start_btn).performClick();
        // The refused user has no push address, so starting is refused; the server has no channel
        // for them and store 1 keeps its two.
        assertEquals("无播放地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.live.channelOf(server.usersByMobile.get("13700137000")));
        assertEquals(2, server.live.channelsOf("1").size());

        // The seeded user hosts for 老街茶铺.
        AppHost.signIn();
        ShopServer.User me = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        ZhiBoActivity host = openHosting();
        // The push address is saved to Prefer once the channel answer has arrived.
        AppHost.idleUntil(() -> !Prefer.getInstance().getZhibo().isEmpty(), 20000);
        JsonObject channel = server.live.channelOf(me);
        String cid = channel.get("cid").getAsString();
        // The push address holds the new cid followed by a key query parameter.
        assertTrue(Prefer.getInstance().getZhibo().startsWith("rtmp://push.luckee.example/live/" + cid + "?key="));
        assertEquals("rtmp://live.luckee.example/live/" + cid, Prefer.getInstance().getPlayUrl());
        assertEquals("1", channel.get("store_id").getAsString());
        // The seeded host's channel is added to store 1: 2 seeded + 1 = 3.
        assertEquals(3, server.live.channelsOf("1").size());
        // No camera: the preview reports it.
        AppHost.idleUntil(() -> noCamera.equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Starting the show: the stream can't start without a camera; the channel stays idle.
        host.findViewById(R.id.live_start_btn).performClick();
        AppHost.idleUntil(() -> "开始直播出错：没有可用的摄像头".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A failed stream start leaves the server channel's status at "0".
        assertEquals("0", channel.get("status").getAsString());

        // The channel joins the store's live list.
        GetLiveListActivity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GetLiveListActivity.class).putExtra("storeId", "1"));
        RecyclerView channels = list.findViewById(R.id.recycler_livelists);
        // The store's live list now has three channels, the new one among them.
        AppHost.idleUntil(() -> count(channels) == 3, 20000);
        assertTrue(AppHost.texts(laidOut(channels)).contains(channel.get("name").getAsString()));
    }

    @Test
    public void customerChatConnectsWithTheLoginsChatIdAndTalksToTheStore() throws Exception {
        // Signed out, the sale goods' chat button asks for a sign-in.
        XSQGGoodsDetailActivity sale = AppHost.start(XSQGGoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "102", "301", "3"));
        AppHost.settle(500);
        // Clears RongIM's last target first, so a value left from earlier cannot affect the
        // assertNull below.
        RongIM.lastTargetId = null;
        clearStarted();
        sale.findViewById(R.id.ll_kefu).performClick();
        // Signed out, the chat button starts GuideLoginActivity and opens no conversation.
        assertEquals(GuideLoginActivity.class.getName(), nextStarted(sale));
        assertNull(RongIM.lastTargetId);

        AppHost.signIn();
        ShopServer.User me = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // Cleared so that the wait below proves MainActivity connected again after this login.
        RongIM.currentUserInfo = null;
        AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // On resume MainActivity connects RongIM with the login's chat id and signs NIM in with its account.
        AppHost.idleUntil(() -> RongIM.currentUserInfo != null && me.chatId.equals(RongIM.currentUserInfo.getUserId()), 20000);
        assertEquals(me.account, ((LocalAuthService) NIMClient.getService(AuthService.class)).getAccount());

        // The goods pages' chat buttons talk to the goods' store.
        for (String[] goods : new String[][]{{"119", "潮汕牛肉火锅双人餐", "4", "悦享美食"}, {"107", "海南金煌芒果", "2", "鲜果园"}}) {
            GoodsDetailsActivity page = AppHost.start(GoodsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), goods[0], "", "1", "0"));
            AppHost.idleUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains(goods[1]), 20000);
            page.findViewById(R.id.ll_kefu).performClick();
            assertEquals(Conversation.ConversationType.PRIVATE, RongIM.lastConversationType);
            assertEquals("S" + goods[2], RongIM.lastTargetId);
            assertEquals(goods[3], RongIM.lastTitle);
        }
        // The trip page's booking notes talk to the trip's store (the code gives no title there).
        TripDeailActivity trip = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TripDeailActivity.class)
                .putExtra("goodsId", "603").putExtra("name", "西湖文化一日游"));
        // Waits for the trip data call, then settles so the page has drawn the answer before the
        // booking tap.
        AppHost.idleUntil(() -> server.calls.containsKey("goods_tourism"), 20000);
        AppHost.settle(300);
        trip.findViewById(R.id.tv_ly_booking).performClick();
        // The booking notes open in a popup window; its chat icon is clicked through the
        // application's latest popup.
        AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 20000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_pop_kefu).performClick();
        // Trip 603's store gives target "S61", and the title is empty.
        assertEquals("S61", RongIM.lastTargetId);
        assertEquals("", RongIM.lastTitle);
        // The last goods' store row opens the store's live page, whose 在线客服 talks to the store too.
        RongIM.lastTargetId = null;
        GoodsDetailsActivity mango = AppHost.start(GoodsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "107", "", "1", "0"));
        AppHost.idleUntil(() -> AppHost.texts(mango.getWindow().getDecorView()).contains("海南金煌芒果"), 20000);
        clearStarted();
        // The goods page's store row opens the store's live page, which follow() takes from the
        // mango page.
        mango.findViewById(R.id.ll_store).performClick();
        VideoPlayerNewActivity player = (VideoPlayerNewActivity) AppHost.follow(mango);
        AppHost.idleUntil(() -> "鲜果园".equals(((TextView) player.findViewById(R.id.tv_live_livetitle)).getText().toString()), 20000);
        player.findViewById(R.id.rl_kefu).performClick();
        assertEquals("S2", RongIM.lastTargetId);
        assertEquals("鲜果园", RongIM.lastTitle);
    }

    private static String read(InputStream in) {
        // The \A delimiter makes the whole stream a single token; an empty stream gives "".
        try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
