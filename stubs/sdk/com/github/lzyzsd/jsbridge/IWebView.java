// Stands in for JsBridge (com.github.lzyzsd.jsbridge.IWebView): the web view the bridge talks through.
package com.github.lzyzsd.jsbridge;

import android.content.Context;

public interface IWebView {
    void loadUrl(String url);

    Context getContext();
}
