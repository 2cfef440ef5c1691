/*
 * Plays one ad video full screen from the XNAdInfo passed in the "XNINFO" intent extra, with the
 * system bars hidden. A VideoView is driven by a WhiteVideoController that holds a prepare view
 * and an AdVideoInfoView overlay, and one media listener is shared by the overlay and the player.
 * The close icon inside that overlay reports the close, releases the player and finishes the
 * activity. The lifecycle callbacks pause, resume and release the player.
 */
package com.lanledex.sdk.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.lanledex.sdk.R;
import com.lanledex.sdk.core.ad.reward.RewardListener;
import com.lanledex.sdk.core.recycle.MediaListenerAdapter;
import com.lanledex.sdk.info.XNAdInfo;
import com.lanledex.sdk.videoplayer.component.AdVideoInfoView;
import com.lanledex.sdk.videoplayer.component.PrepareView;
import com.lanledex.sdk.videoplayer.controll.WhiteVideoController;
import com.lanledex.sdk.videoplayer.player.VideoView;

public class XNFullScreenActivity extends AppCompatActivity implements View.OnClickListener {
    private XNAdInfo mInfo;


    private VideoView mVideoView;
    private WhiteVideoController mController;
    private FrameLayout mFrameLayout;
    private AdVideoInfoView adVideoInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_n_full_screen);
        View decorView = getWindow().getDecorView();
        // Lays the content out behind the system bars and hides the navigation bar; the immersive
        // flag keeps it hidden while the user touches the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
        mFrameLayout = findViewById(R.id.fullscreen_container);

        // The ad info must be present and hold at least one source URL, because initVideoView
        // dereferences it and reads element 0 without a check.
        mInfo = (XNAdInfo) getIntent().getSerializableExtra("XNINFO");

        // initVideoView must run first, since initAdInfo looks up the close icon inside the
        // overlay created there.
        initVideoView();
        initAdInfo();
    }


    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(false);
        mController = new WhiteVideoController(this);
        PrepareView prepareView = new PrepareView(this);
        mController.addControlComponent(prepareView);
        adVideoInfoView = new AdVideoInfoView(this);
        adVideoInfoView.setAdListener(RewardListener.getAdLoadListener());
        adVideoInfoView.initData(mInfo);
        mController.addControlComponent(adVideoInfoView);
        mVideoView.setUrl(mInfo.getSrcUrls()[0]); //设置视频地址
        mVideoView.setVideoController(mController); //设置控制器
        // The player and the overlay get the same listener instance, so both send their events to
        // one place, which is seeded with the ad's getDn_start value.
        MediaListenerAdapter mediaListener = new MediaListenerAdapter(this,mInfo.getDn_start());
        adVideoInfoView.setAdMediaListener(mediaListener);
        mVideoView.setAdMediaListener(mediaListener);
        // Index 0 puts the video under every other child of the container, so the badge added next
        // draws on top of it.
        mFrameLayout.addView(mVideoView, 0);

        mVideoView.start();
        addADIcon();
    }

    public void addADIcon() {
        ImageView view = new ImageView(this);
        view.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ad_bottom));
        // The margins are raw pixel values, so the badge's offset from the bottom-left corner
        // changes with screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.bottomMargin = 4;
        layoutParams.leftMargin = 40;
        mFrameLayout.addView(view, layoutParams);
    }

    /**
     * 初始化广告信息
     */
    private void initAdInfo() {
        ImageView ivClose = adVideoInfoView.findViewById(R.id.iv_video_close);
        ivClose.setOnClickListener(this);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the close icon is handled: the overlay is told of the close before the player is
        // released, and then the activity finishes.
        if (v.getId() == R.id.iv_video_close) {
            adVideoInfoView.onAdClose();
            if (mVideoView != null) {
                mVideoView.release();
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
