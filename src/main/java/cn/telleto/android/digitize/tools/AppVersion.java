/*
 * Reads the installed package's versionCode through the application context, logging the error and
 * returning 0 when the package lookup fails.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用版本
 */
public class AppVersion {

    /**
     * 清单中的 versionCode
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = DigitizeApplication.getContext();
        try {
            // The int versionCode field is deprecated on newer platforms; the annotation
            // suppresses that warning.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            Logger.error("AppVersion", e);
            return 0;
        }
    }
}
