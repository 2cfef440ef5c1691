// Stand-in for ByteDance AppLog's element picker (com.bytedance.applog.picker).
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
