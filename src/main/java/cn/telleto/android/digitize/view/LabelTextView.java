/*
 * Tab-like label whose text is a fixed prefix plus an optional number. The current label is drawn
 * white on green and the others dark on light grey. It also carries an index, a data object, a
 * word and a type.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;

/**
 * 词义标签：显示词和序号，当前的标签为绿底白字
 */
public class LabelTextView extends BaseTextView {
	/**
	 * Kept so that setNumber always appends to the original text: with prefix "词义", calling
	 * setNumber("2") twice still shows "词义2".
	 */
	private final String text;
	private final int index;
	private boolean current;
	private Object data;
	private String word;
	private String type;

	public LabelTextView(Context context, String text, int index, boolean current) {
		super(context);
		this.text = text;
		this.index = index;
		setTextSize(15);
		// Padding is in pixels.
		setPadding(16, 8, 16, 8);
		setText(text);
		setCurrent(current);
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setNumber(String number) {
		setText(text + number);
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
		setTextColor(current ? 0xffffffff : 0xff323232);
		setBackgroundColor(current ? 0xff2e8c00 : 0xffeeeeee);
	}
}
