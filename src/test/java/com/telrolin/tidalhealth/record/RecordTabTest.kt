/*
 * Robolectric tests of the record tab, MainRecordFragmentV3. They cover the period and phase tags
 * on the calendar, the period switch and its toasts, the day title, the countdown to the next
 * period, health items and their value ranges, the phase legend sheet, and the buttons that open
 * the guide and analysis screens. Tests seed the backend with addPeriod or api calls before
 * startRecord, then wait for the fragment's asynchronous loads. The helpers act on the fragment:
 * select moves the calendar by day offset, tags reads what the calendar draws, tapSwitch returns
 * the toast a switch tap produces, and commit drives the latest edit dialog.
 */
package com.telrolin.tidalhealth.record

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.AnalyseActivity
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(AppTestRunner::class)
class RecordTabTest {

    @Before
    fun reset() = freshDevice()

    /**
     * Offsets are days from today, with negative values in the past: -4 is four days ago.
     */
    private fun MainRecordFragmentV3.select(offset: Long) = LocalDate.now().plusDays(offset).let {
        binding.calendarView.scrollToCalendar(it.year, it.monthValue, it.dayOfMonth)
    }

    /** The phase and health tags the calendar draws on the day. */
    private fun MainRecordFragmentV3.tags(offset: Long) =
        mCalendarSchemeMap[day(offset).replace("-", "")]?.schemes?.map { it.scheme } ?: emptyList()

