// Stand-in for the XN ad SDK's video preparing overlay (com.lanledex.sdk.videoplayer.component).
package com.lanledex.sdk.videoplayer.component;

import android.content.Context;
import android.widget.FrameLayout;

public class PrepareView extends FrameLayout {
    public PrepareView(Context context) {
        super(context);
    }
}
