/*
 * Checks the pie chart's data rules without a screen, using PieChartDataUtil's built-in test data.
 * One test checks how the phase dates are split into four parts. The other checks which part
 * HomePieCharView.setSelectDay picks and marks as checked.
 */
package com.telrolin.tidalhealth.home

import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import com.telrolin.tidalhealth.widget.piechart.PieChartDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class PieChartRulesTest {
    @Test fun phasesSplitIntoFourPartsOfTheirDaysInCycleOrder() {
        val parts = PieChartDataUtil.getPieChartDatas(PieChartDataUtil.getPieChartTestDatas()).pieChartDatas!!
        assertEquals(listOf(PieChartDatas.PART_ID_PERIOD, PieChartDatas.PART_ID_BEAUTY, PieChartDatas.PART_ID_SPORT, PieChartDatas.PART_ID_PRE),
            parts.map { it.partId })
        // The sport part is one day shorter than the others. Each part starts the day after the
        // previous one ends, so no day is skipped or repeated.
        assertEquals(listOf(7, 7, 6, 7), parts.map { it.dateList.size })
        assertEquals(listOf("2021-04-09", "2021-04-16", "2021-04-23", "2021-04-29"), parts.map { it.dateList.first().dateStr })
        assertEquals(listOf("2021-04-15", "2021-04-22", "2021-04-28", "2021-05-05"), parts.map { it.dateList.last().dateStr })
    }

    @Test fun chartSelectsThePartHoldingTheDayAndElseThePrePart() {
        val chart = HomePieCharView(RuntimeEnvironment.getApplication(), null)
        chart.setDatas(PieChartDataUtil.getPieChartTestDatas())
        // This is the first day of the beauty part.
        chart.setSelectDay("2021-04-16")
        assertEquals(PieChartDatas.PART_ID_BEAUTY, chart.mSelectPartId)
        // Exactly one part is flagged checked, the selected one.
        assertEquals(listOf(false, true, false, false), chart.datas!!.pieChartDatas!!.map { it.isChecked })
        chart.setSelectDay("2021-04-28")
        // The last day of the sport part still selects it, so part end dates are inclusive.
        assertEquals(PieChartDatas.PART_ID_SPORT, chart.mSelectPartId)
        chart.setSelectDay("2021-06-01")
        // A day after every part falls back to the pre-period part.
        assertEquals(PieChartDatas.PART_ID_PRE, chart.mSelectPartId)
    }
}
