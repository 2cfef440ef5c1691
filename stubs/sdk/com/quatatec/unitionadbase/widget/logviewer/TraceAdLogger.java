// Stand-in for the ad-union base SDK's trace logger (com.quatatec.unitionadbase.widget.logviewer): writes to logcat only.
package com.quatatec.unitionadbase.widget.logviewer;

import android.util.Log;

public class TraceAdLogger {
    public static void log(String msg) {
        Log.d("TraceAdLogger", msg);
    }
}
