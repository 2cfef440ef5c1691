/*
 * Shows the user's habits in a two-column grid, with a top-bar button that switches edit mode, a
 * banner tip, and guide overlays that appear once. The view model's getMineHabits is called from
 * initData, from pull-to-refresh, from the EventAddedHabits event and whenever the page becomes
 * visible. The observer set up in init then refills mRecycleViewDatas, adds an ADD placeholder,
 * pushes the list to the adapter and updates the tip banner. After each reload,
 * refreshBottomTipView counts the habits still due today and posts that count over EventBus.
 * mIsEdit is the one piece of UI state: onClick changes it, hiding the page sets it back to false,
 * and its observer redraws the top bar and the grid.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarviewsample.makeGone
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setMultiItemQuickAdapter
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.widget.ReusableDialog
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.BottomNavType
import com.telrolin.library_model.enum_.HabitPageType
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventRefreshMainTipNum
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentDashboardBinding
import com.telrolin.tidalhealth.databinding.HabitFragmentCalendarDayViewBinding
import com.telrolin.tidalhealth.viewmodel.MainHabitVM
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HabitContentFragment : CommonVMFragment<FragmentDashboardBinding, MainHabitVM>,
    View.OnClickListener {

    /**
     * Rebuilt on every emission of getMineHabits. When the list is not empty, its last entry is
     * the ADD placeholder, so three habits give four grid cells.
     */
    var mRecycleViewDatas = ArrayList<HabitBean>()
    /**
     * Position in the adapter's items that showClockInSuccessDialog reads to put the habit's name
     * into its message.
     */
    var mCurrentPos = 0
    /**
     * Twelve labels in calendar order, so index 0 is the first month.
     */
    val monthArray =
        arrayListOf(
            "一月",
            "二月",
            "三月",
            "四月",
            "五月",
            "六月",
            "七月",
            "八月",
            "九月",
            "十月",
            "十一月",
            "十二月"
        )
    /**
     * Set in initRecycleView to the empty view it creates for the adapter.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    /**
     * Starts false. onClick flips it, and onShowToUser sets it back to false when the page is
     * hidden.
     */
    var mIsEdit = MutableLiveData(false)
    /**
     * Only the one-argument constructor sets this; showContentPage uses it to scroll to the EMPTY
     * page.
     */
    var mListen: OnChildFragmentVisable? = null;

    constructor(listen: OnChildFragmentVisable) {
        mListen = listen
    }

    /**
     * Leaves mListen null, so showContentPage(false) hides the content but does not scroll
     * anywhere.
     */
    constructor()


    /**
     * The observers are registered before initRecycleView attaches the adapter. Their adapter
     * lookups use ?. so an early emission does not crash.
     */
    override fun init(view: View) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()
        makeInVisible(binding.topbar.ivTopbarBack)
        binding.topbar.tvTopbarTitle.text = "习惯打卡"
        binding.topbar.tvTopbarRight.text = "管理"
        binding.topbar.tvTopbarRight.setTextColor(
            ContextCompat.getColor(
                mActivity,
                R.color.base_text_color_black_1e1e
            )
        )
        binding.topbar.tvTopbarRight.setOnClickListener(this)
        mViewModel.getMineHabits.observe(this) {
            mRecycleViewDatas.clear()
            mRecycleViewDatas.addAll(it)
            // Only a non-empty result gets the ADD placeholder and replaceData. An empty result
            // just hides the content, and the adapter's data is left unchanged.
            if (mRecycleViewDatas.size > 0) {
                showContentPage(true)
                val bean = HabitBean()
                bean.mItemTye = HabitStatusType.ADD.type
                mRecycleViewDatas.add(bean)
                binding.rcvContent.getBaseQuickAdapter()?.replaceData(mRecycleViewDatas)
                refeshDakaTip()
            } else {
                showContentPage(false)
            }
            refreshBottomTipView()
        }

        mViewModel.handleErrorPage.observe(this, EmptyPageObserver<Any>(this))

        mViewModel.getClockHabit.observe(this, CheckInObserver<String>(this))
        mIsEdit.observe(this) {
            if (it!!) {
                binding.topbar.tvTopbarRight.text = "完成"
                binding.topbar.tvTopbarRight.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.base_text_color_ff50
                    )
                )
            } else {
                binding.topbar.tvTopbarRight.text = "管理"
                binding.topbar.tvTopbarRight.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.base_text_color_black_1e1e
                    )
                )
            }
            // Any item that was switched to CALENDAR goes back to CONTNET whenever edit mode
            // changes, in either direction. The whole grid is then redrawn.
            binding.rcvContent.getBaseQuickAdapter<HabitBean>()?.data?.forEach { habit ->
                if (habit.mItemTye == HabitStatusType.CALENDAR.type) {
                    habit.mItemTye = HabitStatusType.CONTNET.type
                }
            }
            binding.rcvContent.adapter?.notifyDataSetChanged()
        }
        initRecycleView()

    }

    /**
     * The habit's name comes from the adapter item at mCurrentPos. If there is no adapter or no
     * item there, string concatenation inserts "null" in place of the name.
     */
    fun showClockInSuccessDialog(dayNum: String) {
        val str = "你真棒，已连续坚持“" + binding.rcvContent.getBaseQuickAdapter<HabitBean>()
            ?.getItem(mCurrentPos)
            ?.name + "”" + dayNum + "天了！"
        ReusableDialog.Builder(mActivity).addView(R.layout.dialog_habit_clockin).setText(
            R.id.tv_content,
            str
        ).setOnClickListener(R.id.positiveButton, ClockInSuccessDismissListener).create().show()
    }

    /**
     * Counts the adapter items for which needCheckIn is true and posts that number for the HABIT
     * tab. If HABIT has no index, -1 is sent as the tab.
     */
    fun refreshBottomTipView() {
        LogUtil.e("refreshBottomTipView：${binding.rcvContent.getBaseQuickAdapter()?.data?.size}")
        var count = 0
        binding.rcvContent.getBaseQuickAdapter<HabitBean>()?.data?.forEach { habit ->
            if (needCheckIn(habit)) {
                count++
            }
        }
        EventBusFactoty.post(EventRefreshMainTipNum(BottomNavType.HABIT.index ?: -1, count))
    }

    /**
     * Hiding uses makeInVisible rather than makeGone, so the list and the top-bar button keep
     * their space in the layout.
     */
    fun showContentPage(showContent: Boolean) {
        if (showContent) {
            makeVisible(binding.llContent)
            makeVisible(binding.topbar.tvTopbarRight)
        } else {
            makeInVisible(binding.llContent)
            makeInVisible(binding.topbar.tvTopbarRight)
            mListen?.scrollTo(HabitPageType.EMPTY.type)
        }

    }



    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.getMineHabits()
    }

    /**
     * Highlights the child view at pos, which is an index among the RecyclerView's attached
     * children and not an adapter position. alwaysShow(true) means it shows on every call, so
     * refreshGuide's preference flags decide whether it appears at all.
     */
    fun showGuide(pos: Int, tipMsg: String) {
        try {
            NewbieGuide.with(mActivity)
                .setLabel("daka")
                .alwaysShow(true)
                .addGuidePage(
                    GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(
                            binding.rcvContent.getChildAt(pos),
                            HighLight.Shape.ROUND_RECTANGLE,
                            QMUIDisplayHelper.dpToPx(15),
                            QMUIDisplayHelper.dpToPx(0),
                            null
                        )
                        .setLayoutRes(R.layout.view_guide_simple)
                        .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                            override fun onLayoutInflated(view: View?, controller: Controller?) {
                                val layout: LinearLayout = view!!.findViewById(R.id.ll_content)
                                // When the tip banner is showing, the guide text is pushed down by
                                // the banner's height. For example, a 20 px margin plus a 120 px
                                // banner gives 140 px.
                                if (binding.clTopTip.visibility == View.VISIBLE) {
                                    val lp: ConstraintLayout.LayoutParams =
                                        layout.layoutParams as ConstraintLayout.LayoutParams
                                    lp.topMargin =
                                        (((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + binding.clTopTip.height)
                                }

                                // The commit button closes the guide through its own controller.
                                view.findViewById<TextView>(R.id.tv_commit).setOnClickListener(HabitGuideCloseListener(controller!!))

                                view.findViewById<TextView>(R.id.tv_content).setText(tipMsg)
                            }
                        })
                )
                .show()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread and reloads the list after habits are added elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventAddedHabits) {
        mViewModel.getMineHabits()
    }

    /**
     * The banner stays visible until SP_HABIT_DAKAED is stored as true. makeGone then removes its
     * space as well.
     */
    fun refeshDakaTip() {
        if (!SharedPreferencesUtils.getBoolean(
                mActivity,
                SharedPreferencesUtils.SP_HABIT_DAKAED,
                false
            )
        ) {
            makeVisible(binding.clTopTip)
        } else {
            makeGone(binding.clTopTip)
        }
    }

    fun onShowToUser(isVisibleToUser: Boolean) {
        LogUtil.e("onShowToUser")
        // The analytics flag has_item is "1" whenever the adapter has items, and that count
        // includes the ADD placeholder.
        if (isVisibleToUser && isCreated()) {
            refreshGuide()
            DataFinderFactrory.onEvent("view_habit_page", {
                put(
                    "has_item",
                    if (binding.rcvContent.getBaseQuickAdapter()?.data?.size ?: 0 > 0) "1" else "0"
                )
            })
            mViewModel.getMineHabits()
        } else {
            // 需要把编辑状态置位
            mIsEdit.value = false
        }
    }

    /**
     * The 250 ms delay gives the grid time to lay out its children before they are highlighted. If
     * a layout pass is still running, this call does nothing.
     */
    fun refreshGuide() {
        mActivity.postDelayed({
            val size = binding.rcvContent.getBaseQuickAdapter()?.data?.size ?: 0
            if (size > 0) {
                if (binding.rcvContent.isComputingLayout) {
                    return@postDelayed
                }
                val item =
                    binding.rcvContent.getBaseQuickAdapter<HabitBean>()?.data?.first()
                if (!SharedPreferencesUtils.getBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_GUIDE_ADD_VIDEO,
                        false
                    )
                ) {
                    // At most one guide is shown per call. If the first item has type 1 and the
                    // video guide has not been seen, only that guide is shown and the check-in
                    // guide waits for a later visit.
                    if (1 == item?.type) {
                        showGuide(0, "点击播放视频跟练哦")
                        SharedPreferencesUtils.saveBoolean(
                            mActivity,
                            SharedPreferencesUtils.SP_GUIDE_ADD_VIDEO,
                            true
                        )
                        return@postDelayed
                    }
                }
                if (!SharedPreferencesUtils.getBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_SHOW_GUIDE_DAKA,
                        false
                    )
                ) {

                    showGuide(0, "长按即可完成打卡~")
                    SharedPreferencesUtils.saveBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_SHOW_GUIDE_DAKA,
                        true
                    )
                }
            }
        }, 250)
    }

    /**
     * Pull-to-refresh stops the spinner at once and reloads; the observer then fills the list.
     */
    fun initRecycleView() {
        binding.srlRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                R.color.themeColor
            )
        )
        binding.srlRefresh.setOnRefreshListener {
            binding.srlRefresh.isRefreshing = false
            mViewModel.getMineHabits()
        }
        binding.rcvContent.layoutManager = GridLayoutManager(mActivity, 2)
        binding.rcvContent
            .setMultiItemQuickAdapter(mRecycleViewDatas, RcvItemLayoutMap, HabitRecycleConfigurator(this))
            .setEmptyView(QMUIEmptyViewCustom(mActivity).apply {
                mEmptyView = this
            })
    }

    /**
     * Returns true only for a habit that is not checked in, whose time has already passed today,
     * and whose type is 0, 1, 2 or 4.
     */
    fun needCheckIn(bean: HabitBean): Boolean {
        val df = SimpleDateFormat("HH:mm:ss")
        val date = Date()
        // The current time is formatted as HH:mm with %tR, for example "09:15".
        val df1 = String.format("%tR", df.parse(DateUtil.format(date, "HH:mm:ss")))
        if (bean.checkIn == true) {
            return false
        }
        // A non-empty meTime is preferred over time. When neither is set this throws.
        val time: String = bean.meTime.takeUnless { it.isNullOrEmpty() } ?: bean.time!!
        // The comparison is of strings, which works for zero-padded HH:mm. With now "09:15", a
        // time of "08:30" is due, while "21:00" returns false.
        if (df1.compareTo(time) <= 0) {
            return false
        }
        // The "&& true" changes nothing, so each of these checks depends only on the type.
        if (bean.type == 0 && true) {
            return true
        }
        if (bean.type == 1 && true) {
            return true
        }
        if (bean.type == 2 && true) {
            return true
        }
        if (bean.type == 4 && true) {
            return true
        }
        return false
    }

    /**
     * Only the top bar's right-hand text reacts here. It toggles edit mode, and mIsEdit's observer
     * updates the label and the grid.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v) {
            binding.topbar.tvTopbarRight -> {
                mIsEdit.value = !mIsEdit.value!!
            }
            else -> {
            }
        }
    }

    override fun EventBusEnabled(): Boolean {
        return true
    }

    /**
     * Holder for one calendar day cell, binding the day-view layout onto the view it is given.
     */
    class DayViewContainer(view: View) : ViewContainer(view) {
        val binding
                : HabitFragmentCalendarDayViewBinding = HabitFragmentCalendarDayViewBinding.bind(view)

        // Will be set when this container is bound.
        lateinit var day: CalendarDay

        /**
         * Every day cell shares the same click listener object.
         */
        init {
            view.setOnClickListener(DayViewContainerClickListener)
        }
    }
}
