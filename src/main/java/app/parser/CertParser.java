/*
 * Reads the certificate text stored under a key of a JSON object, giving an empty string when the
 * object is null or lacks the key.
 */
package app.parser;

import org.json.JSONObject;

/**
 * 证书解析
 */
public class CertParser {

    /**
     * 该键下的证书文本
     */
    public static String getCertificate(JSONObject obj, String key) {
        return JsonUtils.optString(obj, key);
    }
}
