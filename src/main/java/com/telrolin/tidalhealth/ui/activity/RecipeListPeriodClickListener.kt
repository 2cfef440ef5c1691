package com.telrolin.tidalhealth.ui.activity

import android.view.View
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker

class RecipeListPeriodClickListener(
    val textView: TextView,
    val activity: RecipeListActivity,
    val isFill: Boolean,
    val pos: Int,
    val name: String,
    val id: String,
) : View.OnClickListener {
    /**
     * The stored page position is used as the pager index, so tabs need not match pages one to
     * one.
     */
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        activity.binding.vpContent.currentItem =
            pos
    }
}
