// Stand-in for the XN ad SDK's web download listener (com.lanledex.sdk.core.loader.inter): hands the file to the system DownloadManager; the report URLs get nothing.
package com.lanledex.sdk.core.loader.inter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.lanledex.sdk.core.web.DownloadListener;

public class XNWebDownloadListener implements DownloadListener {
    private final Context context;

    public XNWebDownloadListener(Context context, String[] extraUrls) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setMimeType(mimetype)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
