/*
 * One example sentence, valid when either the source or the translation is non-empty; a sound URL
 * alone does not count.
 */
package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 例句：原文、译文和读音地址；type 为标签类型（"z" 或 "k"），决定读音按钮跟随哪一边
 */
public class Example {
	public String type;
	public String source;
	public String translation;
	public String soundUrl;

	public boolean isValid() {
		return !StringUtils.isEmpty(source) || !StringUtils.isEmpty(translation);
	}
}
