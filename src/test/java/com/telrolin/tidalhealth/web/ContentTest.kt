/*
 * Tests the content tab and the per-tag article page against the shared backend. The tab builds a
 * title view and a ReferView pager page for each tag, and each page is backed by a ReferAdapter
 * that loads, pages and refreshes articles. The tests wait on adapter sizes because loads are
 * asynchronous, lay the views out so that rows exist, and read the started intents to see where a
 * click leads.
 */
package com.telrolin.tidalhealth.web

import android.content.Intent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.config.INTENTKEY_URL
import com.telrolin.library_model.bean.ContentBean
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.app
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.layout
import com.telrolin.tidalhealth.ui.activity.ContentActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.ui.fragment.MainContentFragment
import com.telrolin.tidalhealth.widget.ReferView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ContentTest {
    @Before fun setUp() = freshDevice()

    /** J25: the content tab shows the tags and each tag's articles, paged and refreshed; an article opens its page, a chip its tag. */
    @Test
    fun contentTabListsArticlesByTag() {
        // The index extra of 1 opens MainActivity on the content tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("index", 1)).setup().get()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MainContentFragment>().single()
        AppTestRunner.waitUntil { tab.binding.llTitle.childCount > 0 }
        assertEquals(listOf("推荐", "经期护理", "美容护肤", "运动减脂", "情绪调节"),
            (0 until tab.binding.llTitle.childCount).map { (tab.binding.llTitle.getChildAt(it) as TextView).text.toString() })
        // Returns a tag page's ReferView together with the adapter of its RecyclerView, which is
        // the ReferView's second child.
        fun page(i: Int) = (tab.binding.vpContent.getChildAt(i) as ReferView).let { it to ((it.getChildAt(1) as RecyclerView).adapter as ReferAdapter<ContentBean.Content>) }
        // Lays out the activity so the recycler views create rows for the clicks and touches
        // below.
        layout(main)
        val (all, allAd) = page(0)
        AppTestRunner.waitUntil { allAd.getSize() == 8 && page(1).second.getSize() == 3 }
        // Every article is already loaded, so onLoadMore is expected to add nothing and the size
        // stays at 8.
        assertTrue(allAd.loadFinished)
        allAd.onLoadMore()
        AppTestRunner.waitUntil { !allAd.isLoading }
        assertEquals(8, allAd.getSize())
        // The refresh header's state text is the second child of the ReferView's first child.
        val state = (all.getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        // Drags down from y 100 to 500 with a small first move and then releases, which the view
        // answers as a pull to refresh.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 110f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f))
            all.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        assertEquals("正在刷新", state.text.toString())
        // Waits for the header to return to its idle text and for the list to reload.
        AppTestRunner.waitUntil { state.text == "下拉刷新" && allAd.getSize() > 0 }
        assertEquals(8, allAd.getSize())

        // Takes the first row of the second tag's page; its expected url is looked up by title in
        // the recommended list.
        val row = (page(1).first.getChildAt(1) as RecyclerView).getChildAt(0)
        row.performClick()
        assertEquals(allAd.list.first { it.title == "经期为什么会肚子疼" }.url, shadowOf(app).nextStartedActivity.getStringExtra(INTENTKEY_URL))
        // The row's first chip opens the tag page with tag id 1.
        row.findViewById<LinearLayout>(R.id.ll_tag)!!.getChildAt(0).performClick()
        assertEquals("1", shadowOf(app).nextStartedActivity.getStringExtra("tagId"))
    }

    /** J26: the tag page lists that tag's articles; a chip of another tag opens that tag's page in its place. */
    @Test
    fun tagPageListsItsArticlesAndHopsToAnotherTag() {
        val intent = Intent(app, ContentActivity::class.java)
            .putExtra("tagId", "3").putExtra("tagName", "运动减脂")
        val act = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        // Waits for the first load of tag 3's articles.
        AppTestRunner.waitUntil { act.adapter.getSize() > 0 }
        assertEquals("运动减脂", act.binding.topbar.tvTopbarTitle.text.toString())
        assertEquals(listOf("黄金减脂期运动计划", "经前水肿怎么办"), act.adapter.list.map { it.title })
        assertTrue(act.adapter.loadFinished)

        val rv = act.binding.rvContent.getChildAt(1) as RecyclerView
        layout(act)
        // Uses the chips of the second row, where the one for 情绪调节 is expected to lead to tag 4.
        val chips = rv.getChildAt(1).findViewById<LinearLayout>(R.id.ll_tag)!!
        val other = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "情绪调节" }
        other.performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, next.component?.className)
        assertEquals("4", next.getStringExtra("tagId"))
        // The tag page starts the page for the other tag and finishes itself.
        assertTrue(act.isFinishing)
    }
}
