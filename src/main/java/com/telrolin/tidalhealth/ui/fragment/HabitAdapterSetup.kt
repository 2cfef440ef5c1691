package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.common.base.adapter.MultiItemEntityRcvAdapterDSL
import com.telrolin.library_model.bean.HabitBean

/**
 * Sets up the habit list adapter so that HomeHabitItemBinder binds every row.
 */
internal class HabitAdapterSetup(val fragment: MainHomeFragment) : (MultiItemEntityRcvAdapterDSL<HabitBean>) -> Unit {
    override fun invoke(adapterDsl: MultiItemEntityRcvAdapterDSL<HabitBean>) {
        adapterDsl.conver(HomeHabitItemBinder(this))

    }


}
