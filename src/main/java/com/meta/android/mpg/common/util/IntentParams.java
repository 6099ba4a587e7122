/*
 * Reads intent extras with a fallback; the string and byte-array readers use the default only when
 * the extra is missing or null.
 */
package com.meta.android.mpg.common.util;

import android.content.Intent;

/**
 * 读取 Intent 参数，没有时返回默认值
 */
public final class IntentParams {

    /**
     * An extra stored under this key with another type also yields the default.
     */
    public static int getInt(Intent intent, String key, int defaultValue) {
        return intent.getIntExtra(key, defaultValue);
    }

    public static String getString(Intent intent, String key, String defaultValue) {
        String value = intent.getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public static byte[] getByteArray(Intent intent, String key, byte[] defaultValue) {
        byte[] value = intent.getByteArrayExtra(key);
        return value == null ? defaultValue : value;
    }
}
