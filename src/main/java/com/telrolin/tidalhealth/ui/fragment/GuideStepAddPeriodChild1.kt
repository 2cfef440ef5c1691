/*
 * Shows a two-month calendar (last month and this month) where the user marks their most recent
 * period, and submits its first and last dates through the view model. Taps on past or current
 * days of the shown month rebuild mSelectedDates, a set of "yyyy-MM-dd" strings; the calendar is
 * then redrawn from that set and the Next button's opacity updated. In "isForecase" mode Next
 * first calls requestResetOBPeriod, and its observer then runs addPeriod. Otherwise Next calls
 * addPeriod directly. The requestAddPeriod observer moves the flow on through mListener. On each
 * onVisible the title and content play an entrance animation, at most once per fragment instance.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.fastjson.JSON
import com.gyf.immersionbar.ImmersionBar
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarviewsample.daysOfWeekFromLocale
import com.kizitonwose.calendarviewsample.getDrawableCompat
import com.kizitonwose.calendarviewsample.setTextColorRes
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.CalendarDayObBinding
import com.telrolin.tidalhealth.databinding.CalendarHeaderBinding
import com.telrolin.tidalhealth.databinding.FragmentGuideStepAddPeriodChild1Binding
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import me.jessyan.autosize.utils.AutoSizeUtils
import java.text.DecimalFormat
import java.util.Calendar
import java.util.LinkedHashSet

class GuideStepAddPeriodChild1 : CommonVMFragment<FragmentGuideStepAddPeriodChild1Binding,GuideHomeActVM>() {
    /**
     * Receives navigation requests: goNextFragment(1) from the forget button and
     * goNextFragment(100) after the period is saved; every call is null-safe, so nothing happens
     * before setListener.
     */
    var mListener: GuideStepAddPeriodOnNextListen? = null
    /**
     * Set once the entrance animation has started, so later onVisible calls and layout passes do
     * not replay it.
     */
    var anim = false

    fun setListener(listener: GuideStepAddPeriodOnNextListen) {
        mListener = listener
    }

    /**
     * Last tapped day; the click handler compares it with the stored dates.
     */
    private var selectedDate: LocalDate? = null
    /**
     * Fixed when the fragment is created, so "today" and the future-day limit stay the same for
     * this instance's lifetime.
     */
    private val currentDate = LocalDate.now()
    /**
     * Selected period days as "yyyy-MM-dd" strings; sorting them as strings gives date order
     * because the fields are zero-padded and fixed-width.
     */
    private var mSelectedDates = LinkedHashSet<String>()
    /**
     * Built on first use and then shared by every selected cell's background.
     */
    private val peroidBackground by lazy {
        mActivity.getDrawableCompat(R.drawable.shape_bg_home_calendar_item_peroid_ob) as LayerDrawable
    }
    override fun init(view: View) {
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.ivTopbarBack.visibility = View.GONE
        binding.tvTitle.text = "你上一次经期是什么时候？"
        binding.tvNext.alpha = 0.5f
        // Both branches submit only when at least one day is selected; the half-transparent button
        // is still clickable.
        binding.tvNext.setOnClickListener {
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener
            UMFactrory.onEvent("Go_on1")
            if (mActivity.intent.getBooleanExtra("isForecase", false)) {
                if (mSelectedDates.isEmpty()) return@setOnClickListener
                // First day of the previous month, e.g. any day in March gives the first of
                // February, formatted "yyyy-MM-dd".
                val lastMonthFirstDayStr = DateUtil.format(
                    DateUtil.getStartDayOfMonth(LocalDateUtil.dateToStr_YM(LocalDate.now().minusMonths(1))),
                    "yyyy-MM-dd"
                )
                LogUtil.d("lastMonthFirstDayStr:" + lastMonthFirstDayStr)
                // The result arrives through the requestResetOBPeriod observer below, which then
                // calls addPeriod, so the reset always runs before the add.
                mViewModel.requestResetOBPeriod(lastMonthFirstDayStr ?: "" )
            } else {
                addPeriod()
            }
        }
        // The skip action exists only in forecast mode and leaves the guide for MainActivity,
        // finishing this activity.
        if (mActivity.intent.getBooleanExtra("isForecase", false)) {
            binding.topbar.tvTopbarRight.visibility = View.VISIBLE
            binding.topbar.tvTopbarRight.text = "跳过"
            binding.topbar.tvTopbarRight.setOnClickListener {
                mActivity.mStartActivity(MainActivity::class.java)
                mActivity.finish()
            }
        }
        binding.tvForget.setOnClickListener {
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener
            DataFinderFactrory.onEvent("ob_record_mc_click") {

                put("button", "1")
            }
            UMFactrory.onEvent("Don't_know")
            mListener?.goNextFragment(1)
        }

        // Both observers are bound to this fragment's lifecycle; the first chains reset → add, the
        // second advances the guide once the add succeeds.
        mViewModel.requestResetOBPeriod.observe(this) {
            addPeriod()
        }
        mViewModel.requestAddPeriod.observe(this) {
            UMFactrory.onEvent("Set_Period")
            mListener?.goNextFragment(100)
        }

    }

    /**
     * Submits the selection as a range: the earliest and latest stored strings become start and
     * end, and the same pair is sent to two analytics events; an empty set does nothing.
     */
    fun addPeriod() {
        if (mSelectedDates.size > 0) {
            val dates = mSelectedDates.sortedBy { it }
            LogUtil.d(JSON.toJSONString(dates))
            DataFinderFactrory.onEvent("ob_record_mc_click") {
                put("button", "0")
                put("start_date", dates.firstOrNull() ?: "")
                put("end_date", dates.lastOrNull() ?: "")
            }
            mViewModel.requestAddPeriod(
                dates.firstOrNull() ?: "",
                dates.lastOrNull() ?: "", ""
            )
            DataFinderFactrory.onEvent("first_set_period_time") {
                put("start_time", dates.firstOrNull() ?: "")
                put("end_time", dates.lastOrNull() ?: "")
            }

        }
    }

    /**
     * Only the opacity shows whether Next is usable; the click handlers do their own empty checks.
     */
    fun checkSubBtn() {
        if (mSelectedDates.size > 0) {
            binding.tvNext.alpha = 1f
        } else {
            binding.tvNext.alpha = 0.5f
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Holds one calendar cell. Its click handler applies the selection rules and then redraws
        // the whole calendar.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay // Will be set when this container is bound.
            val binding = CalendarDayObBinding.bind(view)

            init {
                view.setOnClickListener {
                    // Use the CalendarDay associated with this container.
                    if (day.owner == DayOwner.THIS_MONTH && (day.date == currentDate || day.date.isBefore(currentDate))) {
                        val oldDate = selectedDate
                        selectedDate = day.date
                        val selectDateStr = day.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        DataFinderFactrory.onEvent("ob_record_mc_date_click") {
                            put("date", selectDateStr)
                        }
                        // Three cases follow: tapping an already selected day, tapping outside a
                        // non-empty selection, and a first tap on an empty selection.
                        if (mSelectedDates.size > 0) {
                            // Removes every stored day whose LocalDateUtil.between value against
                            // the tapped day is zero or more, trimming the range around the tapped
                            // day.
                            if (mSelectedDates.contains(selectDateStr)) {
                                val each = mSelectedDates.iterator()
                                while (each.hasNext()) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException while looping over the set.
                                    if (LocalDateUtil.between(
                                            LocalDateUtil.strToDate(each.next())!!,
                                            selectedDate!!
                                        ) >= 0
                                    ) {
                                        each.remove()
                                    }
                                }
                            } else {
                                val dates = mSelectedDates.sortedBy { it }
                                // Checks the tapped day against the current last day; a negative
                                // between value leads to the extend-or-restart choice below, any
                                // other value restarts at the tapped day.
                                if (LocalDateUtil.between(
                                        LocalDateUtil.strToDate(
                                            dates.last()
                                        )!!, selectedDate!!
                                    ) < 0
                                ) {

                                    // When the gap from the tapped day to the first stored day is
                                    // under 10, the range is stretched from the existing first day
                                    // to the tapped day; otherwise a new range starts.
                                    if (LocalDateUtil.between(
                                            selectedDate!!,
                                            LocalDateUtil.strToDate(dates.first())!!
                                        ) < 10
                                    ) {
                                        mSelectedDates.clear()
                                        mSelectedDates.addAll(
                                            DateUtil.getDatesWithStart_End(
                                                dates.first(),
                                                LocalDateUtil.dateToStr_YMd(selectedDate!!)
                                            )
                                        )
                                    } else {
                                        // A new range starts at the tapped day and ends four days
                                        // later, e.g. a tap on the 3rd gives an end on the 7th.
                                        mSelectedDates.clear()
                                        val endDateStr = day.date.plusDays(4).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                                        mSelectedDates.addAll(
                                            DateUtil.getDatesWithStart_End(
                                                selectDateStr, endDateStr
                                            )
                                        )
                                    }
                                } else {
                                    // Same fresh range as above: tapped day to four days later.
                                    mSelectedDates.clear()
                                    val endDateStr = day.date.plusDays(4).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                                    mSelectedDates.addAll(DateUtil.getDatesWithStart_End(selectDateStr, endDateStr))
                                }
                            }
                        } else {

                            // First selection: the length comes from the guide activity's user
                            // info, which assumes the host is GuideFlowActivity.
                            val obLast: GuideFlowActivity =
                                mActivity as GuideFlowActivity
                            mSelectedDates.clear()
                            // End offset is average days minus one, so the default of 5 puts the
                            // end 4 days after the tap; the range can run past today.
                            val endDateStr = day.date.plusDays(((obLast.userInfo?.customPeriodAverageDays ?: 5) -  1).toLong()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                            mSelectedDates.addAll(
                                DateUtil.getDatesWithStart_End(selectDateStr, endDateStr)
                            )
                        }
                    }
                    // Redraws every cell so the bind code repaints backgrounds from the updated
                    // set.
                    this@GuideStepAddPeriodChild1.binding.exFourCalendar.notifyCalendarChanged()
                    checkSubBtn()
                }
            }
        }

        // Only the previous and current month can be shown, matching the "past or today" tap rule.
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth
        val daysOfWeek = daysOfWeekFromLocale()
        binding.exFourCalendar.setup(startMonth, endMonth, daysOfWeek.first())
        // Opens the view around twenty days back, so the previous month is often on screen.
        var yesterday = currentDate.minusDays(20)
        binding.exFourCalendar.scrollToDate(yesterday)
        // Width uses AutoSize's dp conversion and height uses QMUI's, so the two may scale
        // differently.
        binding.exFourCalendar.daySize =
            Size(
                AutoSizeUtils.dp2px(mActivity, 53.5f),
                QMUIDisplayHelper.dpToPx(54)
            )
        binding.exFourCalendar.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.binding.tvItemDay
                val roundBgView = container.binding.exFourRoundBgView
                val llRoot = container.binding.llRoot
                textView.text = day.day.toString()
                // Every cell is reset first because containers are reused across days; each field
                // set later must be cleared here.
                textView.background = null
                roundBgView.setBackgroundResource(R.mipmap.ic_canlendar_ob_unchecked)
                when (day.date.dayOfWeek.value) {
                    6 -> {
                        textView.setTextColorRes(R.color.base_text_color_black_2626)
                    }
                    7 -> {
                        textView.setTextColorRes(R.color.base_text_color_black_2626)
                    }
                    else -> {
                        textView.setTextColorRes(R.color.base_text_color_black_2626)
                    }

                }

                // Leading and trailing days from neighbouring months are blanked, so each month
                // shows only its own dates.
                when (day.owner) {
                    DayOwner.THIS_MONTH -> {
                        //今日标记
                        if (day.date.isEqual(currentDate)) {
                            textView.text = "今"
                        }

                        //未来日期
                        if (day.date.isAfter(currentDate)) {
                            textView.setTextColorRes(R.color.base_view_bg_enabled_false)
                            roundBgView.background = null
                        }

                        //经期日期背景
                        var selectDateStr = day.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        // Membership in the string set decides the period look, so cells update
                        // only through notifyCalendarChanged.
                        if (mSelectedDates.contains(selectDateStr)) {
                            roundBgView.background = peroidBackground
                            textView.setTextColorRes(R.color.base_text_color_ff50)
                        }

                        // Show the month dates. Remember that views are recycled! 
                        if (day.date.isAfter(currentDate)) {
                            // Dims future days; the else branch restores full opacity on reused
                            // views.
                            llRoot.alpha = 0.25f
                        } else {
                            llRoot.alpha = 1f
                        }
                    }
                    DayOwner.PREVIOUS_MONTH -> {
                        textView.text = ""
                        roundBgView.background = null
                    }
                    DayOwner.NEXT_MONTH -> {
                        textView.text = ""
                        roundBgView.background = null
                    }
                }
            }
        }

        class MonthViewContainer(view: View) : ViewContainer(view) {
            val viewBinding = CalendarHeaderBinding.bind(view)
        }

        // Header shows the month as two digits, e.g. 3 becomes "03", followed by the year text;
        // only the current month is dark, the other is grey.
        binding.exFourCalendar.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            @SuppressLint("SetTextI18n")
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // Set the month header text
                val monthText = DecimalFormat("00").format(month.month)
                container.viewBinding.exFourHeaderText.text = monthText
                container.viewBinding.tvYear.text=  "月${month.year}年"
                // compareTo of zero means the same year and month as now.
                if (month.yearMonth.compareTo(YearMonth.now())==0) {
                    container.viewBinding.exFourHeaderText.setTextColorRes(R.color.base_text_color_black_1e1e)
                    container.viewBinding.tvYear.setTextColorRes(R.color.base_text_color_black_1e1e)
                } else {
                    container.viewBinding.exFourHeaderText.setTextColorRes(R.color.base_text_color_gray_a5a5)
                    container.viewBinding.tvYear.setTextColorRes(R.color.base_text_color_gray_a5a5)
                }

            }
        }


    }

    /**
     * Runs each time the fragment becomes visible; the view event is logged every time, the
     * animation only once.
     */
    override fun onVisible() {
        super.onVisible()
        showFragment()
    }

    /**
     * Logs the current hour with the view event, then hides the content and starts the intro once
     * the title has a measured size.
     */
    fun showFragment() {
        DataFinderFactrory.onEvent("ob_record_mc_view") {
            put("hour", java.util.Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        }
        if (!anim) {
            binding.ll.alpha = 0f
            // A zero height means layout has not happened yet, and startAnim's offset needs the
            // title's real y and height.
            if (binding.tvTitle.height == 0) {
                binding.tvTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is never removed, so this flag stops it from restarting the
                        // animation on later layout passes.
                        if (!anim) {
                            startAnim(binding.tvTitle, binding.ll)
                            anim = true
                        }
                    }
                })
            } else {
                startAnim(binding.tvTitle, binding.ll)
                anim = true
            }

        }
    }


    /**
     * The title starts eight times larger and held near the screen's middle, shrinks over 400 ms,
     * then after 600 ms slides back to its place over 300 ms.
     */
    fun startAnim(title: View, content: View) {
        val animator1 = ObjectAnimator.ofFloat(title, "scaleX", 8f, 1f)
        val animator2 = ObjectAnimator.ofFloat(title, "scaleY", 8f, 1f)
        // Offset that places the title near the vertical middle of the screen. Example: screen
        // 2000, y 200, height 100 gives 1000 − 200 − 50 = 750.
        val yValue = CommonUtils.getScreenHeight(mActivity) / 2f - title.y - title.height / 2
        // Start and end are equal, so this only holds the title at the offset while it shrinks.
        val animator3 = ObjectAnimator.ofFloat(title, "translationY", yValue, yValue)
        val animator4 = AnimatorSet()
        animator4.play(animator1).with(animator2).with(animator3)
        animator4.duration = 400
        animator4.start()
        // The 600 ms delay starts this slide after the 400 ms shrink has ended.
        ObjectAnimator.ofFloat(title, "translationY", yValue, 0f).apply {
            duration = 300
            startDelay = 600
        }.start()

        contentAnim(content)


    }

    /**
     * The content fades in while rising 100 px into place over 500 ms.
     */
    private fun contentAnim(content: View) {
        val animator1 = ObjectAnimator.ofFloat(content, "alpha", 0f, 1f)
        val animator2 = ObjectAnimator.ofFloat(content, "translationY",  100f, 0f)
        val animator = AnimatorSet()
        animator.play(animator1).with(animator2)
        animator.duration = 500
        // The 700 ms delay starts this after the title has begun sliding back; until then the
        // content stays at the zero alpha set in showFragment.
        animator.startDelay = 700
        animator.start()
    }

}
