/*
 * Robolectric tests of MainActivity's five-page pager and its bottom navigation: tab clicks, tab
 * badges posted through EventBusFactoty, the double Back to exit, routing by an "index" extra or a
 * BottomNavType, and the loading dialog. start builds the activity with or without the extra.
 * pager and navi are shorthands for the binding's views, and checked reads the checked flag of the
 * icon in the i-th navigation child.
 */
package com.telrolin.tidalhealth.record

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.library_model.enum_.BottomNavType
import com.telrolin.library_model.eventBus.EventRefreshMainTipNum
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.widget.btmnavi.BottomNavigationImageView
import com.telrolin.tidalhealth.widget.btmnavi.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class MainActivityTest {

    @Before
    fun reset() = freshDevice()

    /**
     * With no index, the extra is left out, and the tests expect page 0.
     */
    private fun start(index: Int? = null): MainActivity {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
        index?.let { intent.putExtra("index", it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private val MainActivity.pager get() = binding.vpMainPager
    private val MainActivity.navi get() = binding.navigation
    /**
     * Reads the icon's checked flag, not the child view's own state.
     */
    private fun BottomNavigationView.checked(i: Int) = getChildAt(i).requireViewById<BottomNavigationImageView>(R.id.iv_btm_icon).checked

    @Test
    fun tabsTipAndBackTwice() {
        val activity = start()
        assertEquals(5, activity.pager.adapter!!.count)
        assertEquals(0, activity.pager.currentItem)
        assertTrue(activity.navi.checked(0))

        // A click on the third child moves the pager to 2 and clears the check on tab 0.
        activity.navi.getChildAt(2).performClick()
        assertEquals(2, activity.pager.currentItem)
        assertTrue(activity.navi.checked(2) && !activity.navi.checked(0))

        // The test reads the badge on child 3 and expects "2", so the first argument picks the tab
        // and the second is the shown count. A count of 0 hides the badge as INVISIBLE, not GONE.
        EventBusFactoty.post(EventRefreshMainTipNum(3, 2))
        val tip = activity.navi.getChildAt(3).requireViewById<TextView>(R.id.tv_btm_tip)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("2", tip.text.toString())
        EventBusFactoty.post(EventRefreshMainTipNum(3, 0))
        assertEquals(View.INVISIBLE, tip.visibility)

        // The first Back only shows the tip toast, and the screen stays open.
        activity.onBackPressed()
        assertEquals("再按一次退出潮汐健康", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Resetting makes shownToastCount count only toasts from the second press.
        ShadowToast.reset()
        // The second press within the interval leaves: no second tip, the exit is scheduled.
        activity.onBackPressed()
        assertEquals(0, ShadowToast.shownToastCount())
        // A task pending on the main looper is the exit scheduled by the second press.
        assertTrue(shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() > 0)
    }

    @Test
    fun routeIndexAndNamedTabOpenTheirPage() {
        // Index 4 opens MINE, the one tab the map below does not cover.
        val activity = start(4)
        assertEquals(4, activity.pager.currentItem)
        assertTrue(activity.navi.checked(4))
        // The enum's order (CONTENT, HOME, RECORD, HABIT, MINE) is not the tab order.
        mapOf(BottomNavType.RECORD to 0, BottomNavType.CONTENT to 1, BottomNavType.HOME to 2, BottomNavType.HABIT to 3)
            .forEach { (tab, page) ->
                activity.changeSelectTab(tab)
                // The tab name in the message shows which mapping failed.
                assertEquals(tab.name, page, activity.pager.currentItem)
            }
    }

    /** A loading dialog shown as not cancelable survives Back, and leaves with its screen. */
    @Test
    fun loadingDialogIgnoresBackWhenNotCancelableAndClosesWithTheScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // false makes the dialog not cancelable. idle() runs the posted show before the dialog is
        // read.
        controller.get().showProgressDialog(false, "加载中...")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().progressDialog!!
        assertTrue(dialog.isShowing)
        // Sends a full Back press, down then up, as a hardware key would.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
        // Destroying the screen closes the dialog it owns.
        controller.pause().stop().destroy()
        assertFalse(dialog.isShowing)
    }
}
