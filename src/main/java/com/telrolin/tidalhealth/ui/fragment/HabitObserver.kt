/*
 * Reacts to a recommended-habit list in three steps. It stores the fragment's currentDate under
 * SP_TODAY_ADD_HABIT in shared preferences and logs a record_recommend_habit_view event. It then
 * opens the add-habit dialog with that list, wired to HabitButtonListener. The value is cast to
 * List<HabitBean> unchecked, so T must be such a list.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.lifecycle.Observer
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.widget.DialogRecordAddHabit

class HabitObserver<T>(val fragment: MainRecordFragmentV3) : Observer<T> {

    override fun onChanged(list: T) = with(list as List<HabitBean>) {
        LogUtil.e("getFollowCycleHabitList:${size}")

        SharedPreferencesUtils.saveString(
            fragment.mActivity,
            SharedPreferencesUtils.SP_TODAY_ADD_HABIT,
            LocalDateUtil.dateToStr_YMd(fragment.currentDate)
        )

        DataFinderFactrory.onEvent("record_recommend_habit_view")
        DialogRecordAddHabit(fragment.mActivity).run {
            this.mListen = HabitButtonListener(this@HabitObserver)
            show()
            setDatas(this@with)
        }
    }

}
