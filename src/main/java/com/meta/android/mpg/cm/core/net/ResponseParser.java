/*
 * Turns response data into T from a JSON object, a JSON array or raw text; shouldParseJson tells
 * which path applies.
 */
package com.meta.android.mpg.cm.core.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把返回的 data 解析成 T
 */
public interface ResponseParser<T> {
    boolean shouldParseJson();

    T parse(JSONObject json);

    T parse(JSONArray json);

    T parse(String data);
}
