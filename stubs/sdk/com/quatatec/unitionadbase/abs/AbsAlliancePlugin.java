// Stand-in for the ad-union base SDK's network plugin type (com.quatatec.unitionadbase.abs).
package com.quatatec.unitionadbase.abs;

public abstract class AbsAlliancePlugin {
    public String sLocalAppId;

    public abstract void init(String appId);

    public abstract AbsBaseAd getSelfRenderAd();

    public abstract AbsBaseAd getFullScreenVideoAd();

    public abstract AbsBaseAd getInteractionAd();

    public abstract AbsBaseAd getSplashAd();

    public abstract AbsBaseAd getBannerAd();

    public abstract AbsBaseAd getDrawAd();

    public abstract AbsBaseAd getRewardVideoAd();

    public abstract AbsBaseAd getNativeTemplateAd();

    public abstract AbsBaseAd getBuoyAd();
}
