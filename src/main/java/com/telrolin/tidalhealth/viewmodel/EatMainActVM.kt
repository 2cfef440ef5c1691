/*
 * Loads the eat home screen's data: food categories, level tabs and a per-level food list, each
 * fetched through the health API and posted on the main thread to the LiveData named like its
 * method. The three loads share no state and may be called in any order. The list load turns the
 * server's level-to-foods map into one EatMainListDatas per level, with foods split into rows of
 * at most three.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.util.LogUtil
import com.telrolin.library_model.bean.eat.EatFoodLevelBean
import com.telrolin.library_model.bean.eat.EatMainListDatas
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.library_model.bean.eat.FoodType

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.HashMap

/**
 * Extends the open search view model, so this screen also gets the recent and hot search loads.
 */
class EatMainActVM : EatSearchActVM() {

    var getClassifyDatas = MutableLiveData<ArrayList<FoodType>>()

    fun getClassifyDatas() {
        // Results are observed on the main thread because LiveData.value may only be set there; a
        // failure leaves the categories unchanged and goes to showErrorToast.
        addDisposable(getHealthRetrofitApi().getEdibleTitle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    getClassifyDatas.value = it.data
                },
                {
                    showErrorToast(it)
                }
            ))
    }

    var getTabDatas = MutableLiveData<ArrayList<EatFoodLevelBean>>()

    fun getTabDatas() {
        addDisposable(getHealthRetrofitApi().requestFoodLevel()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    getTabDatas.value = data.data

                },
                { e ->
                    showErrorToast(e)
                }
            ))
    }

    var getEatListDatas = MutableLiveData<ArrayList<EatMainListDatas>>()

    fun getEatListDatas(stage: String) {

        // The stage string is sent as the only request parameter.
        addDisposable(getHealthRetrofitApi().requestEatHomeDatas(HashMap<String, String>().apply {
            put("stage", stage)
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Levels are sorted by descending key, so the highest key comes first; a null
                    // data map skips the loop and posts an empty list.
                    val sortedMap = it.data?.toSortedMap(compareByDescending { key -> key })
                    LogUtil.d("sortedMap:$sortedMap")
                    val listMain = ArrayList<EatMainListDatas>()
                    sortedMap?.forEach {
                        //循环该年龄集合，其中生成拆分的小年龄的食物列表。
                        val edibleDatas = EatMainListDatas()
                        edibleDatas.level = (it.key)
                        val datas = it.value//集合中的数据

                        // Example: 7 foods give lastIndex 6 and count 3, so the loop runs i = 0..3
                        // and builds rows [0,1,2], [3,4,5] and [6]; i = 3 adds nothing because
                        // index 9 is past lastIndex.
                        val count = (datas?.lastIndex ?: 0) / 3 + 1//分组的总数
                        for (i in 0..count) {
                            val topIndex = i * 3
                            val twoIndex = i*3 + 1
                            val threeIndex = i*3 + 2
                            // This check drops the extra last iteration; an empty food list gives
                            // lastIndex -1 and count 1, so no rows are added.
                            if (topIndex<=(datas?.lastIndex?:0)){
                                val dataList = ArrayList<EdibleBean.Edible>()
                                datas?.get(topIndex)?.apply(dataList::add)
                                if (twoIndex <=(datas?.lastIndex?:0))datas?.get(twoIndex)?.apply(dataList::add)
                                if (threeIndex<=(datas?.lastIndex?:0))datas?.get(threeIndex)?.apply(dataList::add)
                                edibleDatas.datas.add(dataList)

                            }

                        }

                        listMain.add(edibleDatas)
                    }
                    getEatListDatas.value = listMain
                },
                {
                    // Unlike the other two loads, a failure here goes to showErrorPage rather than
                    // showErrorToast.
                    showErrorPage(it)
                }
            ))

    }
}
