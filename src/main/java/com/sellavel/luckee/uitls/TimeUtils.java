/*
 * Turns server timestamps in seconds into date strings in three patterns, and formats today and
 * tomorrow as yyyy-MM-dd. Each call creates a new SimpleDateFormat, which uses the device's
 * default time zone and locale.
 */
package com.sellavel.luckee.uitls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化。服务器给的时间戳是秒。
 */
public class TimeUtils {

    /**
     * 时间戳(秒)转 "yyyy-MM-dd HH:mm", 如消息时间。
     */
    public static String getStampToTime(String s) {
        return format(s, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间戳(秒)转 "yyyy-MM-dd HH:mm:ss", 如交易记录时间。
     */
    public static String getStampToTime2(String s) {
        return format(s, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间戳(秒)转 "yyyy-MM-dd", 如直播列表的日期。
     */
    public static String getStampToTimes(String s) {
        return format(s, "yyyy-MM-dd");
    }

    /**
     * 今天的日期 "yyyy-MM-dd"。
     */
    public static String getNowTimes() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 明天的日期 "yyyy-MM-dd"。
     */
    public static String getNowTimess() {
        Calendar calendar = Calendar.getInstance();
        // Adding one day rolls over month and year ends; for example, the last day of a month
        // becomes the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String format(String s, String pattern) {
        // trim allows surrounding whitespace. A non-numeric string makes parseLong throw
        // NumberFormatException, and null throws NullPointerException at trim.
        long time = Long.parseLong(s.trim());
        // Converts seconds to the milliseconds Date expects; for example, 1500000000 s becomes
        // 1500000000000 ms.
        return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
    }
}
