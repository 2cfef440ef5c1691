// Stands in for JsBridge (com.github.lzyzsd.jsbridge.CallBackFunction): the answer to the page's call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
