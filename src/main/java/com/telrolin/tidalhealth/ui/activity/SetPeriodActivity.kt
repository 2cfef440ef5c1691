/*
 * Lets the user view and change their cycle length and period length. On start the view model
 * loads the user, and its values fill the two labels and the `cycle` and `period` fields. Tapping
 * either row opens one shared bottom picker in a popup, set up for that row. Confirming stores a
 * has-set flag in shared preferences and sends the new value through `requestUserSetting`. When
 * that request succeeds, the observer copies the chosen values into `userInfo`, refreshes both
 * labels, shows a toast and posts `EventAddedPeriod`.
 */
package com.telrolin.tidalhealth.ui.activity

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.factory.EventBusFactoty
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.showToast
import com.telrolin.library_model.bean.UserInfo
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivitySetPeriodBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM
import com.telrolin.tidalhealth.widget.SingleChooseView

class SetPeriodActivity:CommonVMActivity<ActivitySetPeriodBinding,GuideHomeActVM>() {

    /**
     * Latest cycle length chosen or loaded, with 0 meaning no value yet; the success observer
     * copies it into `userInfo` only when it is non-zero.
     */
    var cycle = 0
    /**
     * Latest period length chosen or loaded, with the same 0-means-unset rule as `cycle`.
     */
    var period = 0

    //周期最小值
    val cycleMin = 21
    //周期最大值
    private val cycleMax = 35
    //经期最小值
    val periodMin = 2
    //经期最大值
    private val periodMax = 8

    /**
     * Replaced as a whole each time the view model emits a user, and read for the picker's default
     * value.
     */
    private var userInfo = UserInfo()

    /**
     * A single picker serves both rows; showPop resets its title, value and options on every
     * opening.
     */
    private val bottomView: SingleChooseView by lazy {  SingleChooseView(this).apply {
        init(16f, 16f, 0f, 0f)
        bgdColor = Color.WHITE
    }}

    /**
     * The dismiss listener hides the dimming view `vBg` that showPop makes visible, so the dim
     * layer also goes away on cancel, confirm or an outside tap.
     */
    private val popWnd: PopupWindow by lazy {
        PopupWindow(this).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = CommonUtils.dip2px(this@SetPeriodActivity,302.5f).toInt()
            contentView = bottomView
            //点击空白处消失
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            isOutsideTouchable = true
            setOnDismissListener {
                binding.vBg.visibility = View.GONE
            }
        }
    }

    override fun setPageName(): String {
        return "设置经期"
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(binding.topbar.clRoot)
            .statusBarDarkFont(true,0.2f)
            .init()

        binding.topbar.tvTopbarTitle.text = "经期资料"

        binding.rsclPeriodLength.apply {
            init(8f,8f,8f,8f)
            bgdColor = Color.WHITE
            setOnClickListener {
                showPop(it)
            }
        }

        binding.rsclCycleLength.apply {
            init(8f,8f,8f,8f)
            bgdColor = Color.WHITE
            setOnClickListener {
                showPop(it)
            }
        }
    }

    override fun initData() {

        mViewModel.requestUserSetting.observe(this){
            // Runs after a successful settings request; both fields are written back, and the zero
            // check keeps the existing value when nothing was loaded or chosen.
            userInfo.customPeriodAverageDays = if (period != 0) period else userInfo.customPeriodAverageDays
            userInfo.customPeriodCycleDays = if (cycle != 0) cycle else userInfo.customPeriodCycleDays

            binding.tvPeriodLength.text = "${userInfo.customPeriodAverageDays}天"
            binding.tvCycleLength.text = "${userInfo.customPeriodCycleDays}天"

            showToast("修改成功")
            EventBusFactoty.post(EventAddedPeriod())
        }

        mViewModel.handleErrorPage.observe(this){
            showToast(it.errorStr)
        }

        mViewModel.userInfo.observe(this){
            userInfo = it
            // A null from the server becomes 0 here, so a later save keeps the existing `userInfo`
            // value for that field.
            period = it.customPeriodAverageDays?:0
            cycle = it.customPeriodCycleDays?:0
            binding.tvPeriodLength.text = "${it.customPeriodAverageDays}天"
            binding.tvCycleLength.text = "${it.customPeriodCycleDays}天"
        }

        // Triggers the `userInfo` emission that seeds the labels and fields above.
        mViewModel.getUser()
    }

    /**
     * `index` is the tapped row; its id picks the title, default value and option list, and any
     * other id gives an empty title and value and no options.
     */
    private fun showPop(index: View){
        binding.vBg.visibility = View.VISIBLE
        bottomView.setTitle(if(R.id.rscl_period_length==index.id) "选择经期天数"
                        else if(R.id.rscl_cycle_length==index.id) "选择周期天数"
                        else "")
                        .setLeftClickListener(onClickListener = View.OnClickListener {
                            popWnd.dismiss()
                        })
                        .setRightClickListener(onClickListener = View.OnClickListener {
                            popWnd.dismiss()
                            // The offset by the minimum turns the list position into days, which
                            // matches the order in which the options are built below.
                            val selectIndex = bottomView.getSelectIndex()
                            when(index.id){
                                R.id.rscl_cycle_length -> {
                                    // The field changes before the request returns; the success
                                    // observer then copies it into `userInfo`.
                                    cycle = selectIndex + cycleMin
                                    //表示设置过周期
                                    SharedPreferencesUtils.saveBoolean(this, SharedPreferencesUtils.SP_HAS_SET_CYCLE,true)
                                    mViewModel.requestUserSetting {
                                        it.put("customPeriodCycleDays",(selectIndex + cycleMin).toString())
                                    }
                                }
                                R.id.rscl_period_length -> {
                                    period = selectIndex + periodMin
                                    //表示设置过经期
                                    SharedPreferencesUtils.saveBoolean(this, SharedPreferencesUtils.SP_HAS_SET_PERIOD,true)
                                    mViewModel.requestUserSetting {
                                        it.put("customPeriodAverageDays",(selectIndex + periodMin).toString())
                                    }
                                }
                            }
                        })
                        .setValue(if (R.id.rscl_period_length==index.id) "${userInfo.customPeriodAverageDays?:5}天"
                                    else if (R.id.rscl_cycle_length==index.id) "${userInfo.customPeriodCycleDays?:28}天"
                                    else  "")
            {
                // Options are added in ascending order, so each position equals days minus the
                // minimum.
                when(index.id){
                    R.id.rscl_cycle_length -> {
                        for(i in cycleMin..cycleMax) {
                            it.add("${i}天")
                        }
                    }
                    R.id.rscl_period_length -> {
                        for(i in periodMin .. periodMax){
                            it.add("${i}天")
                        }
                    }
                }
            }
        // Anchored to the bottom of the root view, full width, below the dimming layer shown
        // above.
        popWnd.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
    }
}
