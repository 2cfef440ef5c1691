/*
 * Opens the title drop-down. A click is ignored when the title is empty or the popup is already
 * showing; otherwise the arrow turns up, the popup opens below the top bar, and the content behind
 * it is dimmed.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import android.widget.TextView

class RecipeListTitleClickListener(
    private val textView: TextView,
    val activity: RecipeListActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        if (textView.text.isEmpty()) return
        if (activity.popupWindow.isShowing) return
        textView.setCompoundDrawables(
            null,
            null,
            activity.drawableUp,
            null
        )
        activity.popupWindow.showAsDropDown(activity.binding.topbar.clRoot)
        activity.binding.vAlpha.alpha = 0.7f
    }
}
