/*
 * Configures the health record list: a converter renders each item, tapping a title or link opens
 * the detail page for that record type, and tapping an editable row opens an input dialog on the
 * fragment. Both handlers read the tapped HealthBean from the adapter and fire an analytics event.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.common.base.adapter.MultiItemEntityRcvAdapterDSL
import com.telrolin.common.factory.RouteFactory
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HealthBean
import com.telrolin.library_model.enum_.HealthStatusType
import com.telrolin.tidalhealth.R

/**
 * 记录列表适配器配置：条目渲染、标题/链接点击跳转、可编辑条目的输入弹窗
 */
class HealthRecycleAdapterConfig(val fragment: MainRecordFragmentV3) :
    (MultiItemEntityRcvAdapterDSL<HealthBean>) -> Unit {
    override fun invoke(dsl: MultiItemEntityRcvAdapterDSL<HealthBean>) {

        dsl.conver(HealthItemConverter(this))
        dsl.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as HealthBean
            when (view.id) {
                R.id.tv_item_title,
                R.id.tv_link -> {
                    if (bean.typeName?.contains("痛经", false) == true) {
                        // 痛经自测
                        DataFinderFactrory.onEvent("record_pain_check_click")
                    }
                    // The detail URL is looked up in the view model's physiological state map,
                    // keyed by the bean's type as a string; a null anywhere along the chain means
                    // no page opens.
                    var url =
                        fragment.mViewModel.requestHealthDetail.value?.physiologicalStateDescribe?.get(
                            bean.type.toString()
                        )?.url

                    url?.let { RouteFactory.goPageWithScheme(it) }
                }
            }
        }
        dsl.setOnItemClickListener { adapter, view, position ->
            fragment.mPosition = position
            var bean = adapter.getItem(position) as HealthBean
            DataFinderFactrory.onEvent("record_item_click") {
                put("categroy", "${bean.typeName}")
            }
            // Only EDIT and EDIT_P rows can open a dialog, and only when the first list entry's
            // remakeFlag is true; a null or empty list counts as false.
            if (bean.itemType == HealthStatusType.EDIT.type || bean.itemType == HealthStatusType.EDIT_P.type) {
                val isCanRemark = bean.list?.firstOrNull()?.remakeFlag ?: false
                if (isCanRemark) {
                    var sym = bean.list?.firstOrNull()
                    // The weight and temperature ids pick the dialog's title and hint, prefilled
                    // with the current remark; any other id does nothing.
                    when (sym?.physiologicalStateId) {
                        MainRecordFragmentV3.tizhongId -> {
                            fragment.showEditDialog("输入体重", sym?.remake ?: "", "体重(Kg)")
                        }
                        MainRecordFragmentV3.tiwenId -> {
                            fragment.showEditDialog("输入体温", sym?.remake ?: "", "体温(°C)")
                        }
                    }

                }
            }
        }
    }




}
