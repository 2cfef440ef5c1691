/*
 * Draws one bitmap repeated count times in a grid that fills left to right and wraps into rows,
 * with padding pixels between copies. setBitmap stores the inputs and requests layout. onMeasure
 * sizes a non-exact width as one row holding every copy and takes the height from the row count
 * given by lineSum. onDraw then places copies row by row until count have been drawn.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class RepeatView : View {
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private var drawable: Bitmap? = null
    private var count = 0
    private var padding = 0

    fun setBitmap(drawable: Bitmap, count: Int = 1, padding: Int = 5) {
        this.drawable = drawable
        // Counts above 1000 become 0, so nothing is drawn.
        this.count = if (count > 1000) 0 else count
        this.padding = padding
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize: Int = when (widthMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                // The trailing gap is dropped: a 40px bitmap with padding 5 and count 3 gives
                // 45*3-5 = 130.
                drawable?.let { ((it.width + padding) * count) - padding } ?: 0
            }
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(
                widthMeasureSpec
            )
            else -> 0
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize: Int = when (heightMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                //获取高度
                specHeight(widthSize)
            }
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(
                heightMeasureSpec
            )
            else -> 0
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onDraw(canvas: Canvas?) {
        drawable?.let {
            // Rows come from lineSum and columns from lineCount, both using the inner width
            // without the view padding.
            val lineSum = lineSum(width - paddingLeft - paddingRight, ((it.width + padding) * count))

            val rowSum = lineCount(width - paddingLeft - paddingRight)
            for (i in 0 until lineSum) {
                for (c in 0 until rowSum) {
                    // Drawing stops once the index reaches count, so the last row can be partly
                    // filled.
                    if (i * rowSum + c == count) {
                        return
                    }else{
                        canvas?.drawBitmap(
                            it,
                            ((it.width + padding) * c + paddingLeft).toFloat(),
                            ((it.height + padding) * i + paddingTop).toFloat(),
                            null
                        )
                    }
                }
            }



        }
    }

    private fun specHeight(w: Int): Int {
        return drawable?.let {
            // Example: 2 rows of 40px-high bitmaps with padding 5 give 2*45-5 = 85, plus the top
            // and bottom view padding.
            lineSum(w - paddingLeft - paddingRight, ((it.width + padding) * count)) * (it.height + padding) - padding + paddingTop + paddingBottom
        } ?: 0
    }

    //横向需要几行
    private fun lineSum(w: Int, currentW: Int): Int {
        return drawable?.let {
            return if (w != 0) {
                // Example: w 100, bitmap width 40, padding 5, count 3: currentW is 135, 135/100 is
                // 1 and 100%45 is 10, so 1+(135+10)/100 = 2 rows, matching lineCount's 2 per row.
                1 + (currentW + (currentW / w) * (w % (it.width + padding))) / w
            } else {
                1
            }

        } ?: 0
    }

    //每一行可以有多少张
    private fun lineCount(w: Int): Int {
        return drawable?.let {
            return if (w == 0) {
                1
            } else {
                ((w + padding) / (it.width + padding))
            }

        } ?: 0
    }

}
