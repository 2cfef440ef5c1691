// Stands in for JsBridge (com.github.lzyzsd.jsbridge.BridgeHelper): page calls arrive as yy:// URLs and answers go back through javascript: URLs.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeHelper {
    static final String SCHEME = "yy://";
    /**
     * window.WebViewJavascriptBridge.callHandler(name, data, callback) sends
     * yy://message/{"handlerName":..,"data":..,"callbackId":..} through a hidden iframe; the
     * native answer comes back through WebViewJavascriptBridge._handleMessageFromNative.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},uid=0,frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,callback){var m={handlerName:name,"
            + "data:typeof data==='string'?data:JSON.stringify(data)};if(callback){m.callbackId='cb_'+(++uid);"
            + "callbacks[m.callbackId]=callback;}frame.src='" + SCHEME + "message/'+encodeURIComponent(JSON.stringify(m));},"
            + "_handleMessageFromNative:function(m){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];"
            + "cb(m.responseData);}}};var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final IWebView webView;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeHelper(IWebView webView) {
        this.webView = webView;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Puts the bridge object into the page that has just loaded. */
    public void onPageFinish() {
        webView.loadUrl("javascript:" + BRIDGE_JS);
    }

    /** Takes the page's yy:// messages to their handlers; any other URL is left to the caller. */
    public boolean shouldOverrideUrlLoading(String url) {
        if (url == null || !url.startsWith(SCHEME)) return false;
        try {
            String json = Uri.decode(url.substring(url.indexOf('/', SCHEME.length()) + 1));
            JSONObject message = new JSONObject(json);
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            String callbackId = message.optString("callbackId", null);
            if (handler != null) {
                handler.handler(message.isNull("data") ? null : message.optString("data"), callbackId == null ? null : data -> {
                    try {
                        JSONObject answer = new JSONObject().put("responseId", callbackId).put("responseData", data);
                        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + answer + ");");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
