/*
 * Lets a CalendarView in a CoordinatorLayout collapse from a six-row month grid to a single week
 * row, and expand back, while a sibling scrolling view is dragged. onNestedPreScroll moves the
 * calendar and the sibling's CalendarScrollBehavior offset together, measuring row heights lazily
 * on the first drag. onNestedPreFling records the release velocity, and onStopNestedScroll reads
 * it to animate to the nearer or flung-toward end with a Scroller. At either end the CalendarView
 * is reconfigured for month or week paging. setCurrentDay picks which row stays visible when
 * collapsed, so it should be called before dragging.
 */
package com.telrolin.tidalhealth.nestedcalendar.behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Scroller

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.InDateStyle
import com.telrolin.tidalhealth.nestedcalendar.helper.ViewOffsetBehavior
import com.telrolin.tidalhealth.util.guide.LocalDateUtil

import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

import java.util.Locale

import kotlin.math.abs

class CalendarBehavior(context: Context,attrs: AttributeSet?):ViewOffsetBehavior<CalendarView>(context,attrs) {
    private var monthCalendarHeight = 0
    private var weekCalendarHeight = 0
    private var listMaxOffset = 0
    private var calendarLineHeight = 0
    /**
     * Written by onNestedPreFling and reset to zero once onStopNestedScroll has used it to choose
     * a snap direction.
     */
    private var velocityY = 0f
    private var head_view: View? = null
    var currentMonth = YearMonth.now()
    /**
     * Rows shown in month mode; the measured height is split by this to get one row's height.
     */
    var weekNum = 6
    var MODE_MONTHS = 1
    var MODE_WEEK = 2
    var calendarMode = MODE_MONTHS
        private set
    /**
     * One-based row of mCurrentDay inside its month; row 1 keeps the calendar offset at zero while
     * collapsing.
     */
    private var weekOfMonth = 1

    private var mCurrentDay: LocalDate? = LocalDate.now()
    /**
     * Cleared while a snap animation runs, so no second snap starts until it finishes.
     */
    private var canAutoScroll = true

