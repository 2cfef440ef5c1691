/*
 * Callback that puts the given habit's name into a JSONObject under habit_name.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.bean.HabitBean
import org.json.JSONObject

class HabitNameJsonConfig(private val item: HabitBean) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("habit_name", item.name)
    }
}
