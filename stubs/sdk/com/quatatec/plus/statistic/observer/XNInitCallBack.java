// Stand-in for the XNPlus analytics SDK's init callback (com.quatatec.plus.statistic.observer).
package com.quatatec.plus.statistic.observer;

public interface XNInitCallBack {
    void onSuccess();

    void onFailed(String errorMsg);
}
