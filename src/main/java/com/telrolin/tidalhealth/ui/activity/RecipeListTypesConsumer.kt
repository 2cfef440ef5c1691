/*
 * Builds the recipe list screen from the zipped title and period lists. The titles fill the
 * drop-down adapter behind a leading catch-all entry, and the activity's current title is restored
 * or the first entry is chosen. Each period becomes a tab in the period strip and a pager page.
 * Pages are kept in the activity's pages map keyed by period id, so a page removed from the pager
 * can be added back without being rebuilt.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.library_model.bean.DictBean
import com.telrolin.tidalhealth.adapter.ReferAdapter
import io.reactivex.functions.Consumer

class RecipeListTypesConsumer<T>(
    val activity: RecipeListActivity,
) : Consumer<HashMap<ArrayList<DictBean>, ArrayList<DictBean>>
    > { //忽略返回值
    override fun accept(map: HashMap<ArrayList<DictBean>, ArrayList<DictBean>>
    ) {
        // The map from RecipeListTypesZipper holds one entry, with the titles as key and the
        // periods as value; next() throws if the map is empty.
        val entry = map.iterator().next()
        val adapter = (activity.popupWindow.contentView as RecyclerView).adapter as ReferAdapter<DictBean>
        adapter.clear()
        val dataList = (entry.key as ArrayList<DictBean>?) ?: arrayListOf()
        val bean = DictBean()
        bean.name = "全部"
        // The "全部" entry, whose id is not set here, goes first, so index 0 is the fallback used
        // below.
        dataList.add(0, bean)
        adapter.addAllData(dataList)
        var title: String? = null
        for (item in adapter.list) {
            if (item.id == activity.titleId) {
                title = item.name
                break
            }
        }
        // With no titleId, the first entry's id and name are used; a titleId missing from the list
        // keeps that id but takes the first entry's name.
        val selectTitleId = activity.titleId ?: adapter.list[0].id
        if (title == null) title = adapter.list[0].name
        activity.selectTitle(
            selectTitleId,
            title ?: ""
        )
        activity.binding.topbar.tvTopbarTitle.setCompoundDrawables(
            null,
            null,
            activity.drawableDrop,
            null
        )
        activity.binding.llPeriod.removeAllViews()
        val periodList = entry.value
        var selectRecipe = 0
        if (!periodList.isNullOrEmpty()) {
            // Fewer than 7 periods (for example 4) stretch the tabs to fill the width, while 7 or
            // more scroll; the flag is also passed to each tab view.
            activity.binding.csvPeriod.isFillViewport = periodList.size < 7
            periodList.forEachIndexed { index, recipeDict ->
                recipeDict.id?.let {
                    activity.binding.llPeriod.addView(
                        activity.getPeriodView(
                            index,
                            it,
                            recipeDict.name ?: "",
                            activity.binding.csvPeriod.isFillViewport
                        )
                    )
                    // Remembers the index of the activity's current period so the pager opens on
                    // it.
                    if (activity.periodId == recipeDict.id) selectRecipe = index //当前可用的营养菜谱
                    Unit
                }
            }

            activity.binding.vpContent.adapter =
                object : androidx.viewpager.widget.PagerAdapter() {
                    override fun isViewFromObject(view: View, obj: Any): Boolean {
                        return view == obj
                    }

                    override fun getCount(): Int {
                        return entry.value?.size ?: 0
                    }

                    override fun instantiateItem(container: ViewGroup, position: Int): Any { //初始化位置的view
                        val id = entry.value!![position].id ?: ""

                        // Each page is built once per period id and then reused from
                        // activity.pages.
                        if (activity.pages[id] == null){
                            activity.pages[id] = activity.getPage(entry.value!![position], activity.titleId)
                        }
                        container.addView(activity.pages[id])
                        return activity.pages[id]!!
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) { //销毁view
                        container.removeView(activity.pages[entry.value!![position].id ?: ""])
                    }
                }


            // When the current period is first or was not found, period 0 is selected on the
            // activity directly.
            if (selectRecipe == 0) {
                activity.selectPeriod(0)
            }
            activity.binding.vpContent.currentItem = selectRecipe
        }
        activity.binding.qmEmpty.visibility = View.GONE

    }


}
