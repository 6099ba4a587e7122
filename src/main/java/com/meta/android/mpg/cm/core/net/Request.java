/*
 * Describes what an executor needs to send one HTTP call: target, method, both timeouts, headers
 * and body.
 */
package com.meta.android.mpg.cm.core.net;

import java.util.Map;

/**
 * 一次 HTTP 请求的内容
 */
public interface Request {
    String getUrl();

    String getMethod();

    int getConnectTimeout();

    int getReadTimeout();

    Map<String, String> getHeaders();

    String getBody();
}
