// Stand-in for the ad-union base SDK's ad loader (com.quatatec.unitionadbase.utils): no ad network is reached, so nothing is cached and every load reports that no ad was had.
package com.quatatec.unitionadbase.utils;

import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;

import java.util.function.Consumer;

public class InvokeProxyUtils {
    public static void preLoad(String positionId, Consumer<Boolean> callback) {
        callback.accept(false);
    }

    public static boolean hasCached(String positionId) {
        return false;
    }

    public static void loadAd(String positionId, AbsAdBusinessCallback callback) {
        callback.onAdLoadError("no_ad", "no ad filled");
    }
}
