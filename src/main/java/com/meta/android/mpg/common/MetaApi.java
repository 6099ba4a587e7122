/*
 * Initializes the MetaSDK state, then reports SUCCESS without checking anything.
 */
package com.meta.android.mpg.common;

import android.app.Application;

import com.meta.android.mpg.common.api.manager.HourlyTaskManager;
import com.meta.android.mpg.common.api.manager.MetaSdkManager;

/**
 * MetaSDK 入口
 */
public final class MetaApi {

    public interface InitCallback {
        void onResult(EventResult eventResult);
    }

    public static void initMetaSdk(Application application, String appKey, InitCallback callback) {
        MetaSdkManager.getInstance().init(application, appKey);
        callback.onResult(EventResult.SUCCESS);
        // Passing false starts the maintenance service only if it is not already flagged as
        // running.
        HourlyTaskManager.getInstance().checkHourlyTask(false);
    }
}
