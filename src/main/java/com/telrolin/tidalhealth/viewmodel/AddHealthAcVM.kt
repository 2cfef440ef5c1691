/*
 * Extends MainHomeVM with the record tab's day-level work. Each network call goes through
 * healthRetrofitApi, switches to the main thread and posts its result to this class's LiveData,
 * and each subscription is added to the ViewModel's disposables. Saving the period switch (state
 * 0) triggers a reload of the period list. The reload refreshes getAllPeriodDatas, reports
 * addPeriodSuccess and posts EventAddedPeriod. refreshCycleDatas then picks the cycles around a
 * chosen day from that list.
 */
package com.telrolin.tidalhealth.viewmodel

import android.app.Activity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import com.telrolin.common.CommonApplication
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.GsonUtils
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.AllPeriodDatas
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HealthBeanItem
import com.telrolin.library_model.bean.HealthDatas
import com.telrolin.library_model.bean.PeriodBean
import com.telrolin.library_model.bean.PeriodInfoBean
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDate

/**
 * The record tab's ViewModel: MainHomeVM's period and health data, plus the day's health log, the
 * period switch and the calendar phases shown.
 */
class AddHealthAcVM : MainHomeVM() {

    var getPeriodInfoDatas: MutableLiveData<ArrayList<PeriodInfoBean>> = MutableLiveData()
    var requestHealthDetail: MutableLiveData<HealthDatas> = MutableLiveData()
    var requestAddHealth: MutableLiveData<Any?> = MutableLiveData()
    /**
     * True after a period save and its reload both succeed, false if either fails. Saves without
     * state 0 leave it untouched.
     */
    var addPeriodSuccess: MutableLiveData<Boolean> = MutableLiveData()
    var getFollowCycleHabitList: MutableLiveData<List<HabitBean>> = MutableLiveData()

    /** The recorded cycles around the selected day: the last one ended before it, the one whose period holds it, the next one. */
    var upCycle: PeriodBean? = null
    var currentCycle: PeriodBean? = null
    var nextCycle: PeriodBean? = null

    /** The calendar phases; the recorded and forecast periods always show, the others unless unchecked in SP_PERIOD_SELECTED_DATAS. */
    fun getPeriodInfoDatas() {
        val saved = SharedPreferencesUtils.getString(
            CommonApplication.commonAppContext, SharedPreferencesUtils.SP_PERIOD_SELECTED_DATAS, ""
        )
        // An empty saved string checks every optional phase. Otherwise titles must match exactly
        // after splitting on commas: with "排卵期,安全期" saved, 排卵期 and 安全期 are checked and 经前期 is not.
        val checked = { title: String -> saved.isEmpty() || saved.split(",").contains(title) }
        getPeriodInfoDatas.value = arrayListOf(
            PeriodInfoBean(R.drawable.shape_bg_home_calendar_item_peroid, "月经期", "已记录的经期", false, true),
            PeriodInfoBean(R.drawable.shape_bg_home_calendar_item_peroid_ob, "预测经期", "按周期推算的经期", false, true),
            PeriodInfoBean(R.drawable.shape_bg_home_calendar_item_ovulation, "排卵期", "易孕的日子", true, checked("排卵期")),
            PeriodInfoBean(R.drawable.shape_bg_home_calendar_item_preperiod, "经前期", "经期前的一周", true, checked("经前期")),
            PeriodInfoBean(R.drawable.shape_full_green_color, "安全期", "不易受孕的日子", true, checked("安全期"))
        )
    }

    fun requestHealthDetail(date: String, periodType: String) {
        healthRetrofitApi.requestHealthDetail(hashMapOf(Pair("date", date), Pair("periodType", periodType)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null data posts an empty HealthDatas, so a successful call always gives
                // observers a non-null value.
                requestHealthDetail.value = it.data ?: HealthDatas()
            }, {
                // A failure here shows the error page, while the save calls below only show a
                // toast.
                showErrorPage(it)
            }).addDisposable()
    }

