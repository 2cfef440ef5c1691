/*
 * Drives the habit tab end to end against the test backend. Each test seeds habits with addHabit,
 * opens the tab, and polls the content fragment's adapter data and load count with waitUntil. It
 * then clicks or long-presses rows and checks the list, dialogs, started activities, saved
 * preferences, backend state and the events HabitEvents recorded. setUp resets the device before
 * registering the recorder, and tearDown unregisters it before closing everything. Each test
 * therefore starts from a fresh device and sees only its own events.
 */
package com.telrolin.tidalhealth.habit

import android.view.View
import android.widget.TextView
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HabitPageType
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.library_model.eventBus.EventRefreshMainTipNum
import com.telrolin.library_model.eventBus.EventRemovedHabits
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.pastDoubleTapGuard
import com.telrolin.tidalhealth.ui.activity.HabitListActivityV2
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.fragment.HabitContentFragment
import com.telrolin.tidalhealth.ui.fragment.MainHabitFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalTime

@RunWith(AppTestRunner::class)
class MyHabitsTest {
    /**
     * Recreated in setUp for each test, so lists such as events.of<EventRefreshMainTipNum>() hold
     * only this test's posts.
     */
    private lateinit var events: HabitEvents

    @Before fun setUp() {
        freshDevice()
        events = HabitEvents().register()
    }

    @After fun tearDown() {
        events.unregister()
        closeAll()
    }

    /**
     * first throws NoSuchElementException if the content child fragment is not attached yet, so
     * call this only after the tab is open.
     */
    private fun MainHabitFragment.content() =
        childFragmentManager.fragments.first { it is HabitContentFragment } as HabitContentFragment

    /**
     * Returns an empty list while the RecyclerView has no matching adapter, so waitUntil can poll
     * size checks before the list is bound.
     */
    private fun HabitContentFragment.items(): List<HabitBean> = binding.rcvContent.getBaseQuickAdapter<HabitBean>()?.data ?: emptyList()

    @Test fun gridListsTheHabitsWithAnAddTileShowsTheGuideAndACardFlipsToItsMonth() {
        addHabit("1")
        addHabit("4")
        val tab = openHabitTab()
        val content = tab.content()
        // Two seeded habits plus the trailing add tile make three items.
        waitUntil { content.items().size == 3 }
        assertEquals(HabitPageType.CONTENT.type, tab.binding.vpContent.currentItem)
        assertEquals(listOf("喝红糖姜茶", "敷面膜"), content.items().take(2).map { it.name })
        assertEquals(HabitStatusType.ADD.type, content.items()[2].itemType)
        val rcv = content.binding.rcvContent
        assertEquals("09:00", rcv.row(0).child<TextView>(R.id.tv_edit_time).text)
        // Hiding and then showing the tab again triggers the extra load that the count below
        // expects.
        tab.userVisibleHint = false
        tab.userVisibleHint = true
        pass(300)
        waitUntil { content.loads() == 3 } // opening the tab loads the habits twice; showing it again, once more
        assertTrue(SharedPreferencesUtils.getBoolean(content.mActivity, SharedPreferencesUtils.SP_SHOW_GUIDE_DAKA, false))
        // Tapping a habit card turns that item into the calendar type, which inflates
        // exFourCalendar in the row.
        rcv.row(0).performClick()
        idle()
        assertEquals(HabitStatusType.CALENDAR.type, content.items()[0].itemType)
        assertNotNull(rcv.row(0).findViewById<View>(R.id.exFourCalendar))
        pastDoubleTapGuard()
        // Row 2 is the add tile, so it starts HabitListActivityV2 rather than flipping.
        rcv.row(2).performClick()
        assertEquals(HabitListActivityV2::class.java.name, content.mActivity.nextStarted()?.component?.className)
    }

