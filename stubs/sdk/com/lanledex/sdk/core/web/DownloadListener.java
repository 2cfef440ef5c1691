// Stand-in for the XN ad SDK's web download listener type (com.lanledex.sdk.core.web).
package com.lanledex.sdk.core.web;

public interface DownloadListener extends android.webkit.DownloadListener {
}
