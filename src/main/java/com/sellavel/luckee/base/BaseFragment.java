/*
 * Base for the app's fragments. It reports page begin and end to StatService in onResume and
 * onPause when a subclass returns a page name, and gives the status bar height in pixels.
 */
package com.sellavel.luckee.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.stat.StatService;

/**
 * 所有 Fragment 的基类: 状态栏高度和页面统计。
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // 有页面名的页面做页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            // Reports against the hosting activity; the name should stay the same between resume
            // and pause for the calls to pair.
            StatService.trackBeginPage(getActivity(), getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.trackEndPage(getActivity(), getPageName());
        }
    }

    /**
     * 统计用的页面名, 子类覆盖; null 表示不统计。
     */
    public String getPageName() {
        return null;
    }

    /**
     * 状态栏高度(px)。
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 when the platform has no status_bar_height dimension.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
