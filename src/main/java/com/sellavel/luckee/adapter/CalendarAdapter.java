package com.sellavel.luckee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavel.luckee.R;

import java.util.Calendar;
import java.util.List;

/**
 * 日历gridview中的每一个item显示的textview
 * 一个月一页：先是本月1号之前的空格（周日开头），再是1号到月末；已签到的日期高亮，今天加粗显示。
 */
public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private Resources res;
    private int showYear;    // 显示的年份
    private int showMonth;   // 显示的月份 1-12
    private int firstDayOfWeek; // 本月1号是星期几 0=周日
    private int daysOfMonth;    // 本月天数
    private List<String> signedDays; // 已签到(或已选)的日期，格式 yyyy-MM-dd
    private int todayYear, todayMonth, todayDay;

    /**
     * @param stepMonth 要显示的月份(1-12)
     * @param stepYear  要显示的年份
     * @param signedDays 已签到的日期列表，每项 yyyy-MM-dd（月、日可不补零）
     */
    public CalendarAdapter(Context context, Resources rs, int stepMonth, int stepYear, List<String> signedDays) {
        this.context = context;
        this.res = rs;
        this.signedDays = signedDays;
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH) + 1;
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        // 未给出月份时显示当前月
        if (stepMonth < 1 || stepMonth > 12 || stepYear <= 0) {
            stepYear = todayYear;
            stepMonth = todayMonth;
        }
        showYear = stepYear;
        showMonth = stepMonth;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        // 补满整周
        int cells = firstDayOfWeek + daysOfMonth;
        return (cells + 6) / 7 * 7;
    }

    @Override
    public Object getItem(int position) {
        return getDayOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 只有本月的日期可以点击
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getDayOf(position) > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sc_calendar, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_sc_calendar_day);
        int day = getDayOf(position);
        if (day <= 0) {
            textView.setText("");
            textView.setBackgroundResource(0);
            return convertView;
        }
        textView.setText(String.valueOf(day));
        if (isSigned(day)) {
            textView.setBackgroundResource(R.drawable.bg_circle_yellow2);
            textView.setTextColor(res.getColor(R.color.white));
        } else {
            textView.setBackgroundResource(0);
            textView.setTextColor(res.getColor(R.color.text51));
        }
        if (showYear == todayYear && showMonth == todayMonth && day == todayDay) {
            textView.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            textView.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
        return convertView;
    }

    /**
     * 点击的格子对应的日期(两位数字)，空格返回""
     */
    public String getDateByClickItem(int position) {
        int day = getDayOf(position);
        if (day <= 0) {
            return "";
        }
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    private int getDayOf(int position) {
        int day = position - firstDayOfWeek + 1;
        if (day < 1 || day > daysOfMonth) {
            return 0;
        }
        return day;
    }

    private boolean isSigned(int day) {
        if (signedDays == null) {
            return false;
        }
        for (String date : signedDays) {
            if (date == null) {
                continue;
            }
            String[] parts = date.trim().split(" ")[0].split("-");
            if (parts.length < 3) {
                continue;
            }
            try {
                if (Integer.parseInt(parts[0]) == showYear && Integer.parseInt(parts[1]) == showMonth
                        && Integer.parseInt(parts[2]) == day) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // 不是日期的项不做标记
            }
        }
        return false;
    }
}
