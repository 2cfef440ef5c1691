/*
 * Draws a rounded, shadowed card behind a ConstraintLayout's children. dispatchDraw paints a
 * shadow path and then a background path before the children draw. init turns per-corner dp radii
 * into pixels and allocates the rects, paths and paints that roundShadowDraw reuses on every draw,
 * so init must run before the first draw. The color, blur, offset and alpha fields are read on
 * each draw.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 具有圆角阴影背景的ConstrainLayout
 */
open class RoundShadowConstraintLayout : ConstraintLayout {
    //背景颜色
    var bgdColor: Int = 0

    //阴影模糊区域大小
    var shadowRadius: Float = 0f

    //阴影偏移量,正值向右下方向偏移,负值左上方向偏移
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    //阴影的透明度
    var shadowAlpha: Float = 0f

    //阴影颜色
    var shadowColor: Int = 0

    //圆角集合,按左上,右上,右下,左下的顺序排列
    private var radiusArray = FloatArray(8)

    private var shadowRect: RectF? = null
    private var shadowPath: Path? = null
    private var shadowPaint: Paint? = null

    private var backgroundRect: RectF? = null
    private var backgroundPath: Path? = null
    private var backgroundPaint: Paint? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Drawing the shadow and background before super.dispatchDraw keeps them underneath every
     * child view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        roundShadowDraw(canvas)
        super.dispatchDraw(canvas)
    }

    //圆角(dp)
    fun init(topLeftRadius:Float = 0f, topRightRadius:Float = 0f, bottomLeftRadius:Float = 0f, bottomRightRadius:Float = 0f) {
        val density = context.resources.displayMetrics.density
        // Path.addRoundRect reads two values per corner, an x radius and then a y radius, so each
        // corner's radius is written twice; for example, 8dp at density 3 gives 24px for both.
        radiusArray[0] = topLeftRadius * density
        radiusArray[1] = topLeftRadius * density
        radiusArray[2] = topRightRadius * density
        radiusArray[3] = topRightRadius * density
        radiusArray[4] = bottomRightRadius * density
        radiusArray[5] = bottomRightRadius * density
        radiusArray[6] = bottomLeftRadius * density
        radiusArray[7] = bottomLeftRadius * density

        shadowRect = RectF()
        shadowPath = Path()
        shadowPaint = Paint()

        backgroundRect = RectF()
        backgroundPath = Path()
        backgroundPaint = Paint()

        invalidate()
    }

    private fun roundShadowDraw(canvas: Canvas) {
        // The rect is inset by shadowRadius on every side, which leaves room for the blur inside
        // the view bounds.
        shadowRect!!.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)
        // A positive offset moves both opposite edges inward, and a negative one moves them
        // outward; for example, height 100, shadowRadius 10 and offsetY 5 give top 15 and bottom
        // 85.
        if (offsetY > 0) {
            shadowRect!!.top += offsetY
            shadowRect!!.bottom -= offsetY
        } else if (offsetY < 0) {
            shadowRect!!.top -= Math.abs(offsetY)
            shadowRect!!.bottom += Math.abs(offsetY)
        }
        if (offsetX > 0) {
            shadowRect!!.left += offsetX
            shadowRect!!.right -= offsetX
        } else if (offsetX < 0) {
            shadowRect!!.left -= Math.abs(offsetX)
            shadowRect!!.right += Math.abs(offsetX)
        }
        shadowPaint!!.isAntiAlias = true
        shadowPaint!!.style = Paint.Style.FILL
        shadowPaint!!.color = shadowColor
        // Setting alpha after color replaces the alpha carried by shadowColor.
        shadowPaint!!.alpha = (shadowAlpha * 255).toInt()
        // The shadow layer is skipped in the layout editor preview.
        if (!isInEditMode()) {
            shadowPaint!!.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor)
        }
        shadowPath!!.reset()
        shadowPath!!.addRoundRect(shadowRect!!, radiusArray, Path.Direction.CW)
        canvas.drawPath(shadowPath!!, shadowPaint!!)

        // The background uses the same inset rect with no offsets and is drawn after the shadow,
        // so only the shadow that extends past it stays visible.
        backgroundRect!!.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)
        backgroundPaint!!.isAntiAlias = true
        backgroundPaint!!.style = Paint.Style.FILL
        backgroundPaint!!.color = bgdColor
        backgroundPath!!.reset()
        backgroundPath!!.addRoundRect(backgroundRect!!, radiusArray, Path.Direction.CW)
        canvas.drawPath(backgroundPath!!, backgroundPaint!!)
    }
}
