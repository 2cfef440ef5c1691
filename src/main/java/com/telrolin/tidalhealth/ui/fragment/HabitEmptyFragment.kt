/*
 * Shows a catalogue of habits for the user to add, as a tab strip of categories kept in step with
 * a ViewPager2 whose pages each hold a nested list of habits. handleDatas loads the category list
 * once, and that observer builds the tabs and the pager pages. Selecting a page requests that
 * category's habits, and their observer finds the matching page view and fills its nested list.
 * Tab selection and page selection drive each other, and tapping a habit's status area opens
 * HabitSettingActivity.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.ColorUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.ClassifyBean
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HabitByTypeDatas
import com.telrolin.library_model.enum_.HabitPageType
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentMainHabitEmptyBinding
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity
import com.telrolin.tidalhealth.viewmodel.MainHabitVM
import com.zalravia.library_model.bean.EmptyPageBean
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class HabitEmptyFragment : CommonVMFragment<FragmentMainHabitEmptyBinding, MainHabitVM> {
    /**
     * Makes handleDatas request the categories only on its first call; later calls do nothing.
     */
    var isFirst: Boolean = true
    constructor():super()
    /**
     * The listener is set only through this constructor; with the no-arg one mListen stays null
     * and onMessageEvent does nothing.
     */
    constructor(listen:OnChildFragmentVisable):super(){
        this.mListen = listen
    }
    var mListen:OnChildFragmentVisable? = null
    override fun init(view: View) {
        // Pads the top bar for the status bar and asks for dark status bar icons; 0.2f is the
        // alpha ImmersionBar applies where dark icons are unsupported.
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true,0.2f)
            .init()
        binding.topbar.ivTopbarBack.makeInVisible()
        binding.topbar.tvTopbarTitle.text = "添加习惯"
        initTabLayout()
        initRecycleView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any error emission switches to the error page, whose retry button requests the
        // categories again.
        mViewModel.handleErrorPage.observe(this,object : Observer<EmptyPageBean>{
            override fun onChanged(bean: EmptyPageBean?) {
                showContentPage(false)
            }
        })
        mViewModel.requestHabitClassifyList.observe(this,object :Observer<List<ClassifyBean>?>{
            override fun onChanged(datas: List<ClassifyBean>?) {
                // Tabs are rebuilt only for a non-empty list; adding index 0 as selected fires
                // onTabSelected for the first tab, which bolds it and moves the pager to page 0.
                if(datas!= null && datas!!.size >0){
                    binding.tbClassfiy.removeAllTabs()
                    datas!!.forEachIndexed { index, bean ->
                        var tab = binding.tbClassfiy.newTab()
                        tab.text = "${bean.typeName}"
                        binding.tbClassfiy.addTab(tab,index == 0)
                    }
                }
                // A null list and an empty list both show the error page, and orEmpty lets
                // replaceData clear the pages in either case.
                showContentPage(datas!= null && datas!!.size >0)
                binding.rcvContent.getBaseQuickAdapter()?.replaceData(datas.orEmpty())
                // ViewPager2 rejects an offscreen limit of 0
                if (datas != null && datas.size > 0) {
                    // Keeping every category page attached lets the habit-list observer find any
                    // page by position, not only the current one and its neighbours; for example,
                    // 5 categories give a limit of 5.
                    binding.rcvContent.offscreenPageLimit = datas.size
                }
            }

        })
        mViewModel.requestHabitListByClassify.observe(this,object :Observer<HabitByTypeDatas>{
            override fun onChanged(datas: HabitByTypeDatas?) {
                // Matches the response to pages by type, so each index whose category has that
                // type receives the habits; a response whose type matches no category is dropped.
                mViewModel.requestHabitClassifyList.value?.forEachIndexed { index, bean ->
                    if(datas?.type == bean.type){
                        // The first child of a ViewPager2 is its internal RecyclerView, so its
                        // layout manager returns the page view at this index, or null if that page
                        // is not laid out, and then the data is dropped.
                        var findViewHolder = if(binding.rcvContent.getBaseQuickAdapter() != null) (binding.rcvContent.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(index) else null
                        var parentVH = if(findViewHolder != null) findViewHolder!!.findViewById<RecyclerView>(R.id.item_root) else null
                        var adapterParent = if(parentVH != null ) parentVH!!.getBaseQuickAdapter() else null
                        if(adapterParent != null){
                            var childDatas = datas?.habits
                            var _size = childDatas?.size?:0
                            // An empty or null habit list leaves the page unchanged, so a page
                            // already showing habits keeps them.
                            if(_size > 0){
                                adapterParent.replaceData(childDatas!!)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Showing content only hides the empty view; the error case also registers a retry that
     * reports the click and reloads the categories.
     */
    fun showContentPage(showContent:Boolean){
        if(showContent){
            binding.rcvContent.makeVisible()
            binding.viewEmpty.makeInVisible()
        }else{
            binding.rcvContent.makeInVisible()
            binding.viewEmpty.makeVisible()
            binding.viewEmpty.show(EmptyPageBean.EMPTY_TYPE_DATA_ERROR){
                Tracker.onClick(it)
                mViewModel.requestHabitClassifyList()
            }
        }
    }

    fun handleDatas(){
        if(this.isFirst){
            this.isFirst = false
            // A request that throws at once falls back to the error page; isFirst is already
            // false, so after that only the retry button can reload.
            try {
                mViewModel.requestHabitClassifyList()
            }catch (e:Exception){
                showContentPage(false)
            }
        }
    }

    fun initTabLayout(){
        binding.tbClassfiy.tabMode = TabLayout.MODE_SCROLLABLE
        // Drops any earlier listener so that a repeated init leaves only one attached.
        binding.tbClassfiy.clearOnTabSelectedListeners()
        binding.tbClassfiy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //选中状态下字体加粗
                val tabText = tab?.text?.toString()?.trim() ?: ""
                // Strips whitespace and then anything shaped like a tag before restyling; for
                // example " Run\n" becomes "Run", and both spans then cover all 3 characters.
                var _text = tabText.replace("\\s*|\t|\r|\n".toRegex(), "")
                _text =_text.replace("<[^>]*>".toRegex(), "")
                val tlSpannable = SpannableString(_text)
                val tlStyleSpan = StyleSpan(Typeface.BOLD)
                val tlSizeSpan = AbsoluteSizeSpan(14,true)
                tlSpannable.setSpan(tlStyleSpan, 0, _text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tlSpannable.setSpan(tlSizeSpan, 0, _text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tab?.text = tlSpannable
                // ViewPager2 ignores a move to the page it already shows, and onPageSelected
                // selecting the tab that is already selected reaches only the empty
                // onTabReselected, so the two listeners do not loop.
                binding.rcvContent.setCurrentItem(tab?.position?:0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //未选中不加粗
                val tabText = tab?.text?.toString()?.trim() ?: ""
                // Applies the same cleanup as onTabSelected and keeps the 14dp size, so only the
                // weight differs between selected and unselected tabs.
                var _text = tabText.replace("\\s*|\t|\r|\n".toRegex(), "")
                _text =_text.replace("<[^>]*>".toRegex(), "")
                val tlSpannable = SpannableString(_text)
                val tlStyleSpan = StyleSpan(Typeface.NORMAL)
                val tlSizeSpan = AbsoluteSizeSpan(14,true)
                tlSpannable.setSpan(tlStyleSpan, 0, _text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tlSpannable.setSpan(tlSizeSpan, 0, _text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tab?.text = tlSpannable
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
        // Before the category observer has added tabs this returns null and nothing is selected.
        binding.tbClassfiy.getTabAt(0)?.select()
    }

    fun initRecycleView(){
        binding.rcvContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each time a page becomes current, its category's habits are requested again, so
                // returning to a page refreshes it; the matching tab is then selected.
                mViewModel.requestHabitClassifyList.value?.get(position)?.type?.let {
                    //刷新各个页面数据
                    requestDatas(it)
                }
                binding.tbClassfiy.selectTab(binding.tbClassfiy.getTabAt(position))
            }
        })
        binding.rcvContent.setQuickAdapterDSL<ClassifyBean>(R.layout.rcv_item_habit_empty_parent, mutableListOf(),{
            conver { helper, item ->
                //更新自己item数据
                var rcvParent = helper.getView<RecyclerView>(R.id.item_root)
                // A page view can be rebound to another category, so the nested list gets a fresh
                // layout manager and adapter on every bind instead of keeping the previous ones.
                rcvParent.removeAllViews()
                rcvParent.layoutManager = LinearLayoutManager(mActivity)
                //为自己初始化设置adapter
                var childAdapter = rcvParent.setQuickAdapterDSL<HabitBean>(R.layout.rcv_item_habit_empty_child, mutableListOf(),{
                    conver { holder, _item ->
                        var item_root = holder.getView<QMUIConstraintLayout>(R.id.item_root)
                        item_root.radius = AutoSizeUtils.dp2px(mActivity,8f)
                        try {
                            //背景透明色
                            var _alpha = ColorUtil.getAlpha(Color.parseColor(_item?.coverBackgroundColor ?: "#F5EEFF"),200)
                            item_root.setBorderColor(_alpha)
                            item_root.setBackgroundColor(_alpha)
                        }catch (e:Exception){
                            var _alpha = ColorUtil.getAlpha(Color.parseColor("#F5EEFF"),200)
                            item_root.setBorderColor(_alpha)
                            item_root.setBackgroundColor(_alpha)
                        }
                        ImageLoadFactory.display(mActivity,_item?.cover, holder.getView<ImageView>(R.id.iv_icon))
                        holder.getView<TextView>(R.id.tv_title).text = "${_item?.name}"
                        holder.getView<TextView>(R.id.tv_desc).text = "${_item?.describe}"
                        // Registers the status area for child clicks; without it onItemChildClick
                        // is never called.
                        holder.addOnClickListener(R.id.ll_status)
                    }
                    setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                            // Both analytics events are sent for any registered child click,
                            // before the id check; "tab" records the pager's current page index.
                            var _item = adapter?.getItem(position)
                            _item = _item as HabitBean
                            UMFactrory.onEvent("Add_InHabit", mapOf("Name" to "${_item.name}"))
                            DataFinderFactrory.onEvent("habit_newcomer_add"){
                                //点击埋点
                                put("habit_name","${_item.name}")
                                put("tab","${binding.rcvContent.currentItem}")
                            }
                            if (view?.id == R.id.ll_status) {
                                //开启习惯
                                var mIntent = Intent(mActivity, HabitSettingActivity::class.java)
                                // The whole habit is passed as an extra, so the cast requires
                                // HabitBean to be Serializable.
                                mIntent.putExtra(HabitSettingActivity.key_Params, _item as Serializable)
                                mIntent.putExtra(HabitSettingActivity.key_From_Home_Name, "首页习惯")
                                mActivity.startActivity(mIntent)
                            }
                        }
                    })
                })
                // Shown by the child adapter while it holds no habits, which stays the case when a
                // category's response is empty.
                val emptyView = QMUIEmptyViewCustom(mActivity)
                emptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
                childAdapter.setEmptyView(emptyView)
            }
        })
    }

    //根据类型请求对应item数据
    fun requestDatas(typeId:Int){
        mViewModel.requestHabitListByClassify(typeId)
    }

    /**
     * Returning true enables EventBus delivery to onMessageEvent below.
     */
    override fun EventBusEnabled(): Boolean {
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        // After a habit is added, asks the parent to switch to its content page.
        mListen?.scrollTo(HabitPageType.CONTENT.type)
    }
}
