/*
 * Helpers shared by the habit tests: calls that set up backend state directly, small view and
 * looper shortcuts, and a launch that records every activity controller so a test can bring a
 * screen back with comeBack and close them all with closeAll. HabitTabHost holds the habit tab as
 * a fragment in an otherwise empty activity, and HabitEvents collects the habit events posted on
 * the default EventBus.
 */
package com.telrolin.tidalhealth.habit

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.telrolin.common.base.CommonActivity
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventHomeAddedHabits
import com.telrolin.library_model.eventBus.EventRefreshMainTipNum
import com.telrolin.library_model.eventBus.EventRemovedHabits
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.layout
import com.telrolin.tidalhealth.ui.fragment.HabitContentFragment
import com.telrolin.tidalhealth.ui.fragment.MainHabitFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Adds a habit through the backend and blocks until it answers; the cycle sent is always "0".
 */
fun addHabit(id: String, count: Int = 1, pushTime: String = "") {
    api.requestAddHabit(hashMapOf("habitId" to id, "count" to "$count", "cycle" to "0", "pushTime" to pushTime)).blockingFirst()
}

/**
 * Throws if the catalogue has no habit with this id.
 */
fun catalogHabit(id: String) = api.requestHabitList().blockingFirst().data!!.first { it.habitId == id }

/** How many lists of the user's habits have landed on the grid: LiveData counts each value it is given, from -1. */
fun HabitContentFragment.loads() =
    LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.getInt(mViewModel.getMineHabits) + 1

/**
 * Runs the tasks already due on the main looper, without moving its clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper's clock run on, for the app's delayed steps. */
fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Lays the list out at phone size so the holder for pos exists; it fails if that row is not on
 * screen.
 */
fun RecyclerView.row(pos: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/** The list shown on a ViewPager2 page of nested lists (R.id.item_root). */
fun ViewPager2.pageList(pos: Int): RecyclerView =
    (getChildAt(0) as RecyclerView).row(pos).findViewById<RecyclerView>(com.telrolin.tidalhealth.R.id.item_root)!!

fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.text(id: Int): CharSequence = findViewById<TextView>(id)!!.text

fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/**
 * Kept at file level across tests, which is why closeAll clears it.
 */
private val controllers = mutableListOf<ActivityController<*>>()

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
    val c: ActivityController<T> = Robolectric.buildActivity(cls, intent)
    // Every controller is kept for comeBack and closeAll; setup creates, starts and resumes the
    // activity, and visible attaches its window.
    controllers += c
    return c.setup().visible().get()
}

/** Back on this screen from the one it opened. */
fun Activity.comeBack() {
    // Fails if the activity was not opened through launch.
    controllers.first { it.get() === this }.pause().resume()
}

fun closeAll() {
    // Activities already destroyed are skipped, and only the rest are torn down.
    controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    controllers.clear()
}

/** The main screen's page holder for the habit tab: one page, as MainActivity's pager gives it. */
class HostBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = HostBinding(FrameLayout(inflater.context).apply { id = View.generateViewId() })
    }
}

class HabitTabHost : CommonActivity<HostBinding>() {
    override fun setPageName() = "host"
    override fun initView(savedInstanceState: Bundle?) {}
    override fun initData() {}
}

/**
 * Adds MainHabitFragment to the host's frame; commitNow attaches it at once, and idle runs what
 * its start posted.
 */
fun openHabitTab(): MainHabitFragment {
    val host = launch(HabitTabHost::class.java)
    val tab = MainHabitFragment()
    host.supportFragmentManager.beginTransaction().add(host.binding.root.id, tab).commitNow()
    idle()
    return tab
}

/** The habit events the screens post. */
class HabitEvents {
    /**
     * Holds the events in the order they arrived, across all four types.
     */
    val all = mutableListOf<Any>()
    @Subscribe fun on(e: EventRefreshMainTipNum) { all += e }
    @Subscribe fun on(e: EventRemovedHabits) { all += e }
    @Subscribe fun on(e: EventAddedHabits) { all += e }
    @Subscribe fun on(e: EventHomeAddedHabits) { all += e }
    inline fun <reified T> of() = all.filterIsInstance<T>()
    /**
     * Returns this collector, so it can be registered as it is created.
     */
    fun register() = apply { EventBus.getDefault().register(this) }
    fun unregister() = EventBus.getDefault().unregister(this)
}
