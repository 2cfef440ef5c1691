// Stand-in for ByteDance AppLog's auto-track hooks (com.bytedance.applog.tracker): nothing is tracked.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Tracker {
    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
    }

    public static void onPageFinished(WebViewClient client, WebView view, String url) {
    }
}
