package com.telrolin.tidalhealth.nestedcalendar.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.telrolin.tidalhealth.nestedcalendar.helper.ViewOffsetBehavior

/** The behavior of the list below the calendar, which CalendarBehavior moves with the calendar. */
class CalendarScrollBehavior(context: Context, attrs: AttributeSet?) : ViewOffsetBehavior<View>(context, attrs)
