// Stand-in for the XN ad SDK's web page listener (com.lanledex.sdk.webview.impl).
package com.lanledex.sdk.webview.impl;

import android.webkit.WebView;

public interface XNWebViewListener {
    void onSetTitle(WebView view, String title);

    void onLoad(WebView view, int progress);

    void onFinish();

    void onError(WebView view, int errorCode, String description, String failingUrl);
}
