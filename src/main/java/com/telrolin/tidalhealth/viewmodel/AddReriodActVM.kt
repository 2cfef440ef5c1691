/*
 * View model that sends a period record or a period reset to the health API and hands the reply to
 * observers. Each request builds a string map, shows loading while the call runs, and delivers the
 * result through the LiveData field of the same name on the main thread. Failures show an error
 * toast instead.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.library_model.eventBus.EventAddedPeriod

import io.reactivex.android.schedulers.AndroidSchedulers

open class AddReriodActVM : CommonViewModel() {
    val requestAddPeriod = MutableLiveData<Any>()
    val requestResetOBPeriod = MutableLiveData<Any>()

    fun requestAddPeriod(startDate: String, endDate: String, periodId: String) {
        val params = hashMapOf<String, String>()
        // The periodId key is sent only when an id is given. Otherwise the request carries just
        // the dates and type.
        if (periodId.isNotEmpty()) {
            params["periodId"] = periodId
        }
        params["startDate"] = startDate
        params["endDate"] = endDate
        // "0" when both dates are given, otherwise "1"
        params["type"] = if (startDate.isNotEmpty() && endDate.isNotEmpty()) "0" else "1"
        addDisposable(healthRetrofitApi.requestAddPeriod(params)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The event is posted before the LiveData is set, so bus subscribers are notified
                // ahead of this screen's observer.
                EventBusFactoty.post(EventAddedPeriod())
                requestAddPeriod.value = it.data
            }, { showErrorToast(it) }))
    }

    fun requestResetOBPeriod(startDate: String) {
        val params = hashMapOf<String, String>()
        params["date"] = startDate
        // doFinally hides loading after both success and error.
        addDisposable(healthRetrofitApi.requestResetOBPeriod(params)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                requestResetOBPeriod.value = it.data
            }, { showErrorToast(it) }))
    }
}
