/*
 * Configures the habit list adapter DSL with a row converter plus item, child-click and
 * child-long-click listeners. Each of these gets this configurator, so all of them reach the same
 * HabitContentFragment.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.common.base.adapter.MultiItemEntityRcvAdapterDSL
import com.telrolin.library_model.bean.HabitBean

class HabitRecycleConfigurator(val fragment: HabitContentFragment) :
    (MultiItemEntityRcvAdapterDSL<HabitBean>) -> Unit {
    override fun invoke(dsl: MultiItemEntityRcvAdapterDSL<HabitBean>) {
        dsl.conver(HabitItemConverter(this))
        dsl.setOnItemClickListener(HabitItemClickListener(this))
        dsl.setOnItemChildClickListener(HabitItemChildClickListener(this))
        dsl.setOnItemChildLongClickListener(HabitItemChildLongClickListener(this))
    }

}
