/*
 * Paints the top edge of one bottom-navigation item: a horizontal stroke at y = humpHeight and,
 * when the item is checked and both hump sizes are positive, a curved bump centred on the item
 * that rises above that line. The navigation view sets the sizes and colours once, then switches
 * the checked state through setChecked, which repaints.
 */
package com.telrolin.tidalhealth.widget.btmnavi

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class BottomNavigationBackgroundDrawable : Drawable() {

    private var checked = false

    //回形针高度
    var humpHeight = 0f
    //回形针宽度
    var humpWidth = 0f
    private var paint = Paint()
    private var backgroundPaint = Paint()

    //描边宽度
    var strokeWidth = 0f
    //描边颜色
    var color = 0
    var backgroundColor = 0

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        strokeWidth = 1f
        color = Color.BLACK
        backgroundColor = Color.WHITE
    }

    override fun draw(canvas: Canvas) {
        val bds = bounds
        val width = bds.width()
        //背景
        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL
        canvas.drawLine(0f, humpHeight, width.toFloat(), humpHeight, backgroundPaint)
        //设置画笔
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = strokeWidth
        // The bump is humpWidth wide and centred; e.g. width 200 and humpWidth 80 give straight
        // segments 0..60 and 140..200 with the curve between them.
        if (checked && humpWidth > 0 && humpHeight > 0) {
            //有回形针哈
            canvas.drawLine(0f, humpHeight, (width - humpWidth) / 2, humpHeight, paint)
            canvas.drawLine((width + humpWidth) / 2, humpHeight, width.toFloat(), humpHeight, paint)
            val path = Path()
            path.moveTo((width - humpWidth) / 2, humpHeight)
            // The control point's y is strokeWidth - humpHeight, so humpHeight 20 and stroke 2 put
            // it at -18. A quadratic curve only reaches halfway to its control point, so the top
            // of the curve sits at about y 1.
            path.quadTo(width / 2f, paint.strokeWidth - humpHeight, (width + humpWidth) / 2, humpHeight)
            // The path is filled with the background colour before it is stroked, so the outline
            // is drawn over the filled area.
            canvas.drawPath(path, backgroundPaint)
            canvas.drawPath(path, paint)
        } else {
            canvas.drawLine(0f, humpHeight, width.toFloat(), humpHeight, paint)
        }
    }

    fun setChecked(checked: Boolean){
        this.checked = checked
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
