/*
 * Prepares entry text for Html.fromHtml by dropping the self markers and HTML-escaping the rest,
 * so any other markup shows as literal text.
 */
package cn.telleto.android.digitize.tools;

/**
 * 词条文字的处理
 */
public class DigitizeTool {

    /**
     * 去掉词条的 self 标签并转义，供 Html.fromHtml 显示
     */
    public static String handlerTag(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        return HtmlUtils.escape(text.replace("<self>", "").replace("</self>", ""));
    }
}
