/*
 * Shared ViewModel base that lazily builds one HealthRetrofitApis per instance and ties every
 * RxJava subscription it is given to a CompositeDisposable that onCleared disposes. It also offers
 * loading, toast and error-page helpers. The request methods call the API and switch results to
 * the main thread. They post successful data to a per-ViewModel MutableLiveData, toast failures,
 * and register their Disposable so the call is cancelled with the ViewModel. Each returns its
 * LiveData at once; the value arrives later, and repeated calls post into the same instance.
 */
package com.telrolin.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrolin.common.CommonApplication
import com.telrolin.common.bean.UpLoadFileDatas
import com.telrolin.common.config.HealthRetrofitApis
import com.telrolin.common.http.HttpRequestUtil
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.common.http.RetrofitException
import com.telrolin.common.util.ActivityUtil
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.showToast as showTipToast
import com.telrolin.library_model.db.UserInfoTab
import com.zalravia.library_model.bean.EmptyPageBean
import com.zalravia.library_model.bean.RefreshTokenDatas
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 公用的ViewModel
 * 负责：获取公用的apiService| loading show | toast show...
 */
open class CommonViewModel : ViewModel() {
    private var disposables: CompositeDisposable? = null
    private var healthRetrofitApiField: HealthRetrofitApis? = null//请求数据时

    val healthRetrofitApi: HealthRetrofitApis
        get() {
            // Created on first access and reused afterwards, so all requests from this ViewModel
            // share one service.
            if (healthRetrofitApiField == null) healthRetrofitApiField = NetWorkConfig.createQuataTecService()
            return healthRetrofitApiField!!
        }

    /**
     * Needs an explicit JVM name because the property getter already compiles to
     * getHealthRetrofitApi().
     */
    @JvmName("healthRetrofitApiOf")
    fun getHealthRetrofitApi(): HealthRetrofitApis = healthRetrofitApi

    /**
     * [vm] 将请求与ViewModel生命周期绑定
     */
    protected fun addDisposable(vararg disposable: Disposable) {
        // The composite is created on the first add and receives later ones; a call with no
        // arguments still creates an empty composite.
        disposables?.run { addAll(*disposable) } ?: run { disposables = CompositeDisposable(*disposable) }
    }

    /**
     * [vm] 将请求与ViewModel生命周期绑定
     */
    fun addDisposable(disposable: Disposable) {
        disposables?.run { addAll(disposable) } ?: run { disposables = CompositeDisposable(disposable) }

    }

    /**
     * Renamed on the JVM because as a member extension it compiles to addDisposable(Disposable),
     * clashing with the overload above.
     */
    @JvmName("addToDisposables")
    protected fun Disposable.addDisposable() = addDisposable(this)

    /**
     * [viewModel] 由{@Link ViewModel#onCleared}调用，在ViewModel将被销毁时调用。
     * 与ViewModel绑定的请求在此处自动取消。
     */
    override fun onCleared() {
        // Once disposed, RxJava's CompositeDisposable disposes anything later added to it, so
        // requests started after clearing are cancelled immediately.
        if (disposables != null && !disposables!!.isDisposed) disposables?.dispose()
        super.onCleared()
    }

    /*=====================方便使用封装的处理事件========================*/

    fun showLoading() {
        // A dialog is shown only when the current activity is a CommonActivity; otherwise the call
        // does nothing, and exceptions from the dialog are printed and swallowed.
        if (ActivityUtil.getCurrentActivity() is CommonActivity<*>) {
            try {
                (ActivityUtil.getCurrentActivity() as CommonActivity<*>).showProgressDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hideLoading() {
        if (ActivityUtil.getCurrentActivity() is CommonActivity<*>) {
            try {
                (ActivityUtil.getCurrentActivity() as CommonActivity<*>).hideProgressDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理错误时，一般是处理页面,非网络问题
     */
    var handleErrorPage = MutableLiveData<EmptyPageBean>()
    /**
     * A null argument posts a default network-error page; postValue lets callers use this from any
     * thread, and the same LiveData is returned each time.
     */
    fun showErrorPage(emptyPageBean: EmptyPageBean? = null): MutableLiveData<EmptyPageBean> {
        emptyPageBean?.let {
            handleErrorPage.postValue(it)
        } ?: run {
            handleErrorPage.postValue(EmptyPageBean("加载失败，请稍后再试", EmptyPageBean.EMPTY_TYPE_NET_ERROR))
        }
        return handleErrorPage
    }

    fun showErrorPage(throwable: Throwable): MutableLiveData<EmptyPageBean> {
        // RetrofitException turns the throwable into a displayable errorMsg, which the page shows
        // with the network-error type.
        val retrofitException = RetrofitException.retrofitException(throwable)
        handleErrorPage.postValue(EmptyPageBean(retrofitException.errorMsg, EmptyPageBean.EMPTY_TYPE_NET_ERROR))
        return handleErrorPage
    }

    fun showErrorToast(throwable: Throwable) {
        val retrofitException = RetrofitException.retrofitException(throwable)
        showToast(retrofitException.errorMsg)
    }

    fun showToast(msg: String) = msg.showTipToast()

    var requestUserInfo = MutableLiveData<UserInfoTab>()
    fun requestLogin(): MutableLiveData<UserInfoTab> {
        val disposable = healthRetrofitApi.requestLogin(HashMap<String, String>().apply {
            put("device", DeviceUtil.getAndroidID(CommonApplication.commonAppContext))
            put("deviceType", "ANDROID")
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    //存入本地库
                    it.data?.let(DBUtil::savePresentCustomDB)
                    requestUserInfo.postValue(it.data)
                } else {
                    // A failed response falls back to a generic message when msg is null;
                    // transport errors go through showErrorToast instead.
                    showToast(it.msg ?: "网络请求失败,请稍后重试~")
                }
            }, {
                showErrorToast(it)
            })
        addDisposable(disposable)
        return requestUserInfo
    }

    var requestUploadImage = MutableLiveData<UpLoadFileDatas>()
    fun requestUploadImage(file: File): MutableLiveData<UpLoadFileDatas> {
        // The file is wrapped by HttpRequestUtil.getRequestBodyForFile; success posts the returned
        // data, and failures only toast.
        val disposable = healthRetrofitApi.requestUploadImage(HttpRequestUtil.getRequestBodyForFile(file))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    requestUploadImage.postValue(it.data)
                } else {
                    showToast(it.msg ?: "网络请求失败,请稍后重试~")
                }
            }, {
                showErrorToast(it)
            })
        addDisposable(disposable)
        return requestUploadImage
    }

    var requestUploadFile = MutableLiveData<UpLoadFileDatas>()
    fun requestUploadFile(file: File): MutableLiveData<UpLoadFileDatas> {
        val disposable = healthRetrofitApi.requestUploadFile(HttpRequestUtil.getRequestBodyForFile(file))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    requestUploadFile.postValue(it.data)
                } else {
                    showToast(it.msg ?: "网络请求失败,请稍后重试~")
                }
            }, {
                showErrorToast(it)
            })
        addDisposable(disposable)
        return requestUploadFile
    }

    //刷新tokenNet
    var requestToken = MutableLiveData<RefreshTokenDatas>()

}
