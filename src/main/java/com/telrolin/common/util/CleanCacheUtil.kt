package com.telrolin.common.util

import android.content.Context

object CleanCacheUtil {
    /** Deletes everything in the app's internal and external cache folders. */
    fun clearTotalCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
