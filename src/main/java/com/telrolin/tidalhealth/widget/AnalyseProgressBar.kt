/*
 * Draws labels on a horizontal progress bar: progressText in white, ending just left of the fill's
 * edge, and the max value plus 天 in grey at the bar's right end. Which labels appear depends on
 * whether progress is 0, max, or in between.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import com.telrolin.tidalhealth.util.CommonUtils

class AnalyseProgressBar : ProgressBar {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attr: AttributeSet) : super(context, attr)

    constructor(context: Context?, attr: AttributeSet, style: Int)
            : super(context, attr, style)


    private val progressPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            textSize = CommonUtils.dip2px(context, 12f).toFloat()
        }
    }

    private val maxPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#A5A5A5")
            textSize = CommonUtils.dip2px(context, 12f).toFloat()
        }
    }

    val padding = 20

    var progressText = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rect = Rect()
        val maxText = "$max" + "天"

        progressPaint.getTextBounds(progressText, 0, progressText.length, rect)
        // Integer math: with width 300, progress 50, max 100 and text right bound 40, x = 150 - 40
        // - 20 = 90, so the text ends 20px before the fill edge.
        val progressTextX = width * progress / max - rect.right - padding

        maxPaint.getTextBounds(maxText, 0, maxText.length, rect)
        val maxTextX = width - rect.right - padding

        // rect now holds the max text's bounds, so both labels share one baseline that vertically
        // centers the max text.
        val y = height / 2 - rect.centerY()

        // At full progress only the progress text is drawn, and at zero only the max label, since
        // there is no filled part to label.
        when (progress) {
            max -> canvas.drawText(progressText, progressTextX.toFloat(), y.toFloat(), progressPaint)
            0 -> canvas.drawText(maxText, maxTextX.toFloat(), y.toFloat(), maxPaint)
            else -> {
                canvas.drawText(progressText, progressTextX.toFloat(), y.toFloat(), progressPaint)
                canvas.drawText(maxText, maxTextX.toFloat(), y.toFloat(), maxPaint)
            }
        }

    }
}
