/*
 * One definition, valid when it has text or any example, even an example that is itself invalid.
 */
package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 义项：释义文字及其例句
 */
public class Definition {
	public String text;
	public Example example;

	public boolean isValid() {
		return !StringUtils.isEmpty(text) || example != null;
	}
}
