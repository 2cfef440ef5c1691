package com.telrolin.common.util

import android.util.Log

object LogUtil {
    private const val TAG = "TidalHealth"

    fun d(msg: String?) = d(TAG, msg)

    fun e(msg: String?) = e(TAG, msg)

    fun d(tag: String, msg: String?) {
        Log.d(tag, "$msg")
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, "$msg")
    }
}
