/*
 * Converts between Date and text for the app's two formats, "yyyy-MM-dd" and "yyyy-MM-dd
 * HH:mm:ss", and turns second-based timestamp strings into dates and friendly labels. strToTime
 * turns the seconds into a formatted time string and parses it back into a Date. friendlyFormat
 * uses that Date to build its label, comparing it with now by calendar day and by elapsed minutes.
 * Parse failures are printed and give null rather than throwing.
 */
package com.sellavel.luckee.uitls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理
 *
 */
public class DateKit {

    //日期格式
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat keeps mutable state, so each thread gets its own instance through
        // ThreadLocal.
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    //时间格式
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    //获取Date
    public static Date getDate() {
        return new Date();
    }

    //获取Calendar
    public static Calendar getCal() {
        return Calendar.getInstance();
    }

    //日期转字符串
    public static String dateToStr(Date value) {
        if (value != null) {
            return dateFormat.get().format(value);
        }
        return null;
    }

    //时间转字符串
    public static String timeToStr(Date value) {
        if (value != null) {
            return timeFormat.get().format(value);
        }
        return null;
    }

    //字符串转日期
    public static Date strToDate(String value) {
        Date date = null;
        try {
            // Any parse failure, including a null argument, is caught and yields null.
            date = dateFormat.get().parse(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    //时间戳字符串（秒）转时间
    public static Date strToTime(String value) {
        Date date = null;
        try {
            // A non-numeric or out-of-int-range timestamp makes getStampToTime3 throw; the
            // exception is caught here and null is returned.
            date = timeFormat.get().parse(getStampToTime3(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    //友好显示时间
    public static String friendlyFormat(String nowdate) {
        Date date = strToTime(nowdate);
        if (date == null)
            return ":)";
        Calendar cal = getCal();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String time = formatter.format(date);
        // Same calendar day: at least one whole hour old shows HH:mm. Otherwise under 2 minutes
        // shows "just now", over 30 shows "half an hour ago", and anything else shows "N minutes
        // ago". For example, 45 minutes old gives 0 hours, then 45 > 30. A time later than now
        // gives a negative minute count, which is under 2.
        if (dateFormat.get().format(cal.getTime()).equals(dateFormat.get().format(date))) {
            int diff = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
            if (diff > 0) {
                return time;
            }
            diff = (int) ((cal.getTimeInMillis() - date.getTime()) / 60000);
            if (diff < 2)
                return "刚刚";
            if (diff > 30)
                return "半个小时以前";
            return diff + "分钟前";

        } else {
            // Day difference comes from comparing local midnights, so 23:59 yesterday and 00:01
            // today count as 1 day. A difference of 1 or 2 adds the HH:mm time, 3 to 7 gives "N
            // days ago", and anything larger gives the plain date.
            int diff = (int) ((getBegin(getDate()).getTime() - getBegin(date).getTime()) / 86400000);
            if (diff == 1)
                return "昨天 " + time;
            if (diff == 2)
                return "前天 " + time;
            if (diff <= 7)
                return diff + "天前";
            return dateToStr(date);
        }
    }

    //当天开始的时间
    public static Date getBegin(Date value) {
        try {
            // Formats the date to its day and parses that day at 00:00:00 back into a Date, giving
            // local midnight; it returns null on failure.
            return timeFormat.get().parse(dateToStr(value) + " 00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String getStampToTime3(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将时间戳转换为时间
        int time = Integer.parseInt(s);
        // Multiplying by the long 1000L avoids int overflow, for example "60" gives 60000 ms after
        // the epoch.
        String date = sdf.format(new Date(time * 1000L));
        return date;
    }

}
