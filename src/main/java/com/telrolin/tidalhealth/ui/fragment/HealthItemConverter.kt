/*
 * Binds one health-record row: icon and typeName first, then content picked by itemType. Edit rows
 * show a number and a unit taken from the first child item. Choice rows show a description link or
 * a tip icon from the view model's loaded health detail, plus a horizontal nested option list
 * built through HealthItemAdapterInit.
 */
package com.telrolin.tidalhealth.ui.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.library_model.bean.HealthBean
import com.telrolin.library_model.enum_.HealthStatusType
import com.telrolin.tidalhealth.R

class HealthItemConverter(val adapterInit: HealthRecycleAdapterConfig) :
    (BaseViewHolder, HealthBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: HealthBean): Unit = with(item) {
        ImageLoadFactory.display(
            adapterInit.fragment.mActivity,
            icon,
            helper.getView(R.id.iv_item_icon)
        )

        helper.setText(R.id.tv_item_title, typeName)

        when (itemType) {
            HealthStatusType.EDIT.type, HealthStatusType.EDIT_P.type -> {
                // Edit rows are styled only when the first child has remakeFlag set. With a null
                // or empty list, or the flag false, the number and unit views are not touched
                // here.
                if (item.list?.firstOrNull()?.remakeFlag ?: false) {
                    helper.setTextColor(R.id.tv_right_num, Color.parseColor("#ffd2d2d2"))
                    helper.setTextColor(R.id.tv_right_cell, Color.parseColor("#ffd2d2d2"))

                    // A null or empty remake shows "0.00" and keeps the colour set just above. A
                    // non-empty remake is shown verbatim, and both views switch to the other
                    // colour.
                    item.list?.firstOrNull()?.remake.let {
                        if (it.isNullOrEmpty()) {
                            helper.setText(R.id.tv_right_num, "0.00")
                            helper.setTextColor(R.id.tv_right_num, Color.parseColor("#ffd2d2d2"))
                            helper.setTextColor(R.id.tv_right_cell, Color.parseColor("#ffd2d2d2"))
                        } else {
                            helper.setTextColor(R.id.tv_right_num, Color.parseColor("#1E1E1E"))
                            helper.setTextColor(R.id.tv_right_cell, Color.parseColor("#1E1E1E"))
                            helper.setText(
                                R.id.tv_right_num, item.list?.firstOrNull()?.remake.toString()
                            )
                        }
                    }

                    // The unit is set only for two ids: tizhongId gets Kg and tiwenId gets °C. Any
                    // other id leaves tv_right_cell unchanged.
                    when (item.list?.firstOrNull()?.physiologicalStateId) {
                        MainRecordFragmentV3.tizhongId -> {
                            helper.setText(R.id.tv_right_cell, "Kg")
                        }
                        MainRecordFragmentV3.tiwenId -> {
                            helper.setText(R.id.tv_right_cell, "°C")
                        }
                        else -> {}
                    }
                }
            }

            HealthStatusType.SINGLE_CHOOSE.type, HealthStatusType.SINGLE_CHOOSE_P.type, HealthStatusType.MORE_CHOOSE.type, HealthStatusType.MORE_CHOOSE_P.type -> {
                // The lookup key is the row's type as a string. If the health detail has not
                // loaded yet, the result is null and the link stays hidden.
                when (val desc = adapterInit.fragment.mViewModel.requestHealthDetail
                    .value?.physiologicalStateDescribe?.get(type.toString())) {
                    null -> {
                        helper.setVisible(R.id.tv_link, false)
                    }
                    else -> {
                        // Style "1" makes the title clickable and adds a trailing tip icon. Any
                        // other style shows desc.name in the link view and clears the title's
                        // drawables, which matters because row views are reused.
                        if (desc.style == "1") {
                            helper.addOnClickListener(R.id.tv_item_title)
                            helper.setVisible(R.id.tv_link, false)

                            helper.getView<TextView>(R.id.tv_item_title).apply {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    null, null, adapterInit.fragment.mActivity.getDrawable(
                                        R.mipmap.ic_record_item_tip
                                    ), null
                                )
                            }
                        } else {
                            helper.setVisible(R.id.tv_link, true)
                            helper.setText(R.id.tv_link, desc.name)

                            helper.getView<TextView>(R.id.tv_item_title).apply {
                                setCompoundDrawablesWithIntrinsicBounds(
                                    null, null, null, null
                                )
                            }
                        }
                    }
                }

                helper.addOnClickListener(R.id.tv_link)

                helper.getView<RecyclerView>(R.id.rcv_item).apply {
                    // The nested list is rebuilt on every bind. Old child views are removed, a
                    // horizontal layout manager that never scrolls vertically is set, and a fresh
                    // adapter is attached.
                    removeAllViews()

                    layoutManager = object : LinearLayoutManager(
                        adapterInit.fragment.mActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    ) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }

                    // Rows with isPeriodDatas true use the _p child layout and others use the
                    // plain one. Choice rows must carry a non-null isPeriodDatas and list, since
                    // both are force-unwrapped.
                    setQuickAdapterDSL(
                        R.layout.rcv_item_add_health_child_p.takeIf {
                            isPeriodDatas!!
                        } ?: R.layout.rcv_item_add_health_child,
                        this@with.list!!,
                        HealthItemAdapterInit(this@HealthItemConverter, this@with)
                    )
                }
            }
        }
    }
}
