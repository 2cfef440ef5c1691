// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no server is reached; initialize makes a client id
// and hands it to the app's GTIntentService, which also gets each alias binding's result (sn "", code "0").
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.BindAliasCmdMessage;

import java.util.UUID;
import java.util.function.BiConsumer;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String CID = UUID.randomUUID().toString().replace("-", "");
    private volatile String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> clientId = CID);
        toService(context, (s, app) -> s.onReceiveClientId(app, CID));
    }

    /** Calls, on the main thread, the GTIntentService the app's manifest declares. */
    private static void toService(Context context, BiConsumer<GTIntentService, Context> call) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo s : services == null ? new ServiceInfo[0] : services) {
                    Class<?> c = Class.forName(s.name);
                    if (GTIntentService.class.isAssignableFrom(c)) call.accept((GTIntentService) c.newInstance(), app);
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * The logger is never called in this stub, while the Getui SDK passes its debug log lines to
     * it.
     */
    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    /**
     * Never throws in this stub, unlike the Getui SDK, which throws GetuiPushException when the
     * app's manifest is not set up for it.
     */
    public void checkManifest(Context context) throws GetuiPushException {
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        return 0;
    }

    public boolean bindAlias(Context context, String alias) {
        toService(context, (s, app) -> s.onReceiveCommandResult(app, new BindAliasCmdMessage("", "0")));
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
