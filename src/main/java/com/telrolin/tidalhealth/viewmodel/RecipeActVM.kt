/*
 * Loads recipe data for the recipe screens. Each request method calls the health Retrofit API,
 * switches to the main thread, and posts the response's data into the MutableLiveData field of the
 * same name, which observers read. Subscriptions are handed to addDisposable. Most failures go to
 * showErrorPage, while classify and tag failures use showErrorToast. Home-list paging depends on
 * mHomePageNum and mLimit, which callers set before requesting. Recent searches come from the
 * local database, and hot searches fall back to a fixed word list when the server returns none.
 */
package com.telrolin.tidalhealth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telrolin.common.base.CommonViewModel
import com.telrolin.common.util.DBUtil
import com.telrolin.library_model.bean.recipe.RecipeClassifyBean
import com.telrolin.library_model.bean.recipe.RecipeData
import com.telrolin.library_model.bean.recipe.RecipeHomeListDatas
import com.telrolin.library_model.bean.recipe.RecipeTagsBean
import com.telrolin.library_model.db.RecipeSearchBeanTab
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class RecipeActVM : CommonViewModel() {

    /**
     * Each field shares its name with the method that fills it, because Kotlin lets a property and
     * a function share a name. Callers observe getRecipeDetail and call getRecipeDetail(...).
     */
    var getRecipeDetail: MutableLiveData<RecipeData.Recipe> = MutableLiveData()
    var searchRecipeList: MutableLiveData<RecipeData> = MutableLiveData()
    /**
     * Wrapped in a map keyed by category id so an observer can tell which category a result
     * belongs to.
     */
    var getRecipeList: MutableLiveData<HashMap<String, RecipeData>> = MutableLiveData()
    var getClassifyDatas: MutableLiveData<ArrayList<RecipeClassifyBean>> = MutableLiveData()
    var getTagsDatas: MutableLiveData<ArrayList<RecipeTagsBean>> = MutableLiveData()

    fun getRecipeDetail(reqMap: HashMap<String, Any>) {
        getHealthRetrofitApi().let {
            it.getRecipeDetail(reqMap).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        getRecipeDetail.value = response.data
                    }, Consumer { throwable ->
                        showErrorPage(throwable)
                    }
                ).let { addDisposable(it) }
        }
    }

    fun searchRecipeList(reqMap: HashMap<String, Any>) {
        getHealthRetrofitApi().let {
            it.searchRecipeCategory(reqMap).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        searchRecipeList.value = response.data
                    }, Consumer { throwable ->
                        showErrorPage(throwable)
                    }
                ).let { addDisposable(it) }
        }
    }

    fun getRecipeList(reqMap: HashMap<String, Any>) {
        getHealthRetrofitApi().let {
            // A null response data is replaced by an empty RecipeData so observers never get null.
            // If categoryId is absent from reqMap, the string template makes the key the text
            // "null".
            it.getRecipeByCategory(reqMap).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        // results are keyed by the requested category id
                        getRecipeList.value = hashMapOf(
                            "${reqMap.get("categoryId")}" to (response.data?: RecipeData()))
                    }, Consumer { throwable ->
                        showErrorPage(throwable)
                    }
                ).let { addDisposable(it) }
        }
    }

    fun getClassifyDatas() {
        getHealthRetrofitApi().requestRecipeClassify()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    getClassifyDatas.value = t.data
                }, Consumer { t ->
                    showErrorToast(t)
                }
            ).let { addDisposable(it) }
    }

    fun getTagsDatas(categoryId: String, categoryChildId: String) {
        getHealthRetrofitApi().requestRecipeTags(HashMap<String, Any>().apply {
            // A non-empty child id takes precedence. For example, categoryId "3" with
            // categoryChildId "" sends id "3", and with categoryChildId "7" sends "7".
            put("id", if (categoryChildId.isNotEmpty()) categoryChildId else categoryId)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    getTagsDatas.value = t.data
                }, Consumer { t ->
                    showErrorToast(t)
                }
            ).let { addDisposable(it) }
    }

    /**
     * Zero-based page index. The offset sent is mHomePageNum * mLimit, so page 2 with limit 20
     * requests from item 40 onward.
     */
    var mHomePageNum = 0
    var mLimit = 20
    var requestHomeListDatas: MutableLiveData<RecipeHomeListDatas> = MutableLiveData()
    /**
     * Each call replaces requestHomeListDatas with only the fetched page and does not append to
     * earlier pages.
     */
    fun requestHomeListDatas(categoryId: String, categoryChildId: String) {
        getHealthRetrofitApi().requestHomeListDatas(HashMap<String, Any>().apply {
            // Both paging values are sent as strings, not numbers.
            put("limit", "$mLimit")
            put("offset", "${mHomePageNum * mLimit}")
            put("categoryId", if (categoryChildId.isNotEmpty()) categoryChildId else categoryId)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    requestHomeListDatas.value = t.data
                }, Consumer { t ->
                    showErrorPage(t)
                }
            ).let { addDisposable(it) }
    }

    val getLastSearchDatas = MutableLiveData<List<RecipeSearchBeanTab>>()
    /**
     * Reads synchronously on the calling thread, newest first by the timestamp column, and posts
     * with setValue, so it must run on the main thread.
     */
    fun getLastSearchDatas() {
        var lastSearchDatas = DBUtil.searchWithSql_order<RecipeSearchBeanTab>(
                RecipeSearchBeanTab::class.java,
                "timestamp DESC"
            )

        // A null query result becomes an empty list so observers always receive a list.
        if (lastSearchDatas == null) {
            lastSearchDatas = ArrayList()
        }
        getLastSearchDatas.value = lastSearchDatas
    }

    /**
     * Used only when the server returns no hot words.
     */
    private val mHotSearchWords =
        arrayListOf<String>("红烧鲫鱼", "胡辣汤", "白菜炖萝卜", "小鸡炖蘑菇")
    val getHotSearchDatas = MutableLiveData<List<RecipeSearchBeanTab>>()
    fun getHotSearchDatas() {
        getHealthRetrofitApi().requestSearchHotDatas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    if (t.data?.size ?: 0 > 0) {
                        var _list = ArrayList<RecipeSearchBeanTab>()
                        t.data?.forEach {
                            // Only the name is copied into each row, and these rows are not
                            // written to the database here.
                            _list.add(RecipeSearchBeanTab().apply { name = it.name })
                        }
                        getHotSearchDatas.value = _list
                    } else {
                        // fall back to the built-in hot words
                        var _list = ArrayList<RecipeSearchBeanTab>()
                        mHotSearchWords.forEach {
                            _list.add(RecipeSearchBeanTab().apply { name = it })
                        }
                        getHotSearchDatas.value = _list
                    }

                }, Consumer { t ->

                }
            ).let { addDisposable(it) }
    }

    var requestSearchDatas: MutableLiveData<RecipeHomeListDatas> = MutableLiveData()
    /**
     * Passes the caller-built query map through unchanged, and each result replaces the previous
     * one rather than extending it.
     */
    fun requestSearchDatas(reqMap: HashMap<String, Any>) {
        getHealthRetrofitApi().let {
            it.requestSearchDatas(reqMap).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        requestSearchDatas.value = response.data
                    }, Consumer { throwable ->
                        showErrorPage(throwable)
                    }
                ).let { addDisposable(it) }
        }
    }
}
