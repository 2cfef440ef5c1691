// Stand-in for the XN ad SDK's APK installer (com.lanledex.sdk.core.utils): opens the system installer.
package com.lanledex.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InstallUtils {
    public static void installApk(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
