/*
 * Lets the user set a reminder plan for one habit and save it. initData reads a HabitBean and
 * optional cycle extras from the intent, adds one radio button per cycle, and shows the habit's
 * reminder time. The user changes the daily count with plus and minus, picks a time on a picker
 * limited to quarter hours, and commits through MainHabitVM.requestAddHabit. The observer set up
 * in initView reacts to that LiveData: it sends analytics events, posts event bus events, and then
 * finishes both this screen and HabitListActivityV2. If notifications are disabled, it first shows
 * a notification prompt and finishes only when that prompt is dismissed.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cn.qqtheme.framework.picker.DoublePicker
import cn.qqtheme.framework.util.DateUtils
import cn.qqtheme.framework.widget.WheelView
import com.alibaba.fastjson.JSON
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentBooleanValue
import com.telrolin.common.config.getIntentSerializableValue
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.factory.QMUIFactory
import com.telrolin.common.util.ActivityUtil
import com.telrolin.common.util.AppUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.EventBusUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.showToast
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventHomeAddedHabits
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityHabitSettingBinding
import com.telrolin.tidalhealth.util.AppUtils
import com.telrolin.tidalhealth.viewmodel.MainHabitVM
import java.text.SimpleDateFormat

class HabitSettingActivity : CommonVMActivity<ActivityHabitSettingBinding, MainHabitVM>(),
    View.OnClickListener {
    /**
     * Holds the habit being configured. It is set only in initData, and stays null when the intent
     * has no key_Params extra, in which case name and habitId become the string "null" wherever
     * toString is called on them.
     */
    var mPageDatas: HabitBean? = null
    var isFromHome: Boolean = false
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true, 0.2f)
            .init()
        binding.topbar.tvTopbarTitle.text = "设置提醒计划"
        isFromHome = intent.getIntentBooleanValue(key_From_Home)
        LogUtil.d("isFromHome:$isFromHome")
        binding.apply {
            QMUIFactory.setRadiusAndShadow(this@HabitSettingActivity, clContent, 16)
            ivDayTimesMinus.setOnClickListener(this@HabitSettingActivity)
            ivDayTimesPlus.setOnClickListener(this@HabitSettingActivity)
            llTipTime.setOnClickListener(this@HabitSettingActivity)
            tvCommit.setOnClickListener(this@HabitSettingActivity)
        }
        // Runs each time requestAddHabit emits; the emitted value is ignored and the emission is
        // only taken as a signal that saving finished.
        mViewModel.requestAddHabit.observe(this) {
            if (isFromHome) {
                UMFactrory.onEvent(
                    "Finish_Set",
                    mapOf("Name" to mPageDatas?.name.toString(), "fromPage" to "首页")
                )
            } else {
                UMFactrory.onEvent(
                    "Finish_Set",
                    mapOf("Name" to mPageDatas?.name.toString(), "fromPage" to "习惯页")
                )
            }

            // The event reads its values from the current views, so it reports what was on screen
            // when the save completed, not what the server stored.
            DataFinderFactrory.onEvent("set_habit_notification") {
                //                次数/日
                put("times_per_day", binding.tvDayTimes.text.toString())
                //                提醒时间
                put("remind_time", binding.tvTipTime.text.toString())
                //                周期/天
                put(
                    "consecutive_days",
                    binding.qflCycles.findViewById<RadioButton>(binding.qflCycles.checkedRadioButtonId).tag.toString()
                )
                //                习惯名称
                put("habit_name", mPageDatas?.name.toString())
                //                资源位
                if (!intent.getIntentStingValue(key_From_Home_Name).isBlank()) {
                    put("resource_page", intent.getIntentStingValue(key_From_Home_Name))
                }
//                可视周期
                val cycleName = intent.getIntentStingValue(key_Cycle_Name)
                if (!TextUtils.isEmpty(cycleName)) {
                    put("visual_period", cycleName)
                }

                // Maps the habit type to an analytics label: 1 is video, 2 is web page, 3 is
                // content, and any other value, including null, is ordinary.
                val type = when (mPageDatas?.type) {
                    1 -> "视频"
                    2 -> "网页"
                    3 -> "内容"
                    else -> "普通"
                }
//                习惯类型
                put("habit_type", type)

            }
            EventBusUtil.post(EventAddedHabits())
            // EventAddedHabits is always posted; the home-specific event is posted as well only
            // when the screen was opened from home.
            if (isFromHome) {
                EventBusUtil.post(EventHomeAddedHabits())
            }
            // When notifications are off, finishing waits for the prompt's dismiss listener, so
            // the user sees the prompt before both screens close.
            if (!checkPushPerimission()) {
                AppUtils.showNotify(this, true, DialogInterface.OnDismissListener {
                    ActivityUtil.finishActivity(HabitListActivityV2::class.java)
                    this.finish()
                })
            } else {
                ActivityUtil.finishActivity(HabitListActivityV2::class.java)
                this.finish()
            }
        }
    }

    /**
     * Reports whether the app may currently post notifications, as returned by
     * NotificationManagerCompat.
     */
    fun checkPushPerimission(): Boolean {
        val notify = NotificationManagerCompat.from(this)
        return notify.areNotificationsEnabled()
    }

    override fun initData() {
        val dataSer = intent.getIntentSerializableValue(key_Params)
        // Without the habit extra the method stops here, so no cycle buttons or reminder time are
        // set up.
        if (dataSer == null) {
            showToast("页面数据为空，请稍后重试")
            return
        }
        // Callers must put a HabitBean under key_Params, since this cast throws for any other
        // Serializable.
        mPageDatas = dataSer as HabitBean
        LogUtil.d(
            JSON.toJSONString(mPageDatas)
        )
//        初始第一个周期
        val cycleresidue = intent.getIntentStingValue(key_Cycle_Residue)
        val cyclename = intent.getIntentStingValue(key_Cycle_Name)
        // The leading cycle button is added only when both the name and residue extras are
        // non-empty; its tag holds the residue, and that tag is sent as the cycle on commit when
        // this button is checked.
        if (cycleresidue.isNotEmpty() && cyclename.isNotEmpty()) {
            LogUtil.d("cycleName:${cyclename}===cycleResidue:${cycleresidue} ")
            val radiButtonFirst = layoutInflater.inflate(
                R.layout.item_rg_habit_setting_cycle_first,
                binding.root,
                false
            ) as RadioButton
            radiButtonFirst.text = "$cyclename"
            radiButtonFirst.tag = cycleresidue
            binding.qflCycles.addView(radiButtonFirst)
        }
        mPageDatas?.apply {
            val sdf = SimpleDateFormat("HH:mm:ss")
            // meTime is used when it is non-empty, otherwise time; the value is parsed as HH:mm:ss
            // and shown as HH:mm, so "08:30:00" displays as "08:30".
            val data= mPageDatas!!.meTime.takeIf { !(it.isNullOrEmpty()) } ?:mPageDatas?.time
            val date =sdf.parse(data.toString())
            binding.tvTipTime.text = String.format("%tR", date)
            cycle?.forEachIndexed { index, bean ->
                val radioButton = layoutInflater.inflate(
                    R.layout.item_rg_habit_setting_cycle_normal,
                    binding.root,
                    false
                ) as RadioButton
                radioButton.text = bean.title
                radioButton.tag = bean.cycle
                // The view id is set to the list index, so checkedRadioButtonId can be resolved
                // back to this button through findViewById, both when committing and in the
                // analytics event.
                radioButton.id = index
                binding.qflCycles.addView(radioButton)
            }
        }
        // Preselects the first child, which is the leading cycle button when one was added and
        // otherwise the habit's first cycle.
        if (binding.qflCycles.childCount > 0) {
            (binding.qflCycles.getChildAt(0) as RadioButton).isChecked = true
        }

        binding.tvCoverTitle.text = "设置“${mPageDatas?.name}”提醒时间吧~"


    }

    override fun setPageName(): String {
        return "习惯设置页面"
    }

    /**
     * Adds value to the displayed daily count; text that cannot be parsed counts as 0, and the
     * result never goes below 1. For example, 1 with -1 gives 0, which is raised to 1, while 3
     * with +1 gives 4. There is no upper limit.
     */
    fun handleTvDayTimes(value: Int) {
        var times =
            AppUtil.parseInt(binding.tvDayTimes.text.toString()) ?: 0
        val result = times + value
        times = if (result < 1) {
            1
        } else {
            result
        }
        binding.tvDayTimes.text = times.toString()
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v) {
            binding.ivDayTimesMinus -> {
                handleTvDayTimes(-1)
            }
            binding.ivDayTimesPlus -> {
                handleTvDayTimes(1)
            }
            binding.llTipTime -> {
                showTimePicker()
            }
            binding.tvCommit -> {
                TidalHealthXNPlusAPI.instance
                    .onClick("set_habit", null)
                val timesPerDay = binding.tvDayTimes.text.toString()
                // With no cycle button checked, "0" is sent, as the record page does for a habit
                // without cycles.
                val cycle = binding.qflCycles.findViewById<RadioButton>(
                    binding.qflCycles.checkedRadioButtonId
                )?.tag?.toString() ?: "0"
                val habitId = mPageDatas?.habitId.toString()
                // Turns the displayed HH:mm back into HH:mm:ss, so "08:30" is sent as "08:30:00",
                // the same shape initData parses.
                val startTime = "${binding.tvTipTime.text}:00"
                mViewModel.requestAddHabit(timesPerDay, cycle, habitId, startTime)
            }
            else -> {
            }
        }
    }

    /**
     * A new picker is built on each showTimePicker call, and this field keeps the most recent one.
     */
    var picker: DoublePicker? = null
    fun showTimePicker() {
        // Hours 0 to 23, zero-padded, so the labels match the HH part of tvTipTime.
        val hour = ArrayList<String>()
        for (i in 0..23) {
            hour.add(DateUtils.fillZero(i))
        }
        // Only quarter hours can be picked, so the minutes are always 00, 15, 30 or 45.
        val minute = ArrayList<String>()
        minute.add("00")
        minute.add("15")
        minute.add("30")
        minute.add("45")
        picker = DoublePicker(this, hour, minute)
        picker?.apply {
            setGravity(Gravity.BOTTOM)
            setAnimationStyle(R.style.Animation_Design_BottomSheetDialog)
//            设置时间分隔符
            setFirstLabel("", ":")
            setSecondLabel("", "")
            setLabelTextColor(Color.parseColor("#262626"))
            val config = WheelView.DividerConfig()
            config.setColor(ContextCompat.getColor(this@HabitSettingActivity, R.color.base_line_color_gray_c8c8))
            config.setAlpha(140)
            setDividerConfig(config)
            setDividerVisible(false)
            setBackgroundColor(
                ContextCompat.getColor(this@HabitSettingActivity, R.color.base_window_bg_white)
            )
            setTopLineVisible(true)
            setTopHeight(48)
            setTopLineColor(ContextCompat.getColor(this@HabitSettingActivity, R.color.base_line_color_gray_f3f3))
            setTopLineHeight(1)
            setTitleText("")
            setTitleTextColor(Color.parseColor("#262626"))
            setTitleTextSize(12)

            setCancelTextColor(Color.parseColor("#737373"))
            setCancelTextSize(16)
            setSubmitTextColor(Color.parseColor("#FF5064"))
            setSubmitTextSize(16)

            setTextSize(20)
            setTextColor(
                Color.parseColor("#262626"),
                Color.parseColor("#B3B3B3")
            )
            // Writes the chosen pair back as HH:mm; nothing is saved until the user commits.
            setOnPickListener { selectedFirstIndex, selectedSecondIndex ->
                binding.tvTipTime.text =
                    "${hour[selectedFirstIndex]}:${minute[selectedSecondIndex]}"
            }

            // Preselects the wheels from the current text: "08:30" gives hour index 8 and minute
            // index 2. A value outside the lists, such as minute "20", falls back to index 0,
            // which shows "00".
            val timeSetArr = binding.tvTipTime.text.toString().split(":")
            if (timeSetArr.size == 2) {
                var indexHour = hour.indexOf(timeSetArr[0])
                var indexMinute = minute.indexOf(timeSetArr[1])
                if (indexHour < 0) indexHour = 0
                if (indexMinute < 0) indexMinute = 0
                LogUtil.d("$indexHour $indexMinute")
                setSelectedIndex(indexHour, indexMinute)
            } else {
                setSelectedIndex(0, 0)
            }
        }
        picker?.show()
    }

    override fun openAutoSize(): Boolean {
        return false
    }

    /**
     * Keys for the intent extras this screen reads: the HabitBean, the from-home flag, the leading
     * cycle's name and residue, and the resource page name used in analytics.
     */
    companion object {
        val key_Params = "params"

        val key_From_Home = "from_home"

        val key_Cycle_Name = "cycle_name"

        val key_Cycle_Residue = "cycle_residue"

        val key_From_Home_Name = "Key_From_Home_Name"
    }
}
