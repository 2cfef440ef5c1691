// Stand-in for the Bianxianmao ad SDK (com.dhcw.sdk), which no registry serves: no ad network is reached, so a load reports that no ad was had.
package com.dhcw.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class BDAdvanceFloatIconAd {
    private BDAdvanceFloatIconListener listener;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout adContainer, String placementId) {
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void setBdAppNativeOnClickListener(BDAppNativeOnClickListener listener) {
    }

    public void loadAd() {
        if (listener != null) listener.onAdFailed();
    }

    public void onADLoad() {
    }

    public void onADShow() {
    }

    public void onADClick() {
    }

    public void onADClose() {
    }

    public void onVideoComplete() {
    }

    public void onReward() {
    }

    public void onError(int code) {
    }
}
