/*
 * Shows the guide step that starts the plan. Tapping commit sends the ob_startplan_click event and
 * moves the guide flow to its next page.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.os.Bundle
import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.tidalhealth.databinding.FragmentGuideStepStartMadeBinding
import com.telrolin.tidalhealth.ui.activity.GuideFlowActivity
import com.telrolin.tidalhealth.viewmodel.GuideHomeActVM

class GuideStepStartMadeFragment :
    CommonVMFragment<FragmentGuideStepStartMadeBinding, GuideHomeActVM>() {


    override fun init(view: View) {
        // The host activity must be a GuideFlowActivity, or the cast throws.
        binding.tvCommit.setOnClickListener {
            Tracker.onClick(it)
            DataFinderFactrory.onEvent("ob_startplan_click")
            (mActivity as GuideFlowActivity).goNextPage()
        }
    }

    /**
     * Nothing to load here, because all setup happens in init.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }


}
