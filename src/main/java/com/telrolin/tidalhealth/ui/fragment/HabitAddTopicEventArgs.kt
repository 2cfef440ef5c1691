/*
 * Fills an event's JSON arguments with the listener's habit name and its topic name, both as
 * strings.
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal class HabitAddTopicEventArgs(private val listener: MainHomeFragmentHabitAddListener) : (JSONObject) -> Unit {
    override fun invoke(args: JSONObject) {
        args.put("habit_name",listener.item.name.toString());
        args.put("topic_name",listener.topicName.toString());
    }
}
