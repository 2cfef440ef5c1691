/*
 * Shows a Material Snackbar over a given view with one action button whose taps go to a
 * caller-supplied ISnackBarClickEvent. showSnackBar creates the bar and then restyles it: it finds
 * the bar's own message and action views by id and changes their size, colours and background. It
 * also puts a close icon beside the message. Both views must exist as TextViews, and the
 * application context must be set to load the icon.
 */
package com.telrolin.common.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.CommonApplication
import com.telrolin.common.R

object SnackBarUtil {
    interface ISnackBarClickEvent {
        fun clickEvent()
    }

    fun showSnackBar(
        view: View, msg: String, isDismiss: Boolean, action: String?,
        iSnackBarClickEvent: ISnackBarClickEvent
    ) {
        // isDismiss false keeps the bar on screen until it is dismissed or replaced; true lets it
        // time out after the long duration.
        val t = if (!isDismiss) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        val snackbar = Snackbar.make(view, msg, t).setAction(
            action, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    iSnackBarClickEvent.clickEvent()
                }
            }
        )
        //获取SnackBar的视图
        val layout = snackbar.view
        layout.setBackgroundColor(Color.parseColor("#E9E9E9"))
        snackbar.setActionTextColor(Color.parseColor("#FF505A"))
        //获取按钮
        val snackAction =
            (layout as ViewGroup).findViewById<View>(R.id.snackbar_action) as TextView
        // The action button gets a fixed 26 dp height and is centred. It is at least 68 dp wide,
        // has padding only on its right side, and uses a rounded background drawable.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            QMUIDisplayHelper.dpToPx(26)
        )
        params.gravity = Gravity.CENTER
        snackAction.layoutParams = params
        snackAction.gravity = Gravity.CENTER
        snackAction.minWidth = QMUIDisplayHelper.dpToPx(68)
        snackAction.minHeight = QMUIDisplayHelper.dpToPx(26)
        snackAction.setPadding(0, 0, ViewUtils.dp(10f), 0)
        snackAction.setBackgroundResource(R.drawable.shape_rect_theme_radio_18)
        snackAction.textSize = 13f
        val snackText = layout.findViewById<View>(R.id.snackbar_text)
        val tvSnackText = snackText as TextView
        tvSnackText.textSize = 12f
        tvSnackText.setTextColor(Color.parseColor("#262626"))
        // The message is kept to one line and cut with an ellipsis at the end, so long text never
        // makes the bar taller.
        tvSnackText.maxLines = 1
        tvSnackText.ellipsize = TextUtils.TruncateAt.END
        val context = CommonApplication.commonAppContext
        val drawable: Drawable = ContextCompat.getDrawable(
            context!!,
            R.drawable.svg_snakebar_close
        )!!
        // setCompoundDrawables uses the drawable's bounds as given, so without this setBounds call
        // the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // The close icon sits left of the message and only decorates it; no click handler is
        // attached to it. The 20 padding is raw pixels, not dp.
        tvSnackText.setCompoundDrawables(drawable, null, null, null)
        tvSnackText.compoundDrawablePadding = 20
        snackbar.show()
    }
}
