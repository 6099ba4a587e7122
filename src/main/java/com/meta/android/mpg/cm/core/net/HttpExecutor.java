/*
 * Runs a wrapped request and reports the Response, or a failure code, to the callback.
 */
package com.meta.android.mpg.cm.core.net;

/**
 * 执行请求，结果交给回调
 */
public interface HttpExecutor {
    void execute(AsyncRequest asyncRequest, ResponseCallback<Response> callback);
}
