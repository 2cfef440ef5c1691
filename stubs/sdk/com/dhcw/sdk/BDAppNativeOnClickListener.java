// Stand-in for the Bianxianmao ad SDK's H5 page click listener (com.dhcw.sdk).
package com.dhcw.sdk;

public interface BDAppNativeOnClickListener {
    void onClick(int type, String data);

    void onActivityClosed();
}
