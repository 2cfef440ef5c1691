/*
 * Handles a user toggle of the header period switch: it sends analytics events, then asks the
 * fragment's view model to refresh the period for the selected date and sets the switch to the
 * state that call returns.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.widget.CompoundButton
import com.telrolin.common.util.TidalHealthXNPlusAPI
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.tidalhealth.util.guide.LocalDateUtil

/*添加头部经期开始点击*/
class AddHeadViewCheckedListener(val fragment: MainRecordFragmentV3) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Ignore changes not made by touch, such as assigning isChecked in code, so the events
        // fire only for real taps.
        if (!buttonView.isPressed) {
            return
        }
        LocalDateUtil.dateToStr_YMd(fragment.currentDate)
        fragment.isShowPeriodDatas()
        val tvTitle = fragment.tv_head_title?.text.toString()
        // The event name depends on whether the header title holds the period-start text.
        if (tvTitle.contains("姨妈来了")) {
            UMFactrory.onEvent("Period_Come", mapOf("state" to isChecked.toString()))
        } else {
            UMFactrory.onEvent("Period_Out", mapOf("state" to isChecked.toString()))
        }
        DataFinderFactrory.onEvent("record_detail_mc") {
            put("name", fragment.tv_head_title?.text.toString())
            put("open", if (isChecked) "1" else "0")
        }
        TidalHealthXNPlusAPI.instance.onClick("set_mc_record", null)
        fragment.switch_head?.let {
            it.isChecked = fragment.mViewModel.refreshPeriod(fragment.mActivity, fragment.selectedDate, fragment.switch_head!!, true)
        }
    }
}
