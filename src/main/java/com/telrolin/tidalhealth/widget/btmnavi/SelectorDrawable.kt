/*
 * The drawable state picks the colour. onStateChange tracks state_checked and invalidates only on
 * a change, and draw repaints the rounded square and the centred day number from that flag. Alpha
 * and colour filter apply to both paints, and the intrinsic size is a 24dp square.
 */
package com.telrolin.tidalhealth.widget.btmnavi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * The record tab's icon: a rounded square with the day of month in it, in the theme colour while
 * the tab is checked and grey otherwise, as the other tabs' selectors.
 */
class SelectorDrawable(context: Context, private val dayOfMonth: Int) : Drawable() {
    private val size = QMUIDisplayHelper.dp2px(context, 24)
    private val radius = QMUIDisplayHelper.dp2px(context, 4).toFloat()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = QMUIDisplayHelper.sp2px(context, 12).toFloat()
        isFakeBoldText = true
    }
    private var checked = false

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        // Setting color also resets the paint's alpha to the colour's own, so the alpha from
        // setAlpha is saved and restored around it.
        val alpha = bgPaint.alpha
        bgPaint.color = Color.parseColor(if (checked) "#FF5064" else "#C8C8C8")
        bgPaint.alpha = alpha
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        // Places the baseline so the text's ascent-to-descent box is centred. With ascent -11 and
        // descent 3, the baseline sits 4 px below the centre.
        val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(dayOfMonth.toString(), rect.centerX(), baseline, textPaint)
    }

    /**
     * Returning true makes the view pass its drawable state, including checked, to onStateChange.
     */
    override fun isStateful() = true

    override fun onStateChange(state: IntArray): Boolean {
        val now = state.contains(android.R.attr.state_checked)
        // An unchanged state returns false and causes no redraw.
        if (now == checked) return false
        checked = now
        invalidateSelf()
        return true
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        bgPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bgPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
