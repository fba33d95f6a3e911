/*
 * Drives the app's goods and shop screens under Robolectric against a local shop server. Each job
 * is checked both on screen and in the server's user record, where favourites, coupons and follows
 * are asserted directly. Screens are reached by clicking views found by id, or by the text an item
 * shows. The activity each click starts is taken with AppHost.follow. Because data arrives from
 * the server, tests poll with AppHost.idleUntil on server call counts, list sizes or texts rather
 * than asserting at once. Lists and views the screens do not expose are read from their private
 * fields by reflection.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.luckee.activity.AllCommentActivity;
import com.sellavel.luckee.activity.GoodsCanShuActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.LingQuYHQActivity;
import com.sellavel.luckee.activity.NowShopActivity;
import com.sellavel.luckee.activity.ShopIntroNewTwoActivity;
import com.sellavel.luckee.activity.home1.ShopActivity;
import com.sellavel.luckee.activity.home1.ShopAllGoodsListActivity;
import com.sellavel.luckee.activity.home1.ShopAllGoodsListNew2Activity;
import com.sellavel.luckee.activity.home1.ShopAllGoodsListNewActivity;
import com.sellavel.luckee.activity.home1.ShopGoodsCateActivity;
import com.sellavel.luckee.activity.home1.ShopGoodsListActivity;
import com.sellavel.luckee.activity.home1.ShopIntroActivty;
import com.sellavel.luckee.activity.home1.ShopIntroNewActivty;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.activity.home1.XSQGGoodsDetailActivity;
import com.sellavel.luckee.activity.home1.XSTGGoodsDetailActivity;
import com.sellavel.luckee.fragment.HomeFragment1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods and shop jobs: details of every kind, specs/parameters/comments, coupons, shop pages, following a shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShopsTest {
    private ShopServer server;
    /**
     * The seeded user's server-side record, read after each job to see what the server stored.
     */
    private ShopServer.User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn();
        user = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity on its home tab, filled from the server; returns the home fragment. */
    private HomeFragment1 home() throws Exception {
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        // A one-element array, because the polling lambda below cannot assign a local variable.
        HomeFragment1[] home = new HomeFragment1[1];
        AppHost.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment1) home[0] = (HomeFragment1) f;
            // The fragment is looked up again on each poll. Home counts as ready only once
            // index_index has been called and the group-buy list holds items.
            return home[0] != null && server.calls.containsKey("index_index") && count(GoodsShopsTest.<RecyclerView>field(home[0], "recy_group")) > 0;
        }, 20000);
        return home[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView rv) {
        // Null list or no adapter counts as 0, so polls can start before the view is bound.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out item of the list that shows {@code text}. */
    private static View item(RecyclerView rv, String text) {
        // Only laid-out children are searched. If the text is not among them, the list is laid out
        // and searched once more, then the test fails with the list's texts, counts and
        // visibility.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (AppHost.texts(child).contains(text)) return child;
            }
            layout(rv);
        }
        throw new AssertionError("no item " + text + " in " + AppHost.texts(rv) + " count " + count(rv) + " children " + rv.getChildCount() + " visible " + rv.getVisibility() + " shown " + rv.isShown());
    }

    /** Lists inside scrolling parents get no room of their own here: gives this one plenty. */
    private static void layout(RecyclerView rv) {
        // A horizontal list gets 20000 px of width, and any list 20000 px of height, so every item
        // of a short seeded list gets laid out.
        int width = rv.getLayoutManager().canScrollHorizontally() ? 20000 : 1080;
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, 20000);
    }

    /** The texts of every item of the list, each bound afresh. */
    @SuppressWarnings("unchecked")
    private static List<String> allTexts(RecyclerView rv) {
        // Unlike item(), this binds a fresh holder for every adapter position, so it also sees
        // items that were never laid out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            out.addAll(AppHost.texts(h.itemView));
        }
        return out;
    }

    private static void click(View root, int id) {
        // The root itself may carry the id. If findViewById finds nothing, performClick throws a
        // NullPointerException.
        View v = root.getId() == id ? root : root.findViewById(id);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(v.performClick());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity a, int id, String expected) throws InterruptedException {
        AppHost.idleUntil(() -> expected.equals(text(a, id)), 20000);
    }

    private static void waitToast(String expected) throws InterruptedException {
        // Compares only the latest toast's text, so an earlier toast with the same text also
        // satisfies it.
        AppHost.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** A normal goods' detail, opened from the home tab's new goods. */
    private GoodsDetailsActivity detailFromHome(HomeFragment1 home, String name) throws Exception {
        // The clickable part of a new-goods item is its ll_good view, not the item root.
        click(item(GoodsShopsTest.<RecyclerView>field(home, "recy_new"), name), R.id.ll_good);
        GoodsDetailsActivity detail = (GoodsDetailsActivity) AppHost.follow(home.getActivity());
        // The detail screen fills its title from the server, so this waits for it.
        waitText(detail, R.id.tv_title, name);
        return detail;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void goodsDetailsOfEveryKindFromTheHomeTab() throws Exception {
        HomeFragment1 home = home();
        GoodsDetailsActivity tea = detailFromHome(home, "明前龙井");
        assertEquals("¥128.00", text(tea, R.id.tv_price));
        assertEquals("购买最多可获得  乐贝12 乐点6", text(tea, R.id.tv_zengsong));
        assertEquals("商品评价(3)", text(tea, R.id.tv_comment));
        assertEquals("老街茶铺", text(tea, R.id.tv_storename));
        // The heart marks it a favourite on the server.
        click(tea.getWindow().getDecorView(), R.id.ll_collect);
        waitToast("收藏成功");
        // The favourite is stored on the server under goods id 101.
        assertTrue(user.favourites.contains("101"));

        GoodsDetailsActivity grapes = detailFromHome(home, "阳光玫瑰葡萄");
        assertEquals("¥59.00", text(grapes, R.id.tv_price));
        // The spec row shows a spec rather than the 暂无规格 placeholder.
        assertEquals("暂无规格".equals(text(grapes, R.id.tv_sku)), false);

        // Limited-time sale: the sale price against the goods' own, and the countdown runs.
        click(item(GoodsShopsTest.<RecyclerView>field(home, "recy_time_down"), "云南普洱熟茶饼"), R.id.item);
        XSQGGoodsDetailActivity sale = (XSQGGoodsDetailActivity) AppHost.follow(home.getActivity());
        waitText(sale, R.id.tv_price, "¥69.00");
        assertEquals("专柜价:¥ 98.00", text(sale, R.id.tv_lonlyprice));
        // Joins the countdown's digits without colons. Anything other than 000000 means time is
        // shown.
        assertNotEquals("000000", String.join("", AppHost.texts(sale.findViewById(R.id.timeViewComm))).replace(":", ""));

        // Group buy: tier one's price, the people joined, and the share code of Goods_share.
        click(item(GoodsShopsTest.<RecyclerView>field(home, "recy_group"), "智利车厘子"), R.id.ll_itemhome_tuan);
        XSTGGoodsDetailActivity group = (XSTGGoodsDetailActivity) AppHost.follow(home.getActivity());
        waitText(group, R.id.tv_price, "¥99.00");
        assertEquals("已拼: 1人", text(group, R.id.tv_ptnums));
        assertEquals("单买价:¥ 129.00", text(group, R.id.tv_lonlyprice));
        AppHost.idleUntil(() -> server.calls.containsKey("Goods_share"), 20000);
        // Waits until Goods_share has been called and gives its answer time to land before the tip
        // is clicked.
        AppHost.settle(200);
        click(group.getWindow().getDecorView(), R.id.item_welfare_tip);
        assertNotEquals("暂无分享码", ShadowToast.getTextOfLatestToast());
        // A group buy can't be a favourite: the screen says so and nothing changes.
        click(group.getWindow().getDecorView(), R.id.ll_collect);
        assertEquals("团购商品不支持收藏", ShadowToast.getTextOfLatestToast());
        // Still only the tea's favourite.
        assertEquals(1, user.favourites.size());
        // Sharing it: the dialog's way hands the goods on (the share stand-in answers 分享取消).
        click(group.getWindow().getDecorView(), R.id.iv_share);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lay_content)).getChildAt(0).performClick();
        AppHost.idleUntil(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // Points goods: 品牌商城 → a goods → its detail, priced in 乐点.
        GoodsShopsTest.<View>field(home, "ll_le").performClick();
        BrandShopActivity mall = (BrandShopActivity) AppHost.follow(home.getActivity());
        RecyclerView goods = mall.findViewById(R.id.ry_brand_goods);
        AppHost.idleUntil(() -> count(goods) > 4, 20000);
        item(goods, "乐点兑·保湿面膜").performClick();
        LDGoodsDetailsActivity points = (LDGoodsDetailsActivity) AppHost.follow(mall);
        waitText(points, R.id.tv_title, "乐点兑·保湿面膜");
        assertEquals("乐点80", text(points, R.id.tv_price));
    }

    @Test
    public void specsParametersAndComments() throws Exception {
        GoodsDetailsActivity tea = detailFromHome(home(), "明前龙井");
        // The spec row: picking one value shows that SKU's price, stock and picture.
        click(tea.getWindow().getDecorView(), R.id.ll_shose_sku);
        // The intent is taken instead of followed because its result has to be handed back to the
        // detail screen by hand, below.
        Intent skuIntent = shadowOf(tea).getNextStartedActivity();
        NowShopActivity sku = AppHost.start(skuIntent);
        RecyclerView groups = sku.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> count(groups) == 1, 20000);
        // Confirming with no spec picked is refused by the screen.
        click(sku.getWindow().getDecorView(), R.id.tv_queren);
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        // Spec values sit in a nested list inside the 规格 group item.
        RecyclerView values = item(groups, "规格").findViewById(R.id.rl_two_type);
        item(values, "500g").findViewById(R.id.tv_type_name).performClick();
        // Each value switches price and stock to that SKU: 500g shows 236.00 and 40 in stock, 250g
        // shows 128.00.
        assertEquals("¥236.00", text(sku, R.id.tv_price));
        assertEquals("库存40件", text(sku, R.id.tv_kucun));
        item(values, "250g").findViewById(R.id.tv_type_name).performClick();
        assertEquals("¥128.00", text(sku, R.id.tv_price));
        // The quantity stops at the SKU's stock.
        for (int i = 1; i < 40; i++) click(sku.getWindow().getDecorView(), R.id.tv_add);
        assertEquals("40", text(sku, R.id.tv_num));
        // The 41st unit is refused, and the quantity stays at 40.
        click(sku.getWindow().getDecorView(), R.id.tv_add);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("40", text(sku, R.id.tv_num));
        click(sku.getWindow().getDecorView(), R.id.tv_queren);
        assertTrue(sku.isFinishing());
        // Robolectric does not deliver the result by itself, so the SKU screen's result intent is
        // fed to the detail screen here.
        shadowOf(tea).receiveResult(skuIntent, Activity.RESULT_OK, shadowOf(sku).getResultIntent());
        assertEquals("250g", text(tea, R.id.tv_sku));

        // Parameters: the seed's rows, then the spec group.
        click(tea.getWindow().getDecorView(), R.id.ll_canshu);
        GoodsCanShuActivity params = (GoodsCanShuActivity) AppHost.follow(tea);
        RecyclerView rows = params.findViewById(R.id.rl_canshu);
        // The seed's parameter rows plus the spec group make 6 rows.
        AppHost.idleUntil(() -> count(rows) == 6, 20000);
        assertTrue(AppHost.texts(item(rows, "浙江杭州西湖")).contains("产地"));
        assertTrue(AppHost.texts(item(rows, "250g/500g")).contains("规格"));

        // Comments, all and by rating.
        click(tea.getWindow().getDecorView(), R.id.tv_allComment);
        AllCommentActivity comments = (AllCommentActivity) AppHost.follow(tea);
        RecyclerView list = comments.findViewById(R.id.recycler_View);
        AppHost.idleUntil(() -> count(list) == 3, 20000);
        click(comments.getWindow().getDecorView(), R.id.tv_good);
        AppHost.idleUntil(() -> count(list) == 1, 20000);
        item(list, "香气清高，汤色嫩绿，今年的明前茶很不错。");
        click(comments.getWindow().getDecorView(), R.id.tv_bad);
        // The count stays 1 across filters, so each wait also checks that the previous filter's
        // comment is gone.
        AppHost.idleUntil(() -> count(list) == 1 && !AppHost.texts(list).contains("茶客老李"), 20000);
        item(list, "阿明");
        click(comments.getWindow().getDecorView(), R.id.tv_middle);
        AppHost.idleUntil(() -> count(list) == 1 && !AppHost.texts(list).contains("阿明"), 20000);
        item(list, "小雨");
    }

    @Test
    public void claimTheStoresCouponsOnce() throws Exception {
        GoodsDetailsActivity tea = detailFromHome(home(), "明前龙井");
        click(tea.getWindow().getDecorView(), R.id.ll_lingquyouhuiquan);
        LingQuYHQActivity first = (LingQuYHQActivity) AppHost.follow(tea);
        click(tea.getWindow().getDecorView(), R.id.ll_lingquyouhuiquan);
        // A second coupon screen from the same detail still shows the unclaimed state once the
        // first screen has claimed.
        LingQuYHQActivity second = (LingQuYHQActivity) AppHost.follow(tea);
        RecyclerView coupons = first.findViewById(R.id.recycler), stale = second.findViewById(R.id.recycler);
        AppHost.idleUntil(() -> count(coupons) == 2 && count(stale) == 2, 20000);
        assertTrue(AppHost.texts(item(coupons, "老街茶铺满100减10")).containsAll(java.util.Arrays.asList("10", "满100使用", "立即领取")));

        item(coupons, "老街茶铺满100减10").findViewById(R.id.tv_lingqu).performClick();
        waitToast("领取成功");
        AppHost.idleUntil(() -> AppHost.texts(item(coupons, "老街茶铺满100减10")).contains("已领取"), 20000);
        // The server's coupon map keys the coupon id to "1".
        assertEquals("1", user.coupons.get("501"));
        assertTrue(AppHost.texts(item(coupons, "老街茶铺满250减30")).contains("立即领取"));

        // The other screen still offers it: a second claim is refused with the server's message.
        item(stale, "老街茶铺满100减10").findViewById(R.id.tv_lingqu).performClick();
        waitToast("您已领取过该优惠券");
        // The refused claim added no entry.
        assertEquals(1, user.coupons.size());
        item(stale, "老街茶铺满250减30").findViewById(R.id.tv_lingqu).performClick();
        waitToast("领取成功");
        assertEquals("1", user.coupons.get("502"));
        assertEquals(2, user.coupons.size());
    }

    /**
     * Extras come in key, value pairs and are all put as strings. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T startShop(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return AppHost.start(intent);
    }

    @Test
    public void shopPages() throws Exception {
        // 品牌商城: the points mall's banner, stores and goods.
        HomeFragment1 home = home();
        GoodsShopsTest.<View>field(home, "ll_le").performClick();
        BrandShopActivity mall = (BrandShopActivity) AppHost.follow(home.getActivity());
        // The brand list has no id lookup here, so it is read from the activity's field.
        RecyclerView brands = field(mall, "ryBrandType"), points = mall.findViewById(R.id.ry_brand_goods);
        AppHost.idleUntil(() -> count(brands) == 4 && count(points) > 4, 20000);
        assertTrue(allTexts(brands).containsAll(java.util.Arrays.asList("老街茶铺", "鲜果园", "锦绣服饰", "悦享美食")));
        assertTrue(AppHost.texts(item(points, "乐点兑·龙井礼盒")).contains("乐点120"));
        // A hot store on the home tab opens its live screen.
        click(item(GoodsShopsTest.<RecyclerView>field(home, "recy_hot"), "悦享美食"), R.id.ll_live);
        // The live screen is only checked by class name and the storeid extra; it is not started.
        Intent live = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("com.sellavel.luckee.LiveStream.VideoPlayerNewActivity", live.getComponent().getClassName());
        assertEquals("4", live.getStringExtra("storeid"));

        // From the live screen: the shop's intro with its comments, and all its goods.
        ShopIntroNewTwoActivity intro = startShop(ShopIntroNewTwoActivity.class, "store_id", "4", "storeName", "悦享美食",
                "address", "深圳市罗湖区东门中路158号", "bj_pic", server.url() + "/img/store4_bg1.png");
        assertEquals("深圳市罗湖区东门中路158号", text(intro, R.id.tv_sc_shop_address));
        ((android.support.v4.view.ViewPager) intro.findViewById(R.id.vp_sc_shop)).setCurrentItem(1);
        AppHost.idleUntil(() -> server.calls.containsKey("store_storeEvaluate") && count(intro.findViewById(R.id.recycler_pingjia)) == 2, 20000);
        RecyclerView storeComments = intro.findViewById(R.id.recycler_pingjia);
        item(storeComments, "牛肉新鲜，手打牛肉丸一绝，服务也好。");
        item(storeComments, "虾饺皮薄，凤爪入味，周末人有点多。");

        ShopAllGoodsListNewActivity all = startShop(ShopAllGoodsListNewActivity.class, "store_id", "1", "store_name", "老街茶铺");
        RecyclerView goods = all.findViewById(R.id.ry_shopgoodslist), virtual = all.findViewById(R.id.recy_life);
        AppHost.idleUntil(() -> count(goods) >= 7 && count(virtual) == 1, 20000);
        // The full count n is kept to check that re-sorting and the other goods lists show the
        // same goods.
        int n = count(goods);
        assertTrue(AppHost.texts(item(goods, "明前龙井")).contains("乐贝12"));
        assertTrue(AppHost.texts(item(goods, "乐点兑·龙井礼盒")).contains("乐点120"));
        item(virtual, "双人茶艺体验");
        click(all.getWindow().getDecorView(), R.id.rl_pricechose); // dearest first
        // The call count (2, then 3 below) shows a fresh load arrived, and sorted then checks its
        // order.
        AppHost.idleUntil(() -> server.calls.get("Store_getStoreGoods") == 2 && sorted(goods, -1), 20000);
        click(all.getWindow().getDecorView(), R.id.rl_pricechose); // cheapest first
        AppHost.idleUntil(() -> server.calls.get("Store_getStoreGoods") == 3 && sorted(goods, 1), 20000);
        assertEquals(n, count(goods));
        click(all.getWindow().getDecorView(), R.id.rl_new);
        ShopAllGoodsListNew2Activity all2 = (ShopAllGoodsListNew2Activity) AppHost.follow(all);
        RecyclerView goods2 = all2.findViewById(R.id.ry_shopgoodslist);
        AppHost.idleUntil(() -> count(goods2) == n, 20000);
        // Asking for the next page past the end: the screen says there is no more and keeps its list.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) all2.findViewById(R.id.refreshLayout)).autoLoadmore();
        // Waits 2100 before the toast is looked for.
        AppHost.idleFor(2100);
        waitToast("没有更多数据了");
        assertEquals(n, count(goods2));

        // ShopActivity (nothing opens it) and the screens it opens.
        ShopActivity shop = AppHost.start(ShopActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        waitText(shop, R.id.tv_shop_name, "老街茶铺");
        assertEquals("126", text(shop, R.id.tv_shop_fansnum));
        assertEquals("关注", text(shop, R.id.btn_shop_attention));
        assertTrue(allTexts(shop.findViewById(R.id.ry_shop)).containsAll(java.util.Arrays.asList("明前龙井", "竹制茶盘")));
        click(shop.getWindow().getDecorView(), R.id.rl_shop_goodscate);
        ShopGoodsCateActivity cates = (ShopGoodsCateActivity) AppHost.follow(shop);
        RecyclerView rows = cates.findViewById(R.id.ry_shopgoodscate);
        AppHost.idleUntil(() -> count(rows) == 2, 20000);
        // Clicking the category row opens its rl_fenlei sublist, whose 家居日用 entry then opens that
        // category's goods.
        click(item(rows, "家居日用"), R.id.rl_item_shopgoodscate);
        click(item(item(rows, "家居日用").findViewById(R.id.rl_fenlei), "家居日用"), R.id.ll_fenlei);
        ShopGoodsListActivity inCate = (ShopGoodsListActivity) AppHost.follow(cates);
        RecyclerView cateGoods = inCate.findViewById(R.id.ry_shopgoodslist);
        AppHost.idleUntil(() -> count(cateGoods) >= 2, 20000);
        assertFalse(allTexts(cateGoods).contains("明前龙井"));
        item(cateGoods, "紫砂茶具套装");
        item(cateGoods, "竹制茶盘");
        click(cates.getWindow().getDecorView(), R.id.rl_shopgoodscate_all);
        ShopAllGoodsListActivity allOfShop = (ShopAllGoodsListActivity) AppHost.follow(cates);
        // The shop's all-goods list matches the n goods counted for store 1 above.
        AppHost.idleUntil(() -> count(allOfShop.findViewById(R.id.ry_shopgoodslist)) == n, 20000);
        click(shop.getWindow().getDecorView(), R.id.rl_shopintro);
        ShopIntroActivty about = (ShopIntroActivty) AppHost.follow(shop);
        waitText(about, R.id.tv_shopintro_name, "老街茶铺");
        assertEquals("陈老板", text(about, R.id.tv_shopintro_user));
        assertEquals("126粉丝", text(about, R.id.tv_shopintro_fansnum));
        assertEquals("60%", text(about, R.id.tv_shopintro_praise));

        // ShopIntroNewActivty (nothing opens it): the store's address and its comments.
        ShopIntroNewActivty introNew = startShop(ShopIntroNewActivty.class, "store_id", "4");
        waitText(introNew, R.id.tv_address, "深圳市罗湖区东门中路158号");
        // The comments tab shows the comments that have arrived when it is chosen.
        android.support.design.widget.TabLayout tabs = introNew.findViewById(R.id.tablayout);
        RecyclerView introComments = introNew.findViewById(R.id.recycler_pingjia);
        AppHost.idleUntil(() -> {
            // Reselecting the comments tab on each poll makes it show whatever comments have
            // arrived so far.
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
            return count(introComments) == 2;
        }, 20000);
        item(introComments, "吃货阿强");
    }

    /** Whether the list's prices (yuan or 乐点) go up ({@code order} 1) or down (-1) from item to item. */
    @SuppressWarnings("unchecked")
    private static boolean sorted(RecyclerView rv, int order) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Prices are compared as BigDecimal after stripping 乐点. Equal neighbours pass in either
        // order. For example, 128 then 59 with order -1 gives compareTo -1 × -1 = 1, so the pair
        // is in order.
        java.math.BigDecimal last = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            String price = ((TextView) h.itemView.findViewById(R.id.tv_goodslist_price)).getText().toString().replace("乐点", "");
            java.math.BigDecimal p = new java.math.BigDecimal(price);
            // A negative product means a pair against the asked direction.
            if (last != null && p.compareTo(last) * order < 0) return false;
            last = p;
        }
        return true;
    }

    @Test
    public void followAShop() throws Exception {
        ShopActivity shop = AppHost.start(ShopActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        waitText(shop, R.id.tv_shop_name, "老街茶铺");
        click(shop.getWindow().getDecorView(), R.id.btn_shop_attention);
        // Following raises the fan count from 126 to 127.
        AppHost.idleUntil(() -> "127".equals(text(shop, R.id.tv_shop_fansnum)), 20000);
        assertEquals("已关注", text(shop, R.id.btn_shop_attention));
        assertTrue(user.follows.contains("1"));

        ShopActivity other = AppHost.start(ShopActivity.createIntent(RuntimeEnvironment.getApplication(), "4"));
        waitText(other, R.id.tv_shop_name, "悦享美食");
        click(other.getWindow().getDecorView(), R.id.btn_shop_attention);
        AppHost.idleUntil(() -> "已关注".equals(text(other, R.id.btn_shop_attention)), 20000);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1", "4")), user.follows);

        // Its intro screen shows the follow and unfollows.
        click(shop.getWindow().getDecorView(), R.id.rl_shopintro);
        ShopIntroActivty about = (ShopIntroActivty) AppHost.follow(shop);
        waitText(about, R.id.btn_shopintro_gz, "已关注");
        click(about.getWindow().getDecorView(), R.id.btn_shopintro_gz);
        waitToast("取消关注成功");
        assertEquals("关注", text(about, R.id.btn_shopintro_gz));
        assertEquals(java.util.Collections.singleton("4"), user.follows);

        // The shop screen behind it still says 已关注: unfollowing again is refused and changes nothing.
        click(shop.getWindow().getDecorView(), R.id.btn_shop_attention);
        // This is the fourth Store_followStore call: follow 1, follow 4, the unfollow on the intro
        // screen, then this refused unfollow.
        AppHost.idleUntil(() -> server.calls.getOrDefault("Store_followStore", 0) == 4, 20000);
        // Lets any reply to the refused call land before the button and the follows are checked.
        AppHost.settle(300);
        assertEquals("已关注", text(shop, R.id.btn_shop_attention));
        assertEquals(java.util.Collections.singleton("4"), user.follows);

        // The user's followed shops list it.
        Activity mine = startShop(com.sellavel.luckee.activity.home5.MyAttentionActivity.class);
        RecyclerView followed = mine.findViewById(R.id.ry_myattention);
        // After the unfollow only store 4 remains in the followed list.
        AppHost.idleUntil(() -> count(followed) == 1, 20000);
        item(followed, "悦享美食");
    }
}
