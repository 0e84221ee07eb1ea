/*
 * Accepts a serial only when it is positive and equals the one saved in AppConfig for that request
 * type. An unsaved type reads as 0, so it can never match.
 */
package cn.telleto.android.digitize.tools;

/**
 * 序列号校验：返回的序列号须为正数，且与设置中为该请求类型保存的序列号相同
 */
public class SnValidator {
    private static final SnValidator instance = new SnValidator();

    public static SnValidator getInstance() {
        return instance;
    }

    public boolean validate(long sn, int type) {
        return sn > 0 && sn == AppConfig.getInstance().getSerialNumber(type);
    }
}
