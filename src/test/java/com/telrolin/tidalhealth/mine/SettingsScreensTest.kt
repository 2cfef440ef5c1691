/*
 * Robolectric tests for three settings screens: the period-length settings, the push-notification
 * switch list and the feedback form. Each test drives an activity through its views, waits with
 * waitUntil for asynchronous results, and then checks both the screen and what the backend reports
 * back through api or AppTestRunner.server. openPicker and confirm work as a pair: a row click
 * opens a popup whose content is a SingleChooseView, and confirm selects an index and presses its
 * right button. pushSwitches builds a new PushSwitchActivity on every call, so reading switches
 * from it shows the state reloaded from the backend.
 */
package com.telrolin.tidalhealth.mine

import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.PushSwitchActivity
import com.telrolin.tidalhealth.ui.activity.SetPeriodActivity
import com.telrolin.tidalhealth.ui.activity.SuggestionFeedbackActivity
import com.telrolin.tidalhealth.widget.SingleChooseView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

@RunWith(AppTestRunner::class)
class SettingsScreensTest {
    /**
     * Counts EventAddedPeriod posts only while it is registered on the default EventBus. The test
     * registers it after the screen has loaded, so any post made during loading is not counted.
     */
    class PeriodEvents {
        var count = 0
        @Subscribe fun on(e: EventAddedPeriod) { count++ }
    }

    /**
     * Runs freshDevice() before every test. The tests below expect the screen to start at 28 and 5
     * days.
     */
    @Before fun setUp() = freshDevice()

    /**
     * Clicks the given row, then takes the content of the latest popup window Robolectric
     * recorded. The cast throws if that click opened no popup holding a SingleChooseView.
     */
    private fun openPicker(a: SetPeriodActivity, row: Int): SingleChooseView {
        a.findViewById<android.view.View>(row)!!.performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as SingleChooseView
    }

    /**
     * The index is a position in the picker's list, not a day count. The right button commits that
     * position.
     */
    private fun confirm(chooser: SingleChooseView, index: Int) {
        chooser.setSelectIndex(index)
        chooser.findViewById<android.view.View>(R.id.tv_right)!!.performClick()
    }

    @Test fun cycleLengthIsSavedAndAnnounced() {
        val a = Robolectric.buildActivity(SetPeriodActivity::class.java).setup().get()
        // Waiting for the default "28天" makes sure the data has loaded before the picker is
        // opened.
        waitUntil { a.binding.tvCycleLength.text == "28天" }
        val events = PeriodEvents().also { EventBus.getDefault().register(it) }
        // The cycle list starts at 21 days (see lengthPickersOfferTheirRanges), so index 30 - 21 =
        // 9 selects "30天".
        confirm(openPicker(a, R.id.rscl_cycle_length), 30 - 21)
        // The save is asynchronous. Waiting for exactly one event makes sure the announcement came
        // before the subscriber is unregistered.
        waitUntil { events.count == 1 }
        EventBus.getDefault().unregister(events)
        assertEquals("30天", a.binding.tvCycleLength.text)
        // Reads the stored value back from the backend, not from the screen, so this proves the
        // change was saved.
        assertEquals(30, api.getUserService().blockingFirst().data!!.customPeriodCycleDays)
        assertTrue(SharedPreferencesUtils.getBoolean(a, SharedPreferencesUtils.SP_HAS_SET_CYCLE, false))
    }

    @Test fun lengthPickersOfferTheirRanges() {
        val a = Robolectric.buildActivity(SetPeriodActivity::class.java).setup().get()
        waitUntil { a.binding.tvPeriodLength.text == "5天" }
        // Local helper that moves the selection to index i and reads what the picker then shows.
        // The test uses it to probe the ends of each range.
        fun SingleChooseView.itemAt(i: Int) = run { setSelectIndex(i); picker!!.selectedItem }
        val cycle = openPicker(a, R.id.rscl_cycle_length)
        assertEquals("28天", cycle.picker!!.selectedItem)
        // The list 21..35 has 15 items at indices 0..14. Index 15, one past the end, is still
        // expected to read "35天".
        assertEquals(listOf("21天", "35天", "35天"), listOf(cycle.itemAt(0), cycle.itemAt(14), cycle.itemAt(15)))
        // Closes the cycle popup before the period picker is opened and driven.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        val period = openPicker(a, R.id.rscl_period_length)
        assertEquals("5天", period.picker!!.selectedItem)
        // The list 2..8 has 7 items at indices 0..6. Index 7 is expected to read "8天".
        assertEquals(listOf("2天", "8天", "8天"), listOf(period.itemAt(0), period.itemAt(6), period.itemAt(7)))
        confirm(period, 0)
        waitUntil { a.binding.tvPeriodLength.text == "2天" }
        assertEquals(2, api.getUserService().blockingFirst().data!!.customPeriodAverageDays)
    }

