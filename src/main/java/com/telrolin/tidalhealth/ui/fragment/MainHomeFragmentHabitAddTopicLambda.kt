package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

/**
 * A null topicName is sent as the text "null", not omitted.
 */
internal class MainHomeFragmentHabitAddTopicLambda (private val listener: MainHomeFragmentHabitAddListener) : (JSONObject) -> Unit {
    override fun invoke(p0: JSONObject) {
        p0.put("habit_name",listener.item.name.toString());
        p0.put("topic_name",listener.topicName.toString());
    }
}
