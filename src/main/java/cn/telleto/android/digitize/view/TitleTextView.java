/*
 * Section heading text at 13 sp in blue, set the same way for code-built and inflated views.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小标题（词性、释义、例句）
 */
public class TitleTextView extends BaseTextView {

	public TitleTextView(Context context) {
		super(context);
		setStyle(13, 0xff1e6fd0);
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyle(13, 0xff1e6fd0);
	}
}
