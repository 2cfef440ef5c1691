// Stand-in for the XNPlus analytics SDK's event API (com.quatatec.plus.statistic.plus): events are dropped, nothing is reported anywhere.
package com.quatatec.plus.statistic.plus;

import java.util.Map;

public abstract class ProjectXNPlusAPI {
    public abstract XNPlusTag getTag();

    public String getUuid() {
        return XNPlusConfigApi.getInstance().uuid;
    }

    public void onLogin(Map<String, Object> params) {
    }

    public void onGrand(Map<String, Object> params) {
    }

    public void onClick(String event, Map<String, Object> params) {
    }

    public void onCustom(String event, Map<String, Object> params) {
    }

    public void onViewPageStart(String page) {
    }

    public void onViewPageEnd(String page, String referrer, Map<String, Object> params) {
    }
}
