/*
 * Escapes text for HTML through TextUtils.htmlEncode, so characters such as < and & become
 * entities.
 */
package cn.telleto.android.digitize.tools;

import android.text.TextUtils;

/**
 * HTML 转义
 */
public class HtmlUtils {

    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }
}
