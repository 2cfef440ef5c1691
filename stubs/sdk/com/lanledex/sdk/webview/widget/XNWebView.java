// Stand-in for the XN ad SDK's web view (com.lanledex.sdk.webview.widget).
package com.lanledex.sdk.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XNWebView extends WebView {
    public XNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
