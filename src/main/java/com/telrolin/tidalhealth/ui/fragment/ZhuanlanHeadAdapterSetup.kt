/*
 * Configures the head column adapter. ZhuanlanHeadItemConverter binds the rows and reaches the
 * fragment through this setup, and ZhuanlanTopicClickListener handles child clicks.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.telrolin.common.base.adapter.DefultRcvAdapterDSL
import com.telrolin.library_model.bean.SpecialColumn

internal class ZhuanlanHeadAdapterSetup(val fragment: MainHomeFragment) : Function1<DefultRcvAdapterDSL<SpecialColumn>, Unit> {
    override fun invoke(adapterDsl: DefultRcvAdapterDSL<SpecialColumn>) {

        adapterDsl.conver(ZhuanlanHeadItemConverter(this))

        adapterDsl.setOnItemChildClickListener(ZhuanlanTopicClickListener)

    }
}
