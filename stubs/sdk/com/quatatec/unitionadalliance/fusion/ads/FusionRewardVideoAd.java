// Stand-in for the ad-union's Fusion ad type FusionRewardVideoAd (com.quatatec.unitionadalliance.fusion.ads): an ad object that never loads.
package com.quatatec.unitionadalliance.fusion.ads;

import com.quatatec.unitionadbase.abs.AbsBaseAd;

public class FusionRewardVideoAd extends AbsBaseAd {
}