    /** A habit is due once its time has passed until it is checked in as often as its count asks. */
    @Test fun longPressChecksInAndTheRedDotCountsWhatIsStillDue() {
        // Waits up to 61 seconds until one minute past midnight has gone by, so habits pushed at
        // 00:00:00 are already due and the 23:59:00 one is not.
        waitUntil(61000) { LocalTime.now().isAfter(LocalTime.of(0, 0, 59)) }
        // count = 2 means habit "1" needs two check-ins before it counts as done.
        addHabit("1", count = 2, pushTime = "00:00:00")
        addHabit("4", pushTime = "00:00:00")
        addHabit("9", pushTime = "23:59:00")
        val content = openHabitTab().content()
        waitUntil { content.loads() == 2 && content.items().size == 4 }
        // Two habits are due ("1" and "4"), and "9" is still ahead, so the red dot shows 2.
        assertEquals(2, events.of<EventRefreshMainTipNum>().last().num)
        val press = { content.binding.rcvContent.row(0).child<View>(R.id.view).performLongClick() }
        press()
        waitUntil { content.mViewModel.getClockHabit.value == "0" }
        pass(1000)
        // After the first check-in, habit "1" has one of its two check-ins, so checkIn stays false
        // and the dot still counts 2.
        waitUntil { content.loads() == 3 } // the reload after the check-in
        assertEquals("你真棒，已连续坚持“喝红糖姜茶”0天了！", latestDialog().text(R.id.tv_content))
        assertEquals(false, content.items()[0].checkIn)
        assertEquals(2, events.of<EventRefreshMainTipNum>().last().num)
        assertTrue(SharedPreferencesUtils.getBoolean(content.mActivity, SharedPreferencesUtils.SP_HABIT_DAKAED, false))
        // The dialog is dismissed before the second press so latestDialog() afterwards reads the
        // new one.
        latestDialog().click(R.id.positiveButton)
        press()
        waitUntil { content.mViewModel.getClockHabit.value == "1" }
        pass(1000)
        waitUntil { content.items()[0].checkIn == true }
        assertEquals("你真棒，已连续坚持“喝红糖姜茶”1天了！", latestDialog().text(R.id.tv_content))
        // The second check-in completes habit "1", leaving only "4" due, so the dot drops to 1 and
        // the backend reports checkIn true.
        assertEquals(1, events.of<EventRefreshMainTipNum>().last().num)
        assertEquals(true, api.requestMineHabits().blockingFirst().data!!.first { it.habitId == "1" }.checkIn)
    }

    @Test fun manageModeEditsAndDeletesAfterAsking() {
        addHabit("1")
        val tab = openHabitTab()
        val content = tab.content()
        // One habit plus the add tile gives two items, and opening the tab loads twice.
        waitUntil { content.loads() == 2 && content.items().size == 2 }
        // The top bar's right button switches the list into manage mode, showing the edit and
        // delete controls on each row.
        content.binding.topbar.tvTopbarRight.performClick()
        idle()
        val rcv = content.binding.rcvContent
        rcv.row(0).child<View>(R.id.ll_edit).performClick()
        val edit = content.mActivity.nextStarted()!!
        assertEquals(HabitSettingActivity::class.java.name, edit.component?.className)
        assertEquals("1", (edit.getSerializableExtra(HabitSettingActivity.key_Params) as HabitBean).habitId)
        pastDoubleTapGuard()
        rcv.row(0).child<View>(R.id.iv_delete).performClick()
        assertEquals("要删除“喝红糖姜茶”习惯吗？", latestDialog().text(R.id.tv_content))
        // rightButton confirms the deletion. The removal is then announced once by
        // EventRemovedHabits, and the pager falls back to the empty page.
        latestDialog().click(R.id.rightButton)
        waitUntil { events.of<EventRemovedHabits>().size == 1 }
        assertEquals(HabitPageType.EMPTY.type, tab.binding.vpContent.currentItem)
        assertEquals(emptyList<HabitBean>(), api.requestMineHabits().blockingFirst().data)
    }
}
