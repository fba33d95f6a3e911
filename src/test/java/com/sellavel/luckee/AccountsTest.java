/*
 * Drives the account flows (sign-up, password and QQ login, WeChat binding, password reset,
 * profile, trade and login passwords, mobile change, version check and cache) through the app's
 * real activities under Robolectric, against a ShopServer started fresh for each test. Each test
 * taps views, waits for the screen it expects with next/nextIntent, then checks both the screen
 * and the server's maps (users, SMS codes, orders, call counts). The helpers share one loop: they
 * run the main looper and sleep until a condition holds, and fail with an AssertionError after 20
 * seconds. State shared across steps includes the server, the Prefer singleton holding the token,
 * and Robolectric's toast record. setUp must run before any activity starts so the app talks to
 * this test's server.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.permission.PermissionActivity;
import com.sellavel.luckee.activity.BindPhoneActivity;
import com.sellavel.luckee.activity.PasswordSetActivity;
import com.sellavel.luckee.activity.UserLoginActivity;
import com.sellavel.luckee.activity.home5.ChangeLoginPwdActivity;
import com.sellavel.luckee.activity.home5.ChangeUserNameActivity;
import com.sellavel.luckee.activity.home5.UniversalSetting;
import com.sellavel.luckee.dialog.UpgradeDialog;
import com.sellavel.luckee.forget.AmentPasswordActivity;
import com.sellavel.luckee.forget.AmentPasswordResetActivity;
import com.sellavel.luckee.forget.ForgetPasswordActivity;
import com.sellavel.luckee.fragment.TabtwoLoginFragment;
import com.sellavel.luckee.login.RegisterActivity;
import com.sellavel.luckee.login.ThreeBoundActivity;
import com.sellavel.luckee.activity.SettingActivity;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiActivity;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.activity.home5.SetJiaoyiPwd2Activity;
import com.sellavel.luckee.activity.home5.SetJiaoyiPwdActivity;
import com.sellavel.luckee.fragment.HomeFragment5;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.view.TabPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shopserver.ShopServer;

import static com.sellavel.luckee.AppHost.b64;
import static com.sellavel.luckee.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Replaced for every test by setUp. Tests read and edit its maps directly, both to seed data
     * and to check what the app's requests did.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Besides starting on a free port, startServer resets the Prefer singleton, ButterKnife's
        // click flag and FastUtils' last-click time, and points the luckee.server property at the
        // new URL. So every test begins signed out and with clicks enabled.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the port and threads before the next test starts its own
        // server.
        server.stop();
    }

    /** MainActivity as the app opens it after a sign-in. */
    private MainActivity main() throws Exception {
        // For a MainActivity, AppHost.start waits up to 8 s until index_index has been called two
        // more times and no HTTP request is pending. So the returned screen has its home lists in
        // place.
        return AppHost.start(MainActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
    }

    /** 我的 tab of a signed-in user: the Me fragment's view, once its user info is in. */
    private View meTab(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_person).performClick();
        // The lambda may only capture effectively final locals, so the found view is passed out
        // through this one-slot array.
        View[] me = new View[1];
        AppHost.idleUntil(() -> {
            // Every pass scans all fragments, because HomeFragment5 may attach only after the
            // looper has processed the tab click.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment5) me[0] = f.getView();
            // A non-empty user name means the user-info answer has arrived. Without this wait, the
            // callers' assertions would read empty fields.
            return me[0] != null && ((TextView) me[0].findViewById(R.id.tv_userName)).length() > 0;
        }, 20000);
        return me[0];
    }

    /** 我的 → the profile row → SettingActivity, once its user info is in. */
    private SettingActivity settings(MainActivity main) throws Exception {
        View me = meTab(main);
        me.findViewById(R.id.ll_My_info).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // Same reason as in meTab: tv_name is filled only once the settings screen's user-info
        // answer has come back.
        AppHost.idleUntil(() -> ((TextView) settings.findViewById(R.id.tv_name)).length() > 0, 20000);
        return settings;
    }

    /**
     * Waits until {@code from} asks for an activity of the given class, skipping what else it asked
     * for (the permission requests), and starts it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The unchecked cast holds because nextIntent returns only an intent whose component class
        // name equals type's name, and AppHost.start loads exactly that class.
        return (T) AppHost.start(nextIntent(from, type));
    }

    private static Intent nextIntent(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        AppHost.idleUntil(() -> {
            // Drains every started intent on each pass, so unrelated ones (permission screens,
            // implicit intents without a component) are dropped. If several match, the last one
            // wins.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    private static String text(Activity a, int id) {
        // The cast to TextView also covers EditText fields, since EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an equal text already shown before the call ends
        // the wait at once.
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** Job 5: the Me tab shows the user's name, level, service phone and order badges; signed out it asks for a login. */
    @Test
    public void meTabShowsTheUserFromTheServerAndAsksForALoginSignedOut() throws Exception {
        MainActivity signedOut = main();
        TabPager pager = signedOut.findViewById(R.id.tabPager);
        signedOut.findViewById(R.id.tv_person).performClick();
        // Signed out, the tab tap leaves the pager on page 0 and opens GuideLoginActivity instead.
        assertEquals(0, pager.getCurrentItem());
        next(signedOut, GuideLoginActivity.class);

        AppHost.signIn();
        // The user's id is used so that the first four order rows below belong to the signed-in
        // user.
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        // Orders as the orders area keeps them: two unpaid and one paid of this user, a paid in-store bill, another user's.
        String[][] orders = {{u.userId, "0", "0"}, {u.userId, "0", "0"}, {u.userId, "1", "0"}, {u.userId, "1", "1"}, {"1", "0", "0"}};
        for (int i = 0; i < orders.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", orders[i][0]);
            o.addProperty("order_status", orders[i][1]);
            o.addProperty("instore", orders[i][2]);
            o.addProperty("create_time", System.currentTimeMillis());
            // Keys run T0 to T4. Columns are user_id, order_status and instore, with create_time
            // set to now.
            server.orders.put("T" + i, o);
        }
        View me = meTab(main());
        assertEquals("乐客小王", ((TextView) me.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("LV1", ((TextView) me.findViewById(R.id.tv_home5_level)).getText().toString());
        assertEquals("400-820-8820", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
        // Traced from the rows: T0 and T1 (status 0, instore 0) give 2 here, T2 (status 1, instore
        // 0) gives 1 on tv_two, and T3 (instore 1) gives 1 on tv_fifth. T4 belongs to user "1" and
        // is not counted.
        assertEquals("2", ((TextView) me.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_fifth)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_three).getVisibility());
    }

    /** Job 7, the trade password: 修改交易密码 with a code to the user's phone, two entries; entries that differ are refused. */
    @Test
    public void tradePasswordChangesWithTheCodeAndTwoEqualEntries() throws Exception {
        AppHost.signIn();
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        SettingActivity settings = settings(main());
        // The seeded user already has a trade password, so the row reads as set.
        assertEquals("已设置", text(settings, R.id.tv_jiaoyi));

        String newPassword = "135790";
        // Two passes, each starting again from the settings row: first a second entry that differs
        // by one digit, then the equal one.
        for (String second : new String[]{"135791", newPassword}) {
            settings.findViewById(R.id.ll_change_jiaoyi).performClick();
            ChangeJiaoyiPwdActivity check = next(settings, ChangeJiaoyiPwdActivity.class);
            // The mobile is typed before code() presses send, because the screen asks for a code
            // for the number in its field.
            type(check, R.id.ed_changepwd_phonenum, AppHost.SEEDED_MOBILE);
            type(check, R.id.ed_changepwd_code, code(check, R.id.tv_changepwd_sendcode, AppHost.SEEDED_MOBILE));
            check.findViewById(R.id.btn_changepwd).performClick();
            SetJiaoyiPwdActivity first = next(check, SetJiaoyiPwdActivity.class);
            type(first, R.id.password_edit_text, newPassword);
            // Lets the first screen take the six digits and ask for the second entry screen before
            // next starts draining intents.
            AppHost.settle(100);
            SetJiaoyiPwd2Activity again = next(first, SetJiaoyiPwd2Activity.class);
            type(again, R.id.password_edit_text2, second);
            if (!second.equals(newPassword)) {
                waitForToast("两次密码不一致");
                // After the mismatch, the server still holds the seeded trade password, so nothing
                // was sent.
                assertEquals(AppHost.SEEDED_TRADE_PASSWORD, u.tradePassword);
            } else {
                waitForToast("设置成功");
            }
        }
        assertEquals(newPassword, u.tradePassword);
        // Prefer marks the trade password as set with "1", the same value a sign-in of the seeded
        // user leaves (see the login test).
        assertEquals("1", Prefer.getInstance().getJiaoyiPwd());
        // After the successful change, the server no longer holds a code for the mobile.
        assertNull(server.smsCodes.get(AppHost.SEEDED_MOBILE));

        // ChangeJiaoyiActivity: nothing opens it; with its intent, an entry it doesn't take offers 忘记密码 → the code screen.
        ChangeJiaoyiActivity old = AppHost.start(ChangeJiaoyiActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(old, R.id.password_edit_text, "000000");
        AppHost.settle(100);
        // The field is read by reflection with setAccessible, so the test can reach it whatever
        // its access.
        Field forget = ChangeJiaoyiActivity.class.getDeclaredField("tv_forget");
        forget.setAccessible(true);
        ((View) forget.get(old)).performClick();
        next(old, ChangeJiaoyiPwdActivity.class);
    }

    /** The login screen's form fragment of the given kind. */
    private static View form(AppCompatActivity login, Class<? extends Fragment> kind) {
        // Returns the first matching fragment's view. The AssertionError names the missing class
        // so the failure is readable.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return f.getView();
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Asks for a code on a screen and returns it, read off the server as a person reads the phone. */
    private String code(Activity a, int sendButton, String mobile) throws Exception {
        // Removing the old code makes the wait below end only on a code sent for this click, not
        // on one left by an earlier step.
        server.smsCodes.remove(mobile);
        // The toast count taken before the click lets the loop below detect the answer's own
        // toast.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(sendButton).performClick();
        try {
            AppHost.idleUntil(() -> server.smsCodes.containsKey(mobile), 20000);
        } catch (AssertionError e) {
            // On timeout, the latest toast usually carries the screen's or server's refusal, so it
            // becomes the failure message.
            throw new AssertionError("no code; the screen says " + ShadowToast.getTextOfLatestToast());
        }
        // The answer's toast comes in before the next step's, which a test waits for.
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) AppHost.settle(20);
        return server.smsCodes.get(mobile);
    }

    private static String wrong(String code) {
        // Always differs from the given code: "000000" gives "111111", and anything else gives
        // "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Job 1: 我的 (signed out) → GuideLoginActivity → UserLoginActivity → RegisterActivity → PasswordSetActivity. */
    @Test
    public void signUpMakesAUserWithThatMobileAndPassword() throws Exception {
        String mobile = "13700137000";
        MainActivity main = main();
        main.findViewById(R.id.tv_person).performClick();
        GuideLoginActivity guide = next(main, GuideLoginActivity.class);
        guide.findViewById(R.id.ic_login).performClick();
        UserLoginActivity login = next(guide, UserLoginActivity.class);
        form(login, TabtwoLoginFragment.class).findViewById(R.id.ll_registe).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_sc_register_phone, mobile);
        String code = code(register, R.id.tv_sc_register_send, mobile);
        // A wrong code is refused with the server's message.
        type(register, R.id.et_sc_register_code, wrong(code));
        register.findViewById(R.id.tv_sc_register_next).performClick();
        waitForToast("验证码错误");
        // The refused code created no user for the number.
        assertNull(server.usersByMobile.get(mobile));
        type(register, R.id.et_sc_register_code, code);
        register.findViewById(R.id.tv_sc_register_next).performClick();
        PasswordSetActivity set = next(register, PasswordSetActivity.class);
        type(set, R.id.et_password, "abc12345");
        type(set, R.id.ed_passwordNew, "abc12345");
        set.findViewById(R.id.bt_sure).performClick();
        waitForToast("注册成功");
        next(set, MainActivity.class);
        ShopServer.User u = server.usersByMobile.get(mobile);
        assertEquals("abc12345", u.password);
        // Sign-up also signs in: Prefer holds the new user's token.
        assertEquals(u.token, Prefer.getInstance().getToken());

        // The same number again: the server refuses the code.
        RegisterActivity again = AppHost.start(RegisterActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(again, R.id.et_sc_register_phone, mobile);
        again.findViewById(R.id.tv_sc_register_send).performClick();
        waitForToast("该手机号已注册");
        // Two users, the seeded one and the one just made, so the repeat request added none.
        assertEquals(2, server.usersByMobile.size());
    }

    /** Job 2: the password tab signs in the seeded user and a signed-up one; a wrong password stores no token. */
    @Test
    public void passwordLoginSignsInAndAWrongPasswordStoresNoToken() throws Exception {
        UserLoginActivity login = AppHost.start(UserLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        View form = form(login, TabtwoLoginFragment.class);
        ((EditText) form.findViewById(R.id.et_phone)).setText(AppHost.SEEDED_MOBILE);
        ((EditText) form.findViewById(R.id.et_pwd)).setText("654321");
        form.findViewById(R.id.tv_login).performClick();
        waitForToast("密码错误");
        // Prefer was reset in setUp, so an empty token here means the failed login stored nothing.
        assertTrue(Prefer.getInstance().getToken().isEmpty());

        String token = AppHost.signIn();
        assertEquals(server.usersByMobile.get(AppHost.SEEDED_MOBILE).token, token);
        // "1" for the seeded user, who has a trade password; the user registered below gets "0".
        assertEquals("1", Prefer.getInstance().getJiaoyiPwd());

        // A user made by sign-up (over the server's names, as RegisterActivity does).
        String mobile = "13600136000";
        call(server, "User_getMessage", "mobile", b64(mobile), "type", "1");
        // The code is read from the server's map, where the User_getMessage call above put it.
        call(server, "User_register", "mobile", b64(mobile), "code", server.smsCodes.get(mobile), "password", b64("pass1234"), "type", "1");
        // The token is cleared because signIn waits for a non-empty token; with the seeded token
        // left, it would return at once.
        Prefer.getInstance().setToken("");
        String second = AppHost.signIn(mobile, "pass1234");
        assertEquals(server.usersByMobile.get(mobile).token, second);
        assertEquals("0", Prefer.getInstance().getJiaoyiPwd());
    }

    /** Job 3: GuideLoginActivity's QQ button, an unknown account binds a new mobile and sets a password; then it signs straight in. */
    @Test
    public void qqLoginBindsAMobileThenSignsStraightIn() throws Exception {
        String mobile = "13500135000";
        // The openid checked at the end of this test is "qq_" followed by this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a07d41e8b36");
        GuideLoginActivity guide = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GuideLoginActivity.class));
        // The guide screen asks Index_returnIos when it opens. The 200 ms settle lets that answer
        // reach the screen before the visibility check.
        AppHost.idleUntil(() -> server.calls.containsKey("Index_returnIos"), 20000);
        AppHost.settle(200);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_third_login).getVisibility());
        guide.findViewById(R.id.ic_qq).performClick();
        // A new user has granted nothing: the tap asks through the permission library's screen (a rationale
        // pass, then the request), opened as the system would, so it must be declared; the user grants all.
        for (int pass = 0; pass < 2; pass++) {
            Intent ask = nextIntent(guide, PermissionActivity.class);
            // getActivityInfo throws when the activity is not in the manifest, which makes an
            // undeclared permission screen fail the test.
            guide.getPackageManager().getActivityInfo(ask.getComponent(), 0);
            PermissionActivity screen = AppHost.start(ask);
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            // The rationale pass may request nothing; the loop then goes on to the next pass.
            if (asked == null) continue;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which equals PERMISSION_GRANTED for every requested
            // permission.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        ThreeBoundActivity bind = next(guide, ThreeBoundActivity.class);
        // Exactly one third-party login call was made before the bind screen opened.
        assertEquals(1, (int) server.calls.get("User_threeRartyLanding"));
        // A malformed number is refused by the screen.
        type(bind, R.id.et_phone, "1350013");
        bind.findViewById(R.id.tv_fasong).performClick();
        // Read right after the click with no wait: the screen rejects the 7-digit number itself,
        // without a server request.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, mobile);
        type(bind, R.id.et_code, code(bind, R.id.tv_fasong, mobile));
        bind.findViewById(R.id.bt_next).performClick();
        PasswordSetActivity set = next(bind, PasswordSetActivity.class);
        type(set, R.id.et_password, "qq123456");
        type(set, R.id.ed_passwordNew, "qq123456");
        set.findViewById(R.id.bt_sure).performClick();
        waitForToast("注册成功");
        ShopServer.User u = server.usersByMobile.get(mobile);
        assertEquals("qq123456", u.password);
        assertTrue(u.username.startsWith("QQ用户"));

        // Signed out, the same QQ account signs straight in.
        Prefer.getInstance().setToken("");
        GuideLoginActivity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GuideLoginActivity.class));
        again.findViewById(R.id.ic_qq).performClick();
        AppHost.idleUntil(() -> !Prefer.getInstance().getToken().isEmpty(), 20000);
        assertEquals(u.token, Prefer.getInstance().getToken());
        next(again, MainActivity.class);
        // The server now knows this openid, answering re "1" for type "3".
        assertEquals("1", call(server, "User_threeRartyLanding", "openid", "qq_5f2c9a07d41e8b36", "type", "3").get("re").getAsString());
    }

    /** Job 3 from the settings: a signed-in user binds WeChat to the own mobile; the Settings show it bound. */
    @Test
    public void settingsBindWeChatToTheSignedInUser() throws Exception {
        // Granted in advance so no permission screen comes between the taps and the screens the
        // test waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE");
        AppHost.signIn();
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        SettingActivity settings = settings(main());
        settings.findViewById(R.id.ll_yijian).performClick();
        ThreeBoundActivity bind = next(settings, ThreeBoundActivity.class);
        type(bind, R.id.et_phone, AppHost.SEEDED_MOBILE);
        type(bind, R.id.et_code, code(bind, R.id.tv_fasong, AppHost.SEEDED_MOBILE));
        bind.findViewById(R.id.bt_next).performClick();
        next(bind, MainActivity.class);
        // The token is unchanged: binding kept the same user.
        assertEquals(u.token, Prefer.getInstance().getToken());
        JsonObject info = call(server, "Ucenter_userInfo", "token", u.token).getAsJsonObject("info");
        assertEquals("1", info.get("is_wxin").getAsString());
        assertEquals("0", info.get("is_qq").getAsString());
        // Binding created no second user.
        assertEquals(1, server.usersByMobile.size());
    }

    /** Job 4: GuideLoginActivity → ForgetPasswordActivity → AmentPasswordActivity → AmentPasswordResetActivity. */
    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        // Taken before the reset; the server updates this same object, which the checks below
        // read.
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        GuideLoginActivity guide = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GuideLoginActivity.class));
        guide.findViewById(R.id.ll_forget).performClick();
        ForgetPasswordActivity forget = next(guide, ForgetPasswordActivity.class);
        type(forget, R.id.et_sc_forget_phone, AppHost.SEEDED_MOBILE);
        forget.findViewById(R.id.tv_sc_forget_next).performClick();
        AmentPasswordActivity enter = next(forget, AmentPasswordActivity.class);
        // The forget screen already sent the code on its next button, so it is read from the
        // server here without the code helper.
        String code = server.smsCodes.get(AppHost.SEEDED_MOBILE);
        type(enter, R.id.et_code, wrong(code));
        enter.findViewById(R.id.bt_next).performClick();
        waitForToast("验证码错误");
        type(enter, R.id.et_code, code);
        enter.findViewById(R.id.bt_next).performClick();
        AmentPasswordResetActivity reset = next(enter, AmentPasswordResetActivity.class);
        type(reset, R.id.et_password, "new2468");
        type(reset, R.id.ed_passwordNew, "new2468");
        reset.findViewById(R.id.bt_sure).performClick();
        waitForToast("密码重置成功，请重新登录");
        assertEquals("new2468", u.password);
        // The old password is now refused with re "0".
        assertEquals("0", call(server, "User_loginin", "mobile", b64(AppHost.SEEDED_MOBILE), "password", b64(AppHost.SEEDED_PASSWORD), "type", "1").get("re").getAsString());
        String token = AppHost.signIn(AppHost.SEEDED_MOBILE, "new2468");
        assertEquals(u.token, token);
    }

    /** Job 6: 我的 → SettingActivity: a new name and head picture reach the server; log out ends the sign-in. */
    @Test
    public void profileChangesAndLogOut() throws Exception {
        AppHost.signIn();
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        SettingActivity settings = settings(main());

        settings.findViewById(R.id.ll_name).performClick();
        // The intent is kept, because receiveResult below needs the one that started the name
        // screen.
        Intent nameIntent = nextIntent(settings, ChangeUserNameActivity.class);
        ChangeUserNameActivity name = AppHost.start(nameIntent);
        assertEquals("乐客小王", text(name, R.id.ed_changename));
        type(name, R.id.ed_changename, "");
        // Going back with an empty name only shows the prompt toast and sends nothing.
        name.onBackPressed();
        assertEquals("请设置您的昵称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.ed_changename, "小王同学");
        name.onBackPressed();
        // Robolectric does not deliver an activity result by itself, so the name screen's result
        // is handed to the settings screen here.
        shadowOf(settings).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        AppHost.idleUntil(() -> "小王同学".equals(u.username), 20000);
        assertEquals("小王同学", text(settings, R.id.tv_name));

        // The head picture: the picker answers with an image of the device, the app uploads it.
        settings.findViewById(R.id.ll_head).performClick();
        Intent pick = nextIntent(settings, ImageGridActivity.class);
        File picture = new File(settings.getCacheDir(), "face.jpg");
        // Writes a 64×64 PNG (the .jpg name is kept) with the JVM's ImageIO, so the upload has a
        // real file to read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers the picker as it would: its result code plus the list of chosen items.
        shadowOf(settings).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // A non-empty headImg means the upload reached the server.
        AppHost.idleUntil(() -> !u.headImg.isEmpty(), 20000);
        assertEquals("小王同学", u.username);
        View me = meTab(main());
        assertEquals("小王同学", ((TextView) me.findViewById(R.id.tv_userName)).getText().toString());

        // Kept before logout, to show that the server refuses it afterwards with re "-1".
        String token = u.token;
        settings.findViewById(R.id.tv_out).performClick();
        waitForToast("当前账户已退出登录");
        assertTrue(Prefer.getInstance().getToken().isEmpty());
        assertEquals("-1", call(server, "Ucenter_userInfo", "token", token).get("re").getAsString());
        MainActivity home = next(settings, MainActivity.class);
        home.findViewById(R.id.tv_person).performClick();
        next(home, GuideLoginActivity.class);
    }

    /** Job 7: the login password (ChangeLoginPwdActivity) and a new mobile (BindPhoneActivity) with codes. */
    @Test
    public void loginPasswordAndMobileChangeWithCodes() throws Exception {
        AppHost.signIn();
        ShopServer.User u = server.usersByMobile.get(AppHost.SEEDED_MOBILE);
        SettingActivity settings = settings(main());
        settings.findViewById(R.id.ll_change_pwd).performClick();
        ChangeLoginPwdActivity change = next(settings, ChangeLoginPwdActivity.class);
        type(change, R.id.ed_changepwd_phonenum, AppHost.SEEDED_MOBILE);
        type(change, R.id.ed_changepwd_code, code(change, R.id.tv_changepwd_sendcode, AppHost.SEEDED_MOBILE));
        type(change, R.id.ed_changepwd_pwd, "abcdefg");
        change.findViewById(R.id.btn_changepwd).performClick();
        // Checked at once: "abcdefg" has no digit, so the screen refuses it locally.
        assertEquals("密码需要是字母和数字的混合", ShadowToast.getTextOfLatestToast());
        type(change, R.id.ed_changepwd_pwd, "abc7890");
        AppHost.settle(50); // ButterKnife takes one click at a time
        change.findViewById(R.id.btn_changepwd).performClick();
        waitForToast("修改成功");
        assertEquals("abc7890", u.password);

        // SettingActivity opens BindPhoneActivity only for a user without a phone; every user here has one.
        settings.findViewById(R.id.ll_bound).performClick();
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());
        String mobile = "13400134000";
        BindPhoneActivity bind = AppHost.start(BindPhoneActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(bind, R.id.et_phone, mobile);
        type(bind, R.id.et_code, code(bind, R.id.tv_fasong, mobile));
        type(bind, R.id.et_password, "abc7890");
        bind.findViewById(R.id.bt_next).performClick();
        waitForToast("绑定成功");
        assertEquals(mobile, u.mobile);
        // The same user object is now stored under the new mobile, and the old key is gone.
        assertEquals(u, server.usersByMobile.get(mobile));
        assertNull(server.usersByMobile.get(AppHost.SEEDED_MOBILE));
    }

    /** Job 8: 我的 → 通用设置: the version check shows a newer version; clearing the cache empties it. */
    @Test
    public void universalSettingChecksTheVersionAndClearsTheCache() throws Exception {
        // With the server at version 2, the test expects the update alert to show and the version
        // row to open an UpgradeDialog.
        server.setVersion(2);
        AppHost.signIn();
        MainActivity main = main();
        View me = meTab(main);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 3 KB file in the cache directory, so the cache size reads in KB before clearing.
            out.write(new byte[3 * 1024]);
        }
        me.findViewById(R.id.ll_setting).performClick();
        UniversalSetting setting = next(main, UniversalSetting.class);
        AppHost.idleUntil(() -> setting.findViewById(R.id.update_alert).getVisibility() == View.VISIBLE, 20000);
        setting.findViewById(R.id.rl_version).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(text(setting, R.id.tv_cache).endsWith("KB"));
        AppHost.settle(50); // ButterKnife takes one click at a time
        setting.findViewById(R.id.rl_clearcache).performClick();
        // Presses submit on the confirm dialog that the clear-cache row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commom_submit).performClick();
        // After clearing, the size shows "0K" and the file is deleted.
        assertEquals("0K", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());
    }
}
