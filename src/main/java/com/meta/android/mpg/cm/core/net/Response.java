/*
 * Generic result carrying a status code, a message and a typed payload.
 */
package com.meta.android.mpg.cm.core.net;

/**
 * 请求的结果：返回码、消息和数据
 */
public interface Response<T> {
    int getCode();

    String getMessage();

    T getData();
}
