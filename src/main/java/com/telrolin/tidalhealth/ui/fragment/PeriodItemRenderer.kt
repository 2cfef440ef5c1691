/*
 * Binds one period setting row: icon, title, description, and either a disabled label or a switch,
 * depending on enabled.
 */
package com.telrolin.tidalhealth.ui.fragment

import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.library_model.bean.PeriodInfoBean
import com.telrolin.tidalhealth.R

/**
 * 周期设置弹窗的条目渲染
 */
object PeriodItemRenderer : (BaseViewHolder, PeriodInfoBean) -> Unit {

    /**
     * @param item PeriodInfoBean 模型数据
     */
    override fun invoke(helper: BaseViewHolder, item: PeriodInfoBean) {
        helper.getView<QMUIConstraintLayout>(R.id.qcl_root).radius = QMUIDisplayHelper.dpToPx(8)
        // imageRes, enabled and checked must be non-null, or the !! throws; the switch click is
        // routed to the adapter's child click listener.
        helper
            .setImageResource(R.id.iv_lengend, item.imageRes!!)
            .setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, item.desc)
            .setVisible(R.id.tv_enable, !item.enabled!!)
            .setVisible(R.id.switch_head, item.enabled!!)
            .setChecked(R.id.switch_head, item.checked!!)
            .addOnClickListener(R.id.switch_head)
    }
}
