// Stand-in for hjq's ToastUtils (com.hjq.toast), which no registry serves: shows the text as an Android Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStrategy;

public final class ToastUtils {
    private static Application application;
    private static final IToastStrategy STRATEGY = app -> {
        Toast toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
        return new IToast() {
            @Override
            public void setDuration(int duration) {
                toast.setDuration(duration);
            }

            @Override
            public void setText(CharSequence text) {
                toast.setText(text);
            }

            @Override
            public void show() {
                onMain(toast::show);
            }
        };
    };

    public static void init(Application app) {
        application = app;
    }

    public static IToastStrategy getStrategy() {
        return STRATEGY;
    }

    /**
     * Makes a new short Toast directly and never goes through STRATEGY, whereas hjq's ToastUtils
     * hands the text to its toast strategy.
     */
    public static void show(CharSequence text) {
        onMain(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }

    private static void onMain(Runnable show) {
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
