/*
 * Opens a URL through an ACTION_VIEW intent and lets the system choose the app that handles it.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转到其它应用。
 */
public class IntentUtils {

    /**
     * 用浏览器打开网址(如升级时的下载页)。
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app can view the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
