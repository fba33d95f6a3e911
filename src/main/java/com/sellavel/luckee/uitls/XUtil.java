package com.sellavel.luckee.uitls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * 网络请求: 应用里所有的接口都从这里走 xUtils 的 POST。
 * <p>
 * 设置了 Java 系统属性 luckee.server (如 http://127.0.0.1:8080) 时, 请求发到这台服务器,
 * 保留原地址的路径和参数; 没有设置时按原地址发送。
 */
public class XUtil {

    /**
     * 指定服务器的系统属性名。
     */
    public static final String SERVER_PROPERTY = "luckee.server";

    /**
     * 发送 POST 请求。
     *
     * @param url      接口地址
     * @param map      参数: File 类型的值按文件上传, 其它的值按字符串提交
     * @param callback 回调
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, MyCallBack<T> callback) {
        RequestParams params = new RequestParams(serverUrl(url));
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    // 有文件时用 multipart 提交
                    params.setMultipart(true);
                    params.addBodyParameter(entry.getKey(), (File) value);
                } else {
                    params.addBodyParameter(entry.getKey(), String.valueOf(value));
                }
            }
        }
        return x.http().post(params, callback);
    }

    /**
     * 不带参数的 POST 请求。
     */
    public static <T> Callback.Cancelable Post(String url, MyCallBack<T> callback) {
        return Post(url, null, callback);
    }

    /**
     * 请求真正发往的地址: 设置了 luckee.server 时换成这台服务器, 路径和参数不变。
     */
    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server + path + query;
    }
}
