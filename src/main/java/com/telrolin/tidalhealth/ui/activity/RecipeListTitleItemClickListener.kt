/*
 * Handles a pick in the title drop-down. It refreshes the popup list, logs the chosen label as an
 * event, records the title id and name on the activity, closes the popup and reloads data for the
 * activity's current period.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.DictBean

class RecipeListTitleItemClickListener(
    val textView: TextView,
    private val parent: RecipeListPopupAdapter,
    private val data: DictBean,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        parent.notifyDataSetChanged()
        DataFinderFactrory.onEvent("recipe_filter_func_click"){
            put("func",textView.text.toString())
        }
        parent.outer.activity.selectTitle(
            data.id,
            textView.text.toString()
        )
        parent.popupWindow.dismiss()
        parent.outer.activity.getListData(parent.outer.activity.periodId)
    }
}
