/*
 * Runs HTTP requests synchronously over HttpURLConnection and reports results to callbacks on the
 * main thread. execute refuses to run on the main looper, calls doRequest on the caller's thread,
 * then posts either onSuccess or onFailure through a shared static main-thread Handler, depending
 * on the result code. doRequest sends headers and an optional POST body, reads the whole response
 * as UTF-8 text, and turns it into an HttpResult, unwrapping a return_code/return_msg/data
 * envelope when one is present. Failures become results with code 1000 or 1001 rather than
 * exceptions, and a single instance is shared through a lazily loaded holder class.
 */
package com.meta.android.mpg.cm.http;

import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.core.net.ResponseParser;
import com.meta.android.mpg.cm.core.net.Request;
import com.meta.android.mpg.cm.core.net.AsyncRequest;
import com.meta.android.mpg.cm.core.net.Response;
import com.meta.android.mpg.cm.core.net.HttpExecutor;
import com.meta.android.mpg.cm.core.net.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class HttpRequestExecutor implements HttpExecutor {

    /**
     * Bound to the main looper, so every callback posted by execute runs on the UI thread,
     * whichever thread made the request.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpRequestExecutor() {

    }

    private long currentTime(Request request) {
        return System.currentTimeMillis();
    }

    /**
     * The JVM initialises this nested class only when getInstance first touches it, so the
     * instance is created lazily and exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final HttpRequestExecutor instance = new HttpRequestExecutor();
    }

    public static HttpExecutor getInstance() {
        return InstanceHolder.instance;
    }

    private <T> Response<T> doRequest(Request request, ResponseParser<T> parser) {
        long startTime = currentTime(request);
        // Starts at 200, so if the connection fails before getResponseCode runs, logRequest still
        // receives 200 rather than a real status.
        int responseCode = HttpURLConnection.HTTP_OK;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        String data = null;
        HttpResult<T> restResult;
        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            Map<String, String> headers = request.getHeaders();
            // Entries with a null key or value are skipped one by one, and the rest are still
            // sent.
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Only the exact uppercase string "POST" can carry a body, and a POST whose getBody
            // returns null is sent with no output stream at all.
            boolean postMethod = "POST".equals(request.getMethod());
            String body = null;
            boolean hasBody = false;
            if (postMethod) {
                body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    hasBody = true;
                }
            } else {
                connection.setDoOutput(false);
            }
            connection.setDoInput(true);
            connection.connect();
            if (hasBody) {
                outputStream = connection.getOutputStream();
                // getBytes with no argument encodes in the platform default charset, while the
                // response is decoded explicitly as UTF-8.
                outputStream.write(body.getBytes());
                outputStream.flush();
            }
            responseCode = connection.getResponseCode();
            // Only status 200 counts as success here, so any other code, including other 2xx
            // values, is read from the error stream and returned as raw text.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
            } else {
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream(), Charset.forName("UTF-8")));
            }
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators, so a body of "a\nb" becomes "ab"; JSON still
            // parses because line breaks between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            data = stringBuilder.toString();
            // Error responses and empty bodies are returned as raw text without JSON parsing
            if (responseCode != HttpURLConnection.HTTP_OK || data.isEmpty()) {
                restResult = new HttpResult<T>(responseCode, data, null);
            } else {
                JSONTokener jsonTokener = new JSONTokener(data);
                Object jsonObject = jsonTokener.nextValue();
                // Defaults used when no envelope is found: the HTTP status (200 here) and the raw
                // body as the message.
                int returnCode = responseCode;
                String returnMsg = data;
                T returnData = null;
                if (jsonObject instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) jsonObject;
                    // The presence of a return_code key marks an envelope, and its value replaces
                    // the HTTP status; optInt gives 0 when the value is not numeric.
                    if (jsonObj.has("return_code")) {
                        returnCode = jsonObj.optInt("return_code");
                        if (jsonObj.has("return_msg")) {
                            returnMsg = jsonObj.optString("return_msg");
                        } else {
                            returnMsg = "";
                        }
                        if (jsonObj.has("data")) {
                            if (parser != null) {
                                // optString renders a nested object or array as JSON text, which
                                // is tokenised again below when the parser asks for JSON; a scalar
                                // data value leaves returnData null.
                                String tmpData = jsonObj.optString("data");
                                if (parser.shouldParseJson()) {
                                    jsonTokener = new JSONTokener(tmpData);
                                    jsonObject = jsonTokener.nextValue();
                                    if (jsonObject instanceof JSONObject) {
                                        returnData = parser.parse((JSONObject) jsonObject);
                                    } else if (jsonObject instanceof JSONArray) {
                                        returnData = parser.parse((JSONArray) jsonObject);
                                    }
                                } else {
                                    returnData = parser.parse(tmpData);
                                }
                            } else {
                                try {
                                    // This unchecked cast is erased at runtime, so it stores the
                                    // raw JSON value (object, array, string, number) without
                                    // checking it against T.
                                    returnData = (T) jsonObj.opt("data");
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }
                    } else if (parser != null) {
                        returnData = parser.parse(jsonObj);
                    }
                } else if (jsonObject instanceof JSONArray) {
                    JSONArray array = (JSONArray) jsonObject;
                    if (parser != null) {
                        returnData = parser.parse(array);
                    }
                }
                restResult = new HttpResult<>(returnCode, returnMsg, returnData);
            }
            logRequest(request, startTime, responseCode, data, restResult);
            return restResult;
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            restResult = new HttpResult<>(1001, "parse data exception", null);
            logRequest(request, startTime, responseCode, data, restResult);
            return restResult;
        } catch (Throwable t) {
            t.printStackTrace();
            restResult = new HttpResult<>(1000, "network abnormal", null);
            logRequest(request, startTime, responseCode, data, restResult);
            return restResult;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void logRequest(Request request, long startTime, int responseCode, String data, Response response) {
        // Elapsed wall-clock milliseconds since startTime, which doRequest captures before opening
        // the connection.
        long costTime = System.currentTimeMillis() - startTime;
    }

    @Override
    public void execute(final AsyncRequest asyncRequest, final ResponseCallback<Response> callback) {
        // doRequest blocks on network I/O, so calling from the main looper throws immediately
        // instead of stalling the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new UnsupportedOperationException("can't request in main thread");
        }
        // A null parser means the response data is the raw data value from the envelope, or null.
        final Response response = doRequest(asyncRequest.getRequest(), null);
        if (callback != null) {
            // When an envelope was present, doRequest stored its return_code in place of the HTTP
            // status, so a server return_code other than 200 goes to onFailure even on HTTP 200.
            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                // Posting returns at once; the callback runs later on the main thread while the
                // calling thread moves on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(response.getCode(), response.getMessage());
                    }
                });
            }
        }
    }
}
