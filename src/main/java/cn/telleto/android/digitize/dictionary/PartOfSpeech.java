/*
 * A part of speech with its definitions, valid when it has a label or at least one definition.
 */
package cn.telleto.android.digitize.dictionary;

import java.util.List;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 词性及其下的义项
 */
public class PartOfSpeech {
	public String pos;
	public List<Definition> definitions;

	public boolean isValid() {
		return !StringUtils.isEmpty(pos) || !StringUtils.isEmptyList(definitions);
	}
}
