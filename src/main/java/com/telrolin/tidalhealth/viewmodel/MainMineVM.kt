/*
 * Exposes one action that asks healthRetrofitApi to reset the OB period and publishes the response
 * data in requestResetPeriod on the main thread; failures go to showErrorToast.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MainMineVM : CommonViewModel() {
    var requestResetPeriod = MutableLiveData<Any>()

    /**
     * 重置OB周期
     */
    fun requestResetPeriod() {
        healthRetrofitApi
                .requestResetOBPeriod()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Setting value directly is allowed here because observeOn above delivers this
                    // callback on the main thread.
                    requestResetPeriod.value = it.data
                }, Consumer {
                    showErrorToast(it)
                })
                .addDisposable()
    }
}
