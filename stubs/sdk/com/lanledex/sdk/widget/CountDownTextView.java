// Stand-in for the XN ad SDK's skip countdown (com.lanledex.sdk.widget): counts 5 s down a second at a time, then tells the listener.
package com.lanledex.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanledex.sdk.widget.listener.ICountdownListener;

public class CountDownTextView extends TextView {
    private int left;
    private ICountdownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left > 0) {
                show();
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownListener(ICountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        left = 5;
        show();
        resume();
    }

    public void pause() {
        removeCallbacks(tick);
    }

    public void resume() {
        removeCallbacks(tick);
        if (left > 0) postDelayed(tick, 1000);
    }

    public void cancel() {
        removeCallbacks(tick);
        left = 0;
    }

    private void show() {
        setText("跳过 " + left);
    }
}
