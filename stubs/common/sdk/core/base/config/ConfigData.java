/*
 * Stand-in for the common.sdk.core SDK's config store, which no registry serves: it keeps the
 * entries in memory, and clearAll empties it.
 */
package common.sdk.core.base.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigData {
    private static final Map<String, String> entries = new HashMap<String, String>();

    public static synchronized void clearAll() {
        entries.clear();
    }
}
