/*
 * One sense of a word entry, valid when the word is non-empty, with helpers that join the
 * pronunciation symbols and pick the first usable sound URL.
 */
package cn.telleto.android.digitize.dictionary;

import java.util.List;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 基本词典（"z" 词条）中的一个词义：词、释义、发音和短语
 */
public class Sense {
	public String word;
	public List<String> definitions;
	public List<PronItem> prons;
	public List<PhraseItem> phraseItems;

	public boolean isValid() {
		return !StringUtils.isEmpty(word);
	}

	/**
	 * 各发音的音标，以空格隔开
	 */
	public String getPronText() {
		// Empty symbols are skipped without adding a space: symbols "a", "" and "b" give "a b",
		// and no prons gives "".
		StringBuilder text = new StringBuilder();
		if (prons != null) {
			for (PronItem pron : prons) {
				if (!StringUtils.isEmpty(pron.symbol)) {
					if (text.length() > 0) {
						text.append(' ');
					}
					text.append(pron.symbol);
				}
			}
		}
		return text.toString();
	}

	/**
	 * 第一个不为空的读音地址，没有则为 null
	 */
	public String getSoundUrl() {
		if (prons != null) {
			for (PronItem pron : prons) {
				if (!StringUtils.isEmpty(pron.soundUrl)) {
					return pron.soundUrl;
				}
			}
		}
		return null;
	}
}
