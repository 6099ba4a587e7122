/*
 * Builds a device id from the phone identifier when DeviceIdUtil yields one, otherwise from
 * ANDROID_ID. A missing value becomes an empty string.
 */
package com.meta.android.mpg.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备标识：能读到时用电话设备号，否则用 ANDROID_ID，不返回 null
 */
public final class DeviceInfo {

    public static String getDeviceId(Context context) {
        String deviceId = DeviceIdUtil.getImei(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return ValueUtil.notNull(deviceId);
    }
}
