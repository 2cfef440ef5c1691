// Stand-in for the XN ad SDK's video player view (com.lanledex.sdk.videoplayer.player): shows its controller; no video is decoded or played.
package com.lanledex.sdk.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanledex.sdk.core.recycle.MediaListenerAdapter;
import com.lanledex.sdk.videoplayer.controll.WhiteVideoController;

public class VideoView<P> extends FrameLayout {
    public VideoView(Context context) {
        super(context);
    }

    public void setLooping(boolean looping) {
    }

    public void setUrl(String url) {
    }

    public void setVideoController(WhiteVideoController controller) {
        addView(controller);
    }

    public void setAdMediaListener(MediaListenerAdapter listener) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
