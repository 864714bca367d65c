/*
 * Collects independent static helpers: number and price formatting, distance and duration text,
 * Chinese month names, challenge goal text built from a list item, dp-to-pixel conversion and
 * hiding the soft keyboard. None of them keeps state.
 */
package com.ixvovan.ecartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvovan.ecartoon.bean.ActiveList;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 显示用的格式化和几个界面小工具
 */
public class MyUtils {

    private static final String[] CN_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 价格保留两位小数（四舍五入），如 12.5 → "12.50"
     */
    public static String get2Xiaoshu(double d) {
        // Going through Double.toString makes BigDecimal round the decimal as printed: 2.675
        // becomes "2.68", whereas the exact binary value would round down.
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 百分制分数换成五分制，保留一位小数，如 90 → "4.5"
     */
    public static String get5Scroe(double score) {
        // Example: 87 / 20 = 4.35, which rounds half-up to "4.4".
        return new BigDecimal(Double.toString(score / 20)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 距离（米）：不足 1000 米显示 "850m"，否则显示公里，一位小数，如 "2.3km"
     */
    public static String getDistance(long distance) {
        if (distance < 1000) {
            return distance + "m";
        }
        // Example: 1500 gives "1.5km" and 999 gives "999m"; 1000 is the first value shown in km.
        return new BigDecimal(distance / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
    }

    /**
     * 补足两位，如 "3" → "03"
     */
    public static String addZero_2(String s) {
        // Only a one-character string is padded; null, empty and longer strings are returned
        // unchanged.
        if (s != null && s.length() < 2) {
            return "0" + s;
        }
        return s;
    }

    /**
     * 挑战目标文字：A 减重、B 增重、D 健身次数；其它用自定义目标或分类名
     */
    public static String dealCategory(ActiveList.ActiveListItem item) {
        // Example: days "30", value "5", target "A" and no unit give "30天减重5kg"; an empty days
        // field drops the prefix.
        String days = TextUtils.isEmpty(item.days) ? "" : item.days + "天";
        String value = item.value == null ? "" : item.value;
        if ("A".equals(item.target)) {
            return days + "减重" + value + (TextUtils.isEmpty(item.unit) ? "kg" : item.unit);
        }
        if ("B".equals(item.target)) {
            return days + "增重" + value + (TextUtils.isEmpty(item.unit) ? "kg" : item.unit);
        }
        if ("D".equals(item.target)) {
            return days + "健身" + value + (TextUtils.isEmpty(item.unit) ? "次" : item.unit);
        }
        // Targets other than A, B and D fall back to the custom goal text, then to the category
        // name.
        if (!TextUtils.isEmpty(item.customTareget)) {
            return item.customTareget;
        }
        return item.category;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 月份数字换成中文月份，如 "03" → "三月"，"11" → "十一月"
     */
    public static String getChineseFromNum(String num) {
        int n;
        try {
            n = Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number is returned as given.
            return num;
        }
        String cn;
        // 0–9 map directly ("0" gives "零月"); 10–19 drop the leading 一, so 10 is "十" and 11 is
        // "十一"; 20 and above give forms such as "二十".
        if (n < 10) {
            cn = CN_NUM[n];
        } else if (n < 20) {
            cn = "十" + (n % 10 == 0 ? "" : CN_NUM[n % 10]);
        } else {
            cn = CN_NUM[n / 10] + "十" + (n % 10 == 0 ? "" : CN_NUM[n % 10]);
        }
        return cn + "月";
    }

    /**
     * 银行卡提现账户的显示：户名加卡号后四位，如 "张三 尾号1234"
     */
    public static String getUniName(String name, String account) {
        String tail = account;
        // Accounts of four or fewer characters are shown whole.
        if (account != null && account.length() > 4) {
            tail = account.substring(account.length() - 4);
        }
        return (name == null ? "" : name) + " 尾号" + tail;
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the decor view supplies a window token, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 毫秒换成 "mm:ss"，满一小时为 "h:mm:ss"
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops partial seconds. Example: 3725000 ms is 3725 s, which gives
        // "1:02:05"; 65000 ms gives "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
