/*
 * Null-tolerant wrappers over org.json lookups. A null object yields null for names and nested
 * objects and an empty string for text, so parsers can chain lookups without checking each level.
 */
package app.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * org.json 的取值工具，对象为 null 时不抛异常
 */
public class JsonUtils {

    public static JSONArray names(JSONObject obj) {
        return obj == null ? null : obj.names();
    }

    public static String optString(JSONObject obj, String key) {
        return obj == null ? "" : obj.optString(key);
    }

    public static JSONObject optJSONObject(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }
}
