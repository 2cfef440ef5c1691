// Stand-in for ByteDance AppLog's report address config (com.bytedance.applog).
package com.bytedance.applog;

public class UriConfig {
    public static UriConfig createByDomain(String domain, String[] reportUrls) {
        return new UriConfig();
    }
}
