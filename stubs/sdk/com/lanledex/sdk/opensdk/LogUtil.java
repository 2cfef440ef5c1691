// Stand-in for the XN ad SDK's logger (com.lanledex.sdk.opensdk): writes to logcat only.
package com.lanledex.sdk.opensdk;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XNAdSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
