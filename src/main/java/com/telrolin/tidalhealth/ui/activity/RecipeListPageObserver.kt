/*
 * Observes a shared map of page results keyed by category id and uses only the entry for its own
 * category. It clears the list first when the view's page-number tag is 0, then appends the
 * records and total and ends the loading state.
 */
package com.telrolin.tidalhealth.ui.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.library_model.bean.DictBean
import com.telrolin.library_model.bean.recipe.RecipeData
import com.telrolin.tidalhealth.adapter.RecipeAdapter
import com.telrolin.tidalhealth.widget.ReferView

class RecipeListPageObserver<T>(
    private val view: ReferView,
    private val adapter: RecipeAdapter,
    private val recyclerView: RecyclerView,
    val activity: RecipeListActivity,
    val titleId: String?,
    val bean: DictBean,
) : Observer<HashMap<String, RecipeData>> {
    override fun onChanged(map: HashMap<String, RecipeData>) {
        if (map.keys.contains(bean.id)) { //属于自己的消息
            // A page tag of 0 is set by RecipeListPageRefresh, so a refresh replaces the list
            // while later pages extend it.
            if (view.getTag(activity.PAGENUM) as Int == 0) { //刷新才清空
                adapter.clear()
                recyclerView.scrollToPosition(0)
            }
            adapter.addAllData(
                map[bean.id]?.records ?: arrayListOf(),
                map[bean.id]?.total ?: 0
            )
            view.loadFinish()
        }
    }
}
