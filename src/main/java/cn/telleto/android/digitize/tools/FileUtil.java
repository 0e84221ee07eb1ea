/*
 * Path helpers under the app's internal files directory, plus a recursive clear that empties a
 * directory but keeps the directory itself. TaskManager also uses clearDir, for the cache
 * directory.
 */
package cn.telleto.android.digitize.tools;

import java.io.File;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用的文件目录
 */
public class FileUtil {

    /**
     * 词典目录，以 "/" 结尾
     */
    public static String getDictDir() {
        return DigitizeApplication.getContext().getFilesDir().getAbsolutePath() + "/dict/";
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * 删除配置目录中的文件
     */
    public static void clearConfigFiles() {
        clearDir(new File(DigitizeApplication.getContext().getFilesDir(), "config"));
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    static void clearDir(File dir) {
        File[] files = dir.listFiles();
        // A missing or unreadable directory lists as null and is left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are cleared first because File.delete cannot remove a directory that is
                // not empty.
                clearDir(file);
            }
            file.delete();
        }
    }
}