    /** A tap on the period switch, as a finger presses it; returns the toast that follows. */
    private fun MainRecordFragmentV3.tapSwitch(): String {
        // Resetting first makes the wait below end only on a toast from this tap.
        ShadowToast.reset()
        // The switch is pressed for the length of the click, as under a finger, then released.
        switch_head!!.isPressed = true
        switch_head!!.performClick()
        switch_head!!.isPressed = false
        AppTestRunner.waitUntil { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun MainRecordFragmentV3.row(typeName: String): View {
        val position = mRecycleViewDatas.indexOfFirst { it.typeName == typeName }
        // Adapter positions run one ahead of the indices in mRecycleViewDatas, so position + 1 is
        // used.
        return binding.rcvList.findViewHolderForAdapterPosition(position + 1)!!.itemView
    }

    /** Types value into the open edit dialog and commits it; returns whether the dialog stayed open. */
    private fun commit(value: String): Boolean {
        // Returns isShowing: true means the dialog refused the value and stayed open.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<TextView>(R.id.et_content).text = value
        dialog.requireViewById<View>(R.id.tv_commit).performClick()
        return dialog.isShowing
    }

    /**
     * Reads the stored items of one health type for the day from the backend.
     */
    private fun health(offset: Long, typeName: String) = api.requestHealthDetail(hashMapOf("date" to day(offset)))
        .blockingFirst().data!!.default!!.first { it.typeName == typeName }.list!!

    @Test
    fun calendarMarksPhasesAndHealthFromTheBackend() {
        // The two periods start 28 days apart (-40 and -12), and today gets a health record.
        addPeriod(-40, -36)
        addPeriod(-12, -8)
        api.requestAddSingleHealth(hashMapOf("type" to "1", "date" to day(0), "physiologicalStateId" to "1", "remake" to "50")).blockingFirst()
        val (_, f) = startRecord()
        // Today's health tag appearing means the calendar has loaded.
        AppTestRunner.waitUntil { f.tags(0).any { it.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_HEATTH) } }
        assertEquals(listOf("月经期"), f.tags(-12))
        assertEquals(listOf("月经期"), f.tags(-36))
        assertEquals(listOf("安全期"), f.tags(-5))
        assertEquals(listOf("排卵日"), f.tags(2))
        assertEquals(listOf("经前期"), f.tags(12))
        // The predicted period starts one cycle after the last: -12 + 28 = 16.
        assertEquals(listOf("预测经期"), f.tags(16))
        // Today carries two tags: the phase, then the health tag holding "s1".
        assertTrue(f.tags(0)[0] == "排卵期" && f.tags(0)[1].contains("s1"))

        // Another month loads that month's records; "回今天" comes back to today.
        f.select(-62)
        // The first seven characters of day(-62) name its month. The wait ends once that month's
        // health events are loaded.
        AppTestRunner.waitUntil { f.mViewModel.mAllHealthEvent.containsKey(day(-62).substring(0, 7)) }
        assertEquals(View.VISIBLE, f.binding.tvGoToday.visibility)
        // Returning to today selects today again and hides the button.
        f.binding.tvGoToday.performClick()
        assertEquals(LocalDate.now(), f.selectedDate)
        assertEquals(LocalDate.now().dayOfMonth, f.binding.calendarView.selectedCalendar.day)
        assertEquals(View.INVISIBLE, f.binding.tvGoToday.visibility)
    }

    @Test
    fun periodSwitchRecordsStartAndEnd() {
        val (_, f) = startRecord()
        f.select(-4)
        assertEquals("姨妈来了", f.tv_head_title!!.text.toString())
        // Starting on day -4 is stored as a period from that day to today.
        assertEquals("预测本次经期5天", f.tapSwitch())
        assertEquals(listOf("${day(-4)}..${day(0)}"), periods())
        assertEquals(listOf("月经期"), f.tags(-4))
        // The next predicted period is one cycle on: -4 + 28 = 24.
        assertEquals(listOf("预测经期"), f.tags(24))

        f.select(-1)
        assertEquals("姨妈走了", f.tv_head_title!!.text.toString())
        assertFalse(f.switch_head!!.isChecked)
        // Ending on day -1 shortens the period to -4..-1, four days counting both ends. Today then
        // loses its period tag.
        assertEquals("月经正常，持续4天", f.tapSwitch())
        assertEquals(listOf("${day(-4)}..${day(-1)}"), periods())
        assertTrue(f.switch_head!!.isChecked)
        assertTrue(f.tags(0).none { it == "月经期" })
    }

    @Test
    fun firstPeriodOfTwoDaysIsToldItIsShort() {
        val (_, f) = startRecord()
        f.select(-4)
        f.tapSwitch()
        f.select(-3)
        assertEquals("姨妈走了", f.tv_head_title!!.text.toString())
        // Days -4 and -3 count as two days, which the toast reports as too short.
        assertEquals("经期过短，持续2天", f.tapSwitch())
        assertEquals(listOf("${day(-4)}..${day(-3)}"), periods())
    }

    @Test
    fun regularityToastFollowsCycleAndPeriodLength() {
        // previous period, the current one's start, the day it ends; the toast
        listOf(
            Triple(-60L to -56L, -20L, -18L) to "月经稀发，经期正常",
            Triple(-35L to -31L, -20L, -12L) to "月经频发，经期延迟",
            Triple(-50L to -46L, -20L, -19L) to "月经正常，经期过短",
            Triple(-48L to -44L, -20L, -16L) to "月经正常，频率28天，持续5天"
        ).forEach { (case, toast) ->
            freshDevice()
            // Cycles are the gaps between starts: 40, 15, 30 and 28 days. Lengths count both ends:
            // 3, 9, 2 and 5 days. The last case matches its toast's 28 and 5. The current period
            // is seeded to six days after its start, and the tap on case.third is expected to end
            // it there.
            addPeriod(case.first.first, case.first.second)
            // addPeriod here seeds the current period from its start to six days later.
            addPeriod(case.second, case.second + 6)
            val (_, f) = startRecord()
            f.select(case.third)
            assertEquals(toast, f.tapSwitch())
        }
    }

    @Test
    fun dayTitleFollowsThePeriodData() {
        addPeriod(-20, -16)
        val (_, f) = startRecord()
        mapOf(-20L to ("姨妈来了" to true), -18L to ("姨妈走了" to false), -16L to ("姨妈走了" to true),
            -13L to ("姨妈走了" to false), -10L to ("姨妈来了" to false)).forEach { (offset, expected) ->
            f.select(offset)
            // For the period -20..-16, each pair is the expected title and switch state on that
            // day.
            assertEquals("day $offset", expected, f.tv_head_title!!.text.toString() to f.switch_head!!.isChecked)
        }
    }

    @Test
    fun daysToTheNextPeriodCountIntoTheNextYear() {
        val (_, f) = startRecord()
        // Waits for the first load, so the value set next is not replaced by it.
        AppTestRunner.waitUntil { f.mViewModel.getHomePageDatas.value != null }
        val next = LocalDate.of(LocalDate.now().year + 1, 1, 3)
        f.mViewModel.getHomePageDatas.value = HomePageDatas().apply {
            periodStart = day(-10); periodEnd = day(-6)
            beautyGoldenWeekStart = day(-5); beautyGoldenWeekEnd = day(-1)
            movementGoldenWeekStart = day(0); movementGoldenWeekEnd = day(1)
            prePeriodStart = day(2); prePeriodEnd = "$next"
        }
        // The count includes both ends: if next were four days away, the text would read 5.
        assertEquals("距离下次大姨妈还有 ${ChronoUnit.DAYS.between(LocalDate.now(), next) + 1} 天", f.binding.tvTopDesc.text.toString())
    }

    @Test
    fun healthItemsSaveSingleChoiceAndRefuseWeightOutOfRange() {
        val (_, f) = startRecord()
        val moods = f.row("心情").requireViewById<RecyclerView>(R.id.rcv_item)
        moods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppTestRunner.waitUntil { health(0, "心情").first().isChecked }
        // Lets 50 ms of main-looper time pass before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        moods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppTestRunner.waitUntil { health(0, "心情")[1].isChecked }
        // Choosing the second mood clears the first, so only one choice stays checked.
        assertEquals(listOf(false, true, false, false), health(0, "心情").map { it.isChecked })
        AppTestRunner.waitUntil { f.tags(0).any { it.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_HEATTH) } }

        f.row("体重").performClick()
        // 600 is over the 500 kg limit, so the dialog stays open and shows the limit toast.
        assertTrue(commit("600"))
        assertEquals("体重不能超过500Kg", ShadowToast.getTextOfLatestToast())
        assertFalse(commit("60.50"))
        // The accepted "60.50" is stored as "60.5".
        AppTestRunner.waitUntil { health(0, "体重").first().remake == "60.5" }
    }

