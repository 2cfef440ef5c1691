// Stand-in for the ad-union base SDK's activity and thread helpers (com.quatatec.unitionadbase.utils): tracks the resumed activity from the first use on.
package com.quatatec.unitionadbase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ActionUtils {
    private static Activity current;

    static {
        ((Application) ContextUtils.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                current = a;
            }

            public void onActivityPaused(Activity a) {
                if (current == a) current = null;
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static Activity getCurrentActivity() {
        return current;
    }

    public static void switchMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
