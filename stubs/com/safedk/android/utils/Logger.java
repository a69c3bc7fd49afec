// Stand-in for the SafeDK logger: writes the line to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String line) {
        Log.d("SafeDK", line);
    }
}
