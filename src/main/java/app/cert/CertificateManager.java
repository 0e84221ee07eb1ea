/*
 * Persists a certificate string in the app settings, where AppConfig keeps it under the key
 * "cert".
 */
package app.cert;

import cn.telleto.android.digitize.tools.AppConfig;

/**
 * 证书保存在应用设置中
 */
public class CertificateManager {

    public static void store(String cert) {
        AppConfig.getInstance().setCertificate(cert);
    }
}
