/*
 * Runs the food-check home screen: a five-column grid of food categories, a row of stage tabs that
 * drive a ViewPager of child fragments, and two search boxes whose hint comes from the hot-search
 * list. initView wires clicks, the app bar's collapse effects, the grid and the tab listeners.
 * initData asks the view model for three lists, and the observers in initVMObserve fill the grid,
 * rebuild the tabs and pages, and pick a search word. That word is kept in mSearchWords, and
 * onClick passes it to the search screen.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.eat.FoodType
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.HomeFgtViewPagerAdapter
import com.telrolin.tidalhealth.databinding.ActivityEatMainBinding
import com.telrolin.tidalhealth.ui.fragment.EatMainChildFragment
import com.telrolin.tidalhealth.util.TabLayoutViewPagerHelper
import com.telrolin.tidalhealth.viewmodel.EatMainActVM
import kotlin.math.abs

class EatMainActivity : CommonVMActivity<ActivityEatMainBinding, EatMainActVM>(),View.OnClickListener {

    /**
     * Replaced with a new adapter each time tab data arrives.
     */
    private var mAdapter: HomeFgtViewPagerAdapter? = null
    /**
     * Assigned only inside the tab-data observer, so it always holds the fragments for the latest
     * tab list.
     */
    private lateinit var mFragmenList: ArrayList<Fragment>
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(binding.toolbar).init()
        binding.tvBgSearch.setOnClickListener(this)
        binding.tvTopbarSearch.setOnClickListener(this)
        binding.ivBgBack.setOnClickListener(this)
        // Fades the toolbar in as the header collapses, and swaps the back button and background
        // colour at the two ends of the scroll.
        binding.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //verticalOffset是竖直方向的偏移量，appBarLayout.getTotalScrollRange()是可以滚动的总距离
                //verticalOffset的值从0到-appBarLayout.getTotalScrollRange()变化
                val offset = abs(verticalOffset)
                // The fraction collapsed, from 0 to 1. For example, an offset of -150 with a total
                // range of 300 gives 0.5.
                var ratio = offset / appBarLayout.totalScrollRange.toFloat()
                if (ratio == 0F) {
                    //没有滚动
                    binding.toolbar.makeInVisible()
                    binding.ivBgBack.makeVisible()
                    // Grey background while fully expanded, white once fully collapsed.
                    binding.appbarLayout.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    binding.toolbar.alpha = 0F
                } else if (ratio == 1F) {
                    //完全折叠（被滚动到屏幕顶部）
                    binding.toolbar.makeVisible()
                    binding.ivBgBack.makeInVisible()
                    binding.appbarLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    binding.toolbar.alpha = 1F
                } else {
                    binding.appbarLayout.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    if (binding.toolbar.visibility != View.VISIBLE) {
                        binding.toolbar.makeVisible()
                    }
                    // Triples the fraction so the toolbar is fully opaque after a third of the
                    // scroll. An offset of 50 of 300 gives alpha 0.5, and 150 of 300 gives 1.5,
                    // which is clamped to 1.
                    ratio *= 3
                    if (ratio > 1) {
                        ratio = 1F;
                    }
                    binding.toolbar.alpha = ratio
                }
            }
        })
        initClassifyRCV()
        initTabView()
    }




    /**
     * Page name given to the base activity.
     */
    override fun setPageName(): String = "能不能吃-首页"

    /**
     * The three results arrive asynchronously through the observers registered in initVMObserve.
     */
    override fun initData() {
        mViewModel.getClassifyDatas()
        mViewModel.getTabDatas()
        mViewModel.getHotSearchDatas()
    }

    override fun initVMObserve() {
        super.initVMObserve()
        // Swaps the whole item list of the grid adapter set up in initClassifyRCV.
        mViewModel.getClassifyDatas.observe(this, Observer {
            binding.rcvClassify.getBaseQuickAdapter<Any>()?.replaceData(it)
        })

        mViewModel.getTabDatas.observe(this, Observer {
            // A fresh list on every emission, so earlier fragments are dropped; a null or empty
            // list leaves the pager with no pages.
            mFragmenList = arrayListOf<Fragment>()
            it?.let {
                if (it.size > 0) {
                    // Clears old tabs so a repeated emission does not append duplicates.
                    binding.tbClassfiy.removeAllTabs()
                    it.forEachIndexed { index, bean ->
                        val tab = binding.tbClassfiy.newTab()
                        (tab as TabLayout.Tab).text = bean.name.toString()
                        // Only the first tab is added as selected, which triggers the styling
                        // listener from initTabView for it.
                        binding.tbClassfiy.addTab(tab, index == 0)
                        var fragment = EatMainChildFragment()
                        val bundle = Bundle()
                        // Stage and stage name go to the child fragment as string arguments.
                        bundle.putString(EatMainChildFragment.Key_Stage, bean.stage.toString())
                        bundle.putString(EatMainChildFragment.Key_StageName, bean.name.toString())
                        fragment.arguments = bundle
                        mFragmenList.add(fragment)
                    }

                }
            }
            //创建适配器
            mAdapter = HomeFgtViewPagerAdapter(this, mFragmenList)
            binding.vpContent.adapter = mAdapter
            // Keeps every page alive by making the offscreen limit equal to the page count.
            binding.vpContent.offscreenPageLimit = mAdapter?.count!!
            binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        })
        mViewModel.getHotSearchDatas.observe(this, Observer {
            if (it.size > 0) {
                // Picks one hot-search entry at random; a null name becomes an empty string.
                mSearchWords= it.random().name ?: ""
                binding.tvBgSearch.hint = "大家都在搜：$mSearchWords"
                binding.tvTopbarSearch.hint = "大家都在搜：$mSearchWords"
            }
        })
    }


    /**
     * Binds FoodType items into a five-column grid; a tap logs the category name and opens
     * EdibleListActivity with the category id as a string.
     */
    fun initClassifyRCV() {
        //适配
        binding.rcvClassify.layoutManager = GridLayoutManager(this, 5)
        binding.rcvClassify.setQuickAdapterDSL(R.layout.rcv_item_eat_classify_act, arrayListOf<FoodType>()) {
            this.conver { helper, item ->
                ImageLoadFactory.display(this@EatMainActivity, item.cover ?: "", helper.getView(R.id.iv_item_icon), R.mipmap.ic_imageholder)
                helper.setText(R.id.tv_item_desc, item.name)
            }
            this.setOnItemClickListener { adapter, view, position ->
                with(adapter.getItem(position) as FoodType) {
                    DataFinderFactrory.onEvent("eat_category_click") {
                        this.put("name", name.toString())
                    }
                    val intent = Intent(this@EatMainActivity, EdibleListActivity::class.java)
                    intent.putExtra("categoryId", canEatFoodCategoryId.toString())
                    startActivity(intent)
                }
            }
        }

    }

    fun initTabView() {
        // Listeners are cleared first, so after this only the helper's binding and the listener
        // below react to tab changes.
        binding.tbClassfiy.tabMode = TabLayout.MODE_FIXED
        binding.tbClassfiy.clearOnTabSelectedListeners()
        TabLayoutViewPagerHelper.bind(binding.tbClassfiy, binding.vpContent)
        binding.tbClassfiy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val s: SpannableString
                (tab?.text?.toString()?.trim() ?: "").apply {
                    // Strips every whitespace character and then anything shaped like a tag, so
                    // "<b>Stage 1</b>" becomes "Stage1" before it is styled.
                    val str = replace("\\s*|\t|\r|\n".toRegex(), "")
                    val s2 = str.replace("<[^>]*>".toRegex(), "")
                    s = SpannableString(s2)
                    val sb = StyleSpan(Typeface.BOLD)
                    // Selected tabs show bold text at 19dp across the whole string.
                    val as2 = AbsoluteSizeSpan(19, true)
                    s.setSpan(sb, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    s.setSpan(as2, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tab?.setText(s)
                // Moves the pager to the chosen tab with a smooth scroll; a null tab falls back to
                // page 0.
                binding.vpContent.setCurrentItem(tab?.position ?: 0, true)
                DataFinderFactrory.onEvent("eat_phase_click"){
                    // Logs the tab text after it has been restyled.
                    this.put("name", tab?.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val s: SpannableString
                (tab?.text?.toString()?.trim() ?: "").apply {
                    val str = replace("\\s*|\t|\r|\n".toRegex(), "")
                    val s2 = str.replace("<[^>]*>".toRegex(), "")
                    s = SpannableString(s2)
                    val sb = StyleSpan(Typeface.NORMAL)
                    // Unselected tabs go back to normal weight at 14dp.
                    val as2 = AbsoluteSizeSpan(14, true)
                    s.setSpan(sb, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    s.setSpan(as2, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tab?.setText(s)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Does nothing if no tabs exist yet, because getTabAt returns null.
        val tab = binding.tbClassfiy.getTabAt(0)
        tab?.select()

    }

    override fun onClick(view: View?) {
        // Reports the click to the analytics tracker before handling it.
        Tracker.onClick(view)
        when (view) {
            binding.tvBgSearch, binding.tvTopbarSearch -> {
                DataFinderFactrory.onEvent("eat_search_click")
                // Passes the current hot-search word, which is still empty if no hot-search data
                // has arrived.
                mStartActivity(EatSearchHotActivity::class.java, mutableListOf(EatSearchHotActivity.Key_words to mSearchWords))
            }
            binding.ivBgBack -> finish()
        }
    }


    /**
     * The hot-search word shown in both search hints and handed to the search screen.
     */
    private var mSearchWords=""
}
