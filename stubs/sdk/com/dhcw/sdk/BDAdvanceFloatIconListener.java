// Stand-in for the Bianxianmao ad SDK's float icon listener (com.dhcw.sdk).
package com.dhcw.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdFailed();

    void onAdClicked();

    void onActivityClosed();
}
