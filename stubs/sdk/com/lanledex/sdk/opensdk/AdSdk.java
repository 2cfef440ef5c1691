// Stand-in for the XN ad SDK's entry point (com.lanledex.sdk.opensdk), which no registry serves.
package com.lanledex.sdk.opensdk;

public class AdSdk {
    /** The SDK is never initialised here, so there is no config. */
    public static AdConfig adConfig() {
        return null;
    }
}
