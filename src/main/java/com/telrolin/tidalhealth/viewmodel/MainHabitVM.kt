/*
 * Connects the habit screens to healthRetrofitApi. Each public method issues one request, moves
 * the result to the main thread with observeOn, and stores the response data in the
 * MutableLiveData field of the same name for the UI to observe. The list loads and the like call
 * report failures through showErrorPage, while delete, clock-in and add report through
 * showErrorToast. The two per-type queries post a placeholder instead. getHabitList,
 * requestDelHabit and getClockHabit wrap their request in showLoading and hideLoading. Every
 * subscription is handed to addDisposable, and the methods need no call order among themselves.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.CommonApplication
import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.ClassifyBean
import com.telrolin.library_model.bean.DayMoodBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HabitByTypeDatas
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MainHabitVM : CommonViewModel() {
    /**
     * Each field shares its name with the method that fills it. Inside the subscribe lambdas, a
     * bare name without call parentheses resolves to the field, not the function.
     */
    var getChickenSoupList = MutableLiveData<List<DayMoodBean>>()
    var requestLikeChickenSoup = MutableLiveData<Any>()
    var getMineHabits = MutableLiveData<List<HabitBean>>()  //我的打卡习惯列表
    var getHabitList = MutableLiveData<List<HabitBean>>()
    var requestHabitClassifyList = MutableLiveData<List<ClassifyBean>>()
    var requestHabitListByClassify = MutableLiveData<HabitByTypeDatas>()
    var requestUnAddHabitListByClassify = MutableLiveData<HabitByTypeDatas>()
    var requestDelHabit = MutableLiveData<Any>()
    /**
     * Holds String data, yet getClockHabit hands it back typed as MutableLiveData<Any>.
     */
    var getClockHabit = MutableLiveData<String>()
    var requestAddHabit = MutableLiveData<Any>()

    fun getChickenSoupList() {
        healthRetrofitApi
                .getChickenSoupList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // When data is null, the safe call yields null, so observers receive null
                    // rather than keeping the previous list.
                    getChickenSoupList.value = it.data?.list
                }, Consumer {
                    showErrorPage(it)
                })
                .addDisposable()

    }

    /**
     * 喜欢当前鸡汤
     */
    fun requestLikeChickenSoup(chickenSoupId: String) {
        // The id travels as the only entry of the request map, under the key chickenSoupId.
        healthRetrofitApi
                .requestLikeChickenSoup(
                        hashMapOf(
                                Pair("chickenSoupId", chickenSoupId)
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    requestLikeChickenSoup.value = it.data

                }, Consumer {
                    showErrorPage(it)
                })
                .addDisposable()

    }

    /**
     * 查询已添加的习惯列表
     */
    fun getMineHabits() {
        healthRetrofitApi
                .requestMineHabits()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getMineHabits.value = it.data
                }, Consumer {
                    showErrorPage(it)
                })
                .addDisposable()
    }

    /**
     * 获取习惯打卡列表
     */
    fun getHabitList() {
        healthRetrofitApi
                .requestHabitList()
                .doOnSubscribe {
                    // doOnSubscribe shows the indicator as soon as the request is subscribed.
                    // doFinally hides it after success, error or disposal, so it cannot be left on
                    // screen.
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getHabitList.value = it.data
                }, Consumer {
                    showErrorPage(it)
                })
                .addDisposable()
    }

    /**
     * 习惯分类列表
     */
    fun requestHabitClassifyList() {
        healthRetrofitApi
                .requestHabitClassifyList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    requestHabitClassifyList.value = it.data
                }, Consumer {
                    showErrorPage(it)
                })
                .addDisposable()
    }

    /**
     *
     *查询某习惯类型下已添加的打卡习惯
     */
    fun requestHabitListByClassify(type: Int) {
        // The map holds strings, so the type is sent in text form; for example, 3 is sent as "3".
        healthRetrofitApi
                .requestHabitListByClassify(hashMapOf(
                        Pair("type", type.toString())
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // postValue queues delivery to the main thread, and a value posted before an
                    // earlier one is delivered replaces it, so observers see only the newest.
                    requestHabitListByClassify.postValue(it.data)
                }, Consumer {
                    // On failure, a new HabitByTypeDatas carrying only the requested type is
                    // posted, so the observer can tell which category failed without an error
                    // page.
                    requestHabitListByClassify.postValue(HabitByTypeDatas().apply {
                        this.setType(type)
                    })
                })
                .addDisposable()
    }

    /**
     *查询某习惯类型下未添加的打卡习惯
     */
    fun requestUnAddHabitListByClassify(type: Int) {
        healthRetrofitApi
                .requestUnAddHabitListByClassify(hashMapOf(
                        Pair("type", type.toString())
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    requestUnAddHabitListByClassify.postValue(it.data)
                }, Consumer {
                    // Uses the same failure placeholder as the added-habit query, tagged with the
                    // type so results for different types stay apart.
                    requestUnAddHabitListByClassify.postValue(HabitByTypeDatas().apply {
                        this.setType(type)
                    })
                })
                .addDisposable()
    }

    /**
     * 删除已添加的打卡习惯
     */
    fun requestDelHabit(habitId: String): MutableLiveData<Any> {
        healthRetrofitApi
                .requestDelHabit(hashMapOf(
                        Pair("habitId", habitId)
                ))
                .doOnSubscribe {
                    // Loading is shown around the delete and hidden by doFinally on any outcome,
                    // including disposal.
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    requestDelHabit.value = it.data
                }, Consumer {
                    showErrorToast(it)
                })
                .addDisposable()
        // The same field instance is returned on every call, so the caller may observe it directly
        // instead of reading the property.
        return requestDelHabit
    }

    /**
     * 打卡
     */
    fun getClockHabit(habitId: String): MutableLiveData<Any> {
        healthRetrofitApi
                .requestClockHabit(hashMapOf(
                        Pair("habitId", habitId)
                ))
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getClockHabit.value = it.data
                }, Consumer {
                    showErrorToast(it)
                })
                .addDisposable()
        // The unchecked cast passes at runtime because generic types are erased. Observers through
        // the returned reference receive the String data typed as Any.
        @Suppress("UNCHECKED_CAST")
        return getClockHabit as MutableLiveData<Any>
    }

    /**
     * 新增打卡习惯
     * pushTime 为推送时间
     */
    fun requestAddHabit(count: String, cycle: String, habitId: String, pushTime: String) {
        // All four values are sent as strings in one request map, keyed by their parameter names.
        healthRetrofitApi
                .requestAddHabit(hashMapOf(
                        Pair("count", count),
                        Pair("cycle", cycle),
                        Pair("habitId", habitId),
                        Pair("pushTime", pushTime)
                ))
                .doFinally {
                    hideLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The home tip flag is saved before the value is set, so observers reacting to
                    // requestAddHabit already find it true in SharedPreferences.
                    SharedPreferencesUtils.saveBoolean(CommonApplication.commonAppContext, SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP, true)
                    requestAddHabit.value = it.data
                }, Consumer {
                    showErrorToast(it)
                })
                .addDisposable()
    }
}
