/*
 * Body text at 16 sp, or at 14 sp for style 1 (examples), always in the same dark colour; any
 * other style value gives 16 sp.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 内容文字
 */
public class ContentTextView extends BaseTextView {

	public ContentTextView(Context context) {
		super(context);
		setStyle(16, 0xff323232);
	}

	public ContentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyle(16, 0xff323232);
	}

	/**
	 * @param style
	 *            1 为例句，字号略小
	 */
	public ContentTextView(Context context, int style) {
		super(context);
		setStyle(style == 1 ? 14 : 16, 0xff323232);
	}
}
