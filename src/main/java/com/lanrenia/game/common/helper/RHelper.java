/*
 * Keeps the application context in a static field, so it outlives any activity passed to init.
 */
package com.lanrenia.game.common.helper;

import android.content.Context;

/**
 * 描述：资源辅助类，初始化时保存应用的 Context
 */
public class RHelper {
    private static Context context;

    public static void init(Context context) {
        RHelper.context = context.getApplicationContext();
    }
}
