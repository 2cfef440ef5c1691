/*
 * Stateless helpers for dp/px conversion, screen size, phone number checks and the notification
 * settings screen. The conversions multiply or divide by the display density: at density 3, 10 dp
 * gives 30 px.
 */
package com.telrolin.tidalhealth.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.telrolin.common.util.isMobileNO

object CommonUtils {
    fun dip2px(context: Context, dpValue: Float): Float = dpValue * context.resources.displayMetrics.density

    fun px2dip(context: Context, pxValue: Int): Float = pxValue / context.resources.displayMetrics.density

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * A null phone is never a mobile number.
     */
    fun isMobile(phone: String?): Boolean = phone?.isMobileNO() ?: false

    /** Opens the system notification settings of this app. */
    fun openNotifySetting(context: Context) {
        // NEW_TASK lets a non-activity context start the settings screen.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
