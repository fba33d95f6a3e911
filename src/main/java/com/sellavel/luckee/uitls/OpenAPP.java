/*
 * Starts an installed navigation app with a route URI built from coordinate strings. Each public
 * method first checks through isInstalled that its target package exists; if it does not, it shows
 * a toast and returns. Otherwise it builds an ACTION_VIEW intent limited to that package with
 * setPackage, so only that app's activities can match.
 */
package com.sellavel.luckee.uitls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 打开地图应用导航到店铺。
 */
public class OpenAPP {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    /**
     * 用百度地图规划从当前位置到目的地的驾车路线。起点为空时由百度地图用它自己的定位。
     *
     * @param originLat 起点纬度
     * @param originLng 起点经度
     * @param destLat   终点纬度
     * @param destLng   终点经度
     */
    public static void goToBaiduMap(Context context, String originLat, String originLng, String destLat, String destLng) {
        if (!isInstalled(context, BAIDU_MAP_PACKAGE)) {
            Toast.makeText(context, "请先安装百度地图", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        // The origin is added only when both parts are non-empty; for example, ("", "116.4")
        // leaves it out entirely.
        if (!TextUtils.isEmpty(originLat) && !TextUtils.isEmpty(originLng)) {
            uri.append("origin=").append(originLat).append(",").append(originLng).append("&");
        }
        uri.append("destination=").append(destLat).append(",").append(destLng)
                .append("&coord_type=bd09ll&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        context.startActivity(intent);
    }

    /**
     * 用高德地图规划从当前位置到目的地的路线。
     *
     * @param destLng 终点经度
     * @param destLat 终点纬度
     */
    public static void goTominimap(Context context, String destLng, String destLat) {
        if (!isInstalled(context, GAODE_MAP_PACKAGE)) {
            Toast.makeText(context, "请先安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parameters arrive longitude first, but the URI lists latitude first; dlat receives
        // destLat and dlon receives destLng.
        String uri = "amapuri://route/plan/?dlat=" + destLat + "&dlon=" + destLng + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(GAODE_MAP_PACKAGE);
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package details; all that matters is whether the lookup
            // throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
