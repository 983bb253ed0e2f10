package com.quaronor.Ui.Activities;

import android.app.Activity;
import android.view.ViewGroup;

import com.quaronor.AppHost;

/** Presses on the search screens' on-screen keyboard (39 cells: A-Z, 0-9, ".", SPC, DEL), as the remote does. */
public final class SearchKeys {

    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.";

    private SearchKeys() {
    }

    /** CENTER on the cell of each character of the word (a space is the SPC cell). */
    public static void type(Activity activity, ViewGroup keyboard, String word) {
        for (char c : word.toCharArray()) {
            AppHost.select(activity, keyboard.getChildAt(c == ' ' ? 37 : KEYS.indexOf(c)));
        }
    }

    /** CENTER on the DEL cell. */
    public static void delete(Activity activity, ViewGroup keyboard) {
        AppHost.select(activity, keyboard.getChildAt(38));
    }
}
