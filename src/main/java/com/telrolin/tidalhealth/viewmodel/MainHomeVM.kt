/*
 * Loads home-screen health data from the health API and hands the results to the screen through
 * MutableLiveData fields. Each request builds an RxJava stream, switches to the Android main
 * thread, writes its result with setValue and registers the subscription with addDisposable.
 * Failures go to showErrorPage, except the settings save, which uses showErrorToast. The period
 * request also refreshes mPeriodAverageDays and mPeriodCycleLength and expands each record's
 * start/end ranges into day lists through handlePeriodDatas. Health records are cached per month
 * in mAllHealthEvent.
 */
package com.telrolin.tidalhealth.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.bean.CommonResponse
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.library_model.bean.AllPeriodDatas
import com.telrolin.library_model.bean.AnalyseBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HealthRecordBean
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.HomePageListDatas

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.HashMap

open class MainHomeVM : CommonViewModel() {

    /**
     * Starts at 5 and 28 and is overwritten on each successful getAllPeriodDatas; when the
     * response has no value, it falls back to these same numbers.
     */
    var mPeriodAverageDays = 5
    var mPeriodCycleLength = 28
    var getHomePageDatas: MutableLiveData<HomePageDatas> = MutableLiveData()

    var getHomePageListDatas:MutableLiveData<HomePageListDatas> = MutableLiveData()

    var getAllPeriodDatas: MutableLiveData<AllPeriodDatas?> = MutableLiveData()

    /**
     * Keyed by the "yyyy-MM" month of the requested date; each month's map holds that response's
     * records. A later request for the same month replaces the entry, and entries are never
     * removed.
     */
    var mAllHealthEvent: HashMap<String, HashMap<String, HealthRecordBean>> = HashMap()
    var getHealthDatas: MutableLiveData<HashMap<String, HealthRecordBean>?> = MutableLiveData()

    var analyseDatas: MutableLiveData<AnalyseBean?> = MutableLiveData()

    var rquestSaveSetting: MutableLiveData<CommonResponse<Any>?> = MutableLiveData()
    var requestAddHabit: MutableLiveData<Any?> = MutableLiveData()

