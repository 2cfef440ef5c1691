// Stand-in for the ad-union base SDK's context holder (com.quatatec.unitionadbase.utils): the running application.
package com.quatatec.unitionadbase.utils;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtils {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
