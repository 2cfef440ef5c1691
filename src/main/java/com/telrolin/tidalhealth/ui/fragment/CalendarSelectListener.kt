/*
 * Handles a calendar day being selected. A day after the fragment's current date cannot be
 * recorded, so the header switch is hidden, the list is emptied, and an empty view shows a tip
 * from the period data, with a button back to today. Any other day becomes the selected date and
 * is loaded through handleSelectDay.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.kizitonwose.calendarviewsample.makeGone
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.DateUtil
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.zalravia.library_model.bean.EmptyPageBean
import java.time.format.DateTimeFormatter

/*选择日期*/
class CalendarSelectListener(val fragment: MainRecordFragmentV3) : CalendarView.OnCalendarSelectListener {

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

        // Turn the calendar's millis into a yyyy-MM-dd string and then a date, which drops the
        // time of day before comparing.
        val selectCalendar = DateUtil.msToDateStr(calendar?.timeInMillis, "yyyy-MM-dd")
        val date = LocalDateUtil.strToDate(selectCalendar)!!
        if (date.isAfter(fragment.currentDate)) {
            fragment.cl_head_switch?.makeGone()
            fragment.handleSelectDay(date,false)
            // Empty the adapter so records from the previous day do not stay under the empty view.
            fragment.binding.rcvList.getBaseQuickAdapter()?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }

            val selectDate = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            // The first match wins, so a day in both an ovulation and a period list gets the
            // ovulation tip. Each forecast list is checked before its recorded list, and a null
            // mPeriodDatas falls through to the default tip.
            var selectTips: String = when {
                fragment.mPeriodDatas?.allForecastOvulationPeriodDays?.contains(selectDate) == true -> "推算当日处于排卵期"
                fragment.mPeriodDatas?.allOvulationPeriodDays?.contains(selectDate) == true -> "推算当日处于排卵期"
                fragment.mPeriodDatas?.allForecastPeriodDays?.contains(selectDate) == true -> "推算当日处于经期"
                fragment.mPeriodDatas?.allPeriodDays?.contains(selectDate) == true -> "推算当日处于经期"
                fragment.mPeriodDatas?.allForecastBeautyDays?.contains(selectDate) == true -> "推测今日美容护肤效率更高"
                fragment.mPeriodDatas?.allBeautyDaysDays?.contains(selectDate) == true -> "推测今日美容护肤效率更高"
                fragment.mPeriodDatas?.allForecastMovementDays?.contains(selectDate) == true -> "推测今日减脂塑形效果更佳"
                fragment.mPeriodDatas?.allMovementDays?.contains(selectDate) == true -> "推测今日减脂塑形效果更佳"
                fragment.mPeriodDatas?.allForecastPrePeriodDays?.contains(selectDate) == true -> "推测今日适宜放松进补"
                fragment.mPeriodDatas?.allPrePeriodDays?.contains(selectDate) == true -> "推测今日适宜放松进补"
                else -> "温馨小提示"
            }
            fragment.mEmptyView?.show(EmptyPageBean.EMPTY_TYPE_CANNOT_RECORD, selectTips, View.OnClickListener {
                fragment.binding.calendarView.scrollToCurrent()
                fragment.handleSelectDay(fragment.currentDate,true)
            })
        } else {
            fragment.selectedDate = date
            fragment.handleSelectDay(fragment.selectedDate)
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }
}
