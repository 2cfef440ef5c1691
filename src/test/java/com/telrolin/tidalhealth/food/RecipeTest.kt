/*
 * Exercises the recipe screens the same way as the food tests. launch resets the backend and opens
 * a screen, waitUntil polls until the answers have filled views, and started reads the last intent
 * a click produced. The home screen is a pager of class pages, each a RecipeMainChildFragment with
 * its own tag grid and recipe list; the helpers find the page of class "101" and read its recipe
 * names. The paging test builds its activity by hand, so a lifecycle callback can set a smaller
 * page size on each class page before it first loads. The search tests read the
 * RecipeSearchBeanTab table to see what was recorded.
 */
package com.telrolin.tidalhealth.food

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.util.DBUtil
import com.telrolin.library_model.bean.recipe.RecipeBean
import com.telrolin.library_model.bean.recipe.RecipeTagsBean
import com.telrolin.library_model.db.RecipeSearchBeanTab
import com.telrolin.tidalhealth.AppTestRunner
import com.telrolin.tidalhealth.AppTestRunner.Companion.waitUntil
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.RecipeAdapter
import com.telrolin.tidalhealth.freshDevice
import com.telrolin.tidalhealth.layout
import com.telrolin.tidalhealth.ui.activity.RecipeDetailActivity
import com.telrolin.tidalhealth.ui.activity.RecipeListActivity
import com.telrolin.tidalhealth.ui.activity.RecipeMainActivity
import com.telrolin.tidalhealth.ui.activity.RecipeSearchActivity
import com.telrolin.tidalhealth.ui.activity.RecipeSearchHotActivity
import com.telrolin.tidalhealth.ui.fragment.RecipeMainChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class RecipeTest {

    /**
     * This is the page of class "101", the first class tab, and it exists only after the pager has
     * been laid out.
     */
    private fun classChild(act: RecipeMainActivity) =
        act.supportFragmentManager.fragments.filterIsInstance<RecipeMainChildFragment>().first { it.mClassifyId == "101" }

    /**
     * Gives an empty list while the adapter is absent, so it can be polled inside waitUntil.
     */
    private fun recipes(child: RecipeMainChildFragment) =
        child.binding.rcvContent.getBaseQuickAdapter<RecipeBean>()?.data?.map { it.name } ?: emptyList()

    /** J38: class tabs with their second-level tabs; a class page's tags and recipes; a tag opens the list, a recipe its detail. */
    @Test
    fun homeShowsClassesTagsAndRecipesAndOpensListAndDetail() {
        val act = launch(RecipeMainActivity::class.java).get()
        waitUntil { act.binding.tbClassfiy.tabCount == 2 }
        assertEquals(listOf("经期食谱", "轻食"), (0 until 2).map { act.binding.tbClassfiy.getTabAt(it)!!.text.toString() })
        // The second-level tabs shown belong to the selected class, the first one.
        assertEquals(listOf("汤羹", "甜品"), (0 until 2).map { act.binding.tbClassfiyChild.getTabAt(it)!!.text.toString() })

        layout(act)
        val child = classChild(act)
        // Tags and recipes arrive separately, so both counts are awaited.
        waitUntil { recipes(child).size == 3 && (child.binding.rcvClassify.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("补血", "暖宫"), child.binding.rcvClassify.getBaseQuickAdapter<RecipeTagsBean>()!!.data.map { it.name })
        assertEquals(listOf("红枣银耳汤", "当归生姜羊肉汤", "红豆双皮奶"), recipes(child))

        // Laid out again so the rows that arrived after the first pass become child views that can
        // be clicked.
        layout(act)
        child.binding.rcvClassify.getChildAt(1).performClick()
        // The second tag of class "101" has id "202", and both ids go to the list screen.
        assertEquals(RecipeListActivity::class.java.name to mapOf("categoryId" to "101", "tagId" to "202"), started(act))
        child.binding.rcvContent.getChildAt(0).performClick()
        assertEquals(RecipeDetailActivity::class.java.name to mapOf("id" to "1"), started(act))
    }

    /** J38: a class tab lists its whole class; one of its second-level tabs narrows the page to that child's recipes. */
    @Test
    fun childTabNarrowsTheClassPage() {
        val act = launch(RecipeMainActivity::class.java).get()
        waitUntil { act.binding.tbClassfiy.tabCount == 2 }
        // Selecting the second class brings the page of class "102" into the pager.
        act.binding.tbClassfiy.getTabAt(1)!!.select()
        layout(act)
        val page = act.supportFragmentManager.fragments.filterIsInstance<RecipeMainChildFragment>().first { it.mClassifyId == "102" }
        // With no second-level tab chosen yet, the whole class is listed.
        waitUntil { recipes(page) == listOf("鸡胸肉藜麦沙拉", "燕麦酸奶杯", "虾仁蒸蛋") }
        act.binding.tbClassfiyChild.getTabAt(1)!!.select()
        // The second child tab leaves two of the class's three recipes.
        waitUntil { recipes(page) == listOf("燕麦酸奶杯", "虾仁蒸蛋") }
    }

    /** Paging of the recipe home: each load-more asks for the next `limit` items (offset = page × limit) until the total. */
    @Test
    fun homeListPagesByOffset() {
        // Built without setup, so the callback below is in place before any page fragment is
        // created.
        val controller = Robolectric.buildActivity(RecipeMainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RecipeMainActivity::class.java))
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Each class page gets a page size of two before its first request. With three recipes
            // the home list then needs two pages: offset 0 returns two recipes and offset 2
            // returns the last one.
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                (f as? RecipeMainChildFragment)?.mViewModel?.mLimit = 2
            }
        }, false)
        // Called by hand because launch is not used here, and it must run before setup sends the
        // first requests.
        freshDevice()
        val act = controller.setup().get()
        waitUntil { act.binding.tbClassfiy.tabCount == 2 }
        layout(act)
        val child = classChild(act)
        // Load-more starts when the list's last row is bound, so lay out again as the pages arrive.
        waitUntil { layout(act); child.mViewModel.mHomePageNum == 2 && recipes(child).size == 3 }
        // The two pages are joined in order, with nothing repeated.
        assertEquals(listOf("红枣银耳汤", "当归生姜羊肉汤", "红豆双皮奶"), recipes(child))
        // One more pass binds the last row again; since the total has been reached, no further
        // page may be asked for, so the page count stays 2 and the list stays at 3.
        layout(act)
        assertEquals(2, child.mViewModel.mHomePageNum)
        assertEquals(3, recipes(child).size)
    }

    /** J39: the list of a tag under its class: period tabs, a page per period, and the title popup's 全部. */
    @Test
    fun listByTagWithPeriodTabsAndTitlePopup() {
        val act = launch(RecipeListActivity::class.java, "categoryId" to "101", "tagId" to "201").get()
        // The screen keeps one view per period id, and the second child of that view is the
        // period's list.
        fun page(id: String) = ((act.pages[id] as? ViewGroup)?.getChildAt(1) as? RecyclerView)?.adapter as? RecipeAdapter
        fun names(id: String) = page(id)?.list?.map { it.name } ?: emptyList()
        waitUntil { act.binding.llPeriod.childCount == 4 }
        assertEquals("补血", act.binding.topbar.tvTopbarTitle.text.toString())
        assertEquals(listOf("经期", "经后期", "排卵期", "经前期"), texts(act.binding.llPeriod))
        layout(act)
        // The page for period "1" only fills after layout has created it.
        waitUntil { names("1").isNotEmpty() }
        assertEquals(listOf("红枣银耳汤"), names("1"))

        // The fourth period tab selects period "4" and its page.
        act.binding.llPeriod.getChildAt(3).performClick()
        layout(act)
        waitUntil { names("4").isNotEmpty() }
        assertEquals("4", act.periodId)
        assertEquals(listOf("红豆双皮奶"), names("4"))

        act.binding.topbar.tvTopbarTitle.performClick()
        // The title opens a popup whose content is a grid of the class's tags.
        val grid = act.popupWindow.contentView as RecyclerView
        layout(grid)
        // "全部" comes first, ahead of the tags of class "101".
        assertEquals(listOf("全部", "补血", "暖宫"), texts(grid))
        grid.getChildAt(0).performClick()
        // Choosing an entry closes the popup.
        assertFalse(act.popupWindow.isShowing)
        // With "全部" chosen, the current period page lists every tag of the class, so it grows from
        // one recipe to two.
        waitUntil { names("4").size == 2 }
        assertEquals("全部", act.binding.topbar.tvTopbarTitle.text.toString())
        assertEquals(listOf("红豆双皮奶", "虾仁蒸蛋"), names("4"))
    }

    /** J40: hot words, results for a keyword (recorded as a recent search), and a recipe's ingredients and steps. */
    @Test
    fun searchAndDetail() {
        DBUtil.deleteAll(RecipeSearchBeanTab::class.java)
        val hot = launch(RecipeSearchHotActivity::class.java).get()
        waitUntil { hot.binding.qflHot.childCount == 4 }
        assertEquals(listOf("红枣", "沙拉", "早餐", "暖宫"), texts(hot.binding.qflHot))
        assertEquals(View.GONE, hot.binding.llLastSearch.visibility)

        val search = launch(RecipeSearchActivity::class.java, "keyWord" to "早餐").get()
        waitUntil { search.adapter.getSize() > 0 }
        assertEquals(listOf("燕麦酸奶杯"), search.adapter.list.map { it.name })
        // Opening the results records the keyword once.
        assertEquals(listOf("早餐"), DBUtil.findAll(RecipeSearchBeanTab::class.java).map { it.name })

        val detail = launch(RecipeDetailActivity::class.java, "id" to "1").get()
        waitUntil { detail.binding.tvName.text.isNotEmpty() }
        assertEquals("红枣银耳汤", detail.binding.tvName.text.toString())
        layout(detail)
        // Ingredient groups and steps share one list, and each row has the views of only one kind.
        val rows = (0 until detail.binding.rvContent.childCount).map { detail.binding.rvContent.getChildAt(it) }
        // mapNotNull keeps only the rows that have an ingredient group name, so step rows drop out
        // here, and group rows drop out for the steps below.
        assertEquals(listOf("主料", "辅料"), rows.mapNotNull { it.findViewById<TextView>(R.id.tv_ingredient_name)?.text?.toString() })
        // The first row is the main ingredient group, and its sub-items are listed inside it.
        val subs = rows[0].findViewById<ViewGroup>(R.id.ll_ingredient)!!
        assertEquals(listOf("银耳", "红枣"), (0 until subs.childCount).map { subs.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString() })
        assertEquals(listOf("步骤1", "步骤2"), rows.mapNotNull { it.findViewById<TextView>(R.id.tv_step_name)?.text?.toString() })
    }

    /** Typing on the results page searches as it goes, but only the keyword the page opened with is recorded. */
    @Test
    fun typingOnSearchPageRecordsOnlyTheOpeningKeyword() {
        DBUtil.deleteAll(RecipeSearchBeanTab::class.java)
        val search = launch(RecipeSearchActivity::class.java, "keyWord" to "早餐").get()
        waitUntil { search.adapter.getSize() > 0 }
        // Typing searches again through the field's listener.
        search.binding.topbar.etTopbarSearch.setText("沙拉")
        waitUntil { search.adapter.list.map { it.name } == listOf("鸡胸肉藜麦沙拉") }
        // The typed word was searched but not recorded.
        assertEquals(listOf("早餐"), DBUtil.findAll(RecipeSearchBeanTab::class.java).map { it.name })
    }
}
