/*
 * Builds and fills a dictionary word-detail screen: a header with the word, pronunciations and an
 * add button, a row of sense labels, and a scrollable content area of definitions, examples and
 * phrases. The caller sets the sound and phrase click listeners, calls bindViews to attach the
 * header and content containers, and then calls showWord to render an entry. Listeners are copied
 * into each view as it is built, so changing them later does not reach views already on screen.
 * showWord branches on entry type "z" (senses with labels) or "k" (a pager of phrases), and
 * clicking a sense label re-renders the screen through selectLabel.
 */
package cn.telleto.android.digitize.dictionary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telleto.android.digitize.hdlg_hyfylm.R;
import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.HtmlUtils;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.BaseTextView;
import cn.telleto.android.digitize.view.ContentTextView;
import cn.telleto.android.digitize.view.LabelTextView;
import cn.telleto.android.digitize.view.MyImageView;
import cn.telleto.android.digitize.view.PhraseView;
import cn.telleto.android.digitize.view.SequenceNumberImageView;
import cn.telleto.android.digitize.view.SequenceNumberTextView;
import cn.telleto.android.digitize.view.SymbolTextView;
import cn.telleto.android.digitize.view.TitleTextView;
import common.app.data.db.ScbManager;

import java.util.HashMap;
import java.util.List;

