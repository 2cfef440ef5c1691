// Stand-in for the XN ad SDK's video ad overlay (com.lanledex.sdk.videoplayer.component): shows the close button; reports nothing anywhere.
package com.lanledex.sdk.videoplayer.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanledex.sdk.R;
import com.lanledex.sdk.core.ad.reward.RewardListener;
import com.lanledex.sdk.core.recycle.MediaListenerAdapter;
import com.lanledex.sdk.info.XNAdInfo;

public class AdVideoInfoView extends FrameLayout {
    public AdVideoInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xn_ad_video_info, this, true);
    }

    public void setAdListener(RewardListener listener) {
    }

    public void initData(XNAdInfo info) {
    }

    public void setAdMediaListener(MediaListenerAdapter listener) {
    }

    public void onAdClose() {
    }
}
