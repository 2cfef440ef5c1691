// Stand-in for the XN ad SDK's chrome client (com.lanledex.sdk.webview.impl): passes progress and title to the listener.
package com.lanledex.sdk.webview.impl;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class XNWebChromeClient extends WebChromeClient {
    private final XNWebViewListener listener;

    public XNWebChromeClient(Context context, XNWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onLoad(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onSetTitle(view, title);
    }
}
