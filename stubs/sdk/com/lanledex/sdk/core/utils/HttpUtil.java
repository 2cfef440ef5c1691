// Stand-in for the XN ad SDK's report sender (com.lanledex.sdk.core.utils): reports nothing anywhere.
package com.lanledex.sdk.core.utils;

import android.content.Context;

public class HttpUtil {
    private static final HttpUtil INSTANCE = new HttpUtil();

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    public void asyncGetWithWebViewUA(Context context, String url, DefaultHttpGetWithNoHandlerCallback callback) {
    }
}
