/*
 * A link to a phrase entry, valid only when both its id and its title are non-empty.
 */
package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 词条下的短语：短语词条的 id 和标题
 */
public class PhraseItem {
	public String id;
	public String title;

	public boolean isValid() {
		return !StringUtils.isEmpty(id) && !StringUtils.isEmpty(title);
	}
}
