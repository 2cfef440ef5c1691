// Stand-in for ByteDance AppLog's init config (com.bytedance.applog).
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;
import com.bytedance.mpaas.IEncryptor;

/**
 * Keeps only auto-start; other setters drop their argument, unlike the real config.
 */
public class InitConfig {
    private boolean autoStart = true;

    public InitConfig(String appId, String channel) {
    }

    public void setEncryptor(IEncryptor encryptor) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setUriConfig(UriConfig uriConfig) {
    }

    public void setPicker(Picker picker) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setH5CollectEnable(boolean enable) {
    }

    public void setLogger(ILogger logger) {
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
