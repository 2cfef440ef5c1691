package com.telrolin.common.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View

object ViewUtils {
    @JvmStatic
    fun showBlackStyleToast(msg: String?) = showToast(msg)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Whether any part of [view] shows within the activity's screen, the screen shifted down by offsetY. */
    fun getLocalVisibleRect(activity: Activity, view: View, offsetY: Int): Boolean {
        val metrics = activity.resources.displayMetrics
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val screen = Rect(0, offsetY, metrics.widthPixels, metrics.heightPixels + offsetY)
        return view.getLocalVisibleRect(Rect()) &&
            screen.intersects(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
