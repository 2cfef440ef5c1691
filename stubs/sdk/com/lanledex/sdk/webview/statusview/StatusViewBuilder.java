// Stand-in for the XN ad SDK's status view config (com.lanledex.sdk.webview.statusview).
package com.lanledex.sdk.webview.statusview;

import android.view.View;

public class StatusViewBuilder {
    final View.OnClickListener retryListener;

    StatusViewBuilder(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public static class Builder {
        private View.OnClickListener retryListener;

        public Builder setOnErrorRetryClickListener(View.OnClickListener listener) {
            retryListener = listener;
            return this;
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(retryListener);
        }
    }
}
