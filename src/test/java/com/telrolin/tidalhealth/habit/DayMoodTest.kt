/*
 * Checks the daily mood pager. The moods are first read from the backend to learn their count and
 * text. The screen then pages to the second mood and likes it, after which the backend must show
 * it as liked. Sharing it to WeChat Moments without the WeChat app installed ends in a toast.
 */
package com.telrolin.tidalhealth.habit

import android.view.View
import android.widget.TextView
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.api
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class DayMoodTest {
    @Before fun setUp() = freshDevice()

    @After fun tearDown() = closeAll()

    @Test fun moodPagesLikeAndShareToWechat() {
        val moods = api.getChickenSoupList().blockingFirst().data!!.list!!
        val a = launch(DayMoodActivity::class.java)
        val pager = a.binding.rcvContent
        waitUntil { pager.adapter?.itemCount == moods.size }
        pager.currentItem = 1
        // Runs the work the page change posted, so mPos follows the pager.
        idle()
        assertEquals(1, a.mPos)
        // Row 1 of the pager's inner list is the current page; it is looked up again at each use.
        val page = { (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).row(1) }
        assertEquals(moods[1].content, page().child<TextView>(R.id.tv_content).text)
        page().child<View>(R.id.tv_like).performClick()
        waitUntil { page().child<TextView>(R.id.tv_like).text == "已喜欢" }
        // Only the second mood is now liked.
        assertEquals(listOf(false, true), api.getChickenSoupList().blockingFirst().data!!.list!!.take(2).map { it.like })
        page().child<View>(R.id.tv_share).performClick()
        latestDialog().window!!.decorView.findViewWithTag<View>(a.TAG_SHARE_WECHAT_MOMENT).performClick()
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }
}
