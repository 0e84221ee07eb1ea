/*
 * One word of a phrase entry, valid only when the word is non-empty.
 */
package cn.telleto.android.digitize.dictionary;

import android.text.Html;

import java.util.List;

import cn.telleto.android.digitize.tools.DigitizeTool;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 短语词典（"k" 词条）中的一个词：词、发音和各词性
 */
public class Phrase {
	public String word;
	public List<PronItem> prons;
	public List<PartOfSpeech> meanings;

	public boolean isValid() {
		return !StringUtils.isEmpty(word);
	}

	/**
	 * 标题栏显示的词
	 */
	@SuppressWarnings("deprecation")
	public String getTitle() {
		// The self tags are stripped and the rest escaped, so fromHtml gives back the plain word;
		// a null or empty word gives an empty title.
		return Html.fromHtml(DigitizeTool.handlerTag(word)).toString();
	}
}
