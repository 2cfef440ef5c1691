// Stand-in for the XN ad SDK's video controller (com.lanledex.sdk.videoplayer.controll): holds the control views over the video.
package com.lanledex.sdk.videoplayer.controll;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class WhiteVideoController extends FrameLayout {
    public WhiteVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(View... components) {
        for (View v : components) addView(v);
    }
}
