/*
 * Wraps a fixed reference to a Request so that executors receive it as an asynchronous job.
 */
package com.meta.android.mpg.cm.core.net;

/**
 * 在工作线程上执行的请求
 */
public final class AsyncRequest {
    private final Request request;

    public AsyncRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
