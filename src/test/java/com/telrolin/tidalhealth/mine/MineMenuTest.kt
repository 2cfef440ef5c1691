/*
 * Tests the mine tab of MainActivity, opened with index 4. It checks the menu rows, the activity
 * or URL each row opens, the version text and market link, and the reset flow. rows walks the
 * fragment's view tree depth-first and collects each QMUICommonListItemView in on-screen order.
 * open idles, drains earlier starts, waits out the double-tap guard, clicks the row whose text
 * matches the string resource, and returns the next started intent or null.
 */
package com.telrolin.tidalhealth.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.telrolin.common.config.ApiConfig
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.DBUtil
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.pastDoubleTapGuard
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.activity.PushSwitchActivity
import com.telrolin.tidalhealth.ui.activity.SetPeriodActivity
import com.telrolin.tidalhealth.ui.activity.SuggestionFeedbackActivity
import com.telrolin.tidalhealth.ui.activity.WebViewActivity
import com.telrolin.tidalhealth.ui.fragment.MainMineFragment
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
class MineMenuTest {
    private lateinit var mine: MainMineFragment

    @Before fun setUp() {
        freshDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 4)).setup().get()
        mine = main.supportFragmentManager.fragments.filterIsInstance<MainMineFragment>().single()
    }

    /**
     * Recursing depth-first keeps the rows in layout order, which rowsOpenWhatTheyName compares
     * against the full menu order.
     */
    private fun rows(v: View = mine.requireView()): List<QMUICommonListItemView> = when (v) {
        is QMUICommonListItemView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun title(res: Int) = mine.getString(res)

    private fun open(res: Int): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Idling one second first lets any delayed starts land, so the drain below clears them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (app.nextStartedActivity != null) continue
        pastDoubleTapGuard()
        rows().single { it.text == title(res) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test fun rowsOpenWhatTheyName() {
        val menu = listOf(R.string.mine_list_period, R.string.mine_list_remind, R.string.mine_list_feedback,
            R.string.mine_list_update, R.string.mine_list_gongyue, R.string.mine_list_xieyi, R.string.mine_list_reset)
        // Every row is checked by title and order. The update and reset rows are covered in the
        // other tests.
        assertEquals(menu.map(::title), rows().map { it.text.toString() })
        assertEquals(SetPeriodActivity::class.java.name, open(R.string.mine_list_period)!!.component!!.className)
        assertEquals(PushSwitchActivity::class.java.name, open(R.string.mine_list_remind)!!.component!!.className)
        assertEquals(SuggestionFeedbackActivity::class.java.name, open(R.string.mine_list_feedback)!!.component!!.className)
        for ((row, url) in listOf(R.string.mine_list_gongyue to ApiConfig.getInstance().HTML_XIEYI_USER,
                R.string.mine_list_xieyi to ApiConfig.getInstance().HTML_XIEYI_PRIVATE)) {
            val web = open(row)!!
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(url, web.getStringExtra("url"))
        }
    }

    @Test fun updateRowShowsVersionAndOpensMarket() {
        val update = rows().single { it.text == title(R.string.mine_list_update) }
        assertEquals("V" + AppUtil.getVersionName(mine.requireContext()), update.detailText.toString())
        val market = open(R.string.mine_list_update)!!
        assertEquals(Intent.ACTION_VIEW, market.action)
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + mine.requireContext().packageName, market.dataString)
    }

    @Test fun resetClearsPeriodAndOpensOnboarding() {
        api.requestAddPeriod(hashMapOf("startDate" to "2024-03-01", "endDate" to "2024-03-05")).blockingFirst()
        // isPeriod is set to true and the guide step to 3 so the reset's changes to false and 0
        // can be observed.
        DBUtil.getPresentCustomDB()!!.run { isPeriod = true; DBUtil.savePresentCustomDB(this) }
        GuideDataUtil().setCurrentFinishedStep(3)
        // The reset row opens a confirmation dialog instead of an activity, so no intent is
        // started.
        assertEquals(null, open(R.string.mine_list_reset))
        // leftButton confirms the reset in that dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leftButton)!!.performClick()
        waitUntil { DBUtil.getPresentCustomDB()!!.isPeriod == false }
        assertEquals(0, GuideDataUtil().getCurrentFinishedStep())
        // Reading up to 100 periods from offset 0 shows the period added above was removed.
        val periods = api.requestMainPeriodDatas(hashMapOf("limit" to "100", "offset" to "0")).blockingFirst().data!!
        assertTrue(periods.list!!.isEmpty())
        // Onboarding starts after a delay, so the looper is idled 3 seconds before reading the
        // started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(GuideFlowActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