    /** Records (isCheck) or clears the items on date; state 0 is the period switch, after which the periods are reloaded. */
    fun requestAddHealth(isFirst: Boolean, isCheck: Boolean, date: LocalDate, list: ArrayList<HealthBeanItem>) {
        // One item with state 0 is enough to treat the whole call as a period change, even
        // alongside other states.
        val isPeriod = list.any { it.physiologicalStateId == 0 }
        // Only the state id and the remark are sent, with a null remark sent as an empty string,
        // and the list is serialized to JSON in the list field.
        val items = list.map { mapOf("physiologicalStateId" to it.physiologicalStateId, "remake" to (it.remake ?: "")) }
        healthRetrofitApi.requestAddHealth(
            hashMapOf(
                Pair("date", LocalDateUtil.dateToStr_YMd(date)),
                Pair("isCheck", isCheck.toString()),
                Pair("list", GsonUtils.toJson(items))
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requestAddHealth.value = it.data
                // The period list is refetched only after the server accepts a period change, so
                // getAllPeriodDatas follows the saved state.
                if (isPeriod) reloadPeriods()
            }, {
                // A failed period save reports false and does not reload.
                if (isPeriod) addPeriodSuccess.value = false
                showErrorToast(it)
            }).addDisposable()
    }

    private fun reloadPeriods() {
        // Fetches up to 100 periods, starting at offset 0, in one page.
        healthRetrofitApi.requestMainPeriodDatas(hashMapOf(Pair("limit", "100"), Pair("offset", "0")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The defaults of 5 days per period and a 28-day cycle are set before
                // handlePeriodDatas is called.
                mPeriodAverageDays = it.data?.averageDays ?: 5
                mPeriodCycleLength = it.data?.cycleDays ?: 28
                getAllPeriodDatas.value = handlePeriodDatas(it.data)
                addPeriodSuccess.value = true
                // Posted only after the new list is in getAllPeriodDatas and addPeriodSuccess is
                // true.
                EventBusFactoty.post(EventAddedPeriod())
            }, {
                addPeriodSuccess.value = false
                showErrorToast(it)
            }).addDisposable()
    }

    /** A tap on one state of the day; the result is posted as a health record added. */
    fun requestAddSingleHealth(type: String, date: String, stateId: String, remake: String?) {
        healthRetrofitApi.requestAddSingleHealth(
            hashMapOf(
                Pair("type", type), Pair("date", date),
                Pair("physiologicalStateId", stateId), Pair("remake", remake ?: "")
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posts to the same requestAddHealth LiveData as the batch save, so one observer
                // handles both. A single save never reloads the periods.
                requestAddHealth.value = it.data
            }, {
                showErrorToast(it)
            }).addDisposable()
    }

    /** Sends the switch's state for date when isRequest, refreshes the cycles around date and returns the switch's state. */
    fun refreshPeriod(activity: Activity, date: LocalDate, switch: SwitchCompat, isRequest: Boolean): Boolean {
        // With isRequest false, only the cycle fields are recomputed, from the periods already
        // loaded.
        if (isRequest) {
            requestAddHealth(false, switch.isChecked, date, arrayListOf(HealthBeanItem(physiologicalStateId = 0)))
        }
        // Uses the list as it is now. The save above answers later on the main thread, so these
        // cycles reflect the state before the change until the reload arrives. If nothing has
        // loaded yet, the cycle fields keep their old values.
        getAllPeriodDatas.value?.let { refreshCycleDatas(it, date) }
        return switch.isChecked
    }

    fun refreshCycleDatas(datas: AllPeriodDatas, date: LocalDate) {
        // The cycles are chosen by comparing this day text with periodStart, periodEnd and
        // periodDays as strings. This matches date order only while all of them use the same
        // zero-padded year-month-day form.
        val day = LocalDateUtil.dateToStr_YMd(date)
        // Cycles without a start sort first, as empty strings.
        val cycles = datas.list?.sortedBy { it.periodStart ?: "" } ?: emptyList()
        currentCycle = cycles.firstOrNull { it.periodDays.contains(day) }
        // With one cycle on days 1 to 5 and the next on days 29 to 33, day 31 makes the second
        // cycle current, the first up and next null. Day 10 leaves current null, with the first
        // cycle up and the second next. A cycle without periodEnd counts as ended before any day.
        upCycle = cycles.lastOrNull { (it.periodEnd ?: "") < day }
        nextCycle = cycles.firstOrNull { (it.periodStart ?: "") > day }
    }
}