    //只处理竖直方向的滚动，并且目标控件已无法继续向上滚动时才接管
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: CalendarView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Kotlin's infix "and" binds tighter than "!=", so this masks the vertical axis first and
        // then tests the result.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0 && !target.canScrollVertically(-1)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: CalendarView,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        //如果是向下滑动并且RecycleView没有向上滑动的空间表示可以滑动折叠日历
        if (!target.canScrollVertically(-1) && (dy <= 0 || calendarMode != MODE_WEEK)) {
            if (head_view == null) {
                head_view = coordinatorLayout.findViewWithTag("head_view")
            }
            setMonthMode(child)
            if (calendarMode == MODE_MONTHS) {
                // Measured once, on the first drag; with a 720 px calendar each row is 120, week
                // height 120, month height 720 and the list can move up by 600.
                if (calendarLineHeight == 0) {
                    //每行的高度
                    calendarLineHeight = child.measuredHeight / weekNum
                    //周模式高度
                    weekCalendarHeight = calendarLineHeight * 1
                    //月模式高度
                    monthCalendarHeight = calendarLineHeight * weekNum
                    //最大偏移量
                    listMaxOffset = calendarLineHeight * 5
                }
                val topAndBottomOffset = topAndBottomOffset
                // The calendar only slides until the selected row reaches the top: with
                // weekOfMonth 3 and 120 px rows it stops at -240, while the list keeps going to
                // -600.
                val maxOffset = -calendarLineHeight * (weekOfMonth - 1)
                //计算日历的新偏移量
                val scroll = MathUtils.clamp(topAndBottomOffset - dy, maxOffset, 0)
                setTopAndBottomOffset(scroll)

                val lp = target.layoutParams
                val calendarScrollBehavior = (lp as CoordinatorLayout.LayoutParams).behavior
                if (calendarScrollBehavior is CalendarScrollBehavior) {
                    //设置子view的偏移量
                    val scrollBehavior = calendarScrollBehavior as CalendarScrollBehavior
                    val newChildScroll = MathUtils.clamp(
                        scrollBehavior.topAndBottomOffset - dy,
                        -listMaxOffset,
                        0
                    )
                    scrollBehavior.setTopAndBottomOffset(newChildScroll)
                    //表示可以滚动
                    if (newChildScroll > -listMaxOffset && newChildScroll < 0) {
                        consumed[1] = dy //移动目标控件
                    }
                }
            }
        }
    }

    /**
     * Moves the view down by one pixel and straight back, changing translation without a lasting
     * shift.
     */
    private fun tickleInvalidationFlag(view: View) {
        val y = ViewCompat.getTranslationY(view)
        ViewCompat.setTranslationY(view, y + 1.toFloat())
        ViewCompat.setTranslationY(view, y)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: CalendarView,
                                    target: View, type: Int) {
        // Nothing has been measured until a first pre-scroll, so there is nothing to snap.
        if (calendarLineHeight == 0) {
            return
        }
        //已经折叠起来
        if (target.top == weekCalendarHeight) {
            setWeekMode(child)
            return
        }
        //已经展开
        if (target.top == monthCalendarHeight) {
            setMonthMode(child)
            return
        }
        if (!canAutoScroll) return
        //月模式需要自动滚动完整
        if (calendarMode == MODE_MONTHS) {
            val scroller = Scroller(coordinatorLayout.context)
            var dy: Int
            // Slow releases snap by position: with 120 px rows the line is 360, so a top of 400
            // expands by 320 and a top of 300 collapses by -180.
            if (abs(velocityY) < 1000) {
                //随机手指放开在什么位置然后自动滚动
                dy = if (target.top > calendarLineHeight * (weekNum - 3)) {
                    //向展开的方向自动滚动
                    //被RecycleView覆盖
                    monthCalendarHeight - target.top
                } else {
                    //向折叠的方向自动滚动
                    weekCalendarHeight - target.top
                }
            } else {
                //velocityY>0表示向上滚动
                dy =
                    if (velocityY > 0) {
                    //向上滑动关闭时向上自动滚动
                    weekCalendarHeight - target.top
                    } else {
                    //向下滑动打开时向下自动滚动
                    monthCalendarHeight - target.top
                    }
            }
            velocityY = 0f
            // Duration scales with distance, so a 320 px snap over a 600 px range lasts 426 ms.
            val duration = 800 * abs(dy) / listMaxOffset
            scroller.startScroll(0, target.top, 0, dy, duration)
            // Each frame feeds the Scroller's step back through the target's nested pre-scroll, so
            // onNestedPreScroll moves calendar and list exactly as a finger drag would; this only
            // runs when the target is a NestedScrollView.
            ViewCompat.postOnAnimation(child, object : Runnable {
                override fun run() {
                    if (scroller.computeScrollOffset() && target is NestedScrollView) {
                        canAutoScroll = false
                        //移动的距离
                        val diff = target.top - scroller.currY
                        //inner_recycler跟随移动
                        target.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                        target.dispatchNestedPreScroll(
                            0,
                            diff,
                            IntArray(2),
                            IntArray(2),
                            ViewCompat.TYPE_TOUCH
                        )
                        ViewCompat.postOnAnimation(child, this)
                    } else {
                        // When the animation ends the mode is switched only if the list really
                        // reached one of the two ends.
                        canAutoScroll = true
                        if (target.top == weekCalendarHeight) {
                            setWeekMode(child)
                        } else if (target.top == monthCalendarHeight) {
                            setMonthMode(child)
                        }
                    }
                }
            })
        }
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: CalendarView,
                                  target: View, velocityX: Float, velocityY: Float): Boolean {
        // The velocity is kept for onStopNestedScroll; the fling is swallowed while the list sits
        // between the ends with its content at the top, so only the snap moves it.
        this.velocityY = velocityY
        //不处在初始位置和关闭位置时不允许fling
        return target.top != weekCalendarHeight && target.top != monthCalendarHeight && !target.canScrollVertically(
                -1)
    }

    /**
     * @param child      日历控件
     */
    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: CalendarView,
                               target: View, velocityX: Float, velocityY: Float,
                               consumed: Boolean): Boolean {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    /**
     * Rebuilds the six-row grid starting from the current day's month when one is set, then
     * restores the offset that keeps the selected row where the collapsed row was.
     */
    private fun setMonthMode(calendarView: CalendarView) {
        if (calendarMode == MODE_MONTHS) {
            return
        }
        Log.e("Behavior","setMonthMode")
        calendarMode = MODE_MONTHS
        if (mCurrentDay == null) {
            calendarView.updateMonthConfiguration(
                inDateStyle = InDateStyle.ALL_MONTHS,
                maxRowCount = 6,hasBoundaries = true
            )
        } else {
            calendarView.updateMonthConfiguration(
                inDateStyle = InDateStyle.ALL_MONTHS,
                maxRowCount = 6,hasBoundaries = true,
                startMonth = mCurrentDay!!
            )
        }
        setTopAndBottomOffset(-calendarLineHeight * (weekOfMonth - 1))
        this.calendarMode = MODE_MONTHS
    }

    /**
     * Rebuilds single-row paging without month boundaries; the offset returns to zero because that
     * single row already sits at the top.
     */
    private fun setWeekMode(calendarView: CalendarView) {
        if (calendarMode == MODE_WEEK) {
            return
        }
        Log.e("Behavior","setWeekMode")
        calendarMode = MODE_MONTHS
        if (mCurrentDay == null) {
            calendarView.updateMonthConfiguration(
                inDateStyle = InDateStyle.FIRST_MONTH,
                maxRowCount = 1,hasBoundaries = false
            )
        } else {
            calendarView.updateMonthConfiguration(
                inDateStyle = InDateStyle.FIRST_MONTH,
                maxRowCount = 1,hasBoundaries = false,
                startMonth = mCurrentDay!!
            )
        }
        setTopAndBottomOffset(0)
        this.calendarMode = MODE_WEEK
    }

    /**
     * 设置月模式下的那周展开
     *
     * @param weekOfMonth 月模式下哪周展开
     */
    private fun setWeekOfMonth(weekOfMonth: Int) {
        Log.e("Behavior","weekOfMonth:$weekOfMonth")
        this.weekOfMonth = weekOfMonth
    }

    /**
     * A null day keeps the previous weekOfMonth.
     */
    fun setCurrentDay(mCurrentDay: LocalDate?) {
        if (mCurrentDay != null) {
            Log.e("Behavior","currentDay:${LocalDateUtil.dateToStr_YMd(mCurrentDay)}")
        }
        this.mCurrentDay = mCurrentDay
        //currentDay不为null时设置当前月展开的那周
        val weekFields = WeekFields.of(WeekFields.of(Locale.getDefault()).firstDayOfWeek, 1)
        if (this.mCurrentDay != null) {
            setWeekOfMonth(this.mCurrentDay!!.get(weekFields.weekOfMonth()))
        }
    }
}
