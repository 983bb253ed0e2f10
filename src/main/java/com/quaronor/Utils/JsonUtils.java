/*
 * Lookup helpers over org.json that catch JSONException. Each tries the strict getter and, when
 * the key is missing, the index is out of range or the value has the wrong type, returns a new
 * empty JSONArray, an empty JSONObject or "" instead.
 */
package com.quaronor.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String TAG = "JSONHandler";

    public static JSONArray getJsonArraySafe(JSONObject j, String key) {
        JSONArray value;
        try {
            value = j.getJSONArray(key);
        } catch (JSONException e) {
            value = new JSONArray();
        }
        return value;
    }

    /**
     * An index past the end gives an empty JSONObject, so a loop that runs to a fixed count gets
     * blank objects rather than an exception.
     */
    public static JSONObject getJsonObjectAt(JSONArray j, int key) {
        JSONObject value;
        try {
            value = j.getJSONObject(key);
        } catch (JSONException e) {
            value = new JSONObject();
        }
        return value;
    }

    public static JSONObject getJsonObjectSafe(JSONObject j, String key) {
        JSONObject value;
        try {
            value = j.getJSONObject(key);
        } catch (JSONException e) {
            value = new JSONObject();
        }
        return value;
    }

    /**
     * Returns "" for a missing key, so callers cannot tell a missing key from a stored empty
     * string.
     */
    public static String getStringSafe(JSONObject j, String key) {
        String value = "";
        try {
            value = j.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static String getStringAt(JSONArray j, int index) {
        String value = "";
        try {
            value = j.getString(index);
        } catch (JSONException e) {
        }
        return value;
    }
}
