/*
 * Reports the running app's package name through the application stored in MetaSdkManager, so it
 * returns null before MetaSDK initialization.
 */
package com.meta.android.mpg.common.checksum;

import android.app.Application;

import com.meta.android.mpg.common.api.manager.MetaSdkManager;

public final class PackageUtil {

    /**
     * @return 当前运行的应用的包名，SDK 未初始化时为 null
     */
    public static String getSelfPackageName() {
        Application application = MetaSdkManager.getInstance().getApplication();
        return application == null ? null : application.getPackageName();
    }
}
