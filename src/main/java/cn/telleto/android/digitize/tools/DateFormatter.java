/*
 * Formats epoch milliseconds with the given pattern, or "yyyy-MM-dd HH:mm:ss" when the pattern is
 * null, in the default locale and time zone. For example, 0 in UTC gives "1970-01-01 00:00:00".
 */
package cn.telleto.android.digitize.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatter {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern,
                Locale.getDefault()).format(new Date(time));
    }
}
