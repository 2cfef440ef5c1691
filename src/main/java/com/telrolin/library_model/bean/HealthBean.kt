/*
 * Describes one health category as a list item whose view type comes from check and isPeriodDatas.
 */
package com.telrolin.library_model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrolin.library_model.enum_.HealthStatusType

class HealthBean(
    var check: Int? = 0,
    var icon: String? = "",
    var list: List<HealthBeanItem>? = emptyList(),
    var type: Int? = 0,
    var typeName: String? = "",
    var isPeriodDatas: Boolean? = false
) : MultiItemEntity {
    //check类型  编辑  单选 多选
    override fun getItemType(): Int {
        // Check 1 gives single choice, 2 gives multiple choice, and any other value, null
        // included, gives edit. Each branch takes the _P variant when isPeriodDatas is true.
        // isPeriodDatas must be non-null here, or the !! throws.
        return when (check) {
            1 -> {
                //单选
                if (isPeriodDatas!!) HealthStatusType.SINGLE_CHOOSE_P.type else HealthStatusType.SINGLE_CHOOSE.type
            }
            2 -> {
                //多选
                if (isPeriodDatas!!) HealthStatusType.MORE_CHOOSE_P.type else HealthStatusType.MORE_CHOOSE.type
            }
            else -> {
                //编辑
                if (isPeriodDatas!!) HealthStatusType.EDIT_P.type else HealthStatusType.EDIT.type
            }

        }
    }
}
