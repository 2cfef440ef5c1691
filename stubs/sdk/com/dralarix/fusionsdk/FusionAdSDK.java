// Stand-in for the Fusion ad SDK (com.dralarix.fusionsdk), which no registry serves: nothing is started or reported.
package com.dralarix.fusionsdk;

import android.content.Context;

public class FusionAdSDK {
    public static void init(Context context, String appId) {
    }
}
