/*
 * Shows habits grouped by category, with a scrollable TabLayout above a ViewPager2 that has one
 * page per category, and each page holds a nested RecyclerView of habits. onResume and the
 * EventAddedHabits subscriber ask MainHabitVM for categories. The category observer rebuilds the
 * tabs and pages, then asks for the current page's habits. Each page change asks again, and the
 * habit observer drops habits whose follow is true before pushing the rest into the inner adapter
 * of the matching page. Tab selection moves the pager and page selection selects the tab, so each
 * keeps the other in step. Tapping a habit's status area opens HabitSettingActivity with that
 * habit.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.ColorUtil
import com.telrolin.common.util.showToast
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.ClassifyBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityHabitList2Binding
import com.telrolin.tidalhealth.viewmodel.MainHabitVM
import com.zalravia.library_model.bean.EmptyPageBean
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class HabitListActivityV2 : CommonVMActivity<ActivityHabitList2Binding, MainHabitVM>() {
    override fun setPageName(): String = "习惯列表"

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()

        //标题
        binding.topbar.tvTopbarTitle.text = "添加习惯"

        //分类切换
        initTabLayout()

        //习惯列表
        initRecycleView()

        //监听请求错误
        mViewModel.handleErrorPage.observe(this) {
            // Any request error hides the pager and shows the error page, whose retry asks for the
            // categories again.
            showContentPage(false)
        }

        //监听分类列表
        mViewModel.requestHabitClassifyList.observe(this) {
            if (it != null && it.isNotEmpty()) {
                // Keeps the visible page index only if it still fits the new list: page 3 with a
                // new list of 2 categories falls back to 0.
                val selected = binding.vpContent.currentItem.let { p -> if (p < it.size) p else 0 }
                // Tabs are rebuilt from scratch on every emission, so the repeated reloads from
                // onResume and the event bus do not pile up duplicate tabs.
                binding.tbClassfiy.removeAllTabs()
                it.forEachIndexed { index, classifyBean ->
                    //添加Tab
                    binding.tbClassfiy.apply {
                        // Passing true for the selected index makes TabLayout select it, which
                        // fires onTabSelected, bolds the text and moves the pager to that index.
                        addTab(
                            newTab().apply {
                                text = classifyBean.typeName.toString()
                            },
                            index == selected
                        )
                    }
                }
                // Each ClassifyBean becomes one pager page, bound by the outer adapter set up in
                // initRecycleView.
                binding.vpContent.getBaseQuickAdapter()?.replaceData(it)
                //缓存所有分类页面
                binding.vpContent.offscreenPageLimit = it.size
                //请求未添加的数据
                it[binding.vpContent.currentItem].also { cb ->
                    cb.type?.apply {
                        // Only the visible category is loaded here; the other pages load when
                        // onPageSelected fires for them.
                        requestDatas(this)
                    }
                }
            }
            //是否显示无数据的页面
            showContentPage(it != null && it.isNotEmpty())
        }

        //监听列表数据
        mViewModel.requestUnAddHabitListByClassify.observe(this) { datas ->
            mViewModel.requestHabitClassifyList.value?.forEachIndexed { index, classify ->
                //匹配是哪一个vp页面
                if (datas?.type == classify.type) {
                    (if (datas?.habits != null) datas.habits else ArrayList())?.also { list ->
                        //过滤已添加的习惯
                        val iterator = list.iterator()
                        // Removing through the iterator keeps the loop valid while it drops
                        // followed habits; when datas.habits is non-null, list is that same list,
                        // so it is filtered in place.
                        while (iterator != null && iterator.hasNext()) {
                            iterator.next().also { habit ->
                                if (habit?.follow == true) {
                                    //移除已添加习惯
                                    iterator.remove()
                                }
                            }
                        }

                        //更新对应vp页面下的数据
                        binding.vpContent.getBaseQuickAdapter()?.apply {
                                // The first child of ViewPager2 is its internal RecyclerView, so
                                // the page for this category is looked up through that layout
                                // manager; a page that is not laid out returns null and gets no
                                // update.
                                val item =
                                    (binding.vpContent.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(
                                        index
                                    )
                                item?.findViewById<RecyclerView>(R.id.item_root)?.also {
                                    if (it != null) {
                                        // datas.habits and list are the same object when non-null,
                                        // so the size checked here is the count after followed
                                        // habits were removed.
                                        it.getBaseQuickAdapter()?.apply {
                                            //刷新数据
                                            if ((datas?.habits?.size ?: 0) > 0) replaceData(list)
                                        }
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    //显示列表or没数据的页面
    fun showContentPage(showContent: Boolean) {
        if (showContent) {
            binding.vpContent.makeVisible()
            binding.viewEmpty.makeInVisible()
        } else {
            binding.vpContent.makeInVisible()
            binding.viewEmpty.makeVisible()
            // The retry callback reloads the categories, and their observer calls this method
            // again with the new result.
            binding.viewEmpty.show(EmptyPageBean.EMPTY_TYPE_DATA_ERROR) {
                //重新请求
                mViewModel.requestHabitClassifyList()
            }
        }
    }

    fun initTabLayout() {
        // Scrollable mode lets any number of category tabs fit on one row.
        binding.tbClassfiy.tabMode = TabLayout.MODE_SCROLLABLE
        // Clearing first keeps a second call from attaching a duplicate listener.
        binding.tbClassfiy.clearOnTabSelectedListeners()
        binding.tbClassfiy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The text is normalized before restyling: the first regex strips all whitespace
                // and the second strips anything in angle brackets, so " Daily Run " becomes
                // "DailyRun".
                val oldText = tab?.text?.toString()?.trim() ?: "".toString().trim()
                val newText = oldText.toString().replace(Regex("\\s*|\t|\r|\n"), "").replace(
                    Regex("<[^>]*>"), ""
                )
                // A fresh SpannableString replaces the bold span set on selection with normal
                // weight, and both states use a 14dp size so tab widths stay close.
                val spanText = SpannableString(newText)

                val styleSpan = StyleSpan(Typeface.NORMAL)
                val sizeSpan = AbsoluteSizeSpan(14, true)

                spanText.setSpan(styleSpan, 0, newText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanText.setSpan(sizeSpan, 0, newText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tab?.text = spanText
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val oldText = tab?.text?.toString()?.trim() ?: "".toString().trim()
                val newText = oldText.toString().replace(Regex("\\s*|\t|\r|\n"), "").replace(
                    Regex("<[^>]*>"), ""
                )
                val spanText = SpannableString(newText)

                val styleSpan = StyleSpan(Typeface.BOLD)
                val sizeSpan = AbsoluteSizeSpan(14, true)

                spanText.setSpan(styleSpan, 0, newText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanText.setSpan(sizeSpan, 0, newText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tab?.text = spanText
                // The pager follows the tab, falling back to page 0 when the tab is null.
                binding.vpContent.currentItem = tab?.position ?: 0
            }

        })
        // Runs before any tabs exist on first setup, so getTabAt returns null and the safe call
        // does nothing; the category observer makes the real selection.
        binding.tbClassfiy.getTabAt(0)?.select()
    }

    fun initRecycleView() {
        //分类切换时，刷新数据
        binding.vpContent.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Setting the pager to its current page does not fire this callback, and selecting the
            // already-selected tab goes to the empty onTabReselected, so the tab and pager
            // callbacks do not loop.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mViewModel.requestHabitClassifyList.value?.get(position)?.apply {
                    this.type?.apply {
                        requestDatas(this)
                    }
                }
                binding.tbClassfiy.selectTab(binding.tbClassfiy.getTabAt(position))
            }
        })

        // The outer adapter makes one page per ClassifyBean, and each page gets its own inner
        // RecyclerView adapter.
        binding.vpContent.setQuickAdapterDSL<ClassifyBean>(R.layout.rcv_item_habit_empty_parent,
            ArrayList()) {
            conver { helper, item ->
                //创建空数据的布局(rcv嵌套rcv)
                val itemRcv = helper.getView<RecyclerView>(R.id.item_root)
                // A recycled page can still hold children from an earlier category, so they are
                // cleared before the new adapter is attached.
                itemRcv.removeAllViews()
                itemRcv.layoutManager = LinearLayoutManager(this@HabitListActivityV2)
                // This empty view is attached at the end of convert and shows while the inner list
                // has no habits.
                var emptyView = QMUIEmptyViewCustom(this@HabitListActivityV2)
                emptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
                // The inner adapter starts empty; only the habit observer fills it, through
                // replaceData.
                val adapter = itemRcv.setQuickAdapterDSL<HabitBean>(R.layout.rcv_item_habit_empty_child,
                    ArrayList()) {
                    conver { helper, item ->
                        item?.also { bean ->
                            val viewRoot =
                                helper.getView<QMUIConstraintLayout>(R.id.item_root)
                            viewRoot.setRadius(
                                AutoSizeUtils.dp2px(this@HabitListActivityV2, 8f)
                            )
                            // parseColor throws on a malformed coverBackgroundColor, so the catch
                            // falls back to the same default color used for null.
                            try {
                                viewRoot.setBorderColor(
                                    ColorUtil.getAlpha(
                                        android.graphics.Color.parseColor(
                                            if (bean.coverBackgroundColor != null) {
                                                bean.coverBackgroundColor
                                            } else "#F5EEFF"
                                        ), 200
                                    )
                                )
                                viewRoot.setBackgroundColor(
                                    ColorUtil.getAlpha(
                                        android.graphics.Color.parseColor(
                                            if (bean.coverBackgroundColor != null) {
                                                bean.coverBackgroundColor
                                            } else "#F5EEFF"
                                        ), 200
                                    )
                                )
                            } catch (e: Exception) {
                                viewRoot.setBorderColor(
                                    ColorUtil.getAlpha(android.graphics.Color.parseColor("#F5EEFF"),
                                        200)
                                )
                                viewRoot.setBackgroundColor(ColorUtil.getAlpha(Color.parseColor(
                                    "#F5EEFF"),
                                    200))
                            }

                            ImageLoadFactory.display(this@HabitListActivityV2,
                                bean.cover,
                                helper.getView<ImageView>(R.id.iv_icon))
                            helper.getView<TextView>(R.id.tv_title).text = bean.name.toString()
                            helper.getView<TextView>(R.id.tv_desc).text =
                                bean.describe.toString()
                            // The status view shows only for habits not yet added, and a null
                            // follow counts as not added.
                            helper.setVisible(R.id.tv_status,
                                //true:已添加，false:未添加
                                !(bean.follow ?: false))
                            // Registers ll_status so its taps reach setOnItemChildClickListener
                            // below.
                            helper.addOnClickListener(R.id.ll_status)
                        }
                    }
                    // A followed habit only shows a toast, and no analytics event is sent.
                    setOnItemChildClickListener { adapter, view, position ->
                        val bean = adapter.getItem(position) as HabitBean
                        if (bean.follow == true) {
                            this@HabitListActivityV2.showToast("您已添加该习惯")
                            return@setOnItemChildClickListener
                        }
                        //友盟埋点：添加习惯
                        UMFactrory.onEvent("Add_InHabit",
                            mapOf(Pair("Name", bean.name.toString())))
                        DataFinderFactrory.onEvent("habit_detail_add"){
                            put("habit_name", bean.name.toString())
                            put("tab", binding.vpContent.currentItem.toString())
                        }
                        // ll_status is the only child view registered in convert, so every tap
                        // that gets past the follow check opens the settings screen.
                        if (view.getId().equals(R.id.ll_status)) {
                            val intent = Intent(this@HabitListActivityV2,
                                HabitSettingActivity::class.java)
                            intent.putExtra(HabitSettingActivity.key_Params,
                                bean as Serializable)
                            intent.putExtra(HabitSettingActivity.key_From_Home_Name, "习惯页")
                            startActivity(intent)
                        }
                    }
                }
                // Set after the adapter is built, so every page shows the no-data view until its
                // habits arrive.
                adapter.setEmptyView(emptyView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes habits added in HabitSettingActivity drop out of the
        // list when the user returns.
        mViewModel.requestHabitClassifyList()
    }

    //刷新数据
    fun requestDatas(typeId: Int) {
        // The result arrives through requestUnAddHabitListByClassify, whose observer finds the
        // page by matching type.
        mViewModel.requestUnAddHabitListByClassify(typeId)
    }

    override fun initData() {
    }

    /**
     * EventBus delivers on the main thread, so the reload and the LiveData updates that follow
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        mViewModel.requestHabitClassifyList()
    }
}
