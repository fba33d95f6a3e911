package com.sellavel.luckee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.sellavel.luckee.fragment.LeTuanFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browse and search jobs, through the app's screens from MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private ShopServer server;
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

    /** MainActivity on the home tab, its lists filled. */
    private MainActivity home() throws Exception {
        MainActivity main = AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        AppHost.idleUntil(() -> main.findViewById(R.id.recy_new) != null
                && AppHost.texts(main.findViewById(R.id.recy_new)).size() > 0, 20000);
        return main;
    }

    private static boolean shows(View root, String... texts) {
        List<String> shown = AppHost.texts(root);
        for (String t : texts) if (!shown.contains(t)) return false;
        return true;
    }

    /** The list item (a direct child of a RecyclerView) that shows this text. */
    private static View item(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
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
        String[] out = new String[list.getChildCount()];
        for (int i = 0; i < out.length; i++) out[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        return out;
    }

    private static <T extends Fragment> T fragment(AppCompatActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void waitToast(String text) throws InterruptedException {
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** Posts a form to the server as the app would, and returns the answer text. */
    private String post(String name, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/Api/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void homeHeartsMarkAndUnmarkFavourites() throws Exception {
        MainActivity main = home();
        View fresh = main.findViewById(R.id.recy_new);
        AppHost.idleUntil(() -> shows(fresh, "海南金煌芒果", "广式早茶套餐"), 20000);

        item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).performClick();
        waitToast("收藏成功");
        item(fresh, "广式早茶套餐").findViewById(R.id.img_heart).performClick();
        AppHost.idleUntil(() -> server.calls.get("Goods_collectGoods") == 2 && user.favourites.contains("120"), 20000);
        assertEquals(2, user.favourites.size());
        assertTrue(user.favourites.contains("107"));
        assertEquals(R.drawable.ic_heart_red, shadowOf(item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());

        // A second tap unmarks it.
        item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).performClick();
        waitToast("取消收藏成功");
        assertFalse(user.favourites.contains("107"));
        assertTrue(user.favourites.contains("120"));
        assertEquals(R.drawable.ic_hear_hole, shadowOf(item(fresh, "海南金煌芒果").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());

        // The pictures of the new goods' categories list a category's goods, with this user's hearts.
        main.findViewById(R.id.iv_img2).performClick();
        View byCate = main.findViewById(R.id.recy_new2);
        AppHost.idleUntil(() -> shows(byCate, "广式早茶套餐"), 20000);
        assertEquals(R.drawable.ic_heart_red, shadowOf(item(byCate, "广式早茶套餐").findViewById(R.id.img_heart).getBackground()).getCreatedFromResId());
        assertFalse(shows(byCate, "海南金煌芒果"));
    }
}
