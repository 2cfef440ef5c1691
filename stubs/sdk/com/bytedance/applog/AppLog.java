// Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog), which no registry serves: events are dropped, nothing is reported anywhere.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public final class AppLog {
    private static volatile boolean started;
    private static String did = "", ssid = "";

    public static void init(Context context, InitConfig config) {
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString();
            ssid = UUID.randomUUID().toString();
        }
        started = config.getAutoStart();
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static boolean hasStarted() {
        return started;
    }

    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
    }

    public static void removeHeaderInfo(String key) {
    }

    /**
     * User ids and header fields are dropped here, while the real SDK attaches them to the events
     * it reports.
     */
    public static void setUserUniqueID(String id) {
    }

    public static String getDid() {
        return did;
    }

    public static String getSsid() {
        return ssid;
    }
}
