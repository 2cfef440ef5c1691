/*
 * Loads the list of push settings into pushs and sends single switch changes to healthRetrofitApi,
 * with callbacks moved to the main thread by observeOn. Both calls report failures through
 * showErrorPage.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import com.telrolin.library_model.bean.PushSwitchBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PushSwitchActVM : CommonViewModel() {
    var pushs = MutableLiveData<List<PushSwitchBean>>()

    //获取推送设置列表
    fun getPushs_2() {
        healthRetrofitApi.requestPushs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    pushs.value = it.data
                }, Consumer {
                    showErrorPage(it)
                }).addDisposable()
    }

    //设置推送
    fun setPush(pushSwitchBean: PushSwitchBean) {
        // The bean's flag and pushState become the pushFlag and pushState entries. A successful
        // reply is ignored and pushs is not reloaded, so the list keeps whatever state the caller
        // already has.
        healthRetrofitApi.requestPushSetting(hashMapOf(
                Pair("pushFlag", pushSwitchBean.flag),
                Pair("pushState", pushSwitchBean.pushState)
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                }, Consumer {
                    showErrorPage(it)
                }).addDisposable()
    }
}
