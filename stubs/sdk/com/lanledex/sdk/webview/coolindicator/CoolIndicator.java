// Stand-in for the XN ad SDK's page-load progress bar (com.lanledex.sdk.webview.coolindicator).
package com.lanledex.sdk.webview.coolindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CoolIndicator extends ProgressBar {
    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
