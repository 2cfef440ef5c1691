// Stand-in for the Bianxianmao ad SDK's logger (com.dhcw.sdk.logging): writes to logcat only.
package com.dhcw.sdk.logging;

import android.util.Log;

public class SdkLog {
    public static void debug(String msg) {
        Log.d("SdkLog", msg);
    }
}
