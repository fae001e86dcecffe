/*
 * Writes info and debug messages to the Android log under one fixed tag.
 */
package com.solroria.util;

import android.util.Log;

final public class Logger {

    private static final String TAG = "Organ";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
