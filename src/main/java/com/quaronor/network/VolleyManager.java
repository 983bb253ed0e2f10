package com.quaronor.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;

import org.json.JSONObject;

/**
 * Holds the app's one Volley request queue and makes the JSON feed requests. Each request carries
 * its tag; the reply goes to the listener's onResponse with that tag, an error goes to
 * ErrorDialogManager as a toast. Every URL passes through ServerSetting.rewrite.
 */
public class VolleyManager {
    private static final String TAG = VolleyManager.class.getName();
    private static VolleyManager instance;
    private static Context context;
    private RequestQueue requestQueue;

    private VolleyManager(Context ctx) {
        context = ctx.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    public static synchronized VolleyManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new VolleyManager(ctx);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(url -> ServerSetting.rewrite(url)));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * GETs the URL as JSON. The request is tagged with tag, and tag is handed back with the reply.
     */
    public static void makeJsonRequest(final Context ctx, final JsonResponseListener listener, String url, final String tag) {
        Log.d(TAG, "makeJsonRequest " + tag + " " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response, tag);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse " + tag + " " + error);
                ErrorDialogManager.getInstance(ctx).showError(error, tag, ErrorDialogManager.DisplayMode.TOAST);
            }
        });
        request.setTag(tag);
        getInstance(ctx).addToRequestQueue(request);
    }

    /**
     * The feed's reply is tagged with its last path segment and the "?", e.g. "videolist?".
     */
    public static void requestFeed(Context ctx, JsonResponseListener listener, String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        makeJsonRequest(ctx, listener, url, path.substring(path.lastIndexOf('/') + 1) + "?");
    }

    /**
     * Page page of an anchor's programme list: base + path + the anchor parameters, tagged path.
     */
    public static <T extends Context & JsonResponseListener> void requestList(T host, String baseUrl, String path, String anchorId, int page, String extra) {
        makeJsonRequest(host, host, baseUrl + path + "anchor_id=" + anchorId + "&type=0&cpageno=" + page + extra, path);
    }

    public static void fetchHamburgerMenu(JsonResponseListener listener, Context ctx, String baseUrl, String path, String extra) {
        makeJsonRequest(ctx, listener, baseUrl + path + extra, path);
    }

    public static void fetchHamburgerMenuDefault(JsonResponseListener listener, Context ctx, String baseUrl, String path, String extra) {
        fetchHamburgerMenu(listener, ctx, baseUrl, path, extra);
    }

    public static void fetchAnchorList(JsonResponseListener listener, Context ctx, String url, String tag, String extra) {
        makeJsonRequest(ctx, listener, url + extra, tag);
    }

    public static void fetchLiveVideo(JsonResponseListener listener, Context ctx, String url, String tag) {
        makeJsonRequest(ctx, listener, url, tag);
    }

    public static void fetchJsonFromUrl(JsonResponseListener listener, Context ctx, String url, String tag) {
        makeJsonRequest(ctx, listener, url, tag);
    }

    public static void fetchVideoList(JsonResponseListener listener, Context ctx, String url) {
        makeJsonRequest(ctx, listener, url, "videolist?");
    }

    /**
     * Type "0" is a video and asks for its video detail; any other type asks for the programme
     * detail.
     */
    public static void fetchVideoDetails(JsonResponseListener listener, Context ctx, String id, String type, String tag) {
        String url = ("0".equals(type) ? AppConstants.VIDEO_DETAIL_URL : AppConstants.PROGRAM_DETAIL_URL) + id;
        makeJsonRequest(ctx, listener, url, tag);
    }

    public static <T extends Context & JsonResponseListener> void fetchPopularSearches(T host, String key, String tag, String extra) {
        makeJsonRequest(host, host, AppConstants.POPULAR_SEARCH_URL + key + extra, tag);
    }

    public static <T extends Context & JsonResponseListener> void searchVideos(T host, String url, String tag) {
        makeJsonRequest(host, host, url, tag);
    }

    public static void cancelAll(String tag) {
        if (instance != null) {
            instance.getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Cancels every request still in the queue, whatever its tag.
     */
    public static void cancelPendingRequests() {
        if (instance != null) {
            instance.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }
}
