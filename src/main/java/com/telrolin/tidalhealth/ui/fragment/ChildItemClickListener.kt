/*
 * Handles a tap on a child option in a health row's nested list. It flips the option's checked
 * state and redraws the list. It then logs a record_item_click event with the row's typeName and
 * asks the fragment's view model to save that option for the fragment's selectedDate.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HealthBeanItem
import com.telrolin.library_model.enum_.HealthStatusType
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import org.json.JSONObject

class ChildItemClickListener(private val itemInit: HealthItemAdapterInit) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        val item = adapter.getItem(i) as HealthBeanItem

        // SINGLE_CHOOSE and SINGLE_CHOOSE_P rows clear every other option first, while other types
        // toggle each option on its own. The tapped item is skipped when clearing, so tapping an
        // already checked option unchecks it and leaves nothing selected.
        if (itemInit.item.itemType == HealthStatusType.SINGLE_CHOOSE_P.type || itemInit.item.itemType == HealthStatusType.SINGLE_CHOOSE.type) {
            // single choice: clear the other options first
            adapter.data.forEach {
                val itemChild = it as HealthBeanItem
                if (itemChild != item) {
                    itemChild.isChecked = false
                }
            }
            item.isChecked = !item.isChecked
        } else {
            item.isChecked = !item.isChecked
        }

        adapter.notifyDataSetChanged()

        adapter.data.forEach {
            val itemChild = it as HealthBeanItem
            if (itemChild.isChecked) {

            }
        }

        JSONObject().let {
            it.put("categroy", itemInit.item.typeName.toString())
            DataFinderFactrory.onEvent("record_item_click", it)
        }

        // This request goes out on every tap, whether the option ended up checked or unchecked. It
        // carries the option's remake as-is.
        itemInit.converter.adapterInit.fragment.mViewModel.requestAddSingleHealth(
            itemInit.item.type.toString(),
            LocalDateUtil.dateToStr_YMd(itemInit.converter.adapterInit.fragment.selectedDate),
            item.physiologicalStateId.toString(),
            item.remake
        )
    }
}
