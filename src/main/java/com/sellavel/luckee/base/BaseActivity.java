/*
 * Base for the app's screens. On KitKat and newer it makes the status bar translucent. For screens
 * that return a page name, it reports page begin and end to StatService in onResume and onPause.
 * It owns one loading dialog per screen, created on first use and dismissed in onDestroy. Helpers
 * cover toasts, the status bar height, hiding the soft keyboard and random or shuffled strings.
 */
package com.sellavel.luckee.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sellavel.luckee.dialog.SimpleArcDialog;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 所有页面的基类: 沉浸式状态栏、加载对话框、提示、页面统计。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 加载对话框, 每个页面只有一个。
     */
    private SimpleArcDialog simpleDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏: 内容画到状态栏下面, 标题栏用 getStatusBarHeight() 留出状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有页面名的页面做页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            // Begin and end both call getPageName, so a subclass should return the same name each
            // time for the two calls to pair up.
            StatService.trackBeginPage(this, getPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.trackEndPage(this, getPageName());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left on a window that is
        // going away.
        HideSimpleDialog();
        super.onDestroy();
    }

    /**
     * 统计用的页面名, 子类覆盖; null 表示不统计。
     */
    public String getPageName() {
        return null;
    }

    /**
     * 显示加载对话框。已经在显示时不再弹出第二个。
     *
     * @param cancelable 是否可以按返回键取消
     */
    public void showSimpleDialog(boolean cancelable) {
        // Skipped once the screen is finishing, where a new dialog would outlive its window.
        if (isFinishing()) {
            return;
        }
        // Created on first use and reused afterwards, so repeated calls share one dialog.
        if (simpleDialog == null) {
            simpleDialog = new SimpleArcDialog(this);
        }
        // Cancelable is applied on every call, so the latest caller's choice holds even while the
        // dialog is already showing.
        simpleDialog.setCancelable(cancelable);
        // Touches outside never close it; only the back key can, and only when cancelable.
        simpleDialog.setCanceledOnTouchOutside(false);
        if (!simpleDialog.isShowing()) {
            simpleDialog.show();
        }
    }

    /**
     * 关闭加载对话框。
     */
    public void HideSimpleDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (simpleDialog != null && simpleDialog.isShowing()) {
            simpleDialog.dismiss();
        }
    }

    public void MyToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 状态栏高度(px)。
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 收起软键盘。
     */
    public void closrKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 生成 length 位的随机字符串(大小写字母和数字)。
     */
    public String getStringString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each character is drawn on its own from the 62 letters and digits, so a length of 0 or
        // less gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }

    /**
     * 打乱字符串里字符的顺序。
     */
    public String randString(String str) {
        List<Character> list = new ArrayList<>();
        for (char c : str.toCharArray()) {
            list.add(c);
        }
        // Only the order changes: "abc" can come back as "cab", with the same characters and
        // counts.
        Collections.shuffle(list);
        StringBuilder sb = new StringBuilder();
        for (Character c : list) {
            sb.append(c);
        }
        return sb.toString();
    }
}
