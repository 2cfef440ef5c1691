/*
 * Binds each calendar day cell for one habit. Days of the displayed month get the selectable
 * background and are selected when the habit's record list holds that date. Days from neighbouring
 * months lose their background.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.R
import java.time.format.DateTimeFormatter

class HabitDayBinder(
    private val item: HabitBean,
) : DayBinder<HabitContentFragment.DayViewContainer> {

    override fun create(view: View) = HabitContentFragment.DayViewContainer(view)

    override fun bind(container: HabitContentFragment.DayViewContainer, day: CalendarDay) {
        when (day.owner) {
            DayOwner.THIS_MONTH -> {
                // Record dates must use this zero-padded yyyy-MM-dd form, or no day will match.
                val formattedDate = day.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                container.binding.tvItemDay.setBackgroundResource(R.drawable.sel_habit_fragment_item_bg)
                // A null record list compares unequal to true, so the day is unselected.
                if (item.habitsRecordDateList?.contains(formattedDate) == true) {
                    container.binding.tvItemDay.isSelected = true
                } else {
                    container.binding.tvItemDay.isSelected = false
                }
            }
            else -> {
                container.binding.tvItemDay.background = null
            }
        }
    }
}
