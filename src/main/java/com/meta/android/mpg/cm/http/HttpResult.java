/*
 * Immutable Response built from the server's return code, message and payload. All three fields
 * are set once in the constructor and only read afterwards.
 */
package com.meta.android.mpg.cm.http;

import com.meta.android.mpg.cm.core.net.Response;

/**
 * 接口返回：return_code、return_msg 和 data
 */
public final class HttpResult<T> implements Response<T> {
    private final int code;
    private final String message;
    private final T data;

    public HttpResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }
}
