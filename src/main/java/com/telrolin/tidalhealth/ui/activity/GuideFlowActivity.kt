package com.telrolin.tidalhealth.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.library_model.bean.UserInfo
import com.telrolin.tidalhealth.adapter.MainViewPagerAdapter
import com.telrolin.tidalhealth.databinding.ActivityGuideFlowBinding
import com.telrolin.tidalhealth.ui.fragment.GuideStepAddPeriodFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepChooseFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepPushFragment
import com.telrolin.tidalhealth.ui.fragment.GuideStepStartMadeFragment
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

/**
 * The onboarding: one page for each step id of the saved guide (0 birth year, 1 period length,
 * 2 cycle length, 3 the last period), then the push page and the start page; after them the plan
 * screen. Intent extras isForecase, PeriodCycleLength and PeriodAverageDays are read by the pages.
 */
class GuideFlowActivity : CommonVMActivity<ActivityGuideFlowBinding, GuideHomeActVM>() {

    private lateinit var mFragmentList: ArrayList<Fragment>
    private lateinit var mSteps: List<Int>
    var userInfo: UserInfo? = null

    override fun setPageName(): String = "引导流程"

    override fun initView(savedInstanceState: Bundle?) {
        val guideDataUtil = GuideDataUtil()
        val guideInfo = guideDataUtil.getGuideInfo()
        mSteps = guideInfo?.step?.takeIf { it.isNotEmpty() } ?: listOf(1, 2, 3)
        mFragmentList = ArrayList()
        mSteps.forEach {
            mFragmentList.add(if (it == 3) GuideStepAddPeriodFragment() else GuideStepChooseFragment(it, ::goNextPage))
        }
        mFragmentList.add(GuideStepPushFragment())
        mFragmentList.add(GuideStepStartMadeFragment())
        binding.vpMainPager.adapter = MainViewPagerAdapter(this, mFragmentList)
        // A guide left half-way goes on after its last finished step; a finished one starts again.
        if (guideDataUtil.isContinueGuide() && !guideDataUtil.isFinshGuide()) {
            binding.vpMainPager.currentItem = mSteps.indexOf(guideInfo?.currentStep) + 1
        }
    }

    override fun initVMObserve() {
        mViewModel.userInfo.observe(this) { userInfo = it }
    }

    override fun initData() {
        mViewModel.getUser()
    }

    fun goNextPage() {
        val current = binding.vpMainPager.currentItem
        mSteps.getOrNull(current)?.let { GuideDataUtil().setCurrentFinishedStep(it) }
        mViewModel.getUser()
        if (current < mFragmentList.size - 1) {
            binding.vpMainPager.currentItem = current + 1
        } else {
            mStartActivity(GuideLoadingActivity::class.java)
            finish()
        }
    }
}
