/*
 * Shows a month calendar for picking a past or current day and lists that day's health items, each
 * saved for the selected date when tapped. selectedDate is the one piece of state that the
 * calendar binder and every request read. A day tap updates it, rebinds the calendar and requests
 * the detail. The detail observer flattens the period and default groups into (group, item) pairs
 * for the list. A save result posts EventAddedHealth with the date string, then reloads the detail
 * so the checked marks follow.
 */
package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import com.kizitonwose.calendarviewsample.daysOfWeekFromLocale
import com.kizitonwose.calendarviewsample.setTextColorRes
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.library_model.bean.HealthBean
import com.telrolin.library_model.bean.HealthBeanItem
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityAddHealthBinding
import com.telrolin.tidalhealth.databinding.CalendarDayBinding
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.AddHealthAcVM
import com.telrolin.tidalhealth.widget.dialog.BottomEditDialog
import java.time.LocalDate
import java.time.YearMonth

/** The health log of one day (key_DateStr, yyyy-MM-dd; today when absent), picked on the calendar. */
class AddHealthActivity : CommonVMActivity<ActivityAddHealthBinding, AddHealthAcVM>() {
    companion object {
        const val key_DateStr = "key_DateStr"
    }

    /**
     * Fixed when the activity is created; both the tap filter and the future-day coloring compare
     * against this value.
     */
    private val today = LocalDate.now()
    private var selectedDate = today
    /**
     * Filled in place by the detail observer and read by position in the item click listener, so
     * the adapter rows and this list stay aligned.
     */
    private val items = arrayListOf<Pair<HealthBean, HealthBeanItem>>()

    override fun setPageName(): String? = "记录健康"

    /**
     * day is assigned in bind before the cell is shown, so the click listener can read it.
     */
    inner class DayContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val dayBinding = CalendarDayBinding.bind(view)

        init {
            view.setOnClickListener {
                // Only days of the shown month up to today can be picked; cells from neighbouring
                // months and future days ignore taps.
                if (day.owner == DayOwner.THIS_MONTH && !day.date.isAfter(today)) {
                    selectedDate = day.date
                    // A full rebind clears the old selection background and draws the new one.
                    binding.exOneCalendar.notifyCalendarChanged()
                    requestDetail()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.topbar.tvTopbarTitle.text = "记录健康"
        // A parsable date extra replaces today; a null parse keeps today. This must run before
        // setup and scrolling, which both read selectedDate.
        LocalDateUtil.strToDate(intent.getIntentStingValue(key_DateStr))?.let { selectedDate = it }
        binding.exOneCalendar.dayBinder = object : DayBinder<DayContainer> {
            override fun create(view: View) = DayContainer(view)
            override fun bind(container: DayContainer, day: CalendarDay) {
                container.day = day
                val text = container.dayBinding.tvItemDay
                // Cells of other months are blank, today reads 今 and any other day shows its
                // number, e.g. the 15th shows "15".
                text.text = if (day.owner != DayOwner.THIS_MONTH) "" else if (day.date == today) "今" else day.day.toString()
                text.setTextColorRes(if (day.date.isAfter(today)) R.color.base_text_color_gray_a5a5 else R.color.base_text_color_black_1e1e)
                // Resource 0 clears the background, so a reused cell does not keep the selected
                // shape.
                container.dayBinding.exFourRoundBgView.setBackgroundResource(
                    if (day.owner == DayOwner.THIS_MONTH && day.date == selectedDate) R.drawable.shape_bg_home_calendar_item_selecte else 0
                )
            }
        }
        // Months run from a fixed first month to the current one; the week starts on the locale's
        // first weekday.
        binding.exOneCalendar.setup(YearMonth.of(2021, 1), YearMonth.now(), daysOfWeekFromLocale().first())
        binding.exOneCalendar.scrollToMonth(selectedDate.yearMonth)

        binding.rcvList.layoutManager = LinearLayoutManager(this)
        binding.rcvList.setQuickAdapterDSL(R.layout.rcv_item_add_health_child, items) {
            conver { helper, (bean, item) ->
                helper.setVisible(R.id.iv_child_checked, item.isChecked)
                // Items with remakeFlag show their name and recorded value; the others show the
                // group's typeName and the item name joined by ·.
                helper.setText(
                    R.id.tv_item_child_desc,
                    if (item.remakeFlag == true) "${item.name} ${item.remake ?: ""}" else "${bean.typeName}·${item.name}"
                )
                ImageLoadFactory.display(this@AddHealthActivity, item.cover, helper.getView(R.id.iv_child_icon))
            }
            setOnItemClickListener { _, _, position ->
                val (bean, item) = items[position]
                // Items with remakeFlag take a decimal number in a dialog prefilled with the
                // current value; the others are saved at once with their existing remake.
                if (item.remakeFlag == true) {
                    BottomEditDialog.Builder(this@AddHealthActivity)
                        .setTitle(item.name ?: "")
                        .setContentText(item.remake ?: "")
                        .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .setOnCommitClickListener(object : BottomEditDialog.OnCommitClickListener {
                            // The dialog is closed, and the string passed to commit is then sent
                            // as the remake.
                            override fun onCommitClick(dialog: BottomEditDialog?, name: String) {
                                dialog?.dismiss()
                                save(bean, item, name)
                            }
                        }).show()
                } else {
                    save(bean, item, item.remake)
                }
            }
        }
    }

    override fun initData() {
        requestDetail()
    }

    override fun initVMObserve() {
        mViewModel.requestHealthDetail.observe(this) {
            // Period groups come before default groups; a null group list or item list adds
            // nothing.
            items.clear()
            ((it.period ?: emptyList()) + (it.default ?: emptyList())).forEach { bean ->
                bean.list?.forEach { item -> items.add(bean to item) }
            }
            binding.rcvList.adapter?.notifyDataSetChanged()
        }
        mViewModel.requestAddHealth.observe(this) {
            // The date goes out as yyyy-MM-dd before the reload, which refreshes this screen's
            // checked marks.
            EventBusFactoty.post(EventAddedHealth(LocalDateUtil.dateToStr_YMd(selectedDate)))
            requestDetail()
        }
    }

    private fun requestDetail() = mViewModel.requestHealthDetail(LocalDateUtil.dateToStr_YMd(selectedDate), "")

    private fun save(bean: HealthBean, item: HealthBeanItem, remake: String?) = mViewModel.requestAddSingleHealth(
        bean.type.toString(), LocalDateUtil.dateToStr_YMd(selectedDate), item.physiologicalStateId.toString(), remake
    )
}
