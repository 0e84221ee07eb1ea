/*
 * Runs the work needed on each application start. It compares the stored version code with the
 * running build, records start times, and decides whether to reset everything. A reset happens
 * when the caller flags an update, when the app was upgraded, or when an earlier run never
 * finished initializing. A reset wipes config files, config data and task caches, then reschedules
 * reminders. The method is synchronized on the class, so concurrent calls run one after another.
 */
package cn.telleto.android.digitize.app;

import android.content.Context;
import android.os.SystemClock;

import common.sdk.core.base.config.ConfigData;
import app.reminder.NotificationScheduler;
import common.sdk.core.base.task.StartupTask;

import cn.telleto.android.digitize.dictionary.DictionaryManager;
import cn.telleto.android.digitize.tools.AppVersion;
import cn.telleto.android.digitize.tools.FileUtil;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.TaskManager;
import cn.telleto.android.digitize.tools.StringUtils;

/**
 * Application初始化，应用程序每次启动都需要初始化的工作在此方法中进行，例如APP版本更新的处理工作。
 * Application仅仅在创建时初始化一次
 */
public class AppInitializer {

    private static final String TAG = "AppInitializer";

    /**
     * 需要进行初始化的工作写在这里
     */
    public synchronized static void initApplication(Context context, boolean isUpdate) {
        Logger.debug(TAG, "initApplication");

        //升级应用
        AppConfig appConfig = AppConfig.getInstance();
        int savedVersionCode = appConfig.getSavedVersionCode();
        int currentVersionCode = AppVersion.getVersionCode();
        // An older stored code means an upgrade: for example, saved 20 against current 31 clears
        // the pending notice and cached info and shows the guide again.
        if (savedVersionCode < currentVersionCode) {
            appConfig.setPendingNotice("");
            appConfig.setNeedShowGuide(true);
            appConfig.setGuideShown(false);
            appConfig.setCachedInfo("");
        }

        //获得本机器的CPU情况
        DeviceInfo.getInstance().init(context);

        //监听时间
        appConfig.setAppStartElapsedTime(SystemClock.elapsedRealtime());
        // Wall-clock time, unlike the elapsed-realtime value stored above, which counts from boot
        // and is unaffected by clock changes.
        long appStartTime = System.currentTimeMillis();

        //更新应用启动时间
        long lastStartTime = appConfig.getLastStartTime();
        // Only moves the stored start time forward, so a clock set backwards keeps the later
        // value.
        if (lastStartTime < appStartTime) {
            appConfig.setLastStartTime(appStartTime);
        }

        // Either initialized flag still being false means an interrupted earlier run, which forces
        // the same full reset as an upgrade.
        boolean newInit = isUpdate || savedVersionCode < currentVersionCode || !appConfig.isConfigInitialized() || !appConfig.isDataInitialized();
        if (newInit) {
            //清空砍瓜切菜的配置文件
            FileUtil.clearConfigFiles();

            //清空所有的配置数据
            ConfigData.clearAll();

            //清空所有imoe的缓存
            TaskManager.getInstance().clearCache();
            NotificationScheduler.scheduleReminders(context);
        }

        //清理旧版本遗留的词典列表文件
        if (savedVersionCode != 0 && savedVersionCode < 31) {
            if (!StringUtils.isEmpty("")) {
                // Only reached for saved versions 1 through 30.
                String listPath = FileUtil.getDictDir() + ".dict";
                if (FileUtil.exists(listPath)) {
                    //移除老的词典列表数据文件
                    FileUtil.delete(listPath);
                }
            }
            if (!StringUtils.isEmpty("hdlg_hyfylm")) {
                String listPath = FileUtil.getDictDir() + "hdlg_hyfylm.dict";
                if (FileUtil.exists(listPath)) {
                    //移除老的词典列表数据文件
                    FileUtil.delete(listPath);
                }
            }
        }

        //设置首次新应用均启动
        appConfig.setConfigInitialized(true);
        appConfig.setDataInitialized(true);
        // Saved only after every check above has read the old code, so the next launch sees equal
        // codes and skips the upgrade branches.
        appConfig.setSavedVersionCode(currentVersionCode);

        StartupTask.run();

        DictionaryManager.getInstance().refresh();
    }
}
