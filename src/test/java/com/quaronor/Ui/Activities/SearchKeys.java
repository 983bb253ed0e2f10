package com.quaronor.Ui.Activities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;

/** Presses on the search screens' on-screen keyboard: focus a cell, CENTER down and up, as the remote does. */
public final class SearchKeys {

    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.";

    private SearchKeys() {
    }

    /** Presses the cell of each character of the word (a space is the SPC cell). */
    public static void type(Activity activity, ViewGroup keyboard, String word) {
        for (char c : word.toCharArray()) {
            press(activity, keyboard.getChildAt(c == ' ' ? 37 : KEYS.indexOf(c)));
        }
    }

    public static void delete(Activity activity, ViewGroup keyboard) {
        press(activity, keyboard.getChildAt(38));
    }

    public static void press(Activity activity, View view) {
        view.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        AppHost.idle(50);
    }
}
