/*
 * Handles the period settings switches: when one toggles, its bean takes the switch state, the
 * titles of all checked items are saved as one string in shared preferences, and the list is
 * reposted so observers redraw it. An analytics event then records the item and its new state.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.appcompat.widget.SwitchCompat
import com.telrolin.common.base.adapter.DefultRcvAdapterDSL
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.SharedPreferencesUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.PeriodInfoBean
import com.telrolin.tidalhealth.R

/**
 * 周期设置弹窗的适配器配置：切换开关后保存已选项并刷新列表
 */
class PeriodDialogAdapterConfig(private val fragment: MainRecordFragmentV3) :
    (DefultRcvAdapterDSL<PeriodInfoBean>) -> Unit {
    override fun invoke(dsl: DefultRcvAdapterDSL<PeriodInfoBean>) {
        dsl.conver(PeriodItemRenderer)
        dsl.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as PeriodInfoBean
            when (view.id) {
                R.id.switch_head -> {
                    bean.checked = (view as SwitchCompat).isChecked
                    var str = ""
                    // Builds a comma-terminated list such as "A,B," from the checked items; a null
                    // list value saves an empty string.
                    fragment.mViewModel.getPeriodInfoDatas.value?.forEach {
                        if (it.checked == true) {
                            str += "${it.title},"
                        }
                    }
                    SharedPreferencesUtils.saveString(
                        fragment.mActivity,
                        SharedPreferencesUtils.SP_PERIOD_SELECTED_DATAS,
                        str
                    )
                    LogUtil.d(str)
                    // Reposting the same list instance still triggers the LiveData observers, even
                    // though the list was not replaced.
                    fragment.mViewModel.getPeriodInfoDatas.postValue(fragment.mViewModel.getPeriodInfoDatas.value)
                    DataFinderFactrory.onEvent("record_phase_action") {
                        put("phase_name", "${bean.title}")
                        put("status", if (bean.checked == true) "1" else "0")
                    }
                }
            }
        }
    }

}
