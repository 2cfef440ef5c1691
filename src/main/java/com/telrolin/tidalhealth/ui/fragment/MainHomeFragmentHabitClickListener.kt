/*
 * Handles a tap on a home habit content item. First it sends a click event to DataFinderFactrory,
 * choosing the topic or other event by whether sourceStr contains "专栏". Then it routes by
 * item.type. Types 1 and 2 open item.url through RouteFactory.goWeb, and type 3 starts
 * DayMoodActivity. Any other type only records the click events.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity

internal class MainHomeFragmentHabitClickListener (val fragment:MainHomeFragment, val sourceStr:String,val item:HabitBean,val topicName:String?):View.OnClickListener{

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // Items from a "专栏" (column) source are reported as topic events
        if (this.sourceStr.contains("专栏")){
            DataFinderFactrory.onEvent("home_topic_habit_click", HabitItemEventArgs(this))
        }else{
            DataFinderFactrory.onEvent("home_other_habit_click", HabitItemOtherEventArgs(this))
        }

        // The web route opens first, and the UMFactrory event is logged after it: Go_Video for
        // type 1 and Go_Article for type 2.
        if (item.type == 1 || item.type == 2) {
            RouteFactory.goWeb(item.url)

            if (item.type == 1) {
                // A null name is reported as the string "null".
                UMFactrory.onEvent("Go_Video", mapOf("Name" to item.name.toString()))
            }else{
                UMFactrory.onEvent("Go_Article", mapOf("Name" to item.name.toString()))
            }


        } else if (item.type == 3) {
            fragment.mActivity.mStartActivity(DayMoodActivity::class.java)
        }

    }
}
