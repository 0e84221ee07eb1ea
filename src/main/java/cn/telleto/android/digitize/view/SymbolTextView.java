/*
 * Phonetic symbol text at 15 sp in mid grey, with the same style whether built in code or inflated
 * from XML.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音标
 */
public class SymbolTextView extends BaseTextView {

	public SymbolTextView(Context context) {
		super(context);
		setStyle(15, 0xff666666);
	}

	public SymbolTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyle(15, 0xff666666);
	}
}