public class WordDetailView {
	/**
	 * Header views below are all looked up in bindViews and stay null until it runs, so every
	 * rendering method expects bindViews to have been called first.
	 */
	private BaseTextView wordTextView;
	private MyImageView addToScbButton;
	private LinearLayout pronContainer;
	private LinearLayout labelContainer;
	private LinearLayout contentContainer;
	private Activity activity = null;
	/**
	 * Filled once by the constructor and read only through getCircledNumber.
	 */
	private HashMap<Integer, String> circledNumbers = null;
	/**
	 * Static, so the last entry shown is shared by every instance: clear() on one instance empties
	 * it for all, and showEntry reads whatever entry was last passed to any showWord.
	 */
	private static WordEntry wordEntry;
	/**
	 * Used by buildSenseTabs when checking whether the entry is already added; set by showWord or
	 * setSearchWord.
	 */
	private String searchWord = null;
	/**
	 * Holds the sense labels in the same order as labelContainer's children, so selectLabel can
	 * use a label's index to find the others. It is replaced only when showWord renders its
	 * content successfully.
	 */
	private LabelTextView[] labelViews = null;
	private ScrollView scrollView;
	/**
	 * Shared by every sense label built in showWord; exceptions from re-rendering are logged
	 * rather than thrown back into the click dispatch.
	 */
	private OnClickListener labelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				selectLabel((LabelTextView) v);
			} catch (Exception e) {
				Logger.error("WordDetailView", e);
			}
		}
	};
	/**
	 * Shared by pronunciation icons, example sound icons, the header add button and the buttons
	 * built in buildSenseTabs; whatever value it has when a view is built is the one that view
	 * keeps.
	 */
	private OnClickListener soundClickListener;
	/**
	 * Shared by phrase titles and reload views; the Integer tag on each of these views is the only
	 * thing that differs between them when they reach this listener.
	 */
	private OnClickListener phraseClickListener;
	public LayoutInflater inflater;

	/**
	 * The inflater is taken from the activity once and reused for every layout this class
	 * inflates.
	 */
	public WordDetailView(Activity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		initCircledNumbers();
	}

	@SuppressWarnings("deprecation")
	private void fillPronunciations(String refWord, List<PronItem> pronList) {
		pronContainer.removeAllViews();
		if (StringUtils.isEmpty(refWord) || StringUtils.isEmptyList(pronList)) {
			return;
		}
		for (PronItem pronItem : pronList) {
			View pron_item = inflater.inflate(R.layout.word_detail_base_pron,
					null);
			SymbolTextView pronTextView = (SymbolTextView) pron_item
					.findViewById(R.id.pronTV);
			MyImageView soundIV = (MyImageView) pron_item
					.findViewById(R.id.soundIV);
			soundIV.setOnClickListener(soundClickListener);
			soundIV.setActionType(0);
			soundIV.setSource(1);
			// With no symbol only the type label is shown. A symbol already wrapped in brackets is
			// appended as it is, and any other symbol is passed through the word_review_symbol
			// format string first.
			if (StringUtils.isEmpty(pronItem.symbol)) {
				pronTextView.setText(StringUtils.formatPronType(pronItem.type));
			} else {
				if (pronItem.symbol.contains("[") && pronItem.symbol.contains("]")) {
					pronTextView.setText(StringUtils.formatPronType(pronItem.type)
							+ pronItem.symbol);
				} else {
					pronTextView
							.setText(StringUtils.formatPronType(pronItem.type)
									+ String.format(
											activity.getString(R.string.word_review_symbol),
											pronItem.symbol));
				}
				pronTextView.setVisibility(View.VISIBLE);
			}
			// The sound icon is hidden when there is no URL; otherwise it gets the URL, word and
			// type it needs when it is clicked.
			if (StringUtils.isEmpty(pronItem.soundUrl)) {
				soundIV.setVisibility(View.GONE);
			} else {
				soundIV.setSoundUrl(pronItem.soundUrl);
				soundIV.setWord(refWord);
				soundIV.setSoundType(pronItem.type);
				soundIV.setVisibility(View.VISIBLE);
			}
			pronContainer.addView(pron_item);
		}
	}

	/**
	 * Switches to another sense when its label is clicked; a label that is already current is
	 * ignored, so repeated clicks do nothing.
	 */
	private void selectLabel(LabelTextView tv) {
		if (tv == null) {
			return;
		}
		if (tv.isCurrent()) {
			return;
		}
		Sense sense = (Sense) tv.getData();
		LinearLayout layout = buildSenseLayout(sense);
		// Labels, header and content change only when a layout was built. With a null sense the
		// previous display stays untouched, and the clicked label does not become current.
		if (layout != null) {
			int index = tv.getIndex();
			// Exactly one label ends up current: the one whose stored index matches. For example,
			// clicking index 2 of 4 sets labels 0, 1 and 3 to false.
			for (int i = 0; i < labelViews.length; i++) {
				if (i == index) {
					labelViews[i].setCurrent(true);
				} else {
					labelViews[i].setCurrent(false);
				}
			}
			wordTextView.setSpecialFont(StringUtils.useSpecialFont(sense.word));
			wordTextView.setText(sense.word);
			fillPronunciations(sense.word, sense.prons);
			if (contentContainer.getChildCount() > 0) {
				contentContainer.removeAllViews();
			}
			contentContainer.addView(layout);
		}
	}

	/**
	 * Returns a vertical block with the part of speech followed by its definitions, numbered as
	 * text rather than images. It returns null on any exception or when nothing was added, so
	 * callers can skip the entry.
	 */
	private View buildMeaningView(PartOfSpeech meaning) {
		if (meaning == null) {
			return null;
		}
		LinearLayout layout = null;
		try {
			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			addPartOfSpeech(meaning.pos, layout);
			addDefinitionList(meaning.definitions, layout, false);
		} catch (Exception e) {
			Logger.error("WordDetailView", e);
			layout = null;
		}
		if (null == layout || layout.getChildCount() == 0) {
			return null;
		}
		return layout;
	}

	/**
	 * An example gets the inflated layout with a sound button only when it has a sound URL, its
	 * type is "z" or "k", and the spoken text (the translation for "z", the source for "k") is
	 * still non-empty after the self tags are stripped. For any other type refWord is never set,
	 * and the example falls through to a single HTML text view.
	 */
	private View buildExampleView(Example example) {
		boolean hasSound = false;
		String refWord = null;
		if (!StringUtils.isEmpty(example.soundUrl)) {
			if ("z".equals(example.type)) {
				refWord = example.translation;
			} else if ("k".equals(example.type)) {
				refWord = example.source;
			}
			// Strips the highlight tags so the word handed to the sound button is plain text, for
			// example "<self>go</self>" becomes "go".
			refWord = removeSubstring(refWord, "<self>");
			refWord = removeSubstring(refWord, "</self>");
			if (!StringUtils.isEmpty(refWord)) {
				hasSound = true;
			}
		}
		if (hasSound) {
			View exampleView = inflater.inflate(R.layout.example_item, null);
			String text;
			ContentTextView sourceTextView = null;
			if (!StringUtils.isEmpty(example.source)) {
				text = highlightText(example.source, "<self>", "</self>", "#2e8c00",
						"#323232");
				if (!StringUtils.isEmpty(text)) {
					sourceTextView = (ContentTextView) exampleView.findViewById(R.id.sourceTV);
					sourceTextView.setSpecialFont(false);
					sourceTextView.setText(Html.fromHtml(text));
				}
			}
			ContentTextView transTextView = null;
			// The translation is escaped before it is wrapped in the grey font tag, so markup
			// characters in it show as text.
			if (!StringUtils.isEmpty(example.translation)) {
				text = "<font color='#adadad'>" + HtmlUtils.escape(example.translation)
						+ "</font>";
				if (!StringUtils.isEmpty(text)) {
					transTextView = (ContentTextView) exampleView
							.findViewById(R.id.transTV);
					transTextView.setSpecialFont(true);
					transTextView.setText(Html.fromHtml(text));
				}
			}
			// the sound button sits next to whichever side holds the spoken text
			MyImageView soundIV = null;
			if ("z".equals(example.type)) {
				if (transTextView != null) {
					soundIV = (MyImageView) exampleView
							.findViewById(R.id.transSoundIV);
				}
			} else if ("k".equals(example.type)) {
				if (sourceTextView != null) {
					soundIV = (MyImageView) exampleView
							.findViewById(R.id.sourceSoundIV);
				}
			}
			// The sound type passed to the button is always "k" here, whatever the example's own
			// type is.
			if (soundIV != null) {
				soundIV.setActionType(0);
				soundIV.setSource(2);
				soundIV.setOnClickListener(soundClickListener);
				soundIV.setSoundUrl(example.soundUrl);
				soundIV.setWord(refWord);
				soundIV.setSoundType("k");
				soundIV.setVisibility(View.VISIBLE);
			}
			return exampleView;
		} else {
			// Without a playable sound, source and translation share one text view separated by a
			// line break.
			String example_text = buildExampleHtml(example);
			if (!StringUtils.isEmpty(example_text)) {
				TextView tv = new ContentTextView(activity, 1);
				tv.setText(Html.fromHtml(example_text));
				return tv;
			}
		}
		return null;
	}

	/**
	 * Returns the highlighted source, then "<br>" and the grey escaped translation. When the
	 * source is empty the result starts with the line break, and when both parts are empty it is
	 * empty, which makes buildExampleView return null.
	 */
	private String buildExampleHtml(Example example) {
		StringBuffer buffer = new StringBuffer();
		if (!StringUtils.isEmpty(example.source)) {
			buffer.append(highlightText(example.source, "<self>", "</self>",
					"#2e8c00", "#323232"));
		}
		if (!StringUtils.isEmpty(example.translation)) {
			buffer.append("<br>");
			buffer.append("<font color='#adadad'>");
			buffer.append(HtmlUtils.escape(example.translation));
			buffer.append("</font>");
		}
		return buffer.toString();
	}

	/**
	 * Splits text at the first before marker and the first after marker and renders the middle in
	 * italics with highlightColor, and both outer parts in color, all HTML-escaped. For example,
	 * "a<self>b</self>c" gives index1 = 1 and index2 = 8, so the parts are "a", "b" and "c". If
	 * the start marker is missing, or it does not come before the end marker, the whole text is
	 * plain; any exception falls back to the same plain output.
	 */
	private static String highlightText(String text, String before,
			String after, String highlightColor, String color) {
		StringBuffer html = new StringBuffer("");
		int index1 = -1;
		int index2 = -1;
		try {
			index1 = text.indexOf(before);
			index2 = text.indexOf(after);
			if (index1 < 0 || index1 >= index2) {
				html.append("<font color='" + color + "'>"
						+ HtmlUtils.escape(text) + "</font>");
			} else {
				String part1 = text.substring(0, index1);
				String part2 = text.substring(
						index1 + before.length(), index2);
				String part3 = text.substring(index2 + after.length());
				html.append("<font color='" + color + "'>"
						+ HtmlUtils.escape(part1) + "</font>");
				html.append("<font color='" + highlightColor + "'><I>"
						+ HtmlUtils.escape(part2) + "</I></font>");
				html.append("<font color='" + color + "'>"
						+ HtmlUtils.escape(part3) + "</font>");
			}
		} catch (Exception e) {
			Logger.error("WordDetailView", e);
			html.append("<font color='" + color + "'>" + HtmlUtils.escape(text)
					+ "</font>");
		}
		return html.toString();
	}

	@SuppressWarnings("deprecation")
	private View buildPhraseView(Phrase phrase, int componentIndex,
			int componentCount) {
		PhraseView phrase_view = (PhraseView) this.inflater.inflate(R.layout.word_detail_phrase, null);
		phrase_view.setIndex(componentIndex);
		phrase_view.setMode(2);
		if (componentIndex == 0 && componentCount == 1) {
			phrase_view.findViewById(R.id.phraseItemTitleView).setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) phrase_view.findViewById(R.id.phraseItemContentView);
			phrase_view.findViewById(R.id.phrase_item_progressbar).setVisibility(View.GONE);
			phrase_view.findViewById(R.id.reLoadView).setVisibility(View.GONE);
			addPhraseContent(layout, phrase);
			if (layout.getChildCount() <= 2) {
				return null;
			}
			layout.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(R.drawable.image_word_detail_cx_bg);
			layout.setPadding(Dimens.indentPadding, Dimens.smallPadding, Dimens.contentPadding, Dimens.contentPadding);
			phrase_view.setPadding(0, Dimens.topSpacing, 0, 0);
		} else {
			View titleView = phrase_view.findViewById(R.id.phraseItemTitleView);
			titleView.setPadding(Dimens.indentPadding, 0, Dimens.contentPadding, 0);
			titleView.setOnClickListener(phraseClickListener);
			titleView.setTag(Integer.valueOf(2));
			TextView titleTextView = (TextView) phrase_view.findViewById(R.id.phraseItemTitleTV);
			String title = phrase.word;
			// Titles longer than 30 characters are cut to their first 30 and "..." is added, so a
			// 40-character word becomes 33 characters before the number is appended.
			if (title.length() > 30) {
				title = title.substring(0, 30) + "...";
			}
			int titleLength = title.length();
			String number = getCircledNumber(componentIndex + 1);
			String text = title + number;
			SpannableString s = new SpannableString(text);
			// Character ranges: [0, titleLength) gets the normal size and subscript, and exactly
			// one character after it gets the small size, which is enough for the single-character
			// symbols from getCircledNumber.
			s.setSpan(new AbsoluteSizeSpan(Dimens.textSize), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(Dimens.smallTextSize), titleLength, titleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new SubscriptSpan(), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleTextView.setText(s);
			ImageView titleIndicator = (ImageView) phrase_view.findViewById(R.id.phraseItemTitleIV);
			LinearLayout contentLayout = (LinearLayout) phrase_view.findViewById(R.id.phraseItemContentView);
			contentLayout.setPadding(Dimens.indentPadding, Dimens.smallPadding, Dimens.contentPadding, Dimens.contentPadding);
			phrase_view.findViewById(R.id.phrase_item_progressbar).setVisibility(View.GONE);
			phrase_view.findViewById(R.id.reLoadView).setVisibility(View.GONE);
			phrase_view.setTitleView(titleView);
			phrase_view.setIndicatorView(titleIndicator);
			phrase_view.setContentLayout(contentLayout);
			addPhraseContent(contentLayout, phrase);
			if (componentIndex == 0) {
				titleIndicator.setImageResource(R.drawable.btn_expand);
				contentLayout.setVisibility(View.VISIBLE);
				titleView.setBackgroundResource(R.drawable.image_phrase_item_expand_bg);
				titleView.setPadding(Dimens.indentPadding, 0, Dimens.contentPadding, 0);
				phrase_view.setExpanded(true);
			}
			phrase_view.setPadding(0, Dimens.topSpacing, 0, 0);
			if (contentLayout.getChildCount() <= 2) {
				return null;
			}
		}
		return phrase_view;
	}

	@SuppressWarnings("deprecation")
	private View buildPhraseItemView(PhraseItem phrase) {
		PhraseView phrase_view = (PhraseView) inflater.inflate(R.layout.word_detail_phrase, null);
		phrase_view.setTitle(phrase.title);
		phrase_view.setPhraseId(phrase.id);
		View titleView = phrase_view.findViewById(R.id.phraseItemTitleView);
		titleView.setPadding(Dimens.indentPadding, 0, Dimens.contentPadding, 0);
		titleView.setOnClickListener(phraseClickListener);
		titleView.setTag(Integer.valueOf(0));
		((TextView) phrase_view.findViewById(R.id.phraseItemTitleTV)).setText(phrase.title);
		ImageView titleIndicator = (ImageView) phrase_view.findViewById(R.id.phraseItemTitleIV);
		LinearLayout layout = (LinearLayout) phrase_view.findViewById(R.id.phraseItemContentView);
		layout.setPadding(Dimens.indentPadding, Dimens.contentPadding, Dimens.contentPadding, Dimens.contentPadding);
		ProgressBar progressBar = (ProgressBar) phrase_view.findViewById(R.id.phrase_item_progressbar);
		TextView reloadView = (TextView) phrase_view.findViewById(R.id.reLoadView);
		reloadView.setOnClickListener(phraseClickListener);
		reloadView.setTag(Integer.valueOf(1));
		phrase_view.setTitleView(titleView);
		phrase_view.setIndicatorView(titleIndicator);
		phrase_view.setContentLayout(layout);
		phrase_view.setProgressBar(progressBar);
		phrase_view.setReloadView(reloadView);
		phrase_view.setPadding(0, Dimens.topSpacing, 0, 0);
		phrase_view.setTag("phrase:" + phrase.id);
		return phrase_view;
	}

	@SuppressWarnings("deprecation")
	private View buildDefinitionView(Definition definition) {
		if (definition == null) {
			return null;
		}
		LinearLayout layout = null;
		try {
			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			addDefinition(definition.text, layout);
			if (definition.example != null && definition.example.isValid()) {
				View exampleView = buildExampleView(definition.example);
				if (exampleView != null) {
					LinearLayout exampleLayout = new LinearLayout(activity);
					exampleLayout.setOrientation(LinearLayout.VERTICAL);
					TextView exampleTitle = new TitleTextView(activity);
					exampleTitle.setText(R.string.word_detail_example);
					exampleLayout.addView(exampleTitle);
					exampleLayout.addView(exampleView);
					layout.addView(exampleLayout);
				}
			}
		} catch (Exception e) {
			Logger.error("WordDetailView", e);
			layout = null;
		}
		if (null == layout || layout.getChildCount() == 0) {
			return null;
		}
		return layout;
	}

	// sequence symbols: circled digits for 1-15, Roman numerals from key 21 on
	private void initCircledNumbers() {
		circledNumbers = new HashMap<Integer, String>();
		circledNumbers.put(Integer.valueOf(1), "\u2460");
		circledNumbers.put(Integer.valueOf(2), "\u2461");
		circledNumbers.put(Integer.valueOf(3), "\u2462");
		circledNumbers.put(Integer.valueOf(4), "\u2463");
		circledNumbers.put(Integer.valueOf(5), "\u2464");
		circledNumbers.put(Integer.valueOf(6), "\u2465");
		circledNumbers.put(Integer.valueOf(7), "\u2466");
		circledNumbers.put(Integer.valueOf(8), "\u2467");
		circledNumbers.put(Integer.valueOf(9), "\u2468");
		circledNumbers.put(Integer.valueOf(10), "\u2469");
		circledNumbers.put(Integer.valueOf(11), "\u246a");
		circledNumbers.put(Integer.valueOf(12), "\u246b");
		circledNumbers.put(Integer.valueOf(13), "\u246c");
		circledNumbers.put(Integer.valueOf(14), "\u246d");
		circledNumbers.put(Integer.valueOf(15), "\u246e");
		circledNumbers.put(Integer.valueOf(21), "\u2160");
		circledNumbers.put(Integer.valueOf(22), "\u2161");
		circledNumbers.put(Integer.valueOf(23), "\u2162");
		circledNumbers.put(Integer.valueOf(24), "\u2163");
		circledNumbers.put(Integer.valueOf(25), "\u2164");
		circledNumbers.put(Integer.valueOf(26), "\u2165");
		circledNumbers.put(Integer.valueOf(27), "\u2166");
		circledNumbers.put(Integer.valueOf(28), "\u2167");
		circledNumbers.put(Integer.valueOf(29), "\u2168");
		circledNumbers.put(Integer.valueOf(30), "\u2169");
		circledNumbers.put(Integer.valueOf(31), "\u216a");
		circledNumbers.put(Integer.valueOf(32), "\u216b");
		circledNumbers.put(Integer.valueOf(33), "\u2169\u2162");
		circledNumbers.put(Integer.valueOf(34), "\u2169\u2163");
		circledNumbers.put(Integer.valueOf(35), "\u2169\u2164");
	}

	/**
	 * Adds one row per meaning that renders; skipped meanings still use up their position. Numbers
	 * appear only when the list has more than one item, and they are image views when imageNum is
	 * true and text otherwise. For example, with three meanings where the second builds null, the
	 * rows are numbered 1 and 3.
	 */
	private void addMeaningList(List<PartOfSpeech> meaningList,
			LinearLayout layout, boolean imageNum) {
		if (StringUtils.isEmptyList(meaningList)) {
			return;
		}
		if (layout == null) {
			return;
		}
		boolean showNum = false;
		if (meaningList.size() > 1) {
			showNum = true;
		}
		for (int i = 0; i < meaningList.size(); i++) {
			View view = buildMeaningView(meaningList.get(i));
			if (view != null) {
				LinearLayout l = new LinearLayout(activity);
				if (showNum) {
					if (imageNum) {
						SequenceNumberImageView numImageView = new SequenceNumberImageView(
								activity, i + 1);
						l.addView(numImageView);
					} else {
						TextView numTextView = new SequenceNumberTextView(
								activity);
						numTextView.setText(String.valueOf(i + 1));
						numTextView.setPadding(0, Dimens.smallPadding,
								Dimens.tinyPadding, 0);
						l.addView(numTextView);
					}
				}
				l.addView(view);
				layout.addView(l);
			}
		}
	}

	/**
	 * Adds a titled block with the definition as plain text; empty text or a null layout adds
	 * nothing.
	 */
	private void addDefinition(String definition, LinearLayout layout) {
		if (StringUtils.isEmpty(definition)) {
			return;
		}
		if (layout == null) {
			return;
		}
		LinearLayout l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView titleTextView = new TitleTextView(activity);
		titleTextView.setText(R.string.word_detail_define);
		TextView contentTextView = new ContentTextView(activity);
		contentTextView.setText(definition);
		l.addView(titleTextView);
		l.addView(contentTextView);
		layout.addView(l);
	}

	/**
	 * Phrase meanings always use image numbering, unlike the text numbers used for definitions
	 * inside a meaning.
	 */
	private void addPhraseContent(LinearLayout layout, Phrase phrase) {
		if (layout == null) {
			return;
		}
		if (phrase == null) {
			return;
		}
		addMeaningList(phrase.meanings, layout, true);
	}

	/**
	 * The font choice is made per string through StringUtils.useSpecialFont, the same check used
	 * for header words.
	 */
	private void addPartOfSpeech(String partOfSpeech, LinearLayout layout) {
		if (StringUtils.isEmpty(partOfSpeech)) {
			return;
		}
		if (layout == null) {
			return;
		}
		LinearLayout l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView titleTextView = new TitleTextView(activity);
		titleTextView.setText(R.string.word_detail_pos);
		ContentTextView contentTextView = new ContentTextView(activity);
		contentTextView.setSpecialFont(StringUtils.useSpecialFont(partOfSpeech));
		contentTextView.setText(partOfSpeech);
		l.addView(titleTextView);
		l.addView(contentTextView);
		layout.addView(l);
	}

	/**
	 * Follows the same numbering rule as addMeaningList: numbers only when there are two or more
	 * items, taken from the list position, so a skipped definition leaves a gap.
	 */
	private void addDefinitionList(List<Definition> definitionList,
			LinearLayout layout, boolean imageNum) {
		if (StringUtils.isEmptyList(definitionList)) {
			return;
		}
		if (layout == null) {
			return;
		}
		boolean showNum = false;
		if (definitionList.size() > 1) {
			showNum = true;
		}
		for (int i = 0; i < definitionList.size(); i++) {
			View view = buildDefinitionView(definitionList.get(i));
			if (view != null) {
				LinearLayout l = new LinearLayout(activity);
				if (showNum) {
					if (imageNum) {
						SequenceNumberImageView numImageView = new SequenceNumberImageView(activity, i + 1);
						l.addView(numImageView);
					} else {
						TextView numTextView = new SequenceNumberTextView(activity);
						numTextView.setText(String.valueOf(i + 1));
						numTextView.setPadding(0, Dimens.smallPadding, Dimens.tinyPadding, 0);
						l.addView(numTextView);
					}
				}
				l.addView(view);
				layout.addView(l);
			}
		}
	}

	/**
	 * Adds one title followed by a row per string, for example rows "1" and "2" for two
	 * definitions. A single definition still gets its number view, but it is set to GONE. Any
	 * exception stops adding rows and is only logged, so the layout keeps the rows added up to
	 * that point.
	 */
	private void addDefinitionStrings(List<String> definitionList,
			LinearLayout layout) {
		if (StringUtils.isEmptyList(definitionList)) {
			return;
		}
		try {
			TextView titleTextView = new TitleTextView(activity);
			titleTextView.setText(activity.getString(R.string.word_detail_define));
			layout.addView(titleTextView);
			boolean showNum = false;
			if (definitionList.size() > 1) {
				showNum = true;
			}
			for (int i = 0; i < definitionList.size(); i++) {
				TextView numTextView = new SequenceNumberTextView(activity);
				numTextView.setText(String.valueOf(i + 1));
				numTextView.setPadding(0, Dimens.smallPadding, Dimens.tinyPadding, 0);
				LinearLayout l = new LinearLayout(activity);
				if (showNum) {
					numTextView.setVisibility(View.VISIBLE);
				} else {
					numTextView.setVisibility(View.GONE);
				}
				ContentTextView contentTextView = new ContentTextView(activity);
				contentTextView.setText(definitionList.get(i));
				l.addView(numTextView);
				l.addView(contentTextView);
				l.setPadding(0, Dimens.smallPadding, 0, 0);
				layout.addView(l);
			}
		} catch (Exception e) {
			Logger.error("WordDetailView", e);
		}
	}

	/**
	 * Collects the phrase views for a "k" entry and passes each one its position and the total
	 * count, which buildPhraseView uses to choose the single-phrase form. Returns null when no
	 * phrase produced a view, and showWord then leaves the screen unchanged.
	 */
	private View buildPhrasePager(List<Phrase> phraseList) {
		if (StringUtils.isEmptyList(phraseList)) {
			return null;
		}
		LinearLayout pager = (LinearLayout) inflater.inflate(R.layout.word_detail_pager, null);
		pager.setPadding(Dimens.pagerPadding, 0, Dimens.pagerPadding, 0);
		int count = phraseList.size();
		for (int i = 0; i < count; i++) {
			View view = buildPhraseView(phraseList.get(i), i, count);
			if (view != null) {
				pager.addView(view);
			}
		}
		if (pager.getChildCount() == 0) {
			return null;
		}
		return pager;
	}

	/**
	 * Builds a "z" sense's content: a framed block of definition strings, followed by one
	 * collapsed view per phrase item. The framed block is added, and the extra top padding used,
	 * only when there are definitions; otherwise the phrase items start at the top.
	 */
	private LinearLayout buildSenseLayout(Sense sense) {
		if (sense == null) {
			return null;
		}
		LinearLayout pager = (LinearLayout) inflater.inflate(R.layout.word_detail_pager, null);
		LinearLayout cx_layout = (LinearLayout) inflater.inflate(R.layout.word_detail_cx, null);
		cx_layout.setBackgroundResource(R.drawable.image_word_detail_cx_bg);
		cx_layout.setPadding(Dimens.contentPadding, Dimens.topSpacing, Dimens.contentPadding, Dimens.contentPadding);
		addDefinitionStrings(sense.definitions, cx_layout);
		if (StringUtils.isEmptyList(sense.definitions)) {
			pager.setPadding(Dimens.pagerPadding, 0, Dimens.pagerPadding, 0);
		} else {
			pager.addView(cx_layout);
			pager.setPadding(Dimens.pagerPadding, Dimens.topSpacing, Dimens.pagerPadding, 0);
		}
		if (!StringUtils.isEmptyList(sense.phraseItems)) {
			for (int i = 0; i < sense.phraseItems.size(); i++) {
				pager.addView(buildPhraseItemView(sense.phraseItems.get(i)));
			}
		}
		return pager;
	}

	// removes every occurrence of sub from text
	private String removeSubstring(String text, String sub) {
		if (StringUtils.isEmpty(text) || StringUtils.isEmpty(sub)) {
			return text;
		}
		int pos = text.indexOf(sub);
		if (pos < 0) {
			return text;
		} else {
			return removeSubstring(text.substring(0, pos)
					+ text.substring(pos + sub.length()), sub);
		}
	}

	public void setSearchWord(String word) {
		searchWord = word;
	}

	/**
	 * Re-renders only the header (word and pronunciations) for the phrase at componentIndex of the
	 * stored entry. Unlike showWord, it passes the word through DigitizeTool.handlerTag and
	 * Html.fromHtml. The index is used directly against the phrase list.
	 */
	public void showEntry(int componentIndex) {
		if (wordEntry == null) {
			return;
		}
		List<Phrase> phrases = wordEntry.getPhrases();
		Phrase phrase = phrases.get(componentIndex);
		wordTextView.setSpecialFont(StringUtils.useSpecialFont(phrase.word));
		wordTextView.setText(Html.fromHtml(DigitizeTool.handlerTag(phrase.word)));
		fillPronunciations(phrase.word, phrase.prons);
	}

	/**
	 * Stores the entry before the null check, so a null entry also clears the stored one. For "z"
	 * it looks for the sense and phrase item whose id matches the entry's target id, builds the
	 * labels, and shows that sense, or sense 0 if no match is found. For "k" it shows a single
	 * blank label and the phrase pager. In both branches nothing on screen changes if the content
	 * layout cannot be built.
	 */
	public void showWord(String word, WordEntry entry, Handler handler) {
		this.searchWord = word;
		wordEntry = entry;
		if (entry == null) {
			return;
		}
		if ("z".equals(entry.getType())) {
			List<Sense> senses = entry.getSenses();
			int count = senses.size();
			int labelIndex = 0;
			int labelItemIndex = -1;
			String targetPhraseId = entry.getTargetPhraseId();
			boolean hasLabelItem = false;
			if (!StringUtils.isEmpty(targetPhraseId)) {
				hasLabelItem = true;
			}
			// The inner break only leaves the phrase-item loop; the check after it stops the sense
			// loop. For example, a target found at senses[2].phraseItems[1] gives labelIndex 2 and
			// labelItemIndex 1.
			for (int i = 0; i < count; i++) {
				Sense sense = senses.get(i);
				if (hasLabelItem) {
					List<PhraseItem> phraseItemList = sense.phraseItems;
					if (!StringUtils.isEmptyList(phraseItemList)) {
						for (int j = 0; j < phraseItemList.size(); j++) {
							PhraseItem item = phraseItemList.get(j);
							if (targetPhraseId.equals(item.id)) {
								labelIndex = i;
								labelItemIndex = j;
								break;
							}
						}
					}
				}
				if (labelItemIndex != -1) {
					break;
				}
			}
			// This local array shadows the field and is copied into it only after the layout is
			// built, so a failed build keeps the old labels for selectLabel.
			LabelTextView[] labelViews = new LabelTextView[count];
			if (count > 1) {
				for (int i = 0; i < count; i++) {
					Sense sense = senses.get(i);
					LabelTextView lblTV;
					if (i == labelIndex) {
						lblTV = new LabelTextView(activity, sense.word, i, true);
					} else {
						lblTV = new LabelTextView(activity, sense.word, i, false);
					}
					lblTV.setOnClickListener(labelClickListener);
					lblTV.setData(sense);
					lblTV.setNumber(getCircledNumber(i + 1));
					lblTV.setWord(entry.getKey());
					lblTV.setType(entry.getType());
					labelViews[i] = lblTV;
				}
			} else if (count == 1) {
				// A single sense gets one blank label with no click listener and no data, so
				// selectLabel is never reached through it.
				labelViews[0] = new LabelTextView(activity, "", 0, false);
			}
			Sense sense = senses.get(labelIndex);
			LinearLayout layout = buildSenseLayout(sense);
			if (layout != null) {
				wordTextView.setSpecialFont(true);
				wordTextView.setText(sense.word);
				// The add button's image reflects whether this entry id and search word are
				// already recorded in ScbManager.
				if (ScbManager.instance.isAdded(entry.getId(), word)) {
					addToScbButton.setImageResource(R.drawable.image_addscb_added);
				} else {
					addToScbButton.setImageResource(R.drawable.image_addscb_normal);
				}
				addToScbButton.setEntryId(entry.getId());
				fillPronunciations(sense.word, sense.prons);
				if (labelContainer.getChildCount() > 0) {
					labelContainer.removeAllViews();
				}
				this.labelViews = labelViews;
				for (int i = 0; i < count; i++) {
					labelContainer.addView(labelViews[i]);
				}
				if (contentContainer.getChildCount() > 0) {
					contentContainer.removeAllViews();
				}
				contentContainer.addView(layout);
				scrollView.scrollTo(0, 0);
				// ask the handler to open the requested phrase item once the layout is shown
				if (!StringUtils.isEmpty(targetPhraseId) && labelItemIndex != -1) {
					// what = 0, arg1 = the item's position within its sense, and obj = the target
					// id. The 800 ms delay gives the just-added layout time before the handler
					// acts on the item.
					Message message = new Message();
					message.what = 0;
					message.arg1 = labelItemIndex;
					message.obj = targetPhraseId;
					handler.sendMessageDelayed(message, 800L);
				}
			}
		} else if ("k".equals(entry.getType())) {
			// Entries of type "k" have no sense tabs: the label row always holds one blank label,
			// and the header shows the first phrase's title and pronunciations.
			LabelTextView[] labelViews = new LabelTextView[1];
			labelViews[0] = new LabelTextView(activity, "", 0, false);
			List<Phrase> phraseList = entry.getPhrases();
			View phrasePager = buildPhrasePager(phraseList);
			if (phrasePager != null) {
				wordTextView.setSpecialFont(false);
				wordTextView.setText(phraseList.get(0).getTitle());
				if (ScbManager.instance.isAdded(entry.getId(), word)) {
					addToScbButton.setImageResource(R.drawable.image_addscb_added);
				} else {
					addToScbButton.setImageResource(R.drawable.image_addscb_normal);
				}
				addToScbButton.setEntryId(entry.getId());
				fillPronunciations(phraseList.get(0).word,
						phraseList.get(0).prons);
				if (labelContainer.getChildCount() > 0) {
					labelContainer.removeAllViews();
				}
				this.labelViews = labelViews;
				labelContainer.addView(labelViews[0]);
				if (contentContainer.getChildCount() > 0) {
					contentContainer.removeAllViews();
				}
				contentContainer.addView(phrasePager);
				scrollView.scrollTo(0, 0);
			}
		}
	}

	/**
	 * Only the shared entry is dropped; the views already on screen stay as they are.
	 */
	public void clear() {
		wordEntry = null;
	}

	public WordEntry getWordEntry() {
		return wordEntry;
	}

	/**
	 * Returns the symbol stored for num, or its decimal digits when there is none; for example, 21
	 * returns the mapped symbol and 16 returns "16".
	 */
	public String getCircledNumber(int num) {
		if (circledNumbers == null) {
			return "" + num;
		}
		if (circledNumbers.get(num) == null) {
			return "" + num;
		}
		return circledNumbers.get(num);
	}

	/**
	 * Builds a standalone pager with one row per sense: an add button aligned right (action type
	 * 1, source 5) and, aligned left, the pronunciation text and sound icon (source 3) when
	 * present, followed directly by that sense's definition strings. The add button's state is
	 * checked against searchWord, so setSearchWord or showWord should set it first.
	 */
	public View buildSenseTabs(WordEntry entry) {
		List<Sense> senses = entry.getSenses();
		if (StringUtils.isEmptyList(senses)) {
			return null;
		}
		LinearLayout pager = (LinearLayout) inflater.inflate(R.layout.word_detail_pager, null);
		for (int i = 0; i < senses.size(); i++) {
			Sense sense = senses.get(i);
			RelativeLayout r = new RelativeLayout(activity);
			MyImageView addscb_iv = new MyImageView(activity);
			addscb_iv.setActionType(1);
			addscb_iv.setEntryId(entry.getId());
			addscb_iv.setSource(5);
			addscb_iv.setOnClickListener(soundClickListener);
			if (ScbManager.instance.isAdded(entry.getId(), searchWord)) {
				addscb_iv.setImageResource(R.drawable.image_phrase_addscb_added);
			} else {
				addscb_iv.setImageResource(R.drawable.image_phrase_addscb_add);
			}
			LayoutParams addscb_params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			addscb_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addscb_iv.setLayoutParams(addscb_params);
			addscb_iv.setPadding(Dimens.iconPadding, Dimens.smallPadding,
					Dimens.smallPadding, Dimens.smallPadding);
			r.addView(addscb_iv);
			LinearLayout sound_layout = new LinearLayout(activity);
			String content = sense.getPronText();
			sound_layout.setGravity(Gravity.CENTER_VERTICAL);
			if (!StringUtils.isEmpty(content)) {
				TextView tv = new TextView(activity);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
				tv.setTextColor(Dimens.textColor);
				tv.setText(content);
				tv.setPadding(0, 0, Dimens.smallPadding, 0);
				tv.setClickable(false);
				sound_layout.addView(tv);
			}
			String sound_link = sense.getSoundUrl();
			if (!StringUtils.isEmpty(sound_link)) {
				MyImageView iv = new MyImageView(activity);
				iv.setActionType(0);
				iv.setSoundUrl(sound_link);
				iv.setWord(entry.getKey());
				iv.setSoundType(entry.getType());
				iv.setSource(3);
				iv.setImageResource(R.drawable.voice3);
				iv.setOnClickListener(soundClickListener);
				iv.setPadding(0, Dimens.tinyPadding, Dimens.smallPadding, 0);
				sound_layout.addView(iv);
			}
			// The pronunciation group is attached only when it holds text or an icon, so a sense
			// with neither shows only the add button.
			if (sound_layout.getChildCount() != 0) {
				sound_layout.setPadding(0, 0, 0, Dimens.smallPadding);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				sound_layout.setLayoutParams(layoutParams);
				r.addView(sound_layout);
			}
			pager.addView(r);
			addDefinitionStrings(sense.definitions, pager);
		}
		if (pager.getChildCount() == 0) {
			return null;
		}
		return pager;
	}

	/**
	 * The add button takes soundClickListener at this moment, so setSoundClickListener has to be
	 * called before bindViews for that button to respond. Source numbers used in this class are 1
	 * for pronunciations, 2 for examples, 3 for tab sounds, 4 for this button and 5 for tab add
	 * buttons.
	 */
	public void bindViews(LinearLayout container,
			LinearLayout contentContainer, ScrollView sv) {
		wordTextView = (BaseTextView) container.findViewById(R.id.wordTV);
		wordTextView.setPadding(0, Dimens.wordTopPadding, 0, 0);
		addToScbButton = (MyImageView) container.findViewById(R.id.addToScb);
		addToScbButton.setOnClickListener(soundClickListener);
		addToScbButton.setActionType(1);
		addToScbButton.setSource(4);
		pronContainer = (LinearLayout) container.findViewById(R.id.pron_view);
		labelContainer = (LinearLayout) container.findViewById(R.id.wordLabelView);
		this.contentContainer = contentContainer;
		this.scrollView = sv;
	}

	public void setSoundClickListener(OnClickListener listener) {
		this.soundClickListener = listener;
	}

	public void setPhraseClickListener(OnClickListener listener) {
		this.phraseClickListener = listener;
	}
}
