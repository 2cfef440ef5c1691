package com.telrolin.tidalhealth.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.telrolin.tidalhealth.databinding.ActivityRecipeBinding
import com.zalravia.library_model.bean.EmptyPageBean

class RecipeListErrorPageObserver<T>(
    private val activity: RecipeListActivity,
) : Observer<EmptyPageBean
    > {
    override fun onChanged(it: EmptyPageBean
    ) {
        (activity.binding as ActivityRecipeBinding).qmEmpty.show(
            it.pageType,
            it.errorStr,
            View.OnClickListener { view ->
                Tracker.onClick(view)
                // Retry reruns initTypes, which reloads both lists and hides this view once they
                // arrive.
                activity.initTypes()
            })
        (activity.binding as ActivityRecipeBinding).qmEmpty.visibility = View.VISIBLE
    }
}
