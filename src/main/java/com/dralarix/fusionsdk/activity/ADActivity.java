/*
 * Hosts an ad screen whose behavior comes from an AdDelegate obtained at creation through the
 * plugin class loader. Lifecycle, back-press and save-state events are forwarded to that delegate,
 * and touches are reported to Tracker before normal dispatch. If no delegate can be obtained, the
 * activity finishes itself and every forwarding call is skipped.
 */
package com.dralarix.fusionsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.dralarix.fusionsdk.PluginManager;

public class ADActivity extends Activity {

    /**
     * Stays null when the plugin lookup fails, so every forwarding method checks it first.
     */
    public AdDelegate detegate;

    @Override
    public void onBackPressed() {
        // The delegate handles the back press first; returning true consumes it, otherwise default
        // handling runs.
        if (detegate == null || !detegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The delegate is provided by the plugin through reflection
        try {
            // Any failure in loading the class, finding or invoking the static method, or the cast
            // is caught below and leaves the delegate null.
            detegate = (AdDelegate) PluginManager.pluginClassLoader
                    .loadClass("com.dralarix.plugin.FusionAdFactory")
                    .getDeclaredMethod("getAdDelegate")
                    .invoke(null);
        } catch (Exception e) {
            detegate = null;
        }
        if (detegate != null) {
            detegate.setActivity(this);
            // setActivity comes first so the delegate is bound before onBeforeCreate, which runs
            // before super.onCreate while onAfterCreate runs after it.
            detegate.onBeforeCreate(savedInstanceState, intent);
        } else {
            // finish() only schedules closing; super.onCreate below still runs, as Android
            // requires of every onCreate.
            finish();
        }
        super.onCreate(savedInstanceState);
        if (detegate != null) {
            detegate.onAfterCreate(savedInstanceState, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detegate != null) {
            detegate.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Pause and stop reach the delegate before super, while resume, destroy and save-state
        // call super first.
        if (detegate != null) {
            detegate.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detegate != null) {
            detegate.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (detegate != null) {
            detegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        if (detegate != null) {
            detegate.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
