/*
 * Holds home page values: date strings, type codes and URLs for the current and previous period
 * and two golden weeks, plus pie chart and habit lists.
 */
package com.telrolin.library_model.bean

import com.telrolin.library_model.bean.piechart.PieChartDatas

import java.util.ArrayList

class HomePageDatas {
    var current: String? = ""
    var prePeriodStart: String? = ""
    var prePeriodEnd: String? = ""
    var periodStart: String? = ""
    var periodEnd: String? = ""
    var beautyGoldenWeekStart: String? = ""
    var beautyGoldenWeekEnd: String? = ""
    var movementGoldenWeekStart: String? = ""
    var movementGoldenWeekEnd: String? = ""
    /**
     * Type codes default to -1 but stay nullable, so readers must handle both null and -1.
     */
    var periodType: Int? = -1
    var beautyGoldenWeekType: Int? = -1
    var movementGoldenWeekType: Int? = -1
    var periodUrl: String? = ""
    var beautyGoldenWeekUrl: String? = ""
    var movementGoldenWeekUrl: String? = ""
    var prePeriodUrl: String? = ""
    var pieChartDatas: ArrayList<PieChartDatas>? = arrayListOf<PieChartDatas>()
    var prePeriodType: Int? = -1
    /**
     * Starts null, unlike pieChartDatas, so check it before iterating.
     */
    var habitList: List<HabitBean>? = null
}
