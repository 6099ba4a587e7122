/*
 * Builds the Request values that the executor consumes: URL, method, headers, timeouts, query
 * parameters and body parameters. The Builder starts from GET, and build fills in defaults: a
 * sanitised User-Agent, a JSON Content-Type for POST, and the static global parameters, placed in
 * the body for POST or in the query string for GET, before rewriting the URL. getBody serialises
 * bodyParams as JSON or as form data, choosing by the exact Content-Type header string.
 * globalParams and userAgent are static, so every instance shares them.
 */
package com.meta.android.mpg.cm.http;

import android.net.Uri;
import android.text.TextUtils;

import com.meta.android.mpg.cm.core.net.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams implements Request {

    private String url;
    /**
     * Ten seconds in milliseconds for both timeouts; nothing in this class changes them.
     */
    private int readTimeout = 10 * 1000;
    private int connectTimeout = 10 * 1000;
    private String method = "GET";
    private Map<String, String> headers = new ConcurrentHashMap<String, String>();
    private Map<String, String> queryParams = new ConcurrentHashMap<String, String>();

    private static Map<String, Object> globalParams;
    private Map<String, Object> bodyParams = new ConcurrentHashMap<String, Object>();
    private static String userAgent;

    private RequestParams() {

    }

    private static Map<String, Object> getGlobalParams() {
        return globalParams;
    }

    /**
     * Values become strings through toString, and null values are dropped; an empty map is
     * returned when there are no globals, so callers can iterate without a null check.
     */
    private static Map<String, String> getGlobalParamStrings() {
        if (globalParams != null && globalParams.size() > 0) {
            Map<String, String> globalParamStrings = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : globalParams.entrySet()) {
                if (entry.getValue() != null) {
                    globalParamStrings.put(entry.getKey(), entry.getValue().toString());
                }
            }
            return globalParamStrings;
        }
        return new HashMap<String, String>();
    }

    private static String getUserAgent() {
        if (userAgent != null && userAgent.length() > 0) {
            return userAgent;
        }
        userAgent = System.getProperty("http.agent");
        StringBuilder sb = new StringBuilder();
        if (userAgent != null) {
            int length = userAgent.length();
            for (int i = 0; i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        }
        userAgent = sb.toString();
        return userAgent;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        // Empty or null names and values are ignored, which also keeps nulls out of the
        // ConcurrentHashMap.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    public void addBodyParams(Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            bodyParams.putAll(params);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBody() {
        // The header value is compared exactly and case-sensitively; any other Content-Type, or an
        // empty bodyParams, gives a null body, and then the executor writes nothing.
        if ("application/json; charset=utf-8".equals(headers.get("Content-Type"))) {
            if (bodyParams != null && bodyParams.size() > 0) {
                JSONObject data = new JSONObject();
                for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                    try {
                        data.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return data.toString();
            }

        } else if ("application/x-www-form-urlencoded; charset=utf-8".equals(headers.get("Content-Type"))) {
            if (bodyParams != null && bodyParams.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                    // For {"a":"x y"} this builds "a=x%20y&", and the deleteCharAt below removes
                    // the trailing '&'.
                    sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
                }
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public static class Builder {

        private RequestParams request;
        private boolean skipGlobalParams;

        public Builder() {
            request = new RequestParams();
            request.setMethod("GET");
        }

        public Builder setUrl(String url) {
            request.setUrl(url);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            request.addBodyParams(params);
            return this;
        }

        /**
         * Setting the form Content-Type here stops build from falling back to JSON, so asPost
         * bodies are form-encoded.
         */
        public Builder asPost() {
            request.setMethod("POST");
            request.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            return this;
        }


        private String appendQueryString(String url, Map<String, String> queryParams) {
            StringBuilder sb = new StringBuilder(url);
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        /**
         * Explicit query parameters are appended for any method, but globals are added only for
         * GET; putAll lets a global overwrite a query key with the same name.
         */
        private void mergeGlobalParams() {
            Map<String, String> queryParams = request.getQueryParams();
            if (queryParams != null && queryParams.size() > 0) {
                if ("GET".equals(request.getMethod())) {
                    if (!skipGlobalParams) {
                        queryParams.putAll(getGlobalParamStrings());
                    }
                }
                request.setUrl(appendQueryString(request.getUrl(), queryParams));
            } else {
                if ("GET".equals(request.getMethod()) && !skipGlobalParams) {
                    request.setUrl(appendQueryString(request.getUrl(), getGlobalParamStrings()));
                }
            }
        }

        public Request build() {
            Map<String, String> headers = request.getHeaders();
            // A caller-supplied User-Agent is kept; only a missing or empty one is replaced.
            if (TextUtils.isEmpty(headers.get("User-Agent"))) {
                headers.put("User-Agent", getUserAgent());
            }
            if ("POST".equals(request.getMethod()) && TextUtils.isEmpty(headers.get("Content-Type"))) {
                headers.put("Content-Type", "application/json; charset=utf-8");
            }
            if ("POST".equals(request.getMethod())) {
                // addBodyParams ignores a null or empty map, and putAll lets globals overwrite
                // body keys with the same name.
                request.addBodyParams(RequestParams.getGlobalParams());
            }
            mergeGlobalParams();
            // The builder's own instance is returned rather than a copy, so calling build again
            // rewrites the URL of the same object again.
            return request;
        }

    }
}
