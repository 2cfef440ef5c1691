/*
 * Fills the given map with the layout for each of the add, content and calendar status types,
 * overwriting any entries already stored under those keys.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.tidalhealth.R

object RcvItemLayoutMap : Function1<HashMap<Int, Int>, Unit> {
    override fun invoke(map: HashMap<Int, Int>) {
        map[HabitStatusType.ADD.type] = R.layout.habit_fragment_rcv_item_add
        map[HabitStatusType.CONTNET.type] = R.layout.habit_fragment_rcv_item_content
        map[HabitStatusType.CALENDAR.type] = R.layout.habit_fragment_rcv_item_calendar
    }

}
