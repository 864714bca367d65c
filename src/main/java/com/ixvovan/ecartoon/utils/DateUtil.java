/*
 * Formats and shifts date strings with SimpleDateFormat in the Chinese locale, making a new
 * formatter on every call so nothing is shared between calls.
 */
package com.ixvovan.ecartoon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

    /** 年月日，与服务端日期（如 planDate "2024-03-05"）一致 */
    public static final String dateFormatYMD = "yyyy-MM-dd";
    /** 时分 */
    public static final String dateFormatHM = "HH:mm";

    /**
     * 按给定格式返回当前时间
     */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 把按 format 写的日期移动 days 天，仍按 format 返回；无法解析时返回 null
     */
    public static String getCurrentDateByOffset(String date, String format, int days) {
        // One formatter both parses and formats, so the result keeps the input's layout.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            // Calendar.add carries across month and year ends: adding 1 to a month's last day
            // gives the 1st of the next month.
            c.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 把按 fromFormat 写的日期转成 toFormat；无法解析时原样返回
     */
    public static String getStringByFormat(String date, String fromFormat, String toFormat) {
        // A null date returns null before any parsing is attempted.
        if (date == null) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat(fromFormat, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toFormat, Locale.CHINA).format(d);
        } catch (ParseException e) {
            // Returning the input unchanged lets callers display any value that does not parse.
            return date;
        }
    }
}
