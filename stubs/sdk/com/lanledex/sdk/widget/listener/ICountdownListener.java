// Stand-in for the XN ad SDK's countdown listener (com.lanledex.sdk.widget.listener).
package com.lanledex.sdk.widget.listener;

public interface ICountdownListener {
    void onAdTimeOver();
}
