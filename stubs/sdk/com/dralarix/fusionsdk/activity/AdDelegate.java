// Stand-in for the Fusion ad SDK's activity delegate type (com.dralarix.fusionsdk.activity), which the plugin would supply.
package com.dralarix.fusionsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface AdDelegate {
    boolean onBackPressed();

    void setActivity(Activity activity);

    void onBeforeCreate(Bundle savedInstanceState, Intent intent);

    void onAfterCreate(Bundle savedInstanceState, Intent intent);

    void onDestroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStop();
}
