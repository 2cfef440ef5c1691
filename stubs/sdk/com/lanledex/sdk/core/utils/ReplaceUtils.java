// Stand-in for the XN ad SDK's report URL filler (com.lanledex.sdk.core.utils): reports go nowhere here, so the URL is left as given.
package com.lanledex.sdk.core.utils;

public class ReplaceUtils {
    public static String replaceError(String url, String msg, int code) {
        return url;
    }
}
