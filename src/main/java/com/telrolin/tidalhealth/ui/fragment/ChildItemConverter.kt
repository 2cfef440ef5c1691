/*
 * Binds one child option cell. The check mark is visible only while the option is checked. The
 * cover image loads through the fragment's activity with a drawable placeholder, and the option's
 * name fills the description text.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.library_model.bean.HealthBeanItem
import com.telrolin.tidalhealth.R

class ChildItemConverter(private val itemInit: HealthItemAdapterInit) :
    (BaseViewHolder, HealthBeanItem) -> Unit {
    override fun invoke(helper: BaseViewHolder, itemChild: HealthBeanItem) {
        helper.setVisible(R.id.iv_child_checked, itemChild.isChecked)

        ImageLoadFactory.display(
            itemInit.converter.adapterInit.fragment.mActivity,
            itemChild.cover,
            helper.getView(R.id.iv_child_icon),
            R.drawable.shape_bg_home_calendar_item_period_after
        )

        helper.setText(R.id.tv_item_child_desc, itemChild.name)
    }
}
