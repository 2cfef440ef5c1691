/*
 * Shows the activity's empty view with the error's page type and text and makes it visible. Its
 * retry click reruns initTypes, and when those lists arrive, RecipeListTypesConsumer hides the
 * view again.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.zalravia.library_model.bean.EmptyPageBean

class RecipeListErrorPageObserver<T>(
    private val activity: RecipeListActivity,
) : Observer<EmptyPageBean
    > {
    override fun onChanged(it: EmptyPageBean
    ) {
        activity.binding.qmEmpty.show(
            it.pageType,
            it.errorStr,
            View.OnClickListener { view ->
                Tracker.onClick(view)
                // Retry reruns initTypes, which reloads both lists and hides this view once they
                // arrive.
                activity.initTypes()
            })
        activity.binding.qmEmpty.visibility = View.VISIBLE
    }
}
