// Stand-in for the platform's logger.
package com.pridator.utils.logger;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
