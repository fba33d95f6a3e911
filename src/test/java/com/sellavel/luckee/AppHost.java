package com.sellavel.luckee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.fragment.TabtwoLoginFragment;
import com.sellavel.luckee.uitls.FastUtils;
import com.sellavel.luckee.uitls.Prefer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.common.task.PriorityExecutor;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the start example: the server stand-in, launching, looping. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the server stand-in on a free port and points the app's setting at it. Android makes
     * one Application a process, Robolectric one a test: the process-wide Prefer is dropped here so
     * that it reads this test's application.
     */
    public static ShopServer startServer() throws Exception {
        Field prefer = Prefer.class.getDeclaredField("mInstance");
        prefer.setAccessible(true);
        prefer.set(null, null);
        // ButterKnife's @OnClick takes one click until the main looper runs again; a looper dropped at the end of
        // an earlier test would leave it shut.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // FastUtils keeps the last click's time on a clock that starts again with every test.
        Field lastClick = FastUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        server = ShopServer.start(0);
        System.setProperty("luckee.server", server.url());
        return server;
    }

    private static ShopServer server;

    /** The seeded user of seed.json. */
    public static final String SEEDED_MOBILE = "13900139000", SEEDED_PASSWORD = "123456", SEEDED_TRADE_PASSWORD = "666666";

    /**
     * Signs in on the app's own login screen, by password (TabtwoLoginFragment), as a person
     * would; the app keeps the sign-in in Prefer. Returns the token.
     */
    public static String signIn(String mobile, String password) throws Exception {
        AppCompatActivity login = start(UserLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        View form = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (f instanceof TabtwoLoginFragment) form = f.getView();
        ((EditText) form.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_pwd)).setText(password);
        form.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> !Prefer.getInstance().getToken().isEmpty(), 20000);
        return Prefer.getInstance().getToken();
    }

    /** Signs in as the seeded user. */
    public static String signIn() throws Exception {
        return signIn(SEEDED_MOBILE, SEEDED_PASSWORD);
    }

    /** Starts the manifest's launcher activity, as Android does. */
    public static Activity launchApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        int homeLoads = server == null ? 0 : server.calls.getOrDefault("index_index", 0);
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        // The home loads again when the location client answers (it finds no place here), and that load
        // replaces the home's lists: a test goes on once it is in.
        if (activity instanceof MainActivity && server != null) {
            long end = System.currentTimeMillis() + 8000;
            while (server.calls.getOrDefault("index_index", 0) < homeLoads + 2 && System.currentTimeMillis() < end) settle(50);
            answered();
        }
        return activity;
    }

    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** Leaves a screen started here: it finishes and is destroyed, as Android does. */
    public static void close(Activity activity) {
        activity.finish();
        controllers.get(activity).pause().stop().destroy();
    }

    /** Runs the main looper until no request is on its way, twice in a row: every answer has reached the screen. */
    public static void answered() throws Exception {
        long end = System.currentTimeMillis() + 8000;
        ThreadPoolExecutor http = ((PriorityExecutor) field(Class.forName("org.xutils.http.HttpTask"), "HTTP_EXECUTOR")).getThreadPoolExecutor();
        for (int idle = 0; idle < 2 && System.currentTimeMillis() < end; ) {
            settle(50);
            idle = http.getActiveCount() == 0 && http.getQueue().isEmpty() ? idle + 1 : 0;
        }
    }

    private static Object field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Starts the activity that {@code from} last asked for, or returns null when it asked for none. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper, letting server answers arrive, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for the screen");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given real time, so that answers on their way arrive. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Base64 of the UTF-8 text, as the app sends mobiles and passwords. */
    public static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Asks the server stand-in for {@code name} over HTTP, as the app does: a form POST of the
     * key/value pairs, UTF-8. Returns the answer.
     */
    public static JsonObject call(ShopServer server, String name, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) body.append('&');
            body.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/Api/Api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** {@link #call} as the user the token names: the token goes first among the pairs. */
    public static JsonObject callAs(ShopServer server, String token, String name, String... kv) throws Exception {
        String[] all = new String[kv.length + 2];
        all[0] = "token";
        all[1] = token;
        System.arraycopy(kv, 0, all, 2, kv.length);
        return call(server, name, all);
    }
}
