package com.quaronor.Utils;

/**
 * Discards every message, so calls to log have no effect.
 */
public class NoOpLogger {
    public static void log(String TAG, String s) {
    }
}
