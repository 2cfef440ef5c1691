// Stand-in for the ad-union base SDK's ad callback (com.quatatec.unitionadbase.abs), which no registry serves.
package com.quatatec.unitionadbase.abs;

import com.quatatec.unitionadbase.model.AdInfoModel;

public class AbsAdBusinessCallback {
    public void onAdLoaded(AdInfoModel adInfoModel) {
    }

    public void onAdExposure(AdInfoModel adInfoModel) {
    }

    public void onAdClick(AdInfoModel adInfoModel) {
    }

    public void onAdClose(AdInfoModel adInfoModel) {
    }

    public void onAdVideoComplete(AdInfoModel adInfoModel) {
    }

    public void onAdLoadError(String type, String errorMessage) {
    }
}
