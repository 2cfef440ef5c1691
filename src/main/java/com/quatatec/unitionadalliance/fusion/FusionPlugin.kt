/*
 * Connects the Fusion ad SDK to the alliance plugin contract. init starts the SDK once for each
 * new app id. Each getter either builds a new ad object (self-render, interaction, splash, reward
 * video) or returns null for the other formats.
 */
package com.quatatec.unitionadalliance.fusion

import android.text.TextUtils
import com.dralarix.fusionsdk.FusionAdSDK
import com.quatatec.unitionadalliance.fusion.ads.FusionInteractionAd
import com.quatatec.unitionadalliance.fusion.ads.FusionRewardVideoAd
import com.quatatec.unitionadalliance.fusion.ads.FusionSelfRenderAds
import com.quatatec.unitionadalliance.fusion.ads.FusionSplashAds
import com.quatatec.unitionadbase.abs.AbsAlliancePlugin
import com.quatatec.unitionadbase.abs.AbsBaseAd
import com.quatatec.unitionadbase.utils.ContextUtils

class FusionPlugin: AbsAlliancePlugin() {
    override fun init(appId: String) {
        // sLocalAppId keeps the last id passed in, so calling again with the same id skips SDK
        // init and a different id starts it again.
        if (!TextUtils.equals(sLocalAppId, appId)) {
            sLocalAppId = appId
            FusionAdSDK.init(ContextUtils.getContext() ,appId)
        }
    }

    /**
     * A new instance is made on every call, so no two callers get the same ad object.
     */
    override fun getSelfRenderAd(): AbsBaseAd? {
        return FusionSelfRenderAds()
    }

    override fun getFullScreenVideoAd(): AbsBaseAd? {
        return null
    }

    override fun getInteractionAd(): AbsBaseAd? {
        return FusionInteractionAd()
    }

    override fun getSplashAd(): AbsBaseAd? {
        return FusionSplashAds()
    }

    override fun getBannerAd(): AbsBaseAd? {
        return null
    }

    override fun getDrawAd(): AbsBaseAd? {
        return null
    }

    override fun getRewardVideoAd(): AbsBaseAd? {
        return FusionRewardVideoAd()
    }

    override fun getNativeTemplateAd(): AbsBaseAd? {
        return null
    }

    override fun getBuoyAd(): AbsBaseAd? {
        return null
    }
}