    /**
     * After the three items arrive, the test measures the list and lays it out at 1080x1920. This
     * makes the RecyclerView create a holder for every position, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out. The result is
     * in adapter order: index 1 is the habit row and index 2 is the mood row.
     */
    private fun pushSwitches(): List<SwitchCompat> {
        val a = Robolectric.buildActivity(PushSwitchActivity::class.java).setup().visible().get()
        waitUntil { a.binding.rcvContent.adapter!!.itemCount == 3 }
        val rcv = a.binding.rcvContent
        rcv.measure(0, 0); rcv.layout(0, 0, 1080, 1920)
        return (0 until 3).map { rcv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<SwitchCompat>(R.id.sc_item)!! }
    }

    /**
     * Looks the item up by flag in the backend's push list. first throws if no item has that flag.
     */
    private fun storedPushState(flag: String) = api.requestPushs().blockingFirst().data!!.first { it.flag == flag }.pushState

    @Test fun pushToggleIsSaved() {
        val habit = pushSwitches()[1]
        assertEquals("习惯打卡提醒", habit.text)
        assertTrue(habit.isChecked)
        habit.performClick()
        // The habit switch starts checked, and one click makes the backend store 1, so 1 means
        // off.
        waitUntil { storedPushState("habit") == 1 }
        // A new activity loads its state from the backend, so an unchecked switch here shows the
        // change was saved.
        assertFalse(pushSwitches()[1].isChecked)
    }

    @Test fun pushSwitchSendsZeroForOnAndOneForOff() {
        val mood = pushSwitches()[2]
        // The mood switch goes off (1) on the first click and back on (0) on the second. The
        // untouched period switch stays at 0.
        mood.performClick()
        waitUntil { storedPushState("mood") == 1 }
        mood.performClick()
        waitUntil { storedPushState("mood") == 0 }
        assertEquals(0, storedPushState("period"))
    }

    /** A switch recycled onto an item with another state leaves the item it showed before alone. */
    @Test fun recycledSwitchDoesNotFlipThePreviousItem() {
        // Turning habit off first gives the habit and mood items different states, so a wrong
        // write would show up.
        val habit = pushSwitches()[1]
        habit.performClick()
        waitUntil { storedPushState("habit") == 1 }
        val rcv = habit.rootView.findViewById<RecyclerView>(R.id.rcv_content)!!
        @Suppress("UNCHECKED_CAST") val adapter = rcv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binds the habit row's holder to position 2, as the RecyclerView does when it recycles a
        // holder.
        adapter.onBindViewHolder(rcv.findContainingViewHolder(habit)!!, 2)
        assertEquals("每日心情", habit.text)
        habit.performClick()
        waitUntil { storedPushState("mood") == 1 }
        // The click on the rebound switch changed mood only, and habit keeps its stored 1.
        assertEquals(1, storedPushState("habit"))
        // A holder newly bound to position 1 shows habit as off. This shows the adapter's item
        // kept its state through the rebinding.
        val fresh = adapter.onCreateViewHolder(rcv, 0).also { adapter.onBindViewHolder(it, 1) }
        assertFalse(fresh.itemView.findViewById<SwitchCompat>(R.id.sc_item)!!.isChecked)
    }

    @Test fun feedbackIsSentAndEmptyTextRefused() {
        val c = Robolectric.buildActivity(SuggestionFeedbackActivity::class.java).setup()
        val a = c.get()
        // Waits until the contact text has loaded. Clicking it then copies that text to the
        // clipboard.
        waitUntil { a.binding.tvWechar.text == "tidal_kefu" }
        a.binding.tvWechar.performClick()
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("tidal_kefu", clip.primaryClip!!.getItemAt(0).text.toString())

        // A phone number with an empty message. The test expects a toast naming the missing msg
        // parameter, nothing stored on the server and the screen still open.
        a.binding.etPhone.setText("13800000000")
        a.binding.btSubmit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "缺少参数 msg" }
        assertTrue(AppTestRunner.server.feedback().isEmpty())
        assertFalse(a.isFinishing)

        // With a message, a submit closes the screen. single() then requires exactly one stored
        // feedback, which carries both msg and phone.
        a.binding.etSuggestion.setText("经期提醒晚了一天")
        a.binding.btSubmit.performClick()
        waitUntil { a.isFinishing }
        val sent = AppTestRunner.server.feedback().single()
        assertEquals("经期提醒晚了一天" to "13800000000", sent["msg"] to sent["phone"])
    }
}
