/*
 * Receives either the response or a failure code with its message.
 */
package com.meta.android.mpg.cm.core.net;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
