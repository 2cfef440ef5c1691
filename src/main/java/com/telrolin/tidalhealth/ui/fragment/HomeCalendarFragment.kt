/*
 * Shows a scrollable month calendar that marks each day with period, predicted period, ovulation
 * window and ovulation-day styles, plus up to three health icons, and opens screens for adding
 * health or period records. Period data arrives through the view model's getAllPeriodDatas
 * LiveData into mPageDatas and triggers a redraw of every bound day. Health data is cached per
 * "yyyy-MM" key in mViewModel.mAllHealthEvent, and only that month is redrawn when it arrives. The
 * day binder reads both sources on every bind, so results must be stored before the notify calls.
 * Event bus messages re-request data after records are added, or scroll back to the current month.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bytedance.applog.tracker.Tracker
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import com.kizitonwose.calendarviewsample.daysOfWeekFromLocale
import com.kizitonwose.calendarviewsample.getDrawableCompat
import com.kizitonwose.calendarviewsample.setTextColorRes
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.library_model.bean.MainCalendarDatas
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.library_model.eventBus.EventScrollToToday
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.CalendarDayBinding
import com.telrolin.tidalhealth.databinding.CalendarHeaderBinding
import com.telrolin.tidalhealth.databinding.FragmentHomeCalendarBinding
import com.telrolin.tidalhealth.ui.activity.AddHealthActivity
import com.telrolin.tidalhealth.ui.activity.AddReriodActivity
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

class HomeCalendarFragment : CommonVMFragment<FragmentHomeCalendarBinding, MainHomeVM>(),
    View.OnClickListener {

    /**
     * Latest period summary from the view model. While it is null, no period or ovulation styling
     * is drawn.
     */
    var mPageDatas: MainCalendarDatas? = null

    /**
     * Declared inner because the click handler reads the fragment's selectedDate, currentDate and
     * binding.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay // Will be set when this container is bound. See the dayBinder.
        val binding = CalendarDayBinding.bind(view)

        init {
            view.setOnClickListener {
                Tracker.onClick(it)
                // Only days of the displayed month that fall on or before today react to taps. For
                // example, with today 2024-05-10, tapping 2024-05-11 or a greyed in/out date does
                // nothing.
                if (day.owner == DayOwner.THIS_MONTH && (day.date == currentDate || day.date.isBefore(
                        currentDate
                    ))
                ) {
                    // The old selection is kept so its cell can be rebound without the highlight;
                    // each notify call reruns bind for just that cell.
                    val currentSelection = selectedDate
                    selectedDate = day.date
                    if (currentSelection != null) {
                        // We need to notify the previous selection to update it.
                        this@HomeCalendarFragment.binding.exFourCalendar.notifyDateChanged(currentSelection)
                    }
                    this@HomeCalendarFragment.binding.exFourCalendar.notifyDayChanged(day)

                    // selectedDate was assigned just above, so the date string passed here is the
                    // tapped day in yyyy-MM-dd form.
                    mActivity.mStartActivity(
                        AddHealthActivity::class.java,
                        mutableListOf(
                            AddHealthActivity.key_DateStr to (selectedDate?.format(
                                DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            ) ?: "")
                        )
                    )
                }
            }
        }
    }

    class MonthViewContainer(view: View) : ViewContainer(view) {
        val viewBinding = CalendarHeaderBinding.bind(view)
    }

    /**
     * Drawables load lazily because requireContext needs an attached fragment. Each resource must
     * be a shape drawable, or the cast throws a ClassCastException.
     */
    private val ovulationBackground: GradientDrawable by lazy {
        requireContext().getDrawableCompat(R.drawable.shape_bg_home_calendar_item_ovulation) as GradientDrawable
    }
    private val preperiodBackground: GradientDrawable by lazy {
        requireContext().getDrawableCompat(R.drawable.shape_bg_home_calendar_item_preperiod) as GradientDrawable
    }
    private val peroidBackground: GradientDrawable by lazy {
        requireContext().getDrawableCompat(R.drawable.shape_bg_home_calendar_item_peroid) as GradientDrawable
    }
    private val selecteBackground: GradientDrawable by lazy {
        requireContext().getDrawableCompat(R.drawable.shape_bg_home_calendar_item_selecte) as GradientDrawable
    }

    /**
     * Stays null until a day is tapped. Until then qllAddHealth passes an empty date and
     * qllAddPeriod finds no period.
     */
    private var selectedDate: LocalDate? = null
    /**
     * Captured once when the fragment is created and never refreshed, so "today" stays that date
     * for the fragment's lifetime.
     */
    private val currentDate: LocalDate = LocalDate.now()

    override fun init(view: View) {
        binding.qllAddPeriod.setOnClickListener(this)
        binding.qllAddHealth.setOnClickListener(this)

        // The calendar is configured before the observers are registered, so their notify calls
        // reach a view that already has its binders.
        initCalendar()
        mViewModel.getAllPeriodDatas.observe(this) {
            mPageDatas = it
            // Any day's styling may change with new period data, so every bound day is rebound.
            binding.exFourCalendar.notifyCalendarChanged()
        }

        mViewModel.getHealthDatas.observe(this) {
            // The first key of the response names the month to redraw. It must parse through
            // LocalDateUtil.strToDate, otherwise the !! below throws.
            if (it?.keys?.firstOrNull() != null && it?.keys?.firstOrNull()!!.isNotEmpty()) {
                LogUtil.d("it.keys.first():${it?.keys?.firstOrNull()}")
                DateUtil.format(DateUtil.string2Date(it?.keys?.firstOrNull()), "yyyy-MM")
                binding.exFourCalendar.notifyMonthChanged(
                    LocalDateUtil.strToDate(
                        it?.keys?.firstOrNull()!!
                    )!!.yearMonth
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only period data is fetched here; health data is requested month by month from the day
        // binder.
        mViewModel.getAllPeriodDatas()
    }

    fun initCalendar() {

        binding.srlRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                R.color.themeColor
            )
        )
        binding.srlRefresh.setOnRefreshListener {
            // The spinner is cleared at once, not when the reload finishes.
            binding.srlRefresh.isRefreshing = false
            mViewModel.getAllPeriodDatas()
        }

        val daysOfWeek = daysOfWeekFromLocale()
        val currentMonth = YearMonth.now()
        // The range is fixed from January 2021 to three months past the current one. For example,
        // in May 2024 endMonth is August 2024, which keeps the next three months visible.
        val startMonth = LocalDateUtil.strToDate("2021-01-01")!!.yearMonth

        val endMonth = currentMonth.plusMonths(3)

        // The first entry of daysOfWeekFromLocale becomes the calendar's first column.
        binding.exFourCalendar.setup(startMonth, endMonth, daysOfWeek.first())

        binding.exFourCalendar.scrollToMonth(currentMonth)

        binding.exFourCalendar.dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                // Assigned first because the container's click handler reads day.
                container.day = day
                val textView = container.binding.tvItemDay
                val selecteidView = container.binding.exFourRoundBgView
                val qflBottomView = container.binding.qflBottom

                // Containers are reused, so every property set below is reset first. Without this,
                // a recycled cell would keep the previous day's label, background and icons.
                textView.textSize = 16f
                textView.background = null
                selecteidView.background = null
                textView.text = ""
                qflBottomView.removeAllViews()

                val fulldates = day.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

                // In java.time, dayOfWeek values 6 and 7 are Saturday and Sunday.
                when (day.date.dayOfWeek.value) {
                    6, 7 -> textView.setTextColorRes(R.color.base_text_color_gray_a5a5)
                    else -> {
                        textView.setTextColorRes(R.color.base_text_color_black_1e1e)
                    }
                }

                // Each month's health data is requested lazily when its first day is bound, and
                // only if the "yyyy-MM" key is not cached yet in mAllHealthEvent.
                if (day.date.dayOfMonth == 1) {
                    val keyStr = DateUtil.format(DateUtil.string2Date(fulldates), "yyyy-MM")
                    LogUtil.d("MonthScrollListener:$fulldates===$keyStr")
                    // Day 1 can also be bound as an out-date in the previous month's grid, so the
                    // next month's data may be requested early.
                    if (!mViewModel.mAllHealthEvent.containsKey("$keyStr")) {
                        mViewModel.getHealthDatas(fulldates)
                    }
                }

                // Only days of the month being shown get text and markers; in-dates and out-dates
                // stay blank after the reset.
                when (day.owner) {
                    DayOwner.THIS_MONTH -> {
                        textView.text = day.day.toString()

                        if (day.date.isEqual(currentDate)) {
                            // Today gets a fixed label instead of its number.
                            textView.text = "今"
                            textView.setTextColorRes(R.color.base_text_color_ff50)
                        }

                        if (selectedDate != null && day.date.isEqual(selectedDate)) {
                            selecteidView.background = selecteBackground
                        }

                        // Future days are greyed here, and the period checks below may recolor
                        // them.
                        if (day.date.isAfter(currentDate)) {
                            textView.setTextColorRes(R.color.base_view_bg_enabled_false)
                        }

                        //处理底部健康
                        val keyStr = DateUtil.format(DateUtil.string2Date(fulldates), "yyyy-MM")
                        // The lookup goes by month key first, then by the full date.
                        val valueMap = mViewModel.mAllHealthEvent["$keyStr"]
                        var mList = valueMap?.get(fulldates)?.physiologicalStateTypeList
                        var mListSize = mList?.size ?: 0
                        // At most three icons are shown. For example, a day with five states shows
                        // its first three.
                        mListSize = min(mListSize, 3)
                        for (i in 0 until mListSize) {
                            // The root is passed only to supply layout params (attach is false);
                            // the view is then added to qflBottom.
                            val ivEvent = layoutInflater.inflate(
                                R.layout.home_calendar_event,
                                binding.root as ViewGroup,
                                false
                            ) as AppCompatImageView
                            ImageLoadFactory.display(mActivity, mList!![i], ivEvent)
                            qflBottomView.addView(ivEvent)
                        }

                        // The same allPeriodDays list is styled two ways: future dates get the
                        // predicted background, while today and past dates get the actual-period
                        // background with white text.
                        if (day.date.isAfter(currentDate)) {
                            if (mPageDatas?.allPeriodDays?.contains(fulldates) == true) {
                                //预计时间
                                textView.background = preperiodBackground
                                textView.setTextColorRes(R.color.base_text_color_ff50)
                            }
                        } else {
                            if (mPageDatas?.allPeriodDays?.contains(fulldates) == true) {
                                textView.background = peroidBackground
                                textView.setTextColorRes(R.color.base_text_color_white)
                            }
                        }

                        // The ovulation checks run after the period checks, so on overlapping
                        // dates ovulation styling wins. allOvulationDays is checked last and
                        // replaces the text, even on today, with a smaller fixed label.
                        if (mPageDatas?.allOvulationPeriodDays?.contains(fulldates) == true) {
                            textView.background = ovulationBackground
                            textView.setTextColor(Color.parseColor("#824BFF"))
                        }

                        if (mPageDatas?.allOvulationDays?.contains(fulldates) == true) {
                            textView.background = ovulationBackground
                            textView.textSize = 10f
                            textView.text = "排卵"
                            textView.setTextColor(Color.parseColor("#824BFF"))
                        }
                    }
                    else -> {}
                }
            }
        }

        binding.exFourCalendar.monthHeaderBinder = object :
            MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // Shows the YearMonth's Month enum name, for example MAY. The year goes into
                // tvYear between fixed characters.
                val toLocale = month.month.toString()
                container.viewBinding.exFourHeaderText.text = toLocale
                container.viewBinding.tvYear.text = "月${month.year}年"

                // Both branches set a color because header containers are reused too.
                if (month.yearMonth.isAfter(YearMonth.now())) {
                    container.viewBinding.exFourHeaderText.setTextColorRes(R.color.base_text_color_gray_a5a5)
                    container.viewBinding.tvYear.setTextColorRes(R.color.base_text_color_gray_a5a5)
                } else {
                    container.viewBinding.exFourHeaderText.setTextColorRes(R.color.base_text_color_black_1e1e)
                    container.viewBinding.tvYear.setTextColorRes(R.color.base_text_color_black_1e1e)
                }
            }
        }

        binding.exFourCalendar.monthScrollListener = { month ->
            val fulldates = month.yearMonth.atDay(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when {
            v == binding.qllAddHealth -> {
                // If no day has been tapped, the screen receives an empty date.
                val dateStr = selectedDate?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) ?: ""
                mActivity.mStartActivity(
                    AddHealthActivity::class.java,
                    mutableListOf(AddHealthActivity.key_DateStr to dateStr)
                )
            }
            v == binding.qllAddPeriod -> {
                //是否点击的是有效经期
                var periodId = ""
                // Each period whose periodDays contains the selected date overwrites periodId, so
                // the last match in the list wins. If nothing matches or nothing is selected, an
                // empty id is passed.
                val dateStr = selectedDate?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                mPageDatas?.list?.forEach {
                    if (it.periodDays.contains(dateStr)) {
                        periodId = it.periodId.toString()
                    }
                }
                mActivity.mStartActivity(
                    AddReriodActivity::class.java,
                    mutableListOf(AddReriodActivity.key_PeriodId to periodId)
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventScrollToToday) {
        // Scrolls to the month current at the time of the event, not to the month the fragment
        // started in.
        binding.exFourCalendar.smoothScrollToMonth(YearMonth.now())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedPeriod) {
        LogUtil.d("EventRefreshPeriod")
        // The refetch goes through the getAllPeriodDatas observer, which stores the data and
        // redraws the calendar.
        mViewModel.getAllPeriodDatas()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: EventAddedHealth) {
        // Reduces the added record's date to the first day of its month. For example, "2024-05-17"
        // becomes "2024-05-01", the same form the day binder requests. An unparseable date sends
        // an empty string.
        val yearMonth = LocalDateUtil.strToDate(event.dateStr)?.yearMonth
        val yearMonth1 = yearMonth?.atDay(1)
        val fulldates = yearMonth1?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        LogUtil.d("EventRefreshHealth: ${event.dateStr}  $fulldates")
        mViewModel.getHealthDatas(fulldates ?: "")
    }

    override fun EventBusEnabled(): Boolean = true
}
