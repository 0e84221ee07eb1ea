/*
 * Keeps the Application as a static Context for the tool classes and runs the app initialization
 * once the process starts.
 */
package cn.telleto.android.digitize.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存应用的 Context 供各工具使用，并在创建时初始化应用
 */
public class DigitizeApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApplication, so code reached from it can already call getContext.
        context = this;
        AppInitializer.initApplication(this, false);
    }
}
