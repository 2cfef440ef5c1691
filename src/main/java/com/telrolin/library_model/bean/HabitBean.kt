/*
 * Describes one habit as a serializable list item, and getItemType picks its view type from the
 * home-page and follow flags or, failing those, from mItemTye.
 */
package com.telrolin.library_model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.library_model.enum_.HomeHabitStatusType
import java.io.Serializable

class HabitBean : MultiItemEntity, Serializable {
    var continueDays: Int? = 0
    var customImage: String? = ""
    var checkIn: Boolean? = false
    var count: Int? = 0
    var cover: String? = ""
    var coverBackgroundColor: String? = null
    var customCount: Boolean? = false
    var cycle: List<CycleBean>? = emptyList()
    var describe: String? = ""
    var follow: Boolean? = false
    var guide: List<GuideBean>? = emptyList()
    var habitsRecordDateList: List<String>? = emptyList()
    var habitId: String? = ""
    var isShowCustom: Boolean? = false
    var isShowGuide: Boolean? = false
    var name: String? = ""
    var time: String? = ""
    var type: Int? = -1
    var url: String? = ""
    var video: String? = ""
    var isHomePage: Boolean? = false

    /**
     * Used as the view type only when isHomePage is not true, and defaults to the content type.
     */
    var mItemTye: Int? = HabitStatusType.CONTNET.type
    var meTime: String? = null

    //是否是首页习惯
    override fun getItemType(): Int {
        // On the home page a followed habit maps to ADDED, and any other habit, including one with
        // a null follow, maps to ADD.
        if (isHomePage == true) {
            return if (follow == true) {
                HomeHabitStatusType.ADDED.type
            } else
                HomeHabitStatusType.ADD.type
        }
        // A null mItemTye falls back to the content type, so the result is never null.
        return mItemTye ?: HabitStatusType.CONTNET.type
    }
}
