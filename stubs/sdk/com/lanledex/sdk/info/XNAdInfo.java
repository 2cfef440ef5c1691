// Stand-in for the XN ad SDK's ad info (com.lanledex.sdk.info).
package com.lanledex.sdk.info;

import java.io.Serializable;

public class XNAdInfo implements Serializable {
    private final String[] srcUrls;
    private final String[] dn_start;

    public XNAdInfo(String[] srcUrls, String[] dn_start) {
        this.srcUrls = srcUrls;
        this.dn_start = dn_start;
    }

    public String[] getSrcUrls() {
        return srcUrls;
    }

    public String[] getDn_start() {
        return dn_start;
    }
}
