/*
 * Turns four phase date ranges stored on a HomePageDatas into per-day entries for the pie chart.
 * It also offers sample ranges and yyyy-MM-dd conversions between LocalDate and String.
 * getPieChartDatas reads each start/end pair and expands it through
 * DateUtil.getDatesWithStart_End. Each date is wrapped in a PieChartBean under a part id, and the
 * group is appended to the same HomePageDatas that is returned.
 */
package com.telrolin.tidalhealth.widget.piechart

import com.telrolin.common.util.DateUtil
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.piechart.PieChartBean
import com.telrolin.library_model.bean.piechart.PieChartDatas

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object PieChartDataUtil {

    /**
     * Changes and returns the argument itself. Groups are appended in the order period, beauty,
     * sport, pre, and nothing is cleared first, so calling it twice on one object leaves eight
     * groups.
     */
    fun getPieChartDatas(datas: HomePageDatas): HomePageDatas {
        var dates : List<String>
        var pieChartDatas : PieChartDatas
        var pieChartBean : PieChartBean

        //生理期时间段
        dates = DateUtil.getDatesWithStart_End(datas.periodStart?:"", datas.periodEnd?:"")
        pieChartDatas = PieChartDatas()
        pieChartDatas.partId = PieChartDatas.PART_ID_PERIOD
        for (dateStr in dates) {
            pieChartBean = PieChartBean()
            pieChartBean.dateStr = dateStr
            // Because of the safe calls, a null dateList drops the dates without error, and a null
            // datas.pieChartDatas drops the whole group the same way.
            pieChartDatas.dateList?.add(pieChartBean)
        }
        datas.pieChartDatas?.add(pieChartDatas)
        //美容期时间段
        dates = DateUtil.getDatesWithStart_End(datas.beautyGoldenWeekStart?:"", datas.beautyGoldenWeekEnd?:"")
        pieChartDatas = PieChartDatas()
        pieChartDatas.partId = PieChartDatas.PART_ID_BEAUTY
        for (dateStr in dates) {
            pieChartBean = PieChartBean()
            pieChartBean.dateStr = dateStr
            pieChartDatas.dateList?.add(pieChartBean)
        }
        datas.pieChartDatas?.add(pieChartDatas)
        //轮控
        dates = DateUtil.getDatesWithStart_End(datas.movementGoldenWeekStart?:"", datas.movementGoldenWeekEnd?:"")
        pieChartDatas = PieChartDatas()
        pieChartDatas.partId = PieChartDatas.PART_ID_SPORT
        for (dateStr in dates) {
            pieChartBean = PieChartBean()
            pieChartBean.dateStr = dateStr
            pieChartDatas.dateList?.add(pieChartBean)
        }
        datas.pieChartDatas?.add(pieChartDatas)
        //皮前期
        dates = DateUtil.getDatesWithStart_End(datas.prePeriodStart?:"", datas.prePeriodEnd?:"")
        pieChartDatas = PieChartDatas()
        pieChartDatas.partId = PieChartDatas.PART_ID_PRE
        for (dateStr in dates) {
            pieChartBean = PieChartBean()
            pieChartBean.dateStr = dateStr
            pieChartDatas.dateList?.add(pieChartBean)
        }
        datas.pieChartDatas?.add(pieChartDatas)
        return datas
    }

    /**
     * Fills only the four start/end pairs, as consecutive ranges where each phase starts the day
     * after the previous one ends. The pie chart groups themselves come only from passing the
     * result to getPieChartDatas.
     */
    fun getPieChartTestDatas(): HomePageDatas {
        val homePageDatas = HomePageDatas()
        //生理期的开始时间和结束时间
        homePageDatas.periodStart = "2021-04-09"
        homePageDatas.periodEnd = "2021-04-15"
        //美容期的开始时间和结束时间
        homePageDatas.beautyGoldenWeekStart = "2021-04-16"
        homePageDatas.beautyGoldenWeekEnd = "2021-04-22"
        //轮控期的开始时间和结束时间
        homePageDatas.movementGoldenWeekStart = "2021-04-23"
        homePageDatas.movementGoldenWeekEnd = "2021-04-28"
        //皮前期的开始时间和结束时间
        homePageDatas.prePeriodStart = "2021-04-29"
        homePageDatas.prePeriodEnd = "2021-05-05"
        return homePageDatas
    }

    /**
     * 日期转字符串
     */
    fun dateToStr(date: LocalDate) : String {
        // Month and day are zero-padded, so the fifth of April ends in -04-05.
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    }

    /**
     * 字符串转日期
     */
    fun strToDate(dateStr: String) : LocalDate {
        // Input must match the same pattern exactly; a month written as 4 instead of 04 makes
        // LocalDate.parse throw DateTimeParseException.
        return LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    }
}
