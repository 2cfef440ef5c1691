/*
 * Exercises the food screens under Robolectric. Each test opens one screen with launch, which
 * resets the backend and the device id before setup, then polls with waitUntil until the
 * asynchronous answers have filled adapters or views, and asserts on what is shown. Navigation is
 * checked with started, which takes the intent the screen started last, so each call sees only the
 * newest one. Recent searches live in the EatSearchBeanTab table, which freshDevice does not
 * touch, so tests that assert on it clear it first. Lists create no child views until measured, so
 * layout runs before any row is clicked.
 */
package com.telrolin.tidalhealth.food

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.DBUtil
import com.telrolin.library_model.bean.eat.EatMainListDatas
import com.telrolin.library_model.db.EatSearchBeanTab
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.layout
import com.telrolin.tidalhealth.ui.activity.EatMainActivity
import com.telrolin.tidalhealth.ui.activity.EatSearchHotActivity
import com.telrolin.tidalhealth.ui.activity.EdibleDetailActivity
import com.telrolin.tidalhealth.ui.activity.EdibleListActivity
import com.telrolin.tidalhealth.ui.activity.EdibleSearchActivity
import com.telrolin.tidalhealth.ui.fragment.EatMainChildFragment
import com.telrolin.tidalhealth.viewmodel.EatSearchActVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class FoodTest {

    /**
     * Reads the recorded searches straight from the table as names only, newest first by their
     * timestamp.
     */
    private fun history() = DBUtil.searchWithSql_order(EatSearchBeanTab::class.java, "timestamp DESC").map { it.name }

    /** J32/J33: the category grid, the stage tabs, the hot word on the search bar and a stage's rows of three. */
    @Test
    fun homeShowsCategoriesStagesHotWordAndStageRows() {
        val act = launch(EatMainActivity::class.java).get()
        val tabs = act.binding.tbClassfiy
        // The three parts load separately, so the test waits for the tab count, the category count
        // and a hint before asserting on any of them.
        waitUntil { tabs.tabCount == 3 && act.binding.rcvClassify.adapter!!.itemCount == 3 && act.binding.tvBgSearch.hint != null }
        assertEquals(listOf("经期", "经前期", "备孕期"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        // The hint is a fixed prefix plus one of the four hot words; which word it shows is not
        // fixed, so any of them passes.
        assertTrue(act.binding.tvBgSearch.hint.toString().removePrefix("大家都在搜：") in listOf("红枣", "咖啡", "西瓜", "巧克力"))

        // The stage pages are fragments of a pager and exist only once it has been laid out.
        layout(act)
        // Stage id "1" belongs to the first tab.
        val child = act.supportFragmentManager.fragments.filterIsInstance<EatMainChildFragment>().first { it.mStageId == "1" }
        waitUntil { (child.binding.rcvList.getBaseQuickAdapter<EatMainListDatas>()?.data?.size ?: 0) == 3 }
        val rows = child.binding.rcvList.getBaseQuickAdapter<EatMainListDatas>()!!.data
        // The page shows one row per level, in the order 1, 0, -1.
        assertEquals(listOf("1", "0", "-1"), rows.map { it.level })
        // A level's foods are cut into rows of at most three: the four foods of level 1 become one
        // row of three and one row of one.
        assertEquals(listOf(listOf("苹果", "红枣", "红糖水"), listOf("黑巧克力")), rows[0].datas.map { r -> r.map { it.name } })
        assertEquals(listOf(listOf("西瓜", "冰奶茶", "薯片")), rows[2].datas.map { r -> r.map { it.name } })

        // The second category cell opens the list of the category with id "2".
        act.binding.rcvClassify.getChildAt(1).performClick()
        assertEquals(EdibleListActivity::class.java.name to mapOf("categoryId" to "2"), started(act))
    }

    /** J34: a category's list, narrowed by stage and level; a food opens its detail by its id. */
    @Test
    fun listByCategoryFiltersByStageAndLevelAndOpensDetail() {
        val act = launch(EdibleListActivity::class.java, "categoryId" to "1").get()
        waitUntil { act.adapter.getSize() == 2 }
        assertEquals("水果", act.binding.topbar.tvTopbarTitle.text.toString())
        assertEquals(listOf("苹果", "红枣"), act.adapter.list.map { it.name })
        val periods = (0 until act.binding.llPeriod.childCount).map { act.binding.llPeriod.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("经期", "经前期", "备孕期"), periods.map { it.text.toString() })

        // The second stage tab still leaves two foods in this category, so only the level filter
        // below narrows the list.
        periods[1].performClick()
        waitUntil { act.adapter.getSize() == 2 }
        (0 until act.binding.llEdible.childCount).map { act.binding.llEdible.getChildAt(it) }
            .filterIsInstance<TextView>().first { it.text == "少吃" }.performClick()
        // Stage and level together leave a single food.
        waitUntil { act.adapter.getSize() == 1 }
        assertEquals("西瓜", act.adapter.list[0].name)

        // Laid out so the content list has child views: its second child is itself a list, whose
        // first child is the food cell, and that cell sends id "2".
        layout(act)
        (act.binding.rvContent.getChildAt(1) as RecyclerView).getChildAt(0).performClick()
        assertEquals(EdibleDetailActivity::class.java.name to mapOf("id" to "2"), started(act))
    }

    /** J35/J36: hot words and recent searches; a hot word searches and is recorded; results page for a keyword. */
    @Test
    fun searchHotWordsHistoryAndResults() {
        // Clearing the table makes the hidden recent-search block and the empty history below
        // depend on this test alone.
        DBUtil.deleteAll(EatSearchBeanTab::class.java)
        val controller = launch(EatSearchHotActivity::class.java)
        val hot = controller.get()
        waitUntil { hot.binding.qflHot.childCount == 4 }
        assertEquals(View.GONE, hot.binding.llLastSearch.visibility)
        assertEquals(listOf("红枣", "咖啡", "西瓜", "巧克力"), texts(hot.binding.qflHot))

        hot.binding.qflHot.getChildAt(3).performClick()
        assertEquals(EdibleSearchActivity::class.java.name to mapOf("keyWord" to "巧克力"), started(hot))
        // Recent searches are read again when the screen resumes, so a pause and resume is how the
        // test comes back from the results page.
        controller.pause().resume()
        assertEquals(View.VISIBLE, hot.binding.llLastSearch.visibility)
        assertEquals(listOf("巧克力"), texts(hot.binding.qflLast))

        hot.binding.ivClearHistory.performClick()
        // Clearing asks for confirmation, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightButton)!!.performClick()
        assertEquals(View.GONE, hot.binding.llLastSearch.visibility)
        // The rows are gone from the table as well, not only hidden.
        assertEquals(emptyList<String>(), history())

        val search = launch(EdibleSearchActivity::class.java, "keyWord" to "红").get()
        waitUntil { search.adapter.getSize() > 0 }
        assertEquals(listOf("红枣", "红糖水"), search.adapter.list.map { it.name })
        assertEquals("红", search.adapter.keyWord)
        // Opening the results page records its keyword, so the history holds just that one word.
        assertEquals(listOf("红"), history())
    }

    /** A page-0 answer replaces the list: an earlier keyword's answer arriving late does not mix with the current one's. */
    @Test
    fun lateAnswerOfEarlierKeywordReplacesTheList() {
        val search = launch(EdibleSearchActivity::class.java, "keyWord" to "红").get()
        waitUntil { search.adapter.getSize() == 2 }
        // The answer for "红" is kept here so it can be posted again later.
        val first = search.mViewModel.searchEdibleList.value
        search.binding.topbar.etTopbarSearch.setText("红枣")
        waitUntil { search.adapter.list.map { it.name } == listOf("红枣") }
        // The older answer is posted again after the newer one has landed, and the list must show
        // only its two foods, not a mix of both answers.
        search.mViewModel.searchEdibleList.value = first
        assertEquals(listOf("红枣", "红糖水"), search.adapter.list.map { it.name })
    }

    /** Typing on the results page searches as it goes, but only the keyword the page opened with is recorded. */
    @Test
    fun typingOnResultsPageRecordsOnlyTheOpeningKeyword() {
        DBUtil.deleteAll(EatSearchBeanTab::class.java)
        val search = launch(EdibleSearchActivity::class.java, "keyWord" to "红").get()
        waitUntil { search.adapter.getSize() == 2 }
        // Setting the text searches through the field's listener, with no confirm step.
        search.binding.topbar.etTopbarSearch.setText("咖啡")
        waitUntil { search.adapter.list.map { it.name } == listOf("咖啡") }
        // The typed word was searched, but the table still holds only the opening keyword.
        assertEquals(listOf("红"), history())
    }

    /** J37: the detail of the id the list passes: name, alias and how each stage takes it. */
    @Test
    fun detailShowsFoodAndItsStages() {
        val act = launch(EdibleDetailActivity::class.java, "id" to "2").get()
        // The name stays empty until the detail answer arrives.
        waitUntil { act.binding.tvName.text.isNotEmpty() }
        assertEquals("西瓜", act.binding.tvName.text.toString())
        assertEquals("别名：寒瓜", act.binding.tvAlias.text.toString())
        layout(act)
        val rows = (0 until act.binding.rvContent.childCount).map { act.binding.rvContent.getChildAt(it) }
        // There is one row per stage, in the same order as the stage tabs elsewhere.
        assertEquals(listOf("经期", "经前期", "备孕期"), rows.map { it.findViewById<TextView>(R.id.tv_name)!!.text.toString() })
        assertEquals(listOf("不能吃", "少吃", "能吃"), rows.map { it.findViewById<TextView>(R.id.tv_tag)!!.text.toString() })
        assertEquals(View.GONE, act.binding.qevcView.visibility)
    }

    /** The recent searches: newest first, a repeat moves to the front, at most ten kept, blank refused. */
    @Test
    fun searchHistoryKeepsTenNewestFirst() {
        DBUtil.deleteAll(EatSearchBeanTab::class.java)
        // The 2 ms sleeps give each entry its own timestamp, so ordering by time is strict.
        for (i in 1..12) {
            DBUtil.addEatSearchTab(EatSearchBeanTab().apply { name = "w$i" })
            Thread.sleep(2)
        }
        // A repeat of an existing word moves that word to the front instead of adding a second
        // row.
        DBUtil.addEatSearchTab(EatSearchBeanTab().apply { name = "w5" })
        // A blank name is refused, and the call returns false.
        assertEquals(false, DBUtil.addEatSearchTab(EatSearchBeanTab().apply { name = " " }))
        val vm = EatSearchActVM()
        // The value is read right after the call, so the load has to set it before returning.
        vm.getLastSearchDatas()
        // Twelve words plus the repeat leave ten: w5 first, then w12 down to w6, then w4 and w3,
        // while w1 and w2, the oldest, are dropped.
        assertEquals(listOf("w5", "w12", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3"), vm.getLastSearchDatas.value!!.map { it.name })
    }
}
