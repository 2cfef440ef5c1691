/*
 * Writes the tapped period's text as "phase" and the current top-bar title as "func" into the
 * given JSONObject.
 */
package com.telrolin.tidalhealth.ui.activity

import android.view.View
import android.widget.TextView

import org.json.JSONObject

internal class RecipeListSelectPeriodAction(
    private val view: View,
    private val activity: RecipeListActivity
) : (JSONObject) -> Unit{
    override fun invoke(it: JSONObject) {
        // The view must be a TextView, or this cast throws.
        it.put("phase", (view as TextView).text.toString())
        it.put("func", activity.binding.topbar.tvTopbarTitle.text.toString())
    }

}
