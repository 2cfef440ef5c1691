/*
 * Runs one onboarding step that asks for a birth year, a period length or a cycle length, picked
 * by type, through a single-value scrolling picker. The picker lists every value from min to max
 * in order, so the chosen value is min plus the selected index. "Next" logs the choice and sends
 * it through the view model, and onNext fires only when requestUserSetting emits; "skip" logs and
 * calls onNext at once. onVisible plays a title zoom and content fade-in, and the anim flag makes
 * it run once per instance.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.qqtheme.framework.picker.SinglePicker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.OnClickUtils
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.showToast
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentGuideStepChooseBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM
import java.util.ArrayList
import java.util.Calendar

/**
 * type selects the step as noted on min; onNext leaves the step and may be null, in which case
 * nothing advances.
 */
class GuideStepChooseFragment(var type: Int = 0,var onNext: (() -> Unit)? = null) :
    CommonVMFragment<FragmentGuideStepChooseBinding, GuideHomeActVM>() {

    // 0年份、1经期天数、2周期天数
    var min: Int = when (type) {
        // These bounds are computed once while the instance is built, so changing type later
        // leaves min and max at the old step's values.
        0 -> 1970
        1 -> 2
        2 -> 21
        else -> 0
    }

    private var max: Int = when (type) {
        // The year list ends at the current year, inclusive.
        0 -> Calendar.getInstance().get(Calendar.YEAR)
        1 -> 8
        2 -> 35
        else -> 0
    }
    /**
     * Set once the entrance animation has started; both onVisible and the layout listener check it
     * so the animation starts only once.
     */
    var anim = false

    /**
     * Created lazily by showWeekPicker and kept across init calls, so its content view can outlive
     * one view hierarchy.
     */
    var picker: SinglePicker<String>? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The guide moves on when the settings request succeeds, not when the button is tapped,
        // and the event bus is told a period setting was added.
        mViewModel.requestUserSetting.observe(this){
            onNext?.invoke()
            EventBusFactoty.post(EventAddedPeriod())
        }
        mViewModel.handleErrorPage.observe(this) {
            showToast(it.errorStr)
        }
    }

    override fun init(view: View) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f).init()

        binding.topbar.ivTopbarBack.visibility = View.GONE
        when (type) {
            0 -> {
                binding.topbar.tvTopbarRight.text = "跳过"
                binding.tvTitle.text = "记录你的出生年份"
                binding.tvBefore.text = "放心，我们会保密的~"
                binding.tvHint.text = "我会根据你的年龄和经期为你推荐内容"
                binding.tvCreate.text = "下一步"
            }
            1 -> {
                binding.topbar.tvTopbarRight.text = "跳过"
                binding.tvTitle.text = "您的月经大概持续几天？"
                binding.tvCreate.text = "下一步"
            }
            2 -> {
                binding.topbar.tvTopbarRight.text = "跳过"
                binding.tvTitle.text = "您的生理周期大概多少天？"
                binding.tvCreate.text = "下一步"
            }
        }

        val contentView = showWeekPicker()
        // The picker is reused, so after the view is rebuilt its content view may still sit in the
        // old layout, and Android throws if a view that has a parent is added again.
        if (contentView.parent != null) {
            val parent: ViewGroup = contentView.parent as ViewGroup
            parent.removeView(contentView)
        }
        binding.llContent.addView(contentView)


        // 【跳过】
        binding.topbar.tvTopbarRight.setOnClickListener {
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener
            // Skipping stores nothing: it only logs button "0" and calls onNext at once, without
            // waiting for any request.
            if (binding.topbar.tvTopbarRight.text.isNotEmpty()) {
                when (type) {
                    0 -> {
                        DataFinderFactrory.onEvent("ob_record_birthday_click") {
                            put("button", "0")
                        }
                    }
                    1 -> {
                        DataFinderFactrory.onEvent("ob_record_period_click") {
                            put("button", "0")
                        }
                    }
                    2 -> {
                        DataFinderFactrory.onEvent("ob_record_mc_period_click") {
                            put("button", "0")
                        }
                    }
                }
                onNext?.invoke()
            }
        }
        // 【下一步】
        binding.tvCreate.setOnClickListener {
            // Double taps are dropped so one tap cannot send the request twice.
            if (OnClickUtils.isOnDoubleClick()) return@setOnClickListener
            when (type) {
                0 -> {
                    DataFinderFactrory.onEvent("ob_record_birthday_click") {
                        put("button", "1")
                        // Example: in the year step, index 27 gives 1970 + 27 = 1997.
                        put("birth", (min + picker!!.selectedIndex).toString())
                    }
                    mViewModel.requestUserSetting {
                        // Only a year is picked, so the birthday is sent as the last day of that
                        // year.
                        it.put("birthday", "${min + picker!!.selectedIndex}-12-31")
                    }
                }
                1 -> {
                    DataFinderFactrory.onEvent("ob_record_period_click") {
                        put("button", "1")
                        put("days", (min + picker!!.selectedIndex).toString())
                    }
                    // The local flag is written before the request is made, so it stays set even
                    // if the request fails.
                    SharedPreferencesUtils.saveBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_HAS_SET_PERIOD, true
                    )
                    mViewModel.requestUserSetting {
                        // Example: in the period step, min 2 and index 3 give "5".
                        it.put(
                            "customPeriodAverageDays",
                            (min + picker!!.selectedIndex).toString()
                        )
                    }
                }
                2 -> {
                    DataFinderFactrory.onEvent("ob_record_mc_period_click") {
                        put("button", "1")
                        put("days", (min + picker!!.selectedIndex).toString())
                    }
                    SharedPreferencesUtils.saveBoolean(
                        mActivity,
                        SharedPreferencesUtils.SP_HAS_SET_CYCLE, true
                    )
                    // Example: in the cycle step, index 7 gives 21 + 7 = 28.
                    mViewModel.requestUserSetting {
                        it.put(
                            "customPeriodCycleDays",
                            (min + picker!!.selectedIndex).toString()
                        )
                    }
                }
            }
        }

    }

    private fun showWeekPicker(): View {
        if (picker == null) {
            val list: MutableList<String> = ArrayList()
            val tail = when (type) {
                0 -> ""
                1 -> "天"
                2 -> "天"
                else -> ""
            }
            // The range is inclusive, giving max - 1970 + 1 years, 7 period entries (2 to 8) or 15
            // cycle entries (21 to 35).
            for (i in min..max) {
                list.add("$i$tail")
            }
            picker = SinglePicker(mActivity, list).apply {
                setGravity(Gravity.CENTER)
                setCycleDisable(true)
                setDividerVisible(false)
                setTextColor(Color.parseColor("#1E1E1E"), Color.parseColor("#B3B3B3"))
                setBackgroundColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.base_window_bg_white
                    )
                )
                setTextSize(24)
            }
        }
        picker?.apply {
            // Selection is by text, so each default must match a list entry exactly, including the
            // 天 suffix. The year defaults to 1997; the day counts come from the activity intent,
            // falling back to 5 and 28.
            setSelectedItem(
                when (type) {
                    0 -> "1997"
                    1 -> "${mActivity.intent.getIntExtra("PeriodAverageDays", 5)}天"
                    2 -> "${mActivity.intent.getIntExtra("PeriodCycleLength", 28)}天"
                    else -> ""
                }
            )
        }

        return picker!!.contentView
    }

    override fun onVisible() {
        super.onVisible()
        if (!anim) {
            // The content starts hidden and contentAnim fades it in.
            binding.ll.alpha = 0.0f
            // A height of 0 means the title is not laid out yet, but startAnim needs its y and
            // height for the centring offset. The listener waits for layout; it stays registered,
            // so the anim check is what stops a second start.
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
        //放大动画
        val objectAnimatorX: ObjectAnimator = ObjectAnimator.ofFloat(title, "scaleX", 8f, 1f)
        val objectAnimatorY = ObjectAnimator.ofFloat(title, "scaleY", 8f, 1f)

        // Example: screen height 2000, title.y 200 and height 100 give 1000 - 200 - 50 = 750.
        val tranDis = CommonUtils.getScreenHeight(mActivity) / 2.0f - title.y - title.height / 2
        // Start and end are both tranDis, so the title stays pinned at the screen's vertical
        // centre while it zooms from 8x down to 1x over 400 ms.
        val objectAnimatorY2: ObjectAnimator = ObjectAnimator.ofFloat(title, "translationY", tranDis, tranDis)
        val animatorSet = AnimatorSet()
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorY2);
        animatorSet.duration = 400
        animatorSet.start()
        val objectAnimatorY3: ObjectAnimator =
            ObjectAnimator.ofFloat(title, "translationY", tranDis, 0f).setDuration(300)
        // The 600 ms delay leaves the title centred for 200 ms after the zoom ends; it then slides
        // back to its layout position and arrives at 900 ms.
        objectAnimatorY3.startDelay = 600
        objectAnimatorY3.start()
        contentAnim(content)

    }

    private fun contentAnim(v: View) {
        val objectAnimatorX: ObjectAnimator =
            ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        val objectAnimatorY: ObjectAnimator =
            ObjectAnimator.ofFloat(v, "translationY", 100f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(objectAnimatorX).with(objectAnimatorY)
        animatorSet.duration = 500
        // The content fades in and rises 100 px between 700 ms and 1200 ms, starting after the
        // title has begun moving up.
        animatorSet.startDelay = 700
        animatorSet.start()

    }

    override fun setDataFinderViewEvent(): String? {
        // Returns null, so no view-event name is supplied for this page.
        return null
    }

}
