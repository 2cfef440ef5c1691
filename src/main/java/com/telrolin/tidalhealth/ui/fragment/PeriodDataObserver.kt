/*
 * Turns each HomePageDatas emission into home screen state: incomplete cycle dates show an error
 * page with retry, otherwise the header pie chart is filled and refreshed before the period-based
 * list request.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.utils.TextUtils
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.library_model.bean.HomePageDatas
import com.zalravia.library_model.bean.EmptyPageBean

class PeriodDataObserver(private val fragment: MainHomeFragment): Observer<HomePageDatas> {
    override fun onChanged(datas: HomePageDatas) {
        // Any one of the three start dates being empty counts as a failed load.
        if (TextUtils.isEmpty(
                datas.periodStart
            ) || TextUtils.isEmpty(
                datas.prePeriodStart
            ) || TextUtils.isEmpty(datas.beautyGoldenWeekStart)
        ) {
            fragment.mEmptyView?.show(
                EmptyPageBean.EMPTY_TYPE_DATA_ERROR,
                "周期数据加载异常",
                View.OnClickListener {
                    Tracker.onClick(it)
                    fragment.mViewModel.getHomePageDatas()
                })
            // Returning skips the header, chart and list request.
            return
        }
        val rcvList = fragment.binding.rcvList
        val baseQuickAdapter: BaseQuickAdapter<Any, *>? = rcvList.getBaseQuickAdapter<Any>()
        // The header is added once: later emissions see a nonzero header count, and a missing
        // adapter gets no header.
        if (baseQuickAdapter != null && baseQuickAdapter.headerLayoutCount === 0) {
            fragment.addHeadView()
        }
        fragment.mHeadPieChart?.setDatas(datas)
        fragment.refreshPiechart()
        // 按周期类型加载首页列表数据
        fragment.mViewModel.getHomePageListDatas(fragment.getPeriodType())
    }
}
