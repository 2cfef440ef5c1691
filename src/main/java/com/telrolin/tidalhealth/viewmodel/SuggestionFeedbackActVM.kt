/*
 * Sends user feedback and fetches customer-service contact details through the health Retrofit
 * API. Each result is published on the main thread to the LiveData field named after its method,
 * and failures go to showErrorPage.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class SuggestionFeedbackActVM : CommonViewModel() {

    var requestSetFeedback: MutableLiveData<Any> = MutableLiveData()
    var getWechat: MutableLiveData<HashMap<String, String>> = MutableLiveData()

    /**
     * The feedback text and phone number are sent under the keys msg and phone. The posted value
     * is the response's raw data, typed as Any.
     */
    fun requestSetFeedback(feedback: String, phoneNo: String) {
        getHealthRetrofitApi().requestSetFeedback(HashMap<String, Any>().apply {
            put("msg", feedback)
            put("phone", phoneNo)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->

                    requestSetFeedback.value = t.data

                }, Consumer { t ->
                    showErrorPage(t)
                }
            )
    }


    fun getWechat() {
        getHealthRetrofitApi().getCustomerService().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response ->
                    getWechat.value = response.data
                }, Consumer { throwable ->
                    showErrorPage(throwable)
                }
            )
    }
}
