package com.telrolin.common.util

import android.view.View

object OnClickUtils {
    private const val CLICK_INTERVAL = 500L
    private const val EXIT_INTERVAL = 2000L
    private var lastClickTime = 0L
    private var lastViewClickTime = 0L
    private var lastViewId = View.NO_ID
    private var lastBackTime = 0L

    /** True for a click within 500 ms of the last accepted one, which is then to be ignored. */
    fun isOnDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }

    /** As [isOnDoubleClick], but only a repeat on the same view counts. */
    fun isOnDoubleClick(view: View): Boolean {
        val now = System.currentTimeMillis()
        if (view.id == lastViewId && now - lastViewClickTime < CLICK_INTERVAL) return true
        lastViewId = view.id
        lastViewClickTime = now
        return false
    }

    /** True when back was pressed again within 2 s; otherwise remembers this press and returns false. */
    fun canExtiApp(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastBackTime < EXIT_INTERVAL) return true
        lastBackTime = now
        return false
    }
}
