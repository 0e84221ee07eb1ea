/*
 * Typed getters and setters over one private SharedPreferences file, each bound to a fixed key.
 * Setters go through put, which picks the editor method from the boxed type and saves with apply.
 * The preferences are fetched from DigitizeApplication's context on every call, so nothing here
 * works before Application.onCreate has set that context. Getters return fixed defaults for keys
 * that were never written.
 */
package cn.telleto.android.digitize.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 应用的设置，保存在 SharedPreferences 中，重启后仍在
 */
public class AppConfig {
    /** SharedPreferences 文件名 */
    public static final String PREFS_NAME = "app_config";

    /**
     * Created eagerly and holds no state of its own; all data lives in the preferences file.
     */
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return DigitizeApplication.getContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not a Boolean, Integer or Long is cast to String, so passing another type
     * throws ClassCastException.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after already sees the new value.
        editor.apply();
    }

    public int getSavedVersionCode() {
        // Gives 0 when no version code has been saved yet.
        return prefs().getInt("version_code", 0);
    }

    public void setSavedVersionCode(int code) {
        put("version_code", code);
    }

    public void setPendingNotice(String notice) {
        put("pending_notice", notice);
    }

    public void setNeedShowGuide(boolean need) {
        put("need_show_guide", need);
    }

    public void setGuideShown(boolean shown) {
        put("guide_shown", shown);
    }

    public void setCachedInfo(String info) {
        put("cached_info", info);
    }

    public void setAppStartElapsedTime(long time) {
        put("app_start_elapsed_time", time);
    }

    public long getLastStartTime() {
        return prefs().getLong("last_start_time", 0);
    }

    public void setLastStartTime(long time) {
        put("last_start_time", time);
    }

    public boolean isConfigInitialized() {
        return prefs().getBoolean("config_initialized", false);
    }

    public void setConfigInitialized(boolean initialized) {
        put("config_initialized", initialized);
    }

    public boolean isDataInitialized() {
        return prefs().getBoolean("data_initialized", false);
    }

    public void setDataInitialized(boolean initialized) {
        put("data_initialized", initialized);
    }

    /** 授权开始时间（毫秒） */
    public void setStartTime(long time) {
        put("start_time", time);
    }

    /** 授权结束时间（毫秒） */
    public void setEndTime(long time) {
        put("end_time", time);
    }

    public void setExpInDayCount(int count) {
        put("exp_in_day_count", count);
    }

    public void setExpOutDayCount(int count) {
        put("exp_out_day_count", count);
    }

    public void setCertificate(String cert) {
        put("cert", cert);
    }

    /** 为该请求类型保存的序列号，未保存时为 0 */
    public long getSerialNumber(int type) {
        // Each request type has its own key: type 3 reads "sn_3", and an unsaved type gives 0.
        return prefs().getLong("sn_" + type, 0);
    }

    public boolean isReminderEnabled() {
        // Reminders count as on until the key is written.
        return prefs().getBoolean("reminder_enabled", true);
    }

    /** 提醒时段，如 "08:00-22:00" */
    public String getReminderTimes() {
        return prefs().getString("reminder_times", "08:00-22:00");
    }
}
