/*
 * Click listener that logs the click to the tracker, then scrolls the given calendar to the month
 * containing today's date.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarview.CalendarView
import java.time.YearMonth

class ScrollToCurrentMonthClickListener(private val calendar: CalendarView): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        calendar.scrollToMonth(YearMonth.now())
    }

}
