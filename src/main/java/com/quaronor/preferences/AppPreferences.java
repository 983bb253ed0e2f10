/*
 * Static helpers around two SharedPreferences files. APP_PREFERENCES is opened once through the
 * application and cached; MyPrefs is opened from the caller's Context on each call. JSON entries
 * are turned back into model objects with Gson, and each boolean flag has its own default for when
 * nothing is stored. Every write uses commit, which writes to disk before returning; its success
 * flag is ignored.
 */
package com.quaronor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;

public class AppPreferences {
    private static SharedPreferences prefs;


    /**
     * Lazily cached; the first call needs ApplicationController's instance to exist.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ApplicationController.getInstance().getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * The context argument is not used. With no stored value Gson receives null and returns null,
     * so callers must handle a null result.
     */
    public static ProgramResponse getRowProgram(Context context) {

            String program = getPrefs().getString("rowprogram", null);
            Gson gson = new Gson();
            return  gson.fromJson(program, ProgramResponse.class);

    }

    public static VideoResponse getRowMenu(Context context) {

        String menu = getPrefs().getString("rowmenu", null);
        Gson gson = new Gson();

        return gson.fromJson(menu, VideoResponse.class);

    }

    /**
     * Clears only APP_PREFERENCES; flags kept in MyPrefs, such as watch history and the widget
     * settings, survive.
     */
    public static void clearAll() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Defaults to true when never stored.
     */
    public static Boolean isNotificationAllowed(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isNotificationAllowed = settings.getBoolean("APP_PREFERENCES0Selected_optio_for_allow_notificationfgfdgd", true);
        return isNotificationAllowed;
    }


    /**
     * A null isAllow throws when it is unboxed for putBoolean; the same holds for the other
     * Boolean setters here.
     */
    public static void setWeatherWidgetAllowed(Context mContext, Boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("APP_PREFERENCES0Selected_optio_for_allow_weather_widget", isAllow);

        editor.commit();

    }

    /**
     * Defaults to false, unlike the other flags here, which default to true.
     */
    public static Boolean isWeatherWidgetAllowed(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isNotificationAllowed = settings.getBoolean("APP_PREFERENCES0Selected_optio_for_allow_weather_widget", false);
        return isNotificationAllowed;
    }


    public static void setScoreCardAllowed(Context mContext, Boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("APP_PREFERENCES0Selected_optio_for_allow_Score_Card", isAllow);

        editor.commit();

    }


    public static Boolean isScoreCardAllowed(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isNotificationAllowed = settings.getBoolean("APP_PREFERENCES0Selected_optio_for_allow_Score_Card", true);
        return isNotificationAllowed;
    }



    public static void setAudioOrVideo(Context mContext, Boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("Audio_or_video", isAllow);

        editor.commit();

    }


    public static Boolean isAudioOrVideo(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isNotificationAllowed = settings.getBoolean("Audio_or_video", true);
        return isNotificationAllowed;
    }

    /**
     * The setter and getter share one key in APP_PREFERENCES, so clearAll also removes this value.
     */
    public static void setStoredString(String refId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("", refId);
        editor.commit();

    }

    public static String getStoredString() {

        String s1 = getPrefs().getString("", "");
        return s1;
    }

    // Cache clear date/time
    public static void setCacheClearDateTime (String dateTime)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("cache_clear_date_time", dateTime);
        editor.commit();
    }

    /**
     * Returns the stored text unchanged, in whatever format the caller passed to
     * setCacheClearDateTime.
     */
    public static String getCacheClearDateTime()
    {
         return getPrefs().getString("cache_clear_date_time", "");
    }

    // store watch history status (ON/OFF)
    public static void setWatchHistoryEnabled(Context mContext, Boolean isOn) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("watch_history_on_off", isOn);
        editor.commit();

    }

    /**
     * Defaults to on when never stored; WatchHistoryFragment reads it once when it is created.
     */
    public static Boolean isWatchHistoryEnabled(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return settings.getBoolean("watch_history_on_off", true);

    }
}
