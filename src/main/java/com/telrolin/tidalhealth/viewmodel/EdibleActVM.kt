/*
 * Fetches one food's detail, a food search result and a food list by category from the health API.
 * Each method forwards the caller's request map unchanged and posts the response data on the main
 * thread to the LiveData named like it. The methods share no state, and any failure goes to
 * showErrorPage.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.telrolin.common.base.CommonViewModel
import com.telrolin.library_model.bean.eat.EdibleBean

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

class EdibleActVM : CommonViewModel() {
    var getFoodDetail = MutableLiveData<EdibleBean.Edible>()

    /**
     * The caller chooses every key in reqMap; this method adds none.
     */
    fun getFoodDetail(reqMap :HashMap<String, Any>) {
        addDisposable(
            getHealthRetrofitApi().getFoodDetail(reqMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getFoodDetail.value = it.data
                }) {
                    showErrorPage(it)
                }
        )
    }


    var searchEdibleList = MutableLiveData<EdibleBean>()

    fun searchEdibleList(reqMap :HashMap<String, Any>) {
        addDisposable(
            getHealthRetrofitApi().searchFoodCategory(reqMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    searchEdibleList.value = it.data
                }) {
                    showErrorPage(it)
                }
        )
    }

    /**
     * Follows the same flow as searchEdibleList, but through the category endpoint and posting to
     * its own LiveData.
     */
    var getEdibleList = MutableLiveData<EdibleBean>()
    fun getEdibleList(reqMap :HashMap<String, Any>) {
        addDisposable(getHealthRetrofitApi().getFootByCategory(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getEdibleList.value = it.data
            }) {
                showErrorPage(it)
            }
        )
    }
}
