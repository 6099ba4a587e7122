/*
 * Debug-logs its arguments joined by single spaces, and log uses the MetaLogger tag; for example,
 * log("a", 1, null) prints "a 1 null".
 */
package com.meta.android.mpg.common.util;

import android.util.Log;

/**
 * MetaSDK 日志：把各参数以空格连接后输出
 */
public final class MetaLogger {
    private static final String TAG = "MetaLogger";

    public static void log(Object... args) {
        logWithTag(TAG, args);
    }

    public static void logWithTag(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        Log.d(tag, sb.toString());
    }
}
