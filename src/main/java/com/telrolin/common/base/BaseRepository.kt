/*
 * Wraps an RxJava Observable request so that its outcome arrives as Resource values posted to the
 * caller's MutableLiveData. observeGo picks either the single-attempt path or the retrying one.
 * Both check connectivity first and can dispose the previous request; they then subscribe on the
 * IO scheduler and post a loading value followed by a response or an error. Only the most recent
 * subscription is kept in a field. A cancellable request is also added to the CompositeDisposable
 * handed in by BaseViewModel, so clearing the ViewModel stops it; setCompositeDisposable must have
 * run for that link to exist.
 */
package com.telrolin.common.base

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.CommonApplication
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.bean.Resource
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.common.http.RetrofitException
import com.telrolin.common.util.NetworkUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

    abstract class BaseRepository<Z> {
    /**
     * Built lazily on the first getApi call from the class that createApiClass returns, then
     * reused for later calls.
     */
    private var api: Z? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Holds only the latest subscription; each request overwrites it, so isDispose can cancel just
     * the one started last.
     */
    private var disposable: Disposable? = null
        fun getApi(): Z {
            if (api == null) {
                api = NetWorkConfig.createService(createApiClass())
            }
            return api!!
        }

        abstract fun createApiClass():Class<Z>
        open fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
            disposables = compositeDisposable
        }

        /**
         * 网络请求
         */
        open fun <T> observeGo(observable: Observable<*>?, liveData: MutableLiveData<T>?): MutableLiveData<T> {
            // Without params the defaults from BaseParamsBuilder.build() apply and no retries are
            // made.
            return observe(observable!!, liveData!!, null)
        }

        /**
         * 网络请求
         * @param param 请求参数
         * 1、BaseRepository#isNetDisconnected
         * 2、cancelNet 从viewmodel关闭
         */
        open fun <T> observeGo(observable: Observable<*>?, liveData: MutableLiveData<T>?, param: BaseParamsBuilder): MutableLiveData<T> {
            // Any positive retryCount selects the retrying path; zero or a negative value uses a
            // single attempt.
            return if (param.retryCount > 0) {
                observeWithRetry(observable!!, liveData!!, param)
            } else {
                observe(observable!!, liveData!!, param)
            }
        }

        /**
         * 判断是否有网络
         * @return 是否无网
         */
        private fun isNetDisconnected():Boolean {
            return !NetworkUtil.isNetworkConnected(CommonApplication.commonAppContext)
        }

        /**
         * 网络请求
         * @param param 请求参数
         * 1、BaseRepository#isNetDisconnected
         * 2、cancelNet 从viewmodel关闭
         */
        private fun <T> observe(observable: Observable<*>, liveData: MutableLiveData<T>, param: BaseParamsBuilder?): MutableLiveData<T> {
            val params = param ?: BaseParamsBuilder.build()
            val loadingMessage = params.loadingMessage
            val cancelNet = params.isCancelNet
            val isShowDialog = params.isShowDialog
            if (isNetDisconnected()) {
                // When offline no subscription is made and the error is posted at once; the casts
                // to T are unchecked, so the LiveData must hold Resource values.
                liveData.postValue(Resource.error<Any>(Throwable("当前无网络状态")) as T)
                return liveData
            }
            // With isDispose, the previous request is removed from the shared container and
            // disposed before the new one replaces the field, so its later results are not posted.
            if (params.isDispose) {
                //关闭当前订阅
                if (disposable != null && !disposable!!.isDisposed) {
                    if (disposables != null) {
                        disposables!!.remove(disposable!!)
                    }
                    disposable?.dispose()
                    disposable = null
                }
            }
            disposable = observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer { disposable: Disposable? ->
                    if (isShowDialog) {
                        // postValue hands the value to the main thread, whichever thread performs
                        // the subscription.
                        liveData.postValue(Resource.loading<Any>(loadingMessage) as T)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response: Any? ->
                        //Response.body返回值的Json数据注意不要做空值判断
                        //回调请求正常的方法
                        liveData.postValue(Resource.response(response as CommonResponse<*>) as T)
                    },
                    Consumer { e: Any? ->
                            val message: String = RetrofitException.retrofitException(e as Throwable).errorMsg ?: "网络加载失败,请稍后重试~"
                            // RetrofitException supplies the message; if its errorMsg is null, a
                            // fixed fallback text is posted instead.
                            liveData.postValue(Resource.error<Any>(Throwable(message)) as T)
                    }
                )
            // Only cancellable requests join the ViewModel's container, which BaseViewModel
            // disposes in onCleared; other requests keep running after the ViewModel is cleared.
            if (cancelNet) {
                if (disposables != null) {
                    disposables!!.add(disposable!!)
                }
            }
            return liveData
        }

        /**
         * 网络请求
         * @param param 请求参数
         * 1、BaseRepository#isNetDisconnected
         * 2、cancelNet 从viewmodel关闭
         */
        private fun <T> observeWithRetry(observable: Observable<*>, liveData: MutableLiveData<T>, param: BaseParamsBuilder?): MutableLiveData<T> {
            val params = param ?: BaseParamsBuilder.build()
            val loadingMessage = params.loadingMessage
            val cancelNet = params.isCancelNet
            val isShowDialog = params.isShowDialog
            val retryCount = params.retryCount
            // A one-element array lets the retryWhen lambda update the counter; it lives for this
            // one subscription and is not reset between attempts.
            val currentCount = intArrayOf(0)
            if (isNetDisconnected()) {
                liveData.postValue(Resource.error<Any>(Throwable("当前无网络状态")) as T)
                return liveData
            }
            if (params.isDispose) {
                //关闭当前订阅
                if (disposable != null && !disposable!!.isDisposed) {
                    if (disposables != null) {
                        disposables!!.remove(disposable!!)
                    }
                    disposable?.dispose()
                    disposable = null
                }
            }
            disposable = observable
                .subscribeOn(Schedulers.io())
                .retryWhen(Function { objectObservable: Observable<Throwable> ->
                    objectObservable.flatMap<Any> { throwable: Throwable ->
                        if (currentCount[0] <= retryCount) {
                            currentCount[0] = currentCount[0]+1
                            Observable.just<Any>(1)
                                .delay(3000, TimeUnit.MILLISECONDS)
                        } else {
                            // This Throwable replaces the last network error, so the error
                            // consumer below receives it rather than the original failure.
                            Observable.error<Any>(
                                Throwable("重连次数已达最高,请求超时")
                            )
                        }
                    }
                })
                .doOnSubscribe(Consumer { disposable1: Disposable? ->
                    if (isShowDialog) {
                        // doOnSubscribe sits after retryWhen, so the loading value is posted once,
                        // not on every resubscription.
                        liveData.postValue(Resource.loading<Any>(loadingMessage) as T)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { responseBodyResponse: Any? ->
                        //Response.body返回值的Json数据注意不要做空值判断
                        //回调请求正常的方法
                        liveData.postValue(Resource.response(responseBodyResponse as CommonResponse<*>) as T)
                    },
                    Consumer { e: Any? ->
                            val message: String = RetrofitException.retrofitException(e as Throwable).errorMsg ?: "网络加载失败,请稍后重试~"
                            liveData.postValue(Resource.error<Any>(Throwable(message)) as T)
                    }
                )
            if (cancelNet) {
                if (disposables != null) {
                    disposables!!.add(disposable!!)
                }
            }
            return liveData
        }
}
