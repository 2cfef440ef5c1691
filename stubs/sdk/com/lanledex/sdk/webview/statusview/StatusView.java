// Stand-in for the XN ad SDK's status view (com.lanledex.sdk.webview.statusview): shows an error line that retries on tap.
package com.lanledex.sdk.webview.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StatusView extends FrameLayout {
    private StatusViewBuilder config;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void config(StatusViewBuilder config) {
        this.config = config;
    }

    public void showErrorView() {
        removeAllViews();
        TextView error = new TextView(getContext());
        error.setText("网络异常，点击重试");
        error.setGravity(Gravity.CENTER);
        if (config != null) error.setOnClickListener(config.retryListener);
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
