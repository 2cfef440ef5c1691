/*
 * Fills click-event arguments from the listener's item and the fragment's tv_bottom_desc text.
 * is_video is "1" only when the item type is 1, and otherwise "0".
 */
package com.telrolin.tidalhealth.ui.fragment

import org.json.JSONObject

internal class HabitItemOtherEventArgs(private val setup: MainHomeFragmentHabitClickListener) : (JSONObject) -> Unit {

    override fun invoke(args: JSONObject) {
        args.put("habit_name",  setup?.item?.name.toString())  //习惯名称
        args.put("other_name",  setup?.fragment?.tv_bottom_desc?.text.toString())
        args.put("is_video", if (setup?.item?.type == 1) "1" else "0")  //是否是视频
    }
}
