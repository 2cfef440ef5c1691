/*
 * Dispatches clicks on the child views of a habit list row by view id. Each branch reads the
 * HabitBean at the clicked position. Depending on the view, it logs events and opens a web page,
 * flips the row between its content and calendar layouts, asks for deletion through a confirm
 * dialog, or opens the settings screen. The fragment's edit flag, reached through the
 * configurator, decides which branches act. While editing, the layout toggles do nothing, and only
 * while editing does the edit button open settings.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity

/**
 * 子view点击
 */
class HabitItemChildClickListener(val configurator: HabitRecycleConfigurator) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The position is stored on the fragment before the double-click check, so it updates even
        // when this click is then dropped.
        configurator.fragment.mCurrentPos = position
        // A rapid repeat click stops here, after the position is recorded but before any event,
        // redraw or navigation.
        if (OnClickUtils.isOnDoubleClick()) {
            return
        }
        // The cast assumes every item in this adapter is a HabitBean; any other item type throws
        // ClassCastException.
        val item = adapter.getItem(position) as HabitBean
        when (view.id) {
            R.id.qll_paly -> {
                DataFinderFactrory.onEvent("habit_item_play", HabitNameJsonLambda(item))
                // Only type 1 items also send Video_Click; every item sends the play event and
                // opens its url.
                if (item.type == 1) {
                    UMFactrory.onEvent("Video_Click", mapOf("Name" to item.name.toString()))
                }
                RouteFactory.goWeb(item.url, item.name)
            }
            R.id.view -> {
                DataFinderFactrory.onEvent("habit_item_click", HabitNameJsonConfig(item))
                UMFactrory.onEvent("Habit_Click", mapOf("Name" to item.name.toString()))
                // 不是每日心情
                if (item.type != 3) {
                    // A null edit flag counts as not editing, so the toggle still runs.
                    if (configurator.fragment.mIsEdit.value ?: false) {
                        return
                    }
                    // Setting mItemTye and redrawing only this row switches it to the calendar
                    // layout; the exFourCalendar branch below switches it back to content.
                    item.mItemTye = HabitStatusType.CALENDAR.type
                    adapter.notifyItemChanged(position)
                } else {
                    configurator.fragment.mActivity.mStartActivity(DayMoodActivity::class.java)
                }
            }
            R.id.exFourCalendar -> {
                if (configurator.fragment.mIsEdit.value ?: false) {
                    return
                }
                item.mItemTye = HabitStatusType.CONTNET.type
                adapter.notifyItemChanged(position)
            }
            R.id.iv_delete -> {
                // The right button hands this listener, the item, its position and the adapter to
                // HabitDeleteClickListener; the left button only closes the dialog.
                ReusableDialog.Builder(configurator.fragment.mActivity)
                    .addView(R.layout.dialog_confirm)
                    .setText(R.id.tv_content, "要删除“${item.name}”习惯吗？")
                    .setText(R.id.leftButton, "取消")
                    .setText(R.id.rightButton, "删除")
                    .setOnClickListener(
                        R.id.rightButton, HabitDeleteClickListener(
                            this,
                            item,
                            position,
                            adapter
                        )
                    )
                    .setOnClickListener(R.id.leftButton, DismissDialogListener)
                    .create().show()
            }
            R.id.ll_edit -> {
                // Outside edit mode a tap here does nothing.
                if (configurator.fragment.mIsEdit.value ?: false) {
                    val intent = Intent(configurator.fragment.mActivity, HabitSettingActivity::class.java)
                    intent.putExtra(HabitSettingActivity.key_Params, item)
                    configurator.fragment.mActivity.startActivity(intent)
                }
            }


        }
    }
}
