/*
 * Robolectric tests that drive the app's browse and search screens against a local ShopServer and
 * check both what the views show and what the server recorded, such as call counts in
 * server.calls, the signed-in user's favourites and the saved city. setUp starts a server and
 * signs in before every test, and tearDown stops it. Each test opens MainActivity on its home tab,
 * clicks views, follows the activity that was started, and then polls with AppHost.idleUntil until
 * the expected texts appear, because the answers arrive asynchronously. Small helpers find views
 * by their exact shown text, climb to a RecyclerView item, read list titles and look up hosted
 * fragments. The post helper calls the server directly to read state that no screen shows.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.luckee.activity.QianBaiHuiActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.activity.SearchLdActivity;
import com.sellavel.luckee.activity.SelectCityActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.activity.home1.LeTuanActivity;
import com.sellavel.luckee.activity.home1.LimitBuyActivity;
import com.sellavel.luckee.activity.home1.LookMoreActivity;
import com.sellavel.luckee.activity.home1.QCateListAvitivity;
import com.sellavel.luckee.activity.home1.SameCityAvitivity;
import com.sellavel.luckee.activity.home1.WelfareTimeActivity;
import com.sellavel.luckee.activity.home1.XSQGGoodsDetailActivity;
import com.sellavel.luckee.activity.home1.XSTGGoodsDetailActivity;
import com.sellavel.luckee.fragment.HomeFragment1;
import com.sellavel.luckee.fragment.HomeFragment2;
import com.sellavel.luckee.fragment.HomeFragment4;
import com.sellavel.luckee.fragment.LeTuanFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Scanner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browse and search jobs, through the app's screens from MainActivity's home tab (a tall screen, so that lists show whole). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BrowseTest {
    /**
     * The server for the current test; setUp replaces it and tearDown stops it.
     */
    private ShopServer server;
    /**
     * The seeded account's server-side record; tests read its favourites and token directly
     * instead of going through the screens.
     */
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn();
        // Looked up by mobile in usersByMobile after signIn, so this is the record of the account
        // the app is using.
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    @After
    public void tearDown() {
        // Stops the server this test's setUp started, so the next test can start its own.
        server.stop();
    }

    /** MainActivity on the home tab, its lists filled. */
    private MainActivity home() throws Exception {
        // The wait that follows ends only when the new-goods list exists and shows at least one
        // text, or fails after the 20000 limit.
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // The null check comes first because the list may not be inflated yet, and AppHost.texts
        // would be handed a null view.
        AppHost.idleUntil(() -> main.findViewById(R.id.recy_new) != null
                && AppHost.texts(main.findViewById(R.id.recy_new)).size() > 0, 20000);
        return main;
    }

    /** Waits until the view shows all the texts (the message lists what it shows). */
    private void waitShows(View root, String... texts) throws InterruptedException {
        try {
            // On timeout the idle wait throws AssertionError, which the catch below replaces.
            AppHost.idleUntil(() -> shows(root, texts), 20000);
        } catch (AssertionError e) {
            // The new message lists the shown texts, the latest toast and the server's call
            // counts, so a failure reports what the screen actually had.
            throw new AssertionError("shows " + AppHost.texts(root) + ", toast " + ShadowToast.getTextOfLatestToast() + ", calls " + server.calls);
        }
    }

    /**
     * True only if every wanted text is among the tree's texts, and true when none are asked for.
     */
    private static boolean shows(View root, String... texts) {
        List<String> shown = AppHost.texts(root);
        // List.contains compares whole strings, so a wanted "乐点800" does not match a shown
        // "乐点8000".
        for (String t : texts) if (!shown.contains(t)) return false;
        return true;
    }

    /** The list item (a direct child of a RecyclerView) that shows this text. */
    private static View item(View root, String text) {
        // Fails with the text as its message if no TextView in the tree shows it.
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first search in child order that returns the first TextView whose text equals the
        // given one exactly; contentEquals compares against the CharSequence, so styled text still
        // matches. Returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The items' titles (the given id) of a list, in order. */
    private static String[] titles(RecyclerView list, int id) {
        // One entry per attached child, not per adapter item, so only the items that are laid out
        // are read.
        String[] out = new String[list.getChildCount()];
        // The cast assumes every attached child holds a TextView with this id.
        for (int i = 0; i < out.length; i++) out[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        return out;
    }

    private static <T extends Fragment> T fragment(AppCompatActivity a, Class<T> type) {
        // Returns the first fragment of the type among those the activity's support manager holds;
        // it fails the test instead of returning null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void waitToast(String text) throws InterruptedException {
        // Only the latest toast is compared. If the current toast already has this text, the wait
        // ends at once, which is why the favourites test counts toasts when a second identical
        // toast is expected.
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** Posts a form to the server as the app would, and returns the answer text. */
    private String post(String name, String... keyValues) throws Exception {
        // Builds key=value pairs joined by "&", with each value URL-encoded as UTF-8 and each key
        // sent as given. For example ("token", "t", "type", "1") gives token=t&type=1. An odd
        // number of arguments makes the value read run past the end of the array.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        // The name is the API method, for example Index_searchList, placed after the server's
        // /Api/Api/ path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/Api/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter (start of input) makes next() return the whole body as one token;
            // an empty body throws instead of returning "".
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void homeHeartsMarkAndUnmarkFavourites() throws Exception {
        MainActivity main = home();
        View fresh = main.findViewById(R.id.recy_new);
        // Both goods must be shown before the taps, because item() fails on text it cannot find.
        AppHost.idleUntil(() -> shows(fresh, "海南金煌芒果", "广式早茶套餐"), 20000);

        item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).performClick();
        // This confirms only the first answer, which marks 107.
        waitToast("收藏成功");
        // Counted now because the second tap's toast has the same text, so waitToast would return
        // at once; the wait below checks for a higher count and for favourite 120 instead.
        int toasts = ShadowToast.shownToastCount();
        item(fresh, "广式早茶套餐").findViewById(R.id.img_heart).performClick();
        // Its answer reaches the screen (its toast) before the next tap's.
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() > toasts && user.favourites.contains("120"), 20000);
        // One collect call per tap, and both goods end up stored for the user.
        assertEquals(2, (int) server.calls.get("Goods_collectGoods"));
        assertEquals(2, user.favourites.size());
        assertTrue(user.favourites.contains("107"));
        // The drawable itself carries no id, so the check reads the resource id it was created
        // from through its shadow.
        assertEquals(R.drawable.ic_heart_red, shadowOf(item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());

        // A second tap unmarks it.
        item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).performClick();
        // The same heart tapped a third time answers with the unmark toast. Only 107 is removed,
        // and 120 stays.
        waitToast("取消收藏成功");
        assertFalse(user.favourites.contains("107"));
        assertTrue(user.favourites.contains("120"));
        assertEquals(R.drawable.ic_hear_hole, shadowOf(item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());

        // The pictures of the new goods' categories list a category's goods, with this user's hearts.
        main.findViewById(R.id.iv_img2).performClick();
        // Clicking the category picture fills a second list with only that category's goods.
        View byCate = main.findViewById(R.id.recy_new2);
        AppHost.idleUntil(() -> shows(byCate, "广式早茶套餐"), 20000);
        // The red heart here comes from the user's server-side favourites, since this list was
        // just loaded and its heart was never tapped on it.
        assertEquals(R.drawable.ic_heart_red, shadowOf(item(byCate, "广式早茶套餐").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());
        assertFalse(shows(byCate, "海南金煌芒果"));

        // 猜你喜欢 (the list under the head, best sellers first): a heart stays red after a pull-down, and a second tap unmarks it.
        RecyclerView like = homeView(main).findViewById(R.id.recycler);
        // Marks the first 猜你喜欢 goods, whose id the wait reads as 121.
        likeHeart(like).performClick();
        AppHost.idleUntil(() -> user.favourites.contains("121"), 20000);
        // The load count before the pull-down, so the wait below sees a fresh load rather than the
        // first one.
        int loads = server.calls.get("index_like_goods");
        ((SmartRefreshLayout) homeView(main).findViewById(R.id.refreshLayout)).autoRefresh();
        // Without this idle, the wait could check the count before the pull-down's load has
        // started.
        AppHost.idleFor(1000);  // the pull-down's loads start a second later
        AppHost.idleUntil(() -> server.calls.get("index_like_goods") > loads, 20000);
        AppHost.answered();
        // The heart is still red after the reload, so the reload keeps the mark.
        assertEquals(R.drawable.ic_heart_red, shadowOf(likeHeart(like).getBackground()).getCreatedFromResId());
        likeHeart(like).performClick();
        // A second tap on the reloaded item unmarks 121 on the server.
        AppHost.idleUntil(() -> !user.favourites.contains("121"), 20000);
    }

    /** The heart of the first 猜你喜欢 goods (the list's item after its head), laid out. */
    private static View likeHeart(RecyclerView like) {
        // Position 0 is the list's head, so the first goods is at position 1.
        like.scrollToPosition(1);
        // The list is measured and laid out by hand at 720×1280 so that a view holder for position
        // 1 exists; without this, findViewHolderForAdapterPosition can return null and the chained
        // call fails.
        like.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        like.layout(0, 0, 720, 1280);
        return like.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_heart);
    }

    /** The title (the given id) of the list's i-th child. */
    private static String title(RecyclerView list, int i, int id) {
        // Reads the i-th attached child, so i counts laid-out items from the top.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    private View homeView(MainActivity main) {
        // The home tab's HomeFragment1 view, which tests search for its own ids such as the search
        // box and the 猜你喜欢 list.
        return fragment(main, HomeFragment1.class).getView();
    }

    @Test
    public void chosenCityIsKeptAndReloadsTheHomeAndAreaTabs() throws Exception {
        MainActivity main = home();
        View fresh = main.findViewById(R.id.recy_new);
        AppHost.idleUntil(() -> shows(fresh, "海南金煌芒果"), 20000);
        main.findViewById(R.id.tv_city).performClick();
        // The city picker is started for a result, so the test starts that intent itself and hands
        // the result back to main afterwards.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectCityActivity select = AppHost.start(request.intent);
        RecyclerView cities = select.findViewById(R.id.rv_sc_city);
        // The index letter brings the city into view.
        find(select.findViewById(R.id.ll_sc_city_index), "H").performClick();
        // The "H" letter scrolls the list. find returns null until the 杭州市 item is attached, which
        // is what this wait polls.
        AppHost.idleUntil(() -> find(cities, "杭州市") != null, 5000);
        find(cities, "杭州市").performClick();
        // Choosing a city finishes the picker; only then do its result code and intent hold the
        // choice.
        assertTrue(select.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are delivered to main here.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // Both conditions together show that the old city's list was replaced, not only extended.
        AppHost.idleUntil(() -> shows(fresh, "西湖龙井礼盒") && !shows(fresh, "海南金煌芒果"), 20000);
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // Kept for the next start.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The city and province keys in the app_config preferences, with their spellings as the
        // app reads them.
        assertEquals("杭州市", saved.getString("KEY_CITY", ""));
        assertEquals("浙江省", saved.getString("KEY_PROVICE", ""));

        // The area tab lists the chosen city's goods.
        main.findViewById(R.id.tv_business).performClick();
        RecyclerView area = fragment(main, HomeFragment2.class).getView().findViewById(R.id.ry_samecity);
        // An exact count of 2 rules out the other city's goods staying in the area list.
        AppHost.idleUntil(() -> area.getAdapter() != null && area.getAdapter().getItemCount() == 2 && shows(area, "西湖龙井礼盒", "杭州酱鸭"), 20000);
    }

    @Test
    public void searchListsStoresAndGoodsAndKeepsTheWords() throws Exception {
        MainActivity main = home();
        homeView(main).findViewById(R.id.tv_search).performClick();
        Activity search = AppHost.follow(main);
        assertTrue(search instanceof SearchActivity);
        // The hot words must be loaded first, because a later step clicks one of them.
        AppHost.idleUntil(() -> shows(search.findViewById(R.id.fluid_layout), "旅行社", "茶铺"), 20000);
        // An empty word: the screen's own message, nothing asked.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No Faxian_sousuo key means the search call was never sent for the empty word.
        assertFalse(server.calls.containsKey("Faxian_sousuo"));
        AppHost.settle(50); // ButterKnife takes the next click once the looper ran

        ((EditText) search.findViewById(R.id.et_search)).setText("旅行社");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView stores = search.findViewById(R.id.recycler2);
        // The two stores matching the typed word.
        waitShows(stores, "西湖旅行社", "鹏城旅行社");
        assertEquals(2, stores.getAdapter().getItemCount());
        // Clicking a hot word runs a search for it without typing.
        find(search.findViewById(R.id.fluid_layout), "茶铺").performClick();
        // The count of 1 proves the earlier two results were replaced.
        AppHost.idleUntil(() -> shows(stores, "老街茶铺") && stores.getAdapter().getItemCount() == 1, 20000);
        // The session token the app holds on the server, reused to read the history that is stored
        // there.
        String token = user.token;
        // The history lists the words newest first: 茶铺 was searched after 旅行社.
        assertTrue(post("Index_searchList", "token", token, "type", "1").contains("\"history\":[{\"content\":\"茶铺\"},{\"content\":\"旅行社\"}]"));

        // The next time the screen shows both words; clearing empties them.
        homeView(main).findViewById(R.id.tv_search).performClick();
        Activity again = AppHost.follow(main);
        RecyclerView history = again.findViewById(R.id.recycler1);
        // A second SearchActivity loads the stored history into its own list.
        AppHost.idleUntil(() -> history.getAdapter() != null && shows(history, "茶铺", "旅行社"), 20000);
        again.findViewById(R.id.img_clean).performClick();
        waitToast("清空成功");
        // Once the history is cleared, the screen shows its empty view, and the server's list for
        // type 1 is empty too.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_empty).getVisibility());
        assertTrue(post("Index_searchList", "token", token, "type", "1").contains("\"history\":[]"));

        // Goods: the area tab's search, and the points mall's.
        main.findViewById(R.id.tv_business).performClick();
        // The area tab's search box opens a goods search, whose results fill recycler3 and not the
        // store list.
        fragment(main, HomeFragment2.class).getView().findViewById(R.id.tv_search).performClick();
        Activity goodsSearch = AppHost.follow(main);
        ((EditText) goodsSearch.findViewById(R.id.et_search)).setText("火锅");
        goodsSearch.findViewById(R.id.tv_search).performClick();
        RecyclerView goods = goodsSearch.findViewById(R.id.recycler3);
        AppHost.idleUntil(() -> shows(goods, "潮汕牛肉火锅双人餐", "椰子鸡火锅"), 20000);
        assertEquals(2, goods.getAdapter().getItemCount());

        // Started directly, with the type extra set to "2".
        Activity ld = AppHost.start(new Intent(main, SearchLdActivity.class).putExtra("type", "2"));
        ((EditText) ld.findViewById(R.id.et_search)).setText("乐点兑换");
        ld.findViewById(R.id.tv_search).performClick();
        RecyclerView ldGoods = ld.findViewById(R.id.recycler2);
        // Each goods shows its name and its 乐点 text.
        AppHost.idleUntil(() -> shows(ldGoods, "乐点兑换·便携保温杯", "乐点800", "乐点兑换·折叠雨伞", "乐点500"), 20000);
        assertEquals(2, ldGoods.getAdapter().getItemCount());
        // This history is read with type 2 and type_status 3 and holds only this screen's word,
        // separate from the store history cleared above.
        assertTrue(post("Index_searchList", "token", token, "type", "2", "type_status", "3").contains("\"history\":[{\"content\":\"乐点兑换\"}]"));
    }

    @Test
    public void areaTabSortsPagesAndMarksFavourites() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_business).performClick();
        View page = fragment(main, HomeFragment2.class).getView();
        RecyclerView list = page.findViewById(R.id.ry_samecity);
        // Ten items is the first page. The child count check waits for them to be laid out,
        // because title() reads attached children.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1, 20000);

        // Sorting by sales puts 烧鹅饭 first; the price sort below puts 杨枝甘露 first. Each first title
        // differs from the one before, so each wait sees its own answer.
        page.findViewById(R.id.tv_paixu_sale).performClick();
        AppHost.idleUntil(() -> list.getChildCount() > 1 && "烧鹅饭".equals(title(list, 0, R.id.tv_title))
                && "海南金煌芒果".equals(title(list, 1, R.id.tv_title)), 20000);
        page.findViewById(R.id.tv_paixu_price).performClick();
        AppHost.idleUntil(() -> list.getChildCount() > 1 && "杨枝甘露".equals(title(list, 0, R.id.tv_title))
                && "赣南脐橙".equals(title(list, 1, R.id.tv_title)), 20000);

        // Taps the heart of the first item after the price sort, whose goods id is 124.
        list.getChildAt(0).findViewById(R.id.img_heart).performClick();
        waitToast("收藏成功");
        assertTrue(user.favourites.contains("124"));
        // Waits for the list's later loads to reach the server and settles before reading the
        // heart, so the red mark is checked on the list as it stands after marking.
        AppHost.idleUntil(() -> server.calls.get("Index_getQuGoods") >= 6, 20000);
        AppHost.settle(300);
        assertEquals(R.drawable.ic_heart_red, shadowOf(list.getChildAt(0).findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());

        // The next pages, then the end.
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // Pages are 10 items each: 10, then 20, then 27 when the third page holds 7. A fourth load
        // adds nothing and shows the no-more toast. The short idles keep each load from starting
        // while the previous one is still running.
        AppHost.idleFor(200);
        refresh.autoLoadmore();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 20, 20000);
        AppHost.idleFor(200);
        refresh.autoLoadmore();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 27, 20000);
        AppHost.idleFor(200);
        refresh.autoLoadmore();
        waitToast("没有更多数据了");
        assertEquals(27, list.getAdapter().getItemCount());
    }

    @Test
    public void moreListsAndCategoryGoodsArePaged() throws Exception {
        MainActivity main = home();
        homeView(main).findViewById(R.id.rl_new).performClick();
        Activity more = AppHost.follow(main);
        assertTrue(more instanceof LookMoreActivity);
        RecyclerView list = more.findViewById(R.id.ry_shopgoodslist);
        // The more-goods list holds 8 items in its default order, with 广式早茶套餐 first.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8 && list.getChildCount() > 1, 20000);
        assertEquals("广式早茶套餐", title(list, 0, R.id.tv_goodslist_name));
        assertEquals("真丝印花连衣裙", title(list, 1, R.id.tv_goodslist_name));
        // The sales sort reorders the list, putting 海南金煌芒果 and 玫瑰保湿面膜 first.
        more.findViewById(R.id.rl_salepaixu).performClick();
        AppHost.idleUntil(() -> list.getChildCount() > 1 && "海南金煌芒果".equals(title(list, 0, R.id.tv_goodslist_name))
                && "玫瑰保湿面膜".equals(title(list, 1, R.id.tv_goodslist_name)), 20000);
        ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadmore();
        // All 8 items came on one page, so loading more adds nothing; the idle lets the load run
        // before the toast is awaited.
        AppHost.idleFor(2100);
        waitToast("没有更多数据了");
        assertEquals(8, list.getAdapter().getItemCount());

        homeView(main).findViewById(R.id.rl_life).performClick();
        Activity life = AppHost.follow(main);
        RecyclerView featured = life.findViewById(R.id.ry_shopgoodslist);
        // The featured list fills the same list id in its own screen, with 5 goods.
        AppHost.idleUntil(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() == 5
                && shows(featured, "紫砂茶具套装", "杭州酱鸭"), 20000);

        // A category's goods (the screen nothing opens, started with its extra), by price.
        Activity cate = AppHost.start(new Intent(main, QCateListAvitivity.class).putExtra("cateId", "3"));
        RecyclerView goods = cate.findViewById(R.id.ry_samecity);
        // Category 3 has 6 goods in total.
        AppHost.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 6, 20000);
        cate.findViewById(R.id.ll_price).performClick();
        AppHost.idleUntil(() -> goods.getChildCount() > 1 && "赣南脐橙".equals(title(goods, 0, R.id.tv_title))
                && "有机蔬菜组合".equals(title(goods, 1, R.id.tv_title)), 20000);
        // Pulling up adds the next page (there is none) to the list; another order starts from the first page.
        ((QCateListAvitivity) cate).onLoading();
        // Covers the pull-up's two-second delay; the count stays 6 because there is no second
        // page.
        AppHost.idleFor(2000);
        AppHost.answered();
        assertEquals(6, goods.getAdapter().getItemCount());
        // Choosing price again reverses the order, putting 智利车厘子 first, and loads from the first
        // page.
        cate.findViewById(R.id.ll_price).performClick();
        AppHost.idleUntil(() -> goods.getChildCount() > 1 && "智利车厘子".equals(title(goods, 0, R.id.tv_title)), 20000);
        // Leaving within a pull-up's two seconds: its delayed load does not run for the closed screen.
        int loads = server.calls.get("Index_getQcateGoods");
        ((QCateListAvitivity) cate).onLoading();
        AppHost.close(cate);
        AppHost.idleFor(2000);
        AppHost.answered();
        assertEquals(loads, (int) server.calls.get("Index_getQcateGoods"));
    }

    @Test
    public void sameCityListsTheStoresOfADistrictAndCategory() throws Exception {
        MainActivity main = home();
        homeView(main).findViewById(R.id.ll_tong).performClick();
        Activity same = AppHost.follow(main);
        assertTrue(same instanceof SameCityAvitivity);
        RecyclerView stores = same.findViewById(R.id.recycler_product);
        // The list of stores in the screen's default district.
        waitShows(stores, "鲜果园", "鹏城旅行社");
        assertEquals("南山区", ((TextView) same.findViewById(R.id.tv_home2_disctr)).getText().toString());
        // Each store shows its per-person price and its rating.
        assertTrue(shows(stores, "人均：56.30", "4.6", "人均：1749.00", "4.4"));
        assertEquals(2, stores.getAdapter().getItemCount());
        // Each sort's first store differs from the list before it, so each wait sees its own answer.
        same.findViewById(R.id.item4).performClick(); // 距离, from the screen's default place in Hangzhou
        AppHost.idleUntil(() -> stores.getChildCount() == 2 && "鹏城旅行社".equals(title(stores, 0, R.id.tv_name)), 20000);
        // A distance sort shows each store's distance ending in km.
        assertTrue(title(stores, 0, R.id.tv_jili).endsWith("km"));
        same.findViewById(R.id.item3).performClick(); // 评分
        AppHost.idleUntil(() -> stores.getChildCount() == 2 && "鲜果园".equals(title(stores, 0, R.id.tv_name)), 20000);

        RecyclerView classes = same.findViewById(R.id.rl_type);
        // Picking a category narrows the stores to those of that category in the district.
        item(classes, "旅游出行").performClick();
        AppHost.idleUntil(() -> stores.getAdapter().getItemCount() == 1 && shows(stores, "鹏城旅行社"), 20000);
        // A category with no store in the district: the screen's own message.
        item(classes, "茶饮").performClick();
        // The empty layout replaces the list when no store matches.
        AppHost.idleUntil(() -> same.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 20000);
        assertEquals("没有相关店铺", ((TextView) same.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void limitedTimeSaleShowsEachSessionsGoods() throws Exception {
        // Each row holds a session's start hour, then the two goods the server gives for that
        // session.
        String[][] sessions = {{"0", "云南普洱熟茶饼", "赣南脐橙"}, {"10", "赣南脐橙", "小白板鞋"}, {"14", "小白板鞋", "手工虾饺"}, {"20", "手工虾饺", "云南普洱熟茶饼"}};
        int hour = LocalTime.now(ZoneId.of("Asia/Shanghai")).getHour(), running = 0;
        // The running session is the last one whose start hour is at or before the current hour in
        // Shanghai. For example, at 15 it is the "14" session (index 2); hours 0 to 9 give index
        // 0.
        for (int i = 0; i < sessions.length; i++) if (Integer.parseInt(sessions[i][0]) <= hour) running = i;
        MainActivity main = home();
        homeView(main).findViewById(R.id.tv_limit_more).performClick();
        Activity sale = AppHost.follow(main);
        assertTrue(sale instanceof WelfareTimeActivity);
        RecyclerView goods = sale.findViewById(R.id.rv_time_goods), titles = sale.findViewById(R.id.rv_time_title);
        String[] now = sessions[running];
        AppHost.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2 && shows(goods, now[1], now[2]), 20000);
        // The running session's title shows its hour as two digits, so "0" becomes "00:00", next
        // to 抢购中.
        assertTrue(shows(titles, String.format("%02d:00", Integer.parseInt(now[0])), "抢购中"));
        // The 20:00 session has no next one to tap.
        if (running + 1 < sessions.length) {
            String[] next = sessions[running + 1];
            item(titles, String.format("%02d:00", Integer.parseInt(next[0]))).performClick();
            AppHost.idleUntil(() -> goods.getAdapter().getItemCount() == 2 && shows(goods, next[1], next[2]), 20000);
        }
        // The first goods' buy button opens the limited-sale detail with type "3".
        goods.getChildAt(0).findViewById(R.id.ll_Panicbuying).performClick();
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals(XSQGGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("type"));
        // The session's countdown runs while the screen is open and stops once it is closed.
        View time = sale.findViewById(R.id.time);
        // A snapshot of the countdown texts. One second later they must differ, which shows the
        // timer is ticking.
        List<String> shown = AppHost.texts(time);
        AppHost.idleFor(1000);
        assertFalse(shown.equals(AppHost.texts(time)));
        AppHost.close(sale);
        // Taken after closing; three seconds later the texts must be unchanged.
        shown = AppHost.texts(time);
        AppHost.idleFor(3000);
        assertEquals(shown, AppHost.texts(time));
    }

    @Test
    public void groupBuysListTiersAndPeople() throws Exception {
        MainActivity main = home();
        homeView(main).findViewById(R.id.ll_help).performClick();
        AppCompatActivity tuan = (AppCompatActivity) AppHost.follow(main);
        assertTrue(tuan instanceof LeTuanActivity);
        // The list sits in a fragment that can appear after the activity starts, so its view is
        // waited for first.
        AppHost.idleUntil(() -> tuan.findViewById(R.id.recy_shejiao) != null, 5000);
        RecyclerView list = tuan.findViewById(R.id.recy_shejiao);
        // 拼团: the groups to join.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && shows(list, "潮汕牛肉火锅双人餐", "2人团", "海南金煌芒果", "3人团", "立刻拼"), 20000);
        // 开团: the tier reached shows its price and size.
        ((android.support.design.widget.TabLayout) tuan.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitShows(list, "西湖龙井礼盒", "¥ 208.00", "5人团", "纯棉休闲衬衫", "去开团");
        // Four tiers, more than the two groups to join.
        assertEquals(4, list.getAdapter().getItemCount());

        homeView(main).findViewById(R.id.tv_group_num).performClick();
        Activity groups = AppHost.follow(main);
        assertTrue(groups instanceof LimitBuyActivity);
        RecyclerView goods = groups.findViewById(R.id.rv_time_goods);
        AppHost.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 6, 20000);
        // Choosing a category narrows the group goods from 6 to that category's 2.
        item(groups.findViewById(R.id.rv_time_title), "水果生鲜").performClick();
        AppHost.idleUntil(() -> goods.getAdapter().getItemCount() == 2 && shows(goods, "智利车厘子", "海南金煌芒果"), 20000);
        item(goods, "海南金煌芒果").performClick();
        Intent detail = shadowOf(groups).getNextStartedActivity();
        assertEquals(XSTGGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives both the goods id and the activity id, 107 and 405.
        assertEquals("107", detail.getStringExtra("goodsId"));
        assertEquals("405", detail.getStringExtra("actId"));

        // HomeFragment4, which nothing in the app opens, lists the same groups to join when hosted.
        HomeFragment4 four = HomeFragment4.newInstance();
        // commitNow attaches the fragment at once, so getView below is already non-null.
        tuan.getSupportFragmentManager().beginTransaction().add(android.R.id.content, four).commitNow();
        RecyclerView fourList = four.getView().findViewById(R.id.recy_shejiao);
        AppHost.idleUntil(() -> fourList.getAdapter() != null && fourList.getAdapter().getItemCount() == 2
                && shows(fourList, "潮汕牛肉火锅双人餐", "海南金煌芒果"), 20000);
    }

    @Test
    public void travelAndLocalSpecialties() throws Exception {
        MainActivity main = home();
        homeView(main).findViewById(R.id.ll_pin).performClick();
        Activity qbh = AppHost.follow(main);
        assertTrue(qbh instanceof QianBaiHuiActivity);
        RecyclerView list = qbh.findViewById(R.id.recycler);
        // Travel goods show their sold counts.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && shows(list, "香港迪士尼二日游", "已售出86笔", "西湖文化一日游"), 20000);
        // The second item switches the list to 3 local specialties.
        qbh.findViewById(R.id.rl_item2).performClick();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 3 && shows(list, "西湖龙井礼盒", "杭州酱鸭", "潮汕牛肉丸"), 20000);

        // A travel goods on the home banner opens its trip page.
        ViewGroup pager = (ViewGroup) ((Banner) homeView(main).findViewById(R.id.banner)).getChildAt(0);
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(3, false);
        AppHost.settle(100);
        Intent trip = null;
        // The test does not know which attached child is page 3, so it clicks every attached page.
        // getNextStartedActivity takes one started intent at a time, so each click's intent is
        // read right after the click, and only an intent for TripDeailActivity is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && TripDeailActivity.class.getName().equals(next.getComponent().getClassName())) trip = next;
        }
        assertNotNull(trip);
        // The trip page receives the goods id and its name.
        assertEquals("603", trip.getStringExtra("goodsId"));
        assertEquals("西湖文化一日游", trip.getStringExtra("name"));
    }
}
