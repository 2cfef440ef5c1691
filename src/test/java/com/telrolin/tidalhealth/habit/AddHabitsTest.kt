/*
 * Exercises adding habits: the habit tab of the main screen, the newer and the older catalogue,
 * and the reminder screen that saves a habit's count, cycle and time. Each test starts from a
 * reset backend and a fresh EventBus collector, and closes every activity it launched, because the
 * habit launch keeps their controllers. Habits are often added straight through the backend with
 * addHabit, so a screen's reaction can be checked without driving the reminder screen. The
 * reminder tests read what the backend received through habitSettings and count the events the
 * save posted.
 */
package com.telrolin.tidalhealth.habit

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HabitPageType
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventHomeAddedHabits
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.pastDoubleTapGuard
import com.telrolin.tidalhealth.ui.activity.HabitListActivity
import com.telrolin.tidalhealth.ui.activity.HabitListActivityV2
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.fragment.HabitContentFragment
import com.telrolin.tidalhealth.ui.fragment.HabitEmptyFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class AddHabitsTest {
    /**
     * Receives every habit event posted while a test runs; it is registered before and
     * unregistered after each test, so no collector outlives its test.
     */
    private lateinit var events: HabitEvents

    @Before fun setUp() {
        freshDevice()
        events = HabitEvents().register()
    }

    @After fun tearDown() {
        events.unregister()
        // Ends this test's activities, so none of them keeps reacting to later events or requests.
        closeAll()
    }

    private fun names(list: androidx.recyclerview.widget.RecyclerView) =
        list.getBaseQuickAdapter<HabitBean>()!!.data.map { it.name }

    /**
     * The reminder screen gets the whole habit as a serializable extra, and only its id is
     * compared.
     */
    private fun Intent.habitId() = (getSerializableExtra(HabitSettingActivity.key_Params) as HabitBean).habitId

    @Test fun withoutHabitsTheTabOffersEachClassAndReturnsToTheGridAfterAnAdd() {
        val tab = openHabitTab()
        val content = tab.childFragmentManager.fragments.first { it is HabitContentFragment } as HabitContentFragment
        // Two lists of the user's habits must have landed, and with none added the pager must be
        // on the empty page, before the class grid is looked at.
        waitUntil { content.loads() == 2 && tab.binding.vpContent.currentItem == HabitPageType.EMPTY.type }
        val empty = tab.childFragmentManager.fragments.first { it is HabitEmptyFragment } as HabitEmptyFragment
        val tabs = empty.binding.tbClassfiy
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("经期呵护", "美容养颜", "运动塑形", "身心健康"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        waitUntil { names(empty.binding.rcvContent.pageList(0)) == listOf("喝红糖姜茶", "热敷小腹") }
        // The status button of the second habit in the first class opens that habit's reminder
        // screen.
        empty.binding.rcvContent.pageList(0).row(1).child<View>(R.id.ll_status).performClick()
        val open = empty.mActivity.nextStarted()!!
        assertEquals(HabitSettingActivity::class.java.name, open.component?.className)
        assertEquals("2", open.habitId())
        // Opened from the habit tab, the screen is given this name as the home it comes from.
        assertEquals("首页习惯", open.getStringExtra(HabitSettingActivity.key_From_Home_Name))
        // The habit is added straight through the backend; the event a saved reminder posts then
        // tells the tab to reload.
        addHabit("2")
        EventBus.getDefault().post(EventAddedHabits())
        waitUntil { content.mRecycleViewDatas.size == 2 }
        // Now that the user has a habit, the pager shows the content page.
        assertEquals(HabitPageType.CONTENT.type, tab.binding.vpContent.currentItem)
        assertEquals("热敷小腹", content.mRecycleViewDatas[0].name)
    }

    /** A class list answered without data shows the error page, whose retry loads the classes again. */
    @Test fun classListWithoutDataShowsTheErrorPage() {
        val tab = openHabitTab()
        val content = tab.childFragmentManager.fragments.first { it is HabitContentFragment } as HabitContentFragment
        waitUntil { content.loads() == 2 && tab.binding.vpContent.currentItem == HabitPageType.EMPTY.type }
        val empty = tab.childFragmentManager.fragments.first { it is HabitEmptyFragment } as HabitEmptyFragment
        waitUntil { empty.binding.tbClassfiy.tabCount == 4 }
        // A class answer without data is delivered as null.
        empty.mViewModel.requestHabitClassifyList.value = null
        assertEquals(View.VISIBLE, empty.binding.viewEmpty.visibility)
        assertEquals(View.INVISIBLE, empty.binding.rcvContent.visibility)
    }

    @Test fun catalogueListsWhatIsNotAddedYetAndReloadsOnReturn() {
        val a = launch(HabitListActivityV2::class.java)
        waitUntil { a.binding.tbClassfiy.tabCount == 4 }
        // The catalogue lists the first class's habits that are not added yet.
        waitUntil { names(a.binding.vpContent.pageList(0)) == listOf("喝红糖姜茶", "热敷小腹") }
        a.binding.vpContent.pageList(0).row(0).child<View>(R.id.ll_status).performClick()
        val open = a.nextStarted()!!
        assertEquals("1", open.habitId())
        // From the catalogue, the name passed differs from the one the habit tab sends.
        assertEquals("习惯页", open.getStringExtra(HabitSettingActivity.key_From_Home_Name))
        addHabit("1")
        // Coming back reloads the catalogue, so the added habit drops out.
        a.comeBack()
        waitUntil { names(a.binding.vpContent.pageList(0)) == listOf("热敷小腹") }
    }

    /** Coming back from a habit's reminder keeps the category the user had moved to. */
    @Test fun catalogueKeepsTheChosenCategoryOnReturn() {
        val a = launch(HabitListActivityV2::class.java)
        waitUntil { a.binding.tbClassfiy.tabCount == 4 }
        a.binding.tbClassfiy.getTabAt(2)!!.select()
        assertEquals(2, a.binding.vpContent.currentItem)
        // The tab object is kept to tell when the tabs have been rebuilt, since a reload makes new
        // tabs.
        val before = a.binding.tbClassfiy.getTabAt(0)
        a.comeBack()
        waitUntil { a.binding.tbClassfiy.tabCount == 4 && a.binding.tbClassfiy.getTabAt(0) !== before }
        // After the reload, both the pager and the tabs are still on the third category.
        assertEquals(2, a.binding.vpContent.currentItem)
        assertEquals(2, a.binding.tbClassfiy.selectedTabPosition)
    }

    @Test fun olderCatalogueOpensTheReminderOnlyForHabitsNotAdded() {
        // Added before the screen opens, so the first habit shows as already added.
        addHabit("1")
        val a = launch(HabitListActivity::class.java)
        waitUntil { (a.binding.rcvContent.adapter?.itemCount ?: 0) > 2 }
        a.binding.rcvContent.row(0).performClick()
        assertEquals("您已添加该习惯", ShadowToast.getTextOfLatestToast())
        // Without this wait, the app's double-tap guard would ignore the next click.
        pastDoubleTapGuard()
        a.binding.rcvContent.row(1).performClick()
        // The second habit is not added, so its row opens the reminder screen.
        assertEquals("2", a.nextStarted()!!.habitId())
    }

    /**
     * Opens the reminder screen for a catalogue habit; from home it also gets the phase's
     * remaining days, both as a name and as a count.
     */
    private fun reminder(id: String, fromHome: Boolean): HabitSettingActivity {
        val intent = Intent().putExtra(HabitSettingActivity.key_Params, catalogHabit(id))
        if (fromHome) intent.putExtra(HabitSettingActivity.key_From_Home, true)
            .putExtra(HabitSettingActivity.key_Cycle_Name, "本阶段剩余5天").putExtra(HabitSettingActivity.key_Cycle_Residue, "5")
        return launch(HabitSettingActivity::class.java, intent)
    }

    /** Count stays at one or more; the time comes from the picker in quarter hours and is sent with ":00". */
    @Test fun reminderSavesCountCycleAndPickedTime() {
        val a = reminder("1", fromHome = false)
        val b = a.binding
        assertEquals("09:00", b.tvTipTime.text.toString())
        assertEquals(listOf("每天", "7天", "21天"), (0 until b.qflCycles.childCount).map { (b.qflCycles.getChildAt(it) as RadioButton).text })
        // Count starts at one, so three presses of minus leave it at one, and two presses of plus
        // then make three.
        repeat(3) { b.ivDayTimesMinus.performClick() }
        assertEquals("1", b.tvDayTimes.text.toString())
        repeat(2) { b.ivDayTimesPlus.performClick() }
        b.llTipTime.performClick()
        // Hour index 7 and minute index 3; with quarter-hour minutes, 3 × 15 gives 45, so the time
        // is 07:45.
        a.picker!!.setSelectedIndex(7, 3)
        // The picker dialog's confirm button is found by its text.
        val submit = ArrayList<View>().also { latestDialog().window!!.decorView.findViewsWithText(it, "确定", View.FIND_VIEWS_WITH_TEXT) }
        submit.single().performClick()
        assertEquals("07:45", b.tvTipTime.text.toString())
        // This is the third cycle button, 21 days.
        b.qflCycles.getChildAt(2).performClick()
        b.tvCommit.performClick()
        waitUntil { a.isFinishing }
        // The backend got one setting: count 3, cycle 21 and the picked time with seconds added.
        assertEquals(listOf(mapOf("habitId" to "1", "count" to "3", "cycle" to "21", "pushTime" to "07:45:00")), AppTestRunner.server.habitSettings())
        assertEquals(1, events.of<EventAddedHabits>().size)
        // The screen was not opened from home, so the home event is not posted.
        assertEquals(0, events.of<EventHomeAddedHabits>().size)
    }

    /** Opened from Home, the phase's remaining days come first and are the cycle sent by default. */
    @Test fun reminderFromHomeSendsThePhaseRemainderAsCycle() {
        val a = reminder("4", fromHome = true)
        val first = a.binding.qflCycles.getChildAt(0) as RadioButton
        assertEquals("本阶段剩余5天", first.text)
        assertTrue(first.isChecked)
        // The remainder button comes before the habit's three cycles, making four buttons.
        assertEquals(4, a.binding.qflCycles.childCount)
        a.binding.tvCommit.performClick()
        waitUntil { a.isFinishing }
        // Nothing was changed, so the defaults are sent: count 1, the remainder 5 as cycle, and
        // 20:30 as time.
        assertEquals(listOf(mapOf("habitId" to "4", "count" to "1", "cycle" to "5", "pushTime" to "20:30:00")), AppTestRunner.server.habitSettings())
        assertEquals(1, events.of<EventHomeAddedHabits>().size)
        // From home, both events are posted, once each.
        assertEquals(1, events.of<EventAddedHabits>().size)
    }

    /** A habit without cycles has no cycle button to check, so it is sent with cycle 0. */
    @Test fun reminderForAHabitWithoutCyclesSendsCycleZero() {
        // The catalogue habit, with its cycles removed.
        val habit = catalogHabit("1").apply { cycle = emptyList() }
        val a = launch(HabitSettingActivity::class.java, Intent().putExtra(HabitSettingActivity.key_Params, habit))
        assertEquals(0, a.binding.qflCycles.childCount)
        a.binding.tvCommit.performClick()
        waitUntil { a.isFinishing }
        // With no cycle and no time chosen, cycle "0" and the default 09:00 are sent.
        assertEquals(listOf(mapOf("habitId" to "1", "count" to "1", "cycle" to "0", "pushTime" to "09:00:00")), AppTestRunner.server.habitSettings())
    }
}
