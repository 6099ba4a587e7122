/*
 * Receives the outcome of ad SDK initialization: either success, or a failure code with a message.
 */
package com.meta.android.mpg.cm.api;

/**
 * 广告 SDK 初始化结果回调
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
