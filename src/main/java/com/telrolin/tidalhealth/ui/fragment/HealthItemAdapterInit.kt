/*
 * Sets up the nested adapter for one health row. Each child cell is bound by a new
 * ChildItemConverter and taps go to a ChildItemClickListener. Both receive this object to reach
 * the row and the fragment.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.common.base.adapter.DefultRcvAdapterDSL
import com.telrolin.library_model.bean.HealthBean
import com.telrolin.library_model.bean.HealthBeanItem

class HealthItemAdapterInit(
    val converter: HealthItemConverter,
    val item: HealthBean
) : (DefultRcvAdapterDSL<HealthBeanItem>) -> Unit {
    override fun invoke(dsl: DefultRcvAdapterDSL<HealthBeanItem>) = with(dsl) {
        conver{ helper, itemChild -> ChildItemConverter(this@HealthItemAdapterInit)(helper, itemChild) }

        setOnItemClickListener(ChildItemClickListener(this@HealthItemAdapterInit))
    }
}
