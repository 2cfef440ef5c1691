/*
 * Handles a tap on a home-screen habit item by recording analytics and then adding the habit or
 * opening the habit settings screen. When itemType equals the ADD status, events go to
 * DataFinderFactrory and UMFactrory. Items with isShowCustom set to true then open
 * HabitSettingActivity, and the rest call the fragment view model's requestAddHabit. Any other
 * itemType is handled as an edit and opens the same activity with the item. In both activity
 * paths, if the head pie chart's selected part is the today part, the remaining cycle value and
 * the head title are added as extras.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import java.io.Serializable
import java.time.LocalDate

/**
 * The listener passes itself to the event-argument constructors. Its fields are what those events
 * can draw on.
 */
internal class MainHomeFragmentHabitAddListener(
    val fragment: MainHomeFragment,
    val item: HabitBean,
    val sourceStr: String,
    val topicName: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (item.itemType == HomeHabitStatusType.ADD.type) {
            // Items from a "专栏" (column) source are reported as topic events
            if (sourceStr.contains("专栏")) {
                DataFinderFactrory.onEvent(
                    "home_topic_habit_add",
                    HabitAddTopicEventArgs(this)
                )
            } else {
                DataFinderFactrory.onEvent(
                    "home_other_habit_add",
                    HabitAddOtherEventArgs(this)
                )
            }
            // A null name is sent as the string "null", because toString is called on a nullable
            // value.
            UMFactrory.onEvent("Add_InList", mapOf("Name" to item.name.toString()))
            // Comparing with true makes a null isShowCustom take the direct-add path.
            if (item.isShowCustom == true) {
                val intent = Intent(fragment.mActivity, HabitSettingActivity::class.java)
                intent.putExtra(HabitSettingActivity.key_From_Home_Name, sourceStr)
                intent.putExtra(HabitSettingActivity.key_Params, item as Serializable)
                intent.putExtra(HabitSettingActivity.key_From_Home, true)
                // If mHeadPieChart is null, the safe call gives null and the match fails, so no
                // cycle extras are added.
                if (fragment.mHeadPieChart?.mSelectPartId == HomePieCharView.mTodayPartId) {
                    // The !! throws if the chart's datas or its pieChartDatas list is null.
                    for (datas in fragment.mHeadPieChart?.datas?.pieChartDatas!!) {
                        if (datas.partId == HomePieCharView.mTodayPartId) {
                            // A null dateList or dateStr skips the extras. An empty dateList makes
                            // last() throw.
                            val dateStr = datas.dateList?.last()?.dateStr
                            if (dateStr != null && dateStr.isNotEmpty()) {
                                // strToDate must parse dateStr, otherwise the !! throws before the
                                // activity starts.
                                val residue = LocalDateUtil.betweenAbs(
                                    LocalDate.now(),
                                    LocalDateUtil.strToDate(dateStr)!!
                                )
                                // The residue is sent as a String through the template, not as a
                                // number.
                                intent.putExtra(
                                    HabitSettingActivity.key_Cycle_Residue,
                                    """${residue}"""
                                )
                                // A null tv_head_title sends the text "null".
                                intent.putExtra(
                                        HabitSettingActivity.key_Cycle_Name,
                                    fragment.tv_head_title?.text.toString()
                                )
                            }
                            // Only the first part whose id matches the today part is used, even
                            // when its date was missing.
                            break
                        }
                    }
                }
                fragment.mActivity.startActivity(intent)
            } else {
                // habitId is turned into a string by concatenation, so a null id becomes "null".
                fragment.mViewModel.requestAddHabit(
                    "0",
                    "",
                    "" + item.habitId,
                    ""
                )
            }
        } else {
            // Every itemType other than ADD reaches here.
            UMFactrory.onEvent("edit_time", mapOf("Name" to item.name.toString()))
            // Unlike the add path, this intent does not set key_From_Home or key_From_Home_Name.
            val intent = Intent(fragment.mActivity, HabitSettingActivity::class.java)
            intent.putExtra(HabitSettingActivity.key_Params, item as Serializable)
            // This uses the same cycle lookup as the add path, with the same throw cases for null
            // lists and an empty dateList.
            if (fragment.mHeadPieChart?.mSelectPartId == HomePieCharView.mTodayPartId) {
                for (datas in fragment.mHeadPieChart?.datas?.pieChartDatas!!) {
                    if (datas.partId == HomePieCharView.mTodayPartId) {
                        val dateStr = datas.dateList?.last()?.dateStr
                        if (dateStr != null && dateStr.isNotEmpty()) {
                            val residue = LocalDateUtil.betweenAbs(
                                LocalDate.now(),
                                LocalDateUtil.strToDate(dateStr)!!
                            )
                            intent.putExtra(
                                HabitSettingActivity.key_Cycle_Residue,
                                """${residue}"""
                            )
                            intent.putExtra(
                                HabitSettingActivity.key_Cycle_Name,
                                fragment.tv_head_title?.text.toString()
                            )
                        }
                        break
                    }
                }
            }
            fragment.mActivity.startActivity(intent)
        }
    }
}
