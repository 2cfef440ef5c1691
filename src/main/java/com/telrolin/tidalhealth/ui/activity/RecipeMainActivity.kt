/*
 * Shows a recipe home screen in which a top row of category tabs drives a ViewPager of
 * RecipeMainChildFragment pages and a second row of sub-category tabs. The view model loads
 * categories and hot search words, and its observers rebuild the tabs, pages and search hint from
 * that data. Selecting a top tab bolds and enlarges its label, moves the pager and refills the
 * sub-category row from that category's seconds list. Selecting a sub-category tab tells the
 * current page which child id to list, and clicks on tabs or search are reported as analytics
 * events.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeVisible
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.tidalhealth.adapter.HomeFgtViewPagerAdapter
import com.telrolin.tidalhealth.databinding.ActivityRecipeMainBinding
import com.telrolin.tidalhealth.ui.fragment.RecipeMainChildFragment
import com.telrolin.tidalhealth.util.TabLayoutViewPagerHelper
import com.telrolin.tidalhealth.viewmodel.RecipeActVM

class RecipeMainActivity : CommonVMActivity<ActivityRecipeMainBinding, RecipeActVM>(),
    View.OnClickListener {

    /**
     * Pages in the same order as the top tabs, so a tab index is also a page index; it is assigned
     * only inside the category observer.
     */
    lateinit var mFragmenList:ArrayList<Fragment>
    private var mAdapter: HomeFgtViewPagerAdapter? = null
    /**
     * Hot word picked at random in the hot-search observer; it is shown in the search hint and
     * passed to the search screen.
     */
    private var mSearchWords:String = ""

    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(binding.topbar)
            .init()

        binding.tvTopbarSearch.setOnClickListener(this)
        initTabView()
    }

    override fun initData() {
        mViewModel.getClassifyDatas()
        mViewModel.getHotSearchDatas()
    }

    override fun initVMObserve() {
        super.initVMObserve()
        // Rebuilds all tabs and pages on each emission; with a null or empty list the pager gets
        // an adapter over an empty list.
        mViewModel.getClassifyDatas.observe(this) {
            mFragmenList = ArrayList()

            if (it != null && it.size > 0){
                binding.tbClassfiy.removeAllTabs()
                it.forEachIndexed { index, bean ->
                    val tab = binding.tbClassfiy.newTab()
                    tab.text = "${bean.name}"
                    // Only the first tab is added as selected, which fires the top-tab listener
                    // set up in initTabView and fills the sub-category row for it.
                    binding.tbClassfiy.addTab(tab,index == 0)

                    val fragment = RecipeMainChildFragment()
                    val bundle = Bundle()
                    // Each page learns its category only through this argument, the categoryId as
                    // a string.
                    bundle.putString(RecipeMainChildFragment.Key_Classify,
                        bean.categoryId.toString())
                    fragment.arguments = bundle
                    mFragmenList.add(fragment)
                }
            }
            mAdapter = HomeFgtViewPagerAdapter(this@RecipeMainActivity,
                mFragmenList)
            binding.vpContent.adapter = mAdapter
            // Keeps every page alive off screen, so switching categories does not recreate
            // fragments.
            binding.vpContent.setOffscreenPageLimit(mAdapter?.getCount()!!);
            binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        mViewModel.getHotSearchDatas.observe(this){
            if (it.size > 0){
                // Picks a different word on each emission, so the hint can change every time the
                // data arrives.
                val data = it.random()
                mSearchWords = data.name ?:  ""
                binding.tvTopbarSearch.hint = "大家都在搜：" + mSearchWords
            }
        }
    }

    fun initTabView(){
        binding.tbClassfiy.tabMode = TabLayout.MODE_AUTO
        binding.tbClassfiy.clearOnTabSelectedListeners()
        // Binding happens before the listeners below are added, because
        // clearOnTabSelectedListeners would remove any listener registered earlier.
        TabLayoutViewPagerHelper.bind(binding.tbClassfiy, binding.vpContent)
        binding.tbClassfiy.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val mString = tab?.text?.toString()?.trim() ?: ""
                // Removes every whitespace character, including inner spaces, so a label such as
                // "Hot Soup" becomes "HotSoup".
                val string: String = mString.replace("\\s*|\t|\r|\n".toRegex(), "")
                // Strips anything shaped like a tag, so "Soup<b>" becomes "Soup", before the text
                // is wrapped in spans.
                val tags: String = string.replace("<[^>]*>".toRegex(), "")
                //设置选中高亮显示
                val spannableString = android.text.SpannableString(tags)
                val styleSpanSelect = android.text.style.StyleSpan(Typeface.BOLD)
                // Despite the name, this sets the size to 19 dp (the true flag means dip), against
                // 14 dp for unselected tabs.
                val colorSpanSelect = AbsoluteSizeSpan(19, true)
                spannableString.setSpan(
                    styleSpanSelect,
                    0,
                    tags.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    colorSpanSelect,
                    0,
                    tags.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                //设置选中高亮显示
                tab?.text = spannableString
                // Keeps the pager on the page with the same index as the selected tab, animating
                // the move.
                binding.vpContent.setCurrentItem(tab?.position ?: 0,true)

                DataFinderFactrory.onEvent("recipe_phase_click") {
                    // The tab text is now a spanned string, but toString yields only its plain
                    // characters.
                    put("phase",tab?.text.toString())
                }

                // Reads the sub-categories from the current LiveData value at the tab's index,
                // which lines up because tabs were added in list order.
                val childDatas = mViewModel.getClassifyDatas.value?.get(tab?.position ?: 0)?.seconds
                //二级获取
                binding.tbClassfiyChild.removeAllTabs()

                if ((childDatas?.size?:0) > 0){
                    binding.tbClassfiyChild.makeVisible()
                    // Sub-category rows with more than four entries scroll, while smaller ones
                    // share the width; for example, 5 entries scroll and 3 stay fixed.
                    if ((childDatas?.size?:0) > 4){
                        binding.tbClassfiyChild.tabMode = TabLayout.MODE_SCROLLABLE
                    }else{
                        binding.tbClassfiyChild.tabMode = TabLayout.MODE_FIXED
                    }
                    childDatas?.forEachIndexed { _, child ->
                        val mTab = binding.tbClassfiyChild.newTab()
                        mTab.text = "${child.name}"
                        mTab.tag = "${child.categoryId}"
                        // The categoryId is stored as the tab tag, so the sub-tab listener can
                        // read it back. No sub-tab is selected at this point.
                        binding.tbClassfiyChild.addTab(mTab,false)
                    }
                }else{
                    binding.tbClassfiyChild.makeGone()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //未选中
                val mString = tab?.text?.toString()?.trim() ?: ""
                val string: String = mString.replace("\\s*|\t|\r|\n".toRegex(), "")
                val tags: String = string.replace("<[^>]*>".toRegex(), "")
                //未选中取消加粗
                val spannableString2 = android.text.SpannableString(tags)
                val styleSpanSelected = android.text.style.StyleSpan(Typeface.NORMAL)
                val colorSpanSelected = AbsoluteSizeSpan(14, true)
                spannableString2.setSpan(styleSpanSelected,0,tags.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString2.setSpan(colorSpanSelected, 0, tags.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tab?.text = spannableString2
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // When no tabs exist yet, getTabAt returns null and nothing is selected here.
        val tab = binding.tbClassfiy.getTabAt(0)
        tab?.select()


        binding.tbClassfiyChild.tabMode = TabLayout.MODE_FIXED
        binding.tbClassfiyChild.clearOnTabSelectedListeners()

        binding.tbClassfiyChild.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The top-tab position is read now so the event can report the parent category
                // name beside the sub-category.
                val pos = binding.tbClassfiy.selectedTabPosition
                // The current page lists and tags only the selected child category (its id is the tab's tag).
                (mFragmenList.getOrNull(binding.vpContent.currentItem) as? RecipeMainChildFragment)?.setClassifyChildId("${tab?.tag}")
                /**食谱-分类-二级分类点击 - 一级分类名字***/
                DataFinderFactrory.onEvent("recipe_sub_phase_click") {
                    put("sub_phase", tab?.text.toString())
                    val tabAt = binding.tbClassfiy.getTabAt(pos)
                    put("phase", tabAt?.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting a sub-tab logs the same event but does not change the page's child
                // id.
                val pos = binding.tbClassfiy.selectedTabPosition
                /**食谱-分类-二级分类点击 - 一级分类名字***/
                DataFinderFactrory.onEvent("recipe_sub_phase_click") {
                    put("sub_phase", tab?.text.toString())
                    val tabAt = binding.tbClassfiy.getTabAt(pos)
                    put("phase", tabAt?.text.toString())
                }
            }
        })
    }

    val classifyName: String get() {
        // When no tab is selected the position is -1, getTabAt gives null, and toString on that
        // null returns the text "null".
        val tabAt = binding.tbClassfiy.getTabAt(binding.tbClassfiy.selectedTabPosition)
        return tabAt?.text.toString()
    }

    val classifyChildName: String get() {
        val tabCount = binding.tbClassfiyChild.tabCount
        if(tabCount >= 0) {
            // Scans the sub-tabs for the one whose view is selected and returns its text, or an
            // empty string when none is.
            for (index in 0..tabCount) {
                if(binding.tbClassfiyChild.getTabAt(index)?.view?.isSelected() == true){
                    return binding.tbClassfiyChild.getTabAt(index)?.text.toString()
                }
            }
            return  ""
        } else {
            return ""
        }
    }

    override fun onClick(v: View?) {
       // Reports every click to the app log tracker before handling it.
       Tracker.onClick(v)
       when(v){
           binding.tvTopbarSearch ->{
               // Opens the search screen with the hot word that is currently shown in the hint.
               mStartActivity(RecipeSearchHotActivity::class.java, mutableListOf(RecipeSearchHotActivity.Key_words to "$mSearchWords"))
               DataFinderFactrory.onEvent("recipe_search_click")
           }
       }
    }

    override fun setPageName(): String {
        // Fixed page name for this screen, returned to the base activity.
        return "食谱-首页"
    }

}
