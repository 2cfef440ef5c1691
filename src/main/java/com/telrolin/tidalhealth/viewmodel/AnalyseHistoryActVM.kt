/*
 * View model that fetches period data for the history screen and publishes it through
 * getPeriodDatas.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.base.CommonViewModel
import com.telrolin.library_model.bean.AllPeriodDatas

import io.reactivex.android.schedulers.AndroidSchedulers

class AnalyseHistoryActVM : CommonViewModel() {

    var getPeriodDatas = MutableLiveData<AllPeriodDatas>()

    fun getPeriodDatas() {
        var params = HashMap<String, String>()
        // Only the first 100 records, starting at offset 0, are requested. There is no further
        // paging.
        params["limit"] = "100"
        params["offset"] = "0"
        var disposable = healthRetrofitApi.requestMainPeriodDatas(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                getPeriodDatas.value = response.data
            }) { throwable ->
                showErrorPage(throwable)
            }
        addDisposable(disposable)
    }
}
