/*
 * Shows a swipe pager of choice steps built from the int array passed under SET_TYPE, falling back
 * to steps 1 and 2. Each step fragment receives goNextFragment as its callback, which moves the
 * pager forward one page. On the last page the callback instead saves guide info and opens
 * GuideFlowActivity. The isCanNext flag is the only state the callback checks, and the back key is
 * swallowed.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.library_model.bean.TargetBean
import com.telrolin.tidalhealth.adapter.MainViewPagerAdapter
import com.telrolin.tidalhealth.databinding.ActivityGuideFlowBinding
import com.telrolin.tidalhealth.ui.fragment.GuideStepChooseFragment
import com.telrolin.tidalhealth.util.guide.GuideDataUtil
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

class SetPeriodAnimActivity : CommonVMActivity<ActivityGuideFlowBinding, GuideHomeActVM>() {

    /**
     * One fragment per step code, in the same order as the pager pages; filled in initView before
     * the adapter is built.
     */
    private lateinit var mFragmentList: java.util.ArrayList<Fragment>
    private var mAdapter: MainViewPagerAdapter? = null
    /**
     * Cleared while a step advances. After the final step opens the next screen it stays false, so
     * later callbacks do nothing.
     */
    var isCanNext = true

    override fun openAutoSize(): Boolean {
        return false
    }

    override fun setPageName(): String {
        return "设置经期-流程页面"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFragmentList = java.util.ArrayList()
        val intent = getIntent()
        // If the extra or the intent is absent, two steps with codes 1 and 2 are shown. For
        // example, intArrayOf(2) gives a single page whose callback goes straight to the finishing
        // branch.
        val fragmentArray = intent?.getIntArrayExtra(SET_TYPE) ?: intArrayOf(1, 2);
        fragmentArray.forEach {
            mFragmentList.add(GuideStepChooseFragment(it, ::goNextFragment))
        }
        mAdapter = MainViewPagerAdapter(this, mFragmentList)
        binding.vpMainPager.adapter = mAdapter
    }

    override fun initData() {

    }

    private fun goNextFragment() {
        if (isCanNext){
            isCanNext = false
            // With 2 fragments, currentItem 0 moves to 1. At page 1 the test 1 < 1 fails and the
            // finishing branch runs.
            if (binding.vpMainPager.currentItem < mFragmentList.size - 1) {
                binding.vpMainPager.currentItem = binding.vpMainPager.currentItem + 1
                isCanNext = true
            } else {
                val guideDataUtil = GuideDataUtil()
                val guideInfo = TargetBean()
                // Hands a TargetBean with step order 3, 1, 2 to GuideDataUtil, then opens
                // GuideFlowActivity with isForecase set; this activity is not finished here.
                guideInfo.step = listOf(3, 1, 2)
                guideDataUtil.setGuideInfo(guideInfo)
                val intent = Intent(
                    this@SetPeriodAnimActivity,
                    GuideFlowActivity::class.java
                )
                intent.putExtra("isForecase", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Empty override that does not call super, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }

    companion object {
        const val Key_PeriodCycleLength = "PeriodCycleLength"
        const val Key_PeriodAverageDays = "PeriodAverageDays"
        /**
         * Extra key read in initView for the int array of step codes.
         */
        const val SET_TYPE = "set_type"
    }

}
