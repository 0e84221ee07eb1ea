/*
 * Lazily created singleton holding the names of the .dict files in the dictionary directory.
 * refresh rebuilds the list and getDictionaries returns the last result, which is empty until
 * refresh has run.
 */
package cn.telleto.android.digitize.dictionary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.telleto.android.digitize.tools.FileUtil;

/**
 * 已安装词典的列表：词典目录下的 .dict 文件
 */
public class DictionaryManager {
	private static DictionaryManager instance;
	private List<String> dictionaries = new ArrayList<String>();

	public static synchronized DictionaryManager getInstance() {
		if (instance == null) {
			instance = new DictionaryManager();
		}
		return instance;
	}

	/**
	 * 重新读取词典列表
	 */
	public synchronized void refresh() {
		// A new list is built and swapped in whole, so refresh never changes a list already handed
		// out.
		List<String> list = new ArrayList<String>();
		// listFiles gives null for a missing or unreadable directory, which leaves the list empty.
		File[] files = new File(FileUtil.getDictDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(".dict")) {
					list.add(file.getName());
				}
			}
		}
		dictionaries = list;
	}

	public synchronized List<String> getDictionaries() {
		return dictionaries;
	}
}
