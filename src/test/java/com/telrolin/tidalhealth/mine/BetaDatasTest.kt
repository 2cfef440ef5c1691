/*
 * Tests the debug data screen. Its list is laid out by hand, and then three things are checked: a
 * chip copies its own text to the clipboard, a reset row clears two preference flags, and a route
 * typed into the search box opens the matching activity.
 */
package com.telrolin.tidalhealth.mine

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.BetaDatasActivity
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BetaDatasTest {
    @Before fun setUp() = freshDevice()

    @Test fun chipsCopyResetsClearAndRoutesOpen() {
        val a = Robolectric.buildActivity(BetaDatasActivity::class.java).setup().visible().get()
        val rcv = a.binding.rcvList
        // Robolectric does not lay out the list on its own. A fixed 20000-pixel height keeps every
        // row attached as a child, so they can be found by index.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rcv.layout(0, 0, 1080, 20000)

        // The first list child is the chip header, and its first child group holds the chips.
        val chips = (rcv.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val chip = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.contains("用户Id") }
        chip.performClick()
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(chip.text.toString(), clip.primaryClip!!.getItemAt(0).text.toString())

        // Both flags are set to true first. assertFalse with a default of true below then passes
        // only if reset stored false, not if it just removed the keys.
        SharedPreferencesUtils.saveBoolean(a, SharedPreferencesUtils.SP_HAS_SET_PERIOD, true)
        SharedPreferencesUtils.saveBoolean(a, SharedPreferencesUtils.SP_HAS_SET_CYCLE, true)
        // Starts at 1 to skip the chip header.
        val row = (1 until rcv.childCount).map { rcv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)!!.text == "重置选择经期、周期长度" }
        row.findViewById<View>(R.id.tv_right)!!.performClick()
        assertFalse(SharedPreferencesUtils.getBoolean(a, SharedPreferencesUtils.SP_HAS_SET_PERIOD, true))
        assertFalse(SharedPreferencesUtils.getBoolean(a, SharedPreferencesUtils.SP_HAS_SET_CYCLE, true))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        a.binding.tvDesc.setText("health:///app/sdklist")
        a.binding.tvSearch.performClick()
        // peekNextStartedActivity waits without consuming the intent, which is then taken and
        // checked.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(SDKListInfoActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
