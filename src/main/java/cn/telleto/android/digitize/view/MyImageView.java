/*
 * Image button that carries what its click needs. WordDetailActivity's listener reads actionType,
 * soundUrl, source and entryId to choose between playing a sound and adding to the word book, and
 * to pick the image shown afterwards.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 读音和加入生词本的按钮。actionType 0 为读音，1 为加入生词本；source 为点击来源
 */
public class MyImageView extends ImageView {
	/**
	 * Defaults to 0, so a button whose type is never set plays sound.
	 */
	private int actionType;
	private int source;
	private String soundUrl;
	private String word;
	private String soundType;
	/**
	 * Needed for action 1; the activity ignores the click while this is null.
	 */
	private String entryId;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setSoundType(String soundType) {
		this.soundType = soundType;
	}

	public String getEntryId() {
		return entryId;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
}
