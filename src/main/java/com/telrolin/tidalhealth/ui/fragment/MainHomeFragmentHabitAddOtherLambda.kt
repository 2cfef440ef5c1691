package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

/**
 * other_name comes from the fragment's bottom description. A missing view sends "null".
 */
internal class MainHomeFragmentHabitAddOtherLambda  (private val listener: MainHomeFragmentHabitAddListener) : (JSONObject) -> Unit {
    override fun invoke(p0: JSONObject) {
        p0.put("habit_name",listener.item.name.toString());
        p0.put("other_name",listener.fragment.tv_bottom_desc?.text.toString());
    }
}
