// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no server is reached; initialize makes a client id and hands it to the app's GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String CID = UUID.randomUUID().toString().replace("-", "");
    private volatile String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            clientId = CID;
            try {
                ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo s : services == null ? new ServiceInfo[0] : services) {
                    Class<?> c = Class.forName(s.name);
                    if (GTIntentService.class.isAssignableFrom(c)) ((GTIntentService) c.newInstance()).onReceiveClientId(app, CID);
                }
            } catch (Exception ignored) {
            }
        });
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    public void checkManifest(Context context) throws GetuiPushException {
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        return true;
    }

    public boolean sendApplinkFeedback(Context context, String url) {
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean setHwBadgeNum(Context context, int num) {
        return true;
    }
}
