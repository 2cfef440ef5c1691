// Stand-in for the XNPlus analytics SDK (com.quatatec.plus.statistic.plus), which no registry serves: init makes the device uuid locally and reports success; nothing is uploaded.
package com.quatatec.plus.statistic.plus;

import android.app.Application;
import android.content.SharedPreferences;

import com.quatatec.plus.statistic.observer.XNInitCallBack;

import java.util.UUID;

public class XNPlusConfigApi {
    private static final XNPlusConfigApi INSTANCE = new XNPlusConfigApi();
    private Application application;
    private XNInitCallBack callBack;
    String uuid = "";

    public static XNPlusConfigApi getInstance() {
        return INSTANCE;
    }

    public XNPlusConfigApi setUploadUrlMode(XNPlusUploadMode mode) {
        return this;
    }

    public XNPlusConfigApi setAppId(String appId) {
        return this;
    }

    public XNPlusConfigApi setMarketName(String marketName) {
        return this;
    }

    public XNPlusConfigApi setProductName(String productName) {
        return this;
    }

    public XNPlusConfigApi setXNInitCallBack(XNInitCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void preInit(Application application) {
        this.application = application;
    }

    public void init() {
        SharedPreferences sp = application.getSharedPreferences("xnplus", 0);
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        uuid = id;
        if (callBack != null) callBack.onSuccess();
    }

    public void setUserId(String userId) {
    }
}
