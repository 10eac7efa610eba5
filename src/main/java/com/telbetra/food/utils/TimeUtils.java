/*
 * Formats the current date and epoch-millisecond timestamps as text, and compares clock times
 * given as strings. The comparison methods parse only the time of day, so every value lands on the
 * same base day and midnight is never crossed.
 */
package com.telbetra.food.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */
public class TimeUtils {

    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // Eight digits with no separators, year first, for the device's current day.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String dateStr = formater.format(date);

        return dateStr;
    }

    public static String getCurrentDate(int day) {
        Calendar cal = Calendar.getInstance();
        // Adds the given number of days to today (negative values go back), and the calendar
        // carries the change over month and year ends.
        cal.add(Calendar.DATE, day);

        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = formater.format(cal.getTime());

        return dateStr;
    }

    //时间戳转换成字符串
    public static String formatDate(long time) {
        // The argument is epoch milliseconds, formatted in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = simpleDateFormat.format(time);
        return result;
    }

    //时间戳转换成字符串,可以指定转换的格式
    public static String formatDate(long time, String form) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(form);
        String result = simpleDateFormat.format(time);
        return result;
    }

    //时间戳转换成"MM-dd"
    public static String time2MMdd(long time) {
        return formatDate(time, "MM-dd");
    }

    /**
     * 判断时间大小，前者大于后者返回1，相等返回0，前者小于后者返回-1
     *
     * @param s1
     * @param s2
     * @return
     * @throws Exception
     */
    public static int DateCompare(String s1, String s2) throws Exception {
        // Only hours and minutes are parsed, so "23:30" compared with "00:15" gives 1; text that
        // does not match throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d1 = sdf.parse(s1);
        Date d2 = sdf.parse(s2);
        return d1.getTime() > d2.getTime() ? 1 : d1.getTime() == d2.getTime() ? 0 : -1;

    }

    /**
     * 计算时间 s 与当前时间前15分钟的差值，格式为"mm分ss秒"，差值不大于0时按0处理
     *
     * @param s
     * @return
     * @throws Exception
     */
    public static String DateCompare(String s) throws Exception {
        Calendar cal = Calendar.getInstance();

        // The reference point is 15 minutes before now, cut down to its time of day.
        cal.add(Calendar.MINUTE, -15);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        String dateStr = sdf.format(cal.getTime());

        Date d1 = sdf.parse(s);

        Date d2 = sdf.parse(dateStr);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm分ss秒");
        String result = "";
        // When s is at or before the reference point, zero is formatted; in a zone with a
        // whole-hour offset, a 90-second difference prints as 01分30秒.
        if (d1.getTime() - d2.getTime() > 0) {
            result = simpleDateFormat.format(d1.getTime() - d2.getTime());
        } else {
            result = simpleDateFormat.format(0);
        }

        return result;
    }
}
