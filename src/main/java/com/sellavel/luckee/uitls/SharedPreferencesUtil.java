/*
 * A lazily created singleton over one private SharedPreferences file named by PREFERENCE_FILE,
 * offering reads and writes of long and string values. Every call fetches the preferences through
 * the application instance. Writes use commit, so they are finished when the put method returns.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellavel.luckee.MyApplication;

/**
 * 简单的键值存储(如升级检查的时间和版本), 与 Prefer 的用户数据分开存放, 退出登录时不清除。
 */
public class SharedPreferencesUtil {

    private static final String PREFERENCE_FILE = "shared_config";
    private static SharedPreferencesUtil mInstance;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        // The instance holds no state of its own; all data lives in the preferences file.
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtil();
        }
        return mInstance;
    }

    /**
     * 每次从当前的 Application 取, 不缓存 Context。
     */
    private SharedPreferences getPref() {
        return MyApplication.getInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return getPref().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // commit blocks until the write is done and returns a success flag, which this method does
        // not pass on.
        getPref().edit().putLong(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPref().edit().putString(key, value).commit();
    }
}
