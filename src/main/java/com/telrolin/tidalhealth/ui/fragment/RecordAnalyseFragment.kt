/*
 * Shows analysis data from MainHomeVM, and every load goes through getAnalyseDatas_2. A load
 * starts on first data init, on pull-to-refresh, from the empty view's retry action, and whenever
 * an EventAddedHealth or EventAddedPeriod arrives on the main thread. Results go to an
 * AnalyseDatasObserver bound to this fragment. Failures reported through handleErrorPage switch on
 * a white empty view.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.telrolin.common.base.mvvm.CommonVMFragment
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.library_model.eventBus.EventAddedHealth
import com.telrolin.library_model.eventBus.EventAddedPeriod
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.FragmentHomeAnalyseBinding
import com.telrolin.tidalhealth.viewmodel.MainHomeVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

@Deprecated("弃用")
class RecordAnalyseFragment : CommonVMFragment<FragmentHomeAnalyseBinding, MainHomeVM>() {
    val mEmptyView by lazy { QMUIEmptyViewCustom(mActivity) }

    val dateFormatMD by lazy {
        SimpleDateFormat("MM-dd")
    }
    val dateFormatYMD by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    override fun init(view: View) {
        binding.srlContent.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                R.color.themeColor
            )
        )
        binding.srlContent.setOnRefreshListener {
            mViewModel.getAnalyseDatas_2()
            // The spinner is cleared right after the request is issued, not when the data arrives,
            // so it never waits on the load.
            binding.srlContent.isRefreshing = false
        }
        mEmptyView.setBackgroundColor(Color.WHITE)
        // Index 0 puts the empty view first in the root's child order, so by default it draws
        // beneath the other children.
        binding.root.addView(mEmptyView, 0)
        mViewModel.handleErrorPage.observe(this@RecordAnalyseFragment) {
            // The lambda is the retry action, which repeats the same load.
            mEmptyView.show(it.pageType, it.errorStr) { mViewModel.getAnalyseDatas_2() }
            mEmptyView.visibility = View.VISIBLE
        }
        // The observer keeps this fragment, and the click listeners reach the host activity
        // through it.
        mViewModel.analyseDatas.observe(this@RecordAnalyseFragment, AnalyseDatasObserver(this@RecordAnalyseFragment))
    }

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.getAnalyseDatas_2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: EventAddedHealth) {
        mViewModel.getAnalyseDatas_2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: EventAddedPeriod) {
        mViewModel.getAnalyseDatas_2()
    }

    override fun EventBusEnabled(): Boolean {
        return true
    }
}
