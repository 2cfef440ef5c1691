/*
 * Adds two things to a horizontal scroller: scrolling to a target over a chosen duration, and
 * white fades over the left and right edges. smoothScrollToSlow starts a Scroller, and
 * computeScroll then moves the view one step per frame until the Scroller finishes. dispatchDraw
 * paints the fades after the children. Their widths come from setLeftWidth and setRightWidth, and
 * a width of 0 or less turns that fade off.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.Scroller

class CustomHorizontalScrollView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private var leftWidth = 0f
    private var rightWidth = 0f
    private var mScroller = Scroller(context)


    //定义一个画笔
    private var paint = Paint().apply {
        isAntiAlias = true
    }

    // 在指定时长内平滑滚动到目标位置
    fun smoothScrollToSlow(fx: Int, fy: Int, duration: Int) {
        // Turns the absolute target into an offset from the current scroll, because startScroll
        // takes a start and a delta.
        val dx = fx - scrollX
        val dy = fy - scrollY
        smoothScrollBySlow(dx, dy, duration)
    }

    private fun smoothScrollBySlow(dx: Int, dy: Int, duration: Int) {
        //设置mScroller的滚动偏移量
        mScroller.startScroll(scrollX, scrollY, dx, dy, duration)
        invalidate()//这里必须调用invalidate()才能保证computeScroll()会被调用,否则显示的结果可能不连贯
    }

    /**
     * Runs on each redraw. While the Scroller is still running, it applies the current position
     * and asks for another frame, which continues the animation until computeScrollOffset returns
     * false.
     */
    override fun computeScroll() {
        //先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(mScroller.currX, mScroller.currY)
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate()
        }
        super.computeScroll()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Drawing after the children makes the gradients lie on top of the scrolled content.
        super.dispatchDraw(canvas)

        //设置画笔宽度为控件高度
        paint.strokeWidth = height.toFloat()

        // 滑动时在左边绘制渐变
        if (leftWidth > 0) {
            // The canvas uses content coordinates, so adding scrollX keeps the fade fixed to the
            // visible left edge. For example, at scrollX 200 with leftWidth 40 it spans x 200 to
            // 240.
            paint.shader = LinearGradient(1f * scrollX, 0f, 1f * scrollX + leftWidth, 0f, Color.parseColor("#FFFFFFFF"), Color.parseColor("#00FFFFFF"), Shader.TileMode.CLAMP)
            canvas?.drawLine(1f * scrollX, measuredHeight / 2f, 1f * scrollX + leftWidth, measuredHeight / 2f, paint)
        }
        // 滑动时在右边绘制渐变
        if (rightWidth > 0) {
            paint.shader = LinearGradient(1f * (width + scrollX) - rightWidth, 0f, 1f * (width + scrollX), 0f, Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"), Shader.TileMode.CLAMP)
            canvas?.drawLine(1f * (width + scrollX) - rightWidth, measuredHeight / 2f, 1f * (width + scrollX), measuredHeight / 2f, paint)
        }
    }

    /**
     * Stores the width and returns the value passed in. A value that is not positive disables the
     * right fade.
     */
    fun setRightWidth(rightWidth: Float) = rightWidth.also {
        this.rightWidth = it
    }

    fun setLeftWidth(leftWidth: Float) = leftWidth.also {
        this.leftWidth = it
    }
}
