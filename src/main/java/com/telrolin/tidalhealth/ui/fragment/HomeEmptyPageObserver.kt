/*
 * Shows the home fragment's empty page for each EmptyPageBean, whose retry click logs the tap and
 * reloads home page data.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.zalravia.library_model.bean.EmptyPageBean

class HomeEmptyPageObserver(private val fragment: MainHomeFragment): Observer<EmptyPageBean?> {
    override fun onChanged(bean: EmptyPageBean?) {
        // A null bean throws only when mEmptyView is set, because the safe call skips evaluating
        // the arguments.
        fragment.mEmptyView?.show(bean!!.pageType, bean.errorStr, View.OnClickListener {
            Tracker.onClick(it)
            fragment.mViewModel.getHomePageDatas()
        })
    }
}
