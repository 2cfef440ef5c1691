// Stands in for the kizitonwose CalendarView sample's helpers (com.kizitonwose.calendarviewsample), plain-argument forms.
package com.kizitonwose.calendarviewsample

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes

fun makeVisible(view: View?) {
    view?.makeVisible()
}

fun makeInVisible(view: View?) {
    view?.makeInVisible()
}

fun makeGone(view: View?) {
    view?.makeGone()
}

fun getColorCompat(context: Context, @ColorRes color: Int): Int = context.getColorCompat(color)
