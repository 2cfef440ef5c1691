// Stand-in for the ad-union's Bianxianmao adapter init (com.quatatec.unitionadalliance.bianxianmao), which no registry serves: init needs no network and succeeds.
package com.quatatec.unitionadalliance.bianxianmao;

import com.quatatec.unitionadalliance.bianxianmao.impl.IBXMInit;

public class BxmInitUtils {
    public static void init(String appId, IBXMInit callback) {
        callback.initSuccess();
    }
}
