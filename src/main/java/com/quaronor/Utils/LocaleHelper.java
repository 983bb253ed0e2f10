/*
 * Every path runs through updateResources, which writes the language to the default shared
 * preferences before applying it. The apply step branches on API level. From API 24 it returns a
 * new configuration context, and below that it rewrites the given context's resources in place and
 * returns the same context.
 */
package com.quaronor.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies a language to a Context and stores it in the default shared preferences. Once stored,
 * onAttach applies that value.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        // With nothing stored, falls back to the current default locale's language, for example
        // "en" when the default is English.
        String lang = getPersistedLanguage(context, Locale.getDefault().getLanguage());
        return updateResources(context, lang);
    }

    public static Context setLocale(Context context, String language) {
        return updateResources(context, language);
    }

    public static Context updateResources(Context context, String language) {
        // Persisting comes first, so even onAttach rewrites the stored value with what it read or
        // with its fallback.
        persistLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesApi24(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    private static String getPersistedLanguage(Context context, String language) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PERSISTED_LANGUAGE_PREFERENCE_NAME, language);
    }

    private static void persistLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PERSISTED_LANGUAGE_PREFERENCE_NAME, language);
        // apply writes to disk asynchronously, but the in-memory preferences see the value at
        // once.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault changes the JVM-wide default on both paths, which also shifts
        // onAttach's fallback for later calls.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        // Only callers that use the returned Context see the new locale in its resources.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // setLayoutDirection needs API 17, hence the guard. It lets right-to-left languages flip
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // Updates the given context's Resources in place, which is why the same context is
        // returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    /**
     * The key under which the chosen language code is stored.
     */
    private static final String PERSISTED_LANGUAGE_PREFERENCE_NAME = "Locale.Helper.Selected.Language";
}
