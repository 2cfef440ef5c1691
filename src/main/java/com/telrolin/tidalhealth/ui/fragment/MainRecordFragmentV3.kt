/*
 * Shows a month calendar of recorded and forecast cycle phases and health records. Below it is a
 * list of the selected day's health items, headed by a switch for marking a period start or end.
 * init wires the click handlers, registers LiveData observers on AddHealthAcVM, requests the phase
 * settings and builds the calendar and the list; the observers then fill the top tip, the legend,
 * the list and the calendar marks as results arrive. Selecting a day goes through handleSelectDay,
 * which updates selectedDate, recomputes the header from the cycle data and requests that day's
 * records. EventBus events for added health or period records reload the matching data, which
 * flows back through the same observers and into refreshCalendarSchemeDate.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.kizitonwose.calendarview.utils.yearMonth
import com.kizitonwose.calendarviewsample.makeInVisible
import com.kizitonwose.calendarviewsample.makeVisible
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setMultiItemQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.InputFilterUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.showToast
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.AllPeriodDatas
import com.telrolin.library_model.bean.HealthBean
import com.telrolin.library_model.bean.HealthBeanItem
import com.telrolin.library_model.bean.PeriodInfoBean
import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentMainRecordV3Binding
import com.telrolin.tidalhealth.ui.activity.AnalyseActivity
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.util.AppUtils
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.AddHealthAcVM
import com.telrolin.tidalhealth.widget.dialog.BottomEditDialog
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import com.telrolin.tidalhealth.widget.piechart.PieChartDataUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent

/**
 * Fragment bound to FragmentMainRecordV3Binding with AddHealthAcVM as its view model; as the
 * View.OnClickListener it handles taps on tvAnalyse and tvGoToday in onClick.
 */
