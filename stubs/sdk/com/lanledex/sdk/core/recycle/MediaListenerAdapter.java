// Stand-in for the XN ad SDK's video event reporter (com.lanledex.sdk.core.recycle): reports nothing anywhere.
package com.lanledex.sdk.core.recycle;

import android.content.Context;

public class MediaListenerAdapter {
    public MediaListenerAdapter(Context context, String[] startReportUrls) {
    }
}
