/*
 * Calendar view-change listener that ignores every change it is given.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.haibin.calendarview.CalendarView

internal val NoOpViewChangeListener = CalendarView.OnViewChangeListener { isMonthView -> }
