/*
 * Produces device identifiers. getOnlyId prefers the platform Android ID. When that is empty or
 * the one excluded value, it falls back to a UUID built from build-property lengths and the
 * hardware serial. getImei reads the telephony device id only when phone-state permission is
 * granted. Failures in the platform reads are caught and logged instead of propagated.
 */
package com.meta.android.mpg.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

public final class DeviceIdUtil {

    public static String getPlaceholder() {
        return "";
    }

    // 排除已知的重复 androidId
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MetaLogger.log("getAndroidId", androidId);
        } catch (Throwable e) {
            MetaLogger.log("getAndroidId", e);
        }
        // Returns null for an empty value or the listed value, so getOnlyId moves on to
        // buildUniqueId.
        return TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId) ? null : androidId;
    }

    // 需要READ_PHONE_STATE权限
    public static String getImei(Context context) {
        String imei = null;
        try {
            // Without READ_PHONE_STATE granted, the method returns null before touching
            // TelephonyManager. A failure in the read itself is logged and also leaves null.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            MetaLogger.log("getImei", imei);
        } catch (Throwable e) {
            MetaLogger.log("getImei", e);
        }
        return imei;
    }

    /**
     * Returns null for a null context. Otherwise it returns the usable Android ID, or else the
     * built identifier.
     */
    public static String getOnlyId(Context context) {
        if (context == null) {
            return null;
        }
        String onlyId = getAndroidId(context);
        if (!TextUtils.isEmpty(onlyId)) {
            MetaLogger.log("getOnlyId", onlyId);
            return onlyId;
        }
        onlyId = buildUniqueId(context);
        MetaLogger.log("getOnlyId", onlyId);
        return onlyId;
    }

    // 由设备信息拼接生成唯一标识
    private static String buildUniqueId(Context context) {
        try {
            // Builds a 15-character string: "35" followed by the last digit of the length of each
            // of 13 build properties. For example, a BRAND of "google" (6 characters) contributes
            // 6, and a 12-character MODEL contributes 2.
            String deviceId = "35"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;

            try {
                String serialNumber = Build.class.getField("SERIAL").get(null).toString();
                // The digit string's hash becomes the high 64 bits and the serial's hash the low
                // 64 bits, so the same property values give the same UUID on each call.
                String uniqueId = new UUID(deviceId.hashCode(), serialNumber.hashCode()).toString();
                MetaLogger.log("getUniqueId", uniqueId);
                return uniqueId;
            } catch (Throwable e) {
                MetaLogger.log("getUniqueId", e);
                // 序列号不可用时改用设备标识
                String serialNumber = DeviceInfo.getDeviceId(context);
                // The DeviceInfo value is hashed the same way. If getting or hashing it throws,
                // control passes to the outer catch, which returns the DeviceInfo value without
                // hashing.
                String uniqueId = new UUID(deviceId.hashCode(), serialNumber.hashCode()).toString();
                MetaLogger.log("getUniqueId", uniqueId);
                return uniqueId;
            }
        } catch (Throwable e) {
            MetaLogger.log("getUniqueId", e);
            // 拼接失败时直接使用设备标识
            String deviceId = DeviceInfo.getDeviceId(context);
            MetaLogger.log("getUniqueId", deviceId);
            return deviceId;
        }
    }

}
