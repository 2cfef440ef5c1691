/*
 * Drives the home screen: a header with a cycle pie chart, a notification-permission banner,
 * recommendation and ll_head_zhuanlan lists, and a habit list under it. initData asks MainHomeVM
 * for page data, and the observers registered in init apply what comes back. The pie chart calls
 * selectDay. When the phase (part id) changes, lastPartId and lastPeriodType are updated and list
 * data is requested for that phase's type. The list observer applies only responses whose
 * periodType equals lastPeriodType. Header view fields stay null until addHeadView runs, so every
 * header update before that does nothing.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarviewsample.getColorCompat
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setMultiItemQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.Encyclopedia
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.HomePageListDatas
import com.telrolin.library_model.bean.SpecialColumn
import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.library_model.enum_.HomeHabitStatusType
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.library_model.eventBus.EventHomeAddedHabits
import com.telrolin.library_model.eventBus.EventRemovedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentHomePeriodBinding
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import com.telrolin.tidalhealth.widget.piechart.PieChartDataUtil
import com.zalravia.library_model.bean.EmptyPageBean

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the pie chart's day-selection listener and as the click handler for the header's
 * permission, intent and title views.
 */
class MainHomeFragment : CommonVMFragment<FragmentHomePeriodBinding, MainHomeVM>(), HomePieCharView.OnSelectDay,
    View.OnClickListener {

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of the fragment.
         */
        var mCurrentPartId: Int = -1
    }


    /**
     * Observers use the fragment as lifecycle owner, so they stop receiving values once it is
     * destroyed.
     */
    override fun init(view: View) {
        mViewModel.handleErrorPage.observe(this, HomeEmptyPageObserver(this))
        mViewModel.getHomePageDatas.observe(this, PeriodDataObserver(this))
        mViewModel.getHomePageListDatas.observe(this, object : Observer<HomePageListDatas> {
            override fun onChanged(it: HomePageListDatas) {
                // Drops stale list responses. For example, if the user moves from a phase of type
                // 2 to one of type 3 before the type-2 reply arrives, lastPeriodType is already 3
                // and that reply is ignored.
                if (lastPeriodType == it.periodType) {
                    // The elvis binds tighter than the comparison, so this reads (size ?: 0) > 0.
                    // A null or empty list hides the whole recommend block instead of showing an
                    // empty grid.
                    if (it.encyclopediaList != null && it.encyclopediaList?.size ?: 0 > 0) {
                        ll_head_recommend?.makeVisible()
                        rcv_head_recommend?.getBaseQuickAdapter<Encyclopedia>()?.replaceData(it.encyclopediaList!!)
                    } else {
                        ll_head_recommend?.makeGone()
                    }
                    if (it.specialColumnList != null && it.specialColumnList?.size ?: 0 > 0) {
                        ll_head_zhuanlan?.makeVisible()
                        rcv_head_zhuanlan?.getBaseQuickAdapter<SpecialColumn>()?.replaceData(it.specialColumnList!!)
                    } else {
                        ll_head_zhuanlan?.makeGone()
                    }
                    // Habits fill the main list, not the header, so they share the adapter that
                    // owns the header view.
                    if (it.habitList != null && it.habitList?.size ?: 0 > 0) {
                        binding.rcvList.getBaseQuickAdapter<HabitBean>()?.replaceData(it.habitList!!)
                    } else {
                        // An empty habit list clears the adapter's current items and shows the
                        // no-data empty view.
                        binding.rcvList.getBaseQuickAdapter<HabitBean>()?.replaceData(arrayListOf<HabitBean>())
                        // mEmptyView is created in initRecycleView, so this check matters only if
                        // data arrives before that.
                        if (mEmptyView != null) {
                            mEmptyView?.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
                        }
                    }
                }

            }

        })


        mViewModel.requestAddHabit.observe(this, EventPostObserver)

        initRecycleView()


    }


    /**
     * Each time the fragment becomes visible, the header is re-applied for currentDateStr so the
     * counter and guide match the chart's current selection.
     */
    override fun onVisible() {
        super.onVisible()
        refreshPiechart()


    }


    /**
     * Created in initRecycleView and attached to the habit adapter as its empty view.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    /**
     * Backing list handed to the multi-item adapter when it is created.
     */
    val mRecycleViewrData: ArrayList<HabitBean> = ArrayList()
    /**
     * Inflated header for the habit list. It and the header fields below are assigned only in
     * addHeadView.
     */
    var mHeadView: View? = null
    var mHead_qcl_head: QMUIConstraintLayout? = null
    var mHeadPieChart: HomePieCharView? = null
    var ll_head_permission: QMUILinearLayout? = null
    var tv_head_daydesc: TextView? = null
    var tv_head_title: TextView? = null
    var ll_head_title: LinearLayout? = null
    var tv_head_desc: TextView? = null
    var tv_head_intent: TextView? = null
    var tv_bottom_desc: TextView? = null
    var tk_head_daynum: TickerView? = null
    var ll_head_recommend: LinearLayout? = null
    var rcv_head_recommend: RecyclerView? = null
    var ll_head_zhuanlan: LinearLayout? = null
    var rcv_head_zhuanlan: RecyclerView? = null
    /**
     * Set per phase by setPieChartUI and opened when tv_head_intent is tapped. It is empty when
     * that phase has no URL.
     */
    var headIntentUrl: String = ""

    /**
     * Converts the chart's previous-period end, period start and period end, plus the selected
     * day, to epoch days. It then picks the background, counter text, labels and intent URL for
     * the phase given by partId. A partId matching none of the four branches leaves the header
     * unchanged.
     */
    fun setPieChartUI(dateStr: String, partId: Int, datas: HomePageDatas) {
        val endDate = mHeadPieChart?.datas?.prePeriodEnd ?: ""
        val tempDateEndDay = PieChartDataUtil.strToDate(endDate).toEpochDay()
        val periodStart = mHeadPieChart?.datas?.periodStart ?: ""
        val tempDateStartDay = PieChartDataUtil.strToDate(periodStart).toEpochDay()
        val periodEnd = mHeadPieChart?.datas?.periodEnd ?: ""
        val tempDatePartEndDay = PieChartDataUtil.strToDate(periodEnd).toEpochDay()
        val tempDateDay = PieChartDataUtil.strToDate(dateStr).toEpochDay()

        // Period phase: counts forward from periodStart.
        if (partId == PieChartDatas.PART_ID_PERIOD) {
            binding.viewBg.setBackgroundColor(Color.parseColor("#1AF05482"))
            // The +1 makes the first period day count as day 1. For example, a start on
            // epoch day 100 and a selected day 102 gives abs(102 - 100 + 1) = 3, shown as
            // "经期第3".
            val days = kotlin.math.abs(tempDateDay - tempDateStartDay + 1)
            tv_head_daydesc?.text = "经期第"
            tk_head_daynum?.text = days.toString()
            tv_head_desc?.setTextColor(Color.parseColor("#F05482"))
            tv_head_title?.text = "经期"
            tv_head_desc?.text = "呵护脆弱子宫"
            tv_bottom_desc?.text = "全部经期习惯"
            headIntentUrl = datas.periodUrl ?: ""

        } else if (partId == PieChartDatas.PART_ID_BEAUTY) {
            binding.viewBg.setBackgroundColor(Color.parseColor("#1A9B7FF5"))
            tv_head_daydesc?.text = "经后第"
            // Counted from the period end with no +1. For example, an end on epoch day 110 and a
            // selected day 115 gives 5.
            tk_head_daynum?.text = kotlin.math.abs(tempDateDay - tempDatePartEndDay).toString()
            tv_head_desc?.setTextColor(Color.parseColor("#9B7FF5"))
            tv_head_title?.text = "黄金美容期"
            tv_head_desc?.text = "帮你\"美颜磨皮\""
            tv_bottom_desc?.text = "全部美容期习惯"
            headIntentUrl = datas.beautyGoldenWeekUrl ?: ""

        } else if (partId == PieChartDatas.PART_ID_SPORT) {
            binding.viewBg.setBackgroundColor(Color.parseColor("#1A52B7F7"))
            tv_head_daydesc?.text = "经后第"
            // Same count as the beauty branch. For example, an end on epoch day 110 and a selected
            // day 118 gives 8.
            tk_head_daynum?.text = kotlin.math.abs(tempDateDay - tempDatePartEndDay).toString()
            tv_head_desc?.setTextColor(Color.parseColor("#52B7F7"))
            tv_head_title?.text = "黄金减脂期"
            tv_head_desc?.text = "2倍速减脂"
            tv_bottom_desc?.text = "全部减脂期习惯"
            headIntentUrl = datas.movementGoldenWeekUrl ?: ""

        } else if (partId == PieChartDatas.PART_ID_PRE) {
            binding.viewBg.setBackgroundColor(Color.parseColor("#1AF5925A"))
            tv_head_daydesc?.text = "距下次经期"
            // Days left until prePeriodEnd, including that day. For example, an end on epoch day
            // 140 and a selected day 135 gives abs(140 - 135 + 1) = 6.
            tk_head_daynum?.text = kotlin.math.abs(tempDateEndDay - tempDateDay + 1).toString()
            tv_head_desc?.setTextColor(Color.parseColor("#F5925A"))
            tv_head_title?.text = "经前期"
            tv_head_desc?.text = "缓解经前综合征"
            tv_bottom_desc?.text = "全部经前期习惯"
            headIntentUrl = datas.prePeriodUrl ?: ""

        }

    }

    /**
     * Runs only once the habit list has an adapter, which initRecycleView sets. Each call inflates
     * a new header, reassigns every header field and attaches the header to that adapter.
     * Inflating against the root with attachToRoot false gives the header layout params without
     * adding it to the root.
     */
    fun addHeadView() {

        binding.rcvList.getBaseQuickAdapter<HabitBean>()?.let {
            mHeadView = mInflater?.inflate(R.layout.fragment_home_period_rcv_head, binding.root as ViewGroup, false)
            mHead_qcl_head =
                mHeadView?.findViewById<QMUIConstraintLayout>(R.id.qcl_head)

            // The !! throws if the inflated layout has no qcl_head view.
            QMUIFactory.setRadiusAndShadow(
                mActivity,
                mHead_qcl_head!!,
                300,
                QMUIDisplayHelper.dpToPx(12)
            )
            mHead_qcl_head?.setShadowColor(Color.parseColor("#000000"))
            // Top padding equal to the status bar height keeps the header content below the status
            // bar.
            mHeadView?.setPadding(
                0,
                QMUIDisplayHelper.getStatusBarHeight(mActivity),
                0,
                0
            )
            //通知权限
            ll_head_permission =
                mHeadView?.findViewById<QMUILinearLayout>(R.id.ll_head_permission)
            val tv_open_permission =
                mHeadView?.findViewById<TextView>(R.id.tv_open_permission)
            val iv_close_permission =
                mHeadView?.findViewById<ImageView>(R.id.iv_close_permission)
            // The ticker gets the asset font and the number character list so digit changes scroll
            // between digits.
            tk_head_daynum = mHeadView?.findViewById<TickerView>(R.id.tickerView)
            tk_head_daynum?.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "font/DINAlternateBold.ttf"))
            tk_head_daynum?.setCharacterLists(TickerUtils.provideNumberList());
            tk_head_daynum?.setGravity(Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL)
            tv_open_permission
                ?.setOnClickListener(this@MainHomeFragment)
            iv_close_permission
                ?.setOnClickListener(this@MainHomeFragment)
            // Must come after ll_head_permission is assigned; before that, the show and hide calls
            // in checkNotificationPermission do nothing.
            checkNotificationPermission()
            QMUIFactory.setRadiusAndShadow(
                mActivity,
                ll_head_permission!!,
                8
            )
            //推荐
            ll_head_recommend =
                mHeadView?.findViewById<LinearLayout>(R.id.ll_head_recommend)
            rcv_head_recommend =
                mHeadView?.findViewById<RecyclerView>(R.id.rcv_head_recommend)
            // Called only after rcv_head_recommend is found, because the init method works through
            // ?.let on that field.
            initHeadRCVRecommend()
            //专栏
            ll_head_zhuanlan =
                mHeadView?.findViewById<LinearLayout>(R.id.ll_head_zhuanlan)
            rcv_head_zhuanlan =
                mHeadView?.findViewById<RecyclerView>(R.id.rcv_head_zhuanlan)
            // Same ordering as the recommend list: rcv_head_zhuanlan must be assigned first.
            initHeadRCVZhuanlan()

            //饼图
            mHeadPieChart =
                mHeadView?.findViewById<HomePieCharView>(R.id.pie_chart)
            tv_head_daydesc = mHeadView?.findViewById<TextView>(R.id.tv_head_days)
            tv_head_title = mHeadView?.findViewById<TextView>(R.id.tv_head_title)
            ll_head_title =
                mHeadView?.findViewById<LinearLayout>(R.id.ll_head_title)
            tv_head_desc = mHeadView?.findViewById<TextView>(R.id.tv_head_desc)
            tv_head_intent = mHeadView?.findViewById<TextView>(R.id.tv_head_intent)
            tv_head_intent?.setOnClickListener(this)
            ll_head_title?.setOnClickListener(this)
            tv_bottom_desc =
                mHeadView?.findViewById<TextView>(R.id.tv_bottom_desc)

            // Routes the chart's day taps to selectDay.
            mHeadPieChart?.setListen(this)
            it.setHeaderView(mHeadView)
            // Keeps the header shown together with the empty view when the habit list is empty.
            it.setHeaderAndEmpty(true)
            binding.rcvList.smoothScrollToPosition(0)
        }

    }

    /**
     * First load of the home page data. Later reloads come from swipe-to-refresh and
     * EventAddedPeriod.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.getHomePageDatas()
    }

    /**
     * Set when EventHomeAddedHabits arrives while the fragment is not visible. onResume shows the
     * tip once and clears the flag.
     */
    var isShowTipView = false
    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so after the user returns from the notification settings
        // opened by tv_open_permission, the banner hides if notifications are now on.
        checkNotificationPermission()
        if (isShowTipView) {
            (mActivity as MainActivity).showTipView()
            isShowTipView = false
        }
    }

    /**
     * Two-column grid that starts empty. The list observer later replaces its items with
     * encyclopedia entries.
     */
    fun initHeadRCVRecommend() {
        rcv_head_recommend?.let {
            it.layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(mActivity, 2)

            it.setQuickAdapterDSL<Encyclopedia>(R.layout.rcv_item_home_recommend, arrayListOf()) {

                addItemBinder(RecommendAdapterSetup(this@MainHomeFragment))

            }
        }
    }

    /**
     * Vertical list that starts empty and is filled by the list observer.
     */
    fun initHeadRCVZhuanlan() {
        rcv_head_zhuanlan?.let {
            it.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(mActivity)
            it.setQuickAdapterDSL<SpecialColumn>(
                R.layout.rcv_item_home_zhuanlan_parent,
                arrayListOf()
            ) {
                addItemBinder(ZhuanlanHeadAdapterSetup(this@MainHomeFragment))

            }
            it.addOnChildAttachStateChangeListener(ZhuanlanAttachListener())
        }
    }


    /**
     * Starts as today's date in yyyy-MM-dd form. selectDay replaces it with the tapped day, and
     * refreshPiechart reads it.
     */
    var currentDateStr = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")).toString()
    /**
     * -1 means no phase resolved yet. getPeriodType returns 0 for it.
     */
    var lastPartId = -1
    /**
     * Starts at -1, so list responses are ignored until selectDay or refreshPiechart has set a
     * real type.
     */
    var lastPeriodType = -1
    var mCurrentPos = 0
    /**
     * Sets up swipe-to-refresh, the habit list's layout manager, its multi-item adapter and the
     * empty view. The header is added later by addHeadView.
     */
    fun initRecycleView() {
        binding.splRefresh.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.themeColor))
        binding.splRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mViewModel.getHomePageDatas()
                // The spinner is stopped right after the request is sent; it does not wait for the
                // response.
                binding.splRefresh.setRefreshing(false)

            }


        })
        binding.rcvList
            .layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mActivity)

        // Row layouts are chosen by HabitStatusLayoutMapper, and rows are bound through
        // HabitAdapterSetup.
        val adapter = binding.rcvList.setMultiItemQuickAdapter(mRecycleViewrData, HabitStatusLayoutMapper) {
            addItemBinder(HabitAdapterSetup(this@MainHomeFragment))
        }

        mEmptyView = QMUIEmptyViewCustom(mActivity)
        if (mEmptyView != null) {
            mEmptyView!!.setBackgroundColor(
                mActivity.getColorCompat(R.color.base_window_bg_white)
            )
        }
        if (mEmptyView != null) {
            mEmptyView!!.setGravity(Gravity.CENTER)
        }
        adapter.setEmptyView(mEmptyView)

    }


    /**
     * Binds one habit row: icon background and image, title, description, time for added habits,
     * click listeners and the type badge.
     */
    fun setRcvHabitItem(helper: View, item: HabitBean, sourceStr: String, topicName: String) {
        helper.findViewById<QMUILinearLayout>(R.id.qll_icon).setRadius(AutoSizeUtils.dp2px(mActivity, 16f))
        // Color.parseColor throws on a malformed colour string, so a bad coverBackgroundColor
        // falls back to the same default as a null one.
        try {
            helper.findViewById<View>(R.id.qll_icon)
                .setBackgroundColor(Color.parseColor(item.coverBackgroundColor ?: "#F5EEFF"))
        } catch (e: Exception) {
            helper.findViewById<View>(R.id.qll_icon)
                .setBackgroundColor(Color.parseColor("#F5EEFF"))
        }
        ImageLoadFactory.display(mActivity, item.cover, helper.findViewById<ImageView>(R.id.iv_icon))
        helper.findViewById<TextView>(R.id.tv_title).text = item.name.toString()
        helper.findViewById<TextView>(R.id.tv_desc).text = item.describe.toString()
        // Only added habits show a time. meTime is used unless it is null or empty, then
        // item.time. The HH:mm:ss text is parsed and reformatted with %tR, so "07:30:00" becomes
        // "07:30".
        if (item.itemType == HomeHabitStatusType.ADDED.type) {
            var s = String.format(
                "%tR",
                SimpleDateFormat("HH:mm:ss").parse(item.meTime.run { if (isNullOrEmpty()) item.time else this }.toString())
            )
            helper.findViewById<TextView>(R.id.tv_time).text = s

        }

        // Taps on the row and on its status area get separate listeners, both carrying the source
        // and topic names.
        helper.findViewById<ConstraintLayout>(R.id.item_root).setOnClickListener(
            MainHomeFragmentHabitClickListener(
                this,
                sourceStr,
                item,
                topicName
            )
        )

        helper.findViewById<LinearLayout>(R.id.ll_status).setOnClickListener(
            MainHomeFragmentHabitAddListener(
                this,
                item,
                sourceStr,
                topicName
            )
        )

        // The badge is hidden first, so any type other than 1 or 2 leaves it hidden even if the
        // view showed a label before.
        helper.findViewById<QMUIRoundButton>(R.id.btn_type).apply {
            var view = this
            view.makeGone()
            if (item.type == 1) {
                view.makeVisible()

                text = "视频"

                // A state list with one empty state set matches every state, so the stroke colour
                // is the same whether the button is pressed or not.
                setStrokeColors(
                    ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(Color.parseColor("#FF5064"))
                    )
                )
                setTextColor(Color.parseColor("#FF5064"))
            } else if (item.type == 2) {
                view.makeVisible()
                text = "文章"

                setStrokeColors(
                    ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(Color.parseColor("#37D7A5"))
                    )
                )
                setTextColor(Color.parseColor("#37D7A5"))
            }

        }

    }


    /**
     * Shows the tip now if the fragment is visible to the user; otherwise it is deferred to the
     * next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventHomeAddedHabits) {
        if (userVisibleHint) {
            (mActivity as MainActivity).showTipView()
        } else {
            isShowTipView = true
        }
    }

    /**
     * Reloads the habit list for the current phase's type after a habit is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRemovedHabits) {
        mViewModel.getHomePageListDatas(getPeriodType())
    }


    /**
     * Reloads the habit list after a habit is added, with the same type lookup as after a removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        mViewModel.getHomePageListDatas(getPeriodType())
    }


    /**
     * A new period changes the cycle itself, so the whole home page is reloaded rather than just
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedPeriod) {
        mViewModel.getHomePageDatas()
    }


    /**
     * Records the tapped date. The list is re-requested only when the phase changes, and
     * lastPeriodType is set before the request so the observer accepts the matching reply. The
     * header is refreshed on every tap, even within the same phase.
     */
    override fun selectDay(dateStr: String, partId: Int) {
        LogUtil.e("selectDay")
        DataFinderFactrory.onEvent("home_cycle_date_click") {
            put("date", dateStr)
        }
        this.currentDateStr = dateStr
        if (lastPartId != partId) {
            UMFactrory.onEvent("Cycle_switch", mapOf("Name" to "周期${partId}"))
            lastPartId = partId
            //切换数据
            lastPeriodType = getPeriodType()
            mViewModel.getHomePageListDatas(lastPeriodType)
        }

        refreshPiechart()
    }

    /**
     * Does nothing until the chart has data. The chart is told the selected day, then its own
     * selected part id overwrites lastPartId before the header, guide and lastPeriodType are
     * updated from it.
     */
    fun refreshPiechart() {
        LogUtil.e("refreshPiechart")
        val currentDateStr = currentDateStr
        if (mHeadPieChart?.datas != null) {
            mHeadPieChart?.let {
                it.setSelectDay(currentDateStr)
                val mSelectPartId = it.mSelectPartId
                lastPartId = mSelectPartId
                setPieChartUI(currentDateStr, mSelectPartId, it.datas!!)
                // The automatic guide is shown only while the fragment is visible to the user.
                if (userVisibleHint) {
                    showPeriodGuide(lastPartId)
                }
                lastPeriodType = getPeriodType()
            }

        }
    }

    /**
     * Maps lastPartId to the matching type field of the chart data. It returns 0 when no phase
     * matches or the chart has no data.
     */
    fun getPeriodType(): Int {
        var periodType = 0
        if (lastPartId == PieChartDatas.PART_ID_PERIOD) {
            periodType = mHeadPieChart?.datas?.periodType ?: 0

        } else if (lastPartId == PieChartDatas.PART_ID_BEAUTY) {
            periodType = mHeadPieChart?.datas?.beautyGoldenWeekType ?: 0
        } else if (lastPartId == PieChartDatas.PART_ID_SPORT) {
            periodType = mHeadPieChart?.datas?.movementGoldenWeekType ?: 0
        } else if (lastPartId == PieChartDatas.PART_ID_PRE) {
            periodType = mHeadPieChart?.datas?.prePeriodType ?: 0
        }
        return periodType
    }

    override fun onClick(v: View?) {
        // Every click is passed to the tracker first, whatever view it came from.
        Tracker.onClick(v)
        when (v?.id) {
            R.id.iv_close_permission -> {
                // The saved flag makes checkNotificationPermission keep the banner hidden from
                // then on.
                SharedPreferencesUtils.saveBoolean(
                    mActivity,
                    SharedPreferencesUtils.SP_CLOSEED_HOME_PUSH_PERMISSION,
                    true
                )
                ll_head_permission?.makeGone()
                DataFinderFactrory.onEvent("home_push_permission_click") {
                    put("push_permission_click", "close")
                }
            }

            R.id.tv_open_permission -> {
                UMFactrory.onEvent("Set_push_Click")
                DataFinderFactrory.onEvent("home_push_permission_click") {
                    put("push_permission_click", "open")
                }
                CommonUtils.openNotifySetting(mActivity)

            }

            R.id.tv_head_intent -> {
                UMFactrory.onEvent("Cycle_name_click")
                DataFinderFactrory.onEvent("home_cycle_about")
                RouteFactory.goWeb(headIntentUrl)
            }

            R.id.ll_head_title -> {
                // Passing true reopens the guide even after it has already been shown once.
                showPeriodGuide(lastPartId, true)
                DataFinderFactrory.onEvent("home_cycle_title_click") {
                    put("title", tv_head_title?.text.toString())
                }
            }


        }
    }

    /**
     * Fills the guide dialog with the title, text and image of the given phase. Each phase has its
     * own label, and with a show count of 1 a guide appears once per label unless alwaysShow is
     * true. An unknown partId gets empty texts and the pre-period image.
     */
    fun showPeriodGuide(partId: Int, alwaysShow: Boolean? = false) {
        var title = ""
        var desc = ""
        var res = R.mipmap.ic_home_guide_pre
        if (partId == PieChartDatas.PART_ID_PERIOD) {
            title = "经期约3~7天"
            desc = "雌激素、黄体素降低，易疲易虚，多喝温水、多食补血食物可改善状态。"
            res = R.mipmap.ic_home_guide_period
        } else if (partId == PieChartDatas.PART_ID_BEAUTY) {
            title = "经期结束后第一周左右"
            desc = "雌激素上升，代谢旺盛，是美容护肤的最佳时期。"
            res = R.mipmap.ic_home_guide_beauty
        } else if (partId == PieChartDatas.PART_ID_SPORT) {
            title = "经期结束后第二周左右"
            desc = "雌激素丰富，运动加速去除橘皮组织，“紧实”少脂，是减脂黄金期。"
            res = R.mipmap.ic_home_guide_sport
        } else if (partId == PieChartDatas.PART_ID_PRE) {
            title = "月经前5~7天"
            desc = "血清素、睾酮等分泌增多，易爆痘或烦躁。清淡饮食、冥想可改善心情。"
            res = R.mipmap.ic_home_guide_pre
        }
        NewbieGuide.with(mActivity)
            .setLabel("period_$partId")
            .alwaysShow(alwaysShow!!)
            .setShowCounts(1)
            .addGuidePage(
                GuidePage.newInstance()
                    .setLayoutRes(R.layout.dialog_guide_home_period, R.id.btn_commit)
                    .setOnLayoutInflatedListener(MainHomeFragmentPeriodGuideListener(res, title, desc))
            )
            .show()
    }

    override fun EventBusEnabled(): Boolean {
        return true
    }

    /**
     * Once the user has closed the banner, it stays hidden. Otherwise it shows only while system
     * notifications are disabled, and each time it shows a show event is logged.
     */
    fun checkNotificationPermission()  {
        var isOpenPermission = SharedPreferencesUtils.getBoolean(
            mActivity.baseContext,
            SharedPreferencesUtils.SP_CLOSEED_HOME_PUSH_PERMISSION,
            false
        )
        if (!isOpenPermission) {
            val notificationManagerCompat =
                NotificationManagerCompat.from(mActivity)
            val isOpened = notificationManagerCompat.areNotificationsEnabled()
            if (isOpened) {
                ll_head_permission?.makeGone()
            } else {
                ll_head_permission?.makeVisible()
                UMFactrory.onEvent("Set_push_Show")
            }
        } else {
            ll_head_permission?.makeGone()
        }
    }

    /**
     * Name of the page-view event this fragment reports to its base class.
     */
    override fun setDataFinderViewEvent(): String = "home_view"
}
