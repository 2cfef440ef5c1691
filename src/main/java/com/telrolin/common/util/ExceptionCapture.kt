package com.telrolin.common.util

import android.content.Context

/** Logs every uncaught exception, then hands it on to the handler that was installed before. */
class ExceptionCapture private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private val capture by lazy { ExceptionCapture() }
        fun getInstance(): ExceptionCapture = capture
    }

    fun init(context: Context) {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        LogUtil.e("ExceptionCapture", "${t.name}: ${android.util.Log.getStackTraceString(e)}")
        defaultHandler?.uncaughtException(t, e)
    }
}
