/*
 * Turns commits from the add-habit dialog into addHabit requests on the fragment's view model,
 * then shows the main activity's tip view. Each request sends count, a cycle value, habitId and
 * time, all as strings. The cycle value is "0" when the cycle list is null or empty.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.widget.DialogRecordAddHabit

class HabitButtonListener(private val observer: HabitObserver<*>) :
    DialogRecordAddHabit.OnButtonListener {
    override fun onCommitSingle(dialog: DialogRecordAddHabit, datas: HabitBean) {
        datas.let {
            // Only the first cycle entry counts: entries with cycle 3 then 5 send "3". If that
            // first entry's cycle is null, the string "null" is sent rather than "0".
            observer.fragment.mViewModel.requestAddHabit(
                it.count.toString(),
                it.cycle?.size?.takeIf { s -> s > 0 }?.let { _ ->
                    it.cycle?.first()?.cycle.toString()
                } ?: 0.toString(),
                habitId = it.habitId.toString(),
                pushTime = it.time.toString()
            )
        }
        (observer.fragment.mActivity as MainActivity).showTipView()
    }

    /**
     * Sends one add request per habit. The tip view is shown once, after the loop.
     */
    override fun onCommitAll(dialog: DialogRecordAddHabit, datas: List<HabitBean>?) {
        // A null list sends no request, but the tip view is still shown. A null element sends
        // "null" for count, habitId and pushTime, and "0" for the cycle.
        datas?.forEach {
            observer.fragment.mViewModel.requestAddHabit(
                it?.count.toString(),
                it?.cycle?.size?.takeIf { s -> s > 0 }?.let { _ ->
                    it?.cycle?.first()?.cycle.toString()
                } ?: 0.toString(),
                habitId = it?.habitId.toString(),
                pushTime = it?.time.toString()
            )
        }

        (observer.fragment.mActivity as MainActivity).showTipView()
    }
}
