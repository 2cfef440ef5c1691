/*
 * Supplies the food search screen with its recent searches, read from the local database, and its
 * hot search words, fetched from the health API. The class is open so that EatMainActVM inherits
 * both loads.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.util.DBUtil
import com.telrolin.library_model.db.EatSearchBeanTab

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

open class EatSearchActVM : CommonViewModel() {

    val getLastSearchDatas = MutableLiveData<MutableList<EatSearchBeanTab>>()

    fun getLastSearchDatas() {
        // Reads synchronously on the calling thread, largest timestamp first; a null result is
        // posted as an empty list.
        val list = DBUtil.searchWithSql_order(EatSearchBeanTab::class.java, "timestamp DESC")
        getLastSearchDatas.value = list ?: ArrayList()
    }

    /**
     * Ten built-in words, used only when the server returns no hot list.
     */
    private val mHotSearchWords = arrayListOf<String>(
        "西瓜",
        "杨梅",
        "桃子",
        "山竹",
        "蓝莓",
        "榴莲",
        "韭菜",
        "苦瓜",
        "荔枝",
        "火龙果"
    )

    val getHotSearchDatas = MutableLiveData<MutableList<EatSearchBeanTab>>()

    fun getHotSearchDatas() {
        addDisposable(getHealthRetrofitApi().requestSearchHotList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty server list counts as no data and triggers the fallback, with
                // each word wrapped in an EatSearchBeanTab that has only its name set.
                if ((it.data?.size ?: 0) > 0) {
                    getHotSearchDatas.value = it.data
                } else {
                    //给个默认的热词
                    val searchDatas = ArrayList<EatSearchBeanTab>().apply {
                        for (searchWord in mHotSearchWords) {
                            add(
                                EatSearchBeanTab().apply { name = searchWord }
                            )
                        }
                    }
                    getHotSearchDatas.value = searchDatas
                }
            }, {
                // errors are ignored
            }))
    }

}
