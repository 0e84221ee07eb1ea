/*
 * Number text for definitions, styled 14 sp grey in both constructors, so inflated and code-built
 * views look the same.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 释义的序号
 */
public class SequenceNumberTextView extends BaseTextView {

	public SequenceNumberTextView(Context context) {
		super(context);
		setStyle(14, 0xff999999);
	}

	public SequenceNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyle(14, 0xff999999);
	}
}
