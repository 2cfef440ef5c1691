/*
 * Runs when the delete request emits: it logs analytics events, stops observing the request,
 * removes the habit row from the fragment's list, refreshes the bottom tip and posts an
 * EventRemovedHabits. When at most one item remains, it also clears the adapter and hides the
 * content page.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.lifecycle.Observer
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.eventBus.EventRemovedHabits

class HabitDeleteObserver<T>(private val parent: HabitDeleteClickListener) : Observer<T> {
    override fun onChanged(t: T?) {
        UMFactrory.onEvent("Delete_InHabit", mapOf("Name" to parent.item.name.toString()))
        DataFinderFactrory.onEvent("delete_habit") {
            put("habit_name", parent.item.name.toString())
            // The numeric habit type picks the habit_type label; any code other than 1, 2 or 3
            // gets the last label.
            put(
                "habit_type", when (parent.item.type) {
                    1 -> "视频"
                    2 -> "网页"
                    3 -> "内容"
                    else -> "普通"
                }
            )
        }

        // Detaches every observer the activity holds on this request, so observers from earlier
        // deletes don't run again and remove rows at stale positions.
        parent.handler.configurator.fragment.mViewModel.requestDelHabit.removeObservers(
            parent.handler.configurator.fragment.mActivity
        )
        val rcv =
            parent.handler.configurator.fragment.binding.rcvContent
                .getBaseQuickAdapter<Any>()
        // Nothing is removed when the list has no BaseQuickAdapter.
        rcv?.remove(parent.pos)
        parent.handler.configurator.fragment.refreshBottomTipView()
        EventBusFactoty.post(EventRemovedHabits())
        if (parent.baseQuickAdapter.data.size <= 1) {
            //只有一个数据的情况
            parent.baseQuickAdapter.data.clear()
            parent.handler.configurator.fragment.showContentPage(false)
        }
    }

}
