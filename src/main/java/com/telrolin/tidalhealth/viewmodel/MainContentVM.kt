/*
 * Loads a banner list, a tag list and per-tag article lists from the health Retrofit API and
 * publishes each into a MutableLiveData after switching to the Android main thread. The tag list
 * and the article lists are linked by the caller, which passes a tag id into getContentList; that
 * method returns the id together with the result. Failures from all three calls go to
 * showErrorPage.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.bean.CommonResponse
import com.telrolin.library_model.bean.ContentBannerBean
import com.telrolin.library_model.bean.ContentBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MainContentVM: CommonViewModel() {

    var getContentBanner = MutableLiveData<List<ContentBannerBean>>()

    var getContentTag = MutableLiveData<List<ContentBean.Tag>>()

    /**
     * Holds a map with one entry, from a tag id to its article page; each response replaces the
     * whole map, so results for earlier tags are not kept here.
     */
    var getContentList = MutableLiveData<HashMap<Int, ContentBean>>()

    fun getContentBanner() {
        val d = getHealthRetrofitApi().getContentBanner(HashMap<String, String>().apply {
            // The banner query always sends the fixed filter type=knowledge.
            put("type", "knowledge")
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<List<ContentBannerBean>>> {
                override fun accept(t: CommonResponse<List<ContentBannerBean>>) {
                    getContentBanner.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    fun getContentTag() {
        val d = getHealthRetrofitApi().getContestTagList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<List<ContentBean.Tag>>> {
                override fun accept(t: CommonResponse<List<ContentBean.Tag>>) {
                    getContentTag.value = t.data
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }

    /**
     * 查询文章列表
     */
    fun getContentList(tagId: Int, params: HashMap<String, Int>) {
        val d = getHealthRetrofitApi().getContentList(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommonResponse<ContentBean>> {
                override fun accept(t: CommonResponse<ContentBean>) {
                    // Keying the result by tagId lets the observer send the reply to the right tag
                    // even when several requests finish out of order. A null data field is
                    // replaced by an empty ContentBean, so a successful reply never posts a null
                    // page. For example, getContentList(5, params) posts {5: data}.
                    getContentList.value = hashMapOf(tagId to (t.data ?: ContentBean()))
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    showErrorPage(t)
                }
            })
        addDisposable(d)
    }
}
