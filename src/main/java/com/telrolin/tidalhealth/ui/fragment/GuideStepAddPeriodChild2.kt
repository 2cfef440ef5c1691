/*
 * Runs an onboarding step where the user picks, from a ten-entry wheel picker, how many weeks ago
 * a period happened. It then sends a five-day period to GuideHomeActVM and hands control to
 * mListener. The isForecase extra on the activity decides the commit path: with it, a reset
 * request goes first and its observed result triggers addPeriod; without it, addPeriod runs
 * directly. On first visibility the title zooms in at the screen centre and slides up, and the
 * content fades in after it.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import androidx.core.content.ContextCompat

import cn.qqtheme.framework.picker.SinglePicker

import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentGuideStepAddPeriodChild2Binding
import com.telrolin.tidalhealth.ui.activity.MainActivity
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.util.guide.LocalDateUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import java.util.Date

class GuideStepAddPeriodChild2 : CommonVMFragment<FragmentGuideStepAddPeriodChild2Binding, GuideHomeActVM>() {
    /**
     * Every call site null-checks this, so an unset listener makes navigation a no-op while events
     * and requests still go out.
     */
    var mListener: GuideStepAddPeriodOnNextListen? = null
    /**
     * Created lazily by showWeekPicker and read by addPeriod for the selected index; addPeriod
     * treats null as index 0.
     */
    var picker: SinglePicker<String>? = null
    /**
     * Set once the intro animation has started, so repeated visibility or layout callbacks don't
     * replay it.
     */
    var anim: Boolean = false

    fun setListener(listener: GuideStepAddPeriodOnNextListen) {
        this.mListener = listener
    }

    override fun init(view: View) {
        binding.tvBack.setOnClickListener {
            Tracker.onClick(it)
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener

            DataFinderFactrory.onEvent("ob_record_mc_forget_click") { put("button", "1") }

            mListener?.let {
                it.goNextFragment(0)
            }
        }
        // Android throws if a view that already has a parent is added to another ViewGroup, so the
        // cached picker's content is detached first.
        var pickerView1 = showWeekPicker();
        val parent = pickerView1.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(pickerView1)
        }
        binding.llContent.addView(showWeekPicker())

        // Only an isForecase launch shows the skip button, which opens MainActivity and finishes
        // the activity without sending any period request.
        val isForecase = mActivity.intent.getBooleanExtra("isForecase", false)
        // 跳过按钮
        if (isForecase) {
            binding.tvTopbarRight.visibility = View.VISIBLE
            binding.tvTopbarRight.text = "跳过"
            binding.tvTopbarRight.setOnClickListener {
                Tracker.onClick(it)
                mActivity.mStartActivity(MainActivity::class.java)
                mActivity.finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvCommit.setOnClickListener {
            Tracker.onClick(it)
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener
            UMFactrory.onEvent("Go_on2")

            val isForecase = mActivity.intent.getBooleanExtra("isForecase", false)
            if (isForecase) {
                // Builds a yyyy-MM-dd string from the month before today, and a null format result
                // becomes an empty string.
                val lastMonthFirstDay =
                    LocalDate.now().minusMonths(1)
                val datetime: Date = DateUtil.getStartDayOfMonth(LocalDateUtil.dateToStr_YM(lastMonthFirstDay))
                val lastMonthFirstDayStr: String? = DateUtil.format(datetime, "yyyy-MM-dd")
                LogUtil.d("lastMonthFirstDayStr:${lastMonthFirstDayStr}")
                mViewModel.requestResetOBPeriod(lastMonthFirstDayStr ?: "")
            } else {
                addPeriod()
            }
        }

        // The reset response value is ignored, and any emission triggers addPeriod, so on the
        // isForecase path the add always follows the reset.
        mViewModel.requestResetOBPeriod.observe(this) {
            addPeriod()
        }

        // Navigation waits for the add response rather than the click.
        mViewModel.requestAddPeriod.observe(this) {
            mListener?.let { it.goNextFragment(100) }
        }
    }

    fun addPeriod() {
        // The event records the index as a negative week count, for example index 2 gives week -3.
        val index = picker?.selectedIndex ?: 0

        DataFinderFactrory.onEvent("ob_record_mc_forget_click") {
            put("button", "0")
            put("week", -1 - index)
        }

        // 选中的周数之前那一周的周一
        val weeksAgo = LocalDate.now().minusWeeks((index + 1).toLong())
        // DayOfWeek values run from Monday 1 to Sunday 7, so subtracting value - 1 lands on that
        // week's Monday; for example a Wednesday (3) goes back 2 days.
        val startLocalDate = weeksAgo.minusDays((weeksAgo.getDayOfWeek().getValue() - 1).toLong())

        val startDate = startLocalDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        // Monday plus 4 days is the Friday, giving a five-day span with both ends included.
        val endDate = startLocalDate.plusDays(4).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        LogUtil.e("startDate:$startDate")
        LogUtil.e("endDate:$endDate")

        mViewModel.requestAddPeriod(startDate, endDate, "")

    }


    fun showWeekPicker(): View {
        // Built only once, so later calls reuse the same picker and keep its selection.
        if (picker == null) {

            picker = SinglePicker(
                mActivity,
                arrayOf(
                    "一周前",
                    "两周前",
                    "三周前",
                    "四周前",
                    "五周前",
                    "六周前",
                    "七周前",
                    "八周前",
                    "九周前",
                    "十周前"
                )
            )

            picker!!.setGravity(17)
            picker!!.setCycleDisable(false) //不禁用循环
            picker!!.setDividerVisible(false)

            picker!!.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.base_window_bg_white
                )
            )

            picker!!.setTextColor(
                Color.parseColor("#1E1E1E"),
                Color.parseColor("#B3B3B3")
            )

            picker!!.setTextSize(24)
            // Preselects index 2, so committing without scrolling starts the period on the Monday
            // of the week three weeks before today.
            picker!!.setSelectedItem("三周前")
            // The pick callback is empty, and the choice is read only through selectedIndex.
            picker!!.setOnItemPickListener { _, _ -> }
        }

        return picker!!.getContentView()
    }

    //region Tab显示相关逻辑

    override fun onVisible() {
        super.onVisible()
        showFragment()
        Log.e("AAAA", " ========================== onVisible2")
    }

    /** 显示fragment */
    fun showFragment() {
        // The view event fires on every call, but the animation is gated by anim.
        DataFinderFactrory.onEvent("ob_record_mc_forget_view")
        super.onVisible()
        if (!anim) {
            binding.ll.alpha = 0F//一开始隐藏内容布局
            // A zero height means the title isn't laid out yet, so offsetY would be wrong. The
            // layout listener stays registered, and anim stops later passes from restarting the
            // animation.
            if (binding.tvTitle.height == 0) {
                binding.tvTitle.viewTreeObserver.addOnGlobalLayoutListener {
                    if (!anim) {
                        startAnim(binding.tvTitle, binding.ll)
                        anim = true
                    }
                }
            } else {
                startAnim(binding.tvTitle, binding.ll)
                anim = true
            }
        }
    }

    fun startAnim(title: View, content: View) {
        // For 400 ms the title shrinks from 8x to normal size while translationY holds at offsetY,
        // which centres it vertically on the screen.
        val scaleX = ObjectAnimator.ofFloat(title, "scaleX", 8.0f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(title, "scaleY", 8.0f, 1.0f)
        // For example, screen height 2000, y 200 and height 100 give 1000 - 200 - 50 = 750.
        val offsetY = CommonUtils.getScreenHeight(mActivity) / 2.0f - title.y - title.getHeight() / 2
        val translationY = ObjectAnimator.ofFloat(
            title, "translationY",
            offsetY,
            offsetY
        )
        AnimatorSet().also {
            it.play(scaleX).with(scaleY).with(translationY)
            it.setDuration(400)
            it.start()
        }

        val translationY2 = ObjectAnimator.ofFloat(
            title, "translationY",
            offsetY,
            0f
        ).setDuration(300)
        // The slide back to 0 runs from 600 ms to 900 ms, after the scale has finished.
        translationY2.startDelay = 600 // 等缩放动画执行完再移动
        translationY2.start()

        contentAnim(content)
    }

    private fun contentAnim(content: View) {
        val alpha = ObjectAnimator.ofFloat(content, "alpha", 0.0f, 1.0f)
        val translationY = ObjectAnimator.ofFloat(
            content, "translationY",
            100f, 0f
        )

        AnimatorSet().also {
            it.play(alpha).with(translationY)
            it.setDuration(500)
            // The content fades in and rises 100 px from 700 ms to 1200 ms, overlapping the end of
            // the title slide.
            it.setStartDelay(700)
            it.start()
        }

    }

    //endregion
}