    @Test
    fun weightAndTemperatureRanges() {
        val (_, f) = startRecord()
        listOf(
            Triple("体重(Kg)", "19.9", "体重不能低于20Kg"), Triple("体重(Kg)", "20", null),
            Triple("体重(Kg)", "500", null), Triple("体重(Kg)", "500.1", "体重不能超过500Kg"),
            Triple("体温(°C)", "34.9", "体温不能低于35°C"), Triple("体温(°C)", "35", null),
            Triple("体温(°C)", "40", null), Triple("体温(°C)", "40.1", "体温不能超过40°C")
        ).forEach { (title, value, refusal) ->
            f.mPosition = f.mRecycleViewDatas.indexOfFirst { title.startsWith(it.typeName!!) }
            f.showEditDialog("", "", title)
            ShadowToast.reset()
            // Both limits are inclusive: 20, 500, 35 and 40 are accepted. A toast is expected
            // exactly when the dialog stays open, and none otherwise.
            assertEquals("$title $value", refusal != null, commit(value))
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun phasesSheetStoresCheckedPhases() {
        addPeriod(-12, -8)
        val (activity, f) = startRecord()
        // The legend starts with all five phases.
        assertEquals(5, f.binding.qflLengend.childCount)
        f.binding.tvChange.performClick()
        AppTestRunner.waitUntil { (f.mPeriodRCV?.childCount ?: 0) == 5 }
        val safe = f.mPeriodRCV!!.getChildAt(4)
        assertEquals("安全期", safe.requireViewById<TextView>(R.id.tv_title).text.toString())
        // The first row's switch is hidden, so that phase cannot be turned off.
        assertFalse(f.mPeriodRCV!!.getChildAt(0).requireViewById<View>(R.id.switch_head).isShown)
        // Turning the safe phase off leaves four legend entries. The kept names are saved as a
        // list with a comma after each name.
        safe.requireViewById<SwitchCompat>(R.id.switch_head).performClick()
        AppTestRunner.waitUntil { f.binding.qflLengend.childCount == 4 }
        assertEquals("月经期,预测经期,排卵期,经前期,",
            SharedPreferencesUtils.getString(activity, SharedPreferencesUtils.SP_PERIOD_SELECTED_DATAS, ""))
        // The safe day -5 loses its tag, while the period day keeps its tag.
        assertTrue(f.tags(-5).isEmpty())
        assertEquals(listOf("月经期"), f.tags(-12))
    }

    @Test
    fun tipAndAnalyseButtonsOpenTheirScreens() {
        val (activity, f) = startRecord()
        AppTestRunner.waitUntil { f.binding.tvTopRemind.text.isNotEmpty() }
        assertEquals("立即开始", f.binding.tvTopRemind.text.toString())
        // With guide step 3 saved, the tip opens the guide and resets the step to 0.
        GuideDataUtil().setCurrentFinishedStep(3)
        f.binding.tvTopRemind.performClick()
        assertEquals(GuideFlowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(0, GuideDataUtil().getCurrentFinishedStep())

        addPeriod(-12, -8)
        EventBusFactoty.post(EventAddedPeriod())
        // The tip changes after a period is added and EventAddedPeriod is posted.
        AppTestRunner.waitUntil { f.binding.tvTopRemind.text.toString() == "预测更准" }
        f.binding.tvTopRemind.performClick()
        val forecast = shadowOf(activity).nextStartedActivity
        assertEquals(GuideFlowActivity::class.java.name, forecast.component!!.className)
        assertTrue(forecast.getBooleanExtra("isForecase", false))
        // The forecast guide gets the cycle and period lengths: 28 and 5.
        assertEquals(28, forecast.getIntExtra("PeriodCycleLength", 0))
        assertEquals(5, forecast.getIntExtra("PeriodAverageDays", 0))

        f.binding.tvAnalyse.performClick()
        // The analyse button opens AnalyseActivity.
        assertEquals(AnalyseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
