// Stand-in for the XN ad SDK's web view client (com.lanledex.sdk.webview.impl): passes page end and errors to the listener.
package com.lanledex.sdk.webview.impl;

import android.content.Context;
import android.webkit.WebView;

import com.lanledex.sdk.core.web.WebViewClient;
import com.lanledex.sdk.webview.coolindicator.CoolIndicator;

public class XNWebviewClient extends WebViewClient {
    private final XNWebViewListener listener;

    public XNWebviewClient(Context context, XNWebViewListener listener, CoolIndicator indicator) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        listener.onFinish();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onError(view, errorCode, description, failingUrl);
    }
}
