/*
 * Keeps http and https links in the web view, hands any other URL scheme to a matching app as a
 * parsed intent, and reports page start and finish to the applog Tracker. createInstance builds
 * the client class set in AdSdk's config, or this class if none is set.
 */
package com.lanledex.sdk.core.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.applog.tracker.Tracker;
import com.lanledex.sdk.opensdk.AdSdk;

import java.lang.reflect.Constructor;

public class WebViewClient extends android.webkit.WebViewClient {
    protected Context context;

    public WebViewClient(Context context) {
        this.context = context;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http")) {
            return false; // 在当前WebView中加载url
        }

        try {
            Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves only the action, data and categories to
            // choose the target app.
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // The context may not be an Activity, and starting an activity from another kind
                // of context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-http URLs are consumed even when parsing fails or no app matches, so the web view
        // never tries to load them.
        return true;
    }

    public static WebViewClient createInstance(Context context) {
        if (AdSdk.adConfig().webViewClient() != null) {
            try {
                // The configured class needs a constructor taking only a Context. If that
                // constructor is missing or throws, the error is printed and the default client is
                // built.
                Constructor<? extends WebViewClient> constructor = AdSdk.adConfig().webViewClient().getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return constructor.newInstance(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return new WebViewClient(context);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        Tracker.onPageFinished(this, webView, s);
        super.onPageFinished(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        Tracker.onPageStarted(this, webView, s, bitmap);
        super.onPageStarted(webView, s, bitmap);
    }
}
