/*
 * Fills click-event arguments from the listener's item and topic. is_video is "1" only when the
 * item type is 1, and a null name is written as the text "null".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal class HabitItemEventArgs(private val setup: MainHomeFragmentHabitClickListener) : (JSONObject) -> Unit {

    override fun invoke(args: JSONObject) {
        args.put("habit_name",  setup?.item?.name.toString())  //习惯名称
        args.put("topic_name",  setup?.topicName.toString())  //健康特辑名称
        args.put("is_video", if (setup?.item?.type == 1) "1" else "0")  //是否是视频
    }
}
