/*
 * Exercises the app's start under Robolectric against a ShopServer that setUp starts fresh for
 * each test and tearDown stops. It covers the launcher reaching MainActivity with home filled, the
 * upgrade dialog tied to the server's version with a once-a-day limit kept in last_check_time, and
 * the login gate on tabs other than home. Tests click views, take each started screen with
 * AppHost.follow and wait with idleUntil for server answers, then check rendered texts, the
 * server's recorded calls and SMS codes, and stored preferences.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellavel.luckee.dialog.SimpleArcDialog;
import com.sellavel.luckee.dialog.UpgradeDialog;
import com.sellavel.luckee.fragment.HomeFragment1;
import com.sellavel.luckee.fragment.TabfirstLoginFragment;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.SharedPreferencesUtil;
import com.sellavel.luckee.view.TabPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: launcher → MainActivity with its five tabs, home filled from the server; the upgrade check; the login gate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Milliseconds in a day, 24*60*60*1000 = 86,400,000; the tests backdate last_check_time with
     * it, DAY / 24 being one hour ago and DAY + 1000 just over a day ago.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so the version set, calls counted and SMS codes issued by one
        // test are not seen by the next.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainWithTheHomeTabFilledFromTheServer() throws Exception {
        Activity splash = AppHost.launchApp();
        assertTrue(splash instanceof SplashActivity);
        AppHost.idleFor(2000);
        Activity main = AppHost.follow(splash);
        assertTrue(main instanceof MainActivity);
        View root = main.getWindow().getDecorView();
        // A seed store among the hot stores, a seed goods among the hot goods.
        AppHost.idleUntil(() -> AppHost.texts(root).contains("鲜果园") && AppHost.texts(root).contains("广式早茶套餐"), 20000);
        // The wait just above needs both seed names, because the hot lists fill only after the
        // server answers; each tab label below is passed as the assertion message, so a failure
        // names the missing tab.
        List<String> texts = AppHost.texts(root);
        for (String tab : new String[]{"首页", "商家", "购物车", "乐小二", "我的"}) assertTrue(tab, texts.contains(tab));
        // server.calls is keyed by API name, so this proves the liked-goods request reached the
        // server.
        assertTrue(server.calls.containsKey("index_like_goods"));
        // The loading dialog that the requests open closes when their answers are in.
        AppHost.settle(500);
        // getShownDialogs also lists dialogs already dismissed, so only a SimpleArcDialog still
        // showing fails the check.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof SimpleArcDialog && d.isShowing());
    }

    /** Starts MainActivity and lets the version check's answer arrive. */
    private MainActivity startMain() throws Exception {
        // Callers set the server's version before calling, since the dialog depends on the answer
        // to the check made here; settle gives that answer's dialog time to appear.
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        AppHost.idleUntil(() -> server.calls.containsKey("Index_version"), 20000);
        AppHost.settle(800);
        return main;
    }

    private static boolean upgradeDialogShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpgradeDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void upgradeDialogShowsOnlyWhenTheServerVersionIsNewer() throws Exception {
        // Equal versions: no dialog, canUpdated stays false and last_check_time stays at 0, so no
        // check time is stored when nothing is offered.
        server.setVersion(1); // the app's own versionCode
        MainActivity main = startMain();
        assertFalse(upgradeDialogShown());
        assertFalse(main.canUpdated);
        assertEquals(0, SharedPreferencesUtil.getInstance().getLong("last_check_time", 0));

        // Version 2 is newer than the app's 1, and last_check_time is still 0, so the daily limit
        // does not hold the dialog back.
        server.setVersion(2);
        MainActivity newer = startMain();
        // canUpdated is set when the answer arrives, which may be after startMain's settle has
        // returned, hence the extra wait.
        AppHost.idleUntil(() -> newer.canUpdated, 20000);
        assertTrue(upgradeDialogShown());
        assertEquals(View.VISIBLE, newer.findViewById(R.id.update_alert).getVisibility());
        assertNotEquals(0, SharedPreferencesUtil.getInstance().getLong("last_check_time", 0));
    }

    @Test
    public void upgradeDialogShowsAtMostOnceADay() throws Exception {
        // One hour ago, within the day: canUpdated still turns true, so the server's default
        // version is newer than the app, yet the dialog stays hidden.
        SharedPreferencesUtil.getInstance().putLong("last_check_time", System.currentTimeMillis() - DAY / 24);
        MainActivity checkedToday = startMain();
        AppHost.idleUntil(() -> checkedToday.canUpdated, 20000);
        assertFalse(upgradeDialogShown());

        // Overwriting the time makes this start independent of whatever the first start stored; a
        // day and a second ago is past the limit, so the dialog shows.
        SharedPreferencesUtil.getInstance().putLong("last_check_time", System.currentTimeMillis() - DAY - 1000);
        MainActivity checkedYesterday = startMain();
        AppHost.idleUntil(() -> checkedYesterday.canUpdated, 20000);
        assertTrue(upgradeDialogShown());
    }

    @Test
    public void tabsButHomeNeedALogin() throws Exception {
        server.setVersion(1);
        MainActivity main = startMain();
        TabPager pager = main.findViewById(R.id.tabPager);
        main.findViewById(R.id.tv_business).performClick();
        // Signed out, the 商家 click leaves the pager on home and starts GuideLoginActivity instead.
        assertEquals(0, pager.getCurrentItem());
        Activity guide = AppHost.follow(main);
        assertTrue(guide instanceof GuideLoginActivity);

        // Signs in with an SMS code on the login screen, as a person would, reading the code off the server.
        guide.findViewById(R.id.ic_login).performClick();
        AppCompatActivity login = (AppCompatActivity) AppHost.follow(guide);
        View form = null;
        // Takes the view of the TabfirstLoginFragment among the login screen's fragments; with
        // none present, form stays null and the next line throws.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (f instanceof TabfirstLoginFragment) form = f.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        form.findViewById(R.id.tv_fasong).performClick();
        AppHost.idleUntil(() -> server.smsCodes.containsKey("13800138000"), 20000);
        String code = server.smsCodes.get("13800138000");
        // A wrong code is refused with the server's message and leaves no token.
        ((EditText) form.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed just above always differs from the real one: 000000, unless the real code
        // is exactly that, then 111111.
        form.findViewById(R.id.tv_login).performClick();
        AppHost.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(Prefer.getInstance().getToken().isEmpty());
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        form.findViewById(R.id.tv_login).performClick();
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes each
        // intent it returns, so intents for other screens are used up until the MainActivity one
        // comes.
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(MainActivity.class.getName()), 20000);
        assertFalse(Prefer.getInstance().getToken().isEmpty());

        // Signed in, the app opens MainActivity again; the tab then shows its page, filled from the server.
        main = AppHost.start(next[0]);
        pager = main.findViewById(R.id.tabPager);
        main.findViewById(R.id.tv_business).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView goods = main.findViewById(R.id.ry_samecity);
        AppHost.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0, 20000);

        // 我的 and back to 首页: the home still shows its banner, stores and goods, and 热门商品 the seed's hot goods.
        main.findViewById(R.id.tv_person).performClick();
        AppHost.settle(500);
        main.findViewById(R.id.tv_main).performClick();
        assertEquals(0, pager.getCurrentItem());
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment1) home = f.getView();
        // home is assigned inside the loop, so a final copy is needed for the lambda.
        View shown = home;
        AppHost.idleUntil(() -> AppHost.texts(shown).containsAll(List.of("鲜果园", "广式早茶套餐")), 20000);
        assertTrue(((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildCount() > 0);
        RecyclerView hot = home.findViewById(R.id.item_picker);
        assertTrue(AppHost.texts(hot).toString(), AppHost.texts(hot).containsAll(List.of("明前龙井", "云南普洱熟茶饼")));
    }
}
