/*
 * Shows a short toast; like any Toast, it must be called on a thread with a Looper, usually the
 * main thread.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
