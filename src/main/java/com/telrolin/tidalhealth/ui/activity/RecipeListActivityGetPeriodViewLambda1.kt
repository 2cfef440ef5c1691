package com.telrolin.tidalhealth.ui.activity

import android.view.View
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.telrolin.tidalhealth.databinding.ActivityRecipeBinding

class RecipeListActivityGetPeriodViewLambda1(
    val textView: TextView,
    val activity: RecipeListActivity,
    val isFill: Boolean,
    val pos: Int,
    val name: String,
    val id: String,
) : View.OnClickListener {
    /**
     * The tab's position among llPeriod's children is used as the pager index, so tab order must
     * match page order.
     */
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        (activity.binding as ActivityRecipeBinding).vpContent.currentItem =
            (activity.binding as ActivityRecipeBinding).llPeriod.indexOfChild(textView)
    }
}
