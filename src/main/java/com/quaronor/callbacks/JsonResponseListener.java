package com.quaronor.callbacks;

import org.json.JSONObject;

/**
 * Receives a JSON reply made through VolleyManager, with the tag the request was made with.
 */
public interface JsonResponseListener {
    void onResponse(JSONObject response, String tag);
}
