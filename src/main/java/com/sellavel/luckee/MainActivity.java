/*
 * Hosts the app's five-page tab screen. onCreate asks the server for the latest version code,
 * binds the tab labels, fills the TabPager with five fragments and requests runtime permissions.
 * Each onResume logs in to the NIM chat service and connects to RongIM, using tokens stored in
 * Prefer. Tab clicks and CURRENT_INDEX extras both pair a tabSelect call, which recolors labels
 * and swaps icons, with setCurrentItem on the pager; a click on any tab but home needs a stored
 * login token. The version string kept by checkUpdate is saved, and the update badge hidden, when
 * the person tab is clicked.
 */
package com.sellavel.luckee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.dialog.UpgradeDialog;
import com.sellavel.luckee.fragment.HelpFragment4;
import com.sellavel.luckee.fragment.HomeFragment1;
import com.sellavel.luckee.fragment.HomeFragment2;
import com.sellavel.luckee.fragment.HomeFragment3;
import com.sellavel.luckee.fragment.HomeFragment5;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.IntentUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.SharedPreferencesUtil;
import com.sellavel.luckee.uitls.SystemUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TabPager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the five tab labels registered in initData, and as a
 * checked-change listener that turns a checked button black and an unchecked one text153.
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TabPager tabPager;
    private TextView tv_main, tv_business, tv_near, tv_release, tv_person;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show it, since the gap then far exceeds 2000.
     */
    private long exitTime = 0;
    private Activity activity;
    /**
     * Set to true as soon as the server reports a version code above the installed one, even when
     * the daily limit then skips the dialog.
     */
    public boolean canUpdated;
    private UpgradeDialog dialog;
    /**
     * Server version string waiting to be saved as seen; set only after the update dialog was
     * shown and the string differs from the saved "version" preference, and stored when the person
     * tab is clicked.
     */
    private String version;
    private int id = 0;
    private String No = "";
    /**
     * Request code passed to MPermission so the permission result can be matched to this request.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * Every permission is requested together in one call from requestBasicPermission.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.CAMERA",
            "android.permission.CALL_PHONE",
            "android.permission.READ_SMS",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.CHANGE_CONFIGURATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };


    /**
     * Builds an intent for this activity carrying isNeedLogin as the string extra
     * "fromGuideLogin"; onNewIntent here reads only CURRENT_INDEX.
     */
    public static Intent createIntent(Context context, String isNeedLogin) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromGuideLogin", isNeedLogin);
        return intent;
    }

    /**
     * Requests all BASIC_PERMISSIONS in one batch under BASIC_PERMISSION_REQUEST_CODE; onCreate
     * calls it after the pager and tabs are set up.
     */
    private void requestBasicPermission() {
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }


    /**
     * 云信
     */

    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView looks up its views by id.
        setContentView(R.layout.activity_main);
        // The version request is asynchronous; its callback finds update_alert by id, so it
        // doesn't depend on the fields initView fills in later.
        checkUpdate();
        // initView must run before initData, which uses tabPager and all five tab labels.
        initView();
        initData();
        requestBasicPermission();

    }

    @Override
    protected void onResume() {
        // Both the chatroom token and the account must be non-empty before the NIM login is
        // attempted; this check and login repeat on every resume.
        if (!TextUtils.isEmpty(Prefer.getInstance().getChatroomtoken()) && !TextUtils.isEmpty(Prefer.getInstance().getChatroomaccount())) {
            loginChatRoom(Prefer.getInstance().getChatroomtoken(), Prefer.getInstance().getChatroomaccount());
        }

        // Without a stored chat id the RongIM connection is skipped and only an error is logged.
        if (!TextUtils.isEmpty(Prefer.getInstance().getChatid())) {
            connect(Prefer.getInstance().getChatid());
        } else {
            LogUtils.e("==连接融云==", "获取用户信息失败,请重新登录");
        }


        super.onResume();
    }

    private void loginChatRoom(String token, String accounti) {
        // Logs in with the LoginInfo held by MyApplication; every outcome is only logged, so
        // nothing on screen changes on failure.
        NIMClient.getService(AuthService.class).login(MyApplication.getInstance().getLoginInfo()).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LogUtils.e("=================", "云信登陆成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e("=================", "云信登陆失败");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e("=================", "云信登陆异常" + exception.getMessage());
            }
        });
    }

    /**
     * 获取版本信息
     */
    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "2");
        // Shows a progress dialog that onFinished below hides once the request is done.
        showSimpleDialog(false);
        XUtil.Post("https://txl.example/Api/Api/Index_version", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    LogUtils.e("===版本升级====", result);
                    JSONObject object = new JSONObject(result);
                    // Only a "re" value of "1" counts. The "info" field is read as an integer
                    // version code and compared with the installed one: info "12" against
                    // installed 11 marks an update, while "11" against 11 does nothing.
                    if (object.optString("re").equals("1")) {
                        int version = Integer.valueOf(object.optString("info"));
                        if (version > SystemUtils.getVersionCode(MainActivity.this)) {
                            canUpdated = true;
                            long lastCheckTime = SharedPreferencesUtil.getInstance().getLong("last_check_time", 0);
                            // Limits the dialog to once per 24 hours (86,400,000 ms). For example,
                            // if it was last shown 10 hours ago, the method returns here and
                            // neither the dialog nor the badge appears.
                            if (System.currentTimeMillis() - lastCheckTime < 24 * 60 * 60 * 1000) {
                                return;
                            }
                            // The time is saved before showing the dialog, so the next check
                            // within a day returns early even if this dialog is never acted on.
                            SharedPreferencesUtil.getInstance().putLong("last_check_time", System.currentTimeMillis());
                            // The negative button opens a download page in the browser.
                            dialog = new UpgradeDialog(MainActivity.this, new UpgradeDialog.OnButtonClick() {
                                @Override
                                public void onNegBtnClick() {
                                    IntentUtils.openBrowser(MainActivity.this, "http://openbox.mobilem.360.cn/index/d/sid/3952968");
                                }
                            });
                            // The dialog can't be closed by tapping outside or pressing back, only
                            // through its own buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            String v = object.optString("info");
                            // The badge appears only when this version differs from the one saved
                            // the last time the person tab was clicked, so a version already seen
                            // leaves it hidden.
                            if (!SharedPreferencesUtil.getInstance().getString("version", "").equals(v)) {
                                findViewById(R.id.update_alert).setVisibility(View.VISIBLE);
                                MainActivity.this.version = object.optString("info");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    public void initData() {
        // Fragment order fixes the page indices 0 to 4, which match tabSelect numbers 1 to 5 and
        // the indices used in onClick and onNewIntent.
        List<Fragment> list = new ArrayList<>();
        list.add(HomeFragment1.newInstance());
        list.add(HomeFragment2.newInstance());
        list.add(HomeFragment3.newInstance());
        list.add(HelpFragment4.newInstance());
        list.add(HomeFragment5.newInstance());
        MainPagerAdapter adapter = new MainPagerAdapter(list);
        tabPager.setAdapter(adapter);
        // Keeps all five pages: each page builds its view and registers its receivers once.
        tabPager.setOffscreenPageLimit(4);
        // tabSelect isn't called here, so label colors and icons stay as the layout defines them
        // until a tab is chosen.
        tabPager.setCurrentItem(0);
        tv_main.setOnClickListener(this);
        tv_business.setOnClickListener(this);
        tv_near.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        tv_person.setOnClickListener(this);

    }

    /**
     * Binds the pager and the five tab labels; these fields must be set before initData or
     * tabSelect use them.
     */
    private void initView() {
        tabPager = findViewById(R.id.tabPager);
        tv_main = findViewById(R.id.tv_main);
        tv_business = findViewById(R.id.tv_business);
        tv_release = findViewById(R.id.tv_release);
        tv_near = findViewById(R.id.tv_near);
        tv_person = findViewById(R.id.tv_person);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // CURRENT_INDEX is a 0-based pager index, while tabSelect takes a 1-based tab number. For
        // example, 2 shows page 2 and highlights tab 3. Values 0 and anything above 4 fall back to
        // home. Index 4 shows the person page and highlights tab 5.
        int id = intent.getIntExtra("CURRENT_INDEX", 0);

        if (id == 0 || id > 4) {
            tabSelect(1);
            tabPager.setCurrentItem(0);
        } else {
            tabPager.setCurrentItem(id);
            if (id == 2) {
                tabSelect(3);
            } else if (id == 1) {
                tabSelect(2);
            } else if (id == 3) {
                tabSelect(4);
            } else if (id == 4) {
                tabSelect(5);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked buttons show black text, unchecked ones text153.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.black));
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.text153));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case pairs a 1-based tabSelect number with a 0-based pager index: business is tab 2
        // and page 1, release tab 3 and page 2, near tab 4 and page 3, person tab 5 and page 4.
        switch (v.getId()) {
            case R.id.tv_main:
                tabSelect(1);
                tabPager.setCurrentItem(0);
                break;
            case R.id.tv_business:
                // Without a stored token the click opens GuideLoginActivity and leaves both the
                // page and the highlight unchanged.
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(MainActivity.this, GuideLoginActivity.class));
                } else {
                    tabSelect(2);
                    tabPager.setCurrentItem(1);
                }
                break;
            case R.id.tv_release:
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(MainActivity.this, GuideLoginActivity.class));
                } else {
                    tabSelect(3);
                    // Sends the CART action broadcast on every successful click of this tab,
                    // before switching to page 2.
                    BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.action.CART");
                    tabPager.setCurrentItem(2);
                }
                break;
            case R.id.tv_near:
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(MainActivity.this, GuideLoginActivity.class));
                } else {
                    tabSelect(4);
                    tabPager.setCurrentItem(3);
                }
                break;
            case R.id.tv_person:
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(MainActivity.this, GuideLoginActivity.class));
                } else {
                    tabSelect(5);
                    // Sends the update_avatar broadcast on every successful click of this tab,
                    // before switching to page 4.
                    BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_avatar");
                    tabPager.setCurrentItem(4);
                    // Saving the pending version here keeps checkUpdate from showing the badge
                    // again for the same version.
                    if (!TextUtils.isEmpty(version)) {
                        SharedPreferencesUtil.getInstance().putString("version", version);
                    }
                }
                // The badge is hidden on any click of the person tab, logged in or not.
                View view = findViewById(R.id.update_alert);
                if (view.getVisibility() == View.VISIBLE) view.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last hint shows the hint and records the time;
        // a second press within 2000 ms sends the task to the background 200 ms later. Both paths
        // return true, so back never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次后退键将进入后台", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = new Toast(getApplicationContext());
                        toast.cancel();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // moveTaskToBack keeps the activity and its pages alive instead of
                        // finishing it.
                        moveTaskToBack(true);
                    }
                }, 200);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void connect(final String token) {
        Log.e("开始连接融云", "判断开始");
        // Connects only when the current process name equals the package name, so other processes
        // of the app skip RongIM silently.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            Log.e("开始连接融云", "连接进入");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("Token 错误", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    Log.e("连接融云成功", "--onSuccess" + userId);
                    // Publishes the saved name and avatar as this user's info right after
                    // connecting.
                    refreshCurrentUserInfo(userId);
                    // 此处处理连接成功。
                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("连接融云失败errorCode 错误码", errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Hands RongIM the UserInfo built by getCurrentUserInfo, which is null when no login token is
     * stored.
     */
    public void refreshCurrentUserInfo(String userId) {
        RongIM.getInstance().setCurrentUserInfo(getCurrentUserInfo(userId));
    }

    private UserInfo getCurrentUserInfo(String userId) {
        // Returns null when no login token is stored; otherwise builds the UserInfo from the
        // RongIM user id and the name and avatar URL saved in Prefer.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            Log.e("=====刷新融云数据=====", userId);
            Log.e("=====刷新融云数据=====", Prefer.getInstance().getUserName());
            Log.e("=====刷新融云数据=====", Prefer.getInstance().getHeadUrl());

            return new UserInfo(userId, Prefer.getInstance().getUserName(), Uri.parse(Prefer.getInstance().getHeadUrl()));
        } else {
            return null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the fixed fragment list to the pager using this activity's support fragment manager;
     * positions map straight to list indices.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MainPagerAdapter( List<Fragment> fragmentList) {
            super(getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return fragmentList == null ? 0 : fragmentList.size();

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Only non-null observers reach the superclass, so a null unregister is a no-op.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Highlights one tab: the chosen label gets color yhq and its selected icon, the rest get
     * text153 and their normal icons. Any index other than 1 to 4, such as 5, selects the person
     * tab.
     */
    private void tabSelect(int index) {
        if (index == 1) {
            tv_main.setTextColor(getResources().getColor(R.color.yhq));
            tv_business.setTextColor(getResources().getColor(R.color.text153));
            tv_release.setTextColor(getResources().getColor(R.color.text153));
            tv_near.setTextColor(getResources().getColor(R.color.text153));
            tv_person.setTextColor(getResources().getColor(R.color.text153));
            tabDrawable(R.drawable.ic_home_sy2x, tv_main);
            tabDrawable(R.drawable.ic_home_soss2x, tv_business);
            tabDrawable(R.drawable.ic_home_gwc2x, tv_release);
            tabDrawable(R.drawable.ic_home_lxiaer2x, tv_near);
            tabDrawable(R.drawable.ic_home_wd2x, tv_person);
        } else if (index == 2) {
            tv_main.setTextColor(getResources().getColor(R.color.text153));
            tv_business.setTextColor(getResources().getColor(R.color.yhq));
            tv_release.setTextColor(getResources().getColor(R.color.text153));
            tv_near.setTextColor(getResources().getColor(R.color.text153));
            tv_person.setTextColor(getResources().getColor(R.color.text153));
            tabDrawable(R.drawable.ic_home_syy2x, tv_main);
            tabDrawable(R.drawable.ic_home_sos2x, tv_business);
            tabDrawable(R.drawable.ic_home_gwc2x, tv_release);
            tabDrawable(R.drawable.ic_home_lxiaer2x, tv_near);
            tabDrawable(R.drawable.ic_home_wd2x, tv_person);
        } else if (index == 3) {
            tv_main.setTextColor(getResources().getColor(R.color.text153));
            tv_business.setTextColor(getResources().getColor(R.color.text153));
            tv_release.setTextColor(getResources().getColor(R.color.yhq));
            tv_near.setTextColor(getResources().getColor(R.color.text153));
            tv_person.setTextColor(getResources().getColor(R.color.text153));
            tabDrawable(R.drawable.ic_home_syy2x, tv_main);
            tabDrawable(R.drawable.ic_home_soss2x, tv_business);
            tabDrawable(R.drawable.ic_home_gwcc2x, tv_release);
            tabDrawable(R.drawable.ic_home_lxiaer2x, tv_near);
            tabDrawable(R.drawable.ic_home_wd2x, tv_person);
        } else if (index == 4) {
            tv_main.setTextColor(getResources().getColor(R.color.text153));
            tv_business.setTextColor(getResources().getColor(R.color.text153));
            tv_release.setTextColor(getResources().getColor(R.color.text153));
            tv_near.setTextColor(getResources().getColor(R.color.yhq));
            tv_person.setTextColor(getResources().getColor(R.color.text153));
            tabDrawable(R.drawable.ic_home_syy2x, tv_main);
            tabDrawable(R.drawable.ic_home_soss2x, tv_business);
            tabDrawable(R.drawable.ic_home_gwc2x, tv_release);
            tabDrawable(R.drawable.ic_home_lexiaoer, tv_near);
            tabDrawable(R.drawable.ic_home_wd2x, tv_person);
        } else {
            tv_main.setTextColor(getResources().getColor(R.color.text153));
            tv_business.setTextColor(getResources().getColor(R.color.text153));
            tv_release.setTextColor(getResources().getColor(R.color.text153));
            tv_near.setTextColor(getResources().getColor(R.color.text153));
            tv_person.setTextColor(getResources().getColor(R.color.yhq));
            tabDrawable(R.drawable.ic_home_syy2x, tv_main);
            tabDrawable(R.drawable.ic_home_soss2x, tv_business);
            tabDrawable(R.drawable.ic_home_gwc2x, tv_release);
            tabDrawable(R.drawable.ic_home_lxiaer2x, tv_near);
            tabDrawable(R.drawable.ic_home_wdd2x, tv_person);
        }
    }

    private void tabDrawable(int rid, TextView textView) {
        Drawable drawable = getResources().getDrawable(rid);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size before placing it above the label text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }


}
