// Stand-in for the XN ad SDK's reward-ad listener holder (com.lanledex.sdk.core.ad.reward), which no registry serves.
package com.lanledex.sdk.core.ad.reward;

public class RewardListener {
    /** No reward ad is ever loaded here, so there is no load listener to hand on. */
    public static RewardListener getAdLoadListener() {
        return null;
    }
}