class MainRecordFragmentV3 : CommonVMFragment<FragmentMainRecordV3Binding, AddHealthAcVM>(),
    View.OnClickListener {
    /**
     * Placeholder the list adapter shows when it holds no rows; created in initRecycleView.
     */
    var mEmptyView: QMUIEmptyViewCustom? = null
    /**
     * The day whose records and header state are shown; after creation only handleSelectDay
     * changes it, and the edit dialog, the header switch and the record request all work against
     * it.
     */
    var selectedDate = LocalDate.now()
    /**
     * Fixed when the fragment is created, so it does not move on if the fragment stays alive past
     * midnight.
     */
    val currentDate = LocalDate.now()

    /**
     * Bottom sheet and its list for the phase display settings; both are built on the first
     * showUpdatePeriodDialog call and reused after that, with only the data replaced.
     */
    var mPeriodDialog: QMUIBottomSheet? = null
    var mPeriodRCV: RecyclerView? = null
    /**
     * Header views of the record list, assigned in addHeadView; they stay null until
     * initRecycleView has run, and the addPeriodSuccess observer reads switch_head with !!, so
     * that observer needs the header in place.
     */
    var switch_head: SwitchCompat? = null
    var cl_head_switch: ConstraintLayout? = null
    var tv_head_title: TextView? = null
    var tv_head_desc: TextView? = null
    var mHeadView: View? = null
    /**
     * Index into the adapter's data, header not counted, of the row being edited; the edit
     * dialog's commit reads it and adds headerLayoutCount when refreshing the row.
     */
    var mPosition: Int = 0
    var dialogBuild: BottomEditDialog.Builder? = null //弹窗工具类

    /**
     * Backing list handed to the adapter; each place in this class that replaces the adapter data
     * also clears and refills this list with the same rows, so the two stay in step.
     */
    var mRecycleViewDatas: ArrayList<HealthBean> = arrayListOf()

    /**
     * The tags are put on calendar marks by refreshCalendarSchemeDate; the health tag is followed
     * by the day's record types joined with commas.
     */
    companion object {
        val CALENDAR_SCHEME_TAG_PERIOD = "月经期"
        val CALENDAR_SCHEME_TAG_PERIOD_F = "预测经期"
        val CALENDAR_SCHEME_TAG_PRE = "经前期"
        val CALENDAR_SCHEME_TAG_PRE_F = "预测经前期"
        val CALENDAR_SCHEME_TAG_OVULATION = "排卵期"
        val CALENDAR_SCHEME_TAG_OVULATION_F = "预测排卵期"
        val CALENDAR_SCHEME_TAG_OVULATION_DAY = "排卵日"
        val CALENDAR_SCHEME_TAG_OVULATION_DAY_F = "预测排卵日"
        val CALENDAR_SCHEME_TAG_SAFE = "安全期"
        val CALENDAR_SCHEME_TAG_SAFE_F = "预测安全期"
        val CALENDAR_SCHEME_TAG_HEATTH = "健康记录"
        // Shared by every instance of the fragment and keyed by record type string;
        // refreshCalendarSchemeDate queues for loading only the types that have no bitmap here
        // yet.
        val mHealthImages = HashMap<String,Bitmap>() //缓存健康记录图片
        val tizhongId = 1
        val tiwenId = 2
    }

    //日历展示数据
    val mCalendarSchemeMap = HashMap<String, Calendar>()
    /**
     * Makes onVisible call handleSelectDay on the first visible pass only, which loads the header
     * and the records for selectedDate.
     */
    var isFirst = true //是否第一次进入

    /**
     * Turns on EventBus for this fragment, which the two OnMessageEvent handlers at the end of the
     * class depend on.
     */
    override fun EventBusEnabled(): Boolean {
        return true
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * The observers are registered before the phase settings are requested, and the calendar is
     * set up before the list; the list header, and with it switch_head, exists only once
     * initRecycleView returns.
     */
    override fun init(view: View) {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        // Pads the toolbar by the status bar height at the top and by 12 dp at each side, so its
        // content starts below the status bar.
        binding.toolbar.setPadding(
            AutoSizeUtils.dp2px(mActivity, 12f),
            QMUIDisplayHelper.getStatusBarHeight(mActivity), AutoSizeUtils.dp2px(
                mActivity, 12f
            ), 0
        )

        binding.tvAnalyse.setOnClickListener(this)
        binding.tvGoToday.setOnClickListener(this)
        binding.tvChange.setOnClickListener {
            DataFinderFactrory.onEvent("record_phase_click")
            showUpdatePeriodDialog()
        }
        binding.tvTopRemind.setOnClickListener {
            // The button text doubles as state. "立即开始" is set when there is no period data to
            // predict from, and it starts the guide from its first step. Any other text opens the
            // guide in forecast mode, passing the current cycle length and the average period
            // days.
            if (binding.tvTopRemind.text.toString() == "立即开始") {
                // The analytics event is sent on OPPO devices only.
                if (AppUtils.isOPPO()) {
                    DataFinderFactrory.onEvent("record_predict_click") {}
                }
                GuideDataUtil().setCurrentFinishedStep(0)
                mActivity.mStartActivity(GuideFlowActivity::class.java)
            } else {
                if (AppUtils.isOPPO()) {
                    DataFinderFactrory.onEvent("record_predict_click") {}
                }
                val intent = Intent(mActivity, GuideFlowActivity::class.java).apply {
                    putExtra(
                        "isForecase",
                        true
                    )
                    putExtra("PeriodCycleLength", mViewModel.mPeriodCycleLength)
                    putExtra("PeriodAverageDays", mViewModel.mPeriodAverageDays)
                }
                mActivity.startActivity(intent)
            }

        }

        initObserve()
        mViewModel.getPeriodInfoDatas()
        initCalendar()
        initRecycleView()

    }

    /**
     * Observer for requestAddHabit results; its onChanged does nothing.
     */
    private object AddHabitObserver : Observer<Any?> {
        override fun onChanged(t: Any?) {

        }

    }

    /**
     * Connects each view-model LiveData to the view; every observer here is bound to this
     * fragment's lifecycle.
     */
    fun initObserve() {
        mViewModel.handleErrorPage.observe(this, RecordEmptyPageObserver(this))
        mViewModel.getHomePageDatas.observe(this, {
            binding.llTipView.makeVisible()
            // The ring data and the countdown need all three dates; when any of them is empty the
            // tip falls back to asking the user to start recording.
            if (!TextUtils.isEmpty(it.periodStart) &&
                !TextUtils.isEmpty(it.prePeriodStart) &&
                !TextUtils.isEmpty(it.beautyGoldenWeekStart)
            ) {
                // PieChartDataUtil turns the home data into parts, each with a date list. The part
                // whose list holds today's date is stored in the static
                // HomePieCharView.mTodayPartId. When no date matches, the value from an earlier
                // run is kept.
                val datas = PieChartDataUtil.getPieChartDatas(it)
                // Despite the name this holds the epoch day of prePeriodEnd, the end that the
                // beauty, sport and pre counts run to; dayOfYear3 holds the epoch day of
                // periodEnd.
                val dayOfYear =
                    PieChartDataUtil.strToDate(datas.prePeriodEnd ?: "").toEpochDay()
                PieChartDataUtil.strToDate(datas.periodStart ?: "").dayOfYear
                val dayOfYear3 =
                    PieChartDataUtil.strToDate(datas.periodEnd ?: "").toEpochDay()
                val now = LocalDate.now()
                val nowDay = now.toEpochDay()
                datas.pieChartDatas?.forEach {
                    it.dateList!!.forEach { date ->
                        if (LocalDateUtil.dateToStr_YMd(now) == date.dateStr) {
                            //通过对比确认今天处于哪个时期
                            HomePieCharView.mTodayPartId = it.partId

                        }
                    }
                }
                // Day counts come from epoch-day differences plus one, made positive. For example,
                // a period ending on day 100 seen from day 97 gives abs(100 - 97 + 1) = 4 days
                // left. The beauty, sport and pre parts all count to prePeriodEnd.
                val desc = if (HomePieCharView.mTodayPartId == PieChartDatas.PART_ID_PERIOD) {
                    "大姨妈预计还有 ${abs(dayOfYear3 - nowDay + 1)} 天结束"
                } else if (HomePieCharView.mTodayPartId == PieChartDatas.PART_ID_BEAUTY) {
                    "距离下次大姨妈还有 ${abs(dayOfYear - nowDay + 1)} 天"
                } else if (HomePieCharView.mTodayPartId == PieChartDatas.PART_ID_SPORT) {
                    "距离下次大姨妈还有 ${abs(dayOfYear - nowDay + 1)} 天"
                } else if (HomePieCharView.mTodayPartId == PieChartDatas.PART_ID_PRE) {
                    "距离下次大姨妈还有 ${abs(dayOfYear - nowDay + 1)} 天"
                } else {
                    ""
                }
                // Bolds the text from the first space up to the last space, which holds the day
                // count, and sets it to 14 dp. For "大姨妈预计还有 4 天结束" the spaces sit at indexes 7 and
                // 9, so the span covers " 4".
                val spanndString = SpannableString(desc).takeIf { desc.isNotEmpty() }?.apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        desc.indexOf(" "),
                        desc.lastIndexOf(" "),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(14, true),
                        desc.indexOf(" "),
                        desc.lastIndexOf(" "),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // With an empty description the previous tvTopDesc text stays, while the button
                // text still changes.
                if (desc.isNotEmpty())
                    binding.tvTopDesc.text = spanndString
                binding.tvTopRemind.setText("预测更准")
            } else {
                binding.tvTopRemind.setText("立即开始")
                binding.tvTopDesc.setText("马上记录经期，预测下次更准~")
            }

        })

        // Builds the list for the selected day. If that day is a recorded period day, the period
        // rows come first and the default rows after; otherwise only the default rows appear.
        // While no period data is loaded, the day counts as not a period day.
        mViewModel.requestHealthDetail.observe(this, {
            val newData = arrayListOf<HealthBean>()
            val isResultList =
                mPeriodDatas?.allPeriodDays?.contains(LocalDateUtil.dateToStr_YMd(selectedDate)) ?: false
            if (isResultList) {
                newData.apply {
                    it.period?.let { it1 -> newData.addAll(it1) }
                    it.default?.let { it1 -> newData.addAll(it1) }
                }
            } else {
                it.default?.let { it1 -> newData.addAll(it1) }
            }

            mRecycleViewDatas.clear()
            mRecycleViewDatas.addAll(newData)
            binding.rcvList.getBaseQuickAdapter()?.replaceData(newData)
        })
        //添加健康记录
        mViewModel.requestAddHealth.observe(this, {

            // This fragment's own EventAddedHealth handler receives the post and reloads the
            // health data for the selected day's month, which in turn redraws the calendar marks.
            EventBusFactoty.post(EventAddedHealth(LocalDateUtil.dateToStr_YMd(selectedDate)))

        })

        //添加习惯记录
        mViewModel.requestAddHabit.observe(this, AddHabitObserver)
        // The info list holds the phase display settings. Its checked flags pick the legend
        // entries here and decide which phases refreshCalendarSchemeDate draws, so the calendar is
        // redrawn after every emission.
        mViewModel.getPeriodInfoDatas.observe(this, {
            //生成底部图例
            val count = it.count { it.checked == true } //选中的个数
            try {
                // Spacing is 100 dp split by the number of checked items, e.g. 4 checked gives 25
                // dp. With none checked, the divisor is taken as 1 and the legend is cleared, and
                // the calendar refresh below still runs.
                binding.qflLengend.setChildHorizontalSpacing(AutoSizeUtils.dp2px(mActivity, (100 / count.coerceAtLeast(1)).toFloat()))
                binding.qflLengend.setMaxLines(1)
                // Old legend entries are removed before adding, so repeated emissions do not pile
                // up duplicates.
                if (binding.qflLengend.childCount > 0) {
                    binding.qflLengend.removeAllViews()
                }
                it.forEach {
                    if (it.checked == true) {
                        // Inflated against llRoot only for layout parameters, then added to the
                        // legend flow layout by hand.
                        val itemLenged: View? = mInflater?.inflate(
                            R.layout.item_record_canlendar_bottom,
                            binding.llRoot,
                            false
                        )
                        val tv_lengend =
                            itemLenged?.findViewById<TextView>(R.id.tv_lengend)
                        val iv_lengend =
                            itemLenged?.findViewById<ImageView>(R.id.iv_lengend)
                        tv_lengend?.text = it.title
                        it.imageRes?.apply {
                            iv_lengend?.setImageResource(this)
                        }

                        binding.qflLengend.addView(itemLenged)
                    }
                }
            } catch (e: Exception) {
                // A failure while building the legend is printed and skipped; the calendar refresh
                // below still runs.
                e.printStackTrace()
            }

            refreshCalendarSchemeDate()
        })
        mViewModel.getFollowCycleHabitList.observe(this, FollowCycleHabitObserver())
        //修改经期状态
        mViewModel.addPeriodSuccess.observe(this, {
            // The value is whether saving the period change succeeded. On success the header is
            // refreshed through refreshPeriod, and when the switch is on a toast sums up the
            // cycle; on failure the switch is turned back.
            Log.e(mActivity.mPageName, "addPeriodSuccess:${it.toString()}  switch_head:${switch_head!!.isChecked}")
            // The switch state is read before refreshPeriod is handed the switch.
            val isStart = switch_head!!.isChecked
            if (it) {
                mViewModel.refreshPeriod(mActivity, selectedDate, switch_head!!, false)

                Log.e(mActivity.mPageName, "addPeriodSuccess2:${it}  switch_head:${isStart}")
                // When the switch is on, cycleLength is the LocalDateUtil.betweenAbs day count
                // from the previous cycle's start to the current cycle's start, or 0 when either
                // start is missing.
                if (isStart) {
                    //判断月经是否正常
                    var cycleLength = if (mViewModel.upCycle?.periodStart?.isNotBlank() == true &&
                        mViewModel.currentCycle?.periodStart?.isNotBlank() == true)
                        LocalDateUtil.betweenAbs(mViewModel.upCycle?.periodStart ?: "", mViewModel.currentCycle?.periodStart ?: "")
                    else 0
                    // On ending a period, cycles under 21 days count as "月经频发" and over 35 days as
                    // "月经稀发"; periods under 3 days count as "经期过短" and over 7 days as "经期延迟". A
                    // 28-day cycle with 5 period days gives "月经正常，频率28天，持续5天". With no previous
                    // cycle, cycleLength is 0, which lands in the abnormal branch, and the toast
                    // names only the duration, e.g. "月经正常，持续5天".
                    if (tv_head_title?.text?.toString() == "姨妈走了") {
                        //统计本次
                        //月经正常，频率正常，持续 x 天
                        //月经频发、月经稀发，经期过短、经期延迟
                        var menstrualFrequency = "月经正常"
                        if (21 > cycleLength || 35 < cycleLength) {
                            if (cycleLength < 21) {
                                menstrualFrequency = "月经频发"
                            } else if (cycleLength > 35) {
                                menstrualFrequency = "月经稀发"
                            }
                        }

                        val periodDay = mViewModel.currentCycle?.periodDays?.size ?: 0
                        var periodDuration = "经期正常"
                        if (3 > periodDay || 7 < periodDay) {
                            if (periodDay < 3) {
                                periodDuration = "经期过短"
                            } else if (periodDay > 7) {
                                periodDuration = "经期延迟"
                            }
                        }
                        Log.e(mActivity.mPageName, "$periodDay == $cycleLength")
                        if (21 > cycleLength || 35 < cycleLength || 3 > periodDay || 7 < periodDay) {
                            if (cycleLength <= 0) {
                                showToast(if (periodDuration == "经期正常") "月经正常，持续${periodDay}天" else "$periodDuration，持续${periodDay}天", 1)
                            } else {
                                showToast("$menstrualFrequency，$periodDuration", 1)
                            }
                        } else {
                            showToast("月经正常，频率${cycleLength}天，持续${periodDay}天", 1)
                        }
                    } else if (tv_head_title?.text?.toString() == "姨妈来了") {
                        //预测本次经期xx天
                        val periodCount = mViewModel.currentCycle?.periodDays?.size ?: mViewModel.mPeriodAverageDays
                        var toastStr = "预测本次经期${periodCount}天"
                        // With no current cycle start, the length is measured from the previous
                        // start to the selected day instead.
                        if (cycleLength == 0 && mViewModel.upCycle?.periodStart?.isNotBlank() == true)
                            cycleLength = LocalDateUtil.betweenAbs(mViewModel.upCycle?.periodStart ?: "", LocalDateUtil.dateToStr_YMd(selectedDate))
                        // Compares with the average cycle: a 25-day cycle against a 28-day average
                        // gives -3 and "提前3天", and 31 days gives 3 and "延迟3天". A length of 0
                        // leaves nothing to compare, so no prefix is added.
                        val offsetDays = if (cycleLength == 0) 0 else cycleLength - mViewModel.mPeriodCycleLength
                        LogUtil.d("cycleLength:$cycleLength  平均周期:${mViewModel.mPeriodCycleLength}")

                        if (offsetDays < 0)
                            toastStr = "姨妈比平均周期提前${abs(offsetDays)}天，$toastStr"
                        else if (offsetDays > 0)
                            toastStr = "姨妈比平均周期延迟${offsetDays}天，$toastStr"
                        showToast(toastStr, 1)

                    }
                }
            } else {
                // Turns the switch back to its state before the failed save.
                switch_head?.isChecked = !(switch_head?.isChecked ?: false)
            }
        })
        //获取所有经期数据
        mViewModel.getAllPeriodDatas.observe(this, {
            // mPeriodDatas is stored before the calls below because isShowPeriodDatas and
            // refreshCalendarSchemeDate read it; refreshHeadView reads the LiveData value itself.
            // A null result leaves the old data in place.
            LogUtil.d("changed:getAllPeriodDatas")
            it?.let {
                mPeriodDatas = it
                refreshHeadView()
                //判断选中日期是否需要显示经期数据
                isShowPeriodDatas()
                refreshCalendarSchemeDate()
            }
        })
        //获取用户记录
        mViewModel.getHealthDatas.observe(this, {
            // Redraws the calendar only when the returned map's first key exists and is not empty.
            if (it?.keys?.firstOrNull() != null) {
                it?.keys?.firstOrNull()?.apply {
                    if (this.isNotEmpty()) {

                        LogUtil.d("it.keys.first():${it?.keys?.firstOrNull()}")
                        refreshCalendarSchemeDate()
                    }
                }
            }
        })
    }

    /**
     * Observer for getFollowCycleHabitList results; its onChanged does nothing.
     */
    private inner class FollowCycleHabitObserver :
        Observer<Any?> {
        override fun onChanged(t: Any?) {
        }

    }

    /**
     * Null until the first getAllPeriodDatas result arrives; onVisible keeps requesting the data
     * while it is still null.
     */
    var mPeriodDatas: AllPeriodDatas? = null

    /**
     * Sets up the record list as a multi-type adapter over mRecycleViewDatas with an empty-state
     * view, then adds the header that carries the period switch.
     */
    fun initRecycleView() {

        binding.rcvList.layoutManager =
            LinearLayoutManager(mActivity)
        binding.rcvList.setMultiItemQuickAdapter(
            mRecycleViewDatas,
            RecycleTypeLayoutMap,
            HealthRecycleAdapterConfig(this)
        ).apply {
            //配置占位图
            mEmptyView = QMUIEmptyViewCustom(mActivity)
            mEmptyView?.setBackgroundColor(Color.parseColor("#FCFEFF"))
            this.setEmptyView(mEmptyView)
        }
        addHeadView()
    }

    /**
     * Adds the header once: later calls find headerLayoutCount above 0 and do nothing. The header
     * sits at adapter position 0, so data index i appears at position i + headerLayoutCount.
     */
    private fun addHeadView() {
        binding.rcvList.getBaseQuickAdapter()?.apply {
            if (this.headerLayoutCount == 0) {
                mHeadView = layoutInflater.inflate(
                    R.layout.rcv_head_addhealth,
                    binding.root,
                    false
                )
                tv_head_desc = mHeadView?.findViewById<TextView>(R.id.tv_head_desc)
                tv_head_title = mHeadView?.findViewById<TextView>(R.id.tv_head_title)
                cl_head_switch = mHeadView?.findViewById<ConstraintLayout>(R.id.cl_head_switch)
                switch_head = mHeadView?.findViewById<SwitchCompat>(R.id.switch_head)
                switch_head?.setOnCheckedChangeListener(HeadSwitchListener())
                tv_head_title = mHeadView?.findViewById<TextView>(R.id.tv_head_title)
                this.setHeaderView(mHeadView, 0)
                // Keeps the header visible together with the empty view when there are no rows.
                this.setHeaderAndEmpty(true)
                binding.rcvList.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * 显示编辑弹窗
     * @param hint String
     * @param content String
     * @param title String
     */
    fun showEditDialog(hint: String, content: String, title: String) {
        // Opens a number dialog for the row at mPosition. On commit the input must be numeric. If
        // the title contains "体重" the value must lie between 20 and 500; if it contains "体温" it
        // must lie between 35 and 40. A failed check shows a toast and leaves the dialog open.
        // Text that does not parse counts as 0.0 and so fails the lower bound, while "36.5" under
        // a temperature title passes.
        dialogBuild = BottomEditDialog.Builder(mActivity)
            .setHintText(hint)//设置隐藏文字
            .setTitle(title)
            .setContentText(content)
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            .setInputFilter(arrayOf<InputFilter>(InputFilterUtil.getPercent()))
            .setInputMaxEms(5)
            .setOnCommitClickListener(
                object : BottomEditDialog.OnCommitClickListener {
                    override fun onCommitClick(dialog: BottomEditDialog?, name: String) {
                        if (!AppUtil.isNumeric(name)) {
                            showToast("请输入正确的数字格式")
                            return
                        }
                        LogUtil.d("mPosition:$mPosition")

                        if (title.contains("体重")) {
                            if ((AppUtil.parseDouble(name) ?: 0.0) > 500) {
                                showToast("体重不能超过500Kg")
                                return
                            }
                        }
                        if (title.contains("体重")) {
                            if ((AppUtil.parseDouble(name) ?: 0.0) < 20) {
                                showToast("体重不能低于20Kg")
                                return
                            }
                        }
                        if (title.contains("体温")) {
                            if ((AppUtil.parseDouble(name) ?: 0.0) > 40) {
                                showToast("体温不能超过40°C")
                                return
                            }
                        }
                        if (title.contains("体温")) {
                            if ((AppUtil.parseDouble(name) ?: 0.0) < 35) {
                                showToast("体温不能低于35°C")
                                return
                            }
                        }
                        //关闭弹窗
                        dialog?.dismiss()
                        //设置修改UI
                        binding.rcvList.getBaseQuickAdapter()?.apply {
                            // Empty input and exactly "0.00" are not saved, although the dialog
                            // has already closed.
                            if (!TextUtils.isEmpty(name) && "0.00" != name) {
                                val healthBeanWithSingle =
                                    this.getItem(mPosition) as HealthBean?
                                var healthItem: HealthBeanItem? = null
                                // The new value goes into the first item of the row's list; a row
                                // without items has nothing to update.
                                if (healthBeanWithSingle?.list != null && healthBeanWithSingle.list!!.isNotEmpty()) {
                                    healthItem = healthBeanWithSingle.list!!.first()
                                }
                                // BigDecimal parses the text exactly, and "###.##" keeps at most
                                // two decimals and drops trailing zeros: "36.50" becomes "36.5",
                                // and "60" stays "60".
                                healthItem?.remake = DecimalFormat("###.##")
                                    .format(BigDecimal(name))

                                //刷新布局
                                this.notifyItemChanged(mPosition + this.headerLayoutCount)

                                // Saves the row type, the selected day, the item's state id and
                                // the formatted value; toString turns a null type or id into
                                // "null".
                                mViewModel.requestAddSingleHealth(
                                    healthBeanWithSingle?.type.toString(),
                                    LocalDateUtil.dateToStr_YMd(selectedDate),
                                    healthItem?.physiologicalStateId.toString(),
                                    healthItem?.remake
                                )
                            }
                        }

                    }
                }
            )
        dialogBuild?.show()

    }

    /**
     * 点击日期执行网络请求
     * @param date LocalDate
     * @param isCache Boolean?
     */
    fun handleSelectDay(date: LocalDate, isCache: Boolean? = true) {
        // With isCache false only selectedDate and the today button change. The default true also
        // recomputes the header and requests the day's records with a "yyyy-MM-dd" string such as
        // "2021-03-08".
        selectedDate = date
        //是否为当天
        if (date.isEqual(currentDate)) {
            // The today button is hidden while today itself is selected.
            binding.tvGoToday.makeInVisible()
        } else {
            binding.tvGoToday.makeVisible()
        }
        val dateStr = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        if (isCache!!) {
            refreshHeadView()
            requestHealthDetail(dateStr)
        }
    }

    /**
     * Limits the calendar to the range from 2021-01-01 to the day three months after today. It
     * follows month changes to load missing months, sends selections to handleSelectDay and opens
     * on today.
     */
    fun initCalendar() {
        val currentMonth = YearMonth.now()
        val datas = LocalDateUtil.strToDate("2021-01-01")!!
        val localDate = LocalDate.now().plusMonths(3)
        binding.calendarView.setRange(
            datas.year,
            datas.monthValue,
            1, localDate.year, localDate.monthValue, localDate.dayOfMonth
        )
        binding.calendarView.setOnViewChangeListener(NoOpViewChangeListener)
        binding.calendarView.setOnMonthChangeListener(object :
            CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // Shows the month without padding, e.g. "2021.3".
                binding.tvDate.setText("$year.${month}")
                // The year and month are compared, together with whether the selected day is
                // today.
                if (currentMonth.year == year && currentMonth.month.value == month && selectedDate.isEqual(currentDate)) {
                    binding.tvGoToday.makeInVisible()
                } else {
                    binding.tvGoToday.makeVisible()
                }
                //加载当月的数据
                val date = Calendar()
                date.year = year
                date.month = month
                date.day = 1
                val currentDateStr = DateUtil.msToDateStr(date.timeInMillis,"yyyy-MM-dd")
                val currentMonth = DateUtil.format(DateUtil.string2Date(currentDateStr), "yyyy-MM")
                if (!mViewModel.mAllHealthEvent.containsKey(currentMonth.toString())) {
                    //判断是否加载这段时间的数据
                    LogUtil.d("MonthScrollListener:$currentDateStr===$currentMonth")
                    mViewModel.getHealthDatas(currentDateStr)
                }
            }
        })

        binding.calendarView.setOnCalendarSelectListener(
            CalendarSelectListener()
        )
        //直接定位当月
        binding.calendarView.apply {
            scrollToCurrent()
            //直接定位当前日期
            scrollToCalendar(currentDate.year, currentDate.monthValue, currentDate.dayOfMonth)
        }
        // Each day cell is 49 dp tall.
        binding.calendarView.setCalendarItemHeight(QMUIDisplayHelper.dpToPx(49))

    }


    /**
     * 刷新日历内容
     * 项目特殊处理 统一判断经期内容分布  并调用日历第三方库刷新
     */
    @Synchronized
    fun refreshCalendarSchemeDate() {
        // Rebuilds every mark from scratch: the old marks and the map are cleared, then phase days
        // from mPeriodDatas are added, then health records from mAllHealthEvent. The map is keyed
        // by the day's Calendar string, so a later put for the same day replaces the earlier
        // Calendar. The order is safe days, pre days, period and forecast period days, then
        // ovulation ranges and days, so a day in both the pre and period lists ends up marked as
        // period. @Synchronized locks on the fragment, so two calls cannot interleave.
        binding.calendarView.clearSchemeDate()
        mCalendarSchemeMap.clear()
        val infoDatas = mViewModel.getPeriodInfoDatas.value
        // Each flag starts true and is cleared only by an unchecked entry with the matching title.
        // Period days have no flag and are drawn whatever the settings. The "排卵期" entry also
        // governs the ovulation-day lists.
        var isShowSafe = true //安全期
        var isShowPre = true //经前期
        var isShowOviulationDay = true //排卵期
        infoDatas?.forEach {
            when (it.title) {
                "安全期" -> {
                    isShowSafe = it.checked == true
                }
                "经前期" -> {
                    isShowPre = it.checked == true

                }
                "排卵期" -> {
                    isShowOviulationDay = it.checked == true

                }
            }
        }
        //统一解析日历各期对象
        if (isShowSafe) {
            //安全期
            mPeriodDatas?.allSaveDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!
                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_SAFE
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
            //预测安全期
            mPeriodDatas?.allForecastSaveDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_SAFE_F
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
        }
        if (isShowPre) {
            //经前期
            mPeriodDatas?.allPrePeriodDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_PRE
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
            //预测经前期
            mPeriodDatas?.allForecastPrePeriodDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_PRE_F
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
        }
        //月经期
        mPeriodDatas?.allPeriodDays?.forEach {
            val datas = LocalDateUtil.strToDate(it)!!

            val schemeCalendar =
                getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
            schemeCalendar.addScheme(
                Calendar.Scheme(
                    Color.WHITE,
                    CALENDAR_SCHEME_TAG_PERIOD
                )
            )
            mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
        }
        //预测月经期
        mPeriodDatas?.allForecastPeriodDays?.forEach {
            val datas = LocalDateUtil.strToDate(it)!!

            val schemeCalendar =
                getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
            schemeCalendar.addScheme(
                Calendar.Scheme(
                    Color.WHITE,
                    CALENDAR_SCHEME_TAG_PERIOD_F
                )
            )
            mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
        }
        if (isShowOviulationDay) {
            //月经排卵期
            mPeriodDatas?.allOvulationPeriodDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_OVULATION
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
            //预测排卵期
            mPeriodDatas?.allForecastOvulationPeriodDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_OVULATION_F
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
            //排卵日
            mPeriodDatas?.allOvulationDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_OVULATION_DAY
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
            //预测排卵日
            mPeriodDatas?.allForecastOvulationDays?.forEach {
                val datas = LocalDateUtil.strToDate(it)!!

                val schemeCalendar =
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                schemeCalendar.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_OVULATION_DAY_F
                    )
                )
                mCalendarSchemeMap[schemeCalendar.toString()] = schemeCalendar
            }
        }

        //加载图片
        val imageList = arrayListOf<String>()
        mViewModel.mAllHealthEvent.keys.forEach {
            mViewModel.mAllHealthEvent[it]?.forEach {
                // Health records join the phase mark for the same day. The date key with dashes
                // removed, e.g. "2021-03-08" as "20210308", is looked up in the map, and a new
                // Calendar is made only when no phase mark matches.
                val datas = mCalendarSchemeMap[it.key.replace("-", "")] ?: run {
                    val datas = LocalDateUtil.strToDate(it.key)!!
                    getSchemeCalendar(datas.year, datas.monthValue, datas.dayOfMonth)
                }
                // Record types are joined with commas, so types A and B give "A,B" and the tag
                // "健康记录A,B"; each type missing from mHealthImages is queued once for loading.
                var recordItems = ""
                it.value.physiologicalStateTypeList?.forEachIndexed { index, typeBean ->
                    if (!imageList.contains(typeBean)) {
                        typeBean?.apply {
                            if (mHealthImages[this] == null) {
                                imageList.add(this)
                            }
                        }
                    }
                    recordItems = if (index != it.value.physiologicalStateTypeList?.lastIndex) {
                        "$recordItems$typeBean,"
                    } else {
                        "$recordItems$typeBean"
                    }
                }
                datas.addScheme(
                    Calendar.Scheme(
                        Color.WHITE,
                        CALENDAR_SCHEME_TAG_HEATTH + recordItems
                    )
                )
                mCalendarSchemeMap[datas.toString()] = datas

            }
        }
        LogUtil.d("saveHealthImages:start")

        //图片是否读取完成
        if (imageList.size > 0) {
            // When bitmaps are missing, HealthImageSubscriber gets at most 1000 ms. doFinally
            // hands the map to the calendar on the main thread after success, error or timeout
            // alike, so the marks appear once loading ends or is cut off. Without missing bitmaps
            // the map is set at once.
            Observable.create(HealthImageSubscriber(this, imageList))
                .timeout(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doFinally {
                    LogUtil.d("saveHealthImages:doFinally")
                    binding.calendarView.setSchemeDate(mCalendarSchemeMap)
                }.subscribe(HealthImageSavedConsumer, HealthImageErrorConsumer)
        } else {
            binding.calendarView.setSchemeDate(mCalendarSchemeMap)
        }


    }

    /**
     * Makes a Calendar for one day with a one-based month, as LocalDate.monthValue supplies it.
     */
    fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        return Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }
    }



    /**
     * The first visible pass selects selectedDate, and every pass reloads the home tip data. The
     * period data is fetched here only until it has loaded; after that, EventAddedPeriod triggers
     * the reloads.
     */
    override fun onVisible() {
        super.onVisible()
        if (isFirst) {
            isFirst = false
            handleSelectDay(selectedDate)
        }
        mViewModel.getHomePageDatas()
        if (mPeriodDatas == null) {
            mViewModel.getAllPeriodDatas()
        }
    }


    override fun onClick(v: View) {
        if (v == binding.tvAnalyse) {
            DataFinderFactrory.onEvent("record_analyse_click")
            mActivity.mStartActivity(AnalyseActivity::class.java)
        } else if (v == binding.tvGoToday) {
            // Moves the calendar to the current month and selects today, which hides the today
            // button again.
            binding.calendarView.scrollToCurrent()
            handleSelectDay(currentDate)
        }
    }


    /**
     * Adds or removes the period rows for the selected day using the last cached
     * requestHealthDetail result, without a new request. The second row's isPeriodDatas flag is
     * taken as whether period rows are showing, so with fewer than two rows nothing changes. On a
     * period day without them, period then default rows are shown; off a period day with them,
     * only default rows remain.
     */
    fun isShowPeriodDatas() {
        binding.rcvList.getBaseQuickAdapter()?.apply {
            val data = arrayListOf<HealthBean>()
            val isResultList =
                mPeriodDatas?.allPeriodDays?.contains(LocalDateUtil.dateToStr_YMd(selectedDate)) ?: false
            if (isResultList) {
                if (this.data.size > 1) {
                    val isShowPeriodDatas = (this.data[1] as HealthBean).isPeriodDatas == true
                    if (!isShowPeriodDatas) {
                        //添加经期数据
                        mViewModel.requestHealthDetail.value?.period?.let { data.addAll(it) }
                        mViewModel.requestHealthDetail.value?.default?.let { data.addAll(it) }
                        //刷新ui
                        mRecycleViewDatas.clear()
                        mRecycleViewDatas.addAll(data)
                        this.replaceData(data)
                    }
                }
            } else {
                //判断是否移除经期数据
                if (this.data.size > 1) {
                    val isShowPeriodDatas = (this.data[1] as HealthBean).isPeriodDatas == true
                    if (isShowPeriodDatas) {
                        mViewModel.requestHealthDetail.value?.default?.let { data.addAll(it) }
                        //刷新ui
                        mRecycleViewDatas.clear()
                        mRecycleViewDatas.addAll(data)
                        this.replaceData(data)
                    }
                }
            }
        }
    }


    /**
     * 设置按钮显示
     * @param noPeriod Boolean 根据周期来显示文字
     */
    fun setTipButton(noPeriod: Boolean) {
        val hasPeriodRecord = SharedPreferencesUtils.getBoolean(
            mActivity, SharedPreferencesUtils.SP_HAS_SET_PERIOD, false
        )
        val hasPeriodLength = SharedPreferencesUtils.getBoolean(
            mActivity,
            SharedPreferencesUtils.SP_HAS_SET_CYCLE,
            false
        )

        binding.llTipView.makeVisible()
        // noPeriod true sets both start texts; false changes only the button text and leaves the
        // description as it was.
        if (noPeriod) {
            binding.tvTopRemind.setText("立即开始")
            binding.tvTopDesc.setText("马上记录经期，预测下次更准~")
        } else {
            binding.tvTopRemind.setText("预测更准")
        }
    }




    /**
     * 根据选中日期判断当前经期状态
     */
    fun refreshHeadView() {
        // Returns early, after showing the switch row, when no period data has arrived. Otherwise
        // refreshCycleDatas is given the data and selectedDate, and currentCycle, upCycle and
        // nextCycle are then read from the view model.
        cl_head_switch?.makeVisible()
        val date = selectedDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val dataAll = mViewModel.getAllPeriodDatas.value ?: return
        mViewModel.refreshCycleDatas(dataAll, selectedDate)
        val cycleBean = mViewModel.currentCycle
        // With no current cycle, a missing previous or next cycle falls back to 1971-01-01 or
        // 2100-01-01, far from any selectable day. Taken together the nested checks come down to
        // one test: within 5 days of the previous period's end the title is "姨妈走了", otherwise
        // "姨妈来了", and the switch is off in both cases. For a previous end on 2021-03-05,
        // 2021-03-08 gives "姨妈走了" and 2021-03-20 gives "姨妈来了".
        tv_head_title?.setText(if (cycleBean == null) {
            //距离上一个周期结束不足5天，且距离下一个周期开始不少于5天，就是走了
            val allPeriodEnd = LocalDateUtil.strToDate(mViewModel.upCycle?.periodEnd ?: "1971-01-01")!!
            val currentDay = LocalDateUtil.betweenAbs(selectedDate, allPeriodEnd)
            val allCycleStart =
                LocalDateUtil.strToDate(mViewModel.nextCycle?.periodStart ?: "2100-01-01")!!
            val isNext = LocalDateUtil.betweenAbs(selectedDate, allCycleStart)
            if (currentDay < 5 && isNext >= 5) {
                //结束了
                switch_head?.setChecked(false)
                "姨妈走了"
            } else {
                //距离上一个周期结束不足5天
                val allPeriodEnd =
                    LocalDateUtil.strToDate(mViewModel.upCycle?.periodEnd ?: "1971-01-01")!!
                if (LocalDateUtil.betweenAbs(selectedDate, allPeriodEnd) < 5) {
                    val allCycleStart = LocalDateUtil.strToDate(mViewModel.nextCycle?.periodStart ?: "2100-01-01")!!
                    //距离下次开始不足5天
                    if (LocalDateUtil.betweenAbs(selectedDate, allCycleStart) < 5) {
                        switch_head?.setChecked(false)
                        //结束了
                        "姨妈走了"
                    } else {
                        "--"
                    }
                } else {
                    //距离上一个周期结束不少于5天，就是来了
                    val allPeriodEnd =
                        LocalDateUtil.strToDate(mViewModel.upCycle?.periodEnd ?: "1971-01-01")!!
                    if (LocalDateUtil.betweenAbs(selectedDate, allPeriodEnd) >= 5) {
                        //距离下一个周期开始不少于10天
                        val allCycleStart =
                            LocalDateUtil.strToDate(mViewModel.nextCycle?.periodStart ?: "2100-01-01")!!
                        if (LocalDateUtil.betweenAbs(selectedDate, allCycleStart) >= 10) {
                            switch_head?.setChecked(false)
                            "姨妈来了"
                        } else {
                            switch_head?.setChecked(false)
                            "姨妈来了"
                        }
                    } else {
                        val allPeriodEnd =
                            LocalDateUtil.strToDate(mViewModel.upCycle?.periodEnd ?: "1971-01-01")!!
                        if (LocalDateUtil.betweenAbs(selectedDate, allPeriodEnd) >= 5) {
                            //距离下一个周期开始不足10天
                            val allCycleStart =
                                LocalDateUtil.strToDate(mViewModel.nextCycle?.periodStart ?: "2100-01-01")!!
                            if (LocalDateUtil.betweenAbs(selectedDate, allCycleStart) < 10) {
                                switch_head?.setChecked(false)
                                "姨妈来了"
                            } else {
                                "--"
                            }
                        } else {
                            "--"
                        }
                    }
                }
            }
        } else {
            // Inside the current cycle, the title and switch follow the selected day's place in
            // periodDays. The first day gives "姨妈来了" with the switch on, the last day gives "姨妈走了"
            // on, and a day between gives "姨妈走了" off. A one-day list matches the first-day case. A
            // day outside the list shows "--" and leaves the switch as it was.
            if (cycleBean?.periodDays?.contains(date) == true) {
                val i = cycleBean!!.periodDays.indexOf(date)
                if (i == 0) {
                    switch_head?.setChecked(true)
                    "姨妈来了"
                } else if (i == cycleBean.periodDays.lastIndex) {
                    switch_head?.setChecked(true)
                    "姨妈走了"
                } else {
                    switch_head?.setChecked(false)
                    "姨妈走了"
                }
            } else {
                "--"
            }

        })
    }

    /**
     * 显示调整经期弹窗
     */
    fun showUpdatePeriodDialog() {
        // Builds the sheet on first use, giving its list a copy of the current settings; later
        // calls swap in the latest settings list before showing it.
        if (mPeriodDialog == null || mPeriodRCV == null) {
            mPeriodDialog = QMUIBottomSheet(mActivity).apply {
                this.getBehavior()?.setAllowDrag(true)
            }
            val dialogView = mInflater?.inflate(
                R.layout.dialog_record_update_period,
                binding.llRoot,
                false
            )
            mPeriodRCV = dialogView?.findViewById<RecyclerView>(
                R.id.rcv_list
            )
            mPeriodDialog?.addContentView(dialogView)
            dialogView?.findViewById<ImageView>(R.id.iv_close)?.apply {
                this.setOnClickListener {
                    mPeriodDialog?.dismiss()
                }
            }
            val newData = arrayListOf<PeriodInfoBean>()
            mViewModel.getPeriodInfoDatas.value?.apply {
                newData.addAll(this)
            }
            mPeriodRCV?.layoutManager = LinearLayoutManager(mActivity)
            mPeriodRCV?.setQuickAdapterDSL(
                R.layout.item_dialog_record_update_period,
                newData,
                PeriodDialogAdapterConfig(this)
            )
        } else {
            //刷新数据
            mViewModel.getPeriodInfoDatas.value?.apply {
                mPeriodRCV?.getBaseQuickAdapter()?.replaceData(this)
            }
        }


        mPeriodDialog?.show()

    }

    /**
     * 查找健康记录
     * @param checkedDay String 选中时间
     */
    fun requestHealthDetail(checkedDay: String) {
        // Empty day strings are not requested; the request also carries the pie chart's static
        // mTodayPeriodType as text.
        if (checkedDay.isEmpty()) {
            return
        }
        mViewModel.requestHealthDetail(
            checkedDay,
            HomePieCharView.mTodayPeriodType.toString()
        )
    }

    //获取yyyy-MM-dd格式的日期
    fun getStrWithLocalDate(date: LocalDate): String {
        // For example, 2021-03-08 gives "2021-03-08".
        return date.format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedHealth) {
        // Reloads the whole month of the changed day, so "2021-03-08" becomes "2021-03-01"; a date
        // that does not parse sends an empty string.
        val datas = LocalDateUtil.strToDate(event.dateStr)
        val yearMonth = datas?.yearMonth?.atDay(1)?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        LogUtil.d("EventRefreshHealth: ${event.dateStr}  $yearMonth")
        mViewModel.getHealthDatas(yearMonth?:"")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedPeriod) {
        // Reloads the period data and the home data; their observers then redraw the header, the
        // list, the calendar and the tip.
        LogUtil.d("EventRefreshPeriod")
        mViewModel.getAllPeriodDatas()
        mViewModel.getHomePageDatas()
    }

    //选择状态改变监听事件
    private inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener{
        /**
         * Picks outside the calendar range are ignored.
         */
        override fun onCalendarOutOfRange(calendar: Calendar?) {

        }

        /**
         * Converts the picked Calendar, whose month is one-based, to a LocalDate and selects it
         * with the default isCache. Every selection, whether tapped or not, therefore reloads the
         * header and the records.
         */
        override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
            calendar?.apply {
                val localDate = LocalDate.of(calendar.year, calendar.month, calendar.day)
                handleSelectDay(localDate)
            }
        }

    }

    /**
     * Android also calls this for setChecked calls made in code when they change the state, so only
     * a change the user made (the switch pressed) is saved; refreshHeadView and the rollback after a
     * failed save do not save again.
     */
    private inner class HeadSwitchListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isCheck: Boolean) {
            if (buttonView?.isPressed != true) return
            // The head switch saves through the list's first row, so mPosition is reset to 0.
            // dialogBuild == null is true until showEditDialog has run once. The record uses id 0,
            // and the day it belongs to is passed as selectedDate.
            mPosition = 0
            val healthItems = arrayListOf<HealthBeanItem>()
            val healthItem = HealthBeanItem()
            healthItem.physiologicalStateId = 0
            healthItems.add(healthItem)
            mViewModel.requestAddHealth(
                (dialogBuild == null),
                isCheck, selectedDate, healthItems
            )
        }

    }

}
