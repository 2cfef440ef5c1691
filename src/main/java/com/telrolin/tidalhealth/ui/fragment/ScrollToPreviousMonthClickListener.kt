/*
 * Logs the click, then scrolls the calendar to the month before today's; this is counted from now,
 * not from the month on screen.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarview.CalendarView
import java.time.YearMonth

class ScrollToPreviousMonthClickListener(private val calendar: CalendarView): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        calendar.scrollToMonth(YearMonth.now().minusMonths(1))

    }

}