    fun getHomePageDatas() {
        LogUtil.d("getHomePageDatas")

        val disposable = getHealthRetrofitApi().requestHomePageDatas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CommonResponse<HomePageDatas>> {
                // A null payload becomes an empty HomePageDatas, so observers never get null from
                // a successful response.
                if (it.data != null) {
                    getHomePageDatas.setValue(it.data)
                } else {
                    getHomePageDatas.setValue(HomePageDatas())
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)
    }

    fun getHomePageListDatas(periodType:Int) {
        val disposable = getHealthRetrofitApi().requestHomePageListDatas(hashMapOf(Pair("periodType",periodType.toString())))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<HomePageListDatas>> {
                override fun accept(t: CommonResponse<HomePageListDatas>) {

                    // Every top-level habit is flagged isHomePage before it is published.
                    t.data?.habitList?.forEach {
                        it.isHomePage = true
                    }
                    // Only the first two encyclopedia entries are kept; subList returns a view
                    // backed by the response's own list, not a copy.
                    val listSize = t.data?.encyclopediaList?.size?:0
                    if(listSize > 2) {
                        t.data?.encyclopediaList = t.data?.encyclopediaList?.subList(0,2)
                    }
                    // 处理专栏习惯显示
                    t.data?.specialColumnList?.forEach {
                        // num is the number of two-item rows, which is the habit count divided by
                        // two and rounded up. For example, 5 habits give lastIndex 4, then 4/2 =
                        // 2, so num = 3 rows: (0,1), (2,3), (4). An empty or null list gives 0
                        // rows.
                        val num =  when {
                            it.habitList?.size?:0 > 0 -> {
                                val index = it.habitList?.lastIndex?.div(2)?:0
                                index+1
                            }
                            else -> 0
                        }
                        if(num > 0) {
                            for(i in 0 .. num-1) {
                                val index_1 = i*2
                                val index_2 = index_1+1
                                // The first index of each row is checked against lastIndex before
                                // it is read; the value of num already keeps it in range.
                                if(index_1 <= it.habitList?.lastIndex?:0) {
                                    val newList = arrayListOf<HabitBean>()
                                    it.habitList?.get(index_1)?.apply {
                                        this.isHomePage = true
                                        newList.add(this)
                                    }
                                    // When the count is odd, the final row holds only one habit
                                    // because index_2 runs past lastIndex.
                                    if(index_2 <= it.habitList?.lastIndex?:0) {
                                        it.habitList?.get(index_2)?.apply {
                                            this.isHomePage = true
                                            newList.add(this)
                                        }
                                    }
                                    // Rows are appended to mHabitList rather than replacing its
                                    // contents. If mHabitList is null, the safe call drops the
                                    // rows without an error.
                                    it.mHabitList?.add(newList)
                                }

                            }
                        }
                    }
                    getHomePageListDatas.setValue(t.data)
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)
    }

    fun getAllPeriodDatas() {
        LogUtil.d("getAllPeriodDatas")
        // Requests at most 100 period records starting from offset 0; nothing here fetches later
        // pages.
        val disposable = getHealthRetrofitApi().requestMainPeriodDatas(hashMapOf(Pair("limit","100"),Pair("offset","0")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<AllPeriodDatas>> {
                override fun accept(t: CommonResponse<AllPeriodDatas>) {
                    // The cached averages are updated before setValue, so observers that read them
                    // during the callback see the new values.
                    mPeriodAverageDays = t.data?.averageDays?:5
                    mPeriodCycleLength = t.data?.cycleDays?:28
                    getAllPeriodDatas.setValue(handlePeriodDatas(t.data))
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)
    }


    /**
     * Recomputes every derived day list in place on the object passed in and returns that same
     * object. The aggregate lists are cleared first, so handling the same object twice does not
     * duplicate days; a null input returns null.
     */
    fun handlePeriodDatas(datas: AllPeriodDatas?): AllPeriodDatas? {
        datas?.allPeriodDays?.clear()
        datas?.allPrePeriodDays?.clear()
        datas?.allOvulationPeriodDays?.clear()
        datas?.allOvulationDays?.clear()
        datas?.allMovementDays?.clear()
        datas?.allBeautyDaysDays?.clear()
        datas?.allSaveDays?.clear()

        datas?.allForecastPeriodDays?.clear()
        datas?.allForecastPrePeriodDays?.clear()
        datas?.allForecastOvulationPeriodDays?.clear()
        datas?.allForecastOvulationDays?.clear()
        datas?.allForecastMovementDays?.clear()
        datas?.allForecastBeautyDays?.clear()
        datas?.allForecastSaveDays?.clear()

        datas?.list?.forEach {
            // Missing range bounds are passed to DateUtil as empty strings instead of being
            // skipped.
            it.periodDays = DateUtil.getDatesWithStart_End(it.periodStart?:"",it.periodEnd?:"")
            it.prePeriodDays = DateUtil.getDatesWithStart_End(it.prePeriodStart?:"",it.prePeriodEnd?:"")
            it.ovulationDays = DateUtil.getDatesWithStart_End(it.ovulationPeriodStart?:"",it.ovulationPeriodEnd?:"")
            it.movementDays = DateUtil.getDatesWithStart_End(it.movementGoldenWeekStart?:"",it.movementGoldenWeekEnd?:"")
            it.beautyDays = DateUtil.getDatesWithStart_End(it.beautyGoldenWeekStart?:"",it.beautyGoldenWeekEnd?:"")
            // Save days span from the period start to the pre-period end, minus the period days
            // and the ovulation-window days. For example, if that span is days 1–20, the period is
            // 1–5 and ovulation is 14–18, the save days are 6–13 and 19–20.
            val saveDays = DateUtil.getDatesWithStart_End(it.periodStart?:"",it.prePeriodEnd?:"")
            saveDays.removeAll(it.periodDays)
            saveDays.removeAll(it.ovulationDays)
            it.saveDays = saveDays

            // The per-record lists are appended to the aggregate lists in record order;
            // overlapping ranges are not merged.
            datas?.allSaveDays?.addAll(it.saveDays)
            datas?.allPeriodDays?.addAll(it.periodDays)
            datas?.allPrePeriodDays?.addAll(it.prePeriodDays)
            datas?.allOvulationPeriodDays?.addAll(it.ovulationDays)
            // The single ovulation day is added only when the record has one.
            it.ovulation?.let {
                datas?.allOvulationDays?.add(it)
            }
            datas?.allMovementDays?.addAll(it.movementDays)
            datas?.allBeautyDaysDays?.addAll(it.beautyDays)

        }

        // 预测日期
        datas?.forecast?.forEach {
            // Forecast records follow the same rules as recorded ones, but fill only the
            // allForecast* lists, so observed and predicted days stay apart.
            it.periodDays = DateUtil.getDatesWithStart_End(it.periodStart?:"",it.periodEnd?:"")
            it.prePeriodDays = DateUtil.getDatesWithStart_End(it.prePeriodStart?:"",it.prePeriodEnd?:"")
            it.ovulationDays = DateUtil.getDatesWithStart_End(it.ovulationPeriodStart?:"",it.ovulationPeriodEnd?:"")
            it.movementDays = DateUtil.getDatesWithStart_End(it.movementGoldenWeekStart?:"",it.movementGoldenWeekEnd?:"")
            it.beautyDays = DateUtil.getDatesWithStart_End(it.beautyGoldenWeekStart?:"",it.beautyGoldenWeekEnd?:"")
            val saveDays = DateUtil.getDatesWithStart_End(it.periodStart?:"",it.prePeriodEnd?:"")
            saveDays.removeAll(it.periodDays)
            saveDays.removeAll(it.ovulationDays)
            it.saveDays = saveDays

            datas?.allForecastSaveDays?.addAll(it.saveDays)
            datas?.allForecastPeriodDays?.addAll(it.periodDays)
            datas?.allForecastPrePeriodDays?.addAll(it.prePeriodDays)
            datas?.allForecastOvulationPeriodDays?.addAll(it.ovulationDays)
            it.ovulation?.let {
                datas?.allForecastOvulationDays?.add(it)
            }
            datas?.allForecastMovementDays?.addAll(it.movementDays)
            datas?.allForecastBeautyDays?.addAll(it.beautyDays)

        }
        return datas
    }

    fun getHealthDatas(dateStr: String) {
        val disposable = getHealthRetrofitApi().requestHealthDatas(hashMapOf(Pair("date", dateStr)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<HashMap<String, HealthRecordBean>>> {
                override fun accept(t: CommonResponse<HashMap<String, HealthRecordBean>>) {
                    // The cache key is the year-month of dateStr, so two dates in the same month
                    // share and overwrite one slot.
                    val key = DateUtil.format(DateUtil.string2Date(dateStr), "yyyy-MM")
                    t.data?.let {
                        mAllHealthEvent.put(key.toString(), it)
                    }
                    // A null payload leaves the cache unchanged but is still posted as null to
                    // observers.
                    getHealthDatas.setValue(t.data)
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)
    }


    fun getAnalyseDatas_2() {
        val disposable = getHealthRetrofitApi().requesAnalyseDatas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<AnalyseBean>> {
                override fun accept(t: CommonResponse<AnalyseBean>) {
                    // The payload is posted even when it is null.
                    analyseDatas.setValue(t.data)
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)
    }

    fun rquestSaveSetting(expect: String? = "", pushSwitch: String? = "") {

        // Null or empty arguments are left out of the request, so a call can change one setting
        // alone; if both are empty, an empty map is sent.
        val params = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(expect)) {
            params["expect"] = expect!!
        }
        if (!TextUtils.isEmpty(pushSwitch)) {
            params["pushSwitch"] = pushSwitch!!
        }
        val disposable = getHealthRetrofitApi().requestSetting(params)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CommonResponse<Any>> {
                rquestSaveSetting.setValue(it)
            }, Consumer {
                // Failures here show a toast instead of replacing the page with an error view.
                showErrorToast(it)
            })
        addDisposable(disposable)
    }

    fun requestAddHabit(count: String, cycle: String, habitId: String, pushTime: String) {
        val disposable = getHealthRetrofitApi().requestAddHabit(hashMapOf(Pair("count", count), Pair("cycle", cycle), Pair("habitId", habitId), Pair("pushTime", pushTime)))
            .doFinally {
                hideLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<Any>> {
                override fun accept(t: CommonResponse<Any>) {
                    // Only the response's data is posted, not the whole CommonResponse.
                    requestAddHabit.setValue(t.data)
                }

            }, Consumer {
                showErrorPage(it)
            })
        addDisposable(disposable)

    }
}
