/*
 * Small helpers: string joining that collapses to empty when either part is missing, and a check
 * whether any activity on the device can handle an intent built from an action string.
 */
package com.meta.android.mpg.cm.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * @Desc 具体业务相关的util
 **/
public class BusinessUtil {

    /**
     * 简化字符串拼接 无效字符串拼接均视为空字符串
     *
     * @param s1 字符串1
     * @param s2 字符串2
     * @return 拼接后的字符串
     */
    public static String concatIfNotEmpty(String s1, String s2) {
        // If either input is null or empty the result is empty, e.g. ("a", "") gives "", not "a".
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return "";
        }
        return s1 + s2;
    }

    private static boolean hasResolvableActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            PackageManager manager = context.getPackageManager();
            // Only activities that match the default category are counted.
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return infos != null && !infos.isEmpty();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    /**
     * 应用内是否有Activity可响应的跳转
     */
    public static boolean isSupportAdAction(String action, Context context) {
        LogUtil.debugLog("BusinessUtil", "isSupportAdAction action: " + action);
        if (TextUtils.isEmpty(action) || context == null) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return hasResolvableActivity(context, intent);
    }
}
