/*
 * Handles taps on habit list rows by the row's item type. The add row opens the habit list screen,
 * and a content row of type 3 opens the mood screen. Other content rows and calendar rows switch
 * to the other display type and redraw in place, unless the fragment is in edit mode.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity
import com.telrolin.tidalhealth.ui.activity.HabitListActivityV2

class HabitItemClickListener(private val owner: HabitRecycleConfigurator) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // The position is stored before the double-click check, so it is updated even for taps
        // that are then ignored.
        owner.fragment.mCurrentPos = position
        if (OnClickUtils.isOnDoubleClick()) {
            return
        }
        // Assumes every item in this adapter is a HabitBean; any other type throws
        // ClassCastException.
        val habit: HabitBean = adapter.getItem(position) as HabitBean
        if (habit.mItemTye == HabitStatusType.ADD.type) {
            //习惯列表
            owner.fragment.mActivity.mStartActivity(HabitListActivityV2::class.java)
            DataFinderFactrory.onEvent("habit_add")
            return
        }

        if (habit.mItemTye == HabitStatusType.CONTNET.type) {
            UMFactrory.onEvent("Habit_Click", mapOf("Name" to habit.name.toString()))
            if (habit.type == 3) {
                //情绪
                owner.fragment.mActivity.mStartActivity(DayMoodActivity::class.java)
                return
            }
            // A null edit-mode value counts as not editing.
            val value: Boolean = owner.fragment.mIsEdit.value ?: false
            if (value) {
                return
            }
            // Changing the item type and notifying only this position makes just this row rebind
            // in its new state.
            habit.mItemTye = HabitStatusType.CALENDAR.type
            adapter.notifyItemChanged(position)
            return
        }
        if (habit.mItemTye == HabitStatusType.CALENDAR.type) {
            val value: Boolean = owner.fragment.mIsEdit.value ?: false
            if (value) {
                return
            }
            habit.mItemTye = HabitStatusType.CONTNET.type
            adapter.notifyItemChanged(position)
            return
        }
    }

}
