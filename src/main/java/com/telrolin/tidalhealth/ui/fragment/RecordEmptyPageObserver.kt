/*
 * Shows the fragment's empty view for each emitted page state. Its button reloads the selected day
 * and, if period data has not arrived, requests it again.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.zalravia.library_model.bean.EmptyPageBean

/*空页面显示按钮回调*/
class RecordEmptyPageObserver(val fragment: MainRecordFragmentV3) : Observer<EmptyPageBean> {

    override fun onChanged(emptyPageBean: EmptyPageBean) {
        fragment.mEmptyView?.show(emptyPageBean.pageType, emptyPageBean.errorStr, View.OnClickListener {
            //刷新记录
            fragment.handleSelectDay(fragment.selectedDate)
            if (fragment.mPeriodDatas == null) {
                fragment.mViewModel.getAllPeriodDatas()
            }
        })
    }
}
