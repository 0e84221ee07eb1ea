/*
 * One pronunciation, valid when it has a symbol or a sound URL; the type alone is not enough.
 */
package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.StringUtils;

/**
 * 发音：类型（如英、美）、音标和读音地址
 */
public class PronItem {
	public String type;
	public String symbol;
	public String soundUrl;

	public boolean isValid() {
		return !StringUtils.isEmpty(symbol) || !StringUtils.isEmpty(soundUrl);
	}
}
