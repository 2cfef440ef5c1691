// Stands in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.utils): the day size and the yearMonth extension.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

data class Size(val width: Int, val height: Int)

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
