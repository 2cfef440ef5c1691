// Stand-in for the ad-union base SDK's device helper (com.quatatec.unitionadbase.utils).
package com.quatatec.unitionadbase.utils;

import android.content.res.Resources;

public class DeviceUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
