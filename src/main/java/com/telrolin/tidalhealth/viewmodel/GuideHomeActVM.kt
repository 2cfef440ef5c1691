/*
 * Issues network requests through the health Retrofit API and publishes each reply into a matching
 * MutableLiveData for the UI to observe. Every method follows the same path: call the API, move
 * delivery to the Android main thread with observeOn, write the result to its LiveData on success
 * or pass the Throwable to an error helper, then register the subscription with addDisposable. No
 * method reads another's LiveData or any shared field, so the calls are independent and may run in
 * any order. Only the two settings calls also wrap the request in showLoading and hideLoading.
 */
package com.telrolin.tidalhealth.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.telrolin.common.bean.CommonResponse
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.ObNewList
import com.telrolin.library_model.bean.PushData
import com.telrolin.library_model.bean.TargetBean
import com.telrolin.library_model.bean.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class GuideHomeActVM : AddReriodActVM() {

    /**
     * Each LiveData property has the same name as the method that fills it; Kotlin allows this
     * because properties and functions are resolved separately, so getTargetDatas() starts the
     * request and getTargetDatas holds its result.
     */
    var getTargetDatas = MutableLiveData<List<TargetBean>>()

    /**
     * Receives the whole CommonResponse rather than only its data, so the observer can inspect the
     * complete reply to a save.
     */
    var rquestSaveSetting = MutableLiveData<CommonResponse<Any>>()

    var requestUserSetting = MutableLiveData<CommonResponse<Any>>()

    var getHomePageDatas = MutableLiveData<HomePageDatas>()

    var getObNewList = MutableLiveData<ObNewList>()

    var userInfo = MutableLiveData<UserInfo>()

    /**
     * Typed Any because the reset reply's data is passed through without being read here, and it
     * may be null.
     */
    var requestResetPeriod = MutableLiveData<Any>()

    var getGoPage = MutableLiveData<PushData>()

    fun getTargetDatas() {
        // observeOn switches delivery to the main thread, which LiveData's value setter requires;
        // a null data field is stored as null.
        val d =
            getHealthRetrofitApi().requestTarget().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CommonResponse<List<TargetBean>>> {
                    override fun accept(t: CommonResponse<List<TargetBean>>) {
                        getTargetDatas.value = t.data
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // Load failures go to showErrorPage, while the user-triggered calls below
                        // use showErrorToast.
                        showErrorPage(t)
                    }
                })
        // Every request method ends by handing its subscription to addDisposable.
        addDisposable(d)
    }

    /**
     * Only non-empty arguments become map entries: TextUtils.isEmpty is true for null and for a
     * zero-length string, so the defaults leave a key out. For example, rquestSaveSetting(expect =
     * null, pushSwitch = "on") sends a map with the single key pushSwitch, and a call with no
     * arguments sends an empty map.
     */
    fun rquestSaveSetting(expect: String? = "", pushSwitch: String? = "") {
        val d =
            getHealthRetrofitApi().requestSetting(HashMap<String, String>().apply {
                if (!TextUtils.isEmpty(expect)) {
                    // The !! cannot throw here because isEmpty has already ruled out null.
                    put("expect", expect!!)
                }

                if (!TextUtils.isEmpty(pushSwitch)) {
                    put("pushSwitch", pushSwitch!!)
                }
            }).doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showLoading()
                }
            }).doFinally(object : Action {
                override fun run() {
                    hideLoading()
                }
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CommonResponse<Any>> {
                    override fun accept(t: CommonResponse<Any>) {
                        rquestSaveSetting.value = t
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        showErrorToast(t)
                    }
                })
        addDisposable(d)
    }

    /**
     * The caller fills the request map through the lambda, which runs once on a new empty HashMap
     * before the request is built; if it adds nothing, an empty map is sent.
     */
    fun requestUserSetting(reqMap: (map: HashMap<String, String>) -> Unit) {
        val d =
            getHealthRetrofitApi().requestUserSetting(HashMap<String, String>().apply {
                reqMap(this)
            }).doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showLoading()
                }
            }).doFinally(object : Action {
                override fun run() {
                    hideLoading()
                }
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CommonResponse<Any>> {
                    override fun accept(t: CommonResponse<Any>) {
                        // As in rquestSaveSetting, the full response is posted, so the observer is
                        // notified even when data is null.
                        requestUserSetting.value = t
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        showErrorToast(t)
                    }
                })
        addDisposable(d)
    }

    fun getHomePageDatas() {

        val d = getHealthRetrofitApi().requestHomePageDatas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<HomePageDatas>> {
                override fun accept(t: CommonResponse<HomePageDatas>) {
                    getHomePageDatas.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    fun getObNewList() {
        val d = getHealthRetrofitApi().requestObNewList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<ObNewList>> {
                override fun accept(t: CommonResponse<ObNewList>) {
                    getObNewList.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    fun getUser() {
        val d = getHealthRetrofitApi().getUserService()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<UserInfo>> {
                override fun accept(t: CommonResponse<UserInfo>) {
                    userInfo.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    /**
     * 重置周期
     */
    fun requestResetPeriod() {
        val d = getHealthRetrofitApi().requestResetOBPeriod()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<Any>> {
                override fun accept(t: CommonResponse<Any>) {
                    // Only the response's data is set, and it may be null; setting the value still
                    // notifies active observers on each success.
                    requestResetPeriod.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorToast(t)
                }
            })
        addDisposable(d)
    }

    /**
     * 获取要跳转的页面
     */
    fun getGoPage() {
        // Unlike the other lookups here, a failure of this call goes to showErrorToast rather than
        // showErrorPage.
        val d = getHealthRetrofitApi().getGoPageApi().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<PushData>> {
                override fun accept(t: CommonResponse<PushData>) {
                    getGoPage.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorToast(t)
                }
            })
        addDisposable(d)

    }
}
