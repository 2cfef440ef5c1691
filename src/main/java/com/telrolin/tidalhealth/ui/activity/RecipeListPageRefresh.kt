/*
 * Refresh callback: it resets the view's page-number tag to 0, which makes the page observer clear
 * its list, then requests this category's data.
 */
package com.telrolin.tidalhealth.ui.activity

import com.telrolin.library_model.bean.DictBean
import com.telrolin.tidalhealth.widget.ReferView

class RecipeListPageRefresh(
    private val view: ReferView,
    val activity: RecipeListActivity,
    val titleId: String?,
    val bean: DictBean,
) : () -> Unit {
    override operator fun invoke() {
        view.setTag(activity.PAGENUM, 0)
        activity.getListData(bean.id)
    }
}
