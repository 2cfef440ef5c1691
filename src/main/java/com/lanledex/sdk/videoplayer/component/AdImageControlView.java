/*
 * Overlays an ad with a skip countdown and a small ad badge, and turns skip taps and countdown
 * expiry into AdControlListener callbacks. Each constructor inflates the same layout, wires the
 * countdown view and adds the badge. Attaching the view starts the countdown and registers
 * Application lifecycle callbacks. The first activity paused after that is remembered, and its
 * pauses and resumes pause and resume the countdown. Detaching unregisters the callbacks and
 * forgets that activity.
 */
package com.lanledex.sdk.videoplayer.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.lanledex.sdk.R;
import com.lanledex.sdk.opensdk.LogUtil;
import com.lanledex.sdk.widget.CountDownTextView;
import com.lanledex.sdk.widget.listener.ICountdownListener;

/**
 * 广告的控制组件
 */

public class AdImageControlView extends FrameLayout implements View.OnClickListener {
    /**
     * May be null; each callback site checks it before calling.
     */
    protected AdControlListener mListener;
    /**
     * Set on attach and cleared by the first activity pause, which marks that paused activity as
     * this view's host.
     */
    protected boolean mCurrentActivity = false;
    protected boolean mIsPause = false;
    /**
     * Host activity captured on that first pause; only its pause and resume events drive the
     * countdown.
     */
    private Activity mActivity;

    protected CountDownTextView mCountDownTextView;

    /**
     * 创建View
     * @param context
     */
    public AdImageControlView(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout as children of this frame, so
        // findViewById below finds the ad_skip countdown view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ad_image_control_view,
                this, true);
        mCountDownTextView = (CountDownTextView) findViewById(R.id.ad_skip);
        mCountDownTextView.setOnClickListener(v2 -> {
            mCountDownTextView.cancel();
            if (mListener != null) {
                mListener.onSkipAd();
            }
        });
        mCountDownTextView.setCountdownListener(new ICountdownListener() {
            @Override
            public void onAdTimeOver() {
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        });
        addADIcon();
    }

    /**
     * 创建View
     * @param context
     * @param attrs
     */
    public AdImageControlView(Context context, AttributeSet attrs) {
        // Same setup as the single-argument constructor; the three constructors differ only in the
        // super call.
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ad_image_control_view,
                this, true);
        mCountDownTextView = (CountDownTextView) findViewById(R.id.ad_skip);
        mCountDownTextView.setOnClickListener(v2 -> {
            mCountDownTextView.cancel();
            if (mListener != null) {
                mListener.onSkipAd();
            }
        });
        mCountDownTextView.setCountdownListener(new ICountdownListener() {
            @Override
            public void onAdTimeOver() {
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        });
        addADIcon();
    }

    /**
     * 创建View
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public AdImageControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ad_image_control_view,
                this, true);
        mCountDownTextView = (CountDownTextView) findViewById(R.id.ad_skip);
        mCountDownTextView.setOnClickListener(v2 -> {
            mCountDownTextView.cancel();
            if (mListener != null) {
                mListener.onSkipAd();
            }
        });
        mCountDownTextView.setCountdownListener(new ICountdownListener() {
            @Override
            public void onAdTimeOver() {
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        });
        addADIcon();
    }

    public void addADIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_ad_bottom));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // The badge sits at bottom-left, and the 30 and 40 margins are raw pixels, so their size
        // on screen varies with density.
        layoutParams.bottomMargin = 30;
        layoutParams.leftMargin = 40;
        addView(imageView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCurrentActivity = true;
        // The countdown starts each time the view is attached, not when it is created.
        mCountDownTextView.start();
        // Callbacks are registered on the Application behind the view's context, so lifecycle
        // events pause and resume the countdown for any context.
        if (getContext().getApplicationContext() instanceof Application) {
            LogUtil.d(" AdImageControlView onAttachedToWindow registerActivityLifecycleCallbacks ");
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forgetting the host here means no later lifecycle event can match it after detachment.
        mActivity = null;
        if (getContext().getApplicationContext() instanceof Application) {
            LogUtil.d(" AdImageControlView onDetachedFromWindow unregisterActivityLifecycleCallbacks");
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Returning false means the panel itself never consumes touches, so unhandled ones go back to
     * the parent. Child views such as the skip view still get their own events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 控制面板Touch屏蔽
        return false;
    }

    /**
     * Registered on attach and removed on detach. These callbacks see every activity in the app,
     * so each handler compares the activity against mActivity.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the captured host resumes the countdown; resumes of other activities are just
            // logged.
            if (activity == mActivity) {
                mIsPause = false;
                LogUtil.d("广告倒计时恢复");
                mCountDownTextView.resume();
            }
            LogUtil.d("onActivityResumed  " + activity.toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The first pause after attach takes the paused activity as this view's host. Clearing
            // the flag stops later pauses of other activities from replacing it.
            if (mCurrentActivity) {
                mCurrentActivity = false;
                mActivity = activity;
                LogUtil.d("onActivityPaused  " + activity.toString());
            }
            // Because mActivity was just set, that first pause also pauses the countdown.
            if (activity == mActivity) {
                mIsPause = true;
                mCountDownTextView.pause();
                LogUtil.d("倒计时暂停");
            }
        }


        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the reference so a destroyed activity is not held and cannot match later
            // events.
            if (activity == mActivity) {
                mActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Every click is reported to Tracker; only a view with id ad_time is treated as a skip.
        int i = v.getId();
        if (i == R.id.ad_time) {
            if (mListener != null) {
                mListener.onSkipAd();
            }

        }
    }

    //-------------    Setter Getter
    public void setListener(AdControlListener listener) {
        this.mListener = listener;
    }


    /**
     * onSkipAd comes from a skip tap or an ad_time click, and onAdTimeOver from the countdown's
     * time-over callback.
     */
    public interface AdControlListener {
        void onSkipAd();

        void onAdTimeOver();
    }
}
