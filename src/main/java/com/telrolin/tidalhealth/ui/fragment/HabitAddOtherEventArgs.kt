/*
 * Fills an event's JSON arguments with the listener's habit name and the fragment's bottom
 * description text.
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal class HabitAddOtherEventArgs(private val listener: MainHomeFragmentHabitAddListener) : (JSONObject) -> Unit {
    override fun invoke(args: JSONObject) {
        args.put("habit_name",listener.item.name.toString());
        // A missing view or text is put as the string "null".
        args.put("other_name",listener.fragment.tv_bottom_desc?.text.toString());
    }
}
