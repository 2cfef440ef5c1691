/*
 * Shows the fragment's empty view, if any, with the emitted page type and error text; its retry
 * listener logs the click and reloads the habits through the view model.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.zalravia.library_model.bean.EmptyPageBean

class EmptyPageObserver<T>(val fragment: HabitContentFragment) : Observer<EmptyPageBean> {
    override fun onChanged(bean: EmptyPageBean) {
        //空页面类型，和空页面错误信息
        fragment.mEmptyView?.show(bean.pageType,
            bean.errorStr,
            View.OnClickListener {
                Tracker.onClick(it)
                fragment.mViewModel!!.getMineHabits()
            })

    }

}
