/*
 * Picks a day range on a calendar and saves it as a period through the view model, closing the
 * screen when the save returns. start and end are the only selection state. The day click updates
 * them and rebinds the calendar, and bind highlights every day from start to end. Saving sends
 * yyyy-MM-dd strings, an empty end when only a start is picked, and the key_PeriodId extra.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarviewsample.daysOfWeekFromLocale
import com.kizitonwose.calendarviewsample.setTextColorRes
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.util.showToast
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityAddReriodBinding
import com.telrolin.tidalhealth.databinding.CalendarDayBinding
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.AddReriodActVM
import java.time.LocalDate
import java.time.YearMonth

/**
 * Records a period (or changes the one of key_PeriodId): the first tap picks its start, the next its
 * end; "保存" saves it.
 */
class AddReriodActivity : CommonVMActivity<ActivityAddReriodBinding, AddReriodActVM>() {
    companion object {
        const val key_PeriodId = "key_PeriodId"
    }

    /**
     * Fixed at creation; future days compared with it can't be picked and are greyed.
     */
    private val today = LocalDate.now()
    private var start: LocalDate? = null
    /**
     * Null while only a start is picked; the next valid tap on or after start sets it.
     */
    private var end: LocalDate? = null

    override fun setPageName(): String? = "记录经期"

    inner class DayContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val dayBinding = CalendarDayBinding.bind(view)

        init {
            view.setOnClickListener {
                if (day.owner != DayOwner.THIS_MONTH || day.date.isAfter(today)) return@setOnClickListener
                // A new range starts when nothing is picked, when a range is complete, or on a day
                // before start. Example: start 10, tap 5 gives start 5; tap 8 gives end 8; tap 12
                // then starts over at 12. Tapping start itself sets end to it, a one-day range.
                if (start == null || end != null || day.date.isBefore(start)) {
                    start = day.date
                    end = null
                } else {
                    end = day.date
                }
                binding.exFourCalendar.notifyCalendarChanged()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.topbar.tvTopbarTitle.text = "记录经期"
        binding.topbar.tvTopbarRight.text = "保存"
        binding.topbar.tvTopbarRight.visibility = View.VISIBLE
        binding.topbar.tvTopbarRight.setOnClickListener {
            // Without a start, a toast is shown and nothing is sent.
            val first = start ?: return@setOnClickListener showToast("请选择经期开始日期")
            mViewModel.requestAddPeriod(
                LocalDateUtil.dateToStr_YMd(first), end?.let { LocalDateUtil.dateToStr_YMd(it) } ?: "",
                intent.getIntentStingValue(key_PeriodId)
            )
        }
        binding.exFourCalendar.dayBinder = object : DayBinder<DayContainer> {
            override fun create(view: View) = DayContainer(view)
            override fun bind(container: DayContainer, day: CalendarDay) {
                container.day = day
                val text = container.dayBinding.tvItemDay
                // With end null the range is the start day alone (end ?: start); with start 5 and
                // end 8, days 5 to 8 inclusive are picked. Other-month cells never are.
                val picked = day.owner == DayOwner.THIS_MONTH && start != null &&
                    !day.date.isBefore(start) && !day.date.isAfter(end ?: start)
                text.text = if (day.owner == DayOwner.THIS_MONTH) day.day.toString() else ""
                text.setBackgroundResource(if (picked) R.drawable.shape_bg_home_calendar_item_peroid else 0)
                text.setTextColorRes(
                    when {
                        // The white text of a picked day wins over the grey used for future days.
                        picked -> R.color.base_text_color_white
                        day.date.isAfter(today) -> R.color.base_text_color_gray_a5a5
                        else -> R.color.base_text_color_black_1e1e
                    }
                )
            }
        }
        binding.exFourCalendar.setup(YearMonth.of(2021, 1), YearMonth.now(), daysOfWeekFromLocale().first())
        // Opens on the current month, whatever period is being changed.
        binding.exFourCalendar.scrollToMonth(YearMonth.now())
    }

    override fun initData() {}

    override fun initVMObserve() {
        // Any result of the save closes the screen.
        mViewModel.requestAddPeriod.observe(this) { finish() }
    }
}
