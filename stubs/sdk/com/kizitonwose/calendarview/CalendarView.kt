// Stands in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.CalendarView): a RecyclerView of month pages whose days come from the binders.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

@Suppress("UNCHECKED_CAST")
open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var dayViewResource = 0
    private var monthHeaderResource = 0
    private var horizontal = false
    private var paged = false
    private var inDateStyle = InDateStyle.ALL_MONTHS
    private var outDateStyle = OutDateStyle.END_OF_ROW
    private var maxRowCount = 6
    private var hasBoundaries = true
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.SUNDAY
    private var months: List<CalendarMonth> = emptyList()
    private var generation = 0
    private var lastScrolledMonth: CalendarMonth? = null

    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    /** Unset, each day is a square one seventh of the calendar's width. */
    var daySize: Size = SQUARE
        set(value) { field = value; rebuild() }

    init {
        // Reads only attributes written on the view's own tag, matched by bare name and taken as
        // raw values; the library reads them through its styleable with obtainStyledAttributes, so
        // values set in a style or theme apply there but are not seen here.
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            when (attrs!!.getAttributeName(i)) {
                "cv_dayViewResource" -> dayViewResource = attrs.getAttributeResourceValue(i, 0)
                "cv_monthHeaderResource" -> monthHeaderResource = attrs.getAttributeResourceValue(i, 0)
                "cv_orientation" -> horizontal = attrs.getAttributeIntValue(i, 1) == 0
                "cv_scrollMode" -> paged = attrs.getAttributeIntValue(i, 0) == 1
                "cv_inDateStyle" -> inDateStyle = InDateStyle.values()[attrs.getAttributeIntValue(i, 0)]
                "cv_outDateStyle" -> outDateStyle = OutDateStyle.values()[attrs.getAttributeIntValue(i, 0)]
                "cv_maxRowCount" -> maxRowCount = attrs.getAttributeIntValue(i, 6)
                "cv_hasBoundaries" -> hasBoundaries = attrs.getAttributeBooleanValue(i, true)
            }
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = layoutManager as? LinearLayoutManager ?: return
                val pos = lm.findFirstCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: lm.findFirstVisibleItemPosition()
                val month = months.getOrNull(pos) ?: return
                if (month !== lastScrolledMonth) {
                    lastScrolledMonth = month
                    monthScrollListener?.invoke(month)
                }
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        layoutManager = LinearLayoutManager(context, if (horizontal) HORIZONTAL else VERTICAL, false)
        if (paged) PagerSnapHelper().attachToRecyclerView(this)
        months = generateMonths()
        adapter = MonthAdapter()
    }

    fun updateMonthConfiguration(
        inDateStyle: InDateStyle = this.inDateStyle,
        maxRowCount: Int = this.maxRowCount,
        hasBoundaries: Boolean = this.hasBoundaries,
        startMonth: LocalDate? = null,
    ) {
        val shown = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.let { months.getOrNull(it) }
        this.inDateStyle = inDateStyle
        this.maxRowCount = maxRowCount
        this.hasBoundaries = hasBoundaries
        months = generateMonths()
        lastScrolledMonth = null
        adapter?.notifyDataSetChanged()
        val date = startMonth ?: shown?.weekDays?.flatten()?.firstOrNull { it.owner == DayOwner.THIS_MONTH }?.date
        if (date != null) scrollToDate(date)
    }

    fun scrollToMonth(month: YearMonth) = scrollToIndex(months.indexOfFirst { it.yearMonth == month })

    fun scrollToDate(date: LocalDate) = scrollToIndex(months.indexOfFirst { m ->
        m.weekDays.any { week -> week.any { it.date == date && it.owner == DayOwner.THIS_MONTH } }
    })

    fun smoothScrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index < 0) return
        layoutManager?.startSmoothScroll(object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
            override fun getHorizontalSnapPreference() = SNAP_TO_START
        }.apply { targetPosition = index })
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Notifies every page that holds the date, whether as an in-date, out-date or month day; the
     * library looks the day up by its owner, THIS_MONTH unless another is given.
     */
    fun notifyDateChanged(date: LocalDate) = months.forEachIndexed { i, m ->
        if (m.weekDays.any { week -> week.any { it.date == date } }) adapter?.notifyItemChanged(i)
    }

    fun notifyDayChanged(day: CalendarDay) = notifyDateChanged(day.date)

    fun notifyMonthChanged(month: YearMonth) = months.forEachIndexed { i, m ->
        if (m.yearMonth == month) adapter?.notifyItemChanged(i)
    }

    private fun scrollToIndex(index: Int) {
        if (index >= 0) (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }

    private fun rebuild() {
        generation++
        adapter?.notifyDataSetChanged()
    }

    private fun generateMonths(): List<CalendarMonth> {
        val start = startMonth ?: return emptyList()
        val end = endMonth ?: return emptyList()
        val pages = ArrayList<CalendarMonth>()
        val inDates = { ym: YearMonth ->
            val first = ym.atDay(1)
            val count = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            (count downTo 1).map { CalendarDay(first.minusDays(it.toLong()), DayOwner.PREVIOUS_MONTH) }
        }
        val toWeeks = { days: List<CalendarDay>, grid: Boolean ->
            val weeks = days.chunked(7).map { it.toMutableList() }.toMutableList()
            if (outDateStyle != OutDateStyle.NONE && weeks.isNotEmpty()) {
                var next = weeks.last().last().date
                while (weeks.last().size < 7) { next = next.plusDays(1); weeks.last().add(CalendarDay(next, DayOwner.NEXT_MONTH)) }
                while (grid && outDateStyle == OutDateStyle.END_OF_GRID && weeks.size < 6) {
                    weeks.add(MutableList(7) { next = next.plusDays(1); CalendarDay(next, DayOwner.NEXT_MONTH) })
                }
            }
            weeks
        }
        if (hasBoundaries) {
            var ym = start
            while (ym <= end) {
                val withIn = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && ym == start)
                val days = (if (withIn) inDates(ym) else emptyList()) +
                    (1..ym.lengthOfMonth()).map { CalendarDay(ym.atDay(it), DayOwner.THIS_MONTH) }
                toWeeks(days, true).chunked(maxRowCount).forEach { pages.add(CalendarMonth(ym, it)) }
                ym = ym.plusMonths(1)
            }
        } else {
            val days = ArrayList(if (inDateStyle != InDateStyle.NONE) inDates(start) else emptyList())
            var date = start.atDay(1)
            while (!date.isAfter(end.atEndOfMonth())) { days.add(CalendarDay(date, DayOwner.THIS_MONTH)); date = date.plusDays(1) }
            toWeeks(days, false).chunked(maxRowCount).forEach { weeks ->
                pages.add(CalendarMonth(weeks.flatten().first { it.owner == DayOwner.THIS_MONTH }.date.yearMonth, weeks))
            }
        }
        return pages
    }

    private class PageHolder(val page: LinearLayout) : ViewHolder(page) {
        var generation = -1
        var header: ViewContainer? = null
        val days = ArrayList<List<ViewContainer>>()
    }

    private inner class MonthAdapter : Adapter<PageHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return PageHolder(page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val month = months[position]
            if (holder.generation != generation || holder.days.size != month.weekDays.size) build(holder, month.weekDays.size)
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.bind(it, month) }
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            month.weekDays.forEachIndexed { row, week ->
                week.forEachIndexed { col, day -> holder.days[row].getOrNull(col)?.let { binder.bind(it, day) } }
            }
        }

        private fun build(holder: PageHolder, rows: Int) {
            val page = holder.page
            val inflater = LayoutInflater.from(context)
            page.removeAllViews()
            holder.days.clear()
            holder.generation = generation
            holder.header = if (monthHeaderResource != 0 && monthHeaderBinder != null) {
                val view = inflater.inflate(monthHeaderResource, page, false)
                page.addView(view)
                monthHeaderBinder!!.create(view)
            } else null
            val binder = dayBinder ?: return
            // Before the first layout the width is 0, so the square side falls back to the screen
            // width over 7, and a later layout does not rebuild the page; the library takes the
            // side from the view's measured width each time it is measured.
            val square = (width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels) / 7
            val w = if (daySize == SQUARE) square else daySize.width
            val h = if (daySize == SQUARE) square else daySize.height
            repeat(rows) {
                val row = LinearLayout(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
                holder.days.add(List(7) {
                    val view: View = inflater.inflate(dayViewResource, row, false)
                    row.addView(view, LinearLayout.LayoutParams(w, h))
                    binder.create(view)
                })
                page.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
    }

    private companion object {
        val SQUARE = Size(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
