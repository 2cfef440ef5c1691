/*
 * Fetches two payloads from the health Retrofit API: a version-check map and a list of maps for
 * the operate page. Each is published into its own MutableLiveData after observeOn moves delivery
 * to the main thread. Both calls follow the same subscribe, post and addDisposable steps and send
 * failures to showErrorPage. They share no state and can run in either order.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.bean.CommonResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MainActVM : CommonViewModel() {

    var requestVersion = MutableLiveData<HashMap<String, String>>()

    /**
     * Each list element is a raw string-to-string map; nothing here reads its keys, so they are
     * whatever the server returns.
     */
    var requestOperate = MutableLiveData<ArrayList<HashMap<String, String>>>()

    /**
     * 检测版本更新
     */
    fun requestVersion() {
        val d = getHealthRetrofitApi().requestVersion()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<HashMap<String, String>>> {
                override fun accept(t: CommonResponse<HashMap<String, String>>) {
                    requestVersion.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    /**
     * 获取运营页面
     */
    fun requestOperate() {
        val d = getHealthRetrofitApi().requestOperate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<ArrayList<HashMap<String, String>>>> {
                override fun accept(t: CommonResponse<ArrayList<HashMap<String, String>>>) {
                    requestOperate.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }
}
