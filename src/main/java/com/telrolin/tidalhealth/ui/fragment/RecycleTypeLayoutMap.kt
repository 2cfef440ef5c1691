/*
 * Fills a map from row itemType to row layout. Edit types get edit layouts, and single and
 * multiple choice share one choose layout. Each _P type gets its own _p variant. Existing entries
 * for these keys are overwritten.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.library_model.enum_.HealthStatusType
import com.telrolin.tidalhealth.R

object RecycleTypeLayoutMap: (HashMap<Int, Int>) -> Unit {

    override fun invoke(map: HashMap<Int, Int>) {
        map[HealthStatusType.EDIT_P.type] = R.layout.rcv_item_add_health_type_edit_p

        map[HealthStatusType.SINGLE_CHOOSE_P.type] = R.layout.rcv_item_add_health_type_choose_p
        map[HealthStatusType.MORE_CHOOSE_P.type] = R.layout.rcv_item_add_health_type_choose_p

        map[HealthStatusType.EDIT.type] = R.layout.rcv_item_add_health_type_edit

        map[HealthStatusType.SINGLE_CHOOSE.type] = R.layout.rcv_item_add_health_type_choose
        map[HealthStatusType.MORE_CHOOSE.type] = R.layout.rcv_item_add_health_type_choose
    }
}
