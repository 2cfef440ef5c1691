/*
 * A pull-to-refresh container that places a header view above a content view in a vertical
 * LinearLayout and hides the header with a negative top margin equal to its measured height.
 * dispatchTouchEvent takes over move events to drag the header down by half the finger distance.
 * On release, the header either animates fully open and fires referData, or slides back. State
 * goes from NORMAL to WAITREFER while dragging, to REFERSHING after a release past the threshold,
 * and back to NORMAL through loadFinish, which the caller must invoke when loading ends.
 */
package com.telrolin.tidalhealth.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrolin.tidalhealth.R

/**
 * 描述: 下拉刷新
 *
 */
class ReferView : LinearLayout {

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyl: Int) : super(
        context,
        attrs,
        defStyl
    ) {
        orientation = VERTICAL
    }

    /**
     * 刷新回调
     */
    var referData: (() -> Unit)? = null
    var dropState: ((state: Boolean) -> Unit)? = null//下拉刷新状态
    /**
     * Queried on every move: false blocks a drag-open, and null allows it; startClose does the
     * same for dragging an open header closed.
     */
    var startOpen: (() -> Boolean)? = null//开始下拉刷新
    var startClose: (() -> Boolean)? = null//开始关闭
    private var headTextView: TextView? = null
    private var headProgressBar: ProgressBar? = null
    private var headView: View? = null//头部刷新view
    private var contentView: View? = null//内容
    private var headHeight = 0//头部view高度
    /**
     * Y position that marks the start of a drag; 0 means unset, and the next move fills it in.
     */
    private var firstVisY = 0f//头部开始刷新的临界点
    /**
     * The header margin grows by this fraction of the finger distance.
     */
    private var spring = 0.5f//间隙系数
    private var autoTime = 250L//头部刷新动画效果时间
    private var state = NORMAL //初始状态

    companion object {
        private const val NORMAL = 1//正常状态
        private const val WAITREFER = 2//等待刷新
        private const val REFERSHING = 3//正在刷新
    }

    fun setSelect() {

    }


    fun addHeadView(headView: View? = null) {
        // With no view passed, a default 150px-high row with a hidden spinner and a label is
        // built; for a custom header, headTextView and headProgressBar stay null, so the label and
        // spinner updates skip it.
        if (headView == null) {
            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                150
            )
            linearLayout.orientation = LinearLayout.HORIZONTAL
            linearLayout.gravity = Gravity.CENTER

            headTextView = TextView(linearLayout.context)
            headTextView!!.setTextColor(Color.parseColor("#FFA1A1A1"))
            headTextView!!.textSize = 16f

            headProgressBar = ProgressBar(linearLayout.context)
            headProgressBar!!.layoutParams = ViewGroup.LayoutParams(80, 80)
            headProgressBar!!.setPadding(0, 0, 20, 0)
            headProgressBar!!.visibility = View.GONE
            headProgressBar!!.indeterminateDrawable =
                ContextCompat.getDrawable(
                    headProgressBar!!.context,
                    R.drawable.progress_bar_theme
                )

            linearLayout.addView(headProgressBar)
            linearLayout.addView(headTextView)
            this.headView = linearLayout
        } else {
            this.headView = headView
        }
        // Index 0 keeps the header above the content, and it must be added before any touch
        // arrives because setHeadMargin dereferences headView.
        this.addView(this.headView, 0)


    }

    fun addContentView(contentView: View) {
        this.contentView = contentView
        this.addView(this.contentView, this.childCount)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // headHeight is captured after the first layout that gives the header a height, and the
        // header is then hidden; while the measured height is 0, later layouts retry.
        if (headView != null && headHeight <= 0) {
            this.headHeight = if (this.headView != null) headView!!.measuredHeight else 0
            if (headHeight > 0) setHeadMargin(-headHeight)
        }
    }

    fun getFirstVisY(): Float {
        return firstVisY
    }

    fun setFirstVisY(firstVisY: Float) {
        this.firstVisY = firstVisY
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                firstVisY = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                if (startOpen == null || startOpen!!.invoke()) {
                    if (state != REFERSHING) {
                        // Example: headHeight 150 and a 240px pull give a margin of 240*0.5-150 =
                        // -30, which is above -150/3 = -50, so the label switches to
                        // release-to-refresh.
                        if (firstVisY == 0f) firstVisY = ev.y
                        val moveY = ev.y - firstVisY
                        if (moveY > 0) {//下拉
                            val refer = (moveY * spring).toInt() - headHeight
                            setHeadMargin(refer)
                            val isRefresh = (headView?.layoutParams as MarginLayoutParams).topMargin > -headHeight / 3
                            headTextView?.text = if (isRefresh) "松开刷新" else "下拉刷新"
                            dropState?.invoke(isRefresh)
                            state = WAITREFER
                            // Returning true consumes the move so the children do not also scroll
                            // it.
                            return true
                        }

                    }
                }

                if (startClose == null || startClose!!.invoke()) {
                    if (state == REFERSHING) {
                        // While refreshing, the start point is offset by the current margin, so an
                        // upward drag from an open header (margin 0) lifts it by the finger
                        // distance, and a downward move only clears the start point.
                        if (firstVisY == 0f) firstVisY = ev.y - (headView?.layoutParams as MarginLayoutParams).topMargin
                        val moveY = ev.y - firstVisY
                        if (moveY < 0 && moveY > -headHeight) {
                            setHeadMargin(moveY.toInt())
                            return true
                        } else if (moveY > 0) {//下拉
                            firstVisY = 0f
                            return true
                        }
                    }
                }


            }

            MotionEvent.ACTION_UP -> {
                // Only a release that follows a drag runs resetState; releases while idle or
                // refreshing pass through to the children.
                if (state == WAITREFER) {
                    resetState()
                    return true
                }
            }

        }

        return super.dispatchTouchEvent(ev)
    }

    private fun setHeadMargin(top: Int) {
        (headView!!.layoutParams as MarginLayoutParams).run {
            // Margins below -headHeight are clamped, but there is no upper clamp, so a long pull
            // can push the header past fully open.
            if (top < -headHeight) topMargin = -headHeight else topMargin = top
            headView?.layoutParams = this
        }
    }

    private fun resetState() {
        val isRefresh =
            (headView!!.layoutParams as MarginLayoutParams).topMargin > -headHeight / 3//松开刷新
        val startTop = (headView!!.layoutParams as MarginLayoutParams).topMargin
        val endTop = if (isRefresh) 0 else -headHeight
        // State changes before the animation starts, so referData is called right away rather than
        // when the header finishes opening.
        state = if (isRefresh) REFERSHING else NORMAL
        ObjectAnimator.ofFloat(startTop.toFloat(), endTop.toFloat()).setDuration(autoTime).apply {
            addUpdateListener {
                // The animated value is a Float, converted here to a whole-pixel margin.
                setHeadMargin(it.animatedValue.toString().toFloat().toInt())
            }
            start()
        }


        if (state == REFERSHING) {
            headProgressBar?.visibility = View.VISIBLE
            headTextView?.text = "正在刷新"
            referData?.invoke()
        }

    }

    //完成刷新
    fun loadFinish() {
        // The header is closed no matter what the current state is, and the label is reset to
        // pull-to-refresh.
        state = NORMAL
        headTextView?.text = "下拉刷新"
        headProgressBar?.visibility = View.GONE
        val startTop = (headView!!.layoutParams as MarginLayoutParams).topMargin
        val endTop = -headHeight
        ObjectAnimator.ofFloat(startTop.toFloat(), endTop.toFloat()).setDuration(autoTime).apply {
            addUpdateListener {
                setHeadMargin(it.animatedValue.toString().toFloat().toInt())
            }
            start()
        }
    }


}
