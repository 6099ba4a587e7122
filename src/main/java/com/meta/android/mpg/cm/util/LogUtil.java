/*
 * Writes debug-level log messages only while the public debug flag is set, and it starts false.
 */
package com.meta.android.mpg.cm.util;

import android.util.Log;

public final class LogUtil {
    public static boolean debug;

    public static void debugLog(String TAG, String msg) {
        if (!debug) {
            return;
        }
        Log.d(TAG, msg);
    }
}
