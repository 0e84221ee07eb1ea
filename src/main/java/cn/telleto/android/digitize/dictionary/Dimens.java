/*
 * Shared pixel sizes and the text colour for the word detail page. The fields are static and not
 * final, so a change to one is seen by every later reader.
 */
package cn.telleto.android.digitize.dictionary;

/**
 * 词条详情页所用的尺寸（像素）和文字颜色
 */
public class Dimens {
	public static int tinyPadding = 4;
	public static int smallPadding = 8;
	public static int contentPadding = 16;
	public static int indentPadding = 24;
	public static int iconPadding = 24;
	public static int pagerPadding = 12;
	public static int topSpacing = 12;
	public static int wordTopPadding = 8;
	public static int textSize = 36;
	public static int smallTextSize = 24;
	public static int textColor = 0xff323232;
}
