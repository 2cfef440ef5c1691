// Stand-in for hjq's ToastUtils (com.hjq.toast), which no registry serves: shows the text as an Android Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastStrategy;

public final class ToastUtils {
    private static Application application;
    private static final IToastStrategy STRATEGY = app -> Toast.makeText(app, "", Toast.LENGTH_SHORT)::setDuration;

    public static void init(Application app) {
        application = app;
    }

    public static IToastStrategy getStrategy() {
        return STRATEGY;
    }

    public static void show(CharSequence text) {
        Runnable show = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
