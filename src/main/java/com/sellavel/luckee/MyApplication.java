/*
 * Application subclass that saves the current location and the logged-in user to a private
 * preference file and restores both in onCreate. It exposes them through a static instance set at
 * startup and initializes xUtils before loading anything. It also holds lists shared between pages
 * and static helpers for the process name, EditText input and number formatting. getInstance
 * returns null until onCreate has run.
 */
package com.sellavel.luckee;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sellavel.luckee.bean.HomeBean;
import com.sellavel.luckee.bean.LocationBean;
import com.sellavel.luckee.bean.UserBean;
import com.sellavel.luckee.uitls.Prefer;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 持有全局的定位信息、登录用户、首页共享的列表, 并在启动时初始化用到的库。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 定位信息和用户信息保存在这个文件里, 与 Prefer 的 prefer_config 分开。
     */
    private static final String PREFERENCE_FILE = "app_config";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    private static final String KEY_LATITUDE = "KEY_LATITUDE";
    private static final String KEY_PROVICE = "KEY_PROVICE";
    private static final String KEY_CITY = "KEY_CITY";
    private static final String KEY_DISTRICT = "KEY_DISTRICT";
    private static final String KEY_USER = "KEY_USER";

    private LocationBean locationBean;
    private UserBean userBean;
    private int community = 0;                                  // 乐团页选中的 tab

    /**
     * 首页加载后放在这里, 其它页面(购物车页的猜你喜欢)直接读取。
     */
    public List<HomeBean.InfoBean.GroupBean> groupBeenList = new ArrayList<>();
    public List<HomeBean.InfoBean.ShowGoodsBean> showGoodlist = new ArrayList<>();
    /**
     * 旅游详情页的优惠券列表: 只有一行 "领取优惠券"。
     */
    public List<String> test = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code started from onCreate can already use getInstance.
        instance = this;
        // xUtils: 所有网络请求都要先初始化
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // Every location field is filled from saved values, with an empty string for any key never
        // saved.
        loadLocation();
        loadUserBean();
        test.add("领取优惠券");
    }

    /**
     * 当前定位, 从不返回 null; 启动时读回上次保存的值。
     */
    public LocationBean getLocationBean() {
        // Created lazily, so callers can set fields on the result without a null check.
        if (locationBean == null) {
            locationBean = new LocationBean();
        }
        return locationBean;
    }

    /**
     * 保存当前定位, 下次启动时读回。
     */
    public void saveLocation() {
        LocationBean bean = getLocationBean();
        // commit writes synchronously before returning.
        getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY_LONGITUDE, bean.getLongitude())
                .putString(KEY_LATITUDE, bean.getLatitude())
                .putString(KEY_PROVICE, bean.getProvice())
                .putString(KEY_CITY, bean.getCity())
                .putString(KEY_DISTRICT, bean.getDistrict())
                .commit();
    }

    private void loadLocation() {
        SharedPreferences sp = getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        LocationBean bean = getLocationBean();
        bean.setLongitude(sp.getString(KEY_LONGITUDE, ""));
        bean.setLatitude(sp.getString(KEY_LATITUDE, ""));
        bean.setProvice(sp.getString(KEY_PROVICE, ""));
        bean.setCity(sp.getString(KEY_CITY, ""));
        bean.setDistrict(sp.getString(KEY_DISTRICT, ""));
    }

    /**
     * 云信登录信息: 账号和 token 都有时才返回, 否则为 null。
     */
    public LoginInfo getLoginInfo() {
        String account = Prefer.getInstance().getChatroomaccount();
        String token = Prefer.getInstance().getChatroomtoken();
        // Both values must be non-empty; otherwise callers get null and must handle it.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * 登录成功后保存用户信息。
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        saveUserBean();
    }

    /**
     * 三方登录成功后只拿到 token, 存到当前用户上。
     */
    public void saveToken(String token) {
        // Creates an empty user when none is set, so the token is still saved without a prior
        // setUserBean.
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.setToken(token);
        saveUserBean();
    }

    /**
     * 退出登录: 清除保存的用户信息。
     */
    public void clearUserInfo() {
        userBean = null;
        // Removes only the user key; the saved location stays.
        getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit().remove(KEY_USER).commit();
    }

    private void saveUserBean() {
        // Stored as JSON. Gson writes a null user as the text null, which loads back as a null
        // user.
        getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, new Gson().toJson(userBean)).commit();
    }

    private void loadUserBean() {
        String json = getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getString(KEY_USER, "");
        // Nothing is loaded when no user was saved, leaving userBean null.
        if (!TextUtils.isEmpty(json)) {
            userBean = new Gson().fromJson(json, UserBean.class);
        }
    }

    public int getCommunity() {
        return community;
    }

    public void setCommunity(int community) {
        this.community = community;
    }

    /**
     * 当前进程名, 找不到时为 null。
     */
    public static String getCurProcessName(Context context) {
        // Scans the running processes for this pid. Returns null when the list is null or no entry
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * 禁止 EditText 输入空格。
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text unchanged. Text containing spaces is
                // replaced with a copy without them; for example, pasting "a b" inserts "ab".
                if (source.toString().contains(" ")) {
                    return source.toString().replace(" ", "");
                }
                return null;
            }
        };
        // 保留布局里已有的过滤器(如 maxLength)
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 去掉小数末尾的 0 和小数点, 如 "12.50" -> "12.5", "12.00" -> "12"。
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are changed, so "120" keeps its zero
        // and null or ".5" come back unchanged. The first regex strips trailing zeros and the
        // second removes a dot left at the end, turning "12.00" into "12." and then "12".
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
