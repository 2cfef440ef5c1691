/*
 * A CalendarView with nothing added; @JvmOverloads gives the constructors that XML inflation
 * calls.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.util.AttributeSet
import com.kizitonwose.calendarview.CalendarView

class MyCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CalendarView(context, attrs, defStyleAttr)
