/*
 * Checks what the application's onCreate does with the stored "version_code". When the stored code
 * is below 31, it deletes the files/config folder, the cache and the hdlg_hyfylm.dict list. It
 * also resets "pending_notice" and "need_show_guide" and saves 31. When the code already matches,
 * it leaves all of these alone. Calling app.onCreate() again on the running Application stands for
 * a later start of the app.
 */
package cn.telleto.android.digitize.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telleto.android.digitize.dictionary.DictionaryManager;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(AppConfig.PREFS_NAME, 0);

    /**
     * mkdirs comes first so that createNewFile has a parent folder; a file that already exists is
     * kept as it is.
     */
    private static File touch(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void upgradeClearsStaleDataAndSavesTheVersion() throws IOException {
        // Robolectric's own start of the app was a first start.
        assertEquals(31, prefs.getInt("version_code", 0));
        // Both flags were set by that first start.
        assertTrue(prefs.getBoolean("config_initialized", false));
        assertTrue(prefs.getBoolean("data_initialized", false));

        // 30 is one below the current 31, so the next onCreate takes the upgrade path; the notice
        // and the guide flag are given values the upgrade must reset.
        prefs.edit().putInt("version_code", 30).putString("pending_notice", "old")
                .putBoolean("need_show_guide", false).commit();
        File config = touch(new File(app.getFilesDir(), "config"), "settings.cfg");
        File cache = touch(app.getCacheDir(), "page.tmp");
        File staleList = touch(new File(FileUtil.getDictDir()), "hdlg_hyfylm.dict");
        // basic.dict sits next to hdlg_hyfylm.dict but must survive the upgrade, as the check on
        // getDictionaries shows.
        touch(new File(FileUtil.getDictDir()), "basic.dict");
        app.onCreate();

        assertFalse(config.exists());
        assertFalse(cache.exists());
        assertFalse(staleList.exists());
        // The upgrade leaves the key present with an empty value rather than removing it, because
        // the default null would otherwise be returned.
        assertEquals("", prefs.getString("pending_notice", null));
        assertTrue(prefs.getBoolean("need_show_guide", false));
        assertEquals(31, prefs.getInt("version_code", 0));
        assertEquals(Arrays.asList("basic.dict"), DictionaryManager.getInstance().getDictionaries());
    }

    @Test
    public void sameVersionStartClearsNothing() throws IOException {
        // version_code is still 31 from Robolectric's start, so this onCreate sees no change of
        // version.
        prefs.edit().putString("pending_notice", "keep").commit();
        File config = touch(new File(app.getFilesDir(), "config"), "settings.cfg");
        File cache = touch(app.getCacheDir(), "page.tmp");
        File list = touch(new File(FileUtil.getDictDir()), "hdlg_hyfylm.dict");
        app.onCreate();

        assertTrue(config.exists());
        assertTrue(cache.exists());
        assertTrue(list.exists());
        assertEquals("keep", prefs.getString("pending_notice", null));
        // The dictionary list still includes hdlg_hyfylm.dict because nothing was deleted.
        assertEquals(Arrays.asList("hdlg_hyfylm.dict"), DictionaryManager.getInstance().getDictionaries());
    }
}
