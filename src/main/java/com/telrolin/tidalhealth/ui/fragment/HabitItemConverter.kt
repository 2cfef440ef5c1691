/*
 * Binds one habit row of HabitRecycleConfigurator's list, and mItemTye decides which views it
 * touches. The content card shows the cover, the name and an HH:mm time. It shows the play bar,
 * delete icon and tip icon according to type, edit mode and check-in state, and registers the
 * child ids whose taps the adapter reports to its listeners. The calendar card shows the same name
 * and time and sets up a two-month CalendarView whose days HabitDayBinder draws. It also wires the
 * month arrows and the month title. Any other mItemTye value binds nothing.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarviewsample.daysOfWeekFromLocale
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.util.DateUtil
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.enum_.HabitStatusType
import com.telrolin.tidalhealth.R
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Date

/**
 * Binds one habit row by mItemTye: ADD hides the bottom text, CONTNET shows the compact card,
 * CALENDAR shows the expanded month view.
 */
class HabitItemConverter(private val owner: HabitRecycleConfigurator) :
    Function2<BaseViewHolder, HabitBean, Unit> {
    override fun invoke(helper: BaseViewHolder, item: HabitBean) {
        // A value matching no case leaves the recycled view holder as it was last bound.
        when (item.mItemTye) {
            HabitStatusType.ADD.type -> {
                // Only the bottom text changes for an ADD row.
                helper.setVisible(R.id.tv_bottom_desc, false)
            }
            HabitStatusType.CONTNET.type -> {
                ImageLoadFactory.display(
                    owner.fragment.mActivity,
                    item.cover,
                    helper.getView(R.id.iv_content)
                )
                // Parses "HH:mm:ss" and %tR re-renders it as "HH:mm", so "07:30:00" shows as
                // "07:30". A non-empty meTime takes precedence over time.
                val time = String.format(
                    "%tR",
                    SimpleDateFormat("HH:mm:ss").parse(if (item.meTime.isNullOrEmpty()) item.time.toString() else item.meTime)
                )
                // A null name shows as empty text, not "null".
                helper.setText(R.id.tv_desc, item.name ?: "")
                    .setText(R.id.tv_edit_time, time)
                val qmuiLinearlayout: QMUILinearLayout = helper.getView(R.id.qll_paly)
                QMUIFactory.setRadiusAndShadow(
                    owner.fragment.mActivity,
                    qmuiLinearlayout,
                    40
                )
                // In BaseViewHolder, setGone(id, true) shows the view, so the play bar appears
                // only for types 1, 2 and 4. Type 1 gets the video icon, 2 and 4 the article icon.
                when (item.type) {
                    1, 2, 4 -> {
                        if (item.type == 1) {
                            helper.setImageResource(R.id.iv_type, R.mipmap.ic_item_calendar_video)
                        } else {
                            helper.setImageResource(R.id.iv_type, R.mipmap.ic_item_calendar_article)
                        }
                        helper.setGone(R.id.qll_paly, true)
                    }
                    else -> helper.setGone(R.id.qll_paly, false)
                }
                // qll_paly is registered for child clicks on every bind, whatever its visibility.
                helper.addOnClickListener(R.id.qll_paly)
                // A null edit-mode value counts as not editing.
                val editVar: Boolean = owner.fragment.mIsEdit.value ?: false
                if (editVar) {
                    helper.setVisible(R.id.iv_delete, true)
                } else {
                    helper.setVisible(R.id.iv_delete, false)
                }
                // Delete and edit taps go to the adapter's child-click listener. iv_delete is
                // registered even outside edit mode, when it is only made invisible.
                helper.addOnClickListener(R.id.iv_delete)
                helper.addOnClickListener(R.id.ll_edit)

                val lottieAnimationView = helper.getView<LottieAnimationView>(R.id.view)
                // Type 3 always rests on the first frame. Other types show the last frame only
                // when checked in.
                if (item.type == 3) {
                    lottieAnimationView.progress = 0f
                } else {
                    // A null checkIn counts as not checked in.
                    val doc = item.checkIn ?: false
                    if (doc) {
                        //显示静态达成
                        lottieAnimationView.progress = 1f
                    } else {
                        lottieAnimationView.progress = 0f
                    }
                }
                // The tip icon is visible exactly when needCheckIn returns true.
                helper.setGone(
                    R.id.iv_tip,
                    owner.fragment.needCheckIn(item)
                )
                // The animation view reports both a click and a long click to the adapter's child
                // listeners.
                helper.addOnClickListener(R.id.view)
                helper.addOnLongClickListener(R.id.view)
            }
            HabitStatusType.CALENDAR.type -> {
                // Formats the current clock time as HH:mm, so the check below compares it as text
                // with the raw habit time string.
                val time = String.format(
                    "%tR",
                    SimpleDateFormat("HH:mm:ss").parse(DateUtil.format(Date(), "HH:mm:ss"))
                )
                //未打卡且当前时间已过习惯时间时显示提示
                val needTip = if (item.checkIn != true) {
                    (time > (item.meTime.takeUnless { it.isNullOrEmpty() } ?: item.time!!))
                } else false
                // needTip compares text. With the clock at 08:00 and a habit time of "07:30:00",
                // "08:00" > "07:30:00" is true and the tip shows. At exactly 07:30 the shorter
                // "07:30" sorts first, so the tip waits until 07:31.
                helper.setGone(R.id.iv_tip, needTip)
                // Parsed again for display; needTip above used the raw strings instead.
                val editTime =
                    if (item.meTime.isNullOrEmpty())
                        SimpleDateFormat("HH:mm:ss").parse(item.time.toString())
                    else
                        SimpleDateFormat("HH:mm:ss").parse(item.meTime.toString())

                val time1 = String.format(
                    "%tR",
                    editTime
                )
                helper.setText(R.id.tv_desc, item.name ?: "")
                    .setText(R.id.tv_edit_time, time1)
                val exOneCalendar = helper.getView<CalendarView>(R.id.exFourCalendar)
                val tvMonth = helper.getView<TextView>(R.id.tv_month)
                // Taps on the calendar view itself also go to the adapter's child-click listener.
                helper.addOnClickListener(R.id.exFourCalendar)

                val daysOfWeek = daysOfWeekFromLocale()
                val currentMonth = YearMonth.now()
                // The calendar spans only the previous and current month, with the first weekday
                // taken from the device locale.
                exOneCalendar.setup(currentMonth.minusMonths(1), currentMonth, daysOfWeek.first())
                // Starts on the current month, the later of the two.
                exOneCalendar.scrollToMonth(currentMonth)
                // A new binder on each bind ties the day cells to this row's item, so a recycled
                // calendar draws this habit and not the one bound before.
                exOneCalendar.dayBinder = HabitDayBinder(item)
                // it.month is 1-based, so January reads monthArray[0] and December reads
                // monthArray[11].
                exOneCalendar.monthScrollListener = {
                    tvMonth.text =
                        owner.fragment.monthArray[it.month - 1].toString()
                }
                val ivMonthUp = helper.getView<ImageView>(R.id.iv_child_month_up)
                val ivMonthNext = helper.getView<ImageView>(R.id.iv_child_month_next)
                // The two arrows move between the only two months the calendar holds.
                ivMonthUp.setOnClickListener(ScrollToPreviousMonthClickListener(exOneCalendar))
                ivMonthNext.setOnClickListener(ScrollToCurrentMonthClickListener(exOneCalendar))
            }
        }
    }


}
