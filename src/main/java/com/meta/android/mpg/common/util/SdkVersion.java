/*
 * Exposes the SDK version code and version name, read from the generated BuildConfig constants.
 */
package com.meta.android.mpg.common.util;

import com.meta.android.mpg.common.BuildConfig;

/**
 * sdk 版本号管理
 *
 */

public final class SdkVersion {

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

}
