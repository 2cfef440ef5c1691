/*
 * Checks the analysis screens for a user seeded by userWithPeriod. Records and extra periods are
 * added through the API. AnalyseActivity and AnalyseHistoryActivity are then built with
 * Robolectric, and their charts, lengths, history rows, year popup and report export are read
 * through the view binding. setUp grants the storage permissions before any activity starts,
 * because the export test expects a JPEG in the public pictures directory.
 */
package com.telrolin.tidalhealth.home

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View.MeasureSpec
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.ui.activity.AnalyseActivity
import com.telrolin.tidalhealth.ui.activity.AnalyseHistoryActivity
import com.telrolin.tidalhealth.widget.ListTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(AppTestRunner::class)
class AnalyseTest {
    /**
     * Read once per test instance, so every expected date is relative to the same day.
     */
    private val today = LocalDate.now()

    @Before fun setUp() {
        userWithPeriod()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Posts one record and blocks until the response arrives. The type number fills both type and
     * physiologicalStateId, and the value goes in remake.
     */
    private fun record(type: Int, date: LocalDate, value: String) {
        api.requestAddSingleHealth(hashMapOf("type" to "$type", "physiologicalStateId" to "$type", "date" to "$date", "remake" to value)).blockingFirst()
    }

    @Test fun chartsShowTheRecordedValuesAndLengths() {
        // A type 1 record feeds the weight chart and a type 2 record feeds the temperature chart,
        // as the assertions below read them.
        record(1, today.minusDays(1), "50.5")
        record(2, today, "36.6")
        val a = Robolectric.buildActivity(AnalyseActivity::class.java).setup().get()
        waitUntil { a.binding.mpTemperature.data != null }
        // The default seeded period lasts 5 days, and with a single period the cycle length shows
        // 28.
        assertEquals("5", a.binding.tvJqLength.text)
        assertEquals("28", a.binding.tvSlzqLength.text)
        assertEquals(listOf(50.5f), a.binding.mpWeight.data.getDataSetByIndex(0).values.map { it.y })
        // The first x position is labelled with the record's date as MM/dd. When that date is
        // today, the temperature chart labels it with the word for today instead.
        assertEquals(today.minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd")),
            a.binding.mpWeight.xAxis.valueFormatter.getFormattedValue(0f))
        assertEquals("今天", a.binding.mpTemperature.xAxis.valueFormatter.getFormattedValue(0f))
        a.binding.btExportReport.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(AnalyseHistoryActivity::class.java.name, started.component?.className)
        assertEquals("export", started.getStringExtra("type"))
    }

    @Test fun historyListsEachPeriodAndExportSavesTheReport() {
        // With the default 5-day period from 2 days ago, this adds a 6-day period 32 days ago. The
        // average length of 5 and 6 is 5.5, shown as 6. The gap between the two starts gives the
        // cycle of 30.
        addPeriod(today.minusDays(32), 6)
        val intent = Intent().putExtra("type", "export")
        val a = Robolectric.buildActivity(AnalyseHistoryActivity::class.java, intent).setup().visible().get()
        // Polls until the history list holds exactly the two periods.
        waitUntil { a.binding.llHistory.childCount == 2 }
        assertEquals("6", a.binding.tvAvgJq.text)
        assertEquals("30", a.binding.tvAvgZq.text)
        val dates = (0 until 2).map { a.binding.llHistory.getChildAt(it).findViewById<android.widget.TextView>(com.telrolin.tidalhealth.R.id.tv_date)!!.text }
        // Taking substring(5) of an ISO date drops "yyyy-", leaving "MM-dd". The newest period
        // comes first.
        assertEquals(listOf(today.minusDays(2), today.minusDays(32)).map { "$it".substring(5) }, dates)
        // Opened with type "export", the screen saves the report by itself and then shows this
        // toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "导出成功，可在相册查看！" }
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
        assertTrue(saved.any { it.name.startsWith("exampleco") && it.name.endsWith(".jpeg") && it.length() > 0 })
    }

    @Test fun yearPopupPicksTheShownYear() {
        val a = Robolectric.buildActivity(AnalyseHistoryActivity::class.java).setup().visible().get()
        // The year label starts at the first year of the popup's list.
        assertEquals("2019", a.binding.tvYear.text)
        a.binding.tvYear.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val years = popup.contentView as ListTextView
        assertEquals((2019..2026).map { "$it" }, years.list)
        // The popup's list is never laid out by a window here, so it is measured and laid out by
        // hand before view holders can be looked up.
        years.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        years.layout(0, 0, 400, 2000)
        // Position 2 is the third year in the list, two after the first, so that year becomes the
        // label and the popup closes.
        years.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("2021", a.binding.tvYear.text)
        assertFalse(popup.isShowing)
        // Clicking the label toggles the same popup open and then closed.
        a.binding.tvYear.performClick()
        assertTrue(popup.isShowing)
        a.binding.tvYear.performClick()
        assertFalse(popup.isShowing)
    }
}
