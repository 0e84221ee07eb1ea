/*
 * Small text helpers shared by the models and views: null-or-empty checks, turning "HH:mm" into a
 * time today, building the pronunciation prefix, and detecting non-ASCII text for the font choice.
 */
package cn.telleto.android.digitize.tools;

import java.util.Calendar;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 今天本地时间 "HH:mm" 对应的毫秒数
     */
    public static long parseTime(String time) {
        // Expects "HH:mm". A missing colon throws ArrayIndexOutOfBoundsException and non-digits
        // throw NumberFormatException; "08:30" gives today at 08:30:00.000 local time.
        String[] parts = time.trim().split(":");
        // The date comes from the current day; only the hour, minute, second and millisecond are
        // replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 音标前的发音类型，如 "英 "；类型为空时为空串
     */
    public static String formatPronType(String type) {
        return isEmpty(type) ? "" : type + " ";
    }

    /**
     * 含非 ASCII 字符时使用特殊字体
     */
    public static boolean useSpecialFont(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Any char above 127 counts, so "gʊd" returns true because of ʊ, while "good"
                // returns false.
                if (text.charAt(i) > 127) {
                    return true;
                }
            }
        }
        return false;
    }
}
