// Stands in for NewbieGuide (com.app.hubert.guide.listener.OnLayoutInflatedListener): called with each guide page's inflated layout.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
