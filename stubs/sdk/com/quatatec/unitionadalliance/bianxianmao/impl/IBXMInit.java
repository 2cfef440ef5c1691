// Stand-in for the ad-union's Bianxianmao init callback (com.quatatec.unitionadalliance.bianxianmao.impl).
package com.quatatec.unitionadalliance.bianxianmao.impl;

public interface IBXMInit {
    void initSuccess();

    void initFailed(String errorMessage);
}
