/*
 * Holds the device's processor count and first supported ABI in one shared instance. The fields
 * stay 0 and null until init runs, so readers rely on init having been called first.
 */
package cn.telleto.android.digitize.app;

import android.content.Context;
import android.os.Build;

/**
 * 本机的 CPU 情况：核数和 ABI
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public int cpuCount;
    public String cpuAbi;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void init(Context context) {
        cpuCount = Runtime.getRuntime().availableProcessors();
        // An empty ABI array gives an empty string instead of failing on index 0.
        cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
