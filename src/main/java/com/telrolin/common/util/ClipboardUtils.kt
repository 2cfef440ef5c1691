package com.telrolin.common.util

import android.app.Activity

object ClipboardUtils {
    fun copyText(activity: Activity, text: String?) = AppUtil.putStringToClipboard(activity, text ?: "")
}
