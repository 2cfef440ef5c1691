/*
 * Binds each habit row by handing its item_root view and bean to the fragment's setRcvHabitItem,
 * with the label 首页列表 and an empty string.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.R

internal class HomeHabitItemBinder(private val setup: HabitAdapterSetup) : Function2<BaseViewHolder, HabitBean, Unit> {
    override fun invoke(helper: BaseViewHolder, item: HabitBean) {
        setup.fragment.setRcvHabitItem(helper.getView<View>(R.id.item_root), item, "首页列表", "")
    }
}
