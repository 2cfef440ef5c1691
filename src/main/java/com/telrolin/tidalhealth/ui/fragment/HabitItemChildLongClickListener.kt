/*
 * Handles long presses on habit row children and starts a clock-in for a row that is not the daily
 * mood type and not yet checked in. For such a row it saves a shared-preferences flag and
 * refreshes the fragment's tip. It then asks the fragment's view model to clock the habit and
 * plays the row's Lottie animation.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.R

/**
 * 子view长按
 */
class HabitItemChildLongClickListener(private val configurator: HabitRecycleConfigurator) : BaseQuickAdapter.OnItemChildLongClickListener {
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
        // As with clicks, the pressed position is stored on the fragment before anything else.
        configurator.fragment.mCurrentPos = position
        val item = adapter.getItem(position) as HabitBean
        when (view.id) {
            R.id.view -> {
                //            已经打卡了
                if (item.type != 3) {
                    // An already checked-in habit is skipped, but the press still counts as
                    // handled.
                    if (item.checkIn == true) {
                        return true
                    }
                    SharedPreferencesUtils.saveBoolean(
                        configurator.fragment.mActivity,
                        SharedPreferencesUtils.SP_HABIT_DAKAED, true
                    )
                    configurator.fragment.refeshDakaTip()
                    // A null habitId is passed on as an empty string.
                    configurator.fragment.mViewModel.getClockHabit(item.habitId ?: "")
                    // The cast assumes the view with id view is a LottieAnimationView.
                    val animView = view as LottieAnimationView
                    animView.playAnimation()
                    return true
                }
            }
        }
        // Every path returns true, so each long press is reported as consumed.
        return true
    }
}
