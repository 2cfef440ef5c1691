/*
 * Reacts to each emitted consecutive-day string after a check-in: it reads the habit at the
 * fragment's current position, sends two analytics events about it, and later refreshes the list
 * and shows the success dialog.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.lifecycle.Observer
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import java.util.Date

class CheckInObserver<T>(val fragment: HabitContentFragment) : Observer<String> {
    override fun onChanged(s: String) {
        val dataAdapter =
            fragment.binding.rcvContent.getBaseQuickAdapter<HabitBean>()
        // If the adapter is null, itemBean is null and the templates below record the literal text
        // "null" as the name.
        val itemBean = dataAdapter?.getItem(fragment.mCurrentPos)

        val map = mapOf("Name" to "${itemBean?.name}")
        UMFactrory.onEvent("Finish_InHabit", map)

        DataFinderFactrory.onEvent("check_in_notification_success") {
            put("complete_time",
                "${
                    DateUtil.format(Date(), "yyyy-MM-dd HH:mm")
                }")
            put("habit_name", "${itemBean?.name}")
            put("current_consecutive_days", "${s}")
            // Types 1, 2 and 3 each get their own label; any other value, or a null item, gets the
            // last label.
            put("habit_type", when {
                itemBean?.type == 1 -> {
                    "视频"
                }
                itemBean?.type == 2 -> {
                    "网页"
                }
                itemBean?.type == 3 -> {
                    "内容"
                }
                else -> "普通"
            })
        }
        // Runs after 1000 ms: it reloads the habits through the view model, then shows the dialog
        // with the same day string.
        fragment.mActivity.postDelayed({
            fragment.mViewModel!!.getMineHabits()
            fragment.showClockInSuccessDialog(s)
        },
            1000)
    }

}
