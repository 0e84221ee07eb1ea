/*
 * Collapsible phrase block. The owner injects the title view, indicator, content layout, progress
 * bar and reload view through setters. setExpanded drives the content visibility, the indicator
 * rotation and the title background together. It dereferences the content layout, the indicator
 * and the title view, so those three must be set before its first call. WordDetailActivity reads
 * index back to show the matching entry.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telleto.android.digitize.hdlg_hyfylm.R;

/**
 * 可展开收起的短语：标题栏和内容区。展开时指示图标朝下、标题栏有底色
 */
public class PhraseView extends LinearLayout {
	private int index;
	private int mode;
	private String title;
	private String phraseId;
	private View titleView;
	private ImageView indicatorView;
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private TextView reloadView;
	private boolean expanded;

	public PhraseView(Context context) {
		super(context);
	}

	public PhraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}

	public void setIndicatorView(ImageView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public void setContentLayout(LinearLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setReloadView(TextView reloadView) {
		this.reloadView = reloadView;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// GONE removes the content from the layout, so a collapsed phrase takes no space.
		contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
		indicatorView.setImageResource(R.drawable.btn_expand);
		// The same drawable is rotated rather than swapped: 0 degrees when expanded, -90 when
		// collapsed.
		indicatorView.setRotation(expanded ? 0 : -90);
		// Resource 0 clears the title background.
		titleView.setBackgroundResource(expanded ? R.drawable.image_phrase_item_expand_bg : 0);
	}
}
