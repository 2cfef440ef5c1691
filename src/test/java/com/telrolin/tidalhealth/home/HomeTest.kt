/*
 * Exercises the home fragment inside MainActivity. It covers the head pie chart, the phase title
 * and day counter, the phase guide overlay, the notification banner, the recommendation and column
 * lists, and the phase habit list. openHome waits until the title matches and the list has more
 * than its header row. row scrolls and idles so a view holder exists. tap renders the pie and
 * sends a down/up pair at the middle of one day's arc. Because the router may post a start, tests
 * call drainStarted before a click and then opened, which polls for the intent that click caused.
 */
package com.telrolin.tidalhealth.home

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.fragment.MainHomeFragment
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate
import kotlin.math.cos
import kotlin.math.sin

@RunWith(AppTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val today = LocalDate.now()
    /**
     * A getter, so the test server's base URL is read at each use.
     */
    private val base get() = AppTestRunner.server.baseUrl()

    /**
     * Sets the enabled flag on the shadow NotificationManager, which the permission banner
     * reflects.
     */
    private fun notifications(on: Boolean) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(on)

    /**
     * single() throws unless exactly one MainHomeFragment is attached.
     */
    private fun home(c: ActivityController<MainActivity>) =
        c.get().supportFragmentManager.fragments.filterIsInstance<MainHomeFragment>().single()

    private fun openHome(title: String): ActivityController<MainActivity> {
        val c = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("index", 2)).setup().visible()
        // Position 0 of rcvList is the head, so more than one item means at least one habit row is
        // bound.
        waitUntil { home(c).tv_head_title?.text == title && (home(c).binding.rcvList.adapter?.itemCount ?: 0) > 1 }
        return c
    }

    private fun row(list: RecyclerView, pos: Int): View {
        // Scrolling and then idling 100 ms lets the RecyclerView bind the row. The !! fails the
        // test if it still has no holder.
        list.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Starts at 1 to skip the head item, collecting each habit row's title in list order.
     */
    private fun habits(home: MainHomeFragment) = home.binding.rcvList.adapter!!.let { a ->
        (1 until a.itemCount).map { row(home.binding.rcvList, it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    }

    private fun habitRow(home: MainHomeFragment, name: String) =
        (1 until home.binding.rcvList.adapter!!.itemCount).map { row(home.binding.rcvList, it) }
            .first { it.findViewById<TextView>(R.id.tv_title)!!.text == name }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * nextStartedActivity removes the intent it returns, so this loop empties the queue.
     */
    private fun drainStarted() { while (nextStarted() != null) Unit }

    /** The next page the app opens (links go through the router, which may post the start). */
    private fun opened(): Intent {
        var next: Intent? = null
        // The polled intent is stored inside the predicate because reading it consumes it.
        waitUntil { next = nextStarted(); next != null }
        return next!!
    }

    private fun names(home: MainHomeFragment) = home.binding.rcvList.getBaseQuickAdapter<HabitBean>()!!.data.map { it.name }

    /** The guide laid over the page, if one is shown. */
    private fun guide(a: Activity): View? = (a.window.decorView as ViewGroup).let { d ->
        (0 until d.childCount).map(d::getChildAt).lastOrNull { it.findViewById<View>(R.id.btn_commit) != null }
    }

    private fun closeGuide(a: Activity) = guide(a)!!.findViewById<View>(R.id.btn_commit)!!.performClick()

    /** Touches the pie's ring on the given day, as a finger does. */
    private fun tap(pie: HomePieCharView, date: LocalDate) {
        // Draws once into an offscreen bitmap before reading the day angles and dispatching
        // touches.
        pie.draw(Canvas(Bitmap.createBitmap(pie.width, pie.height, Bitmap.Config.ARGB_8888)))
        val day = pie.datas!!.pieChartDatas!!.flatMap { it.dateList }.first { it.dateStr == "$date" }
        // The midpoint is shifted by -90 degrees so that angle 0 points to the top of the circle.
        // For example, a day spanning 0 to 10 gives -85 degrees, just right of 12 o'clock.
        val angle = Math.toRadians(((day.startAngle + day.endAngle) / 2 - 90).toDouble())
        // 0.82 of the half width lands inside the ring; for a 400-pixel-wide chart, r = 164. The
        // centre uses the width for both x and y, so the chart is treated as square.
        val r = pie.width / 2 * 0.82
        val x = (pie.width / 2.0 + r * cos(angle)).toFloat()
        val y = (pie.width / 2.0 + r * sin(angle)).toFloat()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    @Test fun pieShowsTodaysPhaseAndATappedDayWithItsGuideAndLink() {
        // The default period began 2 days ago, so today is day 3 of it.
        userWithPeriod()
        val c = openHome("经期")
        val a = c.get()
        val home = home(c)
        assertEquals("经期第", home.tv_head_daydesc!!.text)
        assertEquals("3", home.tk_head_daynum!!.text)
        assertEquals(listOf("喝红糖姜茶", "热敷小腹"), habits(home))
        assertEquals("经期约3~7天", guide(a)!!.findViewById<TextView>(R.id.tv_title)!!.text)
        closeGuide(a)
        // Tapping the already shown day does not reopen the guide; clicking the head title does.
        tap(home.mHeadPieChart!!, today)
        assertNull(guide(a))
        home.ll_head_title!!.performClick()
        assertEquals("经期约3~7天", guide(a)!!.findViewById<TextView>(R.id.tv_title)!!.text)
        closeGuide(a)

        // The 5-day period covers today-2 through today+2, so today+3 is the first day of the
        // following phase.
        tap(home.mHeadPieChart!!, today.plusDays(3))
        assertEquals("黄金美容期", home.tv_head_title!!.text)
        assertEquals("经后第", home.tv_head_daydesc!!.text)
        assertEquals("1", home.tk_head_daynum!!.text)
        assertEquals("经期结束后第一周左右", guide(a)!!.findViewById<TextView>(R.id.tv_title)!!.text)
        waitUntil { names(home) == listOf("敷面膜", "护肤小课堂") }
        drainStarted()
        home.tv_head_intent!!.performClick()
        assertEquals("${base}phase2.html", opened().getStringExtra("url"))
    }

    /**
     * The pie data is swapped for a cycle whose pre-period runs into the next year. The tapped day
     * is six days before the day after prePeriodEnd, and the count across the year change must
     * come out as 6.
     */
    @Test fun daysToTheNextPeriodCountAcrossAYearEnd() {
        userWithPeriod()
        val home = home(openHome("经期"))
        home.mHeadPieChart!!.setDatas(HomePageDatas().apply {
            periodStart = "2026-12-07"; periodEnd = "2026-12-12"
            beautyGoldenWeekStart = "2026-12-13"; beautyGoldenWeekEnd = "2026-12-19"
            movementGoldenWeekStart = "2026-12-20"; movementGoldenWeekEnd = "2026-12-27"
            prePeriodStart = "2026-12-28"; prePeriodEnd = "2027-01-03"
        })
        tap(home.mHeadPieChart!!, LocalDate.of(2026, 12, 29))
        assertEquals("距下次经期", home.tv_head_daydesc!!.text)
        assertEquals("6", home.tk_head_daynum!!.text)
    }

    @Test fun bannerOpensTheSettingsAndClosesForGood() {
        userWithPeriod()
        notifications(false)
        val c = openHome("经期")
        val home = home(c)
        // With notifications disabled, the banner is shown when the page opens.
        assertEquals(View.VISIBLE, home.ll_head_permission!!.visibility)
        drainStarted()
        home.mHeadView!!.findViewById<View>(R.id.tv_open_permission)!!.performClick()
        val settings = opened()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Closing the banner hides it and stores a flag so it stays closed.
        home.mHeadView!!.findViewById<View>(R.id.iv_close_permission)!!.performClick()
        assertEquals(View.GONE, home.ll_head_permission!!.visibility)
        assertTrue(SharedPreferencesUtils.getBoolean(app, SharedPreferencesUtils.SP_CLOSEED_HOME_PUSH_PERMISSION, false))
    }

    @Test fun bannerFollowsTheSettingOnResumeUnlessClosed() {
        userWithPeriod()
        notifications(true)
        val c = openHome("经期")
        val banner = home(c).ll_head_permission!!
        assertEquals(View.GONE, banner.visibility)
        notifications(false)
        // On resume the banner follows the current notification setting, unless the closed flag
        // saved below is set.
        c.pause().resume()
        assertEquals(View.VISIBLE, banner.visibility)
        SharedPreferencesUtils.saveBoolean(app, SharedPreferencesUtils.SP_CLOSEED_HOME_PUSH_PERMISSION, true)
        c.pause().resume()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test fun recommendationsAndColumnsOpenTheirLinks() {
        userWithPeriod()
        val home = home(openHome("经期"))
        val recommend = home.rcv_head_recommend!!
        waitUntil { recommend.adapter!!.itemCount == 2 }
        drainStarted()
        row(recommend, 0).performClick()
        assertEquals("${base}article/1.html", opened().getStringExtra("url"))
        val columns = home.rcv_head_zhuanlan!!
        waitUntil { columns.adapter!!.itemCount == 1 }
        row(columns, 0).findViewById<View>(R.id.iv_icon)!!.performClick()
        assertEquals("${base}article/2.html", opened().getStringExtra("url"))
        // Each column row holds a nested RecyclerView, and the ll_root of its first page lists
        // that column's habit entries.
        val page = row(row(columns, 0).findViewById(R.id.rcv_parent)!!, 0).findViewById<ViewGroup>(R.id.ll_root)!!
        assertEquals(listOf("喝红糖姜茶", "热敷小腹"), (0..1).map { page.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text })
        page.getChildAt(1).performClick()
        assertEquals("${base}habit/2.html", opened().getStringExtra("url"))
    }

    @Test fun phaseHabitsAreAddedOrSetUpAndTheirCardsOpen() {
        // A 5-day period starting 6 days ago ended yesterday, so today is day 2 of the next phase.
        userWithPeriod(today.minusDays(6))
        val c = openHome("黄金美容期")
        val home = home(c)
        assertEquals("2", home.tk_head_daynum!!.text)
        drainStarted()
        // Tapping a habit's status opens HabitSettingActivity with the habit, a from-home flag,
        // the phase name and the remaining days.
        habitRow(home, "敷面膜").findViewById<View>(R.id.ll_status)!!.performClick()
        val setting = opened()
        assertEquals(HabitSettingActivity::class.java.name, setting.component!!.className)
        assertEquals("4", (setting.getSerializableExtra(HabitSettingActivity.key_Params) as HabitBean).habitId)
        assertEquals(true, setting.getBooleanExtra(HabitSettingActivity.key_From_Home, false))
        assertEquals("黄金美容期", setting.getStringExtra(HabitSettingActivity.key_Cycle_Name))
        assertEquals("5", setting.getStringExtra(HabitSettingActivity.key_Cycle_Residue))

        habitRow(home, "护肤小课堂").findViewById<View>(R.id.ll_status)!!.performClick()
        // The habit is followed in place without a settings page, and its time then shows 12:30.
        waitUntil { home.binding.rcvList.getBaseQuickAdapter<HabitBean>()!!.data.any { it.name == "护肤小课堂" && it.follow == true } }
        assertEquals("12:30", habitRow(home, "护肤小课堂").findViewById<TextView>(R.id.tv_time)!!.text)
        // Only habit "5" was followed through this path, so the backend lists just that one.
        assertEquals(listOf("5"), api.requestMineHabits().blockingFirst().data!!.map { it.habitId })
        assertTrue(SharedPreferencesUtils.getBoolean(app, SharedPreferencesUtils.SP_HOME_SHOW_ADDHEALTH_TIP, false))
        habitRow(home, "护肤小课堂").performClick()
        assertEquals("${base}habit/5.html", opened().getStringExtra("url"))

        // Selecting a later day switches the list to that phase's habits, whose mood entry opens
        // DayMoodActivity.
        tap(home.mHeadPieChart!!, today.plusDays(20))
        waitUntil { names(home).contains("心情鸡汤") }
        habitRow(home, "心情鸡汤").performClick()
        assertEquals(DayMoodActivity::class.java.name, opened().component!!.className)
    }
}
