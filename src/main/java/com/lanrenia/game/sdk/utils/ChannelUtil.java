/*
 * Resolves the channel name from the manifest meta-data key CHANNEL. It falls back to
 * defaultChannel when the key is missing or empty, or when the package lookup fails.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * <p>
 * 描述：渠道号，取自 AndroidManifest.xml 的 meta-data "CHANNEL"，没有时用默认渠道
 * </p>
 */
public class ChannelUtil {
    /**
     * Fallback value; it stays null until something assigns it, and getChannel then returns null.
     */
    public static String defaultChannel;

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application declares no meta-data at all, so that case
            // falls through to the default.
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
