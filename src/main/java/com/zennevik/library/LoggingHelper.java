/*
 * Static wrappers over android.util.Log under one tag. Plain messages go out at debug level and
 * exceptions at error level; when no message is given, the throwable's own text is used.
 */
package com.zennevik.library;

import android.util.Log;

/**
 * Writes the app's diagnostic messages and caught exceptions to the Android log under one tag.
 */
public class LoggingHelper {
    private static final String TAG = "Kites";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logWithException(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
