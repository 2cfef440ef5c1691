/*
 * Registers a layout for each habit status in the adapter's type map: ADD rows use the add layout
 * and ADDED rows the added layout.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.tidalhealth.R

object HabitStatusLayoutMapper : (HashMap<Int, Int>) -> Unit {

    override fun invoke(typeMap: HashMap<Int, Int>) {
        typeMap.put(HomeHabitStatusType.ADD.type, R.layout.fragment_home_period_rcv_item_add)
        typeMap.put(HomeHabitStatusType.ADDED.type, R.layout.fragment_home_period_rcv_item_added)
    }
}
