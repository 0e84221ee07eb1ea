/*
 * Clears the app's cache directory through FileUtil.clearDir, which deletes its contents
 * recursively but keeps the directory itself.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用的缓存
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * 清空缓存目录
     */
    public void clearCache() {
        FileUtil.clearDir(DigitizeApplication.getContext().getCacheDir());
    }
}
