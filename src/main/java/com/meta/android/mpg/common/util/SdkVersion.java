package com.meta.android.mpg.common.util;

/**
 * sdk 版本号管理
 *
 */

public final class SdkVersion {

    public static int getVersionCode() {
        return 10202;
    }

    public static String getVersionName() {
        return "v1.2.2";
    }

}
